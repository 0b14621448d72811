/*
 * Stand-in for the app's backend, which can't be had: settings, information pages, contact and feedback. Written from the app's callers
 * (EmailNotificationSettingsActivity, StaticPagesActivity, ContactUsActivity, FeedbackActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

public class SettingsHandlers {
    private final StandInServer server;
    private final Store store;

    public SettingsHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
