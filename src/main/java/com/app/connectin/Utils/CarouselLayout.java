package com.app.connectin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The card of a carousel page, scaled as a whole while the pager scrolls, so the centred page
 * shows larger than its neighbours.
 */
public class CarouselLayout extends LinearLayout {

    public CarouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales width and height alike about the centre; 1 is the laid-out size.
     */
    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
