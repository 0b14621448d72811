/*
 * Feeds a ViewPager with membership plan fragments laid out as a looping carousel and scales pages
 * while they scroll. The page count is the plan count times LOOPS, and getItem folds each page
 * position back to a plan index with a modulo, so the plans repeat. During a swipe, onPageScrolled
 * finds the current and next fragments by the tag FragmentPagerAdapter gives them. It shrinks one
 * and grows the other between BIG_SCALE and SMALL_SCALE.
 */
package com.app.connectin.Adapter;

import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Activity.MembershipPlansActivity;
import com.app.connectin.Fragment.MembershipPlansFragment;
import com.app.connectin.R;
import com.app.connectin.Utils.CarouselLayout;

import java.util.ArrayList;

public class MembershipPlansPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public static final float BIG_SCALE = 1.5f;
    public static final float SMALL_SCALE = 1.2f;
    /**
     * Equal to 0.3, the full amount a page grows or shrinks over one complete swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private float scale;
    private FragmentManager fragmentManager;
    private MembershipPlansActivity context;
    private ArrayList<String > arrName= new ArrayList<>();
    private ArrayList<String > arrDesc= new ArrayList<>();
    private ArrayList<String > arrInMails= new ArrayList<>();
    private ArrayList<String > arrPrice= new ArrayList<>();
    TypedValue outValue=new TypedValue();

    public MembershipPlansPagerAdapter(MembershipPlansActivity context, FragmentManager fm, ArrayList<String> arrName, ArrayList<String> arrDesc, ArrayList<String> arrInMails, ArrayList<String> arrPrice) {
        super(fm);
        fragmentManager = fm;
        this.context = context;
        this.arrName = arrName;
        this.arrDesc = arrDesc;
        this.arrInMails = arrInMails;
        this.arrPrice = arrPrice;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Only the page at FIRST_PAGE starts large; the scale is chosen from the unfolded
            // position, before the modulo below.
            if (position == MembershipPlansActivity.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }
            // Example: with count 3, page 7 shows plan 7 % 3 = 1.
            position = position % MembershipPlansActivity.count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MembershipPlansFragment.newInstance(context, position, scale, arrName, arrDesc, arrInMails, arrPrice);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            count = MembershipPlansActivity.count * MembershipPlansActivity.LOOPS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            float realCurrentPosition;
            float nextPosition;
            // The last page is skipped because it has no next page to scale.
            if (positionOffset >= 0f && positionOffset <= 1f && position < getCount() - 1) {
                realCurrentPosition = position;
                nextPosition = realCurrentPosition + 1;

                CarouselLayout currentContainer = getRootView(position);
                CarouselLayout nextContainer = getRootView((int) nextPosition);

                // Example: positionOffset 0.5 gives 0.15, so both pages sit at 1.35; at offset 1
                // the current page reaches 1.2 and the next 1.5.
                float currentScale = DIFF_SCALE * positionOffset;
                currentContainer.setScaleBoth(BIG_SCALE - currentScale);
                nextContainer.setScaleBoth(SMALL_SCALE + currentScale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private CarouselLayout getRootView(int position) {
        return (CarouselLayout)
                fragmentManager.findFragmentByTag(getFragmentTag(position))
                        .getView().findViewById(R.id.cvmp_carousel);
    }

    private String getFragmentTag(int position) {
        // Matches the tag FragmentPagerAdapter assigns: the pager view's id plus the item id,
        // which defaults to the position.
        return "android:switcher:" + context.viewPager.getId() + ":"
                + position;
    }
}
