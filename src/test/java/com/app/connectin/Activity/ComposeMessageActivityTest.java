/*
 * Drives ComposeMessageActivity under Robolectric and checks what each send leaves in the StandIn
 * server's store and in toasts. Each test signs Ann in and seeds users, connections or payments
 * straight into the store. It then opens the composer, either with receiver extras through send or
 * from the home screen's messages tab. A send to a connection becomes an ordinary message, a send
 * outside the network uses up a bought InMail, and empty text or an unpicked receiver is rejected
 * before anything is stored.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ComposeMessageActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Opens the composer for a receiver, as a member's profile does, and sends text. */
    private ComposeMessageActivity send(Store.User to, String text) {
        // The extra keys are read from string resources, and the receiver goes in only as id and
        // first name; the toasts below still show the full name, such as Bob Ray, so the last name
        // does not come from this intent.
        Intent intent = new Intent().putExtra(RuntimeEnvironment.getApplication().getString(R.string.receiverId), to.id)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.receiverName), to.firstName);
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
        ((TextInputLayout) compose.findViewById(R.id.cm_inMSG)).getEditText().setText(text);
        // After the click, waitForRequests is called so that the caller can read the store and the
        // latest toast.
        compose.findViewById(R.id.cm_btnSend).performClick();
        StandIn.waitForRequests();
        return compose;
    }

    @Test
    public void aMessageToAConnectionStartsAConversation() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        // The connection is marked accepted so that Bob counts as part of Ann's network, which is
        // what lets the plain message path apply.
        store.addConnection(bob.id, ann.id).accepted = true;

        ComposeMessageActivity compose = send(bob, "Lunch on Friday?");
        assertEquals("Your message has been sent to Bob Ray.", ShadowToast.getTextOfLatestToast());
        assertTrue(compose.isFinishing());
        Store.Message message = store.messages.get(0);
        assertEquals(ann.id, message.fromId);
        assertEquals(bob.id, message.toId);
        assertFalse(message.inMail);
    }

    @Test
    public void theHomeMessagesTabComposesToAConnectionPickedByName() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        store.addConnection(bob.id, ann.id).accepted = true;
        // Bea also starts with B but is not connected to Ann, so she is the user the picker's
        // filter must leave out.
        store.addUser("Bea", "Stranger", "bea@example.org");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        StandIn.waitForRequests();
        home.findViewById(R.id.fab).performClick();
        // Robolectric does not launch started activities by itself, so the intent the home screen
        // started is passed into a new composer.
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StandIn.waitForRequests();
        AutoCompleteTextView picker = compose.findViewById(R.id.cm_User);
        picker.setText("B");
        // AutoCompleteTextView filtering posts its results to the main looper, so the looper is
        // idled before the count is read; a count of 1 means only Bob matched "B".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picker.getAdapter().getCount());
        ListView dropDown = new ListView(compose);
        dropDown.setAdapter((ListAdapter) picker.getAdapter());
        // The item listener is called directly with a ListView over the picker's own adapter, so
        // position 0 resolves to Bob, as a tap on the first drop-down row would.
        picker.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals("Bob Ray", ((TextView) compose.findViewById(R.id.cm_selectedUser)).getText().toString());
        ((TextInputLayout) compose.findViewById(R.id.cm_inMSG)).getEditText().setText("Hi Bob");
        compose.findViewById(R.id.cm_btnSend).performClick();
        StandIn.waitForRequests();

        assertEquals(bob.id, store.messages.get(0).toId);
        assertTrue(compose.isFinishing());
        // The home screen behind the composer now shows the sent text in its messages list, so
        // sending also updates that list.
        assertEquals("Hi Bob", ((TextView) home.findViewById(R.id.fm_recyclerview).findViewById(R.id.cfm_message)).getText().toString());
    }

    @Test
    public void aMemberOutsideTheNetworkTakesABoughtInMail() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User cy = store.addUser("Cy", "Ng", "cy@example.org");

        ComposeMessageActivity compose = send(cy, "About the job");
        assertEquals("Cy Ng is not one of your connections. Please buy InMails to message members outside your network.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());
        assertTrue(store.messages.isEmpty());

        // A payment of the INMAILS kind with one InMail and a transaction id is what the next send
        // counts as bought.
        Store.Payment bought = store.addPayment(ann.id, Store.Payment.INMAILS);
        bought.noOfInmails = 1;
        bought.transactionId = "TX1";
        send(cy, "About the job");
        assertEquals("Your InMail has been sent to Cy Ng.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.messages.get(0).inMail);
        // The previous send used up the single InMail, so this third send falls back to the
        // refusal; startsWith matches only the refusal's first sentence.
        send(cy, "Are you there?");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cy Ng is not one of your connections."));
    }

    @Test
    public void anEmptyMessageOrNoReceiverIsCheckedBeforeSending() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        // A lone space is rejected the same way as empty text.
        ComposeMessageActivity compose = send(standIn.server.store().addUser("Bob", "Ray", "bob@example.org"), " ");
        assertEquals(compose.getString(R.string.msg_cant_be_empty),
                ((TextInputLayout) compose.findViewById(R.id.cm_inMSG)).getEditText().getError().toString());

        compose = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        StandIn.waitForRequests();
        ((AutoCompleteTextView) compose.findViewById(R.id.cm_User)).setText("Bo");
        ((TextInputLayout) compose.findViewById(R.id.cm_inMSG)).getEditText().setText("Hello");
        // "Bo" is typed but no suggestion is picked, so no receiver is chosen, and the click only
        // sets the picker's error.
        compose.findViewById(R.id.cm_btnSend).performClick();
        assertEquals(compose.getString(R.string.not_valid_uname),
                ((AutoCompleteTextView) compose.findViewById(R.id.cm_User)).getError().toString());
        assertTrue(standIn.server.store().messages.isEmpty());
    }
}
