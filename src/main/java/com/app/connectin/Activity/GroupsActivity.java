package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.Fragment.JoinedGroupsFragment;
import com.app.connectin.Fragment.MyGroupsFragment;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Opened from the dashboard's groups card. Tabs show the groups the user created and the groups
 * the user joined; the button opens CreateGroupActivity in create mode (no "intntGID" extra),
 * whose "refreshFragment" broadcast reloads the my-groups tab.
 */
public class GroupsActivity extends BaseActivity {

    private ArrayList<Fragment> fragList;
    private ArrayList<String> tabTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fabCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        setupToolbar();
        init();

        fabCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupsActivity.this, CreateGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        tabLayout = findViewById(R.id.grp_tabs);
        viewPager = findViewById(R.id.grp_vp);
        fabCreate = findViewById(R.id.grp_fabCreate);

        // Titles pair with fragments by index.
        fragList = new ArrayList<>();
        fragList.add(new MyGroupsFragment());
        fragList.add(new JoinedGroupsFragment());

        tabTitle = new ArrayList<>();
        tabTitle.add(getString(R.string.tab_my_groups));
        tabTitle.add(getString(R.string.tab_joined_groups));

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.grp_toolbar);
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
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
