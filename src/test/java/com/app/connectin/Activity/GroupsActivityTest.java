/*
 * Tests the groups screen's two tabs: groups Ann owns and groups she joined. openGroups runs
 * before each test. It signs Ann in, gives her the group Hikers, makes her a member of Bob's
 * Cyclists, and then builds GroupsActivity. The static helpers tab, row and confirm are
 * package-visible, so other screen tests reuse them, and row is used by
 * GroupInvitePeopleActivityTest. Lists load 10 groups per page, and the paging tests count rows
 * across page loads.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Fragment.JoinedGroupsFragment;
import com.app.connectin.Fragment.MyGroupsFragment;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GroupHandlers;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.Group hikers;
    private Store.Group cyclists;
    private GroupsActivity groups;

    /**
     * The store is filled before the activity is built because the activity loads both lists
     * during setup. waitForRequests then lets those loads land before any test reads the lists.
     */
    @Before
    public void openGroups() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        hikers = store.addGroup(ann.id, "Hikers");
        cyclists = store.addGroup(bob.id, "Cyclists");
        cyclists.memberIds.add(ann.id);
        groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        StandIn.waitForRequests();
    }

    private View tab(Class<? extends Fragment> type) {
        return tab(groups, type);
    }

    /** The view of the activity's tab of this fragment class (tabs may share a layout and its ids). */
    static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // The lookup goes by fragment class because both tabs inflate views with the same ids. A
        // findViewById on the activity would return whichever g_rc it met first.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no attached fragment is of that class, for example if the tab was
        // never created.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at position of the list, laid out. */
    static View row(RecyclerView list, int position) {
        // Under Robolectric a RecyclerView has no size and no view holders until it is measured
        // and laid out. Without this, findViewHolderForAdapterPosition returns null. Positions
        // below the 1080 by 1920 area are still not bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then waits so that the delete or
     * leave request reaches the store before the caller asserts.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForRequests();
    }

    @Test
    public void theDashboardOpensGroupsWhoseButtonCreatesAGroup() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandIn.waitForRequests();
        dashboard.findViewById(R.id.cd_groups).performClick();
        // The dashboard is built separately here. The create button is pressed on the
        // GroupsActivity from openGroups, since getNextStartedActivity only records the intent and
        // does not launch it.
        assertEquals(GroupsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        groups.findViewById(R.id.tabs_fabCreate).performClick();
        Intent create = shadowOf(groups).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        // A create intent carries no intntGID. The edit button below sends the group id under that
        // key, and that extra is what tells edit apart from create.
        assertFalse(create.hasExtra("intntGID"));
    }

    @Test
    public void myGroupsListsOpensEditsAndDeletesTheGroupsIOwn() {
        View myGroup = row(tab(MyGroupsFragment.class).findViewById(R.id.g_rc), 0);
        assertEquals("Hikers", ((TextView) myGroup.findViewById(R.id.cjg_groupName)).getText().toString());
        myGroup.findViewById(R.id.cjg_groupName).performClick();
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hikers.id, open.getStringExtra("gid"));
        myGroup.findViewById(R.id.cjg_edit).performClick();
        assertEquals(hikers.id, shadowOf(groups).getNextStartedActivity().getStringExtra("intntGID"));

        // On a group Ann owns, cjg_cancel deletes the group once confirmed, while on the joined
        // tab the same button leaves the group.
        myGroup.findViewById(R.id.cjg_cancel).performClick();
        confirm();
        assertNull(store.findGroup(hikers.id));
        assertEquals(View.VISIBLE, tab(MyGroupsFragment.class).findViewById(R.id.g_Nodata).getVisibility());
    }

    @Test
    public void myGroupsLoadTheNextPageAtTheEndOfTheList() {
        // The 11 groups plus Hikers make 12. The first page holds 10, and scrolling to the end
        // loads the remaining 2.
        for (int i = 0; i < 11; i++) {
            store.addGroup(ann.id, "Group " + i);
        }
        // The activity is rebuilt because the one from openGroups loaded its list before these
        // groups existed.
        groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = tab(MyGroupsFragment.class).findViewById(R.id.g_rc);
        // row is called only to lay the list out, so that the scroll below has child views to
        // move.
        row(list, 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // The large scroll reaches the end of the list, which triggers the request for the next
        // page.
        list.scrollBy(0, 100000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void joinedGroupsListsTheGroupsIJoinedAndLeavesOne() {
        View joined = row(tab(JoinedGroupsFragment.class).findViewById(R.id.g_rc), 0);
        assertEquals("Cyclists", ((TextView) joined.findViewById(R.id.cjg_groupName)).getText().toString());
        joined.findViewById(R.id.cjg_cancel).performClick();
        confirm();
        assertFalse(cyclists.memberIds.contains(ann.id));
        assertEquals(View.VISIBLE, tab(JoinedGroupsFragment.class).findViewById(R.id.g_Nodata).getVisibility());
        // The empty joined tab shows a button that starts a screen with "from" set to "group".
        tab(JoinedGroupsFragment.class).findViewById(R.id.g_btnGroups).performClick();
        assertEquals("group", shadowOf(groups).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void myGroupsLoadAPageThatFailedOnceOnTheNextScroll() {
        // The 21 groups plus Hikers make 22, that is pages of 10, 10 and 2. The expected length of
        // 20 means two full pages are listed after the helper returns. The lambda registers fresh
        // GroupHandlers on standIn.server, and the toast text is the message shown for the failed
        // page.
        for (int i = 0; i < 21; i++) {
            store.addGroup(ann.id, "Group " + i);
        }
        groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView list = tab(MyGroupsFragment.class).findViewById(R.id.g_rc);
        assertEquals(20, standIn.lengthAfterAFailedPage(list, "api_new-my-groups", "my_groups",
                () -> new GroupHandlers(standIn.server).register()));
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
