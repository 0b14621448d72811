package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.EditText;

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

import java.time.LocalDate;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CreateJobActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User me;
    private Store.Company company;

    @Before
    public void storeMyCompany() {
        store = standIn.server.store();
        me = standIn.signIn("Ann", "Lee", "ann@example.org");
        company = store.addCompany(me.id, "Acme");
        store.addLocation(company, "Berlin");
    }

    /** Opens the first step as the jobs screen's create button does. */
    private CreateJobActivity openFromJobs() {
        JobActivity jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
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
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyTitleIsNotSent() {
        CreateJobActivity create = openFromJobs();
        pickDate(create, LocalDate.now().plusDays(1));
        create.findViewById(R.id.ccj_create).performClick();
        assertEquals(create.getString(R.string.job_title_cant_empty),
                ((TextInputLayout) create.findViewById(R.id.ccj_job_title_layout)).getError().toString());
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(0, store.jobs.size());
    }
}
