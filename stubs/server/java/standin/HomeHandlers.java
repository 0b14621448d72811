/*
 * Stand-in for the app's backend, which can't be had: home, dashboard, notifications and log-out. Written from the app's callers
 * (HomeActivity, DashboardActivity, NotificationsFragment) and the pojo classes their answers are mapped onto.
 */
package standin;

public class HomeHandlers {
    private final StandInServer server;
    private final Store store;

    public HomeHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
