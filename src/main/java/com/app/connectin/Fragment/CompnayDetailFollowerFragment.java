/*
 * Lists a company's followers page by page, loading the next page when the host activity's shared
 * scroll view reaches its bottom while the view pager shows item 2. onCreateView reads the company
 * and user ids, fetches the first page and registers a scroll listener that onDestroyView removes
 * again. Each successful reply appends to arrayList, stores the server's current and total page,
 * and advances inCurrPage to the page to ask for next. The first reply also creates the layout
 * manager and adapter, pads the list to fill the space below the pager and sets the empty message;
 * later replies only refresh the adapter.
 */
package com.app.connectin.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.app.connectin.Model.CompanyDetailFollowerItems;
import com.app.connectin.R;
import com.app.connectin.Utils.CustomViewPagerCompany;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyDetailFollowerPOJO;

import java.util.ArrayList;

public class CompnayDetailFollowerFragment extends Fragment {
    private String userId,company_id;
    private RecyclerView rcCompanyDetailFollowers;
    private SharedPreferences sharedPreferences;
    private CompanyDetailFollowersNotificationsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private NestedScrollView mScrollView;
    private CustomViewPagerCompany customViewPagerCompany;
    /**
     * Page number to request next; 0 means nothing loaded yet and is sent as page 1, and after
     * each reply it is the server's current page plus one.
     */
    int inCurrPage = 0;
    /**
     * Server's page total; 0 until the first reply, which the scroll listener treats as unknown
     * and so loads without a bound check.
     */
    int inTotalPage = 0;
    /**
     * Gate against repeat requests: cleared when a scroll-triggered load starts, set again when
     * the item count has changed or a request fails.
     */
    boolean tmpload = true;
    /**
     * Item count recorded when the last scroll-triggered load started, compared against the
     * current count to reopen the gate.
     */
    int oldNum = 0;
    /**
     * True until the first successful reply, which is the one that creates the layout manager and
     * adapter.
     */
    boolean isFtym = true;
    /**
     * Backing list handed to the adapter; each reply appends to it in place, so the adapter sees
     * the new rows.
     */
    private ArrayList<CompanyDetailFollowerItems> arrayList = new ArrayList<>();
    private View rootView;
    int padding_create;
    private TextView no_data;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public CompnayDetailFollowerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compny_detail_followers, container, false);
        company_id = getActivity().getIntent().getStringExtra("c_id");

        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID",null);
        rcCompanyDetailFollowers = (RecyclerView) rootView.findViewById(R.id.fcdf_rc);

        no_data = (TextView) rootView.findViewById(R.id.no_data_follower_company);
        // Both come from the host activity; the pager's current index and the shared scroll view
        // decide when paging happens.
        customViewPagerCompany = (CustomViewPagerCompany) getActivity().findViewById(R.id.acd_container);
        mScrollView = (NestedScrollView) getActivity().findViewById(R.id.acd_scroll);
        /*
         *   The scroll view is shared by all pages, so more followers are only
         *   loaded while the followers page is the current one
         * */
        serviceCallForGetFollowers();
        // The listener is removed from this shared scroll view when this fragment's view is destroyed.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                NestedScrollView nestedScrollView = mScrollView;
                int scrollY = mScrollView.getScrollY();
                // Scroll events while any other pager item is shown are ignored.
                if(customViewPagerCompany.getCurrentItem() == 2) {
                    // Bottom is reached when scrollY equals the content height minus the viewport
                    // height; for content 2400 and viewport 1800 that is only at scrollY 600.
                    if (scrollY == ( nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                        // An empty first page never triggers further requests, since nothing loads
                        // on scroll until the list holds items.
                        if (arrayList.size() != 0) {
                            // linearLayoutManager is only set by the first successful reply, which
                            // is also what makes arrayList non-empty here.
                            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            int count = rcCompanyDetailFollowers.getAdapter().getItemCount();
                            // A changed count means the last page added items, so another load is
                            // allowed. An empty page leaves the count the same, so scrolling
                            // does not retry.
                            if (oldNum != count)
                                tmpload = true;
                            // The last row must be on screen: with 20 items, position 19 or later.
                            if (lastVisibleItem >= count-1) {
                                if (tmpload) {
                                    tmpload = false;
                                    oldNum = count;
                                    // With the total still unknown the request goes out unchecked;
                                    // otherwise only while the next page is within the total, so
                                    // after page 3 of 3 inCurrPage is 4 and loading stops.
                                    if (inTotalPage == 0) {
                                        serviceCallForGetFollowers();
                                    } else {
                                        if (inCurrPage <= inTotalPage) {
                                            serviceCallForGetFollowers();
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

    @Override
    public void onDestroyView() {
        // Removes the same listener instance registered in onCreateView, before the view is torn
        // down, so paging stops reacting to the shared scroll view.
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDestroyView();
    }

    private void serviceCallForGetFollowers() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;
        ArrayList<String> name_pair = new ArrayList<>();
        ArrayList<String> value_pair = new ArrayList<>();

        name_pair.add(ServiceURLs.USERID);
        value_pair.add(userId);

        name_pair.add(ServiceURLs.COMPANY_ID);
        value_pair.add(company_id);

        name_pair.add(ServiceURLs.ACTION);
        value_pair.add(getString(R.string.act_followers));

        name_pair.add(ServiceURLs.PAGE);
        // Before any reply inCurrPage is 0, so the first request asks for page 1.
        if (inCurrPage == 0) {
            value_pair.add(String.valueOf("1"));
        } else {
            value_pair.add(String.valueOf(inCurrPage));
        }

        name_pair.add(ServiceURLs.L_ID);
        value_pair.add(sharedPreferences.getString("language",null));

        new ParseJSON(getActivity(), url, name_pair, value_pair, CompanyDetailFollowerPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    CompanyDetailFollowerPOJO.CompanyDetailFollowerPojoItem pojoItem = ((CompanyDetailFollowerPOJO) object).getCompanyDetailFollowerPojoItem();
                    // Items are appended before the page numbers are read; parseInt throws
                    // NumberFormatException if either pagination field is not a number.
                    arrayList.addAll(pojoItem.getFollowerItemses());
                    inCurrPage = (Integer.parseInt(pojoItem.getPagination().getCurrent_page()));
                    inTotalPage = (Integer.parseInt(pojoItem.getPagination().getTotal_pages()));
                    // Advanced so the next request asks for the following page: a reply for page 2
                    // leaves inCurrPage at 3.
                    inCurrPage++;
                    if (isFtym) {
                        isFtym = false;
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        rcCompanyDetailFollowers.setLayoutManager(linearLayoutManager);

                        adapter = new CompanyDetailFollowersNotificationsAdapter(getActivity(), arrayList,"f");
                        rcCompanyDetailFollowers.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                        // Height of this fragment's root view as returned by
                        // CustomViewPagerCompany.measureFragment, used for the filler padding
                        // below.
                        final int fragHeight = new CustomViewPagerCompany(getActivity()).measureFragment(rootView);
                        final RelativeLayout relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.acd_main_layout); //outermost layout of xml in which you are using your viewpager

                        final LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.scd_ll);
                        // Posted so the heights are read once layout has run; read straight away
                        // they could still be 0.
                        relativeLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // Space left in the outer layout after the header layout and this
                                // fragment's content, minus 10; for 2000 - 600 - 900 - 10 the list
                                // gets 490 of bottom padding, while zero or negative results leave
                                // the padding as it was.
                                int padding = relativeLayout.getHeight() - linearLayout.getHeight() - fragHeight - 10;
                                if ( padding != 0 && padding>=0) {
                                    rcCompanyDetailFollowers.setPadding(0, 0, 0, padding);
                                }

                            }
                        });

                        // The empty message is only set on the first reply, since later pages are
                        // only requested once the list already has items.
                        if(arrayList.size() == 0){
                            no_data.setVisibility(View.VISIBLE);
                        }else {
                            no_data.setVisibility(View.GONE);
                        }


                    } else {
                        // Followed by a full notifyDataSetChanged, which rebinds every row
                        // including the ones just appended.
                        adapter.notifyItemInserted(arrayList.size());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Reopening the gate lets the next scroll to the bottom retry, and since
                    // inCurrPage was not advanced it asks for the same page again.
                    tmpload = true;
                    String error = (String) object;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
