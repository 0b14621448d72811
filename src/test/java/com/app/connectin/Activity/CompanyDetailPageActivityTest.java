/*
 * Robolectric tests for CompanyDetailPageActivity, the page for a single company opened with its
 * id under c_id. Views are looked up from the activity or its decor view, so each test reaches the
 * home, jobs, followers, notifications and statistics content without switching tabs. Each test
 * stores an owner, admin or follower, opens the page through open and acts on it. Areas covered:
 * posting updates with an image or video, likes, shares and comments on company posts, the post
 * menu, following, sharing the company itself, the admin tabs' jobs, followers and statistics, and
 * an unknown id closing the page.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailPageActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Shortcut to the Store held by this test's standIn server.
     */
    private Store store() {
        return standIn.server.store();
    }

    /**
     * Starts the page with the company id under c_id and waits, so the company and its tabs' lists
     * have loaded before any assertion.
     */
    private CompanyDetailPageActivity open(String companyId) {
        CompanyDetailPageActivity activity = Robolectric.buildActivity(CompanyDetailPageActivity.class,
                new Intent().putExtra("c_id", companyId)).setup().get();
        StandIn.waitForRequests();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, which does not require the list to be measured or laid out.
     */
    private static int rows(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * The owner sees all 5 tabs. An empty update is refused with post_desc_cant_empty shown on the
     * input layout. Text, the fcdh_rbc choice and a picked image then produce a post stored with
     * sharedWith "c", an uploaded image, and a new_company_post notification to the follower Bob.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOwnerSeesEveryTabAndPostsAnUpdateThatFollowersAreToldOf() throws IOException {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = store().addUser("Bob", "Ray", "bob@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        company.followerIds.add(bob.id);
        CompanyDetailPageActivity activity = open(company.id);
        assertEquals("Acme Labs", text(activity.getWindow().getDecorView(), R.id.acd_company_name));
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.acd_tabs)).getTabCount());

        activity.findViewById(R.id.fcdh_share_update_btn).performClick();
        assertEquals(activity.getString(R.string.post_desc_cant_empty),
                ((TextInputLayout) activity.findViewById(R.id.fcdh_tiupdate)).getError().toString());
        ((EditText) activity.findViewById(R.id.fcdh_share_update_desc)).setText("We are hiring!");
        ((RadioButton) activity.findViewById(R.id.fcdh_rbc)).setChecked(true);
        // The image chosen into share_image is sent with the post, which the /uploads/ check on
        // the stored image confirms.
        CropperPick.pick(activity, activity.findViewById(R.id.share_image));
        activity.findViewById(R.id.fcdh_share_update_btn).performClick();
        StandIn.waitForRequests();

        Store.Post post = store().posts.get(0);
        assertEquals("We are hiring!", post.text);
        assertEquals(company.id, post.companyId);
        assertEquals("c", post.sharedWith);
        assertTrue(post.image.contains("/uploads/"));
        Store.Notification told = store().notifications.get(0);
        assertEquals(bob.id, told.toId);
        assertEquals("new_company_post", told.type);
        assertEquals(post.id, told.postId);
        assertEquals(1, rows(activity.getWindow().getDecorView(), R.id.fcdh_rc));

        // A youtu.be link entered in the video dialog is kept; the next post stores it as video
        // and adds a second row to fcdh_rc.
        activity.findViewById(R.id.fcdh_ivYoutube).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        ((EditText) video.findViewById(R.id.etVideoURl_dialog_yt)).setText("https://youtu.be/E4n7BQkOQ_s");
        video.findViewById(R.id.btnSubmit_dialog_yt).performClick();
        activity.findViewById(R.id.fcdh_share_update_btn).performClick();
        StandIn.waitForRequests();
        assertEquals("https://youtu.be/E4n7BQkOQ_s", store().posts.get(1).video);
        assertEquals(2, rows(activity.getWindow().getDecorView(), R.id.fcdh_rc));
    }

    /**
     * This link names no video, so nothing is kept. After submitting and closing the dialog,
     * posting with an empty description is still refused with post_desc_cant_empty, and no post is
     * stored.
     */
    @Test
    public void aLinkThatNamesNoVideoIsNotPostedWithAnEmptyUpdate() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        CompanyDetailPageActivity activity = open(company.id);
        activity.findViewById(R.id.fcdh_ivYoutube).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        ((EditText) video.findViewById(R.id.etVideoURl_dialog_yt)).setText("https://example.org/clip");
        video.findViewById(R.id.btnSubmit_dialog_yt).performClick();
        video.findViewById(R.id.btnClose_dialog_yt).performClick();
        activity.findViewById(R.id.fcdh_share_update_btn).performClick();
        StandIn.waitForRequests();
        assertTrue(store().posts.isEmpty());
        assertEquals(activity.getString(R.string.post_desc_cant_empty),
                ((TextInputLayout) activity.findViewById(R.id.fcdh_tiupdate)).getError().toString());
    }

    /**
     * Bob, a follower, likes Ann's company post and shares it with his own text. The share is
     * stored as a post by Bob whose sharedPostId points to the original. He then comments from the
     * comments dialog and deletes his comment again.
     */
    @Test
    public void aFollowerLikesAndSharesACompanyPost() {
        Store.User ann = store().addUser("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.signIn("Bob", "Ray", "bob@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        company.followerIds.add(bob.id);
        Store.Post post = store().addPost(ann.id, "We are hiring!");
        post.companyId = company.id;
        store().addComment(post, ann.id, "Apply by Friday");
        CompanyDetailPageActivity activity = open(company.id);
        RecyclerView posts = activity.findViewById(R.id.fcdh_rc);
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 5000);
        View row = posts.getChildAt(0);
        assertEquals("We are hiring!", text(row, R.id.ccdu_desc));

        row.findViewById(R.id.ccdu_tvLikes).performClick();
        StandIn.waitForRequests();
        assertTrue(post.likedBy.contains(bob.id));
        row.findViewById(R.id.ccdu_tvShare).performClick();
        StandIn.waitForRequests();
        // The share dialog is picked out by a view only it contains, because other dialogs may be
        // showing at the same time.
        Dialog share = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.sd_share_update_desc) != null).findFirst().get();
        ((EditText) share.findViewById(R.id.sd_share_update_desc)).setText("Worth a look");
        share.findViewById(R.id.sd_share_update_btn).performClick();
        StandIn.waitForRequests();
        Store.Post shared = store().posts.get(1);
        assertEquals(post.id, shared.sharedPostId);
        assertEquals(bob.id, shared.authorId);

        // Laying the list out again rebinds the row, so the share count reads "1 " followed by the
        // share string.
        posts.layout(0, 0, 1000, 5000);
        assertEquals("1 " + activity.getString(R.string.share), text(posts.getChildAt(0), R.id.ccdu_TotalShares));
        posts.getChildAt(0).findViewById(R.id.ccdu_tvComments).performClick();
        StandIn.waitForRequests();
        Dialog comments = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.cmnt_rc) != null).findFirst().get();
        assertEquals(1, rows(comments.getWindow().getDecorView(), R.id.cmnt_rc));
        EditText comment = comments.findViewById(R.id.cmnt_ed);
        comment.setText("Applied!");
        // The comment is sent by an ACTION_UP touch at the field's right edge, not by a button.
        comment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, comment.getRight(), 1, 0));
        StandIn.waitForRequests();
        // Index 1 is Bob's comment, because Ann's setup comment sits at index 0.
        assertEquals("Applied!", post.comments.get(1).text);
        assertEquals(bob.id, post.comments.get(1).userId);

        // Row 1 of cmnt_rc is Bob's comment. After confirming the delete, 1 comment remains and
        // the title reads the comments string followed by " (1)".
        StandIn.row(comments.findViewById(R.id.cmnt_rc), 1, R.id.cc_ivDelete).performClick();
        StandIn.confirm();
        assertEquals(1, post.comments.size());
        assertEquals(activity.getString(R.string.comments) + " (1)", text(comments.getWindow().getDecorView(), R.id.cmnt_title));
    }

    /**
     * ccdu_ImgMenu opens a popup. Choosing edit_post starts EditCompanyPostActivity with postId
     * and companyId; choosing delete_post and confirming removes the post and its row.
     */
    @Test
    public void theOwnerEditsAndDeletesACompanyPostFromItsMenu() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        Store.Post post = store().addPost(ann.id, "We are hiring!");
        post.companyId = company.id;
        CompanyDetailPageActivity activity = open(company.id);
        RecyclerView posts = activity.findViewById(R.id.fcdh_rc);
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 5000);
        View row = posts.getChildAt(0);

        row.findViewById(R.id.ccdu_ImgMenu).performClick();
        // Reuses the choose helper from GroupDetailActivityTest on the content of the latest popup
        // window.
        GroupDetailActivityTest.choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.edit_post);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCompanyPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(post.id, edit.getStringExtra("postId"));
        assertEquals(company.id, edit.getStringExtra("companyId"));

        row.findViewById(R.id.ccdu_ImgMenu).performClick();
        GroupDetailActivityTest.choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.delete_post);
        GroupsActivityTest.confirm();
        assertTrue(store().posts.isEmpty());
        assertEquals(0, rows(activity.getWindow().getDecorView(), R.id.fcdh_rc));
    }

    /**
     * For a non-owner the tabs are hidden. Following adds Bob to followerIds, shows "1 " followed
     * by the followers string, and notifies Ann with follow_company and the company id.
     * Unfollowing after confirmation returns the count to 0 and shows cdp_follow again.
     */
    @Test
    public void aMemberFollowsAndUnfollowsAndTheOwnerIsTold() {
        Store.User ann = store().addUser("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.signIn("Bob", "Ray", "bob@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        CompanyDetailPageActivity activity = open(company.id);
        assertEquals(View.GONE, activity.findViewById(R.id.acd_tabs).getVisibility());

        activity.findViewById(R.id.cdp_follow).performClick();
        StandIn.waitForRequests();
        assertTrue(company.followerIds.contains(bob.id));
        assertEquals("1 " + activity.getString(R.string.followers), text(activity.getWindow().getDecorView(), R.id.fcdh_company_followers));
        Store.Notification told = store().notifications.get(0);
        assertEquals(ann.id, told.toId);
        assertEquals("follow_company", told.type);
        assertEquals(company.id, told.companyId);

        activity.findViewById(R.id.fcdh_tvFollow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForRequests();
        assertTrue(company.followerIds.isEmpty());
        assertEquals("0 " + activity.getString(R.string.followers), text(activity.getWindow().getDecorView(), R.id.fcdh_company_followers));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cdp_follow).getVisibility());
    }

    /**
     * Sharing to the news feed stores a post by Bob whose text starts with the company name. The
     * default choice starts a chooser whose wrapped intent carries the server base URL plus
     * "company/" and the id. View all passes "company_detail" under from. Bob is refused when
     * posting as the company, which leaves only the shared post.
     */
    @Test
    public void aMemberSharesTheCompanyToTheirFeedButMayNotPostAsIt() {
        Store.User ann = store().addUser("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.signIn("Bob", "Ray", "bob@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        CompanyDetailPageActivity activity = open(company.id);
        activity.findViewById(R.id.fcdh_tvShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_newsfeed).performClick();
        StandIn.waitForRequests();
        assertEquals(bob.id, store().posts.get(0).authorId);
        assertTrue(store().posts.get(0).text.startsWith("Acme Labs"));
        activity.findViewById(R.id.fcdh_tvShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_default).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(standIn.server.baseUrl() + "company/" + company.id, send.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.llViewAll).performClick();
        assertEquals("company_detail", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));

        ((EditText) activity.findViewById(R.id.fcdh_share_update_desc)).setText("Posing as Acme");
        activity.findViewById(R.id.fcdh_share_update_btn).performClick();
        StandIn.waitForRequests();
        assertEquals("Only the admins of Acme Labs may do this.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().posts.size());
    }

    /**
     * Seeds one featured job, one follower whose follow time is now, one follow_company
     * notification and a post with one comment. Each admin list therefore has one row; today's
     * followers and this month's comments show 1, and this week's shares show 0.
     */
    @Test
    public void theAdminTabsShowTheCompanysJobsFollowersNotificationsAndStatistics() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = store().addUser("Bob", "Ray", "bob@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        company.websiteOfCompany = "www.acme.example";
        Store.Job job = store().addJob(ann.id, "Kiln Operator");
        job.companyId = company.id;
        job.jobCategoryId = "7";
        job.location = "Stoke-on-Trent";
        job.employmentType = "f";
        job.skillIds.add("2");
        job.isFeatured = true;
        company.followerIds.add(bob.id);
        // The follow time is set to now so that Bob counts in today's follower statistic.
        company.followedAt.put(bob.id, System.currentTimeMillis());
        store().notify(ann.id, bob.id, "follow_company").companyId = company.id;
        Store.Post post = store().addPost(ann.id, "Hello");
        post.companyId = company.id;
        store().addComment(post, bob.id, "Nice");
        CompanyDetailPageActivity activity = open(company.id);

        assertEquals(1, rows(activity.getWindow().getDecorView(), R.id.fcdj_rc));
        assertEquals(1, rows(activity.getWindow().getDecorView(), R.id.fcdf_rc));
        assertEquals(1, rows(activity.getWindow().getDecorView(), R.id.fcdn_rc));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.cds_follower_today));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.cds_comment_month));
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.cds_share_week));

        RecyclerView jobs = activity.findViewById(R.id.fcdj_rc);
        jobs.measure(0, 0);
        jobs.layout(0, 0, 1000, 1000);
        View row = jobs.getChildAt(0);
        assertEquals("Operations", text(row, R.id.cdj_job_category));
        assertEquals("Stoke-on-Trent", text(row, R.id.cdj_job_location));
        assertEquals("Full time", text(row, R.id.cdj_job_employment_type));
        // The last date is compared with the job's lastDateOfApplication formatted with the
        // pattern dd MMM, yyyy: two-digit day, abbreviated month, comma, four-digit year.
        assertEquals(job.lastDateOfApplication.format(DateTimeFormatter.ofPattern("dd MMM, yyyy")), text(row, R.id.cdj_job_last_date));
        assertEquals("Android", text(row, R.id.cdj_job_skill));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cdj_job_featured).getVisibility());
        // The edit icon passes the job id under job_id; remove with confirmation deletes the job
        // and empties fcdj_rc.
        jobs.getChildAt(0).findViewById(R.id.cdj_edit).performClick();
        assertEquals(store().jobs.get(0).id, shadowOf(activity).getNextStartedActivity().getStringExtra("job_id"));
        jobs.getChildAt(0).findViewById(R.id.cdj_remove).performClick();
        GroupsActivityTest.confirm();
        assertTrue(store().jobs.isEmpty());
        assertEquals(0, rows(activity.getWindow().getDecorView(), R.id.fcdj_rc));

        RecyclerView followers = activity.findViewById(R.id.fcdf_rc);
        followers.measure(0, 0);
        followers.layout(0, 0, 1000, 1000);
        followers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ccdfn_username).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplicantProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.id, profile.getStringExtra("user_id"));
        activity.findViewById(R.id.fcdh_company_jobs).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.acd_container)).getCurrentItem());
        activity.findViewById(R.id.fcdh_company_website).performClick();
        assertEquals("www.acme.example", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }

    /**
     * Both removes are clicked and confirmed before any request is awaited, and both jobs must
     * still be removed and the list emptied.
     */
    @Test
    public void theOwnerDeletesTwoJobsBeforeTheFirstAnswer() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        store().addJob(ann.id, "Kiln Operator").companyId = company.id;
        store().addJob(ann.id, "Glazer").companyId = company.id;
        CompanyDetailPageActivity activity = open(company.id);
        RecyclerView jobs = activity.findViewById(R.id.fcdj_rc);
        jobs.measure(0, 0);
        jobs.layout(0, 0, 1000, 1000);
        View first = jobs.getChildAt(0);
        View second = jobs.getChildAt(1);
        first.findViewById(R.id.cdj_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        second.findViewById(R.id.cdj_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForRequests();
        assertTrue(store().jobs.isEmpty());
        assertEquals(0, rows(activity.getWindow().getDecorView(), R.id.fcdj_rc));
    }

    /**
     * Bob, an admin, posts. Ann's three clicks like, unlike and like again, leaving her like in
     * place, and a freshly opened page shows today's likes as 1, not 2.
     */
    @Test
    public void theStatisticsCountALikeWithdrawnAndGivenAgainOnce() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = store().addUser("Bob", "Ray", "bob@example.org");
        Store.Company company = store().addCompany(ann.id, "Acme Labs");
        company.adminIds.add(bob.id);
        Store.Post post = store().addPost(bob.id, "Hello");
        post.companyId = company.id;
        RecyclerView posts = open(company.id).findViewById(R.id.fcdh_rc);
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 5000);
        for (int i = 0; i < 3; i++) {
            posts.getChildAt(0).findViewById(R.id.ccdu_tvLikes).performClick();
            StandIn.waitForRequests();
        }
        assertTrue(post.likedBy.contains(ann.id));
        assertEquals("1", text(open(company.id).getWindow().getDecorView(), R.id.cds_like_today));
    }

    /**
     * An id with no company shows company_not_exists as a toast and finishes the page.
     */
    @Test
    public void aDeletedCompanyClosesThePage() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        CompanyDetailPageActivity activity = open("404");
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.company_not_exists), ShadowToast.getTextOfLatestToast());
    }
}
