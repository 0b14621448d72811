/*
 * Shows one group, named by the "gid" extra, in a layout that depends on the viewer's role and
 * join state. onCreate binds the views, then CheckAdmin posts the user id, group id and language
 * to the group detail service. Its callback fills the header and, from isGroupAdmin and
 * join_leave_status, picks the tab set, the visitor or member panel, the status text and the
 * floating button. joinGroup, LeaveGroup and WithdrawRequest post one action each; on success they
 * broadcast "refreshJoinFragment" and "refreshGroupSearch" and switch the same views in place
 * without reloading. groupDetailAdminMembersFragment is null until the first successful detail
 * response.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.GroupDetailAboutFragment;
import com.app.connectin.Fragment.GroupDetailAdminMembersFragment;
import com.app.connectin.Fragment.GroupDetailHomeFragment;
import com.app.connectin.Fragment.GroupDetailJoinRequestFragment;
import com.app.connectin.Interfaces.SelectedGroupFilterInterface;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.GroupDetailPOJO;
import com.app.connectin.pojo.LeaveGroupPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Receives group filter callbacks through SelectedGroupFilterInterface and passes itself to both
 * fragments it builds, so they can call back into it.
 */
public class GroupDetailActivity extends BaseActivity implements SelectedGroupFilterInterface {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * tabTitle and fragList are parallel lists: the title at index i labels the fragment at index
     * i in the TabPagerAdapter. Each layout branch replaces both together.
     */
    private ArrayList<String> tabTitle;
    private ArrayList<Fragment> fragList;
    private TabPagerAdapter tabPagerAdapter;
    private TextView tvName, tvMembers, tvDesc, tvAdminName, tvTagLine, tvStatus, tvDisplayMemberIcon;
    private ImageView ivGroupImg, ivAdminImg, ivEdit;
    private LinearLayout llVisitor, llMember;
    /**
     * Bold font loaded from assets in init; it is applied to the group name and to every custom
     * tab label.
     */
    private Typeface typeface;
    /**
     * Created in onCreate and again on each refresh in onResume, so every detail reload hands the
     * admin tab list a fresh instance. Only the admin layout puts it in a tab.
     */
    private GroupDetailJoinRequestFragment groupDetailJoinRequestFragment;
    /**
     * Built anew on every successful detail response. The invite button, joinGroup and
     * selectedGroupFilterVal all read it, so those paths need at least one finished load first.
     */
    private GroupDetailAdminMembersFragment groupDetailAdminMembersFragment;
    private FloatingActionButton fabRequestIcon;
    /**
     * Private "Prefs_ConnectIn" store. Every request reads "userID" from it, defaulting to an
     * empty string, and "language", defaulting to null.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Holds 1 or -1 as set in onCreate. Only the admin layout reads it, to open on the join
     * request tab at index 2.
     */
    private int extraValue;
    /**
     * Set when the admin opens the invite screen, so that returning to this screen reloads the
     * group.
     */
    private boolean refreshAll = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and init, because both look up views in it.
        setContentView(R.layout.activity_group_detail);
        setupToolbar();
        init();
        // The value 1 (an int, or the text "1" a push notification puts) makes the admin view open
        // on the join request tab. Any other value, or none, leaves the first tab selected.
        extraValue = "1".equals(String.valueOf(getIntent().getExtras().get("value"))) ? 1 : -1;
        // Built before CheckAdmin because the admin branch of its callback adds this instance as
        // the third tab.
        groupDetailJoinRequestFragment = new GroupDetailJoinRequestFragment(this, this);
        CheckAdmin();
    }
    /**
     * Binds every view field once; all later code assumes these references are non-null.
     */
    private void init() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        viewPager = findViewById(R.id.gd_vp);
        tabLayout = findViewById(R.id.gd_tabs);
        tvName = findViewById(R.id.gd_name);
        tvMembers = findViewById(R.id.gd_members);
        ivGroupImg = findViewById(R.id.gd_img);
        tvDesc = findViewById(R.id.gd_desc);
        tvAdminName = findViewById(R.id.gd_adminName);
        tvTagLine = findViewById(R.id.gd_adminTagLine);
        tvStatus = findViewById(R.id.gd_status);
        tvDisplayMemberIcon = findViewById(R.id.gd_ismember);
        ivAdminImg = findViewById(R.id.gd_adminIMG);
        ivEdit = findViewById(R.id.gd_pencil);
        llVisitor = findViewById(R.id.gd_llvisitor);
        llMember = findViewById(R.id.gd_llmembers);
        fabRequestIcon = findViewById(R.id.gd_request);
        tvName.setTypeface(typeface);
    }
    /**
     * Installs the toolbar as the action bar with a back icon that closes this screen.
     */
    private void setupToolbar()
    {
        Toolbar toolbar = findViewById(R.id.gd_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is cleared before reloading, so one return from the invite screen triggers
        // exactly one new fragment and one detail request.
        if(refreshAll) {
            refreshAll =  false;
            groupDetailJoinRequestFragment = new GroupDetailJoinRequestFragment(this, this);
            CheckAdmin();
        }
    }
    /**
     * Fetches the group details and builds the whole screen from the response. It runs from
     * onCreate and again from onResume after an invite, so each pass rebuilds the tabs and click
     * handlers from scratch.
     */
    private void CheckAdmin() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_GROUP_DETAIL;
        // keys and value are parallel lists, so the i-th key is sent with the i-th value. Adding
        // to one without the other would pair every later entry wrongly.
        final ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.GROUP_ID);
        value.add(getIntent().getExtras().getString("gid"));
        keys.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        // The response is parsed into GroupDetailPOJO. onResult then gets either that object or,
        // on failure, a message string.
        new ParseJSON(this, url, keys, value, GroupDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    final GroupDetailPOJO.GroupDetailPojoItem resultObj = ((GroupDetailPOJO) result).getGroupDetailPojoItem();
                    // When the service reports that the group no longer exists, the screen closes
                    // and shows a toast. The return stops any view from being filled for a missing
                    // group.
                    if(resultObj.getIsExists().equals("false"))
                    {
                        finish();
                        Toast.makeText(GroupDetailActivity.this, R.string.group_not_exists, Toast.LENGTH_LONG).show();
                        return;
                    }
                    tvName.setText(resultObj.getGroup_detail().getGroup_name());
                    // An empty logo URL falls back to a square letter tile in the group colour.
                    // For example, a group named "hiking" shows an upper-case "H". Otherwise Glide
                    // loads the logo, using the card placeholder while loading and on error.
                    if (resultObj.getGroup_detail().getGroup_logo().equals("")) {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .bold()
                                .toUpperCase()
                                .endConfig()
                                .buildRect(String.valueOf(resultObj.getGroup_detail().getGroup_name().charAt(0)), getResources().getColor(R.color.colorPrimaryGroup));
                        ivGroupImg.setImageDrawable(drawable);
                    } else
                        Glide.with(GroupDetailActivity.this)
                                .load(resultObj.getGroup_detail().getGroup_logo())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.placeholder_card_view)
                                        .error(R.drawable.placeholder_card_view))
                                .into(ivGroupImg);
                    tvMembers.setText(resultObj.getGroup_detail().getTotal_members()+" "+getString(R.string.members));
                    // The members fragment gets the admin flag, so it can act on its list as admin
                    // or as an ordinary viewer.
                    if (resultObj.getGroup_detail().getIsGroupAdmin().equals("true"))
                    {
                        groupDetailAdminMembersFragment = new GroupDetailAdminMembersFragment(GroupDetailActivity.this, true);
                    }
                    else {
                        groupDetailAdminMembersFragment = new GroupDetailAdminMembersFragment(GroupDetailActivity.this, false);
                    }
                    if (resultObj.getGroup_detail().getIsGroupAdmin().equals("true"))
                    {
                        // For an admin, the invite button is hidden on private groups and shown on
                        // every other status.
                        if(resultObj.getGroup_detail().getGroup_status().equals("private"))
                        {
                            fabRequestIcon.setVisibility(View.GONE);
                        }
                        else
                        {
                            fabRequestIcon.setVisibility(View.VISIBLE);
                        }
                        fabRequestIcon.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Marks the screen for a full reload in onResume once the invite
                                // screen returns.
                                refreshAll = true;
                                Intent intent = new Intent(GroupDetailActivity.this, GroupInvitePeopleActivity.class);
                                // Sends the member list the members fragment holds now under
                                // "extraextra", together with the group id.
                                intent.putParcelableArrayListExtra("extraextra", groupDetailAdminMembersFragment.getArrayList());
                                intent.putExtra("gid", getIntent().getExtras().getString("gid"));
                                startActivity(intent);
                            }
                        });
                        // The admin sees four tabs: newsfeed, members, join requests and about, at
                        // indices 0 to 3.
                        fragList = new ArrayList<>();
                        fragList.add(new GroupDetailHomeFragment());
                        fragList.add(groupDetailAdminMembersFragment);
                        fragList.add(groupDetailJoinRequestFragment);
                        fragList.add(new GroupDetailAboutFragment());
                        tabTitle = new ArrayList<>();
                        tabTitle.add(getString(R.string.tabTitleNewsfeed));
                        tabTitle.add(getString(R.string.members));
                        tabTitle.add(getString(R.string.joinRequest));
                        tabTitle.add(getString(R.string.about));
                        // A limit of 4 keeps every one of the four pages alive, so switching tabs
                        // does not rebuild the join request or members pages.
                        viewPager.setOffscreenPageLimit(4);
                        tvStatus.setVisibility(View.GONE);
                        llVisitor.setVisibility(View.GONE);
                        llVisitor.setPadding(0, 100,0,0);
                        llMember.setVisibility(View.VISIBLE);

                        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                        viewPager.setAdapter(tabPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);

                        tvDisplayMemberIcon.setVisibility(View.GONE);
                        // Index 2 is the join request tab in the admin list. It is chosen only
                        // after the adapter is attached, since the pager has no pages before that.
                        if (extraValue == 1) {
                            viewPager.setCurrentItem(2);
                        }
                        ivEdit.setVisibility(View.VISIBLE);
                        // Editing opens the group editor with the id under "intntGID" and closes
                        // this screen. Going back from the editor therefore skips these now stale
                        // details.
                        ivEdit.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Intent intent = new Intent(GroupDetailActivity.this, CreateGroupActivity.class);
                                intent.putExtra("intntGID",getIntent().getExtras().getString("gid"));
                                startActivity(intent);
                                finish();
                            }
                        });

                    } else {
                        ivEdit.setVisibility(View.GONE);
                        tvDesc.setText(resultObj.getGroup_detail().getGroup_description());
                        tvAdminName.setText(resultObj.getGroup_detail().getGroup_admin_fullname());
                        // A tagline of "false" hides the tagline view; the text is still set on
                        // it.
                        if(resultObj.getGroup_detail().getGroup_admin_tagline().equals("false")){
                            tvTagLine.setVisibility(View.GONE);
                        }
                        tvTagLine.setText(resultObj.getGroup_detail().getGroup_admin_tagline());
                        // With no profile image, a round letter avatar uses the first character of
                        // the admin's full name. For example, "maria" shows "M" on the primary
                        // colour.
                        if (resultObj.getGroup_detail().getGroup_admin_profile_image().equals("")) {
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .bold()
                                    .toUpperCase()
                                    .endConfig()
                                    .buildRound(String.valueOf(resultObj.getGroup_detail().getGroup_admin_fullname().charAt(0)), getResources().getColor(R.color.colorPrimary));
                            ivAdminImg.setImageDrawable(drawable);

                        } else
                            Glide.with(GroupDetailActivity.this)
                                    .load(resultObj.getGroup_detail().getGroup_admin_profile_image())
                                    .apply(RequestOptions.centerCropTransform()
                                            .placeholder(R.drawable.placeholder_card_view)
                                            .error(R.drawable.placeholder_card_view))
                                    .into(ivAdminImg);
                        // "leave_group" means the viewer is a member. They get three tabs
                        // (newsfeed, members, about) and a status text that leaves the group when
                        // tapped.
                        if(resultObj.getGroup_detail().getJoin_leave_status().equals("leave_group"))
                        {
                            fragList = new ArrayList<>();
                            fragList.add(new GroupDetailHomeFragment());
                            fragList.add(groupDetailAdminMembersFragment);
                            fragList.add(new GroupDetailAboutFragment());
                            tabTitle = new ArrayList<>();
                            tabTitle.add(getString(R.string.tabTitleNewsfeed));
                            tabTitle.add(getString(R.string.members));
                            tabTitle.add(getString(R.string.about));
                            viewPager.setOffscreenPageLimit(3);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText(R.string.leaveThisGroup);
                            llVisitor.setVisibility(View.GONE);
                            llMember.setVisibility(View.VISIBLE);

                            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                            viewPager.setAdapter(tabPagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);

                            tvDisplayMemberIcon.setVisibility(View.VISIBLE);
                            fabRequestIcon.setVisibility(View.GONE);
                            tvStatus.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    LeaveGroup();
                                }
                            });
                        }
                        // For "join_group" and "ask_to_join", the visitor panel and the floating
                        // button show. On a tap, the button reads the captured response status to
                        // pick the endpoint and action.
                        if(resultObj.getGroup_detail().getJoin_leave_status().equals("join_group") ||
                                resultObj.getGroup_detail().getJoin_leave_status().equals("ask_to_join"))
                        {
                            llVisitor.setPadding(0, 100,0,0);
                            llVisitor.setVisibility(View.VISIBLE);
                            llMember.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.GONE);
                            tvDisplayMemberIcon.setVisibility(View.GONE);
                            fabRequestIcon.setVisibility(View.VISIBLE);
                            fabRequestIcon.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if(resultObj.getGroup_detail().getJoin_leave_status().equals("join_group"))
                                    {
                                        // A direct join goes to the same endpoint as leaving. The
                                        // action string sent with it tells the two apart.
                                        joinGroup(ServiceURLs.URL_LEAVE_GROUP,getString(R.string.actJoinGroup));
                                    }
                                    if(resultObj.getGroup_detail().getJoin_leave_status().equals("ask_to_join"))
                                    {
                                        joinGroup(ServiceURLs.URL_ASk_TO_JOIN_GROUP,getString(R.string.actAskToJoin));
                                    }
                                }
                            });
                        }
                        // "withdraw_request" means a join request is pending. The status text
                        // withdraws it, and the floating button stays hidden.
                        if(resultObj.getGroup_detail().getJoin_leave_status().equals("withdraw_request"))
                        {
                            llVisitor.setVisibility(View.VISIBLE);
                            llMember.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvDisplayMemberIcon.setVisibility(View.GONE);
                            fabRequestIcon.setVisibility(View.GONE);
                            tvStatus.setText(R.string.valWithdraw);
                            tvStatus.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    WithdrawRequest();
                                }
                            });
                        }
                        // "group_rejected" shows the rejection text in the visitor panel. No new
                        // action is offered here.
                        if(resultObj.getGroup_detail().getJoin_leave_status().equals("group_rejected"))
                        {
                            llVisitor.setVisibility(View.VISIBLE);
                            llVisitor.setPadding(0, 100,0,0);
                            llMember.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvDisplayMemberIcon.setVisibility(View.GONE);
                            fabRequestIcon.setVisibility(View.GONE);
                            tvStatus.setText(R.string.valRejected);
                        }
                        // An empty status gives only the newsfeed and about tabs, with the member
                        // panel shown.
                        if(resultObj.getGroup_detail().getJoin_leave_status().equals(""))
                        {
                            fragList = new ArrayList<>();
                            fragList.add(new GroupDetailHomeFragment());
                            fragList.add(new GroupDetailAboutFragment());
                            tabTitle = new ArrayList<>();
                            tabTitle.add(getString(R.string.tabTitleNewsfeed));
                            tabTitle.add(getString(R.string.about));
                            tvStatus.setVisibility(View.GONE);
                            llVisitor.setVisibility(View.GONE);
                            llMember.setVisibility(View.VISIBLE);

                            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                            viewPager.setAdapter(tabPagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);

                            tvDisplayMemberIcon.setVisibility(View.VISIBLE);
                            fabRequestIcon.setVisibility(View.GONE);

                        }
                        // Styles the tab labels: the selected one black, the others in the
                        // unselected tab colour. It reads each tab's custom TextView and skips
                        // tabs that have none.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                TextView tab_view = (TextView) tab.getCustomView();
                                if (tab_view != null) {
                                    tab_view.setTypeface(typeface);
                                    tab_view.setTextColor(getResources().getColor(R.color.colorBlack));
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                TextView tab_view = (TextView) tab.getCustomView();
                                if (tab_view != null) {
                                    tab_view.setTypeface(typeface);
                                    tab_view.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                                }
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // Gives each tab its own TextView with the bold font, so the listener
                        // above has a view to restyle. Tab 0 starts black, matching the first page
                        // the pager shows.
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab != null) {
                                TextView tab_view = new TextView(GroupDetailActivity.this);
                                tab.setCustomView(tab_view);
                                tab_view.setTypeface(typeface);
                                tab_view.setTextColor(getResources().getColor(R.color.colorTabUnSelected));
                                tab_view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                tab_view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                tab_view.setText(tab.getText());
                                if (i == 0) {
                                    tab_view.setTypeface(typeface);
                                    tab_view.setTextColor(getResources().getColor(R.color.colorBlack));
                                }
                            }
                        }
                    }
                }
                else {
                    // On failure the result is the message string, shown as a short toast.
                    String msg = (String) result;
                    Toast.makeText(GroupDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Posts a join or ask-to-join action. url is the path relative to BASE_STRING, and action must
     * be one of the two join action strings, because the callback compares against them to choose
     * the new layout.
     */
    private void joinGroup(String url, final String action)
    {
        url = ServiceURLs.BASE_STRING + url;
        final ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.ACTION);
        value.add(action);
        keys.add(ServiceURLs.GROUP_ID);
        value.add(getIntent().getExtras().getString("gid"));
        keys.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, url, keys, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    // Other screens listening for these two broadcasts are told to refresh their
                    // group lists.
                    sendBroadcast(new Intent("refreshJoinFragment"));
                    sendBroadcast(new Intent("refreshGroupSearch"));
                    GeneralPOJO resultObj = (GeneralPOJO) result;
                    Toast.makeText(GroupDetailActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                    // After a direct join, the screen switches to the member layout of the
                    // "leave_group" branch: three tabs, a leave action on the status text, and the
                    // button hidden. It reuses the members fragment built by the last detail load.
                    if(action.equals(getString(R.string.actJoinGroup))) {
                        fragList = new ArrayList<>();
                        fragList.add(new GroupDetailHomeFragment());
                        fragList.add(groupDetailAdminMembersFragment);
                        fragList.add(new GroupDetailAboutFragment());
                        tabTitle = new ArrayList<>();
                        tabTitle.add(getString(R.string.tabTitleNewsfeed));
                        tabTitle.add(getString(R.string.members));
                        tabTitle.add(getString(R.string.about));
                        viewPager.setOffscreenPageLimit(3);
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(R.string.leaveThisGroup);
                        llVisitor.setVisibility(View.GONE);
                        llMember.setVisibility(View.VISIBLE);

                        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle);
                        viewPager.setAdapter(tabPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);

                        tvDisplayMemberIcon.setVisibility(View.VISIBLE);
                        fabRequestIcon.setVisibility(View.GONE);
                        tvStatus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                LeaveGroup();
                            }
                        });
                    }
                    // After asking to join, the screen switches to the pending layout of the
                    // "withdraw_request" branch. The status text then withdraws the request.
                    if(action.equals(getString(R.string.actAskToJoin)))
                    {
                        llVisitor.setVisibility(View.VISIBLE);
                        llMember.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        tvDisplayMemberIcon.setVisibility(View.GONE);
                        fabRequestIcon.setVisibility(View.GONE);
                        tvStatus.setText(R.string.valWithdraw);
                        tvStatus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                WithdrawRequest();
                            }
                        });
                    }

                }
                else {
                    String msg = (String) result;
                    Toast.makeText(GroupDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * Leaves the group through the join/leave endpoint with the leave action. On success the
     * screen switches to the visitor layout; the tabs built for the member are not replaced.
     */
    private void LeaveGroup()
    {
        final ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        String url= ServiceURLs.BASE_STRING +ServiceURLs.URL_LEAVE_GROUP;
        keys.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actLeaveGroup));
        keys.add(ServiceURLs.GROUP_ID);
        value.add(getIntent().getExtras().getString("gid"));
        keys.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, url, keys, value, LeaveGroupPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    sendBroadcast(new Intent("refreshJoinFragment"));
                    sendBroadcast(new Intent("refreshGroupSearch"));
                    final LeaveGroupPOJO resultObj = (LeaveGroupPOJO) result;
                    Toast.makeText(GroupDetailActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                    llVisitor.setPadding(0,100,0,0);
                    llVisitor.setVisibility(View.VISIBLE);
                    llMember.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.GONE);
                    tvDisplayMemberIcon.setVisibility(View.GONE);
                    fabRequestIcon.setVisibility(View.VISIBLE);
                    fabRequestIcon.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The leave response carries the next allowed status. The button asks
                            // to join or joins directly to match it, and does nothing for any
                            // other value.
                            if(resultObj.getJoinLeaveData().getJoin_leave_status().equals("ask_to_join"))
                            {
                                joinGroup(ServiceURLs.URL_ASk_TO_JOIN_GROUP, getString(R.string.actAskToJoin));
                            }
                            if(resultObj.getJoinLeaveData().getJoin_leave_status().equals("join_group"))
                            {
                                joinGroup(ServiceURLs.URL_LEAVE_GROUP, getString(R.string.actJoinGroup));

                            }
                        }
                    });

                }
                else {
                    String msg = (String) result;
                    Toast.makeText(GroupDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * Cancels a pending join request. On success it returns to the visitor layout with a button
     * that can only ask to join again.
     */
    private void WithdrawRequest() {
        final ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        String url= ServiceURLs.BASE_STRING +ServiceURLs.URL_WITHDRAW_REQUEST;
        keys.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actWithdrow));
        keys.add(ServiceURLs.GROUP_ID);
        value.add(getIntent().getExtras().getString("gid"));
        keys.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, url, keys, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    sendBroadcast(new Intent("refreshJoinFragment"));
                    sendBroadcast(new Intent("refreshGroupSearch"));
                    GeneralPOJO resultObj = (GeneralPOJO) result;
                    Toast.makeText(GroupDetailActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                    llVisitor.setPadding(0,100,0,0);
                    llVisitor.setVisibility(View.VISIBLE);
                    llMember.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.GONE);
                    tvDisplayMemberIcon.setVisibility(View.GONE);
                    fabRequestIcon.setVisibility(View.VISIBLE);
                    fabRequestIcon.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            joinGroup(ServiceURLs.URL_ASk_TO_JOIN_GROUP, getString(R.string.actAskToJoin));
                        }
                    });
                }
                else {
                    String msg = (String) result;
                    Toast.makeText(GroupDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void selectedGroupFilterVal(String filterValue) {
        groupDetailAdminMembersFragment.refreshData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
