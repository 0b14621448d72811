/*
 * Callback that passes five company filter values, all as strings, in a fixed order.
 */
package com.app.connectin.Interfaces;

public interface SelectedCompanyFilterInterface {

    void selectedCompanyFilterVal(String url, String industryName, String size, String locationTitle, String followVal);

}
