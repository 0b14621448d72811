/*
 * Shows people search results in a paged list. It calls the user-search endpoint with the text of
 * the host activity's search box plus relationship, location, company, industry and group filters.
 * serviceCallForShowData restarts at page 1 with the current filters, and loadMoreItems, started
 * by the scroll listener, appends the pages after it. Filters change through peopleFilterData or
 * through the static companyId, which is applied when the tab becomes visible. A
 * "refreshSearchPeople" broadcast reloads page 1 with the filters unchanged. Tapping the filter
 * row opens the activity's bottom sheet.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.PeopleSRPAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.SRPPeopleItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.SRPPeoplePOJO;

import java.util.ArrayList;

public class PeopleSRPFragment extends Fragment {
private LinearLayoutManager linearLayoutManager;
private EditText edSearch;
private PeopleSRPAdapter adapter;
private ArrayList<SRPPeopleItems>arraylist;
private RecyclerView rcPeopleSRP;
private LinearLayout llFilter;
    /**
     * Public and static, so every instance shares it. When the tab becomes visible it is copied
     * into fltrCompany, and it is cleared after a first-page response.
     */
    public static String companyId;
private Typeface typeface;
    private SharedPreferences sharedPreferences;
    private int visibleItemCount, pastVisibleItems, totalItemCount, firstVisibleItemPosition;
    /**
     * Filter values sent with every request. They start empty and are all replaced together by
     * peopleFilterData.
     */
    private String fltrRalation = "", fltrLocation = "", fltrIndustry = "", fltrCompany = "", fltrGroup = "";
    /**
     * Read from the activity's search box only in init, so it changes only when the view is
     * rebuilt.
     */
    private String strSearch = "";
    /**
     * The company filter page 1 was asked with. Later pages keep it, though a company taken from
     * companyId is cleared from fltrCompany once page 1 has come.
     */
    private String pageCompany = "";
    private int PAGE = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private TextView tvResult, tvNodata, txtFilterLabel;
    private BroadcastReceiver receiver;
    private Context context;
    private static final String TAG = "PeopleSRPFragment";
    /**
     * The framework uses the no-argument constructor when it recreates a fragment; the other
     * constructor only stores the Context.
     */
    public PeopleSRPFragment() {
    }

    public PeopleSRPFragment(Context context){
        this.context = context;
    }


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   View view=inflater.inflate(R.layout.fraqment_people_srp, container, false);

   init(view);
    // The cast requires the host to be SearchResultPageActivity. The sheet is that activity's own
    // instance, taken once for each view.
    final BottomSheetPeopleFragment bottomSheetPeopleFragment=((SearchResultPageActivity)getActivity()).bottomSheetPeopleFragment;
    llFilter.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomSheetPeopleFragment.show(getActivity().getSupportFragmentManager(), "Test");

        }
    });
    linearLayoutManager = (LinearLayoutManager) rcPeopleSRP.getLayoutManager();
    rcPeopleSRP.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            if (dy > 0) {
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                pastVisibleItems=linearLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLastPage) {
                    // Example: with 5 rows, 3 children laid out and the first visible at position
                    // 2, 3 + 2 = 5 >= 5, so the next page loads; fewer than 5 rows never page.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= 5) {
                        // Set before the request so that further scroll events cannot start a
                        // second load; both outcomes of loadMoreItems clear it.
                        isLoading = true;
                        loadMoreItems();
                    }
                }
            }
        }
    });
    // Page 1 is requested only after the scroll listener exists, so the listener is ready to page
    // once rows arrive.
    serviceCallForShowData();
    if (receiver != null) {
        getActivity().unregisterReceiver(receiver);
    }
    receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            serviceCallForShowData();
        }
    };
    // Any broadcast with this action reloads page 1 with the current filters. A receiver from an
    // earlier view is unregistered above; the last one in onDestroy.
    getActivity().registerReceiver(receiver, new IntentFilter("refreshSearchPeople"));
    return view;
    }

    /**
     * Each time the tab becomes visible, the view is rebuilt, which re-reads the search text and
     * reloads page 1 through onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Re-attach to rebuild the view whenever the tab becomes visible
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(PeopleSRPFragment.this).attach(PeopleSRPFragment.this).commit();
            // commit() only schedules the detach and attach, so this assignment is in place before
            // the rebuilt view's first request reads fltrCompany.
            if (companyId!=null&&!companyId.trim().equalsIgnoreCase("")){
                fltrCompany = companyId;
                Log.e(TAG, "onCreateView: 1 - companyId :: " + companyId);
                Log.e(TAG, "onCreateView: 1 - filterCompany :: " + fltrCompany);
            }

        }
    }

    /**
     * Each rebuild creates a fresh list and adapter. The search box is looked up on the activity,
     * not on this fragment's view.
     */
    private void init(View view) {
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/" + "Muli_Bold.ttf");
arraylist=new ArrayList<>();
        llFilter=(LinearLayout)view.findViewById(R.id.fpsrp_filter);
        rcPeopleSRP=(RecyclerView)view.findViewById(R.id.fpsrp_rc);
        edSearch=(EditText)getActivity().findViewById(R.id.srp_search);
        tvNodata = (TextView) view.findViewById(R.id.fsrp_Nodata);
        tvResult = (TextView) view.findViewById(R.id.fsrp_result);
        txtFilterLabel = (TextView) view.findViewById(R.id.txtFilterLabel);
        strSearch = edSearch.getText().toString().trim();
        txtFilterLabel.setTypeface(typeface);

        rcPeopleSRP.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new PeopleSRPAdapter(getActivity(),arraylist);
        rcPeopleSRP.setAdapter(adapter);


    }


    /**
     * Restarts at page 1 with the current keyword and filters, and clears the list first so the
     * adapter never shows results from an older search.
     */
    private void serviceCallForShowData() {
        PAGE = 1;
        isLastPage = false;
        arraylist.clear();
        adapter.notifyDataSetChanged();
        // Recorded before the response can clear fltrCompany, so that loadMoreItems asks for later
        // pages with the same company as page 1.
        pageCompany = fltrCompany;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_SEARCH_USER;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.KEYWORD);
        values.add(strSearch);
        keys.add(ServiceURLs.LOCATION);
        values.add(fltrLocation);
        keys.add(ServiceURLs.RELATIONSHIP);
        values.add(fltrRalation);
        keys.add(ServiceURLs.COMPANY);
        values.add(fltrCompany);
        keys.add(ServiceURLs.INDUSTRIES);
        values.add(fltrIndustry);
        keys.add(ServiceURLs.GROUPS);
        values.add(fltrGroup);
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, keys, values, SRPPeoplePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // If the fragment is detached by the time the response arrives, every view update
                // is skipped.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    SRPPeoplePOJO.SRPPeoplePojoItem srpPeoplePojoItem = ((SRPPeoplePOJO) result).getSrpPeoplePojoItem();
                    // If a company id was pending, this response already used it, so both it and
                    // the company filter are cleared and later searches drop it. Otherwise the
                    // list is cleared again, which removes items that a page load finishing during
                    // this request had appended.
                    if (companyId !=null&& !companyId.trim().equalsIgnoreCase("")){

                        fltrCompany="";
                        companyId="";
                        Log.e(TAG, "onCreateView: 2 - companyId :: " + companyId);
                        Log.e(TAG, "onCreateView: 2 - filterCompany :: " + fltrCompany);
                    }else {

                        arraylist.clear();
                    }
                    // No results shows the no-data text, while the result count below is still
                    // updated, for example to "0" followed by the results label.
                    if (srpPeoplePojoItem.getPeople().size() == 0) {
                        tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        if (Integer.parseInt(srpPeoplePojoItem.getPagination().getCurrent_page()) ==
                                Integer.parseInt(srpPeoplePojoItem.getPagination().getTotal_pages())) {
                            // Both pagination fields are strings parsed as ints; equal values stop
                            // the scroll listener from asking for more.
                            isLastPage = true;
                        }
                        arraylist.addAll(srpPeoplePojoItem.getPeople());
                        adapter.notifyDataSetChanged();
                    }
                    // The total count comes from pagination, not from the size of this page.
                    tvResult.setText(srpPeoplePojoItem.getPagination().getTotal_item_count() + " " + getString(R.string.results));
                } else {
                    String msg = (String) result;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Asks for page PAGE + 1 with the same keyword and filters as page 1, taking the company from
     * pageCompany, and appends the rows. The caller must already have set isLoading.
     */
    private void loadMoreItems() {
        PAGE++;
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_SEARCH_USER;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.KEYWORD);
        values.add(strSearch);
        keys.add(ServiceURLs.LOCATION);
        values.add(fltrLocation);
        keys.add(ServiceURLs.RELATIONSHIP);
        values.add(fltrRalation);
        keys.add(ServiceURLs.COMPANY);
        values.add(pageCompany);
        keys.add(ServiceURLs.INDUSTRIES);
        values.add(fltrIndustry);
        keys.add(ServiceURLs.GROUPS);
        values.add(fltrGroup);
        keys.add(ServiceURLs.PAGE);
        values.add(String.valueOf(PAGE));
        keys.add(ServiceURLs.L_ID);
        values.add( sharedPreferences.getString("language", null));
        new ParseJSON(getActivity(), url, keys, values, SRPPeoplePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    isLoading = false;
                    SRPPeoplePOJO.SRPPeoplePojoItem srpPeoplePojoItem = ((SRPPeoplePOJO) result).getSrpPeoplePojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(srpPeoplePojoItem.getPagination().getCurrent_page());
                    if (Integer.parseInt(srpPeoplePojoItem.getPagination().getCurrent_page()) == Integer.parseInt(srpPeoplePojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }
                    arraylist.addAll(srpPeoplePojoItem.getPeople());
                    adapter.notifyDataSetChanged();
                    // The total count is refreshed from every page, so it follows any change the
                    // server reports while paging.
                    tvResult.setText(srpPeoplePojoItem.getPagination().getTotal_item_count() + " " + getString(R.string.results));
                } else {
                    isLoading = false;
                    // Rolls PAGE back so the next scroll retries the same page; for example, a
                    // failed request for page 4 leaves PAGE at 3, and the next trigger asks for 4
                    // again.
                    PAGE--;
                    String msg = (String) result;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces all five filters at once and reloads page 1. The keyword stays as it is, and
     * pageCompany follows the new company through serviceCallForShowData.
     */
    public void peopleFilterData(String relationship, String location, String industry, String filter_company, String group) {
        Log.e("People Filter Data", relationship + " " + location + "  " + industry + " " + filter_company + " " + group);

        this.fltrRalation = relationship;
        this.fltrLocation = location;
        this.fltrIndustry = industry;
        this.fltrCompany = filter_company;
        this.fltrGroup = group;

        serviceCallForShowData();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered by the latest onCreateView, before the superclass
        // teardown runs.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
