/*
 * Shows group search results as a paged list inside the search result screen. init captures the
 * keyword from the activity's search field and binds a GroupSRPAdapter to arrayList.
 * serviceCallForGetGroupdata then loads page one, and the scroll listener calls loadMoreItems for
 * later pages; both send the user id, keyword, industry filter, language and page. Both loaders
 * share PAGE, isLoading and isLastPage to keep pages in order. groupFilterData and a
 * "refreshGroupSearch" broadcast each restart the search from page one, and the filter row opens
 * the activity's bottom sheet.
 */
package com.app.connectin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.GroupSRPAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.SRPGroupItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.SRPGroupPOJO;

import java.util.ArrayList;

public class GroupSRPFragment extends Fragment {
    private LinearLayout llFilter;
    private TextView tvResult, txtFilterLabel,tvNodata;
    private Typeface typeface;
    private EditText edSearch;
    private SharedPreferences sharedPreferences;
    private RecyclerView rcGroupSRP;
    private GroupSRPAdapter adapter;
    private ArrayList<SRPGroupItems> arrayList = new ArrayList<>();
    private BroadcastReceiver receiver;
    private Context context;
    private int PAGE = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Captured once in init from the activity's search field; later reloads reuse this value
     * rather than reading the field again.
     */
    private String strSearch = "";
    private LinearLayoutManager linearLayoutManager;
    private int visibleItemCount;
    private int pastVisibleItems, totalItemCount, firstVisibleItemPosition;
    /**
     * Public and static, so all instances share it; set to true whenever init runs.
     */
    public static boolean refreshData;
    /**
     * Industry filter sent with every request; empty until groupFilterData supplies a value, and
     * kept across reloads.
     */
    private String fltrCompanyIndustry = "";


    public GroupSRPFragment() {
    }

    public GroupSRPFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fraqment_group_srp, container, false);

        init(view);
        // The hosting activity must be a SearchResultPageActivity or this cast throws; the bottom
        // sheet instance is read from it once per view.
        final BottomSheetGroupFragment bottomSheetGroupFragment =((SearchResultPageActivity) getActivity()).bottomSheetGroupFragment;


        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown on the activity's fragment manager under the tag "Test".
                bottomSheetGroupFragment.show(getActivity().getSupportFragmentManager(),"Test");
            }
        });


        rcGroupSRP.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();


                    if (!isLoading && !isLastPage) {
                        // Example: 5 visible rows from position 10 of 15 gives 15 >= 15, so the
                        // next page is requested; lists with fewer than 5 items never page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && firstVisibleItemPosition >= 0 && (totalItemCount >= 5)) {
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });


        // Depends on init having run, because the request uses adapter, arrayList and
        // sharedPreferences set there.
        serviceCallForGetGroupdata();

         if (receiver != null) {
             getActivity().unregisterReceiver(receiver);
         }
         // Each broadcast restarts the search from page one with the stored keyword and industry
         // filter.
         receiver = new BroadcastReceiver() {
             @Override
             public void onReceive(Context context, Intent intent) {
                 serviceCallForGetGroupdata();
             }
         };

         // Registered on the activity. A receiver from an earlier view is unregistered above; the
         // last one in onDestroy.
         getActivity().registerReceiver(receiver,new IntentFilter("refreshGroupSearch"));



        return view;
    }

    private void init(View view) {
        refreshData = true;
        // Loads the bold font from assets for the filter label; the font file must exist at that
        // asset path.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        llFilter = (LinearLayout) view.findViewById(R.id.fgsrp_filter);
        rcGroupSRP = (RecyclerView) view.findViewById(R.id.fgsrp_rc);
        tvResult = (TextView) view.findViewById(R.id.fgsrp_result);
        txtFilterLabel = (TextView) view.findViewById(R.id.txtFilterLabel);
        // Looked up in the activity's layout rather than this fragment's view, so the activity
        // must contain srp_search.
        edSearch = (EditText) getActivity().findViewById(R.id.srp_search);
        tvNodata = (TextView) view.findViewById(R.id.fgsrp_Nodata);

        txtFilterLabel.setTypeface(typeface);

        strSearch = edSearch.getText().toString();

        // Replaces the list created at field initialization; the adapter created below is given
        // this new list.
        arrayList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcGroupSRP.setLayoutManager(linearLayoutManager);
        adapter = new GroupSRPAdapter(getActivity(), arrayList);
        rcGroupSRP.setAdapter(adapter);

    }


    private void serviceCallForGetGroupdata() {
        // Clears the rows and notifies at once so old results disappear while the new request is
        // running.
        PAGE=1; isLastPage=false; arrayList.clear();
        adapter.notifyDataSetChanged();
        String  URL_SEARCH_USER = ServiceURLs.BASE_STRING + ServiceURLs.URL_SEARCH_GROUP;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));

        key.add(ServiceURLs.KEYWORD);
        value.add(strSearch);

        key.add(ServiceURLs.INDUSTRIES);
        value.add(fltrCompanyIndustry);

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));

        new ParseJSON(getActivity(), URL_SEARCH_USER, key, value, SRPGroupPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                // The response can arrive after the fragment is detached. getActivity is then null
                // and getString would throw, so the callback returns early.
                if (getActivity() == null) {
                    return;
                }

                if (status) {
                    SRPGroupPOJO.SRPGroupPojoItem pojoItem = ((SRPGroupPOJO) result).getSrpGroupPojoItem();

                    // The no-data label depends only on the group count of this page.
                    if (pojoItem.getGroups().size() == 0)
                        tvNodata.setVisibility(View.VISIBLE);
                    else
                        tvNodata.setVisibility(View.GONE);

                    // Shows the server's total item count followed by the localized results
                    // string; a count of 12 shows 12, a space, then that string.
                    tvResult.setText(pojoItem.getPagination().getTotal_item_count() + " " + getString(R.string.results));

                    // When current_page equals total_pages, e.g. page 1 of 1, paging stops until
                    // the next reload resets isLastPage.
                    if (Integer.parseInt(pojoItem.getPagination().getCurrent_page()) ==
                            Integer.parseInt(pojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(pojoItem.getGroups());

                    adapter.notifyDataSetChanged();


                } else {
                    String resultDownload = (String) result;
                    Toast.makeText(getActivity(), resultDownload, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void loadMoreItems() {
        // Advanced before the request so the PAGE parameter names the next page; the failure
        // branch steps it back.
        PAGE = PAGE+1;
        String  URL_SEARCH_USER = ServiceURLs.BASE_STRING + ServiceURLs.URL_SEARCH_GROUP;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));

        key.add(ServiceURLs.KEYWORD);
        value.add(strSearch);

        key.add(ServiceURLs.INDUSTRIES);
        value.add(fltrCompanyIndustry);

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        key.add(ServiceURLs.PAGE);
        value.add(String.valueOf(PAGE));


        new ParseJSON(getActivity(), URL_SEARCH_USER, key, value, SRPGroupPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                if (getActivity() == null) {
                    return;
                }

                if (status) {
                    // Cleared on success, and on failure below, which re-enables the scroll
                    // listener.
                    isLoading = false;
                    SRPGroupPOJO.SRPGroupPojoItem pojoItem = ((SRPGroupPOJO) result).getSrpGroupPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(pojoItem.getPagination().getCurrent_page());

                    if (pojoItem.getGroups().size() == 0)
                        tvNodata.setVisibility(View.VISIBLE);
                    else
                        tvNodata.setVisibility(View.GONE);

                    tvResult.setText(pojoItem.getPagination().getTotal_item_count() + " " + getString(R.string.results));

                    if (Integer.parseInt(pojoItem.getPagination().getCurrent_page()) ==
                            Integer.parseInt(pojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(pojoItem.getGroups());

                    adapter.notifyDataSetChanged();


                } else {
                    isLoading = false;
                    // Rolls back the increment so the next scroll retries the same page, e.g. page
                    // 3 fails and PAGE returns to 2.
                    PAGE = PAGE - 1;
                    String resultDownload = (String) result;
                    Toast.makeText(getActivity(), resultDownload, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Called from outside the fragment with the chosen industry value. It logs the value, stores
     * it and reloads from page one, which also clears the current rows. The view must already
     * exist, because the reload uses adapter and sharedPreferences set in init.
     */
    public void groupFilterData(String action) {
        Log.e("Group Filter Data", action);
        fltrCompanyIndustry = action;
        serviceCallForGetGroupdata();
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver registered by the latest onCreateView; earlier ones were
        // unregistered there before being replaced.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
