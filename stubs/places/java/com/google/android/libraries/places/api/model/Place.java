package com.google.android.libraries.places.api.model;

/**
 * Stand-in for a Places SDK place: a place the user typed (see AutocompleteSupportFragment), of
 * which the app reads the address.
 */
public final class Place {

    /**
     * The place data a caller asks the autocomplete widget for.
     */
    public enum Field {
        ID,
        NAME,
        ADDRESS
    }

    private final String address;

    /**
     * address is null when ADDRESS was not among the requested fields.
     */
    public Place(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
