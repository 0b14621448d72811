/*
 * Stand-in for the app's backend, which can't be had: home, dashboard, notifications and log-out. Written from the app's callers
 * (HomeActivity, DashboardActivity, NotificationsFragment) and the pojo classes their answers are mapped onto.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeHandlers {
    private final StandInServer server;
    private final Store store;

    public HomeHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-dashboard", "get_all_count", this::allCounts);
        server.route("api_new-dashboard", "notifications", this::notifications);
        server.route("api_new-logout", this::logout);
    }

    /** AllCountsPOJO: the unread counters of the home tabs, computed from what is stored. */
    private Reply allCounts(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        int requests = 0;
        for (Store.Connection connection : store.connections) {
            if (!connection.accepted && connection.toId.equals(user.id)) {
                requests++;
            }
        }
        int messages = 0;
        for (Store.Message message : store.messages) {
            if (message.toId.equals(user.id) && !message.read && !message.deletedBy.contains(user.id)) {
                messages++;
            }
        }
        int notifications = 0;
        for (Store.Notification notification : store.notifications) {
            if (notification.toId.equals(user.id) && !notification.read) {
                notifications++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("connectionrequestcount", requests);
        data.addProperty("unreadmessagecount", String.valueOf(messages));
        data.addProperty("unreadnotification", String.valueOf(notifications));
        return Reply.success("Counts", data);
    }

    /** NotificationPOJO: the user's notifications, newest first, a page at a time; a page served is read. */
    private Reply notifications(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification notification : store.notifications) {
            if (notification.toId.equals(user.id)) {
                mine.add(0, notification);
            }
        }
        return Reply.success("Notifications", NetworkHandlers.page(mine, request.param("page"), "notification", "pagination",
                notification -> {
                    notification.read = true;
                    Store.User from = store.findUserById(notification.fromId);
                    JsonObject row = new JsonObject();
                    row.addProperty("notification_title", notification.type);
                    Store.Connection connection = store.findConnection(notification.toId, notification.fromId);
                    boolean accepted = notification.type.equals("connection_request") && connection != null
                            && connection.accepted && connection.fromId.equals(notification.toId);
                    row.addProperty("description", NetworkHandlers.name(from) + " "
                            + (accepted ? "accepted your connection request." : describe(notification.type)));
                    row.addProperty("user_id", from.id);
                    row.addProperty("username", NetworkHandlers.name(from));
                    row.addProperty("user_image", from.image);
                    row.addProperty("feed_id", orEmpty(notification.postId));
                    row.addProperty("group_id", orEmpty(notification.groupId));
                    row.addProperty("company_id", orEmpty(notification.companyId));
                    row.addProperty("job_id", orEmpty(notification.jobId));
                    return row;
                }));
    }

    /** GeneralPOJO: the device signed out no longer gets the user's push messages. */
    private Reply logout(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        if (user.deviceId.equals(request.param("device_id"))) {
            user.deviceId = "";
            user.deviceType = "";
        }
        return Reply.success("You are logged out.", null);
    }

    private static String describe(String type) {
        switch (type) {
            case "connection_request": return "sent you a connection request.";
            case "follow_user": return "started following you.";
            case "request_join_group": return "asked to join your group.";
            case "group_join": return "joined your group.";
            case "group_request": return "accepted your request to join the group.";
            case "added_group": return "added you to a group.";
            case "post_group": return "posted in your group.";
            case "follow_company": return "started following your company.";
            case "new_company_post": return "posted on a company page you follow.";
            case "like_post": return "liked your post.";
            case "comment_post": return "commented on your post.";
            case "share_post": return "shared your post.";
            case "applied_job": return "applied for your job.";
            case "new_job_post": return "posted a new job in a company you follow.";
            default: return type.replace('_', ' ') + ".";
        }
    }

    static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
