/*
 * Backs a ViewPager with a fixed list of fragments returned by index, with optional tab titles
 * taken from a parallel list.
 */
package com.app.connectin.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/*viewpager Adapter*/
public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> frag;
    private ArrayList<String> title;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> frag) {
        super(fm);
        this.frag = frag;
    }

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> frag, ArrayList<String> title) {
        super(fm);
        this.frag = frag;
        this.title = title;
    }

    @Override
    public Fragment getItem(int i) {
        return frag.get(i);
    }

    @Override
    public int getCount() {
        return frag.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the two-argument constructor, title stays null and every tab title is empty;
        // otherwise title needs an entry for each fragment index.
        return title != null ? title.get(position) : "";
    }

}
