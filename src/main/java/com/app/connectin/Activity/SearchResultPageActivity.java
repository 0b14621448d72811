/*
 * Shows search results in four tabbed pages (people, jobs, companies, groups) held in a ViewPager,
 * with a search box that rebuilds the pager when the keyboard's Go action fires or the box's
 * right-hand icon is tapped. Four bottom-sheet filter fragments are built with this activity as
 * their listener, and each selection is forwarded to the matching result fragment. The toolbar
 * avatar comes from shared preferences and is redrawn whenever a "refreshUserPic" broadcast
 * arrives. Intent extras can prefill the search text, pick the starting tab and set a static
 * company id on the people or job fragment. setUpToolbar and init must run before loadUserIcon,
 * which reads fields that init assigns.
 */
package com.app.connectin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.Fragment.BottomSheetCompanyFragment;
import com.app.connectin.Fragment.BottomSheetGroupFragment;
import com.app.connectin.Fragment.BottomSheetJobFragment;
import com.app.connectin.Fragment.BottomSheetPeopleFragment;
import com.app.connectin.Fragment.CompaniesSRPFragment;
import com.app.connectin.Fragment.GroupSRPFragment;
import com.app.connectin.Fragment.JobSRPFragment;
import com.app.connectin.Fragment.PeopleSRPFragment;
import com.app.connectin.Interfaces.SelectedCompanyFilterInterface;
import com.app.connectin.Interfaces.SelectedGroupFilterInterface;
import com.app.connectin.Interfaces.SelectedJobFilterInterface;
import com.app.connectin.Interfaces.SelectedPeopleFilterInterface;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.PixelUtil;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Implements all four filter callbacks so each bottom sheet, constructed with this activity as
 * listener, reports its selection back here.
 */
public class SearchResultPageActivity extends BaseActivity implements SelectedCompanyFilterInterface, SelectedPeopleFilterInterface, SelectedJobFilterInterface, SelectedGroupFilterInterface {

    private static final String TAG = "SearchResultPageActivit";

    private Context context;
    private boolean isTabset = false;
    private SharedPreferences sharedPreferences;
    private String img_url;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView ivDashboard;
    private EditText edSearch;
    private LinearLayout linearLayout;
    /**
     * Rebuilt on every pager build; index order people, jobs, companies, groups must match
     * fragList and the tab positions used by the "from" extra.
     */
    private ArrayList<String> tabTitle;
    private ArrayList<Fragment> fragList;
    private TabPagerAdapter tabPagerAdapter;
    private Typeface typefaceBold, typeface;
    /**
     * The four result fragments are created once in onCreate and reused by every pager rebuild, so
     * filter calls always reach the same instances.
     */
    private PeopleSRPFragment peopleSRPFragment;
    private JobSRPFragment jobSRPFragment;
    private CompaniesSRPFragment companiesSRPFragment;
    private GroupSRPFragment groupSRPFragment;
    /**
     * Public and created once in onCreate, each with this activity passed as the filter listener.
     */
    public BottomSheetCompanyFragment bottomSheetFragment;
    public BottomSheetPeopleFragment bottomSheetPeopleFragment;
    public BottomSheetJobFragment bottomSheetJobFragment;
    public BottomSheetGroupFragment bottomSheetGroupFragment;
    /**
     * Taken from the layout; its own text input and search button are hidden in onCreate.
     */
    public AutocompleteSupportFragment autocompleteFragment;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_page);
        context = SearchResultPageActivity.this;

        // Order matters: init assigns sharedPreferences and ivDashboard, which loadUserIcon reads
        // next.
        setUpToolbar();
        init();
        loadUserIcon();
        // Any broadcast with action "refreshUserPic" redraws the avatar from the current
        // preference values.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadUserIcon();
            }
        };
        registerReceiver(receiver, new IntentFilter("refreshUserPic"));

        // Prefills the search box only when the extra exists and is non-null.
        if (getIntent().hasExtra("searchVal") && getIntent().getStringExtra("searchVal") != null) {
            edSearch.setText(getIntent().getExtras().getString("searchVal"));
        }

        // Moves focus onto the layout so the search box does not start out focused.
        linearLayout.requestFocus();

        peopleSRPFragment = new PeopleSRPFragment(context);
        jobSRPFragment = new JobSRPFragment(context);
        companiesSRPFragment = new CompaniesSRPFragment(context);
        groupSRPFragment = new GroupSRPFragment(context);

        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.dpf_place_autocomplete_fragment);

        // Limits the data a chosen Place carries to its id, name and address.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS));

        // The fragment's own input field and search button are hidden, so only its clear button
        // stays reachable.
        EditText etPlace = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        etPlace.setVisibility(View.GONE);

        View placeButton = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button);
        placeButton.setVisibility(View.GONE);

        ImageView clearBtn = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button);

        // Single-line mode makes Enter fire the Go action instead of inserting a newline.
        edSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
        edSearch.setSingleLine();
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // Hides the soft keyboard using the window token of whichever view currently
                    // holds focus.
                    View view = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // Saved before the new adapter is set, because setting an adapter returns the
                    // pager to page 0; for example a user on Jobs (1) is sent back to page 1 at
                    // the setCurrentItem call below.
                    int tabPosition = viewPager.getCurrentItem();
                    linearLayout.requestFocus();

                    // Same fragment instances and titles as the initial build, in the same order.
                    fragList = new ArrayList<>();
                    fragList.add(peopleSRPFragment);
                    fragList.add(jobSRPFragment);
                    fragList.add(companiesSRPFragment);
                    fragList.add(groupSRPFragment);

                    tabTitle = new ArrayList<>();
                    tabTitle.add(getString(R.string.tab_people));
                    tabTitle.add(getString(R.string.tab_jobs));
                    tabTitle.add(getString(R.string.tab_companioes));
                    tabTitle.add(getString(R.string.tab_group));

                    tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                    // A limit of 4 covers the three neighbours any page can have among four pages,
                    // so every page stays alive while tabs switch.
                    viewPager.setOffscreenPageLimit(4);
                    viewPager.setAdapter(tabPagerAdapter);
                    // setupWithViewPager recreates the tabs from the adapter's titles, so the
                    // custom title views are attached again in the loop below.
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setCurrentItem(tabPosition);
                    // Both margins are 40dp, converted to pixels for the current screen density.
                    wrapTabIndicatorToTitle(tabLayout, PixelUtil.dpToPx(context, 40),
                            PixelUtil.dpToPx(context, 40));

                    // Selected tab text turns black and unselected tab text grey; reselection
                    // changes nothing.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView();
                            if (textView != null) {
                                textView.setTypeface(typeface);
                                textView.setTextColor(getResources().getColor(R.color.colorBlack));
                            }
                        }
                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView();
                            if (textView != null) {
                                textView.setTypeface(typeface);
                                textView.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                            }
                        }
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                    // Each recreated tab gets a new TextView title; its colour is taken from
                    // isSelected because the restored page need not be the first.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null) {
                            TextView textView = new TextView(context);
                            tab.setCustomView(textView);
                            textView.setTypeface(typeface);
                            textView.setTextColor(getResources().getColor(tab.isSelected() ? R.color.colorBlack : R.color.colorTabUnSelected));
                            // Runs after setCustomView, which places the TextView into the tab and
                            // so gives it layout params to resize.
                            textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            textView.setText(tab.getText());
                        }
                    }

                    // Returning true consumes the Go action; any other action returns false so
                    // default handling goes on.
                    handled = true;
                }
                return handled;
            }
        });

        // A tap on the right-hand compound drawable acts as a search button.
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
                // drawable.
                final int DRAWABLE_RIGHT = 2;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Hit test on the icon's width at the right edge: with a 600px box and a 48px
                    // icon, a release at x of 552 or more counts as a tap on the icon.
                    if (motionEvent.getX() >= edSearch.getWidth() - edSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) {
                        // Same rebuild as the Go action, except that the keyboard is not hidden
                        // here.
                        int tabPosition = viewPager.getCurrentItem();
                        linearLayout.requestFocus();

                        fragList = new ArrayList<>();
                        fragList.add(peopleSRPFragment);
                        fragList.add(jobSRPFragment);
                        fragList.add(companiesSRPFragment);
                        fragList.add(groupSRPFragment);

                        tabTitle = new ArrayList<>();
                        tabTitle.add(getString(R.string.tab_people));
                        tabTitle.add(getString(R.string.tab_jobs));
                        tabTitle.add(getString(R.string.tab_companioes));
                        tabTitle.add(getString(R.string.tab_group));

                        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                        viewPager.setOffscreenPageLimit(4);
                        viewPager.setAdapter(tabPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(tabPosition);
                        wrapTabIndicatorToTitle(tabLayout, PixelUtil.dpToPx(context, 40),
                                PixelUtil.dpToPx(context, 40));

                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                TextView textView = (TextView) tab.getCustomView();
                                if (textView != null) {
                                    textView.setTypeface(typeface);
                                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                }
                            }
                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                TextView textView = (TextView) tab.getCustomView();
                                if (textView != null) {
                                    textView.setTypeface(typeface);
                                    textView.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                                }
                            }
                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab != null) {
                                TextView textView = new TextView(context);
                                tab.setCustomView(textView);
                                textView.setTypeface(typeface);
                                textView.setTextColor(getResources().getColor(tab.isSelected() ? R.color.colorBlack : R.color.colorTabUnSelected));
                                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                textView.setText(tab.getText());
                            }
                        }
                        // Consumes the release on the icon; touches anywhere else return false and
                        // reach normal text editing.
                        return true;
                    }
                }
                return false;
            }
        });

        // First pager build; no position is restored, so it starts on page 0 until the "from"
        // extra below moves it.
        fragList = new ArrayList<>();
        fragList.add(peopleSRPFragment);
        fragList.add(jobSRPFragment);
        fragList.add(companiesSRPFragment);
        fragList.add(groupSRPFragment);

        tabTitle = new ArrayList<>();
        tabTitle.add(getString(R.string.tab_people));
        tabTitle.add(getString(R.string.tab_jobs));
        tabTitle.add(getString(R.string.tab_companioes));
        tabTitle.add(getString(R.string.tab_group));

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        wrapTabIndicatorToTitle(tabLayout, PixelUtil.dpToPx(context, 40),
                PixelUtil.dpToPx(context, 40));

        // Each bottom sheet gets this activity as its callback for the selected*FilterVal methods.
        bottomSheetPeopleFragment = new BottomSheetPeopleFragment(context, this);
        bottomSheetJobFragment = new BottomSheetJobFragment(context, this);
        bottomSheetFragment = new BottomSheetCompanyFragment(context, this);
        bottomSheetGroupFragment = new BottomSheetGroupFragment(context, this);

        // Same colouring listener as in the rebuild paths, attached here for the first build.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTypeface(typeface);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTypeface(typeface);
                    textView.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Every title starts grey, then tab 0 and the indicator are made black because the pager
        // opens on page 0; a later page change from the "from" extra recolours through the
        // listener.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(context);
                tab.setCustomView(textView);
                textView.setTypeface(typeface);
                textView.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setText(tab.getText());

                if (i == 0) {
                    textView.setTypeface(typeface);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
                }
            }
        }

        // Opens the dashboard on top of this screen without finishing it.
        ivDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, DashboardActivity.class);
                startActivity(it);
            }
        });

        // Maps the trimmed, case-insensitive "from" value to a starting page: for example
        // "company" gives page 2 and "group" gives page 3; a value not matched leaves page 0.
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").trim().equalsIgnoreCase("company")) {
                viewPager.setCurrentItem(2);
            } else if (getIntent().getStringExtra("from").trim().equalsIgnoreCase("connection")) {
                viewPager.setCurrentItem(0);
            } else if (getIntent().getStringExtra("from").trim().equalsIgnoreCase("job")) {
                viewPager.setCurrentItem(1);
            } else if (getIntent().getStringExtra("from").trim().equalsIgnoreCase("group")) {
                viewPager.setCurrentItem(3);
            } else if (getIntent().getStringExtra("from").trim().equalsIgnoreCase("company_detail")
                    || getIntent().getStringExtra("from").trim().equalsIgnoreCase("experience")) {
                if (getIntent().hasExtra("c_id") && getIntent().getStringExtra("c_id") != null) {
                    // A static field, so the id is shared by every PeopleSRPFragment instance and
                    // stays set after this activity ends.
                    PeopleSRPFragment.companyId = getIntent().getStringExtra("c_id");
                }
                viewPager.setCurrentItem(0);
            } else if (getIntent().getStringExtra("from").trim().equalsIgnoreCase("company_detail_job")) {
                if (getIntent().hasExtra("c_id") && getIntent().getStringExtra("c_id") != null) {
                    // Same static pattern as above, applied to the job fragment before opening the
                    // Jobs page.
                    JobSRPFragment.companyId = getIntent().getStringExtra("c_id");
                }
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Loads preferences and fonts, binds the views and initialises the Places SDK.
     */
    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        // Read once here; a later picture change reaches the avatar through loadUserIcon, which
        // reads the preferences again.
        img_url = sharedPreferences.getString("Pic", null);

        // Both fonts are loaded from assets; the regular one is applied to tab titles.
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf");

        viewPager = findViewById(R.id.srp_container);
        tabLayout = findViewById(R.id.srp_tabs);
        ivDashboard = findViewById(R.id.srp_dashboard);
        edSearch = findViewById(R.id.srp_search);
        linearLayout = findViewById(R.id.srp_ll);

        // The isInitialized check keeps the SDK from being set up again when this screen is
        // reopened in the same process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.api_key), Locale.US);
        }
    }

    /**
     * When "Pic" is absent or empty (the default here is ""), draws a round letter avatar;
     * otherwise loads the stored picture with a placeholder used both while loading and on error.
     */
    private void loadUserIcon() {
        if (sharedPreferences.getString("Pic", "").equals("")) {
            TextDrawable.IShapeBuilder builder = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .textColor(getResources().getColor(R.color.colorPrimary))
                    .toUpperCase()
                    .endConfig();

            // Uses the first character of "Fname", upper-cased by the builder, on a white circle:
            // "anna" gives "A", and an empty name gives a blank circle.
            TextDrawable myDrawable = builder.buildRound(sharedPreferences.getString("Fname", null).isEmpty() ? "" : String.valueOf(sharedPreferences.getString("Fname", null).charAt(0)), getResources().getColor(R.color.colorWhite));
            ivDashboard.setImageDrawable(myDrawable);
        } else {
            // Glide.with(this) binds the image request to this activity's lifecycle.
            Glide.with(this)
                    .load(sharedPreferences.getString("Pic", ""))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(ivDashboard);
        }
    }

    /**
     * Sets the toolbar as the action bar, with a back icon that finishes this activity.
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.srp_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each filter callback forwards its values unchanged to the one result fragment it belongs to.
     */
    @Override
    public void selectedPeopleFilterVal(String pplDistance, String orgDistance, String selectedConnection, String connectionId, String orgId) {
        peopleSRPFragment.peopleFilterData(pplDistance, orgDistance, selectedConnection, connectionId, orgId);
    }

    @Override
    public void selectedJobFilterVal(String jobtitle, String companyName, String distance, String jobSource, String tempString) {
        jobSRPFragment.jobFilterData(jobtitle, companyName, distance, jobSource, tempString);
    }

    @Override
    public void selectedCompanyFilterVal(String latitude, String longitude, String selectedConnectionType, String connectionId, String checkedVal) {
        companiesSRPFragment.filterData(latitude, longitude, selectedConnectionType, connectionId, checkedVal);
    }

    @Override
    public void selectedGroupFilterVal(String selectedGroupInfo) {
        groupSRPFragment.groupFilterData(selectedGroupInfo);
    }

    /**
     * Child 0 of the TabLayout is the strip holding one view per tab; zeroing each tab's minimum
     * width and horizontal padding lets the indicator span just the title. The first tab gets
     * externalMargin at its start and the last gets it at its end, with internalMargin elsewhere,
     * so with four tabs and both at 40dp neighbouring titles sit 80dp apart. With one tab the
     * first branch wins and its end margin is internalMargin.
     */
    public void wrapTabIndicatorToTitle(final TabLayout tabLayout, final int externalMargin, final int internalMargin) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // set minimum width to 0 so the indicator wraps short titles
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }
            // Asks for a new layout so the changed margins and padding take effect.
            tabLayout.requestLayout();
        }
    }

    /**
     * From API 17, start and end margins are set so right-to-left layouts mirror them; older
     * versions fall back to left and right.
     */
    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the base class tears the activity
        // down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
