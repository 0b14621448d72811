/*
 * Drives PostDetailActivity under Robolectric against the StandIn server's store. Each test opens
 * the screen on a post written by Bob while Ann is signed in, acts on the screen's views or on the
 * dialogs it opens, and then checks both the views and the store's records. The public static
 * helpers find the dialog showing a view, load the older comment page and send a comment, and they
 * work on any dialog or list passed to them. Steps that send a request are followed by
 * StandIn.waitForRequests, so assertions read views only after the answers have been applied.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    /**
     * The rule supplies signIn and the server whose store the tests seed before acting and inspect
     * afterwards.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Ann is the signed-in viewer and Bob is the author, so every like, share and comment acts on
     * someone else's post.
     */
    private Store.User ann;
    private Store.User bob;
    private Store store;
    private Store.Post post;
    private PostDetailActivity screen;

    @Before
    public void open() {
        // Ann signs in before the activity is built, so the screen is created with a signed-in
        // user.
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        store = standIn.server.store();
        bob = store.addUser("Bob", "Roe", "bob@example.org");
        post = store.addPost(bob.id, "Bob's news");
        // The post_id extra picks the post to load, and setup() takes the activity through create,
        // start and resume.
        screen = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("post_id", post.id)).setup().get();
        // Waits for the post to load, so the header text is filled in before any test reads it.
        StandIn.waitForRequests();
    }

    private String text(int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The latest shown dialog that holds the view id (a request's loader may be shown after it). */
    public static Dialog dialogWith(int id) {
        Dialog found = null;
        // The loop keeps overwriting found, so the last showing match in shown order wins, and the
        // result is null when no showing dialog holds the id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Scrolls a comment list to its end and back to its top, which asks for the older page, and answers its length. */
    public static int olderCommentsLoaded(RecyclerView list) {
        StandIn.scrolledToEnd(list);
        // The large negative scroll brings the list back to its top from wherever scrolledToEnd
        // left it.
        list.scrollBy(0, -100000);
        StandIn.waitForRequests();
        // The count is read after the wait, so it includes the older page; with 12 comments it
        // goes from 10 to 12.
        return list.getAdapter().getItemCount();
    }

    /** Types text in the comment dialog and taps the send icon at the field's right end. */
    public static void sendComment(Dialog dialog, String text) {
        EditText field = dialog.findViewById(R.id.cmnt_ed);
        field.setText(text);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP is dispatched with no ACTION_DOWN before it. Its x of 100000 lies past
        // the field's right end, and its y of 5 lies inside the field.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100000, 5, 0));
        StandIn.waitForRequests();
    }

    @Test
    public void showsThePostAndLikesAndUnlikesIt() {
        assertEquals("Bob Roe", text(R.id.cpd_userName));
        assertEquals("Bob's news", text(R.id.cpd_postTextView));
        screen.findViewById(R.id.cpd_tvLikes).performClick();
        StandIn.waitForRequests();
        // One tap gives a total of one like, and the store records Ann in likedBy.
        assertEquals("1 " + screen.getString(R.string.likes), text(R.id.cpd_TotalLikes));
        assertTrue(post.likedBy.contains(ann.id));
        // Liking someone else's post adds a like_post notification as the store's first one.
        assertEquals("like_post", store.notifications.get(0).type);
        // A second tap on the same view removes the like, so the count and likedBy both go back to
        // empty.
        screen.findViewById(R.id.cpd_tvLikes).performClick();
        StandIn.waitForRequests();
        assertEquals("0 " + screen.getString(R.string.likes), text(R.id.cpd_TotalLikes));
        assertTrue(post.likedBy.isEmpty());
    }

    @Test
    public void reSharesThePostWithAComment() {
        screen.findViewById(R.id.cpd_tvShare).performClick();
        StandIn.waitForRequests();
        Dialog dialog = dialogWith(R.id.sd_share_update_btn);
        // The share dialog shows the original text through loadDataWithBaseURL on its WebView.
        assertEquals("Bob's news", shadowOf((WebView) dialog.findViewById(R.id.cnf_postWebView)).getLastLoadDataWithBaseURL().data);
        dialog.findViewById(R.id.sd_share_update_btn).performClick();
        // Applying with an empty description sets the error on the layout, and the next assertion
        // shows no share is counted until text is typed.
        assertEquals(screen.getString(R.string.share_desc_cant_empty),
                ((TextInputLayout) dialog.findViewById(R.id.sd_share_desc_layout)).getError().toString());
        ((EditText) dialog.findViewById(R.id.sd_share_update_desc)).setText("Worth reading");
        dialog.findViewById(R.id.sd_share_update_btn).performClick();
        StandIn.waitForRequests();
        assertEquals("1 " + screen.getString(R.string.shares), text(R.id.cpd_TotalShare));
        // The new share is the second post in the store, after Bob's; it belongs to Ann and points
        // at Bob's post.
        Store.Post share = store.posts.get(1);
        assertEquals(ann.id, share.authorId);
        assertEquals(post.id, share.sharedPostId);
        assertEquals("Worth reading", share.text);
    }

    @Test
    public void readsCommentsPagedAndAddsOne() {
        for (int i = 1; i <= 12; i++) {
            store.addComment(post, bob.id, "Comment " + i);
        }
        screen.findViewById(R.id.cpd_tvComments).performClick();
        StandIn.waitForRequests();
        Dialog dialog = dialogWith(R.id.cmnt_rc);
        RecyclerView list = dialog.findViewById(R.id.cmnt_rc);
        // Only the first ten of the twelve comments arrive with the dialog.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(12, olderCommentsLoaded(list));
        list.scrollToPosition(0);
        // After the older page loads, row 0 holds Comment 1, so older comments are placed above
        // the ones already shown.
        assertEquals("Comment 1", ((TextView) StandIn.row(list, 0, R.id.cc_comment)).getText().toString());
        // A single space counts as empty and is refused with a toast.
        sendComment(dialog, " ");
        assertEquals(screen.getString(R.string.str_comment_cant_empty), ShadowToast.getTextOfLatestToast());
        sendComment(dialog, "Nice one");
        // The new comment makes 13 rows, is stored at index 12, and updates the title count.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Nice one", post.comments.get(12).text);
        assertEquals(screen.getString(R.string.comments) + " (13)",
                ((TextView) dialog.findViewById(R.id.cmnt_title)).getText().toString());
    }

    @Test
    public void deletesOwnComment() {
        screen.findViewById(R.id.cpd_tvComments).performClick();
        StandIn.waitForRequests();
        Dialog dialog = dialogWith(R.id.cmnt_rc);
        RecyclerView list = dialog.findViewById(R.id.cmnt_rc);
        sendComment(dialog, "Nice one");
        // Ann's own comment is row 0, so its delete icon is offered. The confirmation must be
        // accepted before the store changes.
        StandIn.row(list, 0, R.id.cc_ivDelete).performClick();
        StandIn.confirm();
        assertTrue(post.comments.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.comments) + " (0)",
                ((TextView) dialog.findViewById(R.id.cmnt_title)).getText().toString());
        assertEquals("Your comment has been deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeOnAPostThatNoLongerExistsDoesNothing() {
        PostDetailActivity gone = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("post_id", "999")).setup().get();
        StandIn.waitForRequests();
        assertEquals("This post no longer exists.", ShadowToast.getTextOfLatestToast());
        int shown = ShadowDialog.getShownDialogs().size();
        gone.findViewById(R.id.cpd_tvLikes).performClick();
        StandIn.waitForRequests();
        // An unchanged count of shown dialogs proves the like tap opened nothing.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deletingAfterOlderCommentsCameDeletesTheTappedComment() {
        for (int i = 1; i <= 11; i++) {
            store.addComment(post, ann.id, "C" + i);
        }
        screen.findViewById(R.id.cpd_tvComments).performClick();
        StandIn.waitForRequests();
        RecyclerView list = dialogWith(R.id.cmnt_rc).findViewById(R.id.cmnt_rc);
        // Eleven comments need the older page before all of them show.
        assertEquals(11, olderCommentsLoaded(list));
        assertEquals("C2", ((TextView) StandIn.row(list, 1, R.id.cc_comment)).getText().toString());
        // Row 1 shows C2, and deleting it leaves C1 and C3 next to each other in the store. That
        // proves the tapped comment was removed and not another.
        StandIn.row(list, 1, R.id.cc_ivDelete).performClick();
        StandIn.confirm();
        assertEquals("C1", post.comments.get(0).text);
        assertEquals("C3", post.comments.get(1).text);
    }
}
