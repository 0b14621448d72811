/*
 * Robolectric tests for ChatActivity, the screen for a single conversation, opened with the other
 * member's id, name, picture and a conversation_id. converse signs Ann in and stores Bob as her
 * accepted connection along with a given number of messages that alternate between them. open
 * starts the screen the way the messages list does, and shown lays the list out so that view
 * holders exist. The tests cover paging in older messages, marking messages read, sending replies,
 * refusals from the server and deleting a message on one side only.
 */
package com.app.connectin.Activity;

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

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Refused;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;
    private Store.User ann;
    private Store.User bob;

    /** Opens the conversation as the messages list does. */
    private ChatActivity open(String conversationId) {
        // The extras match what the messages list passes; userImg is left empty.
        Intent intent = new Intent().putExtra("userId", bob.id).putExtra("userName", "Bob Ray")
                .putExtra("userImg", "").putExtra("conversation_id", conversationId);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        StandIn.waitForRequests();
        return chat;
    }

    /**
     * Lays the RecyclerView out in a 1000 by 10000 area so that every row is bound and
     * findViewHolderForAdapterPosition returns a holder for it.
     */
    private static RecyclerView shown(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.c_rc);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /**
     * Sending is triggered by an ACTION_UP touch on the field itself at x 10000, far to the right,
     * rather than by a separate button.
     */
    private static void send(ChatActivity chat, String text) {
        EditText field = chat.findViewById(R.id.c_edMSG);
        field.setText(text);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        StandIn.waitForRequests();
    }

    /**
     * Senders alternate: odd i goes from Bob to Ann and even i from Ann to Bob. With 12 messages,
     * Message 12 is therefore Ann's and Message 1 is Bob's.
     */
    private void converse(int messages) {
        ann = standIn.signIn("Ann", "Lee", "ann@example.org");
        store = standIn.server.store();
        bob = store.addUser("Bob", "Ray", "bob@example.org");
        store.addConnection(ann.id, bob.id).accepted = true;
        for (int i = 1; i <= messages; i++) {
            store.addMessage(i % 2 == 0 ? ann.id : bob.id, i % 2 == 0 ? bob.id : ann.id, "Message " + i);
        }
    }

    /**
     * With 12 messages, the first page shows the latest 10 (Messages 3 to 12), with Message 12
     * last in Ann's sender bubble. Scrolling in a 300 pixel list then brings the count to 12, with
     * Bob's Message 1 first in the receiver bubble.
     */
    @Test
    public void readsTheLatestPageAndRepliesToTheOtherMember() {
        converse(12);
        ChatActivity chat = open(store.messages.get(0).conversationId);
        RecyclerView list = shown(chat);
        assertEquals(10, list.getAdapter().getItemCount());
        TextView last = list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.cchat_senderMsg);
        assertEquals("Message 12", last.getText().toString());
        // Index 10 holds Message 11, which Bob sent to Ann, so opening the chat marks her received
        // messages as read.
        assertTrue(store.messages.get(10).read);
        // The list is laid out again at 300 pixels high so that it can scroll; after scrolling
        // down and back up, the older page has been added.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        StandIn.waitForRequests();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Message 1", ((TextView) shown(chat).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cchat_ReceiverMsg)).getText().toString());

        // The reply is stored trimmed as "See you soon", addressed to Bob, appended as the 13th
        // item, and the field is emptied.
        send(chat, " See you soon ");
        Store.Message reply = store.messages.get(12);
        assertEquals(bob.id, reply.toId);
        assertEquals("See you soon", reply.text);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.c_edMSG)).getText().toString());

        // Tapping the toolbar picture opens Bob's ApplicantProfileActivity with his id under
        // user_id.
        chat.findViewById(R.id.c_toolImg).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ApplicantProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.id, profile.getStringExtra("user_id"));
    }

    /**
     * A blank reply shows msg_cant_empty and stores nothing. A conversation between Bob and Cy,
     * which Ann is not part of, is refused with a toast, and its message stays unread.
     */
    @Test
    public void anEmptyReplyIsNotSentAndAStrangersConversationIsRefused() {
        converse(1);
        ChatActivity chat = open(store.messages.get(0).conversationId);
        send(chat, "  ");
        assertEquals(chat.getString(R.string.msg_cant_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.messages.size());

        Store.User cy = store.addUser("Cy", "Ng", "cy@example.org");
        Store.Message other = store.addMessage(bob.id, cy.id, "Private");
        open(other.conversationId);
        assertEquals("This conversation was not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, other.read);
    }

    /**
     * The handler registered through route throws Refused, whose text reaches the user as a toast
     * when the chat opens. A reply sent afterwards is still stored, and the field still clears.
     */
    @Test
    public void aReplySentAfterTheFirstPageFailedClearsTheField() {
        converse(1);
        standIn.server.route("api_new-message", "conversation_detail", request -> {
            throw new Refused("Try again later.");
        });
        ChatActivity chat = open(store.messages.get(0).conversationId);
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
        send(chat, "Hello");
        assertEquals("Hello", store.messages.get(1).text);
        assertEquals("", ((EditText) chat.findViewById(R.id.c_edMSG)).getText().toString());
    }

    /**
     * Long-pressing the first row's left view and confirming removes that message from Ann's view
     * only. The store keeps it with Ann's id in deletedBy, and a freshly opened chat shows one
     * message.
     */
    @Test
    public void aLongPressedMessageIsDeletedOnlyOnTheUsersSide() {
        converse(2);
        ChatActivity chat = open(store.messages.get(0).conversationId);
        RecyclerView list = shown(chat);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cchat_select_left).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the dialog click runs before the requests
        // are awaited.
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitForRequests();

        assertEquals("The message has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        List<Store.Message> messages = store.messages;
        assertTrue(messages.get(0).deletedBy.contains(ann.id));
        assertEquals(1, open(messages.get(0).conversationId).rcChat.getAdapter().getItemCount());
    }
}
