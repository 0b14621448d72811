/*
 * Tests the company rows of the search result page, opened with "from" set to "company" through
 * the helpers of SearchResultPageActivityTest. One test follows and unfollows with separate views.
 * The other checks that a company with an empty name still gets a row.
 */
package com.app.connectin.Adapter;

import static com.app.connectin.Activity.SearchResultPageActivityTest.open;
import static com.app.connectin.Activity.SearchResultPageActivityTest.press;
import static com.app.connectin.Activity.SearchResultPageActivityTest.list;
import static com.app.connectin.Activity.SearchResultPageActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SRPCompaniesAdapterTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void followAndUnfollowACompany() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company acme = standIn.server.store().addCompany("0", "Acme");
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "company"));
        // Follow and unfollow are two views, ccsrp_tvFollow and ccsrp_tvUnFollow, and each press
        // is checked against acme.followerIds.
        press(activity, R.id.fcsrp_rc, R.id.ccsrp_tvFollow, false);
        assertTrue(acme.followerIds.contains(ann.id));
        press(activity, R.id.fcsrp_rc, R.id.ccsrp_tvUnFollow, false);
        assertFalse(acme.followerIds.contains(ann.id));
    }

    @Test
    public void aCompanyWithAnEmptyNameIsListed() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        standIn.server.store().addCompany(ann.id, "");
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "company"));
        // Asks for row 0 before reading its text, so the test stops there if the company is left
        // out of the list.
        StandIn.row(list(activity, R.id.fcsrp_rc), 0, R.id.ccsrp_company_name);
        assertEquals("", rowText(list(activity, R.id.fcsrp_rc), 0, R.id.ccsrp_company_name));
    }
}
