/*
 * Shows the companies of the user whose id is stored under "userID" in a paged list, loading page
 * 1 when the view is created and again whenever a "refreshMyCompanies" broadcast arrives. A
 * refresh clears the list and resets PAGE and isLastPage. Scrolling near the end calls
 * loadMoreItems, which fetches the next page and appends it. isLoading and isLastPage are shared
 * by the scroll listener and both page callbacks, and they gate those requests. Row taps open the
 * detail or edit screen, and a delete tap asks for confirmation before posting the delete and
 * removing the row.
 */
package com.app.connectin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.EditCompanyPageActiviy;
import com.app.connectin.Adapter.FollowingCompaniesAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyPOJO;
import com.app.connectin.pojo.GeneralPOJO;

import java.util.ArrayList;

public class MyCompaniesFragment extends Fragment implements FollowingCompaniesAdapter.OnCompanyListener {

    private RecyclerView rcMyCompanies;
    /**
     * Backing list handed to the adapter in init; every change to it is followed by a notify call
     * so the RecyclerView redraws.
     */
    private ArrayList<CompanyItems> arrayList;
    private FollowingCompaniesAdapter adapter;
    private BroadcastReceiver receiver;
    private SharedPreferences sharedPreferences;
    private String userId;
    private TextView my_no_data;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True from the moment a next-page request is started until its callback runs, whether it
     * succeeds or fails.
     */
    private boolean isLoading = false;
    /**
     * Set once the server reports its current page equal to its total pages; only a full refresh
     * clears it.
     */
    private boolean isLastPage = false;
    /**
     * Page number most recently requested; page 1 is the first.
     */
    private int PAGE = 1;
    /**
     * These four counters are written only in onScrolled and read right after, in the same call.
     */
    private int  visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_companies, container, false);
        init(rootView);
        // The first request starts before the scroll listener is attached, so the list stays empty
        // until its response arrives.
        serviceCallForGetMyCompanies();

        // The cast holds because init installed a LinearLayoutManager on this RecyclerView.
        linearLayoutManager = (LinearLayoutManager) rcMyCompanies.getLayoutManager();
        rcMyCompanies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; upward scrolls and callbacks with dy of 0
                // never trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // True once the last row is on screen, e.g. 10 items, first visible at 6
                        // and 4 rows shown gives 6 + 4 = 10 >= 10.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Lists with fewer than five rows never page further, and a -1
                            // position (no visible row) is skipped.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                                // Set before the request so later scroll events don't start a
                                // second load of the same page. It is cleared when the request
                                // finishes.
                                isLoading = true;
                                loadMoreItems();
                            }
                        }
                    }
                }
            }
        });

        // Registering BroadcastReceiver
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetMyCompanies();
            }
        };
        // Registered on the host activity with this action string and unregistered in onDestroy,
        // so the two must stay paired.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshMyCompanies"));

        return rootView;
    }

    private void init(View rootView) {
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        // Read once here and reused by every request; null if the key was never stored.
        userId = sharedPreferences.getString("userID", null);
        rcMyCompanies = rootView.findViewById(R.id.fmc_rc);
        my_no_data = rootView.findViewById(R.id.no_data_company);

        arrayList = new ArrayList<>();
        rcMyCompanies.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list object, so adds and removes on arrayList show up after
        // the notify calls.
        adapter = new FollowingCompaniesAdapter(getActivity(), arrayList, true, this);
        rcMyCompanies.setAdapter(adapter);
    }

    private void serviceCallForGetMyCompanies() {
        // Resets paging so a refresh always starts again from page 1 with an empty list, dropping
        // rows from earlier pages.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_MY_COMPANIES;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(userId);
        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));
        key.add(ServiceURLs.L_ID);
        // Sent as null when no language has been saved.
        value.add(sharedPreferences.getString("language",null));
        key.add(ServiceURLs.COMPANY_PAGINATION);
        value.add("true");

        new ParseJSON(getActivity(), url, key, value, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CompanyPOJO.CompanyPojoItem message = ((CompanyPOJO) result).getCompanyPojoItem();
                    // With no companies the list is hidden and the no-data view shown; pagination
                    // is not read, so isLastPage stays false.
                    if (message.getCompanies().size() == 0) {
                        rcMyCompanies.setVisibility(View.GONE);
                        my_no_data.setVisibility(View.VISIBLE);
                    } else {
                        my_no_data.setVisibility(View.GONE);
                        rcMyCompanies.setVisibility(View.VISIBLE);
                        int currentPage = Integer.parseInt(message.getPagination().getCurrent_page());
                        int lastPage = Integer.parseInt(message.getPagination().getTotal_pages());

                        // For example current_page "3" and total_pages "3" marks the end, so
                        // further scrolls send no request.
                        if (currentPage == lastPage)
                            isLastPage = true;

                        arrayList.addAll(message.getCompanies());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the listener's result is the error text, shown as a toast.
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMoreItems() {
        PAGE = PAGE + 1;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_MY_COMPANIES;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(userId);
        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language",null));
        key.add(ServiceURLs.COMPANY_PAGINATION);
        value.add("true");

        new ParseJSON(getActivity(), url, key, value, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    // Cleared on both branches so the next qualifying scroll can start a request.
                    isLoading = false;
                    CompanyPOJO.CompanyPojoItem message = ((CompanyPOJO) result).getCompanyPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(message.getPagination().getCurrent_page());
                    int currentPage = Integer.parseInt(message.getPagination().getCurrent_page());
                    int lastPage = Integer.parseInt(message.getPagination().getTotal_pages());
                    if (currentPage == lastPage)
                        isLastPage = true;

                    arrayList.addAll(message.getCompanies());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Undoes the increment made before the request: PAGE 2 becomes 3 for the call,
                    // falls back to 2 on failure, and the next scroll asks for page 3 again.
                    PAGE = PAGE - 1;
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCompanySelect(int position, String c_id) {
        Intent intent = new Intent(getActivity(), CompanyDetailPageActivity.class);
        intent.putExtra("c_id", c_id);
        startActivity(intent);
    }

    @Override
    public void onCompanyDelete(final int position, final String c_id, boolean can_delete) {
        // When can_delete is false the tap does nothing and no dialog opens.
        if (can_delete) {
            // Not cancelable, so only the two buttons close it; the null negative listener just
            // dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.delete_company))
                    .setMessage(getString(R.string.delete_company_desc))
                    .setCancelable(false)
                    .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            serviceCallForDeleteMyCompany(position, c_id);
                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null);
            // The message TextView is looked up after show(), because the dialog's views exist
            // only once it has been shown.
            AlertDialog alertDialog = builder.show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Regular.ttf"));

        }
    }

    @Override
    public void onCompanyEdit(int position, String c_id) {
        Intent intent = new Intent(getActivity(), EditCompanyPageActiviy.class);
        intent.putExtra("c_id", c_id);
        intent.putExtra("isEdit", true);
        startActivity(intent);
    }

    /**
     * position is the one captured when the dialog opened. On success the row found there when the
     * request starts is removed, and the
     * no-data view replaces the list once it is empty.
     */
    private void serviceCallForDeleteMyCompany(final int position, final String companyId) {
        // The row object is taken now, so the response removes that company even if its position
        // changed while the request was running.
        final CompanyItems item = arrayList.get(position);
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_EDIT;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(userId);
        key.add(ServiceURLs.COMPANY_ID);
        value.add(companyId);
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actDeleteCompany));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language",null));

        new ParseJSON(getActivity(), url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO message = ((GeneralPOJO) result);
                    Toast.makeText(getActivity(), message.getMessage(), Toast.LENGTH_SHORT).show();
                    // If a refresh emptied or rebuilt the list meanwhile and no matching element
                    // is found, index is -1 and nothing is removed.
                    int index = arrayList.indexOf(item);
                    if (index >= 0) {
                        arrayList.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // Checked even when nothing was removed, so an empty list always ends with the
                    // no-data view showing.
                    if (arrayList.size() == 0) {
                        rcMyCompanies.setVisibility(View.GONE);
                        my_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }
}
