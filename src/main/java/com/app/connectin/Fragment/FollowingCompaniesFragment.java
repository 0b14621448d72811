/*
 * Shows the user's followed companies in a paged list fetched from the server through ParseJSON,
 * loads further pages as the user scrolls down, and lets the user open, edit or unfollow a
 * company. onCreateView builds the views through init and requests page 1. It then wires a scroll
 * listener that calls loadMoreItems, a broadcast receiver that reloads from page 1, and the follow
 * button. PAGE, isLoading and isLastPage are shared by the first-page load, loadMoreItems and the
 * scroll listener. arrayList is the list the adapter displays, so each change to it is followed by
 * an adapter notification, and the receiver registered in onCreateView is unregistered in
 * onDestroy.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.EditCompanyPageActiviy;
import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.FollowingCompaniesAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyPOJO;
import com.app.connectin.pojo.GeneralPOJO;

import java.util.ArrayList;

public class FollowingCompaniesFragment extends Fragment implements FollowingCompaniesAdapter.OnCompanyListener {

    private RecyclerView rcFollowingCompanies;
    private Context context;
    /**
     * Last requested page number, starting at 1; reset by serviceCallForGetFollowingCompanies,
     * advanced by loadMoreItems, and corrected from the server's current_page after each extra
     * page arrives.
     */
    private int PAGE = 1;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;
    /**
     * Blocks overlapping next-page requests: the scroll listener sets it and the loadMoreItems
     * callback clears it on success and on failure.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once the server's current_page equals total_pages, after which scrolling
     * requests no more pages until a reload resets it.
     */
    private boolean isLastPage = false;
    private ArrayList<CompanyItems> arrayList;
    private FollowingCompaniesAdapter adapter;
    private String userId;
    private SharedPreferences sharedPreferences;
    private Typeface typeface;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout no_data;
    private Button btnFollowCompany;
    private BroadcastReceiver receiver;

    public FollowingCompaniesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following_companies, container, false);
        init(view);

        //services
        serviceCallForGetFollowingCompanies();

        // The cast holds because init installed a LinearLayoutManager, so init must run before
        // this line.
        linearLayoutManager = (LinearLayoutManager) rcFollowingCompanies.getLayoutManager();
        rcFollowingCompanies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can start a next-page load.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {

                        // Loads the next page once the last item is on screen, e.g. 10 items, 4
                        // visible, first visible index 6 gives 4 + 6 >= 10; a first visible
                        // position of -1 (RecyclerView.NO_POSITION) or fewer than 5 items never
                        // triggers it.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                            // Set before the request so later scroll events do not start a second
                            // load. It is cleared when the request returns.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // Any broadcast with the action "refreshFollowingCompanies" clears the list and reloads it
        // from page 1.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetFollowingCompanies();
            }
        };
        // Registered on the activity context held in context, which is the same context onDestroy
        // uses to unregister it.
        context.registerReceiver(receiver, new IntentFilter("refreshFollowingCompanies"));

        btnFollowCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultPageActivity.class);
                intent.putExtra("from", "company");
                startActivity(intent);
            }
        });

        return view;
    }

    private void init(View view) {
        // The hosting activity; used for toasts, dialogs, intents and the receiver registration.
        context = getActivity();
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // userId may be null when no "userID" is stored, and it is then sent as is in every
        // request.
        userId = sharedPreferences.getString("userID", null);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        rcFollowingCompanies = view.findViewById(R.id.ffc_rc);
        no_data = view.findViewById(R.id.no_data_following_company);
        btnFollowCompany = view.findViewById(R.id.ffc_btnFollowCompany);
        btnFollowCompany.setTypeface(typeface);
        arrayList = new ArrayList<>();
        rcFollowingCompanies.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given this same arrayList, so later changes to arrayList show up once the
        // adapter is notified.
        adapter = new FollowingCompaniesAdapter(context, arrayList, false, this);
        rcFollowingCompanies.setAdapter(adapter);
    }

    /**
     * Resets paging and empties the list before the request, so the list stays blank until page 1
     * returns; used for the first load and for each refresh broadcast.
     */
    private void serviceCallForGetFollowingCompanies() {
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_FOLLOWING_COMPANIES;
        ArrayList<String> listKey = new ArrayList<>();
        ArrayList<String> listValue = new ArrayList<>();
        listKey.add(ServiceURLs.USERID);
        listValue.add(userId);
        listKey.add(ServiceURLs.PAGE);
        listValue.add(String.valueOf(PAGE));
        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, url, listKey, listValue, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {
                    CompanyPOJO companyPOJO = (CompanyPOJO) response;
                    CompanyPOJO.CompanyPojoItem companyPojoItem = companyPOJO.getCompanyPojoItem();
                    // An empty first page hides the list and shows the no_data layout instead.
                    if (companyPojoItem.getCompanies().size() == 0) {
                        rcFollowingCompanies.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcFollowingCompanies.setVisibility(View.VISIBLE);
                        // Pagination values arrive as strings and are parsed as integers; e.g.
                        // current_page "1" and total_pages "1" mark a single-page result as the
                        // last page.
                        if (Integer.parseInt(companyPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(companyPojoItem.getPagination().getTotal_pages())) {
                            isLastPage = true;
                        }
                        arrayList.addAll(companyPojoItem.getCompanies());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure ParseJSON hands back the error message as a String, which is
                    // shown as a toast.
                    String msg = (String) response;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Requests page PAGE + 1 and appends its companies to the list; the scroll listener has
     * already set isLoading before calling this.
     */
    private void loadMoreItems() {
        PAGE = PAGE + 1;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_FOLLOWING_COMPANIES;
        ArrayList<String> listKey = new ArrayList<>();
        ArrayList<String> listValue = new ArrayList<>();
        listKey.add(ServiceURLs.USERID);
        listValue.add(userId);
        listKey.add(ServiceURLs.PAGE);
        listValue.add(String.valueOf(PAGE));
        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, url, listKey, listValue, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {
                    // Clearing the flag here lets the next qualifying scroll request another page.
                    isLoading = false;
                    CompanyPOJO companyPOJO = (CompanyPOJO) response;
                    CompanyPOJO.CompanyPojoItem companyPojoItem = companyPOJO.getCompanyPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(companyPojoItem.getPagination().getCurrent_page());
                    if (Integer.parseInt(companyPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(companyPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(companyPojoItem.getCompanies());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Steps PAGE back so the next qualifying scroll asks for the same page number
                    // again.
                    PAGE = PAGE - 1;
                    String msg = (String) response;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onCompanySelect(int position, String c_id) {
        Intent intent = new Intent(context, CompanyDetailPageActivity.class);
        intent.putExtra("c_id", c_id);
        intent.putExtra("value", 1);
        startActivity(intent);
    }

    @Override
    public void onCompanyDelete(int position, String c_id, boolean isOwner) {
        // Only companies the user does not own get the unfollow dialog; for owned companies the
        // call does nothing.
        if (!isOwner) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.delete_unfollow_company))
                    .setMessage(getString(R.string.delete_unfollow_desc))
                    .setCancelable(false)
                    .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unfollowing happens only after the user confirms with the delete
                            // button; the cancel button just closes the dialog.
                            serviceCallForUnfollowCompany(position, c_id);
                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null)
                    .show();

            // The dialog's message TextView can only be found after show(), so the font is applied
            // afterwards.
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf");
            textView.setTypeface(face);
        }
    }

    private void serviceCallForUnfollowCompany(int position, String c_id) {
        // The tapped item is captured now and its index is found again when the response arrives,
        // because a refresh or an appended page may change the list in between.
        final CompanyItems item = position < arrayList.size() ? arrayList.get(position) : null;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_UNFOLLOW_COMPANY;
        ArrayList<String> listKey = new ArrayList<>();
        ArrayList<String> listValue = new ArrayList<>();
        listKey.add(ServiceURLs.USERID);
        listValue.add(userId);
        listKey.add(ServiceURLs.COMPANY_ID);
        listValue.add(c_id);
        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, url, listKey, listValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) response;
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    // If the list was reloaded and no longer holds this item, indexOf returns -1
                    // and nothing is removed.
                    int index = arrayList.indexOf(item);
                    if (index >= 0) {
                        arrayList.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // Removing the last remaining company switches the screen to the no_data
                    // layout.
                    if (arrayList.size() == 0) {
                        rcFollowingCompanies.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    String msg = (String) response;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCompanyEdit(int position, String id) {
        Intent intent = new Intent(context, EditCompanyPageActiviy.class);
        intent.putExtra("c_id", id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the receiver reloads the list and must not
        // outlive the fragment.
        context.unregisterReceiver(receiver);
    }
}
