/*
 * Hosts six post-related fragments in a ViewPager with custom-styled tabs, and serves as the
 * callback target for those fragments. Each fragment is built with this activity, which implements
 * the four callback interfaces. A callback moves the pager to a fixed tab index and then either
 * loads data into the fragment there or makes it refresh. So the fragment list, the title list and
 * those hard-coded indices must stay in the same order. At start, a feed item held in
 * MyApplication can open the pager on the first or second tab.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.Fragment.AllActivitiesFragment;
import com.app.connectin.Fragment.PublishAPostFragment;
import com.app.connectin.Fragment.PublishedPostFragment;
import com.app.connectin.Fragment.RecentUpdatesFragment;
import com.app.connectin.Fragment.SavePostHistoryFragment;
import com.app.connectin.Fragment.ShareAnUpdateFragment;
import com.app.connectin.Interfaces.EditSavedPostInterface;
import com.app.connectin.Interfaces.PublishToPostHistoryInterface;
import com.app.connectin.Interfaces.PublishToSaveInterface;
import com.app.connectin.Interfaces.ShareToPostHistoryInterface;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.MyApplication;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class PostActivity extends BaseActivity implements EditSavedPostInterface, PublishToSaveInterface, PublishToPostHistoryInterface, ShareToPostHistoryInterface {

    private static final String TAG = "PostActivity";
    private AllActivitiesFragment allActivitiesFragment;
    private PublishAPostFragment publishAPostFragment;
    private RecentUpdatesFragment recentUpdatesFragment;
    private SavePostHistoryFragment savePostHistoryFragment;
    private ShareAnUpdateFragment shareAnUpdateFragment;
    private PublishedPostFragment publishedPostFragment;
    private ArrayList<Fragment> fragList;
    private ArrayList<String> tabTitle;
    private TabLayout tabLayout;
    private TabPagerAdapter tabPagerAdapter;
    public ViewPager mViewPager;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        setupToolbar();

        // The tab listener is added after init, so it does not fire for the first selection; init
        // therefore styles tab 0 as selected itself.
        init();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on init having given every tab a TextView as its custom view; selection
                // only changes the colour, black when selected and gray otherwise.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(typeface);
                textView.setTextColor(getResources().getColor(R.color.colorBlack));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(typeface);
                textView.setTextColor(getResources().getColor(R.color.colorGray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // feedType is read only when feedItem is set, and it must then be non-null. It is trimmed
        // and compared ignoring case, so " U " opens tab 0 and "a" opens tab 1; any other value,
        // or no feed item, leaves the pager on tab 0.
        if (MyApplication.feedItem != null && MyApplication.feedType.trim().equalsIgnoreCase("u")) {
            mViewPager.setCurrentItem(0);
        } else if (MyApplication.feedItem != null && MyApplication.feedType.trim().equalsIgnoreCase("a")) {
            mViewPager.setCurrentItem(1);
        }

    }

    private void init() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf");

        shareAnUpdateFragment = new ShareAnUpdateFragment(this);
        publishAPostFragment = new PublishAPostFragment(this);
        recentUpdatesFragment = new RecentUpdatesFragment(this);
        savePostHistoryFragment = new SavePostHistoryFragment(this);
        allActivitiesFragment = new AllActivitiesFragment(this);
        publishedPostFragment = new PublishedPostFragment(this);


        // This order sets the tab positions: 0 share an update, 1 publish a post, 2 recent
        // updates, 3 published posts, 4 saved post history, 5 all activities. tabTitle below must
        // follow the same order.
        fragList = new ArrayList<>();
        fragList.add(shareAnUpdateFragment);
        fragList.add(publishAPostFragment);
        fragList.add(recentUpdatesFragment);
        fragList.add(publishedPostFragment);
        fragList.add(savePostHistoryFragment);
        fragList.add(allActivitiesFragment);

        tabTitle = new ArrayList<>();
        tabTitle.add(getString(R.string.tab_share_update));
        tabTitle.add(getString(R.string.tab_publish_post));
        tabTitle.add(getString(R.string.tab_recent_updates));
        tabTitle.add(getString(R.string.tab_published_post));
        tabTitle.add(getString(R.string.tab_saved_post_history));
        tabTitle.add(getString(R.string.tab_all_activities));

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);

        mViewPager = findViewById(R.id.p_container);
        // ViewPager keeps pages within four positions of the current one alive. So from tab 0,
        // tabs 0 to 4 are created, and tab 5 only once the pager reaches tab 1 or later.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(tabPagerAdapter);

        tabLayout = findViewById(R.id.p_tabs);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, and the
        // loop below reads those titles.
        tabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(this);
                // getLayoutParams is read only after setCustomView, because adding the TextView to
                // the tab's view is what gives it layout params.
                tab.setCustomView(textView);
                textView.setTypeface(typeface);
                textView.setTextColor(getResources().getColor(R.color.colorGray));
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setText(tab.getText());

                // The first tab is styled as selected here, along with the indicator colour,
                // because no selection callback is registered yet.
                if (i == 0) {
                    textView.setTypeface(typeface);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
                }
            }
        }

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.p_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void editSavedUpdateData(NewsFeedItems items) {
        // Opens the share-an-update tab and loads the saved item into it for editing.
        mViewPager.setCurrentItem(0);
        shareAnUpdateFragment.setData(items);
    }

    @Override
    public void editSavedData(NewsFeedItems items) {
        // Does the same for a saved post on the publish-a-post tab at index 1.
        mViewPager.setCurrentItem(1);
        publishAPostFragment.setData(items);
    }

    @Override
    public void publishToSave() {
        // Index 4 is saved post history, which reloads its list.
        mViewPager.setCurrentItem(4);
        savePostHistoryFragment.refreshData();
    }

    @Override
    public void publishToPostHistory() {
        // Publishing and sharing both end on recent updates at index 2 and reload it.
        mViewPager.setCurrentItem(2);
        recentUpdatesFragment.refreshData();
    }

    @Override
    public void shareToPostHistory() {
        mViewPager.setCurrentItem(2);
        recentUpdatesFragment.refreshData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
