/*
 * Shows a company's job postings as a paged list inside the host activity's shared scroll view, as
 * the pager page at index 1. onCreateView reads the user id and language from preferences and the
 * company id from the activity intent, then requests the first page through ShowJobData. Each
 * successful ParseJSON result appends to arrayList and advances inCurrPage. A listener on the
 * activity's NestedScrollView asks for further pages when the user reaches the bottom, and tmpload
 * and oldNum stop repeat requests while one is pending. The adapter calls back into
 * setDataVisibility, and onDestroyView detaches the listener and clears the static no_data
 * reference.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.CompanyDetailJobAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.NoDataVisibilityInterface;
import com.app.connectin.Model.CompanyDetailJobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.CustomViewPagerCompany;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyDetailJobPOJO;

import java.util.ArrayList;

public class CompanyDetailJobFragment extends Fragment implements NoDataVisibilityInterface {

    private View rootView;
    private NestedScrollView mScrollView;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private CustomViewPagerCompany customViewPagerCompany;
    /**
     * Static, so it is shared by every instance of this fragment; onDestroyView clears it only
     * when it still holds this fragment's own view, so a newer instance's label is kept.
     */
    public static TextView no_data;

    private RecyclerView rcCompnayDetailJob;
    private CompanyDetailJobAdapter adapter;
    private String company_id;
    private SharedPreferences sharedPreferences;
    private String userId;
    private LinearLayoutManager layoutManager;
    /**
     * Guards against repeat page requests: it is cleared when a request starts, and set again when
     * the item count changes or a request fails.
     */
    boolean tmpload = true;
    /**
     * True until the first successful response builds the layout manager and adapter; later
     * responses only notify the adapter.
     */
    private boolean isFtym = true;
    /**
     * Item count recorded when the last request started; a different count means that request's
     * page has arrived.
     */
    int oldNum = 0;
    /**
     * Next page to request: 0 before any response, afterwards the server's current page plus one.
     */
    int inCurrPage = 0;
    int inTotalPage = 0;

    /**
     * The adapter holds this same list, so new jobs appear by appending here and then notifying
     * the adapter.
     */
    private ArrayList<CompanyDetailJobItems> arrayList = new ArrayList<>();
    int bottomPadding_rc;
    int padding_create;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_company_detail_job, container, false);

        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        rcCompnayDetailJob = rootView.findViewById(R.id.fcdj_rc);

        no_data = rootView.findViewById(R.id.no_data_job_company);

        // Both views are looked up in the host activity, so its layout must contain acd_scroll and
        // acd_container.
        mScrollView = getActivity().findViewById(R.id.acd_scroll);
        customViewPagerCompany = getActivity().findViewById(R.id.acd_container);

        rcCompnayDetailJob.setNestedScrollingEnabled(false);

        Intent intent = new Intent(getActivity().getIntent());

        company_id = intent.getStringExtra("c_id");

        // A separate pager used only to measure rootView; it shadows the field, which still refers
        // to the activity's pager.
        CustomViewPagerCompany customViewPagerCompany = new CustomViewPagerCompany(getActivity());
        final int fragHeight = customViewPagerCompany.measureFragment(rootView);

        final RelativeLayout relativeLayout = getActivity().findViewById(R.id.acd_main_layout);
        final LinearLayout linearLayout = getActivity().findViewById(R.id.scd_ll);

        // Posted so the heights are read after layout; before the first layout pass getHeight()
        // returns 0.
        relativeLayout.post(new Runnable() {
            public void run() {
                // Free height in the main layout below the header and this fragment's measured
                // content, less 50 pixels; e.g. 1800 - 600 - 400 - 50 gives 750, which
                // setDataVisibility later uses as bottom padding.
                padding_create = relativeLayout.getHeight() - linearLayout.getHeight() - fragHeight - 50;
                if (padding_create != 0) {
                }
            }
        });
        // First request; inCurrPage is still 0, so page "1" is sent.
        ShowJobData();
        // Added to the activity's scroll view beside the other tabs' listeners, so events are
        // filtered to the job tab (pager item 1). The outer "this" is needed because the local
        // pager declared above shadows the field.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                NestedScrollView nestedScrollView = mScrollView;
                int i1 = mScrollView.getScrollY();
                if (CompanyDetailJobFragment.this.customViewPagerCompany.getCurrentItem() == 1) {
                    // Counts as the bottom only when scrollY exactly equals content height minus
                    // viewport height, e.g. 2400 - 1800 = 600.
                    if (i1 == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                        // A non-empty list means a successful response has already created
                        // layoutManager, so it is not null below.
                        if (arrayList.size() != 0) {
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            int numItems = rcCompnayDetailJob.getAdapter().getItemCount();
                            // A changed count means the previous page has arrived, so loading is
                            // allowed again.
                            if (oldNum != numItems) {
                                tmpload = true;
                            }
                            if (lastVisiblePosition >= numItems - 1) {
                                if (tmpload) {
                                    tmpload = false;
                                    oldNum = numItems;
                                    // inTotalPage is 0 until a response arrives. After that, with
                                    // 3 total pages, receiving page 3 sets inCurrPage to 4, and 4
                                    // <= 3 fails, so loading stops.
                                    if (inTotalPage == 0) {
                                        ShowJobData();
                                    } else {
                                        if (inCurrPage <= inTotalPage) {
                                            ShowJobData();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        return rootView;
    }

    /**
     * Posts the user, company, job action, page and language to the company detail endpoint;
     * ParseJSON returns a parsed CompanyDetailJobPOJO on success, or an error message on failure.
     */
    private void ShowJobData() {
        String getUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;

        ArrayList<String> postKey = new ArrayList<>();
        ArrayList<String> postValue = new ArrayList<>();

        postKey.add(ServiceURLs.USERID);
        postValue.add(userId);

        postKey.add(ServiceURLs.COMPANY_ID);
        postValue.add(company_id);

        postKey.add(ServiceURLs.ACTION);
        postValue.add(getString(R.string.act_job));

        postKey.add(ServiceURLs.PAGE);
        // Page 0 is never sent; before any response, the first page is requested.
        if (inCurrPage == 0) {
            postValue.add("1");
        } else {
            postValue.add("" + inCurrPage);
        }

        postKey.add(ServiceURLs.L_ID);
        postValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), getUrl, postKey, postValue, CompanyDetailJobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // The response can arrive after the view is destroyed; returning here keeps it
                // from touching detached views.
                if (getView() == null) {
                    return;
                }
                if (isSuccess) {
                    CompanyDetailJobPOJO.CompanyDetailJobPojoItem companyDetailJobPojoItem = ((CompanyDetailJobPOJO) object).getCompanyDetailJobPojoItem();
                    arrayList.addAll(companyDetailJobPojoItem.getJobItemses());
                    // Stores the page after the one just received; e.g. current_page "2" leaves
                    // inCurrPage at 3.
                    inCurrPage = Integer.parseInt(companyDetailJobPojoItem.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(companyDetailJobPojoItem.getPagination().getTotal_pages());
                    inCurrPage++;
                    if (isFtym) {
                        isFtym = false;
                        layoutManager = new LinearLayoutManager(getActivity());
                        rcCompnayDetailJob.setLayoutManager(layoutManager);
                        // The fragment is passed as the NoDataVisibilityInterface that the adapter
                        // calls back through setDataVisibility.
                        adapter = new CompanyDetailJobAdapter(getActivity(), arrayList, CompanyDetailJobFragment.this);
                        rcCompnayDetailJob.setAdapter(adapter);

                        CustomViewPagerCompany customViewPagerCompany = new CustomViewPagerCompany(getActivity());
                        final int fragHeight = customViewPagerCompany.measureFragment(rootView);

                        final RelativeLayout relativeLayout = getActivity().findViewById(R.id.acd_main_layout);
                        final LinearLayout linearLayout = getActivity().findViewById(R.id.scd_ll);

                        relativeLayout.post(new Runnable() {
                            public void run() {
                                // Same measurement as in onCreateView; the padding is applied only
                                // when the result is positive.
                                bottomPadding_rc = relativeLayout.getHeight() - linearLayout.getHeight() - fragHeight - 50;
                                Log.e("SCROLL_DIff IS_rc : ", "" + bottomPadding_rc);
                                if (bottomPadding_rc != 0) {
                                    if (bottomPadding_rc >= 0) {
                                        rcCompnayDetailJob.setPadding(0, 0, 0,
                                                bottomPadding_rc);
                                    }
                                }
                            }
                        });

                        // Checked only on the first response, since later pages only add items.
                        if (arrayList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.notifyItemInserted(arrayList.size());
                        // The full refresh after the append is what shows the new page's rows.
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    // Allows the next bottom scroll to retry the same page, since inCurrPage was
                    // not advanced.
                    tmpload = true;
                    String error = (String) object;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is attached to the activity's scroll view, which outlives this view, so it
        // must be removed or it would keep firing against stale views.
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        if (no_data == rootView.findViewById(R.id.no_data_job_company)) {
            no_data = null;
        }
    }

    @Override
    public void setDataVisibility(int adapterVisibility) {
        // When the adapter reports 0, the list is padded with padding_create and the empty label
        // is shown; other values change nothing here.
        if (adapterVisibility == 0) {
            rcCompnayDetailJob.setPadding(0, 0, 0,
                    padding_create);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
