/*
 * Robolectric tests for CompanyActivity, which lists the signed-in member's own companies in
 * fmc_rc and the companies she follows in ffc_rc. open stores Ann as owner of Acme Labs and
 * follower of Bob's Beta Corp, then starts the activity. row lays a list out and returns its first
 * item view, and confirm presses the positive button of the latest AlertDialog and waits. The
 * tests cover navigation from a row, paging of owned companies, deleting and unfollowing, and a
 * delete that is refused once Ann is no longer the owner.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store.User ann;
    private Store.Company acme;
    private Store.Company beta;
    /**
     * Set by open and replaced in the paging test, so row and confirm always act on the activity
     * built most recently.
     */
    private CompanyActivity activity;

    /** Ann owns Acme Labs and follows Beta Corp, and opens her companies. */
    private void open() {
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.server.store().addUser("Bob", "Ray", "bob@example.org");
        acme = standIn.server.store().addCompany(ann.id, "Acme Labs");
        acme.websiteOfCompany = "www.acme.example";
        beta = standIn.server.store().addCompany(bob.id, "Beta Corp");
        beta.followerIds.add(ann.id);
        activity = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        StandIn.waitForRequests();
    }

    /**
     * Lays the list out at 1000 by 2000 on every call, so the first holder reflects the current
     * data even after rows change.
     */
    private View row(int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Waits after pressing so the request started by the dialog has been answered before any
     * assertion.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForRequests();
    }

    /**
     * On a followed company's row, cfc_edit is hidden. On an owned row, the name opens
     * CompanyDetailPageActivity, the edit icon opens EditCompanyPageActiviy (both with the id
     * under c_id), and the URL starts an activity with the raw website under web_url.
     */
    @Test
    public void listsMyCompaniesAndTheOnesIFollowAndOpensThem() {
        open();
        assertEquals("Acme Labs", ((TextView) row(R.id.fmc_rc).findViewById(R.id.cfc_company_name)).getText().toString());
        assertEquals("www.acme.example", ((TextView) row(R.id.fmc_rc).findViewById(R.id.cfc_company_url)).getText().toString());
        assertEquals("Beta Corp", ((TextView) row(R.id.ffc_rc).findViewById(R.id.cfc_company_name)).getText().toString());
        assertEquals(View.GONE, row(R.id.ffc_rc).findViewById(R.id.cfc_edit).getVisibility());

        row(R.id.fmc_rc).findViewById(R.id.cfc_company_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(acme.id, page.getStringExtra("c_id"));
        row(R.id.fmc_rc).findViewById(R.id.cfc_edit).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCompanyPageActiviy.class.getName(), editor.getComponent().getClassName());
        assertEquals(acme.id, editor.getStringExtra("c_id"));
        row(R.id.fmc_rc).findViewById(R.id.cfc_company_url).performClick();
        assertEquals("www.acme.example", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }

    /**
     * Ann now owns 12 companies, Acme plus 11. A fresh activity shows a first page of 10, and
     * scrolling far down in a 1000 pixel list loads the remaining 2.
     */
    @Test
    public void myCompaniesLoadTheNextPageAtTheEndOfTheList() {
        open();
        for (int i = 0; i < 11; i++) {
            standIn.server.store().addCompany(ann.id, "Company " + i);
        }
        // A new activity is built because the one from open loaded its list before the 11
        // companies were added.
        activity = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = activity.findViewById(R.id.fmc_rc);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /**
     * Deleting Ann's only company empties fmc_rc and shows no_data_company; unfollowing Beta
     * removes Ann from its followers and empties ffc_rc. Both actions go through the confirmation
     * dialog.
     */
    @Test
    public void deletesMyCompanyAndUnfollowsAnother() {
        open();
        row(R.id.fmc_rc).findViewById(R.id.cfc_cancel).performClick();
        confirm();
        assertFalse(standIn.server.store().companies.contains(acme));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_company).getVisibility());

        row(R.id.ffc_rc).findViewById(R.id.cfc_cancel).performClick();
        confirm();
        assertTrue(beta.followerIds.isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.ffc_rc)).getAdapter().getItemCount());
    }

    /**
     * Bob is made the owner after the list has loaded, so the delete control is still offered. The
     * refusal comes back as a toast naming the company, and Acme stays stored.
     */
    @Test
    public void onlyAnAdminMayDeleteACompany() {
        open();
        acme.ownerId = beta.ownerId;
        row(R.id.fmc_rc).findViewById(R.id.cfc_cancel).performClick();
        confirm();
        assertEquals("Only the admins of Acme Labs may do this.", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.store().companies.contains(acme));
    }
}
