/*
 * Shows paged job search results inside SearchResultPageActivity, built from the keyword in the
 * activity's search box and five filter strings. serviceCallForGetJobsData resets paging, empties
 * the list and asks for page 1. The scroll listener then calls loadMoreItems for each following
 * page until a response reports its current page equal to its total pages. jobFilterData, a
 * "refreshSearchJobs" broadcast and setUserVisibleHint each lead to a fresh page-1 search. The
 * static companyId feeds the company filter for one search, and pageCompany keeps that value for
 * the pages that follow it.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Adapter.SRPJobsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.JobPOJO;

import java.util.ArrayList;

import static com.app.connectin.Utils.ServiceURLs.BASE_STRING;
import static com.app.connectin.Utils.ServiceURLs.COMPANY;
import static com.app.connectin.Utils.ServiceURLs.EMPLOYYEMENT_TYPE;
import static com.app.connectin.Utils.ServiceURLs.INDUSTRIES;
import static com.app.connectin.Utils.ServiceURLs.JOB_CATEGORY;
import static com.app.connectin.Utils.ServiceURLs.KEYWORD;
import static com.app.connectin.Utils.ServiceURLs.LOCATION;
import static com.app.connectin.Utils.ServiceURLs.L_ID;
import static com.app.connectin.Utils.ServiceURLs.URL_JOB_SRP;
import static com.app.connectin.Utils.ServiceURLs.USERID;

public class JobSRPFragment extends Fragment {
    private static final String TAG = "JobSRPFragment";

    /**
     * Static, so it is shared by every instance of this fragment. When it is non-blank,
     * setUserVisibleHint copies it into fltrCompany. The first successful page-1 reply after that
     * blanks both fields, so the company applies to a single search.
     */
    public static String companyId;

    /*************************************************
     * Instance Of Data And Views
     *************************************************/
    private String userId;
    /**
     * Rows shown by the adapter. init replaces it with a new list each time a view is built; after
     * that it is only cleared and appended to.
     */
    private ArrayList<JobItems> arrayList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private EditText edSearch;
    private TextView results, txtFilterLabel, tvNodata;

    /*************************************************
     * Instance Of Pagination
     *************************************************/
    private int PAGE = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refilled on every downward scroll from the layout manager. pastVisibleItems and
     * firstVisibleItemPosition always hold the same value.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;
    /**
     * Set just before a next-page request so repeated scroll callbacks cannot request the same
     * page twice. The page's response clears it, whether it succeeded or failed.
     */
    private boolean isLoading = false;
    /**
     * Set once a response reports the current page equal to the total pages, which stops the
     * scroll listener from paging. Only the next page-1 search clears it.
     */
    private boolean isLastPage = false;
    private SRPJobsAdapter adapter;
    private RecyclerView rcJobs;
    private Typeface typeface;
    private BroadcastReceiver receiver;

    /*************************************************
     * Instance Of Filter
     *************************************************/
    private LinearLayout llFilter;
    /**
     * Filter values sent with every request. They start empty, and jobFilterData replaces all five
     * together.
     */
    private String fltrtype = "";
    private String fltrLocation = "";
    private String fltrIndustry = "";
    private String fltrCompany = "";
    private String fltrCategory = "";
    /**
     * Keyword sent with every request. It is read from the activity's search box only when init
     * runs.
     */
    private String strSearch = "";
    /**
     * The company filter page 1 was asked with. Later pages keep it, though a company taken from
     * companyId is blanked from fltrCompany once page 1 has come.
     */
    private String pageCompany = "";
    private Context context;

    public JobSRPFragment() {
        // Required empty public constructor
    }
    public JobSRPFragment(Context context) {
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_job_srp, container, false);
        init(view);

        // The host activity must be SearchResultPageActivity, or this cast throws
        // ClassCastException. The sheet is read once, and every click on the filter row shows that
        // same instance.
        final BottomSheetJobFragment bottomSheetJobFragment = ((SearchResultPageActivity) getActivity()).bottomSheetJobFragment;

        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetJobFragment.show(getActivity().getSupportFragmentManager(), "Test");
            }
        });

        rcJobs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {
                        // Example: with 10 rows loaded, 4 of them on screen and the first visible
                        // at index 6, 4 + 6 >= 10, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // findFirstVisibleItemPosition gives -1 when no row is on screen,
                            // which this check excludes. A list of fewer than 5 rows never asks
                            // for more pages.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                                isLoading = true;
                                // isLoading is set before the request so that further scroll
                                // events are ignored until the reply arrives.
                                loadMoreItems();
                            }
                        }
                    }
                }
            }
        });
        // Page 1 is requested as soon as the view exists. The broadcast registered below repeats
        // the same full reload.
        serviceCallForGetJobsData();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                serviceCallForGetJobsData();
            }
        };
        // Registered on the activity. A receiver from an earlier view is unregistered above; the
        // last one in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshSearchJobs"));

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching rebuilds the view, which reruns onCreateView and its
            // page-1 search. Because commit is asynchronous, the company filter set below is
            // already in fltrCompany when the rebuilt view builds that request.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();


            // A null or blank companyId leaves the current company filter as it is.
            if (companyId != null && !companyId.trim().equalsIgnoreCase("")) {
                fltrCompany = companyId;
                Log.e(TAG, "onCreateView: 1 - companyId :: " + companyId);
                Log.e(TAG, "onCreateView: 1 - filterCompany :: " + fltrCompany);
            }


        }
    }

    private void init(View v) {
        // userId is null when no "userID" is stored, and it is sent as is.
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Bold.ttf");

        results = v.findViewById(R.id.fjsrp_results);
        txtFilterLabel = v.findViewById(R.id.txtFilterLabel);
        txtFilterLabel.setTypeface(typeface);
        llFilter = v.findViewById(R.id.fjsrp_filter);
        // The search box belongs to the activity's layout, not this fragment's, so the host layout
        // must contain srp_search.
        edSearch = (EditText) getActivity().findViewById(R.id.srp_search);
        tvNodata = (TextView) v.findViewById(R.id.fjsrp_Nodata);
        // The keyword is captured only here. Text typed later is not sent until the view is
        // rebuilt.
        strSearch = edSearch.getText().toString();
        rcJobs = (RecyclerView) v.findViewById(R.id.fjsrp_rc);
        arrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcJobs.setLayoutManager(linearLayoutManager);
        // The adapter is built on the list created just above. Later code changes arrayList and
        // then notifies the adapter.
        adapter = new SRPJobsAdapter(getActivity(), arrayList);
        rcJobs.setAdapter(adapter);
    }

    /***********************************************************************
     * Job Filter Event
     * @param type    employment type that is given from the filter sheet
     * @param location provide location that is given from the filter sheet
     * @param industry provide industries that is given from the filter sheet
     * @param company provide company that is given from the filter sheet
     * @param category provide job category that is given from the filter sheet
     ***********************************************************************/
    public void jobFilterData(String type, String location, String industry, String company, String category) {

        Log.e("Job Filter Data", type + " " + location + "  " + industry + " " + company + " " + category);
        // All five filters are overwritten, including company, so an empty value clears that
        // filter. The keyword stays as init read it.
        this.fltrtype = type;
        this.fltrLocation = location;
        this.fltrIndustry = industry;
        this.fltrCompany = company;
        this.fltrCategory = category;

        serviceCallForGetJobsData();
    }

    /**
     * Starts a fresh search. Paging state is reset and the list emptied before the request, and
     * the adapter is told, so a failed search leaves no stale rows.
     */
    private void serviceCallForGetJobsData() {
        // Paging flags and the shown list are reset before the request is sent.
        PAGE = 1;
        isLastPage = false;
        arrayList.clear();
        adapter.notifyDataSetChanged();
        pageCompany = fltrCompany;

        String strURL = BASE_STRING + URL_JOB_SRP;
        ArrayList<String> arrKey = new ArrayList<>();
        ArrayList<String> arrValue = new ArrayList<>();

        // Keys and values are added in pairs, so index i of arrKey always matches index i of
        // arrValue. loadMoreItems builds the same pairs in the same order.
        arrKey.add(USERID);
        arrValue.add(userId);
        arrKey.add(KEYWORD);
        arrValue.add(strSearch);
        arrKey.add(LOCATION);
        arrValue.add(fltrLocation);
        arrKey.add(EMPLOYYEMENT_TYPE);
        arrValue.add(fltrtype);
        arrKey.add(COMPANY);
        arrValue.add(fltrCompany);
        arrKey.add(INDUSTRIES);
        arrValue.add(fltrIndustry);
        arrKey.add(JOB_CATEGORY);
        arrValue.add(fltrCategory);
        arrKey.add(ServiceURLs.PAGE);
        arrValue.add(String.valueOf(PAGE));
        arrKey.add(L_ID);
        // The language is read from preferences on each request and may be null.
        arrValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), strURL, arrKey, arrValue, JobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // The reply is dropped when the fragment is no longer attached to an activity,
                // since the views and getString below need one.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    JobPOJO.JobPojoItem jobPojoItem = ((JobPOJO) object).getJobPojoItem();

                    // A company taken from companyId is cleared here, after its first page has
                    // arrived. pageCompany still holds it for later pages, and the next full
                    // search runs without it.
                    if (companyId != null && !companyId.trim().equalsIgnoreCase("")) {
                        fltrCompany = "";
                        companyId = "";
                        Log.e(TAG, "onCreateView: 2 - companyId :: " + companyId);
                        Log.e(TAG, "onCreateView: 2 - filterCompany :: " + fltrCompany);
                    } else {
                        // Without a companyId, the list is cleared again just before this page's
                        // rows are added.
                        arrayList.clear();
                    }


                    // The no-data text depends only on the size of this first page.
                    if (jobPojoItem.getJobItemses().size() == 0) {
                        tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                    }
                    results.setText(jobPojoItem.getPagination().getTotal_item_count() + " " + getString(R.string.results));
                    // Both values arrive as strings. Example: current "3" and total "3" mark the
                    // last page, while "2" and "3" keep paging on.
                    if (Integer.parseInt(jobPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(jobPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(jobPojoItem.getJobItemses());
                    adapter.notifyDataSetChanged();
                } else {
                    String errorMessage = (String) object;
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*****************************************************
     * Jobs Data Pagination
     *****************************************************/
    private void loadMoreItems() {
        // The page number is advanced before the request and stepped back if the request fails.
        PAGE++;
        // Sends the same parameters as the page-1 search, except that company comes from
        // pageCompany and the page is the advanced one.
        String strURL = BASE_STRING + URL_JOB_SRP;
        ArrayList<String> arrKey = new ArrayList<>();
        ArrayList<String> arrValue = new ArrayList<>();

        arrKey.add(USERID);
        arrValue.add(userId);
        arrKey.add(KEYWORD);
        arrValue.add(strSearch);
        arrKey.add(LOCATION);
        arrValue.add(fltrLocation);
        arrKey.add(EMPLOYYEMENT_TYPE);
        arrValue.add(fltrtype);
        arrKey.add(COMPANY);
        arrValue.add(pageCompany);
        arrKey.add(INDUSTRIES);
        arrValue.add(fltrIndustry);
        arrKey.add(JOB_CATEGORY);
        arrValue.add(fltrCategory);
        arrKey.add(ServiceURLs.PAGE);
        // PAGE has already been advanced, so after page 1 this sends "2".
        arrValue.add(String.valueOf(PAGE));
        arrKey.add(L_ID);
        arrValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), strURL, arrKey, arrValue, JobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // The reply is ignored when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    // Clearing the flag lets the next downward scroll ask for the following page.
                    isLoading = false;
                    JobPOJO.JobPojoItem jobPojoItem = ((JobPOJO) object).getJobPojoItem();
                    // A page retried after its failure was reported is the current page again.
                    PAGE = Integer.parseInt(jobPojoItem.getPagination().getCurrent_page());
                    results.setText(jobPojoItem.getPagination().getTotal_item_count() + " " + getString(R.string.results));
                    // Same last-page test as for page 1. Once it holds, scrolling stops requesting
                    // pages.
                    if (Integer.parseInt(jobPojoItem.getPagination().getCurrent_page()) == Integer.parseInt(jobPojoItem.getPagination().getTotal_pages())) {
                        isLastPage = true;
                    }

                    arrayList.addAll(jobPojoItem.getJobItemses());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    // Example: PAGE goes from 2 to 3 and the request fails, so it returns to 2 and
                    // the next scroll asks for 3 again.
                    PAGE--;
                    String errorMessage = (String) object;
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered by the last onCreateView from the activity it was
        // registered on.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
