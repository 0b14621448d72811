/*
 * Exercises MyProfileActivity against the StandIn store: it shows the header and the experience,
 * education, skill and language lists, adds and removes entries, and replaces the photo and banner
 * through the cropper. It also edits an education or an experience in its dialog. The setup signs
 * Ann in and keeps the store. Helpers add a full experience or education to her, and open builds
 * the screen and waits for its requests before a test reads it. Each form dialog is found among
 * all shown dialogs by a view that only that form has.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept from setup so tests can add entries for Ann and then read back what the screen saved.
     */
    private Store store;
    private Store.User ann;

    @Before
    public void member() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
    }

    private MyProfileActivity open() {
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        StandIn.waitForRequests();
        return screen;
    }

    /**
     * Adds a March 2019 to May 2021 experience marked as the headline, which the screen shows as
     * "Baker at Pain SA" with a start of "Mar 2019".
     */
    private Store.Experience baker() {
        Store.Experience job = store.addExperience(ann);
        job.jobTitle = "Baker";
        job.companyName = "Pain SA";
        job.fromMonth = "3";
        job.fromYear = "2019";
        job.toMonth = "5";
        job.toYear = "2021";
        job.isHeadline = "y";
        return job;
    }

    /**
     * Adds a 2010 to 2013 education. The edit test changes its degree and end year and checks that
     * the other fields are kept.
     */
    private Store.Education school() {
        Store.Education school = store.addEducation(ann);
        school.universityName = "Lyon University";
        school.degreeName = "Bachelor";
        school.fieldOfStudy = "Chemistry";
        school.gradeOrPercentage = "A";
        school.fromYear = "2010";
        school.toYear = "2013";
        school.description = "Food chemistry";
        return school;
    }

    /** Picks the suggestion shown as title in the list of an auto-complete field, as a tap on it does. */
    private static void pick(AutoCompleteTextView field, String title) {
        ListAdapter adapter = field.getAdapter();
        // The click listener only needs some parent view, so a fresh ListView over the same
        // adapter serves, and the position doubles as the row id.
        ListView list = new ListView(field.getContext());
        list.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(title)) {
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                // Waits after the pick so the caller can read its result at once.
                StandIn.waitForRequests();
                return;
            }
        }
        // A title that is not offered fails the test instead of picking nothing.
        throw new AssertionError(title + " is not suggested");
    }

    @Test
    public void showsMyProfileWithTheEmptyListsMarked() {
        baker();
        ann.location = "Lyon";
        MyProfileActivity screen = open();
        assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.mp_user_name)).getText().toString());
        assertEquals("Baker at Pain SA", ((TextView) screen.findViewById(R.id.mp_user_headline)).getText().toString());
        assertEquals("Lyon", ((TextView) screen.findViewById(R.id.mp_location)).getText().toString());
        assertEquals("Mar 2019", ((TextView) StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_from_years)).getText().toString());
        // Only the experience list has an entry, so only its no-data text is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.mp_tvExpNoData).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mp_tvEduNoData).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mp_tvSkillNoData).getVisibility());
    }

    @Test
    public void addsASkillAndALanguageAndRefusesOneTwice() {
        MyProfileActivity screen = open();
        pick(screen.findViewById(R.id.mp_autoSkills), "Java");
        pick(screen.findViewById(R.id.mp_autoLanguages), "French");
        // Skills and languages are kept as 1-based index strings into Store.SKILLS and
        // Store.LANGUAGES, hence the minus one.
        assertEquals("Java", Store.SKILLS.get(Integer.parseInt(ann.skills.get(0)) - 1));
        assertEquals("French", Store.LANGUAGES.get(Integer.parseInt(ann.languages.get(0)) - 1));
        RecyclerView skills = screen.findViewById(R.id.mp_skills_rc);
        assertEquals("Java", ((TextView) StandIn.row(skills, 0, R.id.cps_skills)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.mp_tvSkillNoData).getVisibility());

        // Picking Java a second time is refused, which leaves one skill.
        pick(screen.findViewById(R.id.mp_autoSkills), "Java");
        assertEquals(1, ann.skills.size());
    }

    @Test
    public void removesASkillAndALanguage() {
        // Index strings as the store keeps them: the sixth skill and the fifth language.
        ann.skills.add("6");
        ann.languages.add("5");
        MyProfileActivity screen = open();
        // Each cancel tap is followed by StandIn.confirm before the lists are checked.
        StandIn.row(screen.findViewById(R.id.mp_skills_rc), 0, R.id.cps_cancel).performClick();
        StandIn.confirm();
        StandIn.row(screen.findViewById(R.id.mp_languages_rc), 0, R.id.cpl_cancel).performClick();
        StandIn.confirm();
        assertTrue(ann.skills.isEmpty());
        assertTrue(ann.languages.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mp_tvLangNoData).getVisibility());
    }

    @Test
    public void changesThePhotoThroughTheCropper() throws IOException {
        MyProfileActivity screen = open();
        CropperPick.pick(screen, screen.findViewById(R.id.mp_user_img));
        StandIn.waitForRequests();
        // The uploaded photo comes back as a URL under the server's uploads path and is also saved
        // in the "Prefs_ConnectIn" preferences under "Pic".
        assertTrue(ann.image.startsWith(standIn.server.baseUrl() + "uploads/"));
        assertEquals(ann.image, screen.getSharedPreferences("Prefs_ConnectIn", 0).getString("Pic", null));
        CropperPick.pick(screen, screen.findViewById(R.id.mp_ivBanner));
        StandIn.waitForRequests();
        // The banner is a separate upload, so its URL differs from the photo's.
        assertTrue(ann.coverImgUrl.startsWith(standIn.server.baseUrl() + "uploads/") && !ann.coverImgUrl.equals(ann.image));
    }

    @Test
    public void editsAnEducationAfterItsChecks() {
        Store.Education school = school();
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_education_rc), 0, R.id.cped_ivedit).performClick();
        StandIn.waitForRequests();
        // The edit dialog is the shown dialog that holds the degree field.
        Dialog form = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ded_degree) != null).findFirst().get();
        TextInputLayout degree = form.findViewById(R.id.ded_degree);
        assertEquals("Bachelor", degree.getEditText().getText().toString());

        // An empty degree is refused with an error on its own field.
        degree.getEditText().setText("");
        form.findViewById(R.id.ded_save).performClick();
        assertEquals(screen.getString(R.string.degree_cant_empty), degree.getError().toString());

        degree.getEditText().setText("Master");
        Spinner from = form.findViewById(R.id.ded_spFyear);
        Spinner to = form.findViewById(R.id.ded_spTyear);
        int fromPosition = from.getSelectedItemPosition();
        // The year spinners run newest first, as the last save shows: three positions above 2010
        // stores 2013. One position below 2010 is therefore 2009, which is before the start year,
        // so saving is refused with a toast and the store keeps Bachelor.
        to.setSelection(fromPosition + 1);
        form.findViewById(R.id.ded_save).performClick();
        assertEquals(screen.getString(R.string.error_enter_proper_year), ShadowToast.getTextOfLatestToast());
        assertEquals("Bachelor", school.degreeName);

        // Three positions above 2010, that is 2013, passes the check. The other fields are kept
        // and the screen finishes after the save.
        to.setSelection(fromPosition - 3);
        form.findViewById(R.id.ded_save).performClick();
        StandIn.waitForRequests();
        assertEquals("Master", school.degreeName);
        assertEquals("2013", school.toYear);
        assertEquals("Lyon University", school.universityName);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editsAnExperienceLoadedWithTheFormsLists() {
        Store.Experience job = baker();
        // The industry and size ids are set so the form's spinners start on real entries and the
        // save passes its checks.
        job.isCurrent = "y";
        job.location = "Lyon";
        job.companyIndustryId = "1";
        job.companySizeId = "1";
        job.description = "Bread";
        store.addCompany(standIn.member("Bob", "Ray").id, "Four SA");
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_ivedit).performClick();
        StandIn.waitForRequests();
        Dialog form = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.de_save) != null).findFirst().get();
        EditText title = form.findViewById(R.id.de_job_title);
        assertEquals("Baker", title.getText().toString());

        title.setText("Head Baker");
        form.findViewById(R.id.de_save).performClick();
        StandIn.waitForRequests();
        assertEquals("Head Baker", job.jobTitle);
        assertEquals("Lyon", job.location);
        // The headline follows the edited title because this experience is the headline one.
        assertEquals("Head Baker at Pain SA", ((TextView) screen.findViewById(R.id.mp_user_headline)).getText().toString());
    }

    @Test
    public void anExperienceTakesASuggestedCompanyAndOneOfItsOffices() {
        Store.Experience job = baker();
        Store.Company four = store.addCompany(standIn.member("Bob", "Ray").id, "Four SA");
        store.addLocation(four, "Paris");
        Store.Location nice = store.addLocation(four, "Nice");
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_ivedit).performClick();
        StandIn.waitForRequests();
        Dialog form = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.de_save) != null).findFirst().get();
        AutoCompleteTextView company = form.findViewById(R.id.de_Cname);
        company.setText("Four SA");
        // Suggestions come from a request, so the test waits until Four SA is the only entry
        // before picking it.
        StandIn.waitFor(() -> company.getAdapter().getCount() == 1);
        pick(company, "Four SA");
        Spinner offices = form.findViewById(R.id.de_spLocation);
        // Picking a registered company fills the office spinner with its two locations, Paris and
        // Nice.
        assertEquals(2, offices.getAdapter().getCount());
        // Position 1 is Nice. An industry past the hint is also needed, or the save is refused, as
        // the next test shows.
        offices.setSelection(1);
        ((Spinner) form.findViewById(R.id.de_spIndustry)).setSelection(1);
        form.findViewById(R.id.de_save).performClick();
        StandIn.waitForRequests();
        assertEquals(four.id, job.companyId);
        assertEquals(nice.locationId, job.jobLocationId);
        assertEquals("Nice", job.location);
    }

    @Test
    public void anExperienceIsNotSavedWithTheIndustryHint() {
        Store.Experience job = baker();
        // No industry id is set, so the industry spinner stays on its hint.
        job.location = "Lyon";
        store.addCompany(standIn.member("Bob", "Ray").id, "Four SA");
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_ivedit).performClick();
        StandIn.waitForRequests();
        Dialog form = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.de_save) != null).findFirst().get();
        ((EditText) form.findViewById(R.id.de_job_title)).setText("Head Baker");
        form.findViewById(R.id.de_save).performClick();
        StandIn.waitForRequests();
        // The save is refused with a toast and the stored title is unchanged.
        assertEquals(screen.getString(R.string.error_select_industry), ShadowToast.getTextOfLatestToast());
        assertEquals("Baker", job.jobTitle);
    }

    @Test
    public void anExperienceMovedOffARegisteredCompanyKeepsItsOwnCompanyId() {
        Store.Experience job = baker();
        Store.Company four = store.addCompany(standIn.member("Bob", "Ray").id, "Four SA");
        store.addLocation(four, "Paris");
        // The experience starts tied to Four SA. The form then types a new company name without
        // picking a suggestion.
        job.companyId = four.id;
        job.companyName = "Four SA";
        job.companyIndustryId = "1";
        job.location = "Paris";
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_ivedit).performClick();
        StandIn.waitForRequests();
        Dialog form = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.de_save) != null).findFirst().get();
        ((AutoCompleteTextView) form.findViewById(R.id.de_Cname)).setText("Bakery");
        ((Spinner) form.findViewById(R.id.de_spIndustry)).setSelection(1);
        ((EditText) form.findViewById(R.id.de_job_location)).setText("Lyon");
        form.findViewById(R.id.de_save).performClick();
        StandIn.waitForRequests();
        assertEquals("Bakery", job.companyName);
        // The typed name replaces the company name, but the company id stays Four SA's.
        assertEquals(four.id, job.companyId);
    }

    @Test
    public void removesAnEducationAndAnExperience() {
        school();
        baker();
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_ivremove).performClick();
        StandIn.confirm();
        // The experience is removed once confirmed, and its no-data text shows again.
        assertTrue(ann.experiences.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mp_tvExpNoData).getVisibility());

        StandIn.row(screen.findViewById(R.id.mp_education_rc), 0, R.id.cped_ivremove).performClick();
        StandIn.confirm();
        assertTrue(ann.educations.isEmpty());
    }

    @Test
    public void anUnregisteredCompanyOpensTheSearch() {
        // With an empty company id, tapping the company name opens the search screen, tagged as
        // coming from an experience.
        baker().companyId = "";
        MyProfileActivity screen = open();
        StandIn.row(screen.findViewById(R.id.mp_experience_rc), 0, R.id.cpex_company_name).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("experience", next.getStringExtra("from"));
    }
}
