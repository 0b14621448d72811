/*
 * Callback that passes five people filter strings in name, location, company, industry, school
 * order.
 */
package com.app.connectin.Interfaces;

public interface SelectedPeopleFilterInterface {

    void selectedPeopleFilterVal(String nameValue, String locationValue, String companyValue, String industryValue, String schoolValue);

}
