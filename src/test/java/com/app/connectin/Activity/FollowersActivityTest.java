/*
 * Opens FollowersActivity for Ann after eleven members start following her. Tests check paging,
 * search and opening a follower's profile. The first page holds ten rows, so the eleventh arrives
 * only when the list is scrolled to its end. A page that fails must not stop the pages after it.
 * openWithElevenFollowers sets up the store and waits for the first page before returning.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NetworkHandlers;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FollowersActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsLoadsMoreSearchesAndOpensFollowers() {
        FollowersActivity screen = openWithElevenFollowers();
        RecyclerView list = screen.findViewById(R.id.rvFollowings_myFollowings);
        // Ten of the eleven followers make the first page; scrolling far past the end loads the
        // eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        StandIn.row(list, 0, R.id.tvName_item_row_followings);
        list.scrollBy(0, 10000);
        StandIn.waitForRequests();
        assertEquals(11, list.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.etSearch_myFollowings)).setText("m10");
        screen.findViewById(R.id.ivSearch_myFollowings).performClick();
        StandIn.waitForRequests();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = (TextView) StandIn.row(list, 0, R.id.tvName_item_row_followings);
        assertEquals("M10 Fan", name.getText().toString());

        name.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicantProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen is handed the follower's user id in the user_id extra.
        assertEquals(standIn.server.store().findUserByEmail("m10@example.org").id, next.getStringExtra("user_id"));
    }

    @Test
    public void pagingGoesOnAfterAPageThatFailed() {
        FollowersActivity screen = openWithElevenFollowers();
        RecyclerView list = screen.findViewById(R.id.rvFollowings_myFollowings);
        // After a failed page, the list still reaches all eleven rows; the lambda registers the
        // server's network handlers again so the pages after it are answered.
        assertEquals(11, standIn.lengthAfterAFailedPage(list, "api_new-my-follower", "",
                () -> new NetworkHandlers(standIn.server).register()));
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
    }

    private FollowersActivity openWithElevenFollowers() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        for (int i = 0; i < 11; i++) {
            // Eleven followers is one more than the first page of ten, so a second page is always
            // needed.
            standIn.member("M" + i, "Fan").followingIds.add(ann.id);
        }
        FollowersActivity screen = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        StandIn.waitForRequests();
        return screen;
    }
}
