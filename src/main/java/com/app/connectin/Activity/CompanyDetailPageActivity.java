/*
 * Shows a company page whose tabs depend on the user's relation to the company. onCreate sets up
 * the toolbar, reads the company id and an optional value extra, caches views and the bold font,
 * then asks the company-detail service for the company through ParseJSON. If the response says the
 * company doesn't exist, the screen closes. Otherwise the response fills the title, chooses the
 * fragments and tab titles, and builds the pager and the tab strip with custom bold text views.
 * Each time a page is selected, the scroll view moves to the top of the scd_ll view. data() lets
 * other code read the current pager position once the pager exists.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.CompanyPagerAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.CompanyDetailHomeFragment;
import com.app.connectin.Fragment.CompanyDetailJobFragment;
import com.app.connectin.Fragment.CompanyDetailNotificationsFragment;
import com.app.connectin.Fragment.CompanyDetailStatisticsFragment;
import com.app.connectin.Fragment.CompnayDetailFollowerFragment;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.CustomViewPagerCompany;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyDetailPOJO;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class CompanyDetailPageActivity extends BaseActivity {

    private String company_id, userId;
    /**
     * Parallel with tabTitle: the fragment at index i is shown under title i, so both lists must
     * get entries in the same order.
     */
    private ArrayList<Fragment> fragList;
    /**
     * Page hint from the intent; it is -1 when absent, and 3 opens the pager at index 2.
     */
    private int value;
    private LinearLayout member_layout;
    private Button follow_btn;
    /**
     * Assigned only in the company response handler, so data() and the pager code depend on that
     * response having arrived.
     */
    private CustomViewPagerCompany mViewPager;
    /**
     * Bold font applied to the company name and to every tab label, selected or not.
     */
    private Typeface typeface;
    private TextView tvCompanyName, fcdh_company_name;
    private SharedPreferences sharedPreferences;
    private TabLayout tabLayout;
    private LinearLayout llTop;
    private NestedScrollView mScrollView;
    private ArrayList<String> tabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail_page);
        // setupToolbar must run before init, because init sets the font on fcdh_company_name,
        // which setupToolbar looks up.
        setupToolbar();

        // c_id identifies the company for the request; value defaults to -1 when the extra is
        // missing.
        company_id = getIntent().getStringExtra("c_id");
        value = getIntent().getIntExtra("value", -1);

        init();
        serviceCallForGetCompanyData();
    }

    /**
     * Reads the user's own id (null when not stored) from shared preferences, loads the bold font
     * from assets and creates the empty fragment and title lists that the company response fills.
     */
    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        fcdh_company_name.setTypeface(typeface);

        member_layout = findViewById(R.id.cdp_member);
        follow_btn = findViewById(R.id.cdp_follow);

        fragList = new ArrayList<>();
        tabTitle = new ArrayList<>();
        tabLayout = findViewById(R.id.acd_tabs);
    }

    /**
     * Makes the toolbar the action bar, with a back icon that finishes the screen, and looks up
     * both company-name views.
     */
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.acd_toolbar);
        tvCompanyName = findViewById(R.id.acd_company_name);
        fcdh_company_name = findViewById(R.id.fcdh_company_name);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Sends the user id, company id and language. The string flags are compared exactly: isExists
     * "false" closes the screen, and is_followed "y" gives only the home tab. Otherwise, an
     * admin_id equal to the user's own id gives five tabs, and anyone else gets only the home tab.
     * On failure, model holds the error text, which is shown in a toast.
     */
    private void serviceCallForGetCompanyData() {
        String apiName = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;
        ArrayList<String> parameterName = new ArrayList<>();
        ArrayList<String> parameterValue = new ArrayList<>();

        parameterName.add(ServiceURLs.USERID);
        parameterValue.add(userId);
        parameterName.add(ServiceURLs.COMPANY_ID);
        parameterValue.add(company_id);
        parameterName.add(ServiceURLs.L_ID);
        parameterValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(CompanyDetailPageActivity.this, apiName, parameterName, parameterValue, CompanyDetailPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object model) {

                        if (isSuccess) {


                            CompanyDetailPOJO.CompanyDetailPojoItem companyDetailPojoItem = ((CompanyDetailPOJO) model).getCompanyDetailPojoItem();
                            // finish only schedules the close, so the toast still shows; return
                            // skips building any tabs.
                            if (companyDetailPojoItem.getIsExists().equals("false")) {
                                finish();
                                Toast.makeText(CompanyDetailPageActivity.this, R.string.company_not_exists, Toast.LENGTH_LONG).show();
                                return;
                            }

                            tvCompanyName.setText(companyDetailPojoItem.getCompany_name());

                            // Only the company admin sees all tabs; followers and others get the home tab alone
                            if (companyDetailPojoItem.getIs_followed().equals("y")) {

                                fragList.add(new CompanyDetailHomeFragment());

                                tabTitle.add(getString(R.string.tabTitleHome));

                                // With a single page the tab strip is hidden.
                                tabLayout.setVisibility(View.GONE);


                            } else {
                                if (companyDetailPojoItem.getAdmin_id().equals(userId)) {
                                    // Five fragments in this order: home, jobs, followers,
                                    // notifications, statistics; the titles below follow the same
                                    // order.
                                    fragList.add(new CompanyDetailHomeFragment());
                                    fragList.add(new CompanyDetailJobFragment());
                                    fragList.add(new CompnayDetailFollowerFragment());
                                    fragList.add(new CompanyDetailNotificationsFragment());
                                    fragList.add(new CompanyDetailStatisticsFragment());

                                    tabTitle.add(getString(R.string.tabTitleHome));
                                    tabTitle.add(getString(R.string.tab_jobs));
                                    tabTitle.add(getString(R.string.followers));
                                    tabTitle.add(getString(R.string.tabTitleNotification));
                                    tabTitle.add(getString(R.string.statistics));

                                } else {
                                    fragList.add(new CompanyDetailHomeFragment());




                                    tabTitle.add(getString(R.string.tabTitleHome));

                                    tabLayout.setVisibility(View.GONE);


                                }
                            }

                            llTop = findViewById(R.id.scd_ll);

                            CompanyPagerAdapter mSectionsPagerAdapter = new CompanyPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                            mViewPager = findViewById(R.id.acd_container);
                            mScrollView = findViewById(R.id.acd_scroll);

                            // A limit of 5 keeps every page of the five-tab layout alive, so
                            // switching tabs doesn't recreate them.
                            mViewPager.setOffscreenPageLimit(5);
                            mViewPager.setAdapter(mSectionsPagerAdapter);

                            // value 3 selects index 2, which is the followers page in the five-tab
                            // layout.
                            if (value == 3) {
                                mViewPager.setCurrentItem(2);
                            }

                            // setupWithViewPager creates the tabs from the adapter, which was
                            // given tabTitle. The loop below therefore runs after it and finds one
                            // tab per fragment.
                            tabLayout.setupWithViewPager(mViewPager);

                            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // Custom views are set by the loop below; a tab without one
                                    // keeps its default look.
                                    TextView view = (TextView) tab.getCustomView();
                                    if (view != null) {
                                        view.setTypeface(typeface);
                                        view.setTextColor(getResources().getColor(R.color.colorBlack));
                                    }

                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                    TextView view = (TextView) tab.getCustomView();
                                    if (view != null) {
                                        view.setTypeface(typeface);
                                        view.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                                    }
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            // Replaces each tab's label with a TextView carrying the tab text, the
                            // bold font and the unselected colour.
                            for (int j = 0; j < tabLayout.getTabCount(); j++) {
                                TabLayout.Tab tab = tabLayout.getTabAt(j);
                                if (tab != null) {
                                    TextView view = new TextView(CompanyDetailPageActivity.this);
                                    tab.setCustomView(view);
                                    view.setTypeface(typeface);
                                    view.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                                    view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                    view.setText(tab.getText());
                                    // The selected tab gets the selected style up front, because the
                                    // listener reacts only to later selection changes.
                                    if (j == mViewPager.getCurrentItem()) {
                                        view.setTypeface(typeface);
                                        view.setTextColor(getResources().getColor(R.color.colorBlack));
                                    }
                                }

                            }

                            // Every index from 0 to 4 posts the same scroll, and indexes outside
                            // that range do nothing. post defers the scroll until the page change
                            // has been handled, then moves the scroll view to the top of llTop.
                            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {

                                    Log.d("current", "" + mViewPager.getCurrentItem());
                                    if (i == 0) {
                                        mScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mScrollView.scrollTo(0, llTop.getTop());
                                            }
                                        });
                                    }
                                    if (i == 1) {
                                        mScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mScrollView.scrollTo(0, llTop.getTop());
                                            }
                                        });
                                    }
                                    if (i == 2) {
                                        mScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mScrollView.scrollTo(0, llTop.getTop());
                                            }
                                        });
                                    }
                                    if (i == 3) {
                                        mScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mScrollView.scrollTo(0, llTop.getTop());
                                            }
                                        });
                                    }
                                    if (i == 4) {
                                        mScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mScrollView.scrollTo(0, llTop.getTop());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });


                        } else {
                            String strErr = (String) model;
                            Toast.makeText(CompanyDetailPageActivity.this, strErr, Toast.LENGTH_SHORT).show();

                        }

                    }
                });
    }

    /**
     * Returns the current pager index. mViewPager stays null until the company response has built
     * the pager, so callers must wait for that response.
     */
    public int data(){
        return mViewPager.getCurrentItem();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump intercept view inflation for this activity, as ChatActivity also does.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
