/*
 * Robolectric tests for editing a company page that Ann owns. open() seeds the company, an
 * accepted connection Bob who can be named as admin, and the edit intent, then waits for the page
 * to load. The helpers type values, pick spinner entries and add locations through the search
 * dialog. The tests save and check the store's company record, or check that validation stops the
 * save. The last test makes the industry list fail with 503 and then restores the normal handlers,
 * to check that the company's own industry survives the list arriving late.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import standin.CompanyHandlers;
import standin.Reply;
import standin.Store;

import java.util.Collections;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EditCompanyPageActiviyTest {
    /**
     * The text is 16 characters repeated 20 times, 320 characters with a trailing space. That is
     * why the save check compares against trim(), while "Too short." fails validation.
     */
    private static final String DESCRIPTION = "We build tools. ".repeat(20);

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * company and bob are set by open() and read by the assertions after the save.
     */
    private Store.Company company;
    private Store.User bob;

    /**
     * The company starts with industry and size id "1" and has no locations, and the admin field
     * needs Bob to be an accepted connection before he can be suggested.
     */
    private EditCompanyPageActiviy open() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        company = standIn.server.store().addCompany(ann.id, "Acme Labs");
        company.ownerEmailAddress = "info@acme.example";
        company.industryId = "1";
        company.companySizeId = "1";
        bob = standIn.server.store().addUser("Bob", "Ray", "bob@example.org");
        standIn.server.store().addConnection(ann.id, bob.id).accepted = true;
        Intent intent = new Intent().putExtra("c_id", company.id).putExtra("isEdit", true);
        // isEdit together with c_id opens the existing company rather than a blank form.
        EditCompanyPageActiviy activity = Robolectric.buildActivity(EditCompanyPageActiviy.class, intent).setup().get();
        StandIn.waitForRequests();
        return activity;
    }

    /**
     * A depth-first search that returns the first EditText it meets, or null when the tree has
     * none.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the location search dialog, types the place into its first EditText and confirms,
     * which adds one row to the location list.
     */
    private static void addLocation(Activity activity, String place) {
        activity.findViewById(R.id.ccpa_company_location).performClick();
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(search.getWindow().getDecorView()).setText(place);
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> true);
    }

    /**
     * Spinner positions start at 0. The save tests expect industry id "3" and size id "4", so
     * position 2 gives "3" and position 3 gives "4" with the lists the server returns.
     */
    private static void fill(Activity activity, String url, String description) {
        ((EditText) activity.findViewById(R.id.ccpa_company_url)).setText(url);
        ((EditText) activity.findViewById(R.id.ccpa_company_desc)).setText(description);
        ((Spinner) activity.findViewById(R.id.ccpa_industry_spinner)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.ccpa_company_size_spinner)).setSelection(3);
        StandIn.waitFor(() -> true);
    }

    @Test
    public void savesTheLoadedPageWithItsLocationsHeadquartersAndFoundingYear() {
        EditCompanyPageActiviy activity = open();
        assertEquals("Acme Labs", ((EditText) activity.findViewById(R.id.ccpa_company_name)).getText().toString());
        assertEquals("info@acme.example", ((EditText) activity.findViewById(R.id.ccpa_company_email)).getText().toString());
        fill(activity, "www.acme.example", DESCRIPTION);
        CreateGroupActivityTest.pickSuggestion(activity.findViewById(R.id.ccpa_compnay_admins), "Bob");
        // Rows are added in order: Shelbyville at index 0, Springfield at 1, Harbor City at 2.
        addLocation(activity, "5 Old Rd, Shelbyville");
        addLocation(activity, "1 Main St, Springfield");
        addLocation(activity, "9 Dock Rd, Harbor City");
        RecyclerView locations = activity.findViewById(R.id.location_rc);
        // The RecyclerView has no child views until it is measured and laid out. A height of 5000
        // leaves room for all three rows.
        locations.measure(0, 0);
        locations.layout(0, 0, 1000, 5000);
        // The headquarters tap on index 2, Harbor City, has to come before the removal of index 0,
        // because the removal shifts the rows. What remains is Springfield, then Harbor City as
        // headquarters.
        locations.getChildAt(2).findViewById(R.id.layout).performClick();
        locations.getChildAt(0).findViewById(R.id.csu_cancel).performClick();
        activity.findViewById(R.id.ccpa_year_found).performClick();
        Dialog yearPicker = ShadowDialog.getLatestDialog();
        ((NumberPicker) yearPicker.findViewById(R.id.numberPicker1)).setValue(2009);
        yearPicker.findViewById(R.id.btnOk).performClick();
        activity.findViewById(R.id.ccpa_create).performClick();
        StandIn.waitForRequests();

        assertTrue(activity.isFinishing());
        assertEquals("www.acme.example", company.websiteOfCompany);
        assertEquals(DESCRIPTION.trim(), company.companyDescription);
        assertEquals("2009", company.foundationYear);
        assertEquals(Collections.singletonList(bob.id), company.adminIds);
        assertEquals("3", company.industryId);
        assertEquals("4", company.companySizeId);
        assertEquals(2, company.locations.size());
        assertEquals("1 Main St, Springfield", company.locations.get(0).locationText);
        assertEquals("9 Dock Rd, Harbor City", company.locations.get(1).locationText);
        assertEquals("n", company.locations.get(0).headquarter);
        assertEquals("y", company.locations.get(1).headquarter);
    }

    @Test
    public void aBannerUploadsAtOnceAndALogoPickedAgainAfterRemovalIsSaved() throws Exception {
        EditCompanyPageActiviy activity = open();
        // The banner upload is checked before any save, so it must reach the store straight from
        // the pick.
        CropperPick.pick(activity, activity.findViewById(R.id.ccpa_cover_image));
        StandIn.waitForRequests();
        assertTrue(company.companyBanner.startsWith(standIn.server.baseUrl() + "uploads/"));

        CropperPick.pick(activity, activity.findViewById(R.id.ccpa_logo_image));
        // The logo is removed between two picks, so the check below shows that the second pick is
        // still uploaded on save.
        activity.findViewById(R.id.ccpa_logo_remove).performClick();
        CropperPick.pick(activity, activity.findViewById(R.id.ccpa_logo_image));
        fill(activity, "www.acme.example", DESCRIPTION);
        addLocation(activity, "1 Main St, Springfield");
        activity.findViewById(R.id.ccpa_create).performClick();
        StandIn.waitForRequests();
        assertTrue(company.companyLogo.startsWith(standIn.server.baseUrl() + "uploads/"));
        assertTrue(company.companyBanner.startsWith(standIn.server.baseUrl() + "uploads/"));
        // The single location was never tapped, yet it is saved as headquarters.
        assertEquals("y", company.locations.get(0).headquarter);
    }

    @Test
    public void aShortDescriptionOrNoLocationIsCheckedBeforeSending() {
        EditCompanyPageActiviy activity = open();
        fill(activity, "www.acme.example", "Too short.");
        activity.findViewById(R.id.ccpa_create).performClick();
        // The description error is expected on the TextInputLayout that wraps the field, not as a
        // toast.
        assertEquals(activity.getString(R.string.str_invalid_desc),
                ((TextInputLayout) activity.findViewById(R.id.ccpa_company_desc_layout)).getError().toString());
        fill(activity, "www.acme.example", DESCRIPTION);
        activity.findViewById(R.id.ccpa_create).performClick();
        assertEquals(activity.getString(R.string.select_location), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Both tries are stopped before anything is sent, so the description stays at the empty
        // value the store gave the new company.
        assertEquals("", company.companyDescription);
    }

    @Test
    public void anIndustryListThatCameLateKeepsTheCompanysIndustry() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        company = standIn.server.store().addCompany(ann.id, "Acme Labs");
        company.ownerEmailAddress = "info@acme.example";
        // The industry and size ids differ from the ones fill() would choose, so the check at the
        // end shows the late list did not replace industry "5".
        company.industryId = "5";
        company.companySizeId = "3";
        standIn.server.store().addLocation(company, "1 Main St, Springfield").headquarter = "y";
        // Every request to this route now gets a 503, so the industry list fails to load while the
        // page opens.
        standIn.server.route("api_new-create-edit-groups", "company_industry",
                request -> new Reply(503, "text/plain", "busy".getBytes()));
        Intent intent = new Intent().putExtra("c_id", company.id).putExtra("isEdit", true);
        EditCompanyPageActiviy activity = Robolectric.buildActivity(EditCompanyPageActiviy.class, intent).setup().get();
        StandIn.waitForRequests();
        assertEquals("Acme Labs", ((EditText) activity.findViewById(R.id.ccpa_company_name)).getText().toString());
        // The normal handlers are registered again before StandIn.confirm(), so any request that
        // follows reaches the working routes.
        new CompanyHandlers(standIn.server).register();
        StandIn.confirm();
        StandIn.waitFor(() -> true);
        ((EditText) activity.findViewById(R.id.ccpa_company_url)).setText("www.acme.example");
        ((EditText) activity.findViewById(R.id.ccpa_company_desc)).setText(DESCRIPTION);
        // fill() is not used here, so the spinners keep whatever the late list left in them.
        activity.findViewById(R.id.ccpa_create).performClick();
        StandIn.waitForRequests();

        assertTrue(activity.isFinishing());
        assertEquals("5", company.industryId);
    }
}
