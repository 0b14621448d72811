package com.app.connectin.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.connectin.Fragment.FollowingCompaniesFragment;
import com.app.connectin.Fragment.MyCompaniesFragment;
import com.app.connectin.R;

import java.util.ArrayList;

/**
 * Opened from the dashboard's companies card. Tabs show the company pages the user owns and the
 * companies the user follows; the button opens CreateCompanyActivity to start a new company page.
 */
public class CompanyActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tab_companioes);
    }

    @Override
    protected void addTabs(ArrayList<Fragment> fragList, ArrayList<String> tabTitle) {
        fragList.add(new MyCompaniesFragment());
        tabTitle.add(getString(R.string.tab_my_companies));
        fragList.add(new FollowingCompaniesFragment());
        tabTitle.add(getString(R.string.tab_following_companies));
    }

    @Override
    protected Class<?> createActivity() {
        return CreateCompanyActivity.class;
    }
}
