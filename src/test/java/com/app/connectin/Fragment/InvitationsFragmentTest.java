/*
 * Robolectric tests of HomeActivity's invitations page, run against the server the StandIn rule
 * starts. Before each test, Ann is signed in and Bob and Carl are stored as members, so the
 * suggestion list starts with two people. openTab builds the activity, waits for its requests,
 * moves the ViewPager to page 1 and waits again. Each test then seeds the store, opens the page,
 * and checks the lists, panels, paging and started activities.
 */
package com.app.connectin.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.Activity.PeopleYouMayKnowActivity;
import com.app.connectin.Activity.SentInvitationsActivity;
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
public class InvitationsFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set fresh by members() before each test, because the rule gives each test a new server and
     * store.
     */
    private Store store;
    private Store.User ann;
    private Store.User bob;

    @Before
    public void members() {
        store = standIn.server.store();
        // signIn also writes Ann's sign-in into the app's preferences, so HomeActivity opens as
        // her.
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        bob = standIn.member("Bob", "Ray");
        // Carl is not kept, because he only adds to the suggestion count.
        standIn.member("Carl", "Ode");
    }

    private HomeActivity openTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first wait lets the start-up loads finish before the page switch, and the second
        // lets the loads that selecting page 1 sends finish.
        StandIn.waitForRequests();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(1);
        StandIn.waitForRequests();
        return home;
    }

    @Test
    public void acceptingTheLastInvitationShowsPeopleYouMayKnow() {
        // Bob asks Ann and accepted is left unset, so Ann sees one received invitation.
        store.addConnection(bob.id, ann.id);
        HomeActivity home = openTab();
        RecyclerView invitations = home.findViewById(R.id.fi_invitations);
        assertEquals(1, invitations.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llInvitations).getVisibility());

        // row lays the list out first, so the view holder at position 0 exists to click.
        StandIn.row(invitations, 0, R.id.ci_accept).performClick();
        StandIn.waitForRequests();
        assertTrue(store.findConnection(ann.id, bob.id).accepted);
        // After the accept, the invitations list is empty and the suggestion panel is shown with
        // one entry left.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llPeopleYouKnow).getVisibility());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.fi_pplUknow)).getAdapter().getItemCount());
        assertEquals(0, invitations.getAdapter().getItemCount());
    }

    @Test
    public void searchesPeopleYouMayKnowAndOpensTheirScreens() {
        HomeActivity home = openTab();
        RecyclerView people = home.findViewById(R.id.fi_pplUknow);
        // Two suggestions: Bob and Carl.
        assertEquals(2, people.getAdapter().getItemCount());
        ((EditText) home.findViewById(R.id.fi_etSearch)).setText("zed");
        home.findViewById(R.id.fi_ivSearch).performClick();
        StandIn.waitForRequests();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fi_tvNodataPpl).getVisibility());

        // getNextStartedActivity removes the intent it returns, so each assertion reads only the
        // activity that the click before it started.
        home.findViewById(R.id.fi_btnSentInvitations).performClick();
        assertEquals(SentInvitationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.fi_btnPeopleYouKnow).performClick();
        assertEquals(PeopleYouMayKnowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivedInvitationsLoadTheirNextPageAtTheEnd() {
        // Eleven invitations, where the first page holds 10 and scrolling to the end fetches the
        // eleventh: 10, then 11.
        for (int i = 0; i < 11; i++) {
            store.addConnection(standIn.member("M" + i, "Asks").id, ann.id);
        }
        RecyclerView list = openTab().findViewById(R.id.fi_invitations);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(list));
    }

    @Test
    public void peopleYouMayKnowLoadTheirNextPageAtTheEnd() {
        // Nine more members plus Bob and Carl make 11 suggestions: a page of 10, then 11 after the
        // scroll.
        for (int i = 0; i < 9; i++) {
            standIn.member("P" + i, "Page");
        }
        RecyclerView list = openTab().findViewById(R.id.fi_pplUknow);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, StandIn.scrolledToEnd(list));
    }

    @Test
    public void peopleYouMayKnowPageOnWithTheKeywordOfTheirFirstPage() {
        // The keyword is typed but never searched, so the next page is still asked with the first
        // page's empty keyword and reaches 11, and the list stays visible rather than showing no
        // data.
        for (int i = 0; i < 9; i++) {
            standIn.member("P" + i, "Page");
        }
        HomeActivity home = openTab();
        RecyclerView list = home.findViewById(R.id.fi_pplUknow);
        ((EditText) home.findViewById(R.id.fi_etSearch)).setText("zed");
        assertEquals(11, StandIn.scrolledToEnd(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
