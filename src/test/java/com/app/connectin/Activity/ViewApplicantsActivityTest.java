/*
 * Tests the screen listing the applicants of one job, opened with the job id in the "j_id" extra.
 * The cases are the poster seeing applicants and opening a profile, paging when the list is
 * scrolled to its end, and a non-poster being refused. Rows are read only after the RecyclerView
 * is given an explicit size, since row views are looked up by adapter position.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ViewApplicantsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Builds the activity with the job id under "j_id" and waits before returning, so callers see
     * the first page already loaded.
     */
    private ViewApplicantsActivity open(Store.Job job) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewApplicantsActivity.class)
                .putExtra("j_id", job.id);
        ViewApplicantsActivity applicants = Robolectric.buildActivity(ViewApplicantsActivity.class, intent).setup().get();
        StandIn.waitForRequests();
        return applicants;
    }

    @Test
    public void thePosterSeesTheApplicantsAndOpensTheirProfiles() {
        Store store = standIn.server.store();
        Store.User me = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User cy = store.addUser("Cy", "Doe", "cy@example.org");
        Store.Job job = store.addJob(me.id, "Tester");
        job.applicantIds.add(cy.id);
        ViewApplicantsActivity applicants = open(job);
        // The title is the applicant count followed by the view_applicants string, so one
        // applicant gives "1 " plus that text.
        assertEquals("1 " + applicants.getString(R.string.view_applicants),
                ((TextView) applicants.findViewById(R.id.title_applicants)).getText().toString());
        RecyclerView list = applicants.findViewById(R.id.cva_rc);
        // An exact 1080x1920 measure and layout make the RecyclerView create its row views, so
        // findViewHolderForAdapterPosition(0) has a holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cy Doe", ((TextView) row.findViewById(R.id.ca_userName)).getText().toString());
        // Tapping the row must start ApplicantProfileActivity with the applicant's id in
        // "user_id".
        row.performClick();
        Intent profile = shadowOf(applicants).getNextStartedActivity();
        assertEquals(ApplicantProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(cy.id, profile.getStringExtra("user_id"));
    }

    @Test
    public void moreApplicantsLoadAtTheEndOfTheList() {
        Store store = standIn.server.store();
        Store.Job job = store.addJob(standIn.signIn("Ann", "Lee", "ann@example.org").id, "Tester");
        for (int i = 0; i < 12; i++) {
            job.applicantIds.add(store.addUser("Cy" + i, "Doe", "cy" + i + "@example.org").id);
        }
        RecyclerView list = open(job).findViewById(R.id.cva_rc);
        // A list only 300 pixels high cannot show all ten first rows at once, so a scroll has
        // somewhere to go.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        assertEquals(10, list.getAdapter().getItemCount());
        // 100000 pixels is far more than ten rows, so the list lands at its bottom. That triggers
        // the load of the last 2 of the 12 applicants.
        list.scrollBy(0, 100000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void onlyThePosterSeesThem() {
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        Store.Job job = store.addJob(bob.id, "Cook");
        // Ann applied to Bob's job, so she is not its poster. The screen must toast the refusal
        // and leave the adapter empty.
        job.applicantIds.add(standIn.signIn("Ann", "Lee", "ann@example.org").id);
        ViewApplicantsActivity applicants = open(job);
        assertEquals("Only the poster of a job sees its applicants.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) applicants.findViewById(R.id.cva_rc)).getAdapter().getItemCount());
    }
}
