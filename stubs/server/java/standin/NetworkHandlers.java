/*
 * Stand-in for the app's backend, which can't be had: connections, invitations, people you may know and followers. Written from the app's callers
 * (MyConnectionsActivity, InvitationsFragment, FollowersActivity, ApplicantProfileActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

public class NetworkHandlers {
    /** Rows a page: the app asks for the next page once it holds 10 rows. */
    static final int PAGE_SIZE = 10;

    private final StandInServer server;
    private final Store store;

    public NetworkHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-my-connections", this::myConnections);
        server.route("api_new-my-all-connections", this::allConnections);
        server.route("api_new-my-follower", this::followers);
        server.route("api_new-my-following", this::followings);
        server.route("api_new-invitaion-people-you-know", this::receivedInvitations);
        server.route("api_new-invitaion-people-you-know", "sent_invitation", this::sentInvitations);
        server.route("api_new-invitaion-people-you-know", "people_know", this::peopleYouMayKnow);
        server.route("api_new-remove-from-connection", "remove_con", this::removeConnection);
        server.route("api_new-connection-operation", "send_request", this::sendRequest);
        server.route("api_new-connection-operation", "cancel_request", this::cancelRequest);
        server.route("api_new-connection-operation", "approve_request", this::approveRequest);
        server.route("api_new-connection-operation", "reject_request", this::rejectRequest);
        server.route("api_new-profile", "follow_user", this::followUser);
    }

    /** ConnectionsPOJO: a page of my connections whose name holds the keyword. */
    private Reply myConnections(Request request) throws Refused {
        Store.User me = member(request, "user_id");
        List<Store.User> list = matching(users(store.connectionIds(me.id)), request.param("keyword"));
        return Reply.success("My connections", page(list, request.param("page"), "connections", "pagination",
                user -> connectionItem(me, user)));
    }

    /** ConnectionsPOJO: all my connections, for the pickers of messages, groups and companies. */
    private Reply allConnections(Request request) throws Refused {
        Store.User me = member(request, "user_id");
        JsonArray connections = new JsonArray();
        for (Store.User user : users(store.connectionIds(me.id))) {
            connections.add(connectionItem(me, user));
        }
        JsonObject data = new JsonObject();
        data.add("connections", connections);
        return Reply.success("All connections", data);
    }

    private Reply followers(Request request) throws Refused {
        Store.User me = member(request, "user_id");
        List<Store.User> list = matching(users(store.followerIds(me.id)), request.param("keyword"));
        return Reply.success("Followers", page(list, request.param("page"), "follower", "pagination",
                user -> connectionItem(me, user)));
    }

    private Reply followings(Request request) throws Refused {
        Store.User me = member(request, "user_id");
        List<Store.User> list = matching(users(new ArrayList<>(me.followingIds)), request.param("keyword"));
        return Reply.success("Followings", page(list, request.param("page"), "following", "pagination",
                user -> connectionItem(me, user)));
    }

    /** InvitationPOJO / Invitations_PplUKnowPOJO: the requests others sent me, newest first. */
    private Reply receivedInvitations(Request request) throws Refused {
        return invitations(request, false);
    }

    private Reply sentInvitations(Request request) throws Refused {
        return invitations(request, true);
    }

    private Reply invitations(Request request, boolean sent) throws Refused {
        Store.User me = member(request, "user_id");
        List<String> ids = new ArrayList<>();
        for (Store.Connection connection : store.connections) {
            if (!connection.accepted && (sent ? connection.fromId : connection.toId).equals(me.id)) {
                ids.add(0, connection.other(me.id));
            }
        }
        return Reply.success(sent ? "Sent invitations" : "Invitations", page(users(ids), request.param("page"),
                "invitation", "invitation_pagination", user -> invitationItem(me, user)));
    }

    /**
     * PeopleYouKnowPOJO: verified members with no connection or request to me, those with the
     * most connections in common first.
     */
    private Reply peopleYouMayKnow(Request request) throws Refused {
        Store.User me = member(request, "user_id");
        List<Store.User> people = new ArrayList<>();
        for (Store.User user : store.users) {
            if (user.verified && !user.id.equals(me.id) && store.findConnection(me.id, user.id) == null) {
                people.add(user);
            }
        }
        people.sort(Comparator.comparingInt((Store.User user) -> -store.mutualConnectionCount(me.id, user.id)));
        return Reply.success("People you may know", page(matching(people, request.param("keyword")),
                request.param("know_page"), "ppluknow", "ppluknow_pagination", user -> invitationItem(me, user)));
    }

    private Reply sendRequest(Request request) throws Refused {
        Store.User me = member(request, "current_user_id");
        Store.User target = member(request, "target_user_id");
        if (me == target) {
            throw new Refused("You cannot connect with yourself.");
        }
        Store.Connection connection = store.findConnection(me.id, target.id);
        if (connection != null) {
            throw new Refused(connection.accepted ? "You are already connected with " + name(target) + "."
                    : "A connection request between you and " + name(target) + " is already pending.");
        }
        store.addConnection(me.id, target.id);
        store.notify(target.id, me.id, "connection_request");
        return Reply.success("Your connection request has been sent to " + name(target) + ".", null);
    }

    private Reply cancelRequest(Request request) throws Refused {
        Store.User me = member(request, "current_user_id");
        Store.User target = member(request, "target_user_id");
        store.connections.remove(pending(me, target));
        return Reply.success("Your connection request to " + name(target) + " has been cancelled.", null);
    }

    private Reply approveRequest(Request request) throws Refused {
        Store.User me = member(request, "current_user_id");
        Store.User from = member(request, "target_user_id");
        pending(from, me).accepted = true;
        // The app opens a connection_request notification at the member's profile; an accepted one says so.
        store.notify(from.id, me.id, "connection_request");
        return Reply.success("You are now connected with " + name(from) + ".", null);
    }

    private Reply rejectRequest(Request request) throws Refused {
        Store.User me = member(request, "current_user_id");
        Store.User from = member(request, "target_user_id");
        store.connections.remove(pending(from, me));
        return Reply.success("The connection request of " + name(from) + " has been rejected.", null);
    }

    private Reply removeConnection(Request request) throws Refused {
        Store.User me = member(request, "current_user_id");
        Store.User target = member(request, "target_user_id");
        Store.Connection connection = store.findConnection(me.id, target.id);
        if (connection == null || !connection.accepted) {
            throw new Refused("You are not connected with " + name(target) + ".");
        }
        store.connections.remove(connection);
        return Reply.success(name(target) + " has been removed from your connections.", null);
    }

    /** GeneralPOJO: status "f" follows the target, "uf" unfollows. */
    private Reply followUser(Request request) throws Refused {
        Store.User me = member(request, "current_user_id");
        Store.User target = member(request, "target_user_id");
        String status = request.param("status");
        if ("f".equals(status)) {
            if (me == target) {
                throw new Refused("You cannot follow yourself.");
            }
            if (me.followingIds.add(target.id)) {
                store.notify(target.id, me.id, "follow_user");
            }
            return Reply.success("You now follow " + name(target) + ".", null);
        }
        if ("uf".equals(status)) {
            me.followingIds.remove(target.id);
            return Reply.success("You no longer follow " + name(target) + ".", null);
        }
        throw new Refused("Unknown follow status: " + status);
    }

    /** The request from fromId to toId that is not accepted yet; refused when there is none. */
    private Store.Connection pending(Store.User from, Store.User to) throws Refused {
        Store.Connection connection = store.findConnection(from.id, to.id);
        if (connection == null || connection.accepted || !connection.fromId.equals(from.id)) {
            throw new Refused("There is no pending connection request from " + name(from) + " to " + name(to) + ".");
        }
        return connection;
    }

    /** The member whose id is sent under param; refused when there is none. */
    Store.User member(Request request, String param) throws Refused {
        Store.User user = store.findUserById(request.required(param, "The member is missing."));
        if (user == null) {
            throw new Refused("No such member.");
        }
        return user;
    }

    private List<Store.User> users(List<String> ids) {
        List<Store.User> users = new ArrayList<>();
        for (String id : ids) {
            Store.User user = store.findUserById(id);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    private static List<Store.User> matching(List<Store.User> users, String keyword) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : users) {
            if (name(user).toLowerCase().contains(word)) {
                found.add(user);
            }
        }
        return found;
    }

    /** {listKey: the page's rows, paginationKey: PaginationItems}; page 1 when none is sent. */
    static <T> JsonObject page(List<T> all, String page, String listKey, String paginationKey, Function<T, JsonObject> row) {
        int number = page == null || !page.trim().matches("\\d+") ? 1 : Math.max(1, Integer.parseInt(page.trim()));
        JsonArray rows = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(all.size(), number * PAGE_SIZE); i++) {
            rows.add(row.apply(all.get(i)));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(number));
        pagination.addProperty("total", String.valueOf(all.size()));
        pagination.addProperty("total_pages", String.valueOf(Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        JsonObject data = new JsonObject();
        data.add(listKey, rows);
        data.add(paginationKey, pagination);
        return data;
    }

    /** ConnectionItems and FollowingsDataItem. */
    private JsonObject connectionItem(Store.User me, Store.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", user.id);
        item.addProperty("user_name", name(user));
        item.addProperty("user_image", user.image);
        item.addProperty("tagline", ProfileHandlers.headline(user));
        item.addProperty("location", user.location);
        item.addProperty("mutual_connection", String.valueOf(store.mutualConnectionCount(me.id, user.id)));
        item.addProperty("follow_status", me.followingIds.contains(user.id) ? "f" : "uf");
        return item;
    }

    /** InvitationsItems. */
    private JsonObject invitationItem(Store.User me, Store.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("userid", user.id);
        item.addProperty("user_name", name(user));
        item.addProperty("user_img", user.image);
        item.addProperty("user_tag_line", ProfileHandlers.headline(user));
        item.addProperty("mutual_connection", String.valueOf(store.mutualConnectionCount(me.id, user.id)));
        item.addProperty("follow_status", me.followingIds.contains(user.id) ? "f" : "uf");
        return item;
    }

    static String name(Store.User user) {
        return (user.firstName + " " + user.lastName).trim();
    }
}
