/*
 * Exercises CreateCompanyActivity. The create helper fills name, email, the industry and size
 * spinners and the terms checkbox, clicks create and waits. The tests then read the company from
 * the store, or the rejection from errors and toasts. Name suggestions come from the signed-in
 * user's experiences and bring that company's industry and size into the request. A successful
 * create opens EditCompanyPageActiviy for the new company and finishes this screen.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Refused;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CreateCompanyActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private CreateCompanyActivity create(String name, String email, boolean terms) {
        CreateCompanyActivity activity = Robolectric.buildActivity(CreateCompanyActivity.class).setup().get();
        // Waiting after setup lets the screen's start-up requests finish before the form is
        // filled; the suggestion tests depend on the same wait.
        StandIn.waitForRequests();
        ((EditText) activity.findViewById(R.id.cc_company_name)).setText(name);
        ((EditText) activity.findViewById(R.id.cc_company_email)).setText(email);
        ((Spinner) activity.findViewById(R.id.cc_industry_spinner)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.cc_company_size_spinner)).setSelection(2);
        ((CheckBox) activity.findViewById(R.id.cc_checkbox)).setChecked(terms);
        activity.findViewById(R.id.cc_create).performClick();
        StandIn.waitForRequests();
        return activity;
    }

    @Test
    public void createsTheCompanyWithTheChosenIndustryAndSizeAndOpensItsEditor() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        CreateCompanyActivity activity = create("Acme Labs", "info@acme.example", true);
        Store.Company company = standIn.server.store().companies.get(0);
        assertEquals("Acme Labs", company.name);
        assertEquals(ann.id, company.ownerId);
        assertEquals("info@acme.example", company.ownerEmailAddress);
        assertEquals("2", company.industryId);
        assertEquals("3", company.companySizeId);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCompanyPageActiviy.class.getName(), next.getComponent().getClassName());
        // The new company's id reaches the editor in the "company_id" extra.
        assertEquals(company.id, next.getStringExtra("company_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestsTheCompaniesOfMyExperienceWithTheirIndustryAndSize() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Experience experience = standIn.server.store().addExperience(ann);
        experience.companyName = "Globex";
        experience.companyIndustryId = "4";
        experience.companySizeId = "5";
        CreateCompanyActivity activity = Robolectric.buildActivity(CreateCompanyActivity.class).setup().get();
        StandIn.waitForRequests();
        AutoCompleteTextView name = activity.findViewById(R.id.cc_company_name);
        // The only experience's company is the first suggestion before anything is typed, so the
        // adapter is filled from the experiences when the screen opens.
        assertEquals("Globex", name.getAdapter().getItem(0).toString());
        ListView shown = new ListView(activity);
        shown.setAdapter(name.getAdapter());
        name.setText("Globex");
        // Picking the suggestion carries industry "4" and size "5" from the experience into the
        // created company.
        name.getOnItemClickListener().onItemClick(shown, null, 0, 0);
        ((EditText) activity.findViewById(R.id.cc_company_email)).setText("info@globex.example");
        ((CheckBox) activity.findViewById(R.id.cc_checkbox)).setChecked(true);
        activity.findViewById(R.id.cc_create).performClick();
        StandIn.waitForRequests();
        Store.Company company = standIn.server.store().companies.get(0);
        assertEquals("Globex", company.name);
        assertEquals("4", company.industryId);
        assertEquals("5", company.companySizeId);
    }

    @Test
    public void aNameTypedAfterPickingASuggestionIsSentWithoutItsCompanyId() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Experience experience = standIn.server.store().addExperience(ann);
        experience.companyName = "Globex";
        experience.companyIndustryId = "4";
        experience.companySizeId = "5";
        experience.companyId = standIn.server.store().addCompany(standIn.member("Cy", "Ng").id, "Globex").id;
        // A one-element array lets the lambda record the parameter; it starts as "unset", so a
        // null afterwards shows that the handler ran and found no company_id.
        String[] sent = {"unset"};
        // The create route is replaced for this test: it captures company_id and then refuses with
        // "Held.", so nothing is created and that text becomes the toast.
        standIn.server.route("api_new-create-company", request -> {
            sent[0] = request.param("company_id");
            throw new Refused("Held.");
        });
        CreateCompanyActivity activity = Robolectric.buildActivity(CreateCompanyActivity.class).setup().get();
        StandIn.waitForRequests();
        AutoCompleteTextView name = activity.findViewById(R.id.cc_company_name);
        ListView shown = new ListView(activity);
        shown.setAdapter(name.getAdapter());
        name.setText("Globex");
        name.getOnItemClickListener().onItemClick(shown, null, 0, 0);
        // Retyping a different name after the pick must leave the experience's company id out of
        // the request.
        name.setText("Initech");
        ((EditText) activity.findViewById(R.id.cc_company_email)).setText("info@initech.example");
        ((CheckBox) activity.findViewById(R.id.cc_checkbox)).setChecked(true);
        activity.findViewById(R.id.cc_create).performClick();
        StandIn.waitForRequests();
        assertEquals("Held.", ShadowToast.getTextOfLatestToast());
        assertNull(sent[0]);
    }

    @Test
    public void emptyNameAndUnacceptedTermsAreCheckedAndATakenNameIsRefused() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        CreateCompanyActivity activity = create("", "info@acme.example", true);
        assertEquals(activity.getString(R.string.company_name_cant_empty),
                ((TextInputLayout) activity.findViewById(R.id.cc_company_name_layout)).getError().toString());
        create("Acme Labs", "info@acme.example", false);
        // With the terms box unchecked, the create is refused with the terms string as a toast.
        assertEquals(activity.getString(R.string.terms), ShadowToast.getTextOfLatestToast());
        standIn.server.store().addCompany(ann.id, "Acme Labs");
        // A name that already exists in the store is refused by the server, and the count of 1
        // shows that no second company was added.
        create("Acme Labs", "info@acme.example", true);
        assertEquals("A company page named Acme Labs already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.store().companies.size());
    }
}
