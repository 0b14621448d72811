/*
 * Stand-in for the app's backend, which can't be had: news feed, updates, articles, comments, likes and shares. Written from the app's callers
 * (NewsFeedFragment, PostActivity, PostDetailActivity and the post fragments) and the pojo classes their answers are mapped onto.
 * Group and company posts are Posts with a groupId or companyId, served by the same handlers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class FeedHandlers {
    private static final int PAGE_SIZE = 10;

    private final StandInServer server;
    private final Store store;

    public FeedHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-newsfeed", this::newsFeed);
        // Recent updates: all the user published or shared outside groups and company pages.
        server.route("api_new-updates", "recent_updates",
                request -> ownPosts(request, post -> !post.draft && post.groupId == null && post.companyId == null));
        server.route("api_new-updates", "published_posts", request -> ownPosts(request, post -> post.article && !post.draft));
        server.route("api_new-updates", "save_posts", request -> ownPosts(request, post -> post.draft));
        server.route("api_new-post_activities", "post_all_activity", this::activities);
        server.route("api_new-share-update", "share_an_update", this::shareAnUpdate);
        server.route("api_new-publish-post", "publish_post", request -> saveArticle(request, false));
        server.route("api_new-dashboard", "save_post", request -> saveArticle(request, true));
        server.route("api_new-dashboard", "remove_saved_post", this::removePost);
        server.route("api_new-dashboard", "single_feed", this::singleFeed);
        server.route("api_new-dashboard", "share", this::share);
        server.route("api_new-dashboard", "get_comment", this::comments);
        server.route("api_new-dashboard", "edit_comment", this::editComment);
        server.route("api_new-dashboard", "delete_comment", this::deleteComment);
        server.route("api_new-like-unlike", this::likeUnlike);
        server.route("api_new-post-comment", "post_comment", this::postComment);
    }

    /** NewsFeedPOJO: the posts of the user, their connections, followed members, groups and followed companies. */
    private Reply newsFeed(Request request) throws Refused {
        Store.User user = user(request);
        List<String> connections = store.connectionIds(user.id);
        List<Store.Post> feed = new ArrayList<>();
        for (Store.Post post : store.posts) {
            if (post.draft) {
                continue;
            }
            boolean seen;
            if (post.groupId != null) {
                Store.Group group = store.findGroup(post.groupId);
                seen = group != null && group.memberIds.contains(user.id);
            } else if (post.companyId != null) {
                Store.Company company = store.findCompany(post.companyId);
                seen = company != null && (company.followerIds.contains(user.id) || user.id.equals(company.ownerId));
            } else {
                seen = post.authorId.equals(user.id) || connections.contains(post.authorId)
                        || user.followingIds.contains(post.authorId) && "p".equals(post.sharedWith);
            }
            if (seen) {
                feed.add(post);
            }
        }
        return feedPage(feed, request, user, null);
    }

    /** The user's own posts that pass which, newest first. */
    private Reply ownPosts(Request request, Predicate<Store.Post> which) throws Refused {
        Store.User user = user(request);
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post post : store.posts) {
            if (post.authorId.equals(user.id) && which.test(post)) {
                posts.add(post);
            }
        }
        return feedPage(posts, request, user, null);
    }

    /** What the user did, newest first: posted, shared, liked and commented; each row says which. */
    private Reply activities(Request request) throws Refused {
        Store.User user = user(request);
        List<Object[]> done = new ArrayList<>();
        for (Store.Post post : store.posts) {
            if (post.authorId.equals(user.id) && !post.draft) {
                done.add(new Object[] {post, post.sharedPostId != null ? "You shared this"
                        : post.article ? "You published this article" : "You posted this", post.created});
            }
            if (post.likedBy.contains(user.id)) {
                done.add(new Object[] {post, "You liked this", post.likedAt.getOrDefault(user.id, post.created)});
            }
            for (Store.Comment comment : post.comments) {
                if (comment.userId.equals(user.id)) {
                    done.add(new Object[] {post, "You commented on this", comment.created});
                }
            }
        }
        done.sort(Comparator.comparing((Object[] row) -> (Long) row[2]).reversed());
        List<Store.Post> posts = new ArrayList<>();
        List<String> statuses = new ArrayList<>();
        for (Object[] row : done) {
            posts.add((Store.Post) row[0]);
            statuses.add((String) row[1]);
        }
        return feedPage(posts, request, user, statuses);
    }

    /** A new update, or an edit of one (post_id): text, a YouTube link, an uploaded image, the audience. */
    private Reply shareAnUpdate(Request request) throws Refused {
        Store.User user = user(request);
        String text = orEmpty(request.param("description"));
        String video = orEmpty(request.param("videocode"));
        Request.Upload upload = request.file("feed_image");
        Store.Post post = request.param("post_id") == null ? null : ownPost(user, request.param("post_id"));
        String image = upload != null ? server.keepUpload(upload) : post == null || removed(request) ? "" : post.image;
        if (text.isEmpty() && video.isEmpty() && image.isEmpty()) {
            throw new Refused("Please write something, or add an image or a video.");
        }
        if (post == null) {
            post = store.addPost(user.id, text);
        }
        post.text = text;
        post.video = video;
        post.image = image;
        post.sharedWith = "c".equals(request.param("shared_with")) ? "c" : "p";
        return Reply.success(request.param("post_id") == null ? "Your update has been shared." : "Your update has been saved.", null);
    }

    /** An article, new or edited (post_id), published or kept as a draft. */
    private Reply saveArticle(Request request, boolean draft) throws Refused {
        Store.User user = user(request);
        String title = request.required("post_title", "Please enter a title.");
        String text = orEmpty(request.param("post_description"));
        if (!draft && text.isEmpty()) {
            throw new Refused("Please write the article.");
        }
        Request.Upload upload = request.file("feed_image");
        Store.Post post;
        if (request.param("post_id") == null) {
            post = store.addPost(user.id, text);
            post.article = true;
        } else {
            post = ownPost(user, request.param("post_id"));
            if (!draft && post.draft) {
                post.created = System.currentTimeMillis();
            }
        }
        if (upload != null) {
            post.image = server.keepUpload(upload);
        } else if (removed(request)) {
            post.image = "";
        }
        post.title = title;
        post.text = text;
        post.draft = draft;
        return Reply.success(draft ? "Your article has been saved as a draft." : "Your article has been published.", null);
    }

    /** Deletes a post (a draft or a published one) of its author, or of the owner of its company page. */
    private Reply removePost(Request request) throws Refused {
        Store.User user = user(request);
        Store.Post post = post(request.param("post_id"));
        Store.Company company = post.companyId == null ? null : store.findCompany(post.companyId);
        if (!post.authorId.equals(user.id) && (company == null || !user.id.equals(company.ownerId))) {
            throw new Refused("You can delete only your own posts.");
        }
        store.posts.remove(post);
        return Reply.success("The post has been deleted.", null);
    }

    /** SinglePostPOJO: {"data":{"feed":{…}}}. */
    private Reply singleFeed(Request request) throws Refused {
        Store.User user = user(request);
        JsonObject data = new JsonObject();
        data.add("feed", feedItem(post(request.param("feed_id")), user, ""));
        return Reply.success("Post", data);
    }

    /**
     * A share: a new feed item with the sharer's words that points at the shared post. The counts are
     * answered under data (ShareCountPOJO) and beside it (LikeCommentShareCountPOJO).
     */
    private Reply share(Request request) throws Refused {
        Store.User user = user(request);
        Store.Post shared = post(request.param("shared_feed_id"));
        String text = request.required("description_popup", "Please write something about what you share.");
        Store.Post post = store.addPost(user.id, text);
        post.sharedPostId = shared.id;
        post.sharedWith = "c".equals(request.param("shared_with_popup")) ? "c" : "p";
        store.notify(shared.authorId, user.id, "share_post").postId = shared.id;
        JsonObject answer = counts(shared, null);
        answer.add("data", answer.deepCopy());
        answer.addProperty("status", "success");
        answer.addProperty("message", "The post has been shared.");
        return Reply.json(answer);
    }

    /** CommentPOJO: page 1 holds the newest comments, each page oldest first. */
    private Reply comments(Request request) throws Refused {
        Store.Post post = post(request.param("post_id"));
        int total = post.comments.size();
        int pages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.min(Math.max(1, intParam(request, "page")), pages);
        JsonArray comments = new JsonArray();
        for (Store.Comment comment : post.comments.subList(Math.max(0, total - page * PAGE_SIZE), total - (page - 1) * PAGE_SIZE)) {
            Store.User writer = store.findUserById(comment.userId);
            JsonObject item = new JsonObject();
            item.addProperty("comment_id", comment.id);
            item.addProperty("comment", comment.text);
            item.addProperty("commented_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(comment.created)));
            item.addProperty("formatted_date", time(comment.created));
            item.addProperty("tym", time(comment.created));
            item.addProperty("user_id", comment.userId);
            item.addProperty("user_name", writer == null ? "" : writer.firstName + " " + writer.lastName);
            item.addProperty("user_img", writer == null ? "" : writer.image);
            comments.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("comments", comments);
        data.add("pagination", pagination(page, total, pages));
        return Reply.success("Comments", data);
    }

    private Reply postComment(Request request) throws Refused {
        Store.User user = user(request);
        Store.Post post = post(request.param("post_id"));
        String text = request.required("comment_description", "Please write a comment.");
        Store.Comment comment = store.addComment(post, user.id, text);
        store.notify(post.authorId, user.id, "comment_post").postId = post.id;
        return Reply.success("Your comment has been posted.", counts(post, comment.id));
    }

    private Reply editComment(Request request) throws Refused {
        Store.Comment comment = ownComment(request);
        comment.text = request.required("comment", "Please write something.");
        return Reply.success("Your comment has been updated.", null);
    }

    private Reply deleteComment(Request request) throws Refused {
        Store.Comment comment = ownComment(request);
        store.findPostOfComment(comment.id).comments.remove(comment);
        return Reply.success("Your comment has been deleted.", null);
    }

    /** LikeCommentCountPOJO; type "like" or "unlike". */
    private Reply likeUnlike(Request request) throws Refused {
        Store.User user = user(request);
        Store.Post post = post(request.param("feed_id"));
        if ("like".equals(request.param("type"))) {
            if (!post.likedBy.add(user.id)) {
                throw new Refused("You already like this post.");
            }
            post.likedAt.put(user.id, System.currentTimeMillis());
            store.notify(post.authorId, user.id, "like_post").postId = post.id;
        } else if ("unlike".equals(request.param("type"))) {
            if (!post.likedBy.remove(user.id)) {
                throw new Refused("You do not like this post.");
            }
            post.likedAt.remove(user.id);
        } else {
            throw new Refused("Unknown type: " + request.param("type"));
        }
        return Reply.success("like".equals(request.param("type")) ? "You like this post." : "You no longer like this post.",
                counts(post, null));
    }

    /** One page of posts, newest first unless statuses (activity rows) give the order. */
    private Reply feedPage(List<Store.Post> posts, Request request, Store.User viewer, List<String> statuses) {
        if (statuses == null) {
            posts.sort(Comparator.comparingLong((Store.Post post) -> post.created).reversed());
        }
        int total = posts.size();
        int pages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.max(1, intParam(request, "page"));
        JsonArray feeds = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(total, page * PAGE_SIZE); i++) {
            feeds.add(feedItem(posts.get(i), viewer, statuses == null ? "" : statuses.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("feeds", feeds);
        data.add("pagination", pagination(Math.min(page, pages), total, pages));
        return Reply.success("Feed", data);
    }

    /** NewsFeedItems: a company post shows the company as its author. */
    static JsonObject feedItem(Store store, Store.Post post, Store.User viewer, String status) {
        JsonObject item = new JsonObject();
        Store.User author = store.findUserById(post.authorId);
        Store.Company company = post.companyId == null ? null : store.findCompany(post.companyId);
        item.addProperty("post_id", post.id);
        item.addProperty("user_id", company != null ? company.id : post.authorId);
        item.addProperty("user_name", company != null ? company.name : author == null ? "" : author.firstName + " " + author.lastName);
        item.addProperty("user_profile_image", company != null || author == null ? "" : author.image);
        item.addProperty("user_tagline", "");
        item.addProperty("feed_user_type", company != null ? "c" : post.article ? "a" : "u");
        item.addProperty("type_feed", post.groupId != null ? "g" : company != null ? "c" : post.article ? "a" : "u");
        item.addProperty("group_id", post.groupId == null ? "" : post.groupId);
        item.addProperty("company_owener_id", company == null ? "" : company.ownerId);
        item.addProperty("shared_with", post.sharedWith);
        item.addProperty("activity_status", status);
        item.addProperty("is_liked", String.valueOf(post.likedBy.contains(viewer.id)));
        item.addProperty("post_title", post.title);
        item.addProperty("post_description", post.text);
        item.addProperty("feed_video", post.video);
        item.addProperty("post_image", post.image);
        item.addProperty("no_of_likes", String.valueOf(post.likedBy.size()));
        item.addProperty("no_of_comments", String.valueOf(post.comments.size()));
        item.addProperty("no_of_shares", String.valueOf(store.shareCount(post)));
        item.addProperty("timestamp", time(post.created));
        Store.Post original = post.sharedPostId == null ? null : store.findPost(post.sharedPostId);
        if (original != null) {
            JsonObject shown = feedItem(store, original, viewer, "");
            Store.Group group = original.groupId == null ? null : store.findGroup(original.groupId);
            JsonObject author2 = new JsonObject();
            author2.addProperty("outher_id", shown.get("user_id").getAsString());
            author2.addProperty("type", shown.get("feed_user_type").getAsString());
            author2.addProperty("user_name_full", shown.get("user_name").getAsString());
            author2.addProperty("user_profile_picture", shown.get("user_profile_image").getAsString());
            author2.addProperty("headline", "");
            author2.addProperty("sub_type", group != null ? "g" : original.companyId != null ? "c" : "u");
            author2.addProperty("sub_id", group != null ? group.id : original.companyId != null ? original.companyId : "");
            author2.addProperty("sub_name", group != null ? group.name : original.companyId != null ? shown.get("user_name").getAsString() : "");
            author2.addProperty("feed_title", original.title);
            author2.addProperty("description", original.text);
            author2.addProperty("feed_video", original.video);
            author2.addProperty("post_imag", original.image);
            item.add("original_author", author2);
        }
        Store.Job job = post.jobId == null ? null : store.findJob(post.jobId);
        if (job != null) {
            Store.Company jobCompany = store.findCompany(job.companyId);
            JsonObject shared = new JsonObject();
            shared.addProperty("outher_id", job.id);
            shared.addProperty("type", "j");
            shared.addProperty("user_name_full", jobCompany != null ? jobCompany.name : job.title);
            for (String key : new String[] {"user_profile_picture", "headline", "sub_type", "sub_id", "sub_name",
                    "description", "feed_video", "post_imag"}) {
                shared.addProperty(key, "");
            }
            shared.addProperty("feed_title", job.title);
            item.add("original_author", shared);
        }
        return item;
    }

    private JsonObject feedItem(Store.Post post, Store.User viewer, String status) {
        return feedItem(store, post, viewer, status);
    }

    /** LikeCommentCountPOJO / ShareCountPOJO "data". */
    private JsonObject counts(Store.Post post, String commentId) {
        JsonObject data = new JsonObject();
        if (commentId != null) {
            data.addProperty("comment_id", commentId);
        }
        data.addProperty("no_of_likes", String.valueOf(post.likedBy.size()));
        data.addProperty("no_of_comments", String.valueOf(post.comments.size()));
        data.addProperty("no_of_shares", String.valueOf(store.shareCount(post)));
        return data;
    }

    private static JsonObject pagination(int page, int total, int pages) {
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(page));
        pagination.addProperty("total", String.valueOf(total));
        pagination.addProperty("total_pages", String.valueOf(pages));
        return pagination;
    }

    private Store.User user(Request request) throws Refused {
        Store.User user = store.findUserById(request.param("user_id"));
        if (user == null) {
            throw new Refused("Please sign in again.");
        }
        return user;
    }

    private Store.Post post(String id) throws Refused {
        Store.Post post = store.findPost(id == null ? "" : id);
        if (post == null) {
            throw new Refused("This post no longer exists.");
        }
        return post;
    }

    private Store.Post ownPost(Store.User user, String id) throws Refused {
        Store.Post post = post(id);
        if (!post.authorId.equals(user.id)) {
            throw new Refused("You can edit only your own posts.");
        }
        return post;
    }

    private Store.Comment ownComment(Request request) throws Refused {
        Store.User user = user(request);
        Store.Post post = store.findPostOfComment(orEmpty(request.param("comment_id")));
        if (post == null) {
            throw new Refused("This comment no longer exists.");
        }
        for (Store.Comment comment : post.comments) {
            if (comment.id.equals(request.param("comment_id")) && comment.userId.equals(user.id)) {
                return comment;
            }
        }
        throw new Refused("You can change only your own comments.");
    }

    /** image_remove "y" (the edit screens) or is_image_removed "yes" (the article form). */
    private static boolean removed(Request request) {
        return "y".equals(request.param("image_remove")) || "yes".equals(request.param("is_image_removed"));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("dd MMM, yyyy | hh:mm a", Locale.US).format(new Date(millis));
    }

    private static int intParam(Request request, String name) {
        try {
            return Integer.parseInt(orEmpty(request.param(name)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
