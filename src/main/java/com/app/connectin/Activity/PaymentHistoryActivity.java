/*
 * Shows the user's payment transactions as a paged list. serviceCallForGetTransactionHistory runs
 * once from onCreate, resets the paging state and fetches page 1. A downward scroll near the end
 * of the list, with at least 5 items loaded, calls loadMoreItems for each further page until the
 * server reports the current page equal to the total pages. Both calls append to arrayList, the
 * list the adapter was built with, and then notify the adapter.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.PaymentHistoryAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.PaymentHistoryItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.PaymentHistoryPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class PaymentHistoryActivity extends BaseActivity {

    private RecyclerView rcPaymentHistory;
    private SharedPreferences sharedPreferences;
    public TextView no_data;

    private PaymentHistoryAdapter adapter;
    /**
     * Scratch values refreshed on each downward scroll; pastVisibleItems and
     * firstVisibleItemPosition hold the same value.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;
    private LinearLayoutManager linearLayoutManager;
    /**
     * isLoading blocks overlapping load-more requests; isLastPage stops paging after the server's
     * final page.
     */
    private boolean isLoading = false, isLastPage = false;

    private ArrayList<PaymentHistoryItems> arrayList;
    /**
     * 1-based number of the most recently requested page.
     */
    private int PAGE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        setupToolbar();
        init();


        rcPaymentHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward ones are ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Example: 5 rows visible from position 3 with 8 items loaded gives 5 + 3
                        // >= 8, so the next page is requested; with fewer than 5 items loaded no
                        // further page is asked for.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount && firstVisibleItemPosition >= 0
                                && totalItemCount >= 5) {
                            // Set before the call so that repeated scroll events do not send the
                            // same page twice.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        serviceCallForGetTransactionHistory();
    }

    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        rcPaymentHistory = findViewById(R.id.coph_rc);

        no_data = findViewById(R.id.no_data_transaction);

        // Kept in a field because the scroll listener reads its counts and positions.
        linearLayoutManager = new LinearLayoutManager(this);
        rcPaymentHistory.setLayoutManager(linearLayoutManager);
        arrayList = new ArrayList<>();
        adapter = new PaymentHistoryAdapter(this, arrayList);
        rcPaymentHistory.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.acph_toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void serviceCallForGetTransactionHistory() {
        // Resets paging so that the request below always asks for page 1.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_PAYMENT_HISTORY;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        // Falls back to an empty string when no user id is stored.
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, PaymentHistoryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    PaymentHistoryPOJO.PaymentHistoryPojoItem historyPojo = ((PaymentHistoryPOJO) result).getPaymentHistoryPojoItem();

                    // An empty first page hides the list and shows the no-data text instead.
                    if (historyPojo.getTransactions().size() == 0) {
                        rcPaymentHistory.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcPaymentHistory.setVisibility(View.VISIBLE);
                        // Example: current_page "3" and total_pages "3" mark the last page; both
                        // strings are parsed with Integer.parseInt, which throws on non-numeric
                        // text.
                        if (Integer.parseInt(historyPojo.getPagination().getCurrent_page()) == Integer.parseInt(historyPojo.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arrayList.addAll(historyPojo.getTransactions());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String strMessage = (String) result;
                    Toast.makeText(PaymentHistoryActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void loadMoreItems() {
        // Advanced before the request so the page sent is the next one after those already shown.
        PAGE++;

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_PAYMENT_HISTORY;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, PaymentHistoryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                // Cleared on both outcomes so that a later scroll can send a new request.
                isLoading = false;
                if (success) {
                    // The same page-equality check as the first load decides whether paging stops
                    // after this page.
                    PaymentHistoryPOJO.PaymentHistoryPojoItem historyPojo = ((PaymentHistoryPOJO) result).getPaymentHistoryPojoItem();

                    if (Integer.parseInt(historyPojo.getPagination().getCurrent_page()) == Integer.parseInt(historyPojo.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(historyPojo.getTransactions());
                    adapter.notifyDataSetChanged();

                } else {
                    // The page is asked for again at the next scroll.
                    PAGE--;
                    String strMessage = (String) result;
                    Toast.makeText(PaymentHistoryActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
