/*
 * Robolectric tests for editing one of Ann's company posts. open() seeds a post that has an image
 * and a company audience, and starts the editor with the extras the post's menu passes. The tests
 * change the text, the audience and the media: an image is swapped for a YouTube link, or a video
 * for a picked image. They then check the single store post. The last test checks that a post
 * emptied of text and image is refused locally and the store is not changed.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditCompanyPostActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by open(). The tests read it after saving because the save changes this record in place.
     */
    private Store.Post post;

    /** Ann's company post with an image, opened for editing as the post's menu opens it. */
    private EditCompanyPostActivity open() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Company company = standIn.server.store().addCompany(ann.id, "Acme Labs");
        post = standIn.server.store().addPost(ann.id, "We are hiring");
        post.companyId = company.id;
        post.image = standIn.server.baseUrl() + "uploads/none.jpg";
        // "c" is the starting audience, and the first test expects it to become "p" once the
        // public radio button is checked.
        post.sharedWith = "c";
        // An empty "postVideo" extra makes the post start with an image and no video.
        Intent intent = new Intent().putExtra("postDesc", post.text).putExtra("postVideo", "")
                .putExtra("postImage", post.image).putExtra("postId", post.id)
                .putExtra("companyId", company.id).putExtra("sharedWith", "c");
        return Robolectric.buildActivity(EditCompanyPostActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheTextAudienceAndAVideoInPlaceOfTheImage() {
        EditCompanyPostActivity activity = open();
        ((EditText) activity.findViewById(R.id.etDesc)).setText("We are hiring engineers");
        // The image is deleted before the video dialog opens, and the checks below expect the
        // saved image to be "".
        activity.findViewById(R.id.ivDeleteImage).performClick();
        activity.findViewById(R.id.ivYoutube).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        ((EditText) video.findViewById(R.id.etVideoURl_dialog_yt)).setText("https://youtu.be/E4n7BQkOQ_s");
        video.findViewById(R.id.btnSubmit_dialog_yt).performClick();
        ((RadioButton) activity.findViewById(R.id.rbPublic)).setChecked(true);
        activity.findViewById(R.id.btnEditPost).performClick();
        StandIn.waitForRequests();

        assertTrue(activity.isFinishing());
        assertEquals("We are hiring engineers", post.text);
        assertEquals("", post.image);
        assertEquals("https://youtu.be/E4n7BQkOQ_s", post.video);
        assertEquals("p", post.sharedWith);
        // The store still holds one post, so the edit changed the existing post and did not add a
        // new one.
        assertEquals(1, standIn.server.store().posts.size());
    }

    /**
     * Native graphics is turned on only for this test, which picks an image through CropperPick.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesANewImageOnceTheVideoIsRemoved() throws IOException {
        EditCompanyPostActivity activity = open();
        activity.findViewById(R.id.ivYoutube).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        ((EditText) video.findViewById(R.id.etVideoURl_dialog_yt)).setText("https://youtu.be/E4n7BQkOQ_s");
        video.findViewById(R.id.btnSubmit_dialog_yt).performClick();
        // The video is removed before the image is picked, and the saved video is expected to be
        // "".
        activity.findViewById(R.id.ivDeleteVideo).performClick();
        CropperPick.pick(activity, activity.findViewById(R.id.ivImage));
        activity.findViewById(R.id.btnEditPost).performClick();
        StandIn.waitForRequests();

        // The saved image must be a new upload, not the none.jpg the post started with.
        assertTrue(post.image.contains("/uploads/") && !post.image.endsWith("none.jpg"));
        assertEquals("", post.video);
    }

    @Test
    public void aPostLeftWithoutTextImageOrVideoIsNotSent() {
        EditCompanyPostActivity activity = open();
        ((EditText) activity.findViewById(R.id.etDesc)).setText("");
        activity.findViewById(R.id.ivDeleteImage).performClick();
        activity.findViewById(R.id.btnEditPost).performClick();
        // The error is expected on the tilDesc layout, and no request is waited for because
        // nothing is sent.
        assertEquals(activity.getString(R.string.post_desc_cant_empty),
                ((TextInputLayout) activity.findViewById(R.id.tilDesc)).getError().toString());
        // The text is still the seeded value, so no save reached the store.
        assertEquals("We are hiring", post.text);
    }
}
