/*
 * Callback that passes a single group type string chosen as a filter.
 */
package com.app.connectin.Interfaces;

public interface SelectedGroupFilterInterface {

    void selectedGroupFilterVal(String groupType);

}
