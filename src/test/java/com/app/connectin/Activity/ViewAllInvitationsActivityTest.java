/*
 * Tests the invitations screen under Robolectric with a store seeded with pending connections. The
 * cases are accepting and rejecting rows, paging, two quick accepts and retrying a failed page.
 * Each test signs Ann in and adds connections from other members to her. It then builds
 * ViewAllInvitationsActivity, waits with StandIn.waitForRequests and reads the RecyclerView
 * vai_invitation through StandIn.row. The store and the signed-in user come from the standIn rule
 * field, which the helper openWithElevenInvitations also uses.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
public class ViewAllInvitationsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void acceptsOneInvitationAndRejectsTheLast() {
        Store store = standIn.server.store();
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = standIn.member("Bob", "Ray");
        Store.User carl = standIn.member("Carl", "Ode");
        // Bob's invitation is added before Carl's, yet row 0 is asserted to be Carl, so the test
        // expects the later invitation at the top.
        store.addConnection(bob.id, ann.id);
        store.addConnection(carl.id, ann.id);
        ViewAllInvitationsActivity screen = Robolectric.buildActivity(ViewAllInvitationsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.vai_invitation);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Carl Ode", ((TextView) StandIn.row(list, 0, R.id.ci_userName)).getText().toString());

        // Accepting row 0 (Carl) drops it from the list. Bob then sits at row 0, which the cancel
        // click below depends on.
        StandIn.row(list, 0, R.id.ci_accept).performClick();
        StandIn.waitForRequests();
        assertTrue(store.findConnection(ann.id, carl.id).accepted);

        StandIn.row(list, 0, R.id.ci_cancel).performClick();
        StandIn.waitForRequests();
        // Rejecting deletes the connection instead of flagging it, so findConnection answers null.
        // The list is then empty.
        assertNull(store.findConnection(ann.id, bob.id));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        // Eleven invitations but ten rows at first, so the page size is ten. Scrolling to the end
        // must fetch the eleventh, for a total of 11.
        RecyclerView list = openWithElevenInvitations();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(list));
    }

    @Test
    public void twoInvitationsAcceptedBeforeTheFirstAnswerLeaveTheThirdShown() {
        Store store = standIn.server.store();
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        store.addConnection(standIn.member("Bob", "Ray").id, ann.id);
        store.addConnection(standIn.member("Carl", "Ode").id, ann.id);
        store.addConnection(standIn.member("Dan", "Poe").id, ann.id);
        ViewAllInvitationsActivity screen = Robolectric.buildActivity(ViewAllInvitationsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = screen.findViewById(R.id.vai_invitation);
        // Both accept views and the third name are captured before any click. The second click
        // therefore targets the row that was at position 1 when the list was first drawn, not
        // whatever has shifted there.
        View first = StandIn.row(list, 0, R.id.ci_accept);
        View second = StandIn.row(list, 1, R.id.ci_accept);
        String third = ((TextView) StandIn.row(list, 2, R.id.ci_userName)).getText().toString();
        first.performClick();
        second.performClick();
        // After both answers only one row is left, and it must be the invitation that was third,
        // so neither accept may hit the wrong row.
        StandIn.waitForRequests();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(third, ((TextView) StandIn.row(list, 0, R.id.ci_userName)).getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() {
        RecyclerView list = openWithElevenInvitations();
        // Passes the list, the endpoint name as written, an empty string and a lambda that
        // registers NetworkHandlers on the server again. The list must still reach 11 rows after
        // the retry scroll.
        assertEquals(11, standIn.lengthAfterAFailedPage(list, "api_new-invitaion-people-you-know", "",
                () -> new NetworkHandlers(standIn.server).register()));
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs Ann in and adds eleven invitations from members M0 to M10. It opens the screen and
     * returns its list once the first load has been waited for.
     */
    private RecyclerView openWithElevenInvitations() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        for (int i = 0; i < 11; i++) {
            standIn.server.store().addConnection(standIn.member("M" + i, "Page").id, ann.id);
        }
        ViewAllInvitationsActivity screen = Robolectric.buildActivity(ViewAllInvitationsActivity.class).setup().get();
        StandIn.waitForRequests();
        return screen.findViewById(R.id.vai_invitation);
    }
}
