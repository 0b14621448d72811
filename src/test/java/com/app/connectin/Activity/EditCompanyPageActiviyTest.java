package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.Store;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EditCompanyPageActiviyTest {
    private static final String DESCRIPTION = "We build tools. ".repeat(20);

    @Rule
    public StandIn standIn = new StandIn();

    private Store.Company company;

    private EditCompanyPageActiviy open() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        company = standIn.server.store().addCompany(ann.id, "Acme Labs");
        company.ownerEmailAddress = "info@acme.example";
        company.industryId = "1";
        company.companySizeId = "1";
        Intent intent = new Intent().putExtra("c_id", company.id).putExtra("isEdit", true);
        EditCompanyPageActiviy activity = Robolectric.buildActivity(EditCompanyPageActiviy.class, intent).setup().get();
        StandIn.waitForRequests();
        return activity;
    }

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

    private static void addLocation(Activity activity, String place) {
        activity.findViewById(R.id.ccpa_company_location).performClick();
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(search.getWindow().getDecorView()).setText(place);
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> true);
    }

    /** Picks a plain image in the chooser and lets the cropper crop it, as the user would. */
    private static void pickImage(Activity activity, int viewId) throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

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
        addLocation(activity, "5 Old Rd, Shelbyville");
        addLocation(activity, "1 Main St, Springfield");
        addLocation(activity, "9 Dock Rd, Harbor City");
        RecyclerView locations = activity.findViewById(R.id.location_rc);
        locations.measure(0, 0);
        locations.layout(0, 0, 1000, 5000);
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
        pickImage(activity, R.id.ccpa_cover_image);
        StandIn.waitForRequests();
        assertTrue(company.companyBanner.startsWith(standIn.server.baseUrl() + "uploads/"));

        pickImage(activity, R.id.ccpa_logo_image);
        activity.findViewById(R.id.ccpa_logo_remove).performClick();
        pickImage(activity, R.id.ccpa_logo_image);
        fill(activity, "www.acme.example", DESCRIPTION);
        addLocation(activity, "1 Main St, Springfield");
        activity.findViewById(R.id.ccpa_create).performClick();
        StandIn.waitForRequests();
        assertTrue(company.companyLogo.startsWith(standIn.server.baseUrl() + "uploads/"));
        assertTrue(company.companyBanner.startsWith(standIn.server.baseUrl() + "uploads/"));
        assertEquals("y", company.locations.get(0).headquarter);
    }

    @Test
    public void aShortDescriptionOrNoLocationIsCheckedBeforeSending() {
        EditCompanyPageActiviy activity = open();
        fill(activity, "www.acme.example", "Too short.");
        activity.findViewById(R.id.ccpa_create).performClick();
        assertEquals(activity.getString(R.string.str_invalid_desc),
                ((TextInputLayout) activity.findViewById(R.id.ccpa_company_desc_layout)).getError().toString());
        fill(activity, "www.acme.example", DESCRIPTION);
        activity.findViewById(R.id.ccpa_create).performClick();
        assertEquals(activity.getString(R.string.select_location), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", company.companyDescription);
    }
}
