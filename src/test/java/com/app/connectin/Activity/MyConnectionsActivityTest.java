/*
 * Tests MyConnectionsActivity, the list of the signed-in user's connections, with its search,
 * removal, follow and message buttons and its paging. Before each test the user signs in and gets
 * one accepted connection to bob. Rows are read through StandIn.row, and the Store is checked
 * after each action. Two tests press a row's button while its list is being replaced and expect
 * nothing to happen.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MyConnectionsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.User bob;

    @Before
    public void connections() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        bob = standIn.member("Bob", "Ray");
        // The connection is marked accepted before any screen opens, so bob is already in the
        // list.
        store.addConnection(ann.id, bob.id).accepted = true;
    }

    private MyConnectionsActivity open() {
        MyConnectionsActivity screen = Robolectric.buildActivity(MyConnectionsActivity.class).setup().get();
        StandIn.waitForRequests();
        return screen;
    }

    private static RecyclerView list(MyConnectionsActivity screen) {
        return screen.findViewById(R.id.mc_rc);
    }

    @Test
    public void listsSearchesAndRemovesMyConnections() {
        // carl is connected to both users, so the list holds bob and carl, and bob's row starts
        // with 1 mutual connection.
        Store.User carl = standIn.member("Carl", "Ode");
        store.addConnection(carl.id, ann.id).accepted = true;
        store.addConnection(carl.id, bob.id).accepted = true;
        MyConnectionsActivity screen = open();
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("Bob Ray", ((TextView) StandIn.row(list(screen), 0, R.id.cmc_userName)).getText().toString());
        assertTrue(((TextView) StandIn.row(list(screen), 0, R.id.cmc_mutualConnection)).getText().toString().startsWith(" 1 "));

        // Searching car leaves a single row, carl's.
        EditText search = screen.findViewById(R.id.mc_ed);
        search.setText("car");
        screen.findViewById(R.id.cmc_search).performClick();
        StandIn.waitForRequests();
        assertEquals(1, list(screen).getAdapter().getItemCount());

        // Removing carl after confirmation deletes the connection. As carl was the only match, the
        // list empties and the no-data view shows.
        StandIn.row(list(screen), 0, R.id.cmc_cancel).performClick();
        StandIn.confirm();
        assertNull(store.findConnection(ann.id, carl.id));
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mc_no_data).getVisibility());
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() {
        // Eleven more connections plus bob make 12: a page of 10 and one of 2. The row call lays
        // the list out so the scroll can reach its end.
        for (int i = 0; i < 11; i++) {
            store.addConnection(standIn.member("M" + i, "Page").id, ann.id).accepted = true;
        }
        MyConnectionsActivity screen = open();
        assertEquals(10, list(screen).getAdapter().getItemCount());
        StandIn.row(list(screen), 0, R.id.cmc_userName);
        list(screen).scrollBy(0, 10000);
        StandIn.waitForRequests();
        assertEquals(12, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void followsAndMessagesAConnection() {
        MyConnectionsActivity screen = open();
        // Follow adds bob to followingIds and shows the following view on the row. Message opens
        // ComposeMessageActivity with bob's id under the key held in the receiverId string.
        StandIn.row(list(screen), 0, R.id.cmc_tvFollow).performClick();
        StandIn.waitForRequests();
        assertTrue(ann.followingIds.contains(bob.id));
        assertEquals(View.VISIBLE, StandIn.row(list(screen), 0, R.id.cmc_tvFollowing).getVisibility());

        StandIn.row(list(screen), 0, R.id.cmc_msg).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bob.id, next.getStringExtra(screen.getString(R.string.receiverId)));
    }

    @Test
    public void aFollowTappedWhileANewSearchLoadsFollowsNobody() {
        MyConnectionsActivity screen = open();
        // The follow view is taken from the current list, and a search for zz is started without
        // waiting. The tap lands while its results load, and the user must not end up following
        // bob.
        View follow = StandIn.row(list(screen), 0, R.id.cmc_tvFollow);
        ((EditText) screen.findViewById(R.id.mc_ed)).setText("zz");
        screen.findViewById(R.id.cmc_search).performClick();
        follow.performClick();
        StandIn.waitForRequests();
        assertFalse(ann.followingIds.contains(bob.id));
    }

    @Test
    public void addConnectionsOpensThePeopleSearch() {
        MyConnectionsActivity screen = open();
        // Add connections opens SearchResultPageActivity with from set to connection.
        screen.findViewById(R.id.mc_btnAddConnections).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("connection", next.getStringExtra("from"));
    }
}
