package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * A dashboard section: a toolbar with back, the section's fragments in tabs, and a button that
 * opens the screen creating a new item of the section.
 */
public abstract class TabsActivity extends BaseActivity {

    /** Fills the tabs: each fragment with the title at the same index. */
    protected abstract void addTabs(ArrayList<Fragment> fragList, ArrayList<String> tabTitle);

    /** The screen the create button opens. */
    protected abstract Class<?> createActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        Toolbar toolbar = findViewById(R.id.tabs_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ArrayList<Fragment> fragList = new ArrayList<>();
        ArrayList<String> tabTitle = new ArrayList<>();
        addTabs(fragList, tabTitle);
        ViewPager viewPager = findViewById(R.id.tabs_vp);
        // Keeps every page alive, so no tab registers its refresh receiver twice by recreating
        // its view.
        viewPager.setOffscreenPageLimit(fragList.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragList, tabTitle));
        ((TabLayout) findViewById(R.id.tabs_tabs)).setupWithViewPager(viewPager);

        ((FloatingActionButton) findViewById(R.id.tabs_fabCreate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TabsActivity.this, createActivity()));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
