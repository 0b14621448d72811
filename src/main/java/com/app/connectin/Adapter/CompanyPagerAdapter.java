/*
 * Serves a fixed list of fragments to a ViewPager, with tab titles matched by index. Each time a
 * different page becomes primary, it asks the hosting pager to re-measure itself to that page's
 * view. getPageTitle needs tabTitle to have an entry for every fragment position.
 */
package com.app.connectin.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.connectin.Utils.CustomViewPagerCompany;

import java.util.List;

/*
Fragment Adapter for the company pager; the pager is re-measured to the current page
 */

public class CompanyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> tabTitle;
    private int mCurrentPosition = -1;

    public CompanyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabTitle) {
        super(fm);
        this.fragments = fragments;
        this.tabTitle = tabTitle;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        //get the current item and measure it

        if (position!=mCurrentPosition){
            Fragment fragment = (Fragment) object;
            // The container is cast, so this adapter must be attached to a CustomViewPagerCompany.
            CustomViewPagerCompany pager = (CustomViewPagerCompany)container;
            if (fragment != null && fragment.getView()!=null){
                mCurrentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }

    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle.get(position);
    }

}
