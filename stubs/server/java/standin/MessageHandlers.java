/*
 * Stand-in for the app's backend, which can't be had: messages and InMails. Written from the app's callers
 * (MessagesFragment, ChatActivity, ComposeMessageActivity, AdHocInMailActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

public class MessageHandlers {
    private final StandInServer server;
    private final Store store;

    public MessageHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
