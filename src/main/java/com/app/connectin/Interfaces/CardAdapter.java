/*
 * Gives a caller indexed card views, their count and a base elevation value.
 */
package com.app.connectin.Interfaces;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
