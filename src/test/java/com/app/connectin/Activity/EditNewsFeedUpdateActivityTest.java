/*
 * Opens EditNewsFeedUpdateActivity on a plain update of Ann's that carries text, a YouTube link,
 * an image and a sharedWith value, each passed as an extra. Tests check what the edit button
 * writes back to that Store.Post. They remove or replace the video and image, change the audience,
 * or clear everything, then wait for the requests and read the post. An update left with no text,
 * video or image is stopped at the form, so the post keeps its old text.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EditNewsFeedUpdateActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store.Post post;
    private EditNewsFeedUpdateActivity screen;

    @Before
    public void open() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        post = standIn.server.store().addPost(ann.id, "Old words");
        post.video = "https://youtu.be/E4n7BQkOQ_s";
        post.image = standIn.server.baseUrl() + "uploads/old.png";
        // The post starts with an audience other than the public one, so the switch made by the
        // public button shows up in the store.
        post.sharedWith = "c";
        screen = Robolectric.buildActivity(EditNewsFeedUpdateActivity.class, new Intent()
                .putExtra("postDesc", post.text).putExtra("postVideo", post.video).putExtra("postImage", post.image)
                .putExtra("postId", post.id).putExtra("sharedWith", post.sharedWith)).setup().get();
    }

    @Test
    public void removesTheVideoAndImageAndSharesWithThePublic() {
        assertEquals("Old words", ((EditText) screen.findViewById(R.id.etDesc)).getText().toString());
        // The video frame is shown because a video extra was passed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flVideo).getVisibility());
        screen.findViewById(R.id.ivDeleteVideo).performClick();
        screen.findViewById(R.id.ivDeleteImage).performClick();
        // Choosing public is stored as sharedWith "p", as the assert below shows.
        screen.findViewById(R.id.rbPublic).performClick();
        ((EditText) screen.findViewById(R.id.etDesc)).setText("New words");
        screen.findViewById(R.id.btnEditPost).performClick();
        StandIn.waitForRequests();
        assertEquals("New words", post.text);
        assertEquals("", post.video);
        assertEquals("", post.image);
        assertEquals("p", post.sharedWith);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUpdateLeftEmptyIsNotSent() {
        screen.findViewById(R.id.ivDeleteVideo).performClick();
        screen.findViewById(R.id.ivDeleteImage).performClick();
        ((EditText) screen.findViewById(R.id.etDesc)).setText("");
        screen.findViewById(R.id.btnEditPost).performClick();
        // With the video, the image and the text all removed, the form shows this error instead of
        // sending the edit.
        assertEquals(screen.getString(R.string.post_desc_cant_empty),
                ((TextInputLayout) screen.findViewById(R.id.tilDesc)).getError().toString());
        assertEquals("Old words", post.text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void replacesTheImage() throws Exception {
        // Only the image is replaced; the video extra is left alone and must survive the edit
        // unchanged.
        CropperPick.pick(screen, screen.findViewById(R.id.ivGallery));
        screen.findViewById(R.id.btnEditPost).performClick();
        StandIn.waitForRequests();
        assertTrue(post.image.startsWith(standIn.server.baseUrl() + "uploads/") && !post.image.endsWith("old.png"));
        assertEquals("https://youtu.be/E4n7BQkOQ_s", post.video);
    }

    @Test
    public void replacesTheVideo() {
        screen.findViewById(R.id.ivDeleteVideo).performClick();
        screen.findViewById(R.id.ivYoutube).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etVideoURl_dialog_yt)).setText("http://youtu.be/dQw4w9WgXcQ");
        dialog.findViewById(R.id.btnSubmit_dialog_yt).performClick();
        // After the old video is deleted, submitting a new link shows the video frame again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flVideo).getVisibility());
        screen.findViewById(R.id.btnEditPost).performClick();
        StandIn.waitForRequests();
        assertEquals("http://youtu.be/dQw4w9WgXcQ", post.video);
    }
}
