package com.app.connectin.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.connectin.R;

/**
 * A seek bar with two thumbs that select a range of whole numbers, each thumb's value written
 * above it. Dragging moves the thumb nearest to the touch; the minimum never passes the maximum.
 */
public class RangeSeekBar extends View {

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;
    /**
     * Both thumbs lie under the touch; the first move picks the one in its direction.
     */
    private static final int EITHER_THUMB = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final float textGap;
    private final int trackColor;
    private final int rangeColor;
    private int textAboveThumbsColor = Color.BLACK;

    private int rangeMin = 0;
    private int rangeMax = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    private int pressedThumb = NO_THUMB;
    private float downX;

    public RangeSeekBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 4 * density;
        textGap = 4 * density;
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        trackColor = ContextCompat.getColor(context, R.color.colorGray);
        rangeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Sets the bounds and selects the whole range.
     */
    public void setRangeValues(int min, int max) {
        rangeMin = min;
        rangeMax = max;
        selectedMin = min;
        selectedMax = max;
        invalidate();
    }

    /**
     * Kept between the range's minimum and the selected maximum.
     */
    public void setSelectedMinValue(int value) {
        selectedMin = Math.max(rangeMin, Math.min(value, selectedMax));
        invalidate();
    }

    /**
     * Kept between the selected minimum and the range's maximum.
     */
    public void setSelectedMaxValue(int value) {
        selectedMax = Math.min(rangeMax, Math.max(value, selectedMin));
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    public void setTextAboveThumbsColor(int color) {
        textAboveThumbsColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = (int) Math.ceil(getPaddingTop() + metrics.descent - metrics.ascent + textGap
                + 2 * thumbRadius + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textBaseline = getPaddingTop() - metrics.ascent;
        float lineY = getPaddingTop() + metrics.descent - metrics.ascent + textGap + thumbRadius;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);

        paint.setColor(trackColor);
        canvas.drawRect(left(), lineY - lineHeight / 2, right(), lineY + lineHeight / 2, paint);
        paint.setColor(rangeColor);
        canvas.drawRect(minX, lineY - lineHeight / 2, maxX, lineY + lineHeight / 2, paint);
        canvas.drawCircle(minX, lineY, thumbRadius, paint);
        canvas.drawCircle(maxX, lineY, thumbRadius, paint);

        paint.setColor(textAboveThumbsColor);
        canvas.drawText(String.valueOf(selectedMin), minX, textBaseline, paint);
        canvas.drawText(String.valueOf(selectedMax), maxX, textBaseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A sheet or list around the bar would otherwise take the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                pressedThumb = toMin < toMax ? MIN_THUMB : toMax < toMin ? MAX_THUMB : EITHER_THUMB;
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == EITHER_THUMB && x != downX) {
                    pressedThumb = x < downX ? MIN_THUMB : MAX_THUMB;
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (pressedThumb == MIN_THUMB) {
            setSelectedMinValue(xToValue(x));
        } else if (pressedThumb == MAX_THUMB) {
            setSelectedMaxValue(xToValue(x));
        }
    }

    /**
     * The track runs between the paddings, inset by a thumb radius so the thumbs fit.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(int value) {
        if (rangeMax == rangeMin) {
            return left();
        }
        return left() + (right() - left()) * (value - rangeMin) / (rangeMax - rangeMin);
    }

    private int xToValue(float x) {
        float fraction = (right() > left()) ? (x - left()) / (right() - left()) : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        return rangeMin + Math.round(fraction * (rangeMax - rangeMin));
    }
}
