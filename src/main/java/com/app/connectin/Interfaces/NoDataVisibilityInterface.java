/*
 * Single-method callback that passes one int to the implementer's visibility handler.
 */
package com.app.connectin.Interfaces;

public interface NoDataVisibilityInterface {

    void setDataVisibility(int rvpovalue);

}
