/*
 * Opens JobDetailPageActivity with the extras value and j_id, then checks what its buttons do to
 * the Store and which screens they start. The job is posted by another user in category 1 before
 * the viewer signs in, so the viewer is not its poster. Tests use value 4 when viewing another's
 * job and value 1 for the poster's own. Actions that take something back, withdraw and unsave,
 * need the positive button of a confirmation dialog.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import java.util.Collections;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class JobDetailPageActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User poster;
    private Store.Company company;
    private Store.Job job;
    private Store.User me;

    /**
     * The viewer signs in only after the job exists, so the viewer sees it as someone other than
     * its poster.
     */
    @Before
    public void storeAJob() {
        store = standIn.server.store();
        poster = store.addUser("Bob", "Ray", "bob@example.org");
        company = store.addCompany(poster.id, "Acme");
        job = job("Android Developer", "1");
        me = standIn.signIn("Ann", "Lee", "ann@example.org");
    }

    /**
     * Jobs share poster, company and location, and only title and category vary, which is what the
     * similar-jobs tests need.
     */
    private Store.Job job(String title, String categoryId) {
        Store.Job job = store.addJob(poster.id, title);
        job.companyId = company.id;
        job.jobCategoryId = categoryId;
        job.location = "Berlin";
        job.jobResponsibility = "<p>Build the app</p>";
        return job;
    }

    /**
     * Builds an intent with the same value and j_id extras the list screens send, and waits for
     * the job to load before returning.
     */
    private JobDetailPageActivity open(int value, String jobId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailPageActivity.class)
                .putExtra("value", value).putExtra("j_id", jobId);
        JobDetailPageActivity detail = Robolectric.buildActivity(JobDetailPageActivity.class, intent).setup().get();
        StandIn.waitForRequests();
        return detail;
    }

    private static String text(JobDetailPageActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForRequests();
    }

    @Test
    public void applyTellsThePosterAndWithdrawTakesItBack() {
        // industryId is set on the company before opening, and the job type field is expected to
        // read Manufacturing from it.
        company.industryId = "5";
        JobDetailPageActivity detail = open(4, job.id);
        assertEquals("Android Developer", text(detail, R.id.csjd_job_title));
        assertEquals("Manufacturing", text(detail, R.id.csjd_job_type));
        assertEquals("Acme", text(detail, R.id.csjd_company_name));
        assertEquals("Berlin", text(detail, R.id.csjd_job_location));
        // Applying makes the viewer the only applicant and gives the poster an applied_job
        // notification naming the job. The apply button then reads withdraw.
        detail.findViewById(R.id.csjd_saved_apply).performClick();
        StandIn.waitForRequests();
        assertEquals(Collections.singletonList(me.id), job.applicantIds);
        Store.Notification notification = store.notifications.get(0);
        assertEquals("applied_job", notification.type);
        assertEquals(poster.id, notification.toId);
        assertEquals(job.id, notification.jobId);
        assertEquals(detail.getString(R.string.withdraw), text(detail, R.id.csjd_apply));

        // Withdrawing needs the dialog's confirmation and empties applicantIds again.
        detail.findViewById(R.id.csjd_apply).performClick();
        confirm();
        assertTrue(job.applicantIds.isEmpty());
    }

    @Test
    public void applyingTwiceOrToOnesOwnJobIsRefused() {
        JobDetailPageActivity detail = open(4, job.id);
        // The application is added after the screen is open and under the store's lock, so it does
        // not interleave with the server handling a request. The screen still offers apply, and
        // the server is expected to refuse the second application.
        synchronized (store) {
            job.applicantIds.add(me.id);
        }
        detail.findViewById(R.id.csjd_saved_apply).performClick();
        StandIn.waitForRequests();
        assertEquals("You have already applied to this job.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, job.applicantIds.size());

        // A job posted by the viewer is refused with its own message and gets no applicant.
        Store.Job mine = store.addJob(me.id, "Tester");
        mine.companyId = company.id;
        open(4, mine.id).findViewById(R.id.csjd_saved_apply).performClick();
        StandIn.waitForRequests();
        assertEquals("You can't apply to a job you posted.", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.applicantIds.isEmpty());
    }

    @Test
    public void aJobTakingApplicationsAtAUrlOpensItsPage() {
        // With applyFlag u and an applyUrl, the button reads apply_url and opens WebViewActivity
        // on that URL instead of applying.
        job.applyFlag = "u";
        job.applyUrl = "https://jobs.example.org/android";
        JobDetailPageActivity detail = open(4, job.id);
        assertEquals(detail.getString(R.string.apply_url), text(detail, R.id.csjd_saved_apply));
        detail.findViewById(R.id.csjd_saved_apply).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://jobs.example.org/android", web.getStringExtra("web_url"));
        assertTrue(job.applicantIds.isEmpty());
    }

    @Test
    public void saveUnsaveAndShareToTheFeed() {
        JobDetailPageActivity detail = open(4, job.id);
        // A first tap saves the job and sets the label to saved. A second tap asks for
        // confirmation, unsaves, and restores save_job.
        detail.findViewById(R.id.csjd_saved).performClick();
        StandIn.waitForRequests();
        assertTrue(job.savedBy.contains(me.id));
        assertEquals(detail.getString(R.string.saved), text(detail, R.id.csjd_saved));
        detail.findViewById(R.id.csjd_saved).performClick();
        confirm();
        assertTrue(job.savedBy.isEmpty());
        assertEquals(detail.getString(R.string.save_job), text(detail, R.id.csjd_saved));

        // Sharing to the news feed from the share dialog creates a post by the viewer that points
        // at the job.
        detail.findViewById(R.id.csjd_llShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_newsfeed).performClick();
        StandIn.waitForRequests();
        Store.Post post = store.posts.get(0);
        assertEquals(me.id, post.authorId);
        assertEquals(job.id, post.jobId);
    }

    @Test
    public void similarJobsShareTheCategoryOrCompany() {
        // Worked case: the viewed job has the test company and category 1. Kotlin Developer shares
        // category 1, and Accountant shares the company. Cook shares neither with the viewed job,
        // only the company Other with Kotlin Developer, so 2 pages are expected.
        Store.Job sameCategory = job("Kotlin Developer", "1");
        sameCategory.companyId = store.addCompany(poster.id, "Other").id;
        job("Accountant", "4");
        Store.Job unrelated = store.addJob(poster.id, "Cook");
        unrelated.companyId = sameCategory.companyId;
        unrelated.jobCategoryId = "7";
        JobDetailPageActivity detail = open(4, job.id);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.csjd_pager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void moreSimilarJobsLoadAtTheEndAndTheLinksOpenTheirPages() {
        // Eleven more category-1 jobs give 11 similar jobs, shown 10 at a time.
        for (int i = 0; i < 11; i++) {
            job("Developer " + i, "1");
        }
        JobDetailPageActivity detail = open(4, job.id);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.csjd_pager);
        assertEquals(10, pager.getAdapter().getCount());
        // At the last of the 10 pages, next loads the 11th.
        pager.setCurrentItem(9);
        detail.findViewById(R.id.csjd_next).performClick();
        StandIn.waitForRequests();
        assertEquals(11, pager.getAdapter().getCount());

        pager.setCurrentItem(0);
        // The first page's title opens the detail page of another stored job, not the one being
        // viewed.
        pager.getChildAt(0).findViewById(R.id.csij_job_title).performClick();
        Intent similar = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobDetailPageActivity.class.getName(), similar.getComponent().getClassName());
        assertTrue(!job.id.equals(similar.getStringExtra("j_id")) && store.findJob(similar.getStringExtra("j_id")) != null);
        // The company name and poster name open screens with c_id and user_id. The default share
        // starts a chooser whose wrapped send intent carries the job id in its text.
        detail.findViewById(R.id.csjd_company_name).performClick();
        assertEquals(company.id, shadowOf(detail).getNextStartedActivity().getStringExtra("c_id"));
        detail.findViewById(R.id.csjd_job_user_name).performClick();
        assertEquals(poster.id, shadowOf(detail).getNextStartedActivity().getStringExtra("user_id"));
        detail.findViewById(R.id.csjd_llShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_default).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(job.id));
    }

    @Test
    public void thePosterOpensTheApplicantsAndAMissingJobCloses() {
        Store.Job mine = store.addJob(me.id, "Tester");
        mine.companyId = company.id;
        mine.applicantIds.add(poster.id);
        // As poster of a job with one applicant, the button reads 1 followed by applicants and
        // opens ViewApplicantsActivity for that job.
        JobDetailPageActivity detail = open(1, mine.id);
        assertEquals("1 " + detail.getString(R.string.applicants), text(detail, R.id.csjd_saved_apply));
        detail.findViewById(R.id.csjd_saved_apply).performClick();
        Intent applicants = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewApplicantsActivity.class.getName(), applicants.getComponent().getClassName());
        assertEquals(mine.id, applicants.getStringExtra("j_id"));

        // An id with no stored job makes the screen toast job_not_exists and finish.
        JobDetailPageActivity missing = open(4, "999");
        assertTrue(missing.isFinishing());
        assertEquals(missing.getString(R.string.job_not_exists), ShadowToast.getTextOfLatestToast());
    }
}
