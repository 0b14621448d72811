package com.app.connectin.Utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels of the device's screen.
 */
public class PixelUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
