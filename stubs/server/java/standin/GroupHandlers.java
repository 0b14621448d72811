/*
 * Stand-in for the app's backend, which can't be had: groups. Written from the app's callers
 * (GroupsActivity, CreateGroupActivity, GroupDetailActivity and its fragments) and the pojo classes their answers are mapped onto.
 */
package standin;

public class GroupHandlers {
    private final StandInServer server;
    private final Store store;

    public GroupHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
