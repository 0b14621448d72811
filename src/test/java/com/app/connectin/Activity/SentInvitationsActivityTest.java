/*
 * Drives the sent-invitations screen against the store behind standIn.server. Each test seeds
 * users and connections, builds the activity with Robolectric, calls StandIn.waitForRequests(),
 * and only then reads the adapter's row count or clicks a row's buttons. Connections are added as
 * addConnection(sender, receiver). The list holds only requests the signed-in user sent, and each
 * test's asserts check both the list and the store after the clicks.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
public class SentInvitationsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsFollowsAndCancelsMySentRequests() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.member("Bob", "Ray");
        standIn.server.store().addConnection(ann.id, bob.id);
        // Carl sends this one to Ann, so it is a received request; it is why the expected count
        // below is one and not two.
        standIn.server.store().addConnection(standIn.member("Carl", "Ode").id, ann.id);
        SentInvitationsActivity screen = Robolectric.buildActivity(SentInvitationsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.rvSentInvitations);
        assertEquals(1, list.getAdapter().getItemCount());

        // Following from the row must add Bob to ann.followingIds, checked on the same User object
        // the test already holds.
        StandIn.row(list, 0, R.id.ci_tvFollow).performClick();
        StandIn.waitForRequests();
        assertTrue(ann.followingIds.contains(bob.id));

        // Cancel asks for confirmation first. StandIn.confirm() accepts it, after which the
        // connection is gone from the store, the row is removed and the empty-state text becomes
        // visible.
        StandIn.row(list, 0, R.id.ci_cancel).performClick();
        StandIn.confirm();
        assertNull(standIn.server.store().findConnection(ann.id, bob.id));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoDataFound_sent_invitations).getVisibility());
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        // Eleven sent requests against a first page of ten rows. Reaching the end of the list must
        // bring the count to 11, which shows a second page was fetched and appended.
        for (int i = 0; i < 11; i++) {
            standIn.server.store().addConnection(ann.id, standIn.member("M" + i, "Page").id);
        }
        SentInvitationsActivity screen = Robolectric.buildActivity(SentInvitationsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.rvSentInvitations);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(list));
    }

    @Test
    public void twoCancelDialogsConfirmedOneAfterTheOtherCancelBothRequests() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.member("Bob", "Ray");
        Store.User dan = standIn.member("Dan", "Fox");
        standIn.server.store().addConnection(ann.id, bob.id);
        standIn.server.store().addConnection(ann.id, dan.id);
        SentInvitationsActivity screen = Robolectric.buildActivity(SentInvitationsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.rvSentInvitations);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is tapped before row 0, so two cancel dialogs are pending at once. Each confirm()
        // answers one of them, and both connections must be removed, not only the one from the
        // last dialog.
        StandIn.row(list, 1, R.id.ci_cancel).performClick();
        StandIn.row(list, 0, R.id.ci_cancel).performClick();
        StandIn.confirm();
        StandIn.confirm();
        assertNull(standIn.server.store().findConnection(ann.id, bob.id));
        assertNull(standIn.server.store().findConnection(ann.id, dan.id));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
