package com.app.connectin.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.connectin.Fragment.AppliedJobsFragment;
import com.app.connectin.Fragment.MyJobsFragment;
import com.app.connectin.Fragment.SavedJobsFragment;
import com.app.connectin.R;

import java.util.ArrayList;

/**
 * Opened from the dashboard's jobs card. Tabs show the jobs the user posted, applied for and
 * saved; the button opens CreateJobActivity to post a new job, whose "refreshMyJobs" broadcast
 * reloads the my-jobs tab.
 */
public class JobActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tab_jobs);
    }

    @Override
    protected void addTabs(ArrayList<Fragment> fragList, ArrayList<String> tabTitle) {
        fragList.add(new MyJobsFragment());
        tabTitle.add(getString(R.string.tab_my_jobs));
        fragList.add(new AppliedJobsFragment());
        tabTitle.add(getString(R.string.tab_applied_jobs));
        fragList.add(new SavedJobsFragment());
        tabTitle.add(getString(R.string.tab_saved_jobs));
    }

    @Override
    protected Class<?> createActivity() {
        return CreateJobActivity.class;
    }
}
