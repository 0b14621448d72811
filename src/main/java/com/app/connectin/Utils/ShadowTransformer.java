package com.app.connectin.Utils;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Interfaces.CardAdapter;

/**
 * Raises the card in the middle of a card pager: while the pager scrolls, the card leaving the
 * middle sinks to the adapter's base elevation and the card arriving rises to MAX_ELEVATION_FACTOR
 * times it; with scaling on, the middle card is also shown SCALE_GAIN larger.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_GAIN = 0.1f;

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private boolean scalingEnabled;

    /**
     * Listens to the pager from here on, so it can be made before the pager gets its adapter.
     */
    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Turns the enlarging of the middle card on or off, applying it to the current card now.
     */
    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        CardView current = adapter.getCount() > 0 ? adapter.getCardViewAt(viewPager.getCurrentItem()) : null;
        if (current != null) {
            float scale = enable ? 1 + SCALE_GAIN : 1;
            current.setScaleX(scale);
            current.setScaleY(scale);
        }
    }

    /**
     * The cards are raised and scaled in onPageScrolled, not by page offset.
     */
    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * At offset 0 the card at position is fully raised; at 0.5 it and the next card are half way.
     * Every other card lies flat, also after a jump over several pages.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = adapter.getBaseElevation();
        for (int i = 0; i < adapter.getCount(); i++) {
            float raise = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            setCard(i, raise, baseElevation);
        }
    }

    /**
     * raise is 1 for the middle card and 0 for a card at its side.
     */
    private void setCard(int position, float raise, float baseElevation) {
        CardView card = adapter.getCardViewAt(position);
        if (card == null) {
            return;
        }
        if (scalingEnabled) {
            card.setScaleX(1 + SCALE_GAIN * raise);
            card.setScaleY(1 + SCALE_GAIN * raise);
        }
        card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * raise);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
