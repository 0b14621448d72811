/*
 * Shows a company's notifications as a paged list inside the host activity's shared scroll view,
 * as the pager page at index 3. onCreateView resets the paging state, requests the first page
 * through serviceCallForGetNotifications, and adds a scroll listener to the activity's
 * NestedScrollView that asks for the next page when the bottom is reached. Each successful
 * ParseJSON result appends to arrayList and advances inCurrPage. tmpload and oldNum block repeat
 * requests until the item count changes or a request fails. onDestroyView removes the listener.
 */
package com.app.connectin.Fragment;

import android.content.Context;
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

import com.app.connectin.Adapter.CompanyDetailFollowersNotificationsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyDetailNotificationItems;
import com.app.connectin.R;
import com.app.connectin.Utils.CustomViewPagerCompany;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyDetailNotificationPOJO;

import java.util.ArrayList;

public class CompanyDetailNotificationsFragment extends Fragment {
    private View rootView;

    private NestedScrollView mScrollView;

    private TextView no_data;
    private CustomViewPagerCompany customViewPagerCompany;

    /**
     * Next page to request: 0 before any response, afterwards the server's current page plus one.
     */
    int inCurrPage = 0;
    int inTotalPage = 0;
    /**
     * Cleared when a page request starts; set again when the item count changes or the request
     * fails.
     */
    boolean tmpload = true;
    /**
     * Item count recorded when the last request started; a different count means its page has
     * arrived.
     */
    int oldNum = 0;
    private LinearLayoutManager layoutManager;
    /**
     * True until the first successful response creates the layout manager and adapter.
     */
    boolean isFtym = true;

    private RecyclerView rcCompanyDetailNotifications;
    private CompanyDetailFollowersNotificationsAdapter adapter;
    private String company_id;
    private SharedPreferences sharedPreferences;
    private String userId;

    /**
     * Shared with the adapter, so pages appended here appear once the adapter is notified.
     */
    private ArrayList<CompanyDetailNotificationItems> arrayList = new ArrayList<>();
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compny_detail_notification, container, false);

        company_id = getActivity().getIntent().getStringExtra("c_id");

        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);


        rcCompanyDetailNotifications = rootView.findViewById(R.id.fcdn_rc);
        rcCompanyDetailNotifications.setNestedScrollingEnabled(false);
        no_data = rootView.findViewById(R.id.no_data_notification_company);
        mScrollView = getActivity().findViewById(R.id.acd_scroll);
        customViewPagerCompany = getActivity().findViewById(R.id.acd_container);

        // The fragment instance and its fields can outlive its view, so the state is reset here.
        // Otherwise a recreated view would keep the old items and never get an adapter, because
        // isFtym would already be false.
        isFtym = true;
        arrayList.clear();
        inCurrPage = 0;
        inTotalPage = 0;
        oldNum = 0;
        tmpload = true;
        // First request; with inCurrPage reset to 0, it asks for page "1".
        serviceCallForGetNotifications();

        // Added to the activity's scroll view beside the other tabs' listeners, so only events
        // while the notifications tab (pager item 3) is current can trigger a load.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                NestedScrollView nestedScrollView = mScrollView;
                int i1 = mScrollView.getScrollY();
                if (customViewPagerCompany.getCurrentItem() == 3) {
                    // Counts as the bottom only when scrollY exactly equals content height minus
                    // viewport height.
                    if (i1 == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                        // A non-empty list means the first response has already created
                        // layoutManager.
                        if (arrayList.size() != 0) {
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            int numItems = rcCompanyDetailNotifications.getAdapter().getItemCount();
                            if (oldNum != numItems) {
                                tmpload = true;
                            }
                            // Loads only once the last item is visible.
                            if (lastVisiblePosition >= numItems - 1) {
                                if (tmpload) {
                                    tmpload = false;
                                    oldNum = numItems;
                                    // With 2 total pages, receiving page 2 sets inCurrPage to 3,
                                    // and 3 <= 2 fails, so loading stops.
                                    if (inTotalPage == 0) {
                                        serviceCallForGetNotifications();
                                    } else {
                                        if (inCurrPage <= inTotalPage) {
                                            serviceCallForGetNotifications();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Removes the listener from the activity's scroll view, which outlives this view, before
        // the fragment's view is torn down.
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    /**
     * Builds the POST fields (user, company, notifications action, page, language) for the company
     * detail endpoint and hands them to ParseJSON with CompanyDetailNotificationPOJO as the result
     * type.
     */
    private void serviceCallForGetNotifications() {
        String getUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;

        ArrayList<String> postKey = new ArrayList<>();
        ArrayList<String> postValue = new ArrayList<>();

        postKey.add(ServiceURLs.USERID);
        postValue.add(userId);

        postKey.add(ServiceURLs.COMPANY_ID);
        postValue.add(company_id);

        postKey.add(ServiceURLs.ACTION);
        postValue.add(ServiceURLs.NOTIFICATIONS);

        postKey.add(ServiceURLs.PAGE);
        // Page 0 is never sent; before any response, the first page is requested.
        if (inCurrPage == 0) {
            postValue.add("1");
        } else {
            postValue.add("" + inCurrPage);
        }

        postKey.add(ServiceURLs.L_ID);
        postValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(getActivity(), getUrl, postKey, postValue, CompanyDetailNotificationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // Ignores responses that arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    CompanyDetailNotificationPOJO.CompanyDetailNotificationPojoItem companyDetailNotificationPojoItem = ((CompanyDetailNotificationPOJO) object).getCompanyDetailNotificationPojoItem();
                    arrayList.addAll(companyDetailNotificationPojoItem.getNotificationItemses());
                    // e.g. current_page "1" and total_pages "4" leave inCurrPage at 2 and
                    // inTotalPage at 4.
                    inCurrPage = Integer.parseInt(companyDetailNotificationPojoItem.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(companyDetailNotificationPojoItem.getPagination().getTotal_pages());
                    inCurrPage++;
                    if (isFtym) {
                        isFtym = false;
                        layoutManager = new LinearLayoutManager(getActivity());
                        rcCompanyDetailNotifications.setLayoutManager(layoutManager);
                        adapter = new CompanyDetailFollowersNotificationsAdapter(getActivity(), arrayList, true);
                        rcCompanyDetailNotifications.setAdapter(adapter);

                        // A separate pager used only to measure rootView; it shadows the field,
                        // which still refers to the activity's pager.
                        CustomViewPagerCompany customViewPagerCompany = new CustomViewPagerCompany(getActivity());
                        Log.e("SCROLL_ADPT_IN_FRAG", "" + customViewPagerCompany.measureFragment(rootView));
                        final int fragHeight = customViewPagerCompany.measureFragment(rootView);

                        final RelativeLayout relativeLayout = getActivity().findViewById(R.id.acd_main_layout);
                        final LinearLayout linearLayout = getActivity().findViewById(R.id.scd_ll);

                        // Posted so the heights are read after the next layout pass.
                        relativeLayout.post(new Runnable() {
                            public void run() {
                                // Free height below the header and the list content, less 10
                                // pixels; e.g. 1800 - 600 - 500 - 10 gives 690 of bottom padding,
                                // while negative values leave the padding unchanged.
                                int diff = relativeLayout.getHeight() - linearLayout.getHeight() - fragHeight - 10;
                                Log.e("SCROLL_DIff IS : ", "" + diff);
                                if (diff != 0) {
                                    if (diff >= 0)
                                        rcCompanyDetailNotifications.setPadding(0,
                                                0,
                                                0,
                                                diff);

                                }
                            }
                        });

                        // The empty label is set only on the first response.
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
}
