/*
 * Drives PostActivity's tabs against the StandIn store: sharing an update with a video or an
 * image, publishing or saving an article, and the recent updates, published, saved drafts and all
 * activities lists. It also covers their menus, comment dialogs, paging and recreation of the
 * screen. Setup signs Ann in, each test seeds posts, and then start opens the screen. tab finds a
 * shown fragment's view, and listOf also measures and lays out a list so its rows exist as child
 * views. Helpers from the news feed, post detail and article edit tests choose menu items, send
 * comments and insert links.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.CropperPick;
import com.app.connectin.Fragment.AllActivitiesFragment;
import com.app.connectin.Fragment.NewsFeedFragmentTest;
import com.app.connectin.Fragment.PublishAPostFragment;
import com.app.connectin.Fragment.PublishedPostFragment;
import com.app.connectin.Fragment.RecentUpdatesFragment;
import com.app.connectin.Fragment.SavePostHistoryFragment;
import com.app.connectin.Fragment.ShareAnUpdateFragment;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jp.wasabeef.richeditor.RichEditor;
import standin.FeedHandlers;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store.User ann;
    private Store store;
    private PostActivity screen;

    @Before
    public void open() {
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        store = standIn.server.store();
    }

    /**
     * Builds the screen and waits for its first requests. Tests seed the store before calling it.
     */
    private void start() {
        screen = Robolectric.buildActivity(PostActivity.class).setup().get();
        StandIn.waitForRequests();
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test if
     * none is shown.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void shareAnUpdateWithAVideoToConnections() {
        start();
        View form = tab(ShareAnUpdateFragment.class);
        ((EditText) form.findViewById(R.id.fsu_ed)).setText("Our new video");
        form.findViewById(R.id.fsu_ivYoutube).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etVideoURl_dialog_yt)).setText("https://www.youtube.com/watch?v=E4n7BQkOQ_s");
        // The dialog accepts this link, and the form then shows its video frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit_dialog_yt).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.fsu_flVideo).getVisibility());
        // This option stores the post as shared with "c". The option in the image test stores "p".
        form.findViewById(R.id.fsu_rbc).performClick();
        form.findViewById(R.id.fsu_share).performClick();
        StandIn.waitForRequests();
        Store.Post post = store.posts.get(0);
        assertEquals("Our new video", post.text);
        assertEquals("https://www.youtube.com/watch?v=E4n7BQkOQ_s", post.video);
        assertEquals("c", post.sharedWith);
        // A successful share finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyUpdateOrAnInvalidVideoLinkIsNotSent() {
        start();
        View form = tab(ShareAnUpdateFragment.class);
        form.findViewById(R.id.fsu_ivYoutube).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etVideoURl_dialog_yt)).setText("https://example.org/video");
        // A link the dialog does not accept gets an error on its field.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit_dialog_yt).performClick();
        assertEquals(screen.getString(R.string.error_enter_valid_video_url),
                ((TextInputLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tilVideoURL_dialog_yt)).getError().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // With no text and no video, the share is refused with an error on the text field and
        // nothing is stored.
        form.findViewById(R.id.fsu_share).performClick();
        assertEquals(screen.getString(R.string.error_share_an_update_new_msg),
                ((TextInputLayout) form.findViewById(R.id.fsu_desc_layout)).getError().toString());
        assertTrue(store.posts.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAnUpdateWithACroppedImage() throws Exception {
        start();
        View form = tab(ShareAnUpdateFragment.class);
        // The cropped image appears in the form's image frame and is uploaded on sharing, so the
        // post's image is a URL under the server's uploads path.
        CropperPick.pick(screen, form.findViewById(R.id.fsu_ivGallery));
        assertEquals(View.VISIBLE, form.findViewById(R.id.fsu_flImage).getVisibility());
        form.findViewById(R.id.fsu_rbp).performClick();
        form.findViewById(R.id.fsu_share).performClick();
        StandIn.waitForRequests();
        Store.Post post = store.posts.get(0);
        assertTrue(post.image.startsWith(standIn.server.baseUrl() + "uploads/"));
        assertEquals("p", post.sharedWith);
    }

    @Test
    public void publishAnArticleWithACoverImage() throws Exception {
        start();
        View form = tab(PublishAPostFragment.class);
        ((EditText) form.findViewById(R.id.fpp_title)).setText("On networks");
        ((RichEditor) form.findViewById(R.id.fpp_editor)).setHtml("<b>Networks</b> matter.");
        // The link and image buttons pass the entered URL into the editor's script calls, as the
        // returned script text shows.
        assertTrue(EditNewsFeedArticlePostActivityTest.insertInto(form, R.id.fpp_action_insert_link, "https://example.org")
                .contains("RE.insertLink('https://example.org', 'https://example.org')"));
        assertTrue(EditNewsFeedArticlePostActivityTest.insertInto(form, R.id.fpp_action_insert_image, "https://example.org/a.png")
                .contains("RE.insertImage('https://example.org/a.png'"));
        // The cover image is picked through the cropper from this area.
        CropperPick.pick(screen, form.findViewById(R.id.fpp_rel));
        form.findViewById(R.id.fpp_share).performClick();
        StandIn.waitForRequests();
        Store.Post post = store.posts.get(0);
        assertEquals("On networks", post.title);
        assertEquals("<b>Networks</b> matter.", post.text);
        // Sharing publishes an article rather than a draft and closes the screen.
        assertTrue(post.article && !post.draft);
        assertTrue(post.image.startsWith(standIn.server.baseUrl() + "uploads/"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anArticleWithoutTitleOrTextIsNotSent() {
        start();
        View form = tab(PublishAPostFragment.class);
        // An empty title is refused on its field. After that, an empty body stops the draft save
        // as well.
        form.findViewById(R.id.fpp_share).performClick();
        assertEquals(screen.getString(R.string.title_cant_empty),
                ((TextInputLayout) form.findViewById(R.id.fpp_title_layout)).getError().toString());
        ((EditText) form.findViewById(R.id.fpp_title)).setText("On networks");
        ((RichEditor) form.findViewById(R.id.fpp_editor)).setHtml("");
        form.findViewById(R.id.fpp_save).performClick();
        assertTrue(store.posts.isEmpty());
    }

    @Test
    public void savingADraftGoesToTheSavedDraftsThatListIt() {
        start();
        View form = tab(PublishAPostFragment.class);
        ((EditText) form.findViewById(R.id.fpp_title)).setText("Draft idea");
        ((RichEditor) form.findViewById(R.id.fpp_editor)).setHtml("Later.");
        form.findViewById(R.id.fpp_save).performClick();
        StandIn.waitForRequests();
        assertTrue(store.posts.get(0).draft);
        // After a draft is saved, the pager moves to page 4, the saved drafts tab.
        assertEquals(4, screen.mViewPager.getCurrentItem());
        RecyclerView drafts = tab(SavePostHistoryFragment.class).findViewById(R.id.ph_rc);
        // A fixed layout gives the list real rows, so getChildAt can read the first one.
        drafts.measure(0, 0);
        drafts.layout(0, 0, 1080, 3000);
        assertEquals("Draft idea", ((TextView) drafts.getChildAt(0).findViewById(R.id.cnf_Title)).getText().toString());
    }

    private RecyclerView listOf(Class<? extends Fragment> type, int id) {
        RecyclerView list = tab(type).findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void theTabsListWhatTheMemberPublishedSharedAndDid() {
        // Seeds one post of each kind: Bob's post that Ann liked, her update, a published article,
        // a draft and her share of Bob's post. Creation times are set back so their order is
        // fixed.
        Store.User bob = store.addUser("Bob", "Roe", "bob@example.org");
        Store.Post bobs = store.addPost(bob.id, "Bob's news");
        bobs.created -= 10000;
        bobs.likedBy.add(ann.id);
        bobs.likedAt.put(ann.id, bobs.created + 1);
        store.addPost(ann.id, "An update").created -= 5000;
        Store.Post article = store.addPost(ann.id, "Text");
        article.article = true;
        article.title = "An article";
        article.created -= 4000;
        Store.Post draft = store.addPost(ann.id, "Draft");
        draft.article = draft.draft = true;
        store.addPost(ann.id, "Shared").sharedPostId = bobs.id;
        start();
        // Recent updates counts the update, the article and the share but not the draft. Published
        // counts only the article, and drafts only the draft.
        assertEquals(3, listOf(RecentUpdatesFragment.class, R.id.ru_rc).getAdapter().getItemCount());
        assertEquals(1, listOf(PublishedPostFragment.class, R.id.pp_rc).getAdapter().getItemCount());
        assertEquals(1, listOf(SavePostHistoryFragment.class, R.id.ph_rc).getAdapter().getItemCount());
        // Page 5 is the all activities tab. The test waits after selecting it before reading its
        // list.
        screen.mViewPager.setCurrentItem(5);
        StandIn.waitForRequests();
        RecyclerView done = listOf(AllActivitiesFragment.class, R.id.nf_rc);
        assertEquals(4, done.getAdapter().getItemCount());
        // Newest first: the share tops the four activities, and the like, timed just after Bob's
        // post was created, comes last.
        assertEquals("You shared this", ((TextView) done.getChildAt(0).findViewById(R.id.cnf_activityStatusText)).getText().toString());
        assertEquals("You liked this", ((TextView) done.getChildAt(3).findViewById(R.id.cnf_activityStatusText)).getText().toString());
    }

    @Test
    public void aSavedDraftIsPublishedAndAnotherDeletedFromItsMenu() {
        for (String title : new String[] {"First", "Second"}) {
            Store.Post draft = store.addPost(ann.id, "Text of " + title);
            draft.title = title;
            draft.article = draft.draft = true;
        }
        // First is made a second older, so Second is row 0 in the newest-first drafts list.
        store.posts.get(0).created -= 1000;
        start();
        RecyclerView drafts = listOf(SavePostHistoryFragment.class, R.id.ph_rc);
        NewsFeedFragmentTest.chooseMenuItem(drafts.getChildAt(0).findViewById(R.id.cnf_menu), screen.getString(R.string.menu_publish));
        StandIn.waitForRequests();
        // Publishing row 0 turns Second, the later-added post, into a published one.
        assertTrue(!store.posts.get(1).draft);
        drafts = listOf(SavePostHistoryFragment.class, R.id.ph_rc);
        // Row 0 is now First. Deleting it asks for confirmation, which is accepted through the
        // dialog's positive button, and then removes it from the store and the list.
        NewsFeedFragmentTest.chooseMenuItem(drafts.getChildAt(0).findViewById(R.id.cnf_menu), screen.getString(R.string.menu_delete));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandIn.waitForRequests();
        assertEquals(1, store.posts.size());
        assertEquals(0, listOf(SavePostHistoryFragment.class, R.id.ph_rc).getAdapter().getItemCount());
    }

    @Test
    public void aSavedDraftIsViewedAndEditedFromItsMenuAndTabsSwitch() {
        Store.Post draft = store.addPost(ann.id, "Text");
        draft.title = "Idea";
        draft.article = draft.draft = true;
        // The tap that follows hits the fifth tab in the tab strip, which selects pager page 4.
        start();
        ((android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.p_tabs)).getChildAt(0)).getChildAt(4).performClick();
        assertEquals(4, screen.mViewPager.getCurrentItem());
        RecyclerView drafts = listOf(SavePostHistoryFragment.class, R.id.ph_rc);
        NewsFeedFragmentTest.chooseMenuItem(drafts.getChildAt(0).findViewById(R.id.cnf_menu), screen.getString(R.string.menu_view));
        // Viewing opens the detail screen, and editing opens the article editor with the draft's
        // title. Sharing from that editor publishes the draft, which then leaves the drafts tab.
        android.content.Intent view = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("no", view.getStringExtra("view_like"));
        NewsFeedFragmentTest.chooseMenuItem(drafts.getChildAt(0).findViewById(R.id.cnf_menu), screen.getString(R.string.menu_edit));
        android.content.Intent edit = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(EditNewsFeedArticlePostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Idea", edit.getStringExtra("postTitle"));
        Robolectric.buildActivity(EditNewsFeedArticlePostActivity.class, edit).setup().get().findViewById(R.id.fpp_share).performClick();
        StandIn.waitForRequests();
        assertTrue(!draft.draft);
        assertEquals(0, listOf(SavePostHistoryFragment.class, R.id.ph_rc).getAdapter().getItemCount());
    }

    @Test
    public void aPostIsCommentedFromTheRecentUpdatesTab() {
        Store.Post mine = store.addPost(ann.id, "An update");
        start();
        RecyclerView updates = listOf(RecentUpdatesFragment.class, R.id.ru_rc);
        // Tapping a row's comment count opens a dialog that holds the comment list.
        updates.getChildAt(0).findViewById(R.id.cnf_tvComments).performClick();
        StandIn.waitForRequests();
        PostDetailActivityTest.sendComment(PostDetailActivityTest.dialogWith(R.id.cmnt_rc), "Me again");
        assertEquals("Me again", mine.comments.get(0).text);
    }

    @Test
    public void anArticleIsCommentedFromThePublishedAndActivitiesTabs() {
        Store.Post article = store.addPost(ann.id, "Text");
        article.article = true;
        article.title = "An article";
        start();
        listOf(PublishedPostFragment.class, R.id.pp_rc).getChildAt(0).findViewById(R.id.cnf_tvComments).performClick();
        StandIn.waitForRequests();
        PostDetailActivityTest.sendComment(PostDetailActivityTest.dialogWith(R.id.cmnt_rc), "From the published tab");
        // The first dialog is closed before the activities tab opens its own, which already lists
        // the first comment.
        ShadowDialog.getLatestDialog().dismiss();
        screen.mViewPager.setCurrentItem(5);
        StandIn.waitForRequests();
        listOf(AllActivitiesFragment.class, R.id.nf_rc).getChildAt(0).findViewById(R.id.cnf_tvComments).performClick();
        StandIn.waitForRequests();
        android.app.Dialog dialog = PostDetailActivityTest.dialogWith(R.id.cmnt_rc);
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.cmnt_rc)).getAdapter().getItemCount());
        PostDetailActivityTest.sendComment(dialog, "From the activities tab");
        assertEquals(2, article.comments.size());
        assertEquals("From the activities tab", article.comments.get(1).text);
    }

    @Test
    public void eachTabLoadsItsNextPageAtTheEnd() {
        // Eleven articles and eleven drafts, each pair a second older than the one before. Every
        // list therefore has exactly one entry past its first page of ten.
        for (int i = 0; i < 11; i++) {
            Store.Post article = store.addPost(ann.id, "Text " + i);
            article.article = true;
            article.title = "Article " + i;
            article.created -= i * 1000;
            Store.Post draft = store.addPost(ann.id, "Draft " + i);
            draft.article = draft.draft = true;
            draft.title = "Draft " + i;
            draft.created -= i * 1000;
        }
        start();
        // Selecting page 5 and waiting first lets the activities list be scrolled like the others.
        screen.mViewPager.setCurrentItem(5);
        StandIn.waitForRequests();
        assertEquals(10, listOf(RecentUpdatesFragment.class, R.id.ru_rc).getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(tab(RecentUpdatesFragment.class).findViewById(R.id.ru_rc)));
        assertEquals(11, StandIn.scrolledToEnd(tab(PublishedPostFragment.class).findViewById(R.id.pp_rc)));
        assertEquals(11, StandIn.scrolledToEnd(tab(SavePostHistoryFragment.class).findViewById(R.id.ph_rc)));
        assertEquals(11, StandIn.scrolledToEnd(tab(AllActivitiesFragment.class).findViewById(R.id.nf_rc)));
    }

    /** Eleven published articles, the oldest last, so one is on the second page of each list. */
    private Store.Post[] elevenArticles() {
        Store.Post[] articles = new Store.Post[11];
        for (int i = 0; i < 11; i++) {
            articles[i] = store.addPost(ann.id, "Text " + i);
            articles[i].article = true;
            articles[i].title = "Article " + i;
            articles[i].created -= i * 1000;
        }
        return articles;
    }

    @Test
    public void theUpdatesAndPublishedTabsAskForAFailedPageAgain() {
        elevenArticles();
        start();
        // Each row pairs a tab's fragment and list with a name that is passed to
        // lengthAfterAFailedPage along with "api_new-updates". The callback registers FeedHandlers
        // with the server again, and the list must still reach all eleven articles.
        Object[][] tabs = {{RecentUpdatesFragment.class, R.id.ru_rc, "recent_updates"}, {PublishedPostFragment.class, R.id.pp_rc, "published_posts"}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            RecyclerView list = tab((Class<? extends Fragment>) tab[0]).findViewById((Integer) tab[1]);
            assertEquals(11, standIn.lengthAfterAFailedPage(list, "api_new-updates", (String) tab[2],
                    () -> new FeedHandlers(standIn.server).register()));
        }
    }

    @Test
    public void aPostOnTheSecondPageIsCommentedTwiceThoughItsTabReloadsAfterEachComment() {
        // The eleventh article is the only one on each list's second page.
        Store.Post oldest = elevenArticles()[10];
        start();
        Object[][] tabs = {{RecentUpdatesFragment.class, R.id.ru_rc}, {PublishedPostFragment.class, R.id.pp_rc}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            RecyclerView list = tab((Class<? extends Fragment>) tab[0]).findViewById((Integer) tab[1]);
            assertEquals(11, StandIn.scrolledToEnd(list));
            // Brings row 10 into view once the second page has loaded, so its comment button can
            // be tapped.
            list.scrollToPosition(10);
            StandIn.row(list, 10, R.id.cnf_tvComments).performClick();
            StandIn.waitForRequests();
            android.app.Dialog dialog = PostDetailActivityTest.dialogWith(R.id.cmnt_rc);
            PostDetailActivityTest.sendComment(dialog, "First");
            PostDetailActivityTest.sendComment(dialog, "Second");
            dialog.dismiss();
        }
        // Two comments from each of the two tabs all land on the same post, in the order they were
        // sent.
        assertEquals(4, oldest.comments.size());
        assertEquals("Second", oldest.comments.get(3).text);
    }

    @Test
    public void eachTabLoadsAPostsOlderCommentsWhenScrolledToTheTop() {
        Store.Post article = store.addPost(ann.id, "Text");
        article.article = true;
        article.title = "An article";
        // Each tab's comment dialog must reach all twelve comments through olderCommentsLoaded.
        for (int i = 1; i <= 12; i++) {
            store.addComment(article, ann.id, "Comment " + i);
        }
        start();
        screen.mViewPager.setCurrentItem(5);
        StandIn.waitForRequests();
        Object[][] tabs = {{RecentUpdatesFragment.class, R.id.ru_rc}, {PublishedPostFragment.class, R.id.pp_rc}, {AllActivitiesFragment.class, R.id.nf_rc}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            RecyclerView list = listOf((Class<? extends Fragment>) tab[0], (Integer) tab[1]);
            list.getChildAt(0).findViewById(R.id.cnf_tvComments).performClick();
            StandIn.waitForRequests();
            android.app.Dialog dialog = PostDetailActivityTest.dialogWith(R.id.cmnt_rc);
            assertEquals(12, PostDetailActivityTest.olderCommentsLoaded(dialog.findViewById(R.id.cmnt_rc)));
            dialog.dismiss();
        }
    }

    @Test
    public void aPostIsCommentedFromTheActivitiesTabAfterTheScreenIsRecreated() {
        Store.Post mine = store.addPost(ann.id, "An update");
        ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class).setup();
        StandIn.waitForRequests();
        controller.get().mViewPager.setCurrentItem(5);
        StandIn.waitForRequests();
        // After the activity is recreated with page 5 selected, every tab must still work: drafts
        // shows its no-data text, the activities tab takes a comment and the share tab opens its
        // video dialog.
        controller.recreate();
        StandIn.waitForRequests();
        screen = controller.get();
        assertEquals(View.VISIBLE, tab(SavePostHistoryFragment.class).findViewById(R.id.no_data_saved_post).getVisibility());
        listOf(AllActivitiesFragment.class, R.id.nf_rc).getChildAt(0).findViewById(R.id.cnf_tvComments).performClick();
        StandIn.waitForRequests();
        PostDetailActivityTest.sendComment(PostDetailActivityTest.dialogWith(R.id.cmnt_rc), "After the rotation");
        assertEquals("After the rotation", mine.comments.get(0).text);
        screen.mViewPager.setCurrentItem(0);
        tab(ShareAnUpdateFragment.class).findViewById(R.id.fsu_ivYoutube).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.etVideoURl_dialog_yt).isShown());
    }

    /**
     * Same search as tab, but returns the fragment itself so its callbacks can be called directly.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Taps the picker and chooses a file that cannot be read without the storage permission, which is then granted or refused. */
    private void pickUnreadable(View picker, int permission) {
        picker.performClick();
        // The chooser's result is a file URI in the cache directory that the test never writes.
        // The permission answer then goes straight to the share fragment under the cropper's
        // pick-permission request code.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(screen.getCacheDir(), "elsewhere.png"))));
        fragment(ShareAnUpdateFragment.class).onRequestPermissionsResult(CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{permission});
    }

    @Test
    public void anImageWhoseReadingWasRefusedIsNotSent() {
        start();
        View form = tab(ShareAnUpdateFragment.class);
        // A refused permission leaves the form without an image, so the share is refused as empty
        // and nothing is stored.
        pickUnreadable(form.findViewById(R.id.fsu_ivGallery), PackageManager.PERMISSION_DENIED);
        form.findViewById(R.id.fsu_share).performClick();
        StandIn.waitForRequests();
        assertEquals(screen.getString(R.string.error_share_an_update_new_msg),
                ((TextInputLayout) form.findViewById(R.id.fsu_desc_layout)).getError().toString());
        assertTrue(store.posts.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedImageStaysWhenAnotherPickIsNotCropped() throws Exception {
        start();
        View form = tab(ShareAnUpdateFragment.class);
        CropperPick.pick(screen, form.findViewById(R.id.fsu_ivGallery));
        // The second pick is granted and starts the crop screen. Cancelling it keeps the first
        // cropped image, which is still uploaded on sharing.
        pickUnreadable(form.findViewById(R.id.fsu_ivGallery), PackageManager.PERMISSION_GRANTED);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.fsu_flImage).getVisibility());
        form.findViewById(R.id.fsu_share).performClick();
        StandIn.waitForRequests();
        assertTrue(store.posts.get(0).image.startsWith(standIn.server.baseUrl() + "uploads/"));
    }
}
