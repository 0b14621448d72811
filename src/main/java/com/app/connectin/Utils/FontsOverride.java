/*
 * Holds only a private tag constant and declares no other members.
 */
package com.app.connectin.Utils;

public class FontsOverride {

    private final static String TAG = FontsOverride.class.getSimpleName();
}
