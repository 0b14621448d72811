/*
 * Stand-in for the app's backend, which can't be had: groups. Written from the app's callers
 * (GroupsActivity, CreateGroupActivity, GroupDetailActivity and its fragments) and the pojo classes their answers are mapped onto.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupHandlers {
    /** The kinds of group one is chosen from; each one's id is its place in the list, from 1. */
    static final List<String> GROUP_TYPES = Arrays.asList("Alumni", "Corporate", "Conference",
            "Networking", "Non-profit", "Professional", "Other");
    private static final int PAGE_SIZE = 10;

    private final StandInServer server;
    private final Store store;

    public GroupHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-create-edit-groups", "group_types", this::groupTypes);
        server.route("api_new-create-edit-groups", "group_industry", this::groupIndustries);
        server.route("api_new-create-edit-groups", "create_group", this::createOrEdit);
        server.route("api_new-view-edit-group", "view_edit_group", this::viewEdit);
        server.route("api_new-group-detail", this::detail);
        server.route("api_new-group-detail", "get_members", this::members);
        server.route("api_new-my-groups", "my_groups", this::myGroups);
        server.route("api_new-my-groups", "joined_groups", this::joinedGroups);
        server.route("api_new-delete-group", "delete_group", this::delete);
        server.route("api_new-join-leave-group", "join_group", this::join);
        server.route("api_new-join-leave-group", "leave_group", this::leave);
        server.route("api_new-ask-to-join-group", "ask_to_join", this::askToJoin);
        server.route("api_new-withdrow-request-group", "withdrow", this::withdraw);
        server.route("api_new-group-join-requests", "group_join_request", this::joinRequests);
        server.route("api_new-accept-group-invitation", "accept_request_group", this::acceptRequest);
        server.route("api_new-reject-group-join-request", "reject_group_request", this::rejectRequest);
        server.route("api_new-remove-group-member", "remove_group_member", this::removeMember);
        server.route("api_new-group-invitation-send", "invitation_send", this::invite);
        server.route("api_new-dashboard", "share_from_group", this::postInGroup);
    }

    /** GroupTypePOJO: data.group_type, each {id, group_type}. */
    private Reply groupTypes(Request request) {
        JsonObject data = new JsonObject();
        data.add("group_type", CompanyHandlers.idList(GROUP_TYPES, "group_type"));
        return Reply.success("Group types", data);
    }

    /** GroupIndustryPOJO: data.group_industry, each {id, industry_name}. */
    private Reply groupIndustries(Request request) {
        JsonObject data = new JsonObject();
        data.add("group_industry", CompanyHandlers.idList(store.industries, "industry_name"));
        return Reply.success("Industries", data);
    }

    /** Creates a group, or with group_id edits it (its admin only); a private group's members are the approved ids. */
    private Reply createOrEdit(Request request) throws Refused {
        Store.User user = user(request);
        String name = request.required("group_name", "Please enter the group's name.");
        String description = request.required("group_decription", "Please enter the group's description.");
        String typeId = known(request.required("group_type_id", "Please select the group's type."), GROUP_TYPES, "type");
        String industryId = known(request.required("group_industry_id", "Please select the group's industry."), store.industries, "industry");
        String groupId = request.param("group_id");
        Store.Group group;
        if (groupId == null) {
            group = store.addGroup(user.id, name);
        } else {
            group = group(groupId);
            if (!group.ownerId.equals(user.id)) {
                throw new Refused("Only the group's admin can edit it.");
            }
            group.name = name;
        }
        group.groupDescription = description;
        group.groupTypeId = typeId;
        group.groupIndustryId = industryId;
        group.privacy = "privacy_pr".equals(request.param("privacy")) ? "pr" : "pu";
        group.accessibility = "pu".equals(group.privacy) && "accessibility_a".equals(request.param("accessibility")) ? "a" : "";
        if ("pr".equals(group.privacy)) {
            List<String> approved = new ArrayList<>();
            for (String id : orEmpty(request.param("approve_member_ids")).split(",")) {
                if (!id.trim().isEmpty() && store.findUserById(id.trim()) != null) {
                    approved.add(id.trim());
                }
            }
            group.memberIds.retainAll(approved);
            group.memberIds.add(group.ownerId);
            for (String id : approved) {
                if (group.memberIds.add(id)) {
                    group.requestIds.remove(id);
                    store.notify(id, user.id, "added_group").groupId = group.id;
                }
            }
        }
        Request.Upload logo = request.file("group_logo");
        if (logo != null) {
            group.groupLogo = server.keepUpload(logo);
        }
        return Reply.success(groupId == null ? "The group " + name + " has been created." : "The group has been saved.", null);
    }

    /** CreateGroupDetailPojo: the group as the edit form shows it, a private group's members among it. */
    private Reply viewEdit(Request request) throws Refused {
        Store.Group group = group(request.param("group_id"));
        JsonObject data = new JsonObject();
        data.addProperty("group_name", group.name);
        data.addProperty("group_description", group.groupDescription);
        data.addProperty("group_logo", group.groupLogo);
        data.addProperty("group_type_id", group.groupTypeId);
        data.addProperty("group_industry_id", group.groupIndustryId);
        data.addProperty("privacy", group.privacy);
        data.addProperty("accessibility", group.accessibility);
        JsonArray members = new JsonArray();
        for (String id : group.memberIds) {
            if (!id.equals(group.ownerId)) {
                members.add(connectionItem(store.findUserById(id)));
            }
        }
        data.add("members", members);
        return Reply.success("Group", data);
    }

    /** GroupDetailPOJO: the group as user_id sees it, and a page of its feed (a private group's for members only). */
    private Reply detail(Request request) {
        String userId = orEmpty(request.param("user_id"));
        Store.Group group = store.findGroup(orEmpty(request.param("group_id")));
        JsonObject data = new JsonObject();
        data.addProperty("isExists", String.valueOf(group != null));
        if (group == null) {
            return Reply.success("This group no longer exists.", data);
        }
        Store.User admin = store.findUserById(group.ownerId);
        JsonObject detail = new JsonObject();
        detail.addProperty("group_id", group.id);
        detail.addProperty("group_name", group.name);
        detail.addProperty("group_logo", group.groupLogo);
        detail.addProperty("group_industry", CompanyHandlers.title(store.industries, group.groupIndustryId));
        detail.addProperty("isJoined", String.valueOf(group.memberIds.contains(userId)));
        detail.addProperty("isGroupAdmin", String.valueOf(group.ownerId.equals(userId)));
        detail.addProperty("total_members", String.valueOf(group.memberIds.size()));
        detail.addProperty("group_description", group.groupDescription);
        detail.addProperty("group_admin_fullname", admin.firstName + " " + admin.lastName);
        detail.addProperty("group_admin_profile_image", admin.image);
        detail.addProperty("join_leave_status", group.joinLeaveStatus(userId));
        detail.addProperty("group_admin_tagline", tagline(admin));
        detail.addProperty("group_status", "pr".equals(group.privacy) ? "private" : "public");
        data.add("group_detail", detail);
        Store.User viewer = store.findUserById(userId);
        List<Store.Post> posts = new ArrayList<>();
        if (viewer != null && (!"pr".equals(group.privacy) || group.memberIds.contains(userId))) {
            for (Store.Post post : store.posts) {
                if (group.id.equals(post.groupId)) {
                    posts.add(0, post);
                }
            }
        }
        JsonArray feed = new JsonArray();
        for (Store.Post post : page(posts, request, data, "feed_pagination")) {
            feed.add(FeedHandlers.feedItem(store, post, viewer, ""));
        }
        data.add("group_feed", feed);
        return Reply.success("Group", data);
    }

    /** GroupMembersPojo: a page of the members under "data", the admin first. */
    private Reply members(Request request) throws Refused {
        Store.Group group = group(request.param("group_id"));
        JsonObject answer = new JsonObject();
        JsonArray members = new JsonArray();
        for (String id : page(new ArrayList<>(group.memberIds), request, answer, "pagination")) {
            Store.User member = store.findUserById(id);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", member.id);
            item.addProperty("user_name", member.firstName + " " + member.lastName);
            item.addProperty("profile_picture", member.image);
            item.addProperty("tagline", tagline(member));
            members.add(item);
        }
        answer.addProperty("status", "success");
        answer.addProperty("message", "Members");
        answer.add("data", members);
        return Reply.json(answer);
    }

    private Reply myGroups(Request request) throws Refused {
        return groups(request, true);
    }

    private Reply joinedGroups(Request request) throws Refused {
        return groups(request, false);
    }

    /** GroupsPojo: a page of the groups the user owns, or of those the user joined and doesn't own, newest first. */
    private Reply groups(Request request, boolean owned) throws Refused {
        Store.User user = user(request);
        List<Store.Group> groups = new ArrayList<>();
        for (Store.Group group : store.groups) {
            if (owned ? group.ownerId.equals(user.id) : group.memberIds.contains(user.id) && !group.ownerId.equals(user.id)) {
                groups.add(0, group);
            }
        }
        JsonObject data = new JsonObject();
        JsonArray items = new JsonArray();
        List<String> connections = store.connectionIds(user.id);
        for (Store.Group group : page(groups, request, data, "pagination")) {
            JsonObject item = new JsonObject();
            item.addProperty("group_id", group.id);
            item.addProperty("group_name", group.name);
            item.addProperty("group_type", CompanyHandlers.title(GROUP_TYPES, group.groupTypeId));
            item.addProperty("industry_name", CompanyHandlers.title(store.industries, group.groupIndustryId));
            item.addProperty("group_members", String.valueOf(group.memberIds.size()));
            item.addProperty("group_logo", group.groupLogo);
            List<String> connected = new ArrayList<>(group.memberIds);
            connected.retainAll(connections);
            item.addProperty("connected_members", String.valueOf(connected.size()));
            items.add(item);
        }
        data.add("groups", items);
        return Reply.success(owned ? "My groups" : "Joined groups", data);
    }

    /** Deletes the group and its posts. */
    private Reply delete(Request request) throws Refused {
        Store.Group group = group(request.param("group_id"));
        store.groups.remove(group);
        store.posts.removeIf(post -> group.id.equals(post.groupId));
        return Reply.success("The group " + group.name + " has been deleted.", null);
    }

    /** Joins a group open to all, or one the user was invited to; others need the admin's approval. */
    private Reply join(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        String status = group.joinLeaveStatus(user.id);
        if (status.equals("leave_group")) {
            throw new Refused("You are already a member of this group.");
        }
        if (!status.equals("join_group")) {
            throw new Refused("This group takes members with its admin's approval: please ask to join it.");
        }
        group.invitedIds.remove(user.id);
        group.memberIds.add(user.id);
        store.notify(group.ownerId, user.id, "group_join").groupId = group.id;
        return Reply.success("You have joined the group " + group.name + ".", null);
    }

    /** LeaveGroupPOJO: data.join_leave_status, what the user may do about the group now. */
    private Reply leave(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        if (group.ownerId.equals(user.id)) {
            throw new Refused("The group's admin can't leave it; delete the group instead.");
        }
        if (!group.memberIds.remove(user.id)) {
            throw new Refused("You are not a member of this group.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("join_leave_status", group.joinLeaveStatus(user.id));
        return Reply.success("You have left the group " + group.name + ".", data);
    }

    private Reply askToJoin(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        if (!group.joinLeaveStatus(user.id).equals("ask_to_join")) {
            throw new Refused(group.memberIds.contains(user.id) ? "You are already a member of this group."
                    : "You can't ask to join this group now.");
        }
        group.requestIds.add(user.id);
        store.notify(group.ownerId, user.id, "request_join_group").groupId = group.id;
        return Reply.success("Your request to join " + group.name + " has been sent to its admin.", null);
    }

    private Reply withdraw(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        if (!group.requestIds.remove(user.id)) {
            throw new Refused("You have no pending request to join this group.");
        }
        return Reply.success("Your request to join " + group.name + " has been withdrawn.", null);
    }

    /** JoinRequestPOJO: data.group_invitation, a page of the pending requests; for the group's admin only. */
    private Reply joinRequests(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        if (!group.ownerId.equals(user.id)) {
            throw new Refused("Only the group's admin can see its join requests.");
        }
        JsonObject data = new JsonObject();
        JsonArray requests = new JsonArray();
        for (String id : page(new ArrayList<>(group.requestIds), request, data, "pagination")) {
            Store.User requester = store.findUserById(id);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", requester.id);
            item.addProperty("first_name", requester.firstName);
            item.addProperty("last_name", requester.lastName);
            item.addProperty("head_line", tagline(requester));
            item.addProperty("image", requester.image);
            requests.add(item);
        }
        data.add("group_invitation", requests);
        return Reply.success("Join requests", data);
    }

    /** Accepts the pending request of user_id (the requester). */
    private Reply acceptRequest(Request request) throws Refused {
        Store.Group group = group(request.param("group_id"));
        Store.User requester = pendingRequester(group, request);
        group.requestIds.remove(requester.id);
        group.memberIds.add(requester.id);
        store.notify(requester.id, group.ownerId, "group_request").groupId = group.id;
        return Reply.success(requester.firstName + " " + requester.lastName + " is now a member of the group.", null);
    }

    /** Rejects the pending request of user_id (the requester). */
    private Reply rejectRequest(Request request) throws Refused {
        Store.Group group = group(request.param("group_id"));
        Store.User requester = pendingRequester(group, request);
        group.requestIds.remove(requester.id);
        group.rejectedIds.add(requester.id);
        return Reply.success("The request of " + requester.firstName + " " + requester.lastName + " has been rejected.", null);
    }

    /** Removes the member user_id; the admin stays. */
    private Reply removeMember(Request request) throws Refused {
        Store.Group group = group(request.param("group_id"));
        Store.User member = user(request);
        if (group.ownerId.equals(member.id)) {
            throw new Refused("The group's admin can't be removed from the group.");
        }
        if (!group.memberIds.remove(member.id)) {
            throw new Refused(member.firstName + " is not a member of this group.");
        }
        return Reply.success(member.firstName + " " + member.lastName + " has been removed from the group.", null);
    }

    /** The admin invites connections (invite_members_ids, comma-separated); each may then join. */
    private Reply invite(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        if (!group.ownerId.equals(user.id)) {
            throw new Refused("Only the group's admin can invite people to it.");
        }
        List<String> connections = store.connectionIds(user.id);
        List<Store.User> invited = new ArrayList<>();
        for (String id : request.required("invite_members_ids", "Please choose whom to invite.").split(",")) {
            Store.User invitee = store.findUserById(id.trim());
            if (invitee == null || !connections.contains(invitee.id)) {
                throw new Refused("You can invite only your connections.");
            }
            if (group.memberIds.contains(invitee.id)) {
                throw new Refused(invitee.firstName + " is already a member of this group.");
            }
            invited.add(invitee);
        }
        for (Store.User invitee : invited) {
            group.invitedIds.add(invitee.id);
            store.notify(invitee.id, user.id, "added_group").groupId = group.id;
        }
        return Reply.success("Your invitation has been sent.", null);
    }

    /** Posts in the group (members only), or with post_id edits one's own post there. */
    private Reply postInGroup(Request request) throws Refused {
        Store.User user = user(request);
        Store.Group group = group(request.param("group_id"));
        if (!group.memberIds.contains(user.id)) {
            throw new Refused("Only members of the group can post in it.");
        }
        String title = request.required("post_title", "Please enter the post's title.");
        String text = orEmpty(request.param("description")).trim();
        String postId = request.param("post_id");
        Store.Post post;
        if (postId == null || postId.isEmpty()) {
            post = store.addPost(user.id, text);
            post.groupId = group.id;
        } else {
            post = store.findPost(postId);
            if (post == null || !group.id.equals(post.groupId) || !post.authorId.equals(user.id)) {
                throw new Refused("You can edit only your own posts in this group.");
            }
            post.text = text;
            if ("y".equals(request.param("image_remove"))) {
                post.image = "";
            }
        }
        post.title = title;
        Request.Upload image = request.file("feed_image");
        if (image != null) {
            post.image = server.keepUpload(image);
        }
        if (postId == null || postId.isEmpty()) {
            for (String memberId : group.memberIds) {
                Store.Notification notification = store.notify(memberId, user.id, "post_group");
                notification.groupId = group.id;
                notification.postId = post.id;
            }
        }
        return Reply.success(postId == null || postId.isEmpty() ? "Your post has been shared in the group." : "Your post has been saved.", null);
    }

    /** ConnectionItems of a member. */
    private JsonObject connectionItem(Store.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", user.id);
        item.addProperty("user_name", user.firstName + " " + user.lastName);
        item.addProperty("user_image", user.image);
        item.addProperty("tagline", tagline(user));
        return item;
    }

    /** The page asked for ("page", from 1) of items; puts its pagination under key in holder. */
    private static <T> List<T> page(List<T> items, Request request, JsonObject holder, String key) {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page;
        try {
            page = Math.max(1, Math.min(pages, Integer.parseInt(orEmpty(request.param("page")))));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(page));
        pagination.addProperty("total", String.valueOf(items.size()));
        pagination.addProperty("total_pages", String.valueOf(pages));
        holder.add(key, pagination);
        return items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
    }

    private Store.User user(Request request) throws Refused {
        Store.User user = store.findUserById(orEmpty(request.param("user_id")));
        if (user == null) {
            throw new Refused("No such member.");
        }
        return user;
    }

    private Store.Group group(String id) throws Refused {
        Store.Group group = store.findGroup(orEmpty(id));
        if (group == null) {
            throw new Refused("This group no longer exists.");
        }
        return group;
    }

    private Store.User pendingRequester(Store.Group group, Request request) throws Refused {
        Store.User requester = user(request);
        if (!group.requestIds.contains(requester.id)) {
            throw new Refused(requester.firstName + " has no pending request to join this group.");
        }
        return requester;
    }

    private static String known(String id, List<String> names, String what) throws Refused {
        if (CompanyHandlers.title(names, id).isEmpty()) {
            throw new Refused("Unknown group " + what + ".");
        }
        return id;
    }

    /** The member's headline; "false", which the group screens hide, when none. */
    private static String tagline(Store.User user) {
        String headline = ProfileHandlers.headline(user);
        return headline.isEmpty() ? "false" : headline;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
