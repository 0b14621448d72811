/*
 * Robolectric tests of HomeActivity's messages tab, selected as tab 2, with the conversations
 * seeded in the StandIn server's store. They check ordering, the in-mail filter, keyword search,
 * opening a chat, deleting for one side only, paging, and retrying a refused page. Before each
 * test, the static MessagesFragment.refreshMSGData flag is cleared, so no test depends on what an
 * earlier one left in it. list() measures and lays out the recycler view on every call, so rows
 * bound after an adapter change are present as children when a test reads them.
 */
package com.app.connectin.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ChatActivity;
import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.MessageHandlers;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by each test before list() is called; list() and name() read it.
     */
    private HomeActivity home;

    @Before
    public void noChatWasOpenedBefore() {
        MessagesFragment.refreshMSGData = false;
    }

    private RecyclerView list() {
        RecyclerView list = home.findViewById(R.id.fm_recyclerview);
        // Without a fresh layout pass, rows for items just loaded are not children yet and
        // getChildAt could return null; a height of 4000 leaves room for every row these tests
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Reads the sender name shown on the given row, after list() has laid the list out again.
     */
    private String name(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.cfm_sender_name)).getText().toString();
    }

    @Test
    public void listsConversationsLatestFirstByTypeAndKeywordAndOpensOne() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        Store.User cy = store.addUser("Cy", "Ng", "cy@example.org");
        // Ann and Bob share one conversation whose latest message, "Hi Bob" at 15:31 today, is the
        // one shown; Cy's in-mail at 12:30 today is the other. That makes two rows.
        Store.Message hello = store.addMessage(bob.id, ann.id, "Hello Ann");
        Store.Message job = store.addMessage(cy.id, ann.id, "A job for you");
        job.inMail = true;
        job.created = LocalDate.now().atTime(12, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        store.addMessage(ann.id, bob.id, "Hi Bob").created =
                LocalDate.now().atTime(15, 31).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        StandIn.waitForRequests();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Bob Ray", name(0));
        assertEquals("Hi Bob", ((TextView) list().getChildAt(0).findViewById(R.id.cfm_message)).getText().toString());
        // The time is matched by its ending in 12-hour form, so any date part before it does not
        // matter.
        assertTrue(((TextView) list().getChildAt(0).findViewById(R.id.cfm_time_count)).getText().toString().endsWith("03:31 PM"));
        assertTrue(((TextView) list().getChildAt(1).findViewById(R.id.cfm_time_count)).getText().toString().endsWith("12:30 PM"));

        // Opens the filter dialog; choosing in-mails leaves only Cy's message, the only one marked
        // inMail.
        home.findViewById(R.id.fm_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cmd_inmails).performClick();
        StandIn.waitForRequests();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Cy Ng", name(0));

        // Sets the filter back to all before searching, so the keyword search runs over every
        // conversation.
        home.findViewById(R.id.fm_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cmd_all).performClick();
        StandIn.waitForRequests();
        EditText search = home.findViewById(R.id.fm_edittext);
        search.setText("hello");
        shadowOf(home).setCurrentFocus(search);
        // With the field focused, an ACTION_UP at x 10000, far past the field's right side, is the
        // touch this test uses to start the keyword search for "hello".
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        StandIn.waitForRequests();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Bob Ray", name(0));

        // Clicking the row's linlay starts ChatActivity with the conversation id, under a key
        // taken from a string resource, and the other member's id as "userId".
        list().getChildAt(0).findViewById(R.id.linlay).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(hello.conversationId, chat.getStringExtra(home.getString(R.string.intntConversationId)));
        assertEquals(bob.id, chat.getStringExtra("userId"));
    }

    @Test
    public void deletingAConversationRemovesItForTheUserOnly() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        Store.User bob = store.addUser("Bob", "Ray", "bob@example.org");
        Store.Message hello = store.addMessage(bob.id, ann.id, "Hello Ann");

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.waitForRequests();
        list().getChildAt(0).findViewById(R.id.cfm_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper once, so the work posted by the dialog's button runs before the
        // wait for requests begins.
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitForRequests();

        assertEquals("The conversation has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_data_msg).getVisibility());
        assertTrue(hello.deletedBy.contains(ann.id));
        assertTrue(!hello.deletedBy.contains(bob.id));
    }

    @Test
    public void conversationsPageOnScrollingToTheEnd() {
        // Twelve conversations show as a first page of 10.
        RecyclerView list = openWithTwelveConversations();
        assertEquals(10, list.getAdapter().getItemCount());
        // A 300-pixel window is shorter than the rows, so the large scroll reaches the end and
        // asks for the next page, which brings the count to 12.
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 10000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() {
        RecyclerView list = openWithTwelveConversations();
        // Conversation pages at "api_new-message" with action "left_panel" are refused once, so
        // the scroll adds nothing. Registering MessageHandlers again restores normal answers, and
        // the next scroll reaches 12. The toast shows the refusal's text.
        assertEquals(12, standIn.lengthAfterAFailedPage(list, "api_new-message", "left_panel",
                () -> new MessageHandlers(standIn.server).register()));
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Twelve different members each send Ann one message, giving twelve conversations. The
     * messages tab is then opened and the laid-out list is returned.
     */
    private RecyclerView openWithTwelveConversations() {
        Store.User ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store store = standIn.server.store();
        for (int i = 0; i < 12; i++) {
            store.addMessage(store.addUser("Member", "No" + i, "m" + i + "@example.org").id, ann.id, "Hello " + i);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        StandIn.waitForRequests();
        return list();
    }
}
