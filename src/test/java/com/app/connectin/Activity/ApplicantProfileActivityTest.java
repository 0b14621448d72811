/*
 * Robolectric tests for ApplicantProfileActivity, the screen that shows another member's profile
 * when opened with a "user_id" extra. Before each test, Ann is signed in and Bob is added to the
 * Store served by standIn.server, with one current headline job. Each test opens the screen on an
 * id through open, clicks views through press and then checks two things: the screen's texts and
 * visibilities, and the connections, notifications and follow lists in the Store. The connection
 * button cap_tvRemove is driven from each state it can start in: no link, a request Ann sent, a
 * request Bob sent and an accepted connection.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ApplicantProfileActivityTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own standIn
     * and therefore its own server store.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.User bob;

    /**
     * Runs before each test. Ann is signed in, so the screen acts as her, while Bob is only
     * stored, so his is the profile being viewed.
     */
    @Before
    public void members() {
        store = standIn.server.store();
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        bob = store.addUser("Bob", "Ray", "bob@example.org");
        // Bob's location feeds the header text checked in the first test.
        bob.verified = true;
        bob.location = "Lyon";
        // This single experience is current and marked as headline, which is what the first test
        // expects to see rendered as "Baker at Pain SA".
        Store.Experience job = store.addExperience(bob);
        job.jobTitle = "Baker";
        job.companyName = "Pain SA";
        // Experience fields are strings, including the "y" flags for current and headline.
        job.fromMonth = "3";
        job.fromYear = "2019";
        job.isCurrent = "y";
        job.isHeadline = "y";
    }

    /**
     * Runs the activity through its full setup lifecycle with the id under "user_id", then waits
     * so the profile load has been answered before any assertion.
     */
    private ApplicantProfileActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicantProfileActivity.class).putExtra("user_id", userId);
        ApplicantProfileActivity screen = Robolectric.buildActivity(ApplicantProfileActivity.class, intent).setup().get();
        StandIn.waitForRequests();
        return screen;
    }

    /**
     * Casts to TextView, so the id must name a TextView or the cast fails.
     */
    private static String text(ApplicantProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits after the click so that store changes made by the request are visible to the next
     * assertion.
     */
    private static void press(ApplicantProfileActivity screen, int id) {
        screen.findViewById(id).performClick();
        StandIn.waitForRequests();
    }

    /**
     * The label starts as add_connection. One click stores an unaccepted request from Ann to Bob,
     * adds a connection_request notification and switches the label to cancel_connection_request;
     * a second click deletes the request and restores add_connection.
     */
    @Test
    public void showsTheStoredProfileAndSendsAndCancelsARequest() {
        ApplicantProfileActivity screen = open(bob.id);
        assertEquals("Bob Ray", text(screen, R.id.cap_user_name));
        assertEquals("Baker at Pain SA", text(screen, R.id.cap_user_headline));
        assertEquals("Lyon", text(screen, R.id.cap_location));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llExperience).getVisibility());
        assertEquals(screen.getString(R.string.add_connection), text(screen, R.id.cap_tvRemove));

        press(screen, R.id.cap_tvRemove);
        // toId confirms the direction of the request: it goes to Bob.
        Store.Connection request = store.findConnection(ann.id, bob.id);
        assertEquals(bob.id, request.toId);
        assertFalse(request.accepted);
        assertEquals("connection_request", store.notifications.get(0).type);
        assertEquals(screen.getString(R.string.cancel_connection_request), text(screen, R.id.cap_tvRemove));

        // No StandIn.confirm is needed here, unlike cancelsASentRequestAfterConfirming, where the
        // request already existed when the screen opened.
        press(screen, R.id.cap_tvRemove);
        assertNull(store.findConnection(ann.id, bob.id));
        assertEquals(screen.getString(R.string.add_connection), text(screen, R.id.cap_tvRemove));
    }

    /**
     * A request Ann sent before the screen opened is deleted only after the confirmation dialog is
     * accepted through StandIn.confirm.
     */
    @Test
    public void cancelsASentRequestAfterConfirming() {
        store.addConnection(ann.id, bob.id);
        ApplicantProfileActivity screen = open(bob.id);
        press(screen, R.id.cap_tvRemove);
        StandIn.confirm();
        assertNull(store.findConnection(ann.id, bob.id));
        assertEquals(screen.getString(R.string.add_connection), text(screen, R.id.cap_tvRemove));
    }

    @Test
    public void removesAConnectionAfterConfirming() {
        // The accepted link is stored from Bob to Ann, and the header shows it as "1st". Removing
        // it also needs confirmation.
        store.addConnection(bob.id, ann.id).accepted = true;
        ApplicantProfileActivity screen = open(bob.id);
        assertEquals("1st", text(screen, R.id.cap_connection));
        press(screen, R.id.cap_tvRemove);
        StandIn.confirm();
        assertNull(store.findConnection(ann.id, bob.id));
        assertEquals(screen.getString(R.string.add_connection), text(screen, R.id.cap_tvRemove));
    }

    /**
     * Because Bob sent this request, cap_tvAccept is shown. Accepting hides it, switches
     * cap_tvRemove to remove_connection and stores a connection_request notification.
     */
    @Test
    public void acceptsAReceivedRequest() {
        store.addConnection(bob.id, ann.id);
        ApplicantProfileActivity screen = open(bob.id);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cap_tvAccept).getVisibility());

        press(screen, R.id.cap_tvAccept);
        assertTrue(store.findConnection(ann.id, bob.id).accepted);
        assertEquals(View.GONE, screen.findViewById(R.id.cap_tvAccept).getVisibility());
        assertEquals(screen.getString(R.string.remove_connection), text(screen, R.id.cap_tvRemove));
        assertEquals("connection_request", store.notifications.get(0).type);
    }

    /**
     * For a received request, cap_tvRemove acts as a reject: it deletes the request immediately,
     * with no dialog.
     */
    @Test
    public void rejectsAReceivedRequest() {
        store.addConnection(bob.id, ann.id);
        ApplicantProfileActivity screen = open(bob.id);
        press(screen, R.id.cap_tvRemove);
        assertNull(store.findConnection(ann.id, bob.id));
        assertEquals(screen.getString(R.string.add_connection), text(screen, R.id.cap_tvRemove));
    }

    /**
     * Following and unfollowing swap which of cap_tvFollow and cap_tvUnFollow is visible, and add
     * or remove Bob's id in Ann's followingIds.
     */
    @Test
    public void followsAndUnfollows() {
        ApplicantProfileActivity screen = open(bob.id);
        press(screen, R.id.cap_tvFollow);
        assertTrue(ann.followingIds.contains(bob.id));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cap_tvUnFollow).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cap_tvFollow).getVisibility());

        press(screen, R.id.cap_tvUnFollow);
        assertFalse(ann.followingIds.contains(bob.id));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cap_tvFollow).getVisibility());
    }

    /**
     * A plain click is used with no wait, since only an activity start is checked; the receiver's
     * id and name travel under extra keys taken from string resources.
     */
    @Test
    public void messageOpensTheComposerForThisMember() {
        ApplicantProfileActivity screen = open(bob.id);
        screen.findViewById(R.id.cap_tvMsg).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bob.id, next.getStringExtra(screen.getString(R.string.receiverId)));
        assertEquals("Bob Ray", next.getStringExtra(screen.getString(R.string.receiverName)));
    }

    /**
     * Both images are given URLs on the server so there is something to enlarge. The first dialog
     * is dismissed so that getLatestDialog then returns the banner's dialog.
     */
    @Test
    public void tappingThePictureEnlargesIt() {
        bob.image = standIn.server.baseUrl() + "uploads/none.png";
        bob.coverImgUrl = standIn.server.baseUrl() + "uploads/cover.png";
        ApplicantProfileActivity screen = open(bob.id);
        screen.findViewById(R.id.cap_user_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imageView) != null);
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.cap_ivBanner).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opening one's own id redirects: MyProfileActivity is started and this screen finishes.
     */
    @Test
    public void ownIdOpensMyProfile() {
        ApplicantProfileActivity screen = open(ann.id);
        assertEquals(MyProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * The connection is stored after the screen has loaded, so the screen still acts as if
     * unconnected, and the toast text comes back from the request.
     */
    @Test
    public void aRequestToAConnectedMemberIsRefused() {
        ApplicantProfileActivity screen = open(bob.id);
        store.addConnection(bob.id, ann.id).accepted = true;
        press(screen, R.id.cap_tvRemove);
        assertEquals("You are already connected with Bob Ray.", ShadowToast.getTextOfLatestToast());
    }
}
