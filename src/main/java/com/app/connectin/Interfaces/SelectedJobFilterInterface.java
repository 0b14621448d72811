/*
 * Callback that passes five job filter strings, in an order that implementers must match.
 */
package com.app.connectin.Interfaces;

public interface SelectedJobFilterInterface {

    void selectedJobFilterVal(String jobTitleVal, String jobLocationVal, String jobCategoryVal, String jobTypeVal,String jobPostedVal);

}
