package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.Fragment.AppliedJobsFragment;
import com.app.connectin.Fragment.MyJobsFragment;
import com.app.connectin.Fragment.SavedJobsFragment;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Opened from the dashboard's jobs card. Tabs show the jobs the user posted, applied for and
 * saved; the button opens CreateJobActivity to post a new job, whose "refreshMyJobs" broadcast
 * reloads the my-jobs tab.
 */
public class JobActivity extends BaseActivity {

    private ArrayList<Fragment> fragList;
    private ArrayList<String> tabTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fabCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        setupToolbar();
        init();

        fabCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobActivity.this, CreateJobActivity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        tabLayout = findViewById(R.id.job_tabs);
        viewPager = findViewById(R.id.job_vp);
        fabCreate = findViewById(R.id.job_fabCreate);

        // Titles pair with fragments by index.
        fragList = new ArrayList<>();
        fragList.add(new MyJobsFragment());
        fragList.add(new AppliedJobsFragment());
        fragList.add(new SavedJobsFragment());

        tabTitle = new ArrayList<>();
        tabTitle.add(getString(R.string.tab_my_jobs));
        tabTitle.add(getString(R.string.tab_applied_jobs));
        tabTitle.add(getString(R.string.tab_saved_jobs));

        // Keeps all three pages alive, so no tab registers its refresh receiver twice by
        // recreating its view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.job_toolbar);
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
