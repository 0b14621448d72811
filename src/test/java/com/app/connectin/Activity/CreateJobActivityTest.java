/*
 * Takes a job post through its two screens. CreateJobActivity is opened from JobActivity's create
 * button, and EditJobActivity is opened with the "job_id" extra that the first screen starts.
 * Before each test, Ann owns company Acme with one location, Berlin, in the StandIn store. The
 * first screen saves title, company, category, location and last application date, and notifies
 * the company's followers. The second screen adds employment type, descriptions and how to apply.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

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

import java.time.LocalDate;

import jp.wasabeef.richeditor.RichEditor;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CreateJobActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User me;
    private Store.Company company;
    private JobActivity jobs;

    @Before
    public void storeMyCompany() {
        store = standIn.server.store();
        me = standIn.signIn("Ann", "Lee", "ann@example.org");
        company = store.addCompany(me.id, "Acme");
        store.addLocation(company, "Berlin");
    }

    /** Opens the first step as the jobs screen's create button does. */
    private CreateJobActivity openFromJobs() {
        // The jobs screen is kept in a field so that the posting test can later check that its
        // list shows the new job.
        jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
        StandIn.waitForRequests();
        jobs.findViewById(R.id.tabs_fabCreate).performClick();
        CreateJobActivity create = Robolectric.buildActivity(CreateJobActivity.class,
                shadowOf(jobs).getNextStartedActivity()).setup().get();
        StandIn.waitForRequests();
        return create;
    }

    private static void pickDate(CreateJobActivity create, LocalDate date) {
        create.findViewById(R.id.ccj_job_application_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so a date in March, with getMonthValue 3, is
        // passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirmed date reach the field before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postingAJobTakesTwoStepsAndTellsTheCompanysFollowers() {
        Store.User follower = store.addUser("Cy", "Doe", "cy@example.org");
        company.followerIds.add(follower.id);
        CreateJobActivity create = openFromJobs();
        // No toast after opening shows that loading the form raised no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The single stored location, Berlin, is the only entry in the locations spinner.
        assertEquals(1, ((Spinner) create.findViewById(R.id.ccj_job_locations)).getCount());
        ((Spinner) create.findViewById(R.id.ccj_job_select_company)).setSelection(1);
        // Selecting position 1 is what makes Acme the job's company, as the companyId assertion
        // later confirms; idling and waiting let the selection's follow-up work finish first.
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitForRequests();
        ((Spinner) create.findViewById(R.id.ccj_job_category)).setSelection(2);
        ((EditText) create.findViewById(R.id.ccj_job_name)).setText("Android Developer");
        LocalDate lastDate = LocalDate.now().plusDays(20);
        pickDate(create, lastDate);
        create.findViewById(R.id.ccj_create).performClick();
        StandIn.waitForRequests();

        Store.Job job = store.jobs.get(0);
        assertEquals("Android Developer", job.title);
        assertEquals(company.id, job.companyId);
        // Category position 2 is saved as id "3", one higher than the position.
        assertEquals("3", job.jobCategoryId);
        assertEquals("Berlin", job.location);
        assertEquals(lastDate, job.lastDateOfApplication);
        Store.Notification notification = store.notifications.get(0);
        assertEquals("new_job_post", notification.type);
        assertEquals(follower.id, notification.toId);
        assertEquals(job.id, notification.jobId);

        // A further wait is needed before the jobs screen's list shows the new job as its one row.
        StandIn.waitForRequests();
        assertEquals(1, ((RecyclerView) jobs.findViewById(R.id.fmj_rc)).getAdapter().getItemCount());

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(job.id, next.getStringExtra("job_id"));
        EditJobActivity edit = Robolectric.buildActivity(EditJobActivity.class, next).setup().get();
        StandIn.waitForRequests();
        edit.findViewById(R.id.cscj_radio_full_time).performClick();
        ((RichEditor) edit.findViewById(R.id.editor)).setHtml("<p>Build the app</p>");
        ((RichEditor) edit.findViewById(R.id.js_editor)).setHtml("<p>Java</p>");
        edit.findViewById(R.id.cscj_apply_by_url).performClick();
        ((EditText) edit.findViewById(R.id.cscj_url)).setText("https://acme.example.org/jobs");
        edit.findViewById(R.id.cscj_create).performClick();
        StandIn.waitForRequests();
        // Full time saves employment type "f", and applying by URL saves applyFlag "u" together
        // with the URL itself.
        assertEquals("f", job.employmentType);
        assertEquals("u", job.applyFlag);
        assertEquals("https://acme.example.org/jobs", job.applyUrl);
    }

    @Test
    public void anEmptyTitleIsNotSent() {
        CreateJobActivity create = openFromJobs();
        // A valid date is picked so that the empty title is the only thing that can block the
        // create.
        pickDate(create, LocalDate.now().plusDays(1));
        create.findViewById(R.id.ccj_create).performClick();
        assertEquals(create.getString(R.string.job_title_cant_empty),
                ((TextInputLayout) create.findViewById(R.id.ccj_job_title_layout)).getError().toString());
        // No editor was started and no job was stored.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(0, store.jobs.size());
    }
}
