/*
 * Tests the group rows of the search result page through the open and press helpers of
 * SearchResultPageActivityTest. One test checks join and leave on an open group and request and
 * withdraw on a closed one. The other changes a member's state in the store, broadcasts
 * "refreshGroupSearch" and checks that the rebound row shows the rejected status and opens no
 * dialog.
 */
package com.app.connectin.Adapter;

import static com.app.connectin.Activity.SearchResultPageActivityTest.open;
import static com.app.connectin.Activity.SearchResultPageActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupSRPAdapterTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void joinAndLeaveAnOpenGroupAskAndWithdrawForAClosedOne() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Group bakers = standIn.server.store().addGroup("0", "Bakers");
        // With accessibility "a" the connect press makes Ann a member at once.
        bakers.accessibility = "a";
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "group"));
        press(activity, R.id.fgsrp_rc, R.id.cgsrp_connect, false);
        assertTrue(bakers.memberIds.contains(ann.id));
        press(activity, R.id.fgsrp_rc, R.id.cgsrp_joinLeaveStatus, true);
        assertFalse(bakers.memberIds.contains(ann.id));

        // With accessibility cleared, the same press puts Ann in requestIds instead of memberIds.
        // A fresh open shows the new state.
        bakers.accessibility = "";
        activity = open(new Intent().putExtra("from", "group"));
        press(activity, R.id.fgsrp_rc, R.id.cgsrp_connect, false);
        assertTrue(bakers.requestIds.contains(ann.id));
        press(activity, R.id.fgsrp_rc, R.id.cgsrp_joinLeaveStatus, true);
        assertFalse(bakers.requestIds.contains(ann.id));
    }

    @Test
    public void aRejectedRequestShownWhereAGroupToLeaveWasOpensNoDialog() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Group bakers = standIn.server.store().addGroup("0", "Bakers");
        bakers.accessibility = "a";
        bakers.memberIds.add(ann.id);
        SearchResultPageActivity activity = open(new Intent().putExtra("from", "group"));
        RecyclerView list = activity.findViewById(R.id.fgsrp_rc);
        // Reading the row first binds it while Ann is still a member, so the refresh below rebinds
        // a row that showed leave.
        StandIn.row(list, 0, R.id.cgsrp_joinLeaveStatus);
        bakers.memberIds.remove(ann.id);
        bakers.rejectedIds.add(ann.id);
        // The broadcast makes the page reload from the store, which now lists Ann as rejected.
        activity.sendBroadcast(new Intent("refreshGroupSearch"));
        StandIn.waitForRequests();
        TextView status = (TextView) StandIn.row(list, 0, R.id.cgsrp_joinLeaveStatus);
        assertEquals(activity.getString(R.string.valRejected), status.getText().toString());
        // The dialog count is taken before the click, so an equal count afterwards proves the
        // rejected status opened no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        status.performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
