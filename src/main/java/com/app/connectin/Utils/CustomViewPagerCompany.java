/*
 * Makes the pager take its height from one chosen page view. measureCurrentView stores that view
 * and requests layout. onMeasure then measures the view with unbounded height and passes the
 * result to the pager as an exact height. Until a view is set, normal ViewPager measuring applies.
 */
package com.app.connectin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A custom ViewPager subclass that takes care of proper
 * measuring of your fragments inside ViewPager
 */
public class CustomViewPagerCompany extends ViewPager {

    /**
     * Set only through measureCurrentView; null means default measuring.
     */
    private View mCurrentView;

    public CustomViewPagerCompany(Context context) {
        super(context);
    }

    public CustomViewPagerCompany(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCurrentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // An UNSPECIFIED height lets the page report its full content height instead of being
        // clipped to the pager.
        mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));

        int height = mCurrentView.getMeasuredHeight();
        // Clamps negative measurements to zero so the exact spec is never built from a negative
        // size.
        if (height <= 0) {
            height = 0;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        requestLayout();
    }

    public int measureFragment(View view) {
        if (view == null) {
            return 0;
        }

        // Passing 0 for both specs measures with unspecified width and height. onMeasure does not
        // use this helper, and a null view gives 0.
        view.measure(0, 0);

        return view.getMeasuredHeight();
    }
}
