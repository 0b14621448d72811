/*
 * Robolectric tests of the news feed list on HomeActivity's first screen, run against the StandIn
 * server's store. Before each test, Ann is signed in and Bob is stored as her accepted connection;
 * each test then adds posts or comments and calls start() to build the activity and wait for its
 * requests. The helpers lay the list out again before reading or tapping a row, because rows
 * loaded since the last layout pass are not yet children. chooseMenuItem drives a row's popup
 * menu, and post() sends a raw dashboard request to check the server's refusals. The tests cover
 * the feed's contents, likes, paging, comments, sharing, own-post menus, articles and shared group
 * posts.
 */
package com.app.connectin.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Activity.EditNewsFeedUpdateActivity;
import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.Activity.PostActivity;
import com.app.connectin.Activity.PostDetailActivityTest;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store.User ann;
    private Store.User bob;
    private Store store;
    private HomeActivity home;
    /**
     * The feed list of the activity that start() built; null until start() runs.
     */
    private RecyclerView list;

    @Before
    public void people() {
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        store = standIn.server.store();
        bob = store.addUser("Bob", "Roe", "bob@example.org");
        store.addConnection(ann.id, bob.id).accepted = true;
    }

    private void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.waitForRequests();
        list = home.findViewById(R.id.nf_rc);
    }

    private String text(int row, int id) {
        // Lays out at 5000 pixels on every read, so rows changed by an earlier tap are bound
        // again.
        lay(5000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void lay(int height) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, height);
    }

    /**
     * Waits after the click because likes, comments and shares send requests that show the loader.
     */
    private void tap(int row, int id) {
        lay(5000);
        list.getChildAt(row).findViewById(id).performClick();
        StandIn.waitForRequests();
    }

    /** Opens the row's menu and taps the item with this title. */
    private void menuItem(int row, String title) {
        lay(5000);
        chooseMenuItem(list.getChildAt(row).findViewById(R.id.cnf_ImgMenu), title);
    }

    /** Taps the anchor of a popup menu, then the menu's item with this title. */
    public static void chooseMenuItem(android.view.View anchor, String title) {
        // The click opens the popup, and the wait lets any work it posts run before the popup is
        // read.
        anchor.performClick();
        StandIn.waitForRequests();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(android.R.id.list);
        // The latest popup's content is either a view holding android.R.id.list or the ListView
        // itself, so both shapes are accepted.
        if (items == null) {
            items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        }
        // Lays the list out so its adapter and item views are ready for the item click.
        items.measure(0, 0);
        items.layout(0, 0, 500, 1000);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // getTitle returns a CharSequence, so String.valueOf turns it into a string before the
            // exact, case-sensitive comparison.
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                // Fires the list's item click listener for position i, with i also passed as the
                // id.
                items.performItemClick(null, i, i);
                // A condition that is always true makes waitFor idle the main looper just once; it
                // does not wait for requests, so callers that start one wait for it themselves.
                StandIn.waitFor(() -> true);
                return;
            }
        }
        // No item had this title.
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void feedShowsOwnAndConnectionsPostsNewestFirstAndLikes() {
        Store.User eve = store.addUser("Eve", "Ray", "eve@example.org");
        // Eve is not connected to Ann, so her post is left out. Ann's own post is set back 1000
        // ms, so Bob's newer post is row 0 and the feed shows two posts.
        store.addPost(ann.id, "Hello from Ann").created -= 1000;
        store.addPost(eve.id, "Not for Ann");
        Store.Post bobs = store.addPost(bob.id, "Hello from Bob");
        start();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob Roe", text(0, R.id.cnf_userName));
        assertEquals("Hello from Ann", text(1, R.id.cnf_postTextView));
        // The first tap adds Ann to likedBy and shows "1 likes" with the button reading unlike;
        // the second tap removes her and restores like.
        tap(0, R.id.cnf_tvLikes);
        assertEquals("1 " + home.getString(R.string.likes), text(0, R.id.cnf_TotalLikes));
        assertEquals(home.getString(R.string.unlike), text(0, R.id.cnf_tvLikes));
        assertTrue(bobs.likedBy.contains(ann.id));
        tap(0, R.id.cnf_tvLikes);
        assertEquals(home.getString(R.string.like), text(0, R.id.cnf_tvLikes));
        assertTrue(bobs.likedBy.isEmpty());
        // Tapping the author name opens ApplicantProfileActivity with Bob's id as "user_id".
        tap(0, R.id.cnf_userName);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ApplicantProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.id, profile.getStringExtra("user_id"));
    }

    @Test
    public void theFeedLoadsTheNextPageAtTheEnd() {
        for (int i = 0; i < 12; i++) {
            // Post i is set back i seconds, so "Post 0" is the newest. Of the 12 posts, the first
            // page shows 10; lay(800) shortens the window so the scroll reaches the end, and the
            // next page adds 2.
            store.addPost(bob.id, "Post " + i).created -= i * 1000;
        }
        start();
        assertEquals(10, list.getAdapter().getItemCount());
        lay(800);
        list.scrollBy(0, 100000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void commentsAreReadPostedEditedAndDeletedByTheirWriter() {
        Store.Post bobs = store.addPost(bob.id, "Hello from Bob");
        // Dated 12:15 today, so the comment row's time can be matched as "12:15 PM".
        store.addComment(bobs, bob.id, "First!").created =
                LocalDate.now().atTime(12, 15).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        start();
        tap(0, R.id.cnf_tvComments);
        // The comments dialog, found by the id of its comment list.
        Dialog dialog = PostDetailActivityTest.dialogWith(R.id.cmnt_rc);
        RecyclerView comments = dialog.findViewById(R.id.cmnt_rc);
        assertEquals(1, comments.getAdapter().getItemCount());
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 3000);
        assertTrue(((TextView) comments.getChildAt(0).findViewById(R.id.cc_tym)).getText().toString().endsWith("12:15 PM"));
        // After sending, the feed row's total reads 2 and the store holds "Welcome" after "First!"
        // at index 1.
        PostDetailActivityTest.sendComment(dialog, "Welcome");
        assertEquals("2 " + home.getString(R.string.comments), text(0, R.id.cnf_TotalComments));
        assertEquals("Welcome", bobs.comments.get(1).text);
        // Laid out again so the new comment's row exists. Row 0 is Bob's comment, so its edit and
        // delete controls are not shown to Ann.
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 3000);
        assertTrue(comments.getChildAt(0).findViewById(R.id.cc_llControls).getVisibility() != View.VISIBLE);
        // Edit mode: the row's edit field takes the new text, and sending it updates the stored
        // comment.
        comments.getChildAt(1).findViewById(R.id.cc_ivEdit).performClick();
        ((EditText) comments.getChildAt(1).findViewById(R.id.cc_etEditComment)).setText("Welcome, Bob");
        comments.getChildAt(1).findViewById(R.id.cc_ivSend).performClick();
        StandIn.waitForRequests();
        assertEquals("Welcome, Bob", bobs.comments.get(1).text);
        comments.getChildAt(1).findViewById(R.id.cc_ivDelete).performClick();
        // android.R.id.button1 is the confirmation dialog's positive button. After it, the store
        // and the dialog's list drop to one comment and the feed total reads 1.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandIn.waitForRequests();
        assertEquals(1, bobs.comments.size());
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("1 " + home.getString(R.string.comments), text(0, R.id.cnf_TotalComments));
    }

    @Test
    public void sharesAFeedPost() {
        // Ann shares Bob's post with a description, and the new post becomes row 0 with her text
        // and Bob's name as the shared author. Bob's post moves to row 1 with one share, and the
        // stored share at index 1 links to it. The first notification has the type "share_post".
        Store.Post bobs = store.addPost(bob.id, "Hello from Bob");
        start();
        tap(0, R.id.cnf_tvShare);
        Dialog dialog = PostDetailActivityTest.dialogWith(R.id.sd_share_update_btn);
        ((EditText) dialog.findViewById(R.id.sd_share_update_desc)).setText("Look at this");
        dialog.findViewById(R.id.sd_rbc).performClick();
        dialog.findViewById(R.id.sd_share_update_btn).performClick();
        StandIn.waitForRequests();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Look at this", text(0, R.id.cnf_postTextView));
        assertEquals("Bob Roe", text(0, R.id.cnf_SuserName));
        assertEquals("1 " + home.getString(R.string.shares), text(1, R.id.cnf_TotalShare));
        assertEquals(bobs.id, store.posts.get(1).sharedPostId);
        assertEquals("share_post", store.notifications.get(0).type);
    }

    @Test
    public void ownPostsAreEditedAndDeletedFromTheirMenuAndANewOneStarted() {
        Store.Post mine = store.addPost(ann.id, "My update");
        start();
        // The edit item starts EditNewsFeedUpdateActivity with the post's id and text as extras.
        menuItem(0, home.getString(R.string.edit_post));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditNewsFeedUpdateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine.id, edit.getStringExtra("postId"));
        assertEquals("My update", edit.getStringExtra("postDesc"));
        // The delete item asks for confirmation; after button1, the store and the feed are empty.
        menuItem(0, home.getString(R.string.delete_post));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandIn.waitForRequests();
        assertTrue(store.posts.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        // The share-update button starts PostActivity.
        home.findViewById(R.id.btnShareUpdate).performClick();
        assertEquals(PostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void othersPostsAndCommentsCannotBeChangedByTheServer() throws Exception {
        Store.Post bobs = store.addPost(bob.id, "Hello from Bob");
        Store.Comment comment = store.addComment(bobs, bob.id, "Mine");
        start();
        assertEquals("You can delete only your own posts.", post("action=remove_saved_post&post_id=" + bobs.id));
        assertEquals("You can change only your own comments.", post("action=edit_comment&comment=x&comment_id=" + comment.id));
        assertEquals("You can change only your own comments.", post("action=delete_comment&comment_id=" + comment.id));
        assertEquals(1, store.posts.size());
        assertEquals("Mine", comment.text);
    }

    /** Sends a dashboard request as the signed-in member and answers the refusal's message. */
    private String post(String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(standIn.server.baseUrl() + "api_new-dashboard").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write((form + "&user_id=" + ann.id).getBytes("UTF-8"));
        String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        return new org.json.JSONObject(body).getString("message");
    }

    @Test
    public void anArticleIsOpenedFromItsMenuAndACommenterFromTheComments() {
        // Flags Bob's post as an article with a title; choosing view_post from its menu starts an
        // activity with the post's id as "post_id".
        Store.Post article = store.addPost(bob.id, "<p>Long read</p>");
        article.article = true;
        article.title = "Bob's article";
        store.addComment(article, bob.id, "Enjoy");
        start();
        menuItem(0, home.getString(R.string.view_post));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(article.id, view.getStringExtra("post_id"));
        tap(0, R.id.cnf_tvComments);
        RecyclerView comments = PostDetailActivityTest.dialogWith(R.id.cmnt_rc).findViewById(R.id.cmnt_rc);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 3000);
        // Tapping the commenter's name in the comments dialog starts an activity with Bob's id as
        // "user_id".
        comments.getChildAt(0).findViewById(R.id.cc_name).performClick();
        assertEquals(bob.id, shadowOf(home).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void aSharedGroupPostOpensItsAuthorAndItsGroup() {
        // Bob's post is placed in the group, and Ann's post shares it, so row 0 shows the shared
        // post's author and group.
        Store.Group group = store.addGroup(bob.id, "Bakers");
        Store.Post groupPost = store.addPost(bob.id, "In the group");
        groupPost.groupId = group.id;
        store.addPost(ann.id, "Look").sharedPostId = groupPost.id;
        start();
        tap(0, R.id.cnf_SuserName);
        assertEquals(bob.id, shadowOf(home).getNextStartedActivity().getStringExtra("user_id"));
        // Tapping the group label opens GroupDetailActivity with the group id as "gid".
        tap(0, R.id.cnf_subtype);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(group.id, open.getStringExtra("gid"));
    }

    @Test
    public void aPostsOlderCommentsLoadWhenScrolledToTheTop() {
        // Twelve comments show as the newest 10 in the dialog; olderCommentsLoaded scrolls it to
        // the top, and the count reaches 12.
        Store.Post bobs = store.addPost(bob.id, "Hello from Bob");
        for (int i = 1; i <= 12; i++) {
            store.addComment(bobs, bob.id, "Comment " + i);
        }
        start();
        tap(0, R.id.cnf_tvComments);
        RecyclerView comments = PostDetailActivityTest.dialogWith(R.id.cmnt_rc).findViewById(R.id.cmnt_rc);
        assertEquals(10, comments.getAdapter().getItemCount());
        assertEquals(12, PostDetailActivityTest.olderCommentsLoaded(comments));
    }

    @Test
    public void aPostedCommentShowsTheTextSentNotWhatIsTypedAfter() {
        store.addPost(bob.id, "Hello from Bob");
        start();
        tap(0, R.id.cnf_tvComments);
        Dialog dialog = PostDetailActivityTest.dialogWith(R.id.cmnt_rc);
        EditText field = dialog.findViewById(R.id.cmnt_ed);
        field.setText("Welcome");
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x 100000, far right in the focused field, sends the comment. The text is
        // changed before any wait, so the row showing "Welcome" means the text was read at the
        // moment of sending.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100000, 5, 0));
        field.setText("Welcome, and");
        StandIn.waitForRequests();
        RecyclerView comments = dialog.findViewById(R.id.cmnt_rc);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 3000);
        assertEquals("Welcome", ((TextView) comments.getChildAt(0).findViewById(R.id.cc_comment)).getText().toString());
    }
}
