/*
 * Checks PeopleYouMayKnowActivity's suggestions for Ann: their order, the search, sending a
 * connection request, dismissing, following and paging. The setup builds a small network and opens
 * the screen, keeping the store, the members and the list in fields.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
public class PeopleYouMayKnowActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.User carl;
    private Store.User dan;
    private PeopleYouMayKnowActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.member("Bob", "Ray");
        carl = standIn.member("Carl", "Ode");
        dan = standIn.member("Dan", "Fox");
        // Ann is connected to Bob and Bob to Dan, while Eve's request to Ann is pending. The list
        // then holds Dan, who shares Bob with Ann, before Carl, and shows neither Bob nor Eve.
        store.addConnection(ann.id, bob.id).accepted = true;
        store.addConnection(bob.id, dan.id).accepted = true;
        store.addConnection(standIn.member("Eve", "Pending").id, ann.id);
        screen = Robolectric.buildActivity(PeopleYouMayKnowActivity.class).setup().get();
        StandIn.waitForRequests();
        list = screen.findViewById(R.id.rvPeopleYouKnow);
    }

    /**
     * Reads the name shown in the given row of the suggestion list.
     */
    private String name(int position) {
        return ((TextView) StandIn.row(list, position, R.id.ci_userName)).getText().toString();
    }

    @Test
    public void suggestsMembersWithConnectionsInCommonFirstAndSendsARequest() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Dan Fox", name(0));
        assertEquals("Carl Ode", name(1));

        ((EditText) screen.findViewById(R.id.etSearch)).setText("car");
        // Only Carl matches "car".
        screen.findViewById(R.id.ivSearch).performClick();
        StandIn.waitForRequests();
        assertEquals(1, list.getAdapter().getItemCount());

        StandIn.row(list, 0, R.id.ci_accept).performClick();
        StandIn.waitForRequests();
        // The request goes from Ann and stays unaccepted. The row leaves the list, which is still
        // narrowed to "car".
        assertFalse(store.findConnection(ann.id, carl.id).accepted);
        assertEquals(ann.id, store.findConnection(ann.id, carl.id).fromId);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void dismissesASuggestionAndFollowsAnother() {
        // Dismissing removes Dan from the list without creating a connection, and Carl moves up to
        // row 0.
        StandIn.row(list, 0, R.id.ci_cancel).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(store.findConnection(ann.id, dan.id));

        StandIn.row(list, 0, R.id.ci_tvFollow).performClick();
        StandIn.waitForRequests();
        assertTrue(ann.followingIds.contains(carl.id));
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        for (int i = 0; i < 9; i++) {
            standIn.member("M" + i, "Page");
        }
        // Dan, Carl and the nine new members make 11 suggestions: a first page of 10, then 11
        // after scrolling to the end.
        screen = Robolectric.buildActivity(PeopleYouMayKnowActivity.class).setup().get();
        StandIn.waitForRequests();
        list = screen.findViewById(R.id.rvPeopleYouKnow);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(list));
    }
}
