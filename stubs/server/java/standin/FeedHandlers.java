/*
 * Stand-in for the app's backend, which can't be had: news feed, updates, articles, comments, likes and shares. Written from the app's callers
 * (NewsFeedFragment, PostActivity, PostDetailActivity and the post fragments) and the pojo classes their answers are mapped onto.
 */
package standin;

public class FeedHandlers {
    private final StandInServer server;
    private final Store store;

    public FeedHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
