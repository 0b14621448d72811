/*
 * Tests the people rows of the search result page with the search, press, list and member helpers
 * of SearchResultPageActivityTest. One connect button sends a request, withdraws it, accepts an
 * incoming invitation and removes the connection, depending on the store's state. A separate
 * cancel view rejects an invitation. Follow and Following views add and remove Bob from Ann's
 * followingIds.
 */
package com.app.connectin.Adapter;

import static com.app.connectin.Activity.SearchResultPageActivityTest.list;
import static com.app.connectin.Activity.SearchResultPageActivityTest.member;
import static com.app.connectin.Activity.SearchResultPageActivityTest.press;
import static com.app.connectin.Activity.SearchResultPageActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PeopleSRPAdapterTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theConnectButtonSendsCancelsAcceptsRejectsAndRemoves() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = member(standIn, "Bob", "Stone");
        Store store = standIn.server.store();
        SearchResultPageActivity activity = search("bob");
        // With no connection the press sends a request, stored as not yet accepted. The second
        // press withdraws it, leaving no connection.
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_connect, false);
        assertFalse(store.findConnection(ann.id, bob.id).accepted);
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_connect, true);
        assertNull(store.findConnection(ann.id, bob.id));

        // Bob now invites Ann, and a new search rebinds the row, so the same connect button
        // accepts. Pressing again removes the connection.
        store.addConnection(bob.id, ann.id);
        activity = search("bob");
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_connect, false);
        assertTrue(store.findConnection(ann.id, bob.id).accepted);
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_connect, true);
        assertNull(store.findConnection(ann.id, bob.id));

        store.addConnection(bob.id, ann.id);
        activity = search("bob");
        // An incoming invitation makes the cancel view visible. Pressing it deletes the connection
        // and hides the view.
        assertEquals(View.VISIBLE, list(activity, R.id.fpsrp_rc).getChildAt(0).findViewById(R.id.cpsrp_cancel).getVisibility());
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_cancel, false);
        assertNull(store.findConnection(ann.id, bob.id));
        assertEquals(View.GONE, list(activity, R.id.fpsrp_rc).getChildAt(0).findViewById(R.id.cpsrp_cancel).getVisibility());
    }

    @Test
    public void followAndUnfollowAPerson() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = member(standIn, "Bob", "Stone");
        SearchResultPageActivity activity = search("bob");
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_tvFollow, false);
        assertTrue(ann.followingIds.contains(bob.id));
        // After following, the Following view is shown, and pressing it unfollows.
        assertEquals(View.VISIBLE, list(activity, R.id.fpsrp_rc).getChildAt(0).findViewById(R.id.cpsrp_tvFollowing).getVisibility());
        press(activity, R.id.fpsrp_rc, R.id.cpsrp_tvFollowing, false);
        assertFalse(ann.followingIds.contains(bob.id));
    }
}
