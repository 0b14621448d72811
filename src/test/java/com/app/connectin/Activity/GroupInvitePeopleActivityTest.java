/*
 * Checks that a group's owner, reaching the invite screen from the group detail screen, is offered
 * only accepted connections who are not already members, and can invite one of them. The test
 * flips the connection's accepted flag between two clicks on the same suggestion row. The first
 * click, made while the connection is not accepted, must be refused with a toast and leave the
 * group unchanged. The second must record the invitation, notify the invitee and empty the list.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupInvitePeopleActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void adminInvitesAConnectionWhoIsNotAMember() {
        Store store = standIn.server.store();
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        Store.User carl = store.addUser("Carl", "Day", "carl@example.org");
        Store.Connection withBob = store.addConnection(ann.id, bob.id);
        withBob.accepted = true;
        // Carl is an accepted connection in the other direction, but he is already a member, so
        // Bob is the only suggestion and the count checked below is 1.
        store.addConnection(carl.id, ann.id).accepted = true;
        Store.Group group = store.addGroup(ann.id, "Hikers");
        group.memberIds.add(carl.id);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("gid", group.id)).setup().get();
        // The detail screen loads the group over the network in setup, so the requests must finish
        // before gd_request is clicked.
        StandIn.waitForRequests();
        detail.findViewById(R.id.gd_request).performClick();

        // The invite screen is built from the intent the detail screen started, so it gets exactly
        // the extras detail passed, such as the group id.
        GroupInvitePeopleActivity invite = Robolectric.buildActivity(GroupInvitePeopleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.waitForRequests();
        AutoCompleteTextView picker = invite.findViewById(R.id.gip_user);
        assertEquals(1, picker.getAdapter().getCount());
        assertEquals("Bob Ray", picker.getAdapter().getItem(0).toString());
        CreateGroupActivityTest.pickSuggestion(picker, "Bob");
        View row = GroupsActivityTest.row(invite.findViewById(R.id.gip_rc), 0);

        // The flag is changed after the suggestion is shown, so this checks that the connection is
        // re-checked when the invite is sent, not only when suggestions load.
        withBob.accepted = false;
        row.findViewById(R.id.csu_tvSendInvitation).performClick();
        StandIn.waitForRequests();
        assertEquals("You can invite only your connections.", ShadowToast.getTextOfLatestToast());
        assertFalse(group.invitedIds.contains(bob.id));

        withBob.accepted = true;
        row.findViewById(R.id.csu_tvSendInvitation).performClick();
        StandIn.waitForRequests();
        assertTrue(group.invitedIds.contains(bob.id));
        assertEquals("added_group", store.notifications.get(0).type);
        assertEquals(bob.id, store.notifications.get(0).toId);
        // After a successful invite the row is removed, leaving 0 items, and the no-data view
        // takes its place.
        assertEquals(0, ((RecyclerView) invite.findViewById(R.id.gip_rc)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.gip_tvNoData).getVisibility());
    }
}
