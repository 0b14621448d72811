package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.Fragment.FollowingCompaniesFragment;
import com.app.connectin.Fragment.MyCompaniesFragment;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Opened from the dashboard's companies card. Tabs show the company pages the user owns and the
 * companies the user follows; the button opens CreateCompanyActivity to start a new company page.
 */
public class CompanyActivity extends BaseActivity {

    private ArrayList<Fragment> fragList;
    private ArrayList<String> tabTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fabCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        setupToolbar();
        init();

        fabCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyActivity.this, CreateCompanyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        tabLayout = findViewById(R.id.cmp_tabs);
        viewPager = findViewById(R.id.cmp_vp);
        fabCreate = findViewById(R.id.cmp_fabCreate);

        // Titles pair with fragments by index.
        fragList = new ArrayList<>();
        fragList.add(new MyCompaniesFragment());
        fragList.add(new FollowingCompaniesFragment());

        tabTitle = new ArrayList<>();
        tabTitle.add(getString(R.string.tab_my_companies));
        tabTitle.add(getString(R.string.tab_following_companies));

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.cmp_toolbar);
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
