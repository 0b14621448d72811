package com.app.connectin.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.connectin.Fragment.JoinedGroupsFragment;
import com.app.connectin.Fragment.MyGroupsFragment;
import com.app.connectin.R;

import java.util.ArrayList;

/**
 * Opened from the dashboard's groups card. Tabs show the groups the user created and the groups
 * the user joined; the button opens CreateGroupActivity in create mode (no "intntGID" extra),
 * whose "refreshFragment" broadcast reloads the my-groups tab.
 */
public class GroupsActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tab_group);
    }

    @Override
    protected void addTabs(ArrayList<Fragment> fragList, ArrayList<String> tabTitle) {
        fragList.add(new MyGroupsFragment());
        tabTitle.add(getString(R.string.tab_my_groups));
        fragList.add(new JoinedGroupsFragment());
        tabTitle.add(getString(R.string.tab_joined_groups));
    }

    @Override
    protected Class<?> createActivity() {
        return CreateGroupActivity.class;
    }
}
