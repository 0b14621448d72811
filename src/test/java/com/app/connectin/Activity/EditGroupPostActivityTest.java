/*
 * Robolectric tests for editing a group post. Before each test, Ann is signed in and owns the
 * Hikers group. post() seeds a post and opens the editor on it, storing the editor in a field that
 * save() then uses. The tests check that the title changes and the image is removed, that a picked
 * image is uploaded, and that the server refuses to save a post by another member, keeping its
 * title.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.connectin.CropperPick;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EditGroupPostActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.Group group;
    private EditGroupPostActivity editor;

    @Before
    public void signIn() {
        // store is kept in a field so that post() and the Bob test can add records to the same
        // store.
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        group = store.addGroup(ann.id, "Hikers");
    }

    /**
     * An empty image means the post starts with no picture. The returned store record is what the
     * tests check after saving.
     */
    private Store.Post post(String authorId, String image) {
        Store.Post post = store.addPost(authorId, "Meet at nine");
        post.groupId = group.id;
        post.title = "Sunday walk";
        post.image = image;
        // The extras carry the post's current title, text, image and ids, so the editor opens
        // already filled without a loading request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGroupPostActivity.class)
                .putExtra("postTitle", post.title).putExtra("postDesc", post.text).putExtra("postImage", post.image)
                .putExtra("postId", post.id).putExtra("groupId", group.id);
        editor = Robolectric.buildActivity(EditGroupPostActivity.class, intent).setup().get();
        return post;
    }

    private void save() {
        editor.findViewById(R.id.btnEditPost).performClick();
        // Waiting lets the save request land in the store before the test reads the post.
        StandIn.waitForRequests();
    }

    @Test
    public void savesTheEditedPostWithoutItsImage() {
        Store.Post post = post(ann.id, standIn.server.baseUrl() + "uploads/none.png");
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Sunday hike");
        // The image is deleted before saving, and the saved image is expected to be "".
        editor.findViewById(R.id.ivDeleteImage).performClick();
        save();
        assertEquals("Sunday hike", post.title);
        assertEquals("Meet at nine", post.text);
        assertEquals("", post.image);
        assertTrue(editor.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesANewImageOnThePost() throws IOException {
        Store.Post post = post(ann.id, "");
        CropperPick.pick(editor, editor.findViewById(R.id.ivGallery));
        save();
        assertTrue(post.image.contains("/uploads/"));
    }

    @Test
    public void anotherMembersPostIsNotSaved() {
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        // Bob is made a member so the post belongs to someone in the group other than Ann, and the
        // refusal comes from authorship alone.
        group.memberIds.add(bob.id);
        Store.Post post = post(bob.id, "");
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Mine now");
        save();
        // The refusal shows as a toast, and the title stays at its seeded value.
        assertEquals("You can edit only your own posts in this group.", ShadowToast.getTextOfLatestToast());
        assertEquals("Sunday walk", post.title);
    }
}
