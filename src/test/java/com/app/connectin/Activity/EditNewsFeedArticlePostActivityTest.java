/*
 * Opens EditNewsFeedArticlePostActivity on an article post that Ann owns in the StandIn server's
 * store. The post's id, cover URL, title and body go in as intent extras. Each test then checks
 * what publishing or saving writes back to that same Store.Post. Every test acts on the screen's
 * views, waits for the requests, and reads fields of the post object, along with whether the
 * screen is finishing. insertInto drives the editor's link and image dialogs and returns the
 * script the editor last evaluated.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import jp.wasabeef.richeditor.RichEditor;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EditNewsFeedArticlePostActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The post the screen edits; the asserts read its fields because the screen's saved changes
     * land on this object in the store.
     */
    private Store.Post post;
    private EditNewsFeedArticlePostActivity screen;

    @Before
    public void open() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        post = standIn.server.store().addPost(ann.id, "<p>Body</p>");
        // The post is made an article with a title and a cover under the server's uploads path, so
        // the screen opens with all three present to edit or remove.
        post.article = true;
        post.title = "Old title";
        post.image = standIn.server.baseUrl() + "uploads/cover.png";
        screen = Robolectric.buildActivity(EditNewsFeedArticlePostActivity.class, new Intent()
                .putExtra("postId", post.id).putExtra("postImage", post.image)
                .putExtra("postTitle", post.title).putExtra("postDesc", post.text)).setup().get();
    }

    @Test
    public void publishesTheEditedArticleWithoutItsImage() {
        assertEquals("Old title", ((EditText) screen.findViewById(R.id.fpp_title)).getText().toString());
        // Removing the cover before publishing is what leaves post.image as an empty string in the
        // asserts below.
        screen.findViewById(R.id.fpp_ivRemove).performClick();
        ((EditText) screen.findViewById(R.id.fpp_title)).setText("New title");
        screen.findViewById(R.id.fpp_share).performClick();
        StandIn.waitForRequests();
        assertEquals("New title", post.title);
        assertEquals("<p>Body</p>", post.text);
        assertEquals("", post.image);
        // Publishing, unlike saving, leaves the draft flag cleared and closes the screen.
        assertTrue(!post.draft && screen.isFinishing());
    }

    @Test
    public void savesTheEditedArticleAsADraftButNotWithoutATitle() {
        ((EditText) screen.findViewById(R.id.fpp_title)).setText("");
        // The first save, with the title empty, is stopped at the form and only sets the layout's
        // error.
        screen.findViewById(R.id.fpp_save).performClick();
        assertEquals(screen.getString(R.string.title_cant_empty),
                ((TextInputLayout) screen.findViewById(R.id.fpp_title_layout)).getError().toString());
        ((EditText) screen.findViewById(R.id.fpp_title)).setText("Draft title");
        screen.findViewById(R.id.fpp_save).performClick();
        StandIn.waitForRequests();
        assertEquals("Draft title", post.title);
        assertTrue(post.draft);
        // The draft save changed only the title, so the original cover.png is still the post's
        // image.
        assertTrue(post.image.endsWith("cover.png"));
    }

    /**
     * Enters a URL in the dialog that an editor toolbar button opens, first leaving it empty, and
     * answers the script the editor was handed (its page counts as loaded: the host runs no script).
     */
    static String insertInto(View screen, int button, String url) {
        RichEditor editor = screen.findViewById(R.id.fpp_editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing upload while the URL field is still empty must keep the dialog open with its
        // error, which is checked before the URL is typed.
        dialog.findViewById(R.id.img_upload).performClick();
        assertEquals(screen.getContext().getString(R.string.str_field_cant_empty),
                ((TextInputLayout) dialog.findViewById(R.id.link_layout)).getError().toString());
        ((EditText) dialog.findViewById(R.id.img_link)).setText(url);
        dialog.findViewById(R.id.img_upload).performClick();
        // A filled URL closes the dialog, and the editor evaluates the insert script that is
        // returned below.
        assertTrue(!dialog.isShowing());
        return shadowOf(editor).getLastEvaluatedJavascript();
    }

    /**
     * Native graphics are set only on the tests in this document that pick an image through
     * CropperPick.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void formatsTheTextInsertsALinkAndAnImageAndPublishesANewCover() throws Exception {
        // The decor view lets insertInto find both the toolbar buttons and the editor, and its
        // context serves the string lookup for the dialog's error.
        View form = screen.getWindow().getDecorView();
        assertTrue(insertInto(form, R.id.fpp_action_insert_link, "https://example.org")
                .contains("RE.insertLink('https://example.org', 'https://example.org')"));
        assertTrue(insertInto(form, R.id.fpp_action_insert_image, "https://example.org/a.png")
                .contains("RE.insertImage('https://example.org/a.png'"));
        screen.findViewById(R.id.fpp_action_bold).performClick();
        assertTrue(shadowOf((RichEditor) screen.findViewById(R.id.fpp_editor)).getLastEvaluatedJavascript().contains("RE.setBold()"));
        CropperPick.pick(screen, screen.findViewById(R.id.fpp_rel));
        screen.findViewById(R.id.fpp_share).performClick();
        StandIn.waitForRequests();
        // The new cover is uploaded under the server's uploads path with a name other than the old
        // cover.png.
        assertTrue(post.image.startsWith(standIn.server.baseUrl() + "uploads/") && !post.image.endsWith("cover.png"));
        assertTrue(!post.draft && screen.isFinishing());
    }
}
