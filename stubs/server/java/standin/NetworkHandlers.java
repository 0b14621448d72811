/*
 * Stand-in for the app's backend, which can't be had: connections, invitations, people you may know and followers. Written from the app's callers
 * (MyConnectionsActivity, InvitationsFragment, FollowersActivity, ApplicantProfileActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

public class NetworkHandlers {
    private final StandInServer server;
    private final Store store;

    public NetworkHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
