/*
 * Stand-in for the app's backend, which can't be had: messages and InMails. Written from the app's callers
 * (MessagesFragment, ChatActivity, ComposeMessageActivity) and the pojo classes their answers are mapped onto. An InMail, a message
 * to a member outside one's network, takes one of the InMails paid for (PlanHandlers).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageHandlers {
    private final StandInServer server;
    private final Store store;

    public MessageHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-message", "left_panel", this::conversations);
        server.route("api_new-message", "conversation_detail", this::conversation);
        server.route("api_new-message", "compose_msg", this::compose);
        server.route("api_new-message", "reply_msg", this::reply);
        server.route("api_new-message", "delete_msg", this::deleteMessage);
        server.route("api_new-message", "delete_conversation", this::deleteConversation);
    }

    /** MessagePOJO: the user's conversations, latest first, with the last message each; by type ("All", "Message",
     * "InMails") and by a keyword in the other member's name or the messages. */
    private Reply conversations(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        String type = HomeHandlers.orEmpty(request.param("type"));
        String keyword = HomeHandlers.orEmpty(request.param("keyword")).trim().toLowerCase(Locale.ROOT);
        List<String> seen = new ArrayList<>();
        List<Store.Message> lasts = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message last = store.messages.get(i);
            if (seen.contains(last.conversationId) || !visible(last, user)) {
                continue;
            }
            seen.add(last.conversationId);
            List<Store.Message> messages = visible(store.conversation(last.conversationId), user);
            String name = NetworkHandlers.name(store.findUserById(other(last, user)));
            boolean inMail = messages.get(0).inMail;
            boolean ofType = type.equals("Message") ? !inMail : !type.equals("InMails") || inMail;
            if (ofType && (name.toLowerCase(Locale.ROOT).contains(keyword) || mentions(messages, keyword))) {
                lasts.add(last);
            }
        }
        return Reply.success("Messages", NetworkHandlers.page(lasts, request.param("page"), "messages", "pagination", last -> {
            Store.User other = store.findUserById(other(last, user));
            JsonObject row = new JsonObject();
            row.addProperty("conversation_id", last.conversationId);
            row.addProperty("userid", other.id);
            row.addProperty("username", NetworkHandlers.name(other));
            row.addProperty("userimg", other.image);
            row.addProperty("lastmsg", last.text);
            row.addProperty("time", new SimpleDateFormat("dd MMM, yyyy HH:mm", Locale.US).format(new Date(last.created)));
            return row;
        }));
    }

    /** MsgPOJO: a page of a conversation, page 1 the latest, each page oldest first; what is shown to the user is read. */
    private Reply conversation(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        List<Store.Message> latestFirst = visible(ownConversation(request, user), user);
        Collections.reverse(latestFirst);
        JsonObject data = NetworkHandlers.page(latestFirst, request.param("page"), "result", "pagination", message -> {
            if (message.toId.equals(user.id)) {
                message.read = true;
            }
            JsonObject row = new JsonObject();
            row.addProperty("message_id", message.id);
            row.addProperty("sender_id", message.fromId);
            row.addProperty("receiver_id", message.toId);
            row.addProperty("msg", message.text);
            row.addProperty("tym", time(message));
            row.addProperty("is_sender", String.valueOf(message.fromId.equals(user.id)));
            return row;
        });
        JsonArray rows = data.getAsJsonArray("result");
        JsonArray oldestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            oldestFirst.add(rows.get(i));
        }
        data.add("result", oldestFirst);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("msg", "Conversation");
        answer.add("data", data);
        return Reply.json(answer);
    }

    /** A new message to a connection; to another member it is an InMail, which takes one of those the user bought. */
    private Reply compose(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.User receiver = store.findUserById(request.param("receiver_id"));
        String text = request.required("message", "Please enter a message.");
        if (receiver == null || receiver == user) {
            throw new Refused("Please choose a member to send the message to.");
        }
        Store.Connection connection = store.findConnection(user.id, receiver.id);
        boolean inMail = connection == null || !connection.accepted;
        if (inMail && inmailsOutstanding(user) < 1) {
            throw new Refused(NetworkHandlers.name(receiver)
                    + " is not one of your connections. Please buy InMails to message members outside your network.");
        }
        store.addMessage(user.id, receiver.id, text).inMail = inMail;
        return Reply.success((inMail ? "Your InMail has been sent to " : "Your message has been sent to ")
                + NetworkHandlers.name(receiver) + ".", null);
    }

    /** The InMails the user may still send: those of the user's paid plans and InMail purchases, less the InMails sent. */
    private int inmailsOutstanding(Store.User user) {
        int left = 0;
        for (Store.Payment payment : store.payments) {
            if (payment.paid() && payment.userId.equals(user.id)) {
                left += payment.type.equals(Store.Payment.MEMBERSHIP) ? store.findPlan(payment.planId).noOfInmails : payment.noOfInmails;
            }
        }
        for (Store.Message message : store.messages) {
            if (message.inMail && message.fromId.equals(user.id)) {
                left--;
            }
        }
        return left;
    }

    /** ReplyMSGPOJO: a reply to the other member of the conversation. */
    private Reply reply(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Message first = ownConversation(request, user).get(0);
        String text = request.required("message", "Please enter a message.");
        Store.Message message = store.addMessage(user.id, other(first, user), text);
        JsonObject data = new JsonObject();
        data.addProperty("messageId", message.id);
        data.addProperty("tym", time(message));
        return Reply.success("Your reply has been sent.", data);
    }

    /** Deletes a message from the user's side of the conversation. */
    private Reply deleteMessage(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        for (Store.Message message : store.messages) {
            if (message.id.equals(request.param("message_id")) && visible(message, user)) {
                message.deletedBy.add(user.id);
                return Reply.success("The message has been deleted.", null);
            }
        }
        throw new Refused("This message was not found.");
    }

    /** Deletes a whole conversation from the user's side; the other member keeps it. */
    private Reply deleteConversation(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        for (Store.Message message : ownConversation(request, user)) {
            message.deletedBy.add(user.id);
        }
        return Reply.success("The conversation has been deleted.", null);
    }

    /** The messages of the conversation named under conversation_id, refused unless the user takes part in it. */
    private List<Store.Message> ownConversation(Request request, Store.User user) throws Refused {
        List<Store.Message> messages = store.conversation(HomeHandlers.orEmpty(request.param("conversation_id")));
        if (messages.isEmpty() || !messages.get(0).fromId.equals(user.id) && !messages.get(0).toId.equals(user.id)) {
            throw new Refused("This conversation was not found.");
        }
        return messages;
    }

    /** The other member of the message's conversation, seen from user. */
    private static String other(Store.Message message, Store.User user) {
        return message.fromId.equals(user.id) ? message.toId : message.fromId;
    }

    private static boolean visible(Store.Message message, Store.User user) {
        return (message.fromId.equals(user.id) || message.toId.equals(user.id)) && !message.deletedBy.contains(user.id);
    }

    private static List<Store.Message> visible(List<Store.Message> messages, Store.User user) {
        List<Store.Message> shown = new ArrayList<>();
        for (Store.Message message : messages) {
            if (visible(message, user)) {
                shown.add(message);
            }
        }
        return shown;
    }

    private static boolean mentions(List<Store.Message> messages, String keyword) {
        for (Store.Message message : messages) {
            if (message.text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String time(Store.Message message) {
        return new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US).format(new Date(message.created));
    }
}
