package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the Places SDK listener of the autocomplete widget.
 */
public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    /**
     * Called with Status.RESULT_CANCELED when the search is left without a place.
     */
    void onError(Status status);
}
