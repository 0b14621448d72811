package com.app.connectin.Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void feedShowsOwnAndConnectionsPostsNewestFirstAndLikes() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Roe", "bob@example.org");
        Store.User eve = store.addUser("Eve", "Ray", "eve@example.org");
        store.addConnection(ann.id, bob.id).accepted = true;
        store.addPost(ann.id, "Hello from Ann").created -= 1000;
        store.addPost(eve.id, "Not for Ann");
        store.addPost(bob.id, "Hello from Bob");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = home.findViewById(R.id.nf_rc);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob Roe", text(list, 0, R.id.cnf_userName));
        assertEquals("Hello from Ann", text(list, 1, R.id.cnf_postTextView));
        list.getChildAt(0).findViewById(R.id.cnf_tvLikes).performClick();
        StandIn.waitForRequests();
        assertEquals("1 " + home.getString(R.string.likes), text(list, 0, R.id.cnf_TotalLikes));
        assertEquals(home.getString(R.string.unlike), text(list, 0, R.id.cnf_tvLikes));
        assertEquals(true, store.posts.get(2).likedBy.contains(ann.id));
    }

    private static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
