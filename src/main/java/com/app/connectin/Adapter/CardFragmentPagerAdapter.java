package com.app.connectin.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.connectin.Fragment.CardFragment;
import com.app.connectin.Interfaces.CardAdapter;

import java.util.ArrayList;

/**
 * Pages of membership plan cards, one CardFragment per plan, whose cards ShadowTransformer raises.
 */
public class CardFragmentPagerAdapter extends FragmentPagerAdapter implements CardAdapter {

    private ArrayList<CardFragment> fragments = new ArrayList<>();
    private float baseElevation;

    /**
     * The five lists are parallel, index i in each being the same plan; one page is made per name.
     */
    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, ArrayList<String> name,
                                    ArrayList<String> desc, ArrayList<String> inMails,
                                    ArrayList<String> price, ArrayList<String> planID) {
        super(fm);
        this.baseElevation = baseElevation;
        for (int i = 0; i < name.size(); i++) {
            fragments.add((CardFragment) CardFragment.getInstance(i, name, desc, inMails, price, planID));
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    /**
     * Null until the page's view is made.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The fragment manager may hand back a page it kept from before, so that one's card is used.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
