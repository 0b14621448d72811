package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EditNewsFeedArticlePostActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store.Post post;
    private EditNewsFeedArticlePostActivity screen;

    @Before
    public void open() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        post = standIn.server.store().addPost(ann.id, "<p>Body</p>");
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
        screen.findViewById(R.id.fpp_ivRemove).performClick();
        ((EditText) screen.findViewById(R.id.fpp_title)).setText("New title");
        screen.findViewById(R.id.fpp_share).performClick();
        StandIn.waitForRequests();
        assertEquals("New title", post.title);
        assertEquals("<p>Body</p>", post.text);
        assertEquals("", post.image);
        assertTrue(!post.draft && screen.isFinishing());
    }

    @Test
    public void savesTheEditedArticleAsADraftButNotWithoutATitle() {
        ((EditText) screen.findViewById(R.id.fpp_title)).setText("");
        screen.findViewById(R.id.fpp_save).performClick();
        assertEquals(screen.getString(R.string.title_cant_empty),
                ((TextInputLayout) screen.findViewById(R.id.fpp_title_layout)).getError().toString());
        ((EditText) screen.findViewById(R.id.fpp_title)).setText("Draft title");
        screen.findViewById(R.id.fpp_save).performClick();
        StandIn.waitForRequests();
        assertEquals("Draft title", post.title);
        assertTrue(post.draft);
        assertTrue(post.image.endsWith("cover.png"));
    }
}
