/*
 * Exercises JobActivity under Robolectric against the StandIn rule's server. Each test seeds the
 * Store, opens the screen, waits for its requests, then lays out one of the three RecyclerViews to
 * read and click rows. Assertions check both the screen and the Store objects the server changed,
 * so seeding must come before open(), where the lists are loaded. Removals pass through a
 * confirmation AlertDialog, and the paging tests expect pages of 10 rows.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.JobHandlers;
import standin.Store;

/** The my, applied and saved jobs tabs, each listing its jobs and removing one. */
@RunWith(RobolectricTestRunner.class)
public class JobActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User me;
    private Store.Company company;
    private JobActivity jobs;

    /**
     * The signed-in user owns the test company, and every job made by job() points to it, whoever
     * posted that job.
     */
    @Before
    public void signIn() {
        store = standIn.server.store();
        me = standIn.signIn("Ann", "Lee", "ann@example.org");
        company = store.addCompany(me.id, "Acme");
    }

    /**
     * All jobs get category 1 and the same location. Tests keep the returned object to read
     * applicantIds and savedBy after the screen has acted.
     */
    private Store.Job job(Store.User poster, String title) {
        Store.Job job = store.addJob(poster.id, title);
        job.companyId = company.id;
        job.jobCategoryId = "1";
        job.location = "Berlin";
        return job;
    }

    /**
     * setup() runs create, start and resume, which send the list requests. Waiting makes the first
     * pages present before any assert.
     */
    private void open() {
        jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
        StandIn.waitForRequests();
    }

    /** The row at position of the list, laid out. */
    private View row(int listId, int position) {
        // Unmeasured, the RecyclerView binds no holders and findViewHolderForAdapterPosition
        // returns null, so itemView would throw. An exact 1080x1920 layout binds the visible rows.
        RecyclerView list = jobs.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The click must show an androidx AlertDialog, or the cast fails. The removal sent by its
     * positive button is waited for.
     */
    private void removeConfirmed(View button) {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForRequests();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myJobsListsWhatIPostedAndDeletesIt() {
        // Two of the three jobs are the user's. Designer, added last, is expected at row 0, and
        // the other user's Cook is left out.
        job(me, "Tester");
        Store.Job newest = job(me, "Designer");
        job(store.addUser("Bob", "Ray", "bob@example.org"), "Cook");
        open();
        assertEquals(2, ((RecyclerView) jobs.findViewById(R.id.fmj_rc)).getAdapter().getItemCount());
        View first = row(R.id.fmj_rc, 0);
        assertEquals("Designer", text(first, R.id.cmj_job_title));
        assertEquals("Acme", text(first, R.id.cmj_job_field));

        // The title opens the detail page with value 1, and edit passes the id under job_id.
        first.findViewById(R.id.cmj_job_title).performClick();
        Intent detail = shadowOf(jobs).getNextStartedActivity();
        assertEquals(JobDetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("value", 0));
        first.findViewById(R.id.cmj_edit).performClick();
        assertEquals(newest.id, shadowOf(jobs).getNextStartedActivity().getStringExtra("job_id"));

        // Deleting removes the job from the Store and takes the count from 2 to 1 without
        // reopening.
        removeConfirmed(first.findViewById(R.id.cmj_delete));
        assertEquals(null, store.findJob(newest.id));
        assertEquals(1, ((RecyclerView) jobs.findViewById(R.id.fmj_rc)).getAdapter().getItemCount());
    }

    @Test
    public void myJobsLoadTheNextPageAtTheEndOfTheList() {
        // Twelve jobs make a page of 10 and one of 2. row() only lays the list out so that
        // scrollBy can reach the end, which loads the rest for 12.
        for (int i = 0; i < 12; i++) {
            job(me, "Job " + i);
        }
        open();
        RecyclerView list = jobs.findViewById(R.id.fmj_rc);
        row(R.id.fmj_rc, 0);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void appliedJobsListsMyApplicationsAndWithdrawsOne() {
        Store.Job job = job(store.addUser("Bob", "Ray", "bob@example.org"), "Cook");
        job.applicantIds.add(me.id);
        open();
        View first = row(R.id.faj_rc, 0);
        assertEquals("Cook", text(first, R.id.caj_job_title));
        // Withdrawing the only application empties the list, so the no-data view shows. Its button
        // opens the job search with from set to job.
        removeConfirmed(first.findViewById(R.id.caj_delete));
        assertTrue(job.applicantIds.isEmpty());
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.no_data_applied_job).getVisibility());
        jobs.findViewById(R.id.faj_btnJobs).performClick();
        assertEquals("job", shadowOf(jobs).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void savedJobsListsWhatISavedAndRemovesOne() {
        Store.Job job = job(store.addUser("Bob", "Ray", "bob@example.org"), "Cook");
        job.savedBy.add(me.id);
        open();
        View first = row(R.id.fsj_rc, 0);
        assertEquals("Cook", text(first, R.id.csj_job_title));
        // The title passes the id under j_id, and cancel, once confirmed, clears savedBy.
        first.findViewById(R.id.csj_job_title).performClick();
        assertEquals(job.id, shadowOf(jobs).getNextStartedActivity().getStringExtra("j_id"));
        removeConfirmed(first.findViewById(R.id.csj_cancel));
        assertTrue(job.savedBy.isEmpty());
    }

    @Test
    public void aSavedJobTappedRightAfterTheListChangedCancelsNothing() {
        Store.Job job = job(store.addUser("Bob", "Ray", "bob@example.org"), "Cook");
        job.savedBy.add(me.id);
        open();
        // The cancel view is kept across notifyDataSetChanged. Until the next layout its holder
        // has no adapter position, and the click is expected to remove nothing.
        View cancel = row(R.id.fsj_rc, 0).findViewById(R.id.csj_cancel);
        ((RecyclerView) jobs.findViewById(R.id.fsj_rc)).getAdapter().notifyDataSetChanged();
        cancel.performClick();
        StandIn.waitForRequests();
        assertTrue(job.savedBy.contains(me.id));
    }

    @Test
    public void anAppliedJobsPageThatFailedIsAskedForAgainAndShownOnce() {
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        // Twenty-five applications give pages of 10, 10 and 5, and open() loads only the first.
        for (int i = 0; i < 25; i++) {
            job(bob, "Job " + i).applicantIds.add(me.id);
        }
        open();
        RecyclerView list = jobs.findViewById(R.id.faj_rc);
        // From here every applied_job request throws, so the next page fails and 10 rows remain.
        standIn.server.route("api_new-jobs", "applied_job", request -> {
            throw new IllegalStateException("down for a moment");
        });
        assertEquals(10, StandIn.scrolledToEnd(list));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the error dialog's negative button, scrolling up and back to the end asks for the
        // page again. That request fails too and still leaves 10.
        list.scrollBy(0, -300);
        assertEquals(10, StandIn.scrolledToEnd(list));
        // With JobHandlers registered again, the confirmed retry is expected to bring 20 rows
        // rather than 30, so the page is added once. The last scroll then brings the final 5, for
        // 25.
        new JobHandlers(standIn.server).register();
        StandIn.confirm();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(25, StandIn.scrolledToEnd(list));
    }
}
