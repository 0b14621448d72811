/*
 * Stand-in for the app's backend, which can't be had: search and filters. Written from the app's callers
 * (SearchResultPageActivity and its fragments) and the pojo classes their answers are mapped onto.
 */
package standin;

public class SearchHandlers {
    private final StandInServer server;
    private final Store store;

    public SearchHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
