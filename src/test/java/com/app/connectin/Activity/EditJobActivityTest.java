/*
 * Robolectric tests for step two of editing a job that Ann posted for her company. Before each
 * test the job is seeded with a title, a category, a location and an apply email. open() loads it
 * with the "job_id" and "value" extras. The helpers fill the form, pick autocomplete suggestions
 * and remove a chosen chip. The tests cover a full save with skills, degrees and a last date, and
 * a featured save that opens the payment page. They also cover validation and the server's refusal
 * when someone else is the poster, the title dialog, and a skill removed after a failed try.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import jp.wasabeef.richeditor.RichEditor;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EditJobActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store.User me;
    private Store.Job job;

    @Before
    public void storeStepOne() {
        Store store = standIn.server.store();
        me = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company company = store.addCompany(me.id, "Acme");
        job = store.addJob(me.id, "Tester");
        job.companyId = company.id;
        job.jobCategoryId = "1";
        job.location = "Berlin";
        job.applyEmail = "jobs@acme.example.org";
    }

    private EditJobActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditJobActivity.class)
                .putExtra("job_id", job.id).putExtra("value", 1);
        // Waiting for the loading requests is needed, since the tests check the title, company and
        // email as soon as this returns.
        EditJobActivity edit = Robolectric.buildActivity(EditJobActivity.class, intent).setup().get();
        StandIn.waitForRequests();
        return edit;
    }

    /** Picks the suggestion at position from an autocomplete field, as a tap on its list does. */
    private static void pick(AutoCompleteTextView field, int position) {
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, field, position, position);
    }

    private static void fill(EditJobActivity edit, String responsibilities) {
        // Part-time is expected to save as "p". The two experience fields save as typed, "1.5" as
        // from and "3.0" as to.
        edit.findViewById(R.id.cscj_radio_part_time).performClick();
        ((EditText) edit.findViewById(R.id.cscj_year_spinner)).setText("1.5");
        ((EditText) edit.findViewById(R.id.ccscj_month_spinner)).setText("3.0");
        ((RichEditor) edit.findViewById(R.id.editor)).setHtml(responsibilities);
        ((RichEditor) edit.findViewById(R.id.js_editor)).setHtml("<p>Two years of Android</p>");
    }

    @Test
    public void stepTwoSavesTheJobsDetails() {
        EditJobActivity edit = open();
        assertEquals("Tester", ((TextView) edit.findViewById(R.id.cscj_job_title)).getText().toString());
        assertEquals("Acme", ((TextView) edit.findViewById(R.id.cscj_company_name)).getText().toString());
        assertEquals("jobs@acme.example.org", ((EditText) edit.findViewById(R.id.cscj_email)).getText().toString());
        fill(edit, "<p>Write tests</p>");
        // Position 0 is picked twice and education positions 2 and 0 once each. After removeFirst
        // drops the first chip of each list, the saved ids are skill "2" and degree "1".
        pick(edit.findViewById(R.id.cscj_skills), 0);
        pick(edit.findViewById(R.id.cscj_skills), 0);
        pick(edit.findViewById(R.id.cscj_education), 2);
        pick(edit.findViewById(R.id.cscj_education), 0);
        removeFirst(edit.findViewById(R.id.skill_rc));
        removeFirst(edit.findViewById(R.id.education_rc));
        // The date is 20 days ahead of today. updateDate takes a month from 0, so 1 is taken from
        // getMonthValue().
        LocalDate last = LocalDate.now().plusDays(20);
        edit.findViewById(R.id.cscj_last_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The result is read only after the picker's OK click, and lastDateOfApplication must
        // equal the chosen date.
        StandIn.waitFor(() -> true);
        edit.findViewById(R.id.cscj_create).performClick();
        StandIn.waitForRequests();

        assertTrue(edit.isFinishing());
        assertEquals("p", job.employmentType);
        assertEquals("1.5", job.relaventExperienceFrom);
        assertEquals("3.0", job.relaventExperienceTo);
        assertEquals("<p>Write tests</p>", job.jobResponsibility);
        assertEquals("r", job.applyFlag);
        assertEquals("jobs@acme.example.org", job.applyEmail);
        assertEquals(Collections.singletonList("2"), job.skillIds);
        assertEquals(Collections.singletonList("1"), job.degreeIds);
        assertEquals(last, job.lastDateOfApplication);
    }

    /** Taps the cancel mark of the first chosen skill or degree. */
    private static void removeFirst(RecyclerView chosen) {
        // findViewHolderForAdapterPosition returns null until the list has been measured and laid
        // out, so both calls come first.
        chosen.measure(0, 0);
        chosen.layout(0, 0, 1000, 1000);
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cps_cancel).performClick();
    }

    @Test
    public void makingItFeaturedSavesThenOpensThePaymentPageWhichLeavesItUnpaid() {
        EditJobActivity edit = open();
        fill(edit, "<p>Write tests</p>");
        edit.findViewById(R.id.cscj_featured_job_checkbox).performClick();
        androidx.recyclerview.widget.RecyclerView plans = edit.findViewById(R.id.cscj_rc_featured_job);
        // Exact 1080 by 1920 specs make the plan list lay out its rows, so holder 0 exists for the
        // tap.
        plans.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 1920);
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cust_featured_job).performClick();
        edit.findViewById(R.id.cscj_create).performClick();
        StandIn.waitForRequests();

        // The details are saved before the payment page opens, but the job stays unfeatured
        // because that page is never completed.
        assertEquals("<p>Write tests</p>", job.jobResponsibility);
        Intent payment = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(WebPayForEditJobActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getStringExtra("url").startsWith(standIn.server.baseUrl()));
        assertFalse(job.isFeatured);
    }

    @Test
    public void anEmptyFieldAFeaturedJobWithoutAPlanOrSomeoneElsesJobIsNotSaved() {
        EditJobActivity edit = open();
        // Three failures in order: empty responsibilities, featured with no plan, then someone
        // else as poster. Each leaves the editor open.
        fill(edit, "");
        edit.findViewById(R.id.cscj_create).performClick();
        assertEquals(edit.getString(R.string.enter_key_responsibilities), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        fill(edit, "<p>Write tests</p>");
        edit.findViewById(R.id.cscj_featured_job_checkbox).performClick();
        edit.findViewById(R.id.cscj_create).performClick();
        assertEquals(edit.getString(R.string.select_any_plan), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Unchecking featured clears the plan error, so the next save gets as far as the server.
        edit.findViewById(R.id.cscj_featured_job_checkbox).performClick();

        // posterId is changed while holding the store's monitor.
        synchronized (standIn.server.store()) {
            job.posterId = standIn.server.store().addUser("Bob", "Ray", "bob@example.org").id;
        }
        fill(edit, "<p>Write tests</p>");
        edit.findViewById(R.id.cscj_create).performClick();
        StandIn.waitForRequests();
        assertEquals("Only the poster of a job may change it.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The job's responsibility is still "", so the refused save changed nothing in the store.
        assertEquals("", job.jobResponsibility);
    }

    @Test
    public void theTitleDialogChangesTitleCategoryAndLocation() {
        EditJobActivity edit = open();
        edit.findViewById(R.id.cscj_edit_job).performClick();
        // Opening the title dialog makes requests, so the test waits before reading its fields.
        StandIn.waitForRequests();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dej_job_name)).setText("Senior Tester");
        ((android.widget.Spinner) dialog.findViewById(R.id.dej_job_category)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.dej_job_location)).setText("Hamburg");
        dialog.findViewById(R.id.dej_save).performClick();
        StandIn.waitForRequests();

        assertEquals("Senior Tester", job.title);
        assertEquals("3", job.jobCategoryId);
        assertEquals("Hamburg", job.location);
        // The activity's title view is updated as well as the store.
        assertEquals("Senior Tester", ((TextView) edit.findViewById(R.id.cscj_job_title)).getText().toString());
    }

    @Test
    public void aRemovedSkillIsNotSentAgain() {
        EditJobActivity edit = open();
        fill(edit, "<p>Write tests</p>");
        pick(edit.findViewById(R.id.cscj_skills), 0);
        edit.findViewById(R.id.cscj_featured_job_checkbox).performClick();
        edit.findViewById(R.id.cscj_create).performClick();
        // The first save is stopped for lack of a plan, with the skill still chosen.
        assertEquals(edit.getString(R.string.select_any_plan), ShadowToast.getTextOfLatestToast());
        removeFirst(edit.findViewById(R.id.skill_rc));
        edit.findViewById(R.id.cscj_featured_job_checkbox).performClick();
        edit.findViewById(R.id.cscj_create).performClick();
        StandIn.waitForRequests();

        assertTrue(edit.isFinishing());
        // The skill removed between the two tries is not in the saved list, which is now empty.
        assertEquals(Collections.emptyList(), job.skillIds);
    }
}
