/*
 * Checks that MyFollowingsActivity lists the members Ann follows, narrows them by a search,
 * unfollows one after a confirmation and loads a second page. Each test fills the StandIn store
 * first, then builds the screen and waits for its requests before reading the list's adapter.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MyFollowingsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsSearchesAndUnfollows() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.member("Bob", "Ray");
        ann.followingIds.add(bob.id);
        ann.followingIds.add(standIn.member("Carl", "Ode").id);
        MyFollowingsActivity screen = Robolectric.buildActivity(MyFollowingsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.rvFollowings_myFollowings);
        // Ann follows Bob and Carl, so both are listed.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.etSearch_myFollowings)).setText("bob");
        // Only Bob matches "bob", so one row is left.
        screen.findViewById(R.id.ivSearch_myFollowings).performClick();
        StandIn.waitForRequests();
        assertEquals(1, list.getAdapter().getItemCount());

        // The list stays narrowed to "bob", so removing Bob empties it and shows the no-data text.
        // Carl is still followed, as the size check of one shows.
        StandIn.row(list, 0, R.id.ivRemove_item_row_followings).performClick();
        StandIn.confirm();
        assertFalse(ann.followingIds.contains(bob.id));
        assertTrue(ann.followingIds.size() == 1);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoDataFound_myFollowings).getVisibility());
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        for (int i = 0; i < 11; i++) {
            ann.followingIds.add(standIn.member("M" + i, "Page").id);
        }
        MyFollowingsActivity screen = Robolectric.buildActivity(MyFollowingsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.rvFollowings_myFollowings);
        // Eleven followings give a first page of ten, and scrolling to the end fetches the
        // eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(list));
    }
}
