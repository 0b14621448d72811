/*
 * Stand-in for the app's backend, which can't be had: company pages. Written from the app's callers
 * (CompanyActivity, CreateCompanyActivity, CompanyDetailPageActivity and its fragments) and the pojo classes their answers are mapped onto.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

public class CompanyHandlers {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StandInServer server;
    private final Store store;

    public CompanyHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-company", this::detail);
        server.route("api_new-company", "share_job", this::shareToFeed);
        server.route("api_new-company", "job", this::jobs);
        server.route("api_new-company", "followers", this::followers);
        server.route("api_new-company", "notifications", this::notifications);
        server.route("api_new-company", "statistics", this::statistics);
        server.route("api_new-follow-company", this::follow);
        server.route("api_new-unfollow-company", this::unfollow);
        server.route("api_new-my-companies", this::myCompanies);
        server.route("api_new-following-companies", this::followingCompanies);
        server.route("api_new-create-company", this::create);
        server.route("api_new-view-edit-company", "view_edit_company", this::viewForEdit);
        server.route("api_new-edit-company", this::save);
        server.route("api_new-edit-company", "banner_img", this::banner);
        server.route("api_new-edit-company", "delete_company", this::delete);
        server.route("api_new-get-company-sizes", "company_size", this::sizes);
        server.route("api_new-get-company-location", this::locations);
        server.route("api_new-create-edit-groups", "company_industry", this::industries);
        server.route("api_new-dashboard", "compnay_share_update", this::shareUpdate);
        server.route("api_new-profile", "getCompaniesExp", this::experienceCompanies);
    }

    /** CompanyPOJO: the companies of the user's work experience, each once, to name a new page after. */
    private Reply experienceCompanies(Request request) throws Refused {
        JsonArray companies = new JsonArray();
        List<String> names = new ArrayList<>();
        for (Store.Experience experience : user(request).experiences) {
            if (!experience.companyName.isEmpty() && !names.contains(experience.companyName.toLowerCase())) {
                names.add(experience.companyName.toLowerCase());
                JsonObject item = new JsonObject();
                item.addProperty("company_id", experience.companyId);
                item.addProperty("company_name", experience.companyName);
                item.addProperty("company_industry_id", experience.companyIndustryId);
                item.addProperty("company_size_id", experience.companySizeId);
                companies.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("companies", companies);
        return Reply.success("Companies of your experience", data);
    }

    private Store.Company company(Request request) throws Refused {
        Store.Company company = store.findCompany(request.param("company_id"));
        if (company == null) {
            throw new Refused("This company no longer exists.");
        }
        return company;
    }

    private Store.User user(Request request) throws Refused {
        Store.User user = store.findUserById(request.param("user_id"));
        if (user == null) {
            throw new Refused("Please sign in again.");
        }
        return user;
    }

    /** The company, when the requesting user is one of its admins; refused otherwise. */
    private Store.Company administered(Request request) throws Refused {
        Store.Company company = company(request);
        if (!company.isAdmin(user(request).id)) {
            throw new Refused("Only the admins of " + company.name + " may do this.");
        }
        return company;
    }

    /** CompanyDetailPOJO: the page, its follow state for user_id and one page of its posts. */
    private Reply detail(Request request) throws Refused {
        Store.Company company = store.findCompany(request.param("company_id"));
        JsonObject data = new JsonObject();
        data.addProperty("isExists", String.valueOf(company != null));
        if (company == null) {
            return Reply.success("This company no longer exists.", data);
        }
        String userId = request.param("user_id");
        data.addProperty("company_name", company.name);
        data.addProperty("industry_name", title(store.industries, company.industryId));
        data.addProperty("website_of_company", company.websiteOfCompany);
        data.addProperty("owner_email_address", company.ownerEmailAddress);
        data.addProperty("range_of_no_of_employees", title(store.companySizes, company.companySizeId));
        data.addProperty("foundation_year", company.foundationYear);
        data.addProperty("followers", String.valueOf(company.followerIds.size()));
        data.addProperty("company_logo_url", company.companyLogo);
        data.addProperty("banner_image", company.companyBanner);
        if (!company.headquarter().isEmpty()) {
            data.addProperty("headquarter", company.headquarter());
        }
        data.addProperty("description", company.companyDescription);
        Store.User owner = store.findUserById(company.ownerId);
        data.addProperty("admin_id", company.ownerId);
        data.addProperty("admin_name", owner.firstName + " " + owner.lastName);
        data.addProperty("admin_image", owner.image);
        data.addProperty("admin_headline", "");
        data.addProperty("company_detail_url", server.baseUrl() + "company/" + company.id);
        List<String> connections = store.connectionIds(userId);
        int first = 0;
        int second = 0;
        for (String memberId : members(company)) {
            if (connections.contains(memberId)) {
                first++;
            } else if (!memberId.equals(userId) && store.connectionIds(memberId).stream().anyMatch(connections::contains)) {
                second++;
            }
        }
        data.addProperty("first_degree_conenction_count", String.valueOf(first));
        data.addProperty("second_degree_conenction_count", String.valueOf(second));
        data.addProperty("company_employees_count", String.valueOf(1 + company.adminIds.size()));
        data.add("how_connected", new JsonArray());
        data.addProperty("is_followed", company.followerIds.contains(userId) ? "y" : "n");
        data.addProperty("job_avl", companyJobs(company).isEmpty() ? "n" : "y");
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post post : store.posts) {
            if (company.id.equals(post.companyId)) {
                posts.add(0, post);
            }
        }
        data.add("recent_activities", page(request, posts, post -> postJson(company, post, userId)));
        data.add("recent_activities_pagination", pagination(request, posts.size()));
        return Reply.success("Company details", data);
    }

    /** The followers and admins of the company. */
    private List<String> members(Store.Company company) {
        List<String> members = new ArrayList<>(company.followerIds);
        members.add(company.ownerId);
        members.addAll(company.adminIds);
        return members;
    }

    /** CompanyShareUpdateItems: a post shown as the company's. */
    private JsonObject postJson(Store.Company company, Store.Post post, String userId) {
        JsonObject item = new JsonObject();
        item.addProperty("post_id", post.id);
        item.addProperty("company_owner_id", company.ownerId);
        item.addProperty("feed_user_type", "c");
        item.addProperty("username", company.name);
        item.addProperty("tag_line", title(store.industries, company.industryId));
        item.addProperty("user_profile_image", company.companyLogo);
        item.addProperty("post_description", post.text);
        item.addProperty("post_image", post.image);
        item.addProperty("feed_video", post.video);
        item.addProperty("shared_with", post.sharedWith);
        item.addProperty("timestamp", new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa", Locale.US).format(new Date(post.created)));
        item.addProperty("is_liked", post.likedBy.contains(userId));
        item.addProperty("total_likes", String.valueOf(post.likedBy.size()));
        item.addProperty("total_comment", String.valueOf(post.comments.size()));
        item.addProperty("no_of_shares", String.valueOf(shares(post).size()));
        return item;
    }

    private List<Store.Post> shares(Store.Post post) {
        List<Store.Post> shares = new ArrayList<>();
        for (Store.Post other : store.posts) {
            if (post.id.equals(other.sharedPostId)) {
                shares.add(other);
            }
        }
        return shares;
    }

    /** GeneralPOJO: the company shared to the user's news feed as an update of theirs. */
    private Reply shareToFeed(Request request) throws Refused {
        Store.Company company = company(request);
        store.addPost(user(request).id, company.name + " " + server.baseUrl() + "company/" + company.id);
        return Reply.success(company.name + " has been shared to your news feed.", null);
    }

    private List<Store.Job> companyJobs(Store.Company company) {
        List<Store.Job> jobs = new ArrayList<>();
        for (Store.Job job : store.jobs) {
            if (company.id.equals(job.companyId)) {
                jobs.add(0, job);
            }
        }
        return jobs;
    }

    /** CompanyDetailJobPOJO: the company's jobs, newest first, for its admins. */
    private Reply jobs(Request request) throws Refused {
        List<Store.Job> jobs = companyJobs(administered(request));
        JsonObject data = new JsonObject();
        data.add("jobs", page(request, jobs, job -> {
            JsonObject item = new JsonObject();
            item.addProperty("job_id", job.id);
            item.addProperty("job_title", job.title);
            item.addProperty("job_posted_date", new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date(job.created)));
            item.addProperty("job_category", title(store.jobCategories, job.jobCategoryId));
            item.addProperty("job_location", job.location);
            item.addProperty("job_employment_type", JobHandlers.employmentName(job.employmentType));
            item.addProperty("job_last_date", job.lastDateOfApplication.format(JobHandlers.SHOWN_DATE));
            item.addProperty("job_skills", job.skillIds.isEmpty() ? "-" : JobHandlers.names(Store.SKILLS, job.skillIds));
            item.addProperty("is_featured", job.isFeatured ? "y" : "n");
            return item;
        }));
        data.add("pagination", pagination(request, jobs.size()));
        return Reply.success("Jobs", data);
    }

    /** CompanyDetailFollowerPOJO: the company's followers, latest first, for its admins. */
    private Reply followers(Request request) throws Refused {
        List<String> ids = new ArrayList<>(administered(request).followerIds);
        java.util.Collections.reverse(ids);
        JsonObject data = new JsonObject();
        data.add("followers", page(request, ids, id -> {
            Store.User follower = store.findUserById(id);
            JsonObject item = new JsonObject();
            item.addProperty("follower_id", id);
            item.addProperty("follower_photo", follower.image);
            item.addProperty("follower_name", follower.firstName + " " + follower.lastName);
            item.addProperty("follower_headline", "");
            return item;
        }));
        data.add("pagination", pagination(request, ids.size()));
        return Reply.success("Followers", data);
    }

    /** CompanyDetailNotificationPOJO: who followed the company, latest first, for its admins. */
    private Reply notifications(Request request) throws Refused {
        Store.Company company = administered(request);
        List<Store.Notification> follows = new ArrayList<>();
        for (Store.Notification notification : store.notifications) {
            if (company.id.equals(notification.companyId) && notification.type.equals("follow_company")
                    && notification.toId.equals(company.ownerId)) {
                follows.add(0, notification);
            }
        }
        JsonObject data = new JsonObject();
        data.add("notifications", page(request, follows, notification -> {
            Store.User from = store.findUserById(notification.fromId);
            JsonObject item = new JsonObject();
            item.addProperty("name", from.firstName + " " + from.lastName);
            item.addProperty("profile_photo", from.image);
            item.addProperty("timeline", new SimpleDateFormat("MMM dd, yyyy hh:mm aaa", Locale.US).format(new Date(notification.created)));
            return item;
        }));
        data.add("pagination", pagination(request, follows.size()));
        return Reply.success("Notifications", data);
    }

    /** CompanyDetailStatisticsPOJO: likes, comments, shares and follows of the last day, week and month. */
    private Reply statistics(Request request) throws Refused {
        Store.Company company = administered(request);
        List<Long> likes = new ArrayList<>();
        List<Long> comments = new ArrayList<>();
        List<Long> shares = new ArrayList<>();
        for (Store.Post post : store.posts) {
            if (company.id.equals(post.companyId)) {
                post.comments.forEach(comment -> comments.add(comment.created));
                shares(post).forEach(share -> shares.add(share.created));
                post.likedBy.forEach(id -> likes.add(post.likedAt.getOrDefault(id, post.created)));
            }
        }
        JsonObject data = new JsonObject();
        counts(data, "likes", likes);
        counts(data, "comment", comments);
        counts(data, "share", shares);
        counts(data, "follower", new ArrayList<>(company.followedAt.values()));
        return Reply.success("Statistics", data);
    }

    private void counts(JsonObject data, String what, List<Long> times) {
        long now = System.currentTimeMillis();
        data.addProperty("today_" + what, String.valueOf(times.stream().filter(t -> t > now - DAY).count()));
        data.addProperty("week_" + what, String.valueOf(times.stream().filter(t -> t > now - 7 * DAY).count()));
        data.addProperty("month_" + what, String.valueOf(times.stream().filter(t -> t > now - 30 * DAY).count()));
    }

    /** FollowCountPOJO; the owner is told (follow_company). */
    private Reply follow(Request request) throws Refused {
        Store.Company company = company(request);
        Store.User user = user(request);
        if (company.isAdmin(user.id)) {
            throw new Refused("You manage " + company.name + ".");
        }
        if (!company.followerIds.add(user.id)) {
            throw new Refused("You already follow " + company.name + ".");
        }
        company.followedAt.put(user.id, System.currentTimeMillis());
        store.notify(company.ownerId, user.id, "follow_company").companyId = company.id;
        return followCount("You now follow " + company.name + ".", company);
    }

    private Reply unfollow(Request request) throws Refused {
        Store.Company company = company(request);
        Store.User user = user(request);
        if (!company.followerIds.remove(user.id)) {
            throw new Refused("You don't follow " + company.name + ".");
        }
        company.followedAt.remove(user.id);
        return followCount("You no longer follow " + company.name + ".", company);
    }

    private Reply followCount(String message, Store.Company company) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", message);
        answer.addProperty("follow_count", String.valueOf(company.followerIds.size()));
        return Reply.json(answer);
    }

    /** CompanyPOJO: the companies the user manages. */
    private Reply myCompanies(Request request) throws Refused {
        String userId = user(request).id;
        List<Store.Company> companies = new ArrayList<>();
        for (Store.Company company : store.companies) {
            if (company.isAdmin(userId)) {
                companies.add(0, company);
            }
        }
        return companyList(request, companies);
    }

    /** CompanyPOJO: the companies the user follows. */
    private Reply followingCompanies(Request request) throws Refused {
        String userId = user(request).id;
        List<Store.Company> companies = new ArrayList<>();
        for (Store.Company company : store.companies) {
            if (company.followerIds.contains(userId)) {
                companies.add(0, company);
            }
        }
        return companyList(request, companies);
    }

    private Reply companyList(Request request, List<Store.Company> companies) {
        JsonObject data = new JsonObject();
        data.add("companies", page(request, companies, company -> {
            JsonObject item = new JsonObject();
            item.addProperty("company_id", company.id);
            item.addProperty("company_name", company.name);
            item.addProperty("company_field", title(store.industries, company.industryId));
            item.addProperty("description", company.companyDescription.isEmpty() ? "false" : company.companyDescription);
            item.addProperty("company_url", company.websiteOfCompany);
            item.addProperty("company_mail", company.ownerEmailAddress);
            item.addProperty("company_size", title(store.companySizes, company.companySizeId));
            item.addProperty("company_image", company.companyLogo);
            return item;
        }));
        data.add("pagination", pagination(request, companies.size()));
        return Reply.success("Companies", data);
    }

    /** CreateCompanyPOJO: a new page owned by the user, with terms accepted. */
    private Reply create(Request request) throws Refused {
        Store.User user = user(request);
        String name = request.required("company_name", "Please enter the company's name.");
        String email = request.required("owner_email_address", "Please enter the company's email address.");
        if (!"y".equals(request.param("accept_terms"))) {
            throw new Refused("Please accept the terms and conditions.");
        }
        for (Store.Company other : store.companies) {
            if (other.name.equalsIgnoreCase(name)) {
                throw new Refused("A company page named " + name + " already exists.");
            }
        }
        Store.Company company = store.addCompany(user.id, name);
        company.ownerEmailAddress = email;
        company.industryId = listId(store.industries, request.param("company_industry_id"), "industry");
        company.companySizeId = listId(store.companySizes, request.param("company_size_id"), "company size");
        JsonObject data = new JsonObject();
        data.addProperty("company_id", company.id);
        return Reply.success("The company page has been created.", data);
    }

    /** EditCompanyPOJO: every field of the page as the editor shows it. */
    private Reply viewForEdit(Request request) throws Refused {
        Store.Company company = company(request);
        JsonObject data = new JsonObject();
        data.addProperty("company_name", company.name);
        data.addProperty("industry_id", company.industryId);
        data.addProperty("industry_name", title(store.industries, company.industryId));
        data.addProperty("company_size_id", company.companySizeId);
        data.addProperty("owner_email_address", company.ownerEmailAddress);
        data.addProperty("company_logo", company.companyLogo);
        data.addProperty("company_banner", company.companyBanner);
        data.addProperty("company_description", company.companyDescription);
        data.addProperty("website_of_company", company.websiteOfCompany);
        data.addProperty("foundation_year", company.foundationYear.equals("0") ? "" : company.foundationYear);
        JsonArray admins = new JsonArray();
        for (String id : company.adminIds) {
            Store.User admin = store.findUserById(id);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", id);
            item.addProperty("user_name", admin.firstName + " " + admin.lastName);
            item.addProperty("user_image", admin.image);
            admins.add(item);
        }
        data.add("admins", admins);
        JsonArray locations = new JsonArray();
        company.locations.forEach(location -> locations.add(locationJson(location)));
        data.add("locations", locations);
        return Reply.success("Company", data);
    }

    private JsonObject locationJson(Store.Location location) {
        JsonObject item = new JsonObject();
        item.addProperty("location_id", location.locationId);
        item.addProperty("location_title", location.locationText);
        item.addProperty("location_text", location.locationText);
        item.addProperty("headquarter", location.headquarter);
        return item;
    }

    /** CompanyLocationPOJO: the company's offices; none for the create-job screen's "Select company" placeholder, id "00". */
    private Reply locations(Request request) throws Refused {
        JsonArray locations = new JsonArray();
        if (!"00".equals(request.param("company_id"))) {
            company(request).locations.forEach(location -> locations.add(locationJson(location)));
        }
        JsonObject data = new JsonObject();
        data.add("locations", locations);
        return Reply.success("Locations", data);
    }

    /** GeneralPOJO: the edited page; locations "##"-joined with one y/n headquarter flag each. */
    private Reply save(Request request) throws Refused {
        Store.Company company = company(request);
        String name = request.required("company_name", "Please enter the company's name.");
        String email = request.required("owner_email_address", "Please enter the company's email address.");
        String description = request.required("company_description", "Please enter the company's description.");
        String website = request.required("website_of_company", "Please enter the company's website.");
        String[] texts = request.required("locations", "Please add a location.").split("##");
        String[] hqs = String.valueOf(request.param("hq")).split(",");
        List<String> adminIds = new ArrayList<>();
        for (String id : String.valueOf(request.param("admin_ids")).split(",")) {
            if (store.findUserById(id.trim()) != null && !id.trim().equals(company.ownerId)) {
                adminIds.add(id.trim());
            }
        }
        company.name = name;
        company.ownerEmailAddress = email;
        company.industryId = listId(store.industries, request.param("company_industry_id"), "industry");
        company.companySizeId = listId(store.companySizes, request.param("company_size_id"), "company size");
        company.companyDescription = description;
        company.websiteOfCompany = website;
        String year = request.param("foundation_year");
        company.foundationYear = year == null || year.trim().isEmpty() ? "0" : year.trim();
        company.locations.clear();
        for (int i = 0; i < texts.length; i++) {
            Store.Location location = store.addLocation(company, texts[i].trim());
            location.headquarter = i < hqs.length && hqs[i].trim().equals("y") ? "y" : "n";
        }
        if (company.locations.stream().noneMatch(location -> location.headquarter.equals("y"))) {
            company.locations.get(0).headquarter = "y";
        }
        company.adminIds.clear();
        company.adminIds.addAll(adminIds);
        if ("true".equals(request.param("is_logo_removed"))) {
            company.companyLogo = "";
        } else if (request.file("company_logo") != null) {
            company.companyLogo = server.keepUpload(request.file("company_logo"));
        }
        if ("true".equals(request.param("is_banner_removed"))) {
            company.companyBanner = "";
        }
        return Reply.success("The company page has been saved.", null);
    }

    private Reply banner(Request request) throws Refused {
        Store.Company company = company(request);
        Request.Upload upload = request.file("banner_image");
        if (upload == null) {
            throw new Refused("Please choose a banner image.");
        }
        company.companyBanner = server.keepUpload(upload);
        return Reply.success("The banner has been uploaded.", null);
    }

    /** Deletes the page with its posts, by one of its admins. */
    private Reply delete(Request request) throws Refused {
        Store.Company company = administered(request);
        store.companies.remove(company);
        store.posts.removeIf(post -> company.id.equals(post.companyId));
        return Reply.success(company.name + " has been deleted.", null);
    }

    /** CompanySizePOJO. */
    private Reply sizes(Request request) {
        JsonObject data = new JsonObject();
        data.add("company_sizes", idList(store.companySizes, "title"));
        return Reply.success("Company sizes", data);
    }

    /** IndustryPOJO. */
    private Reply industries(Request request) {
        JsonObject data = new JsonObject();
        data.add("group_industry", idList(store.industries, "industry_name"));
        return Reply.success("Industries", data);
    }

    static JsonArray idList(List<String> titles, String key) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < titles.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i + 1));
            item.addProperty(key, titles.get(i));
            list.add(item);
        }
        return list;
    }

    /**
     * GeneralPOJO: an admin posts on the company page, or edits a company post (post_id given):
     * text, an image (feed_image), a YouTube link (videocode) and the audience. Followers are told
     * of a new post (new_company_post).
     */
    private Reply shareUpdate(Request request) throws Refused {
        Store.Company company = administered(request);
        String postId = request.param("post_id");
        Store.Post post = postId == null || postId.isEmpty() ? null : store.findPost(postId);
        if (postId != null && !postId.isEmpty() && (post == null || !company.id.equals(post.companyId))) {
            throw new Refused("This post no longer exists.");
        }
        String text = request.param("description") == null ? "" : request.param("description").trim();
        String video = request.param("videocode");
        Request.Upload image = request.file("feed_image");
        boolean keepsImage = post != null && !post.image.isEmpty() && !"y".equals(request.param("image_remove"));
        boolean keepsVideo = post != null && !post.video.isEmpty() && !"y".equals(request.param("video_remove"));
        if (text.isEmpty() && image == null && (video == null || video.isEmpty()) && !keepsImage && !keepsVideo) {
            throw new Refused("Please write something, or add an image or a video.");
        }
        boolean isNew = post == null;
        if (isNew) {
            post = store.addPost(request.param("user_id"), text);
            post.companyId = company.id;
        }
        post.text = text;
        post.sharedWith = "c".equals(request.param("shared_with")) ? "c" : "p";
        if (image != null) {
            post.image = server.keepUpload(image);
        } else if (!isNew && !keepsImage) {
            post.image = "";
        }
        if (video != null && !video.isEmpty()) {
            post.video = video;
        } else if (!isNew && !keepsVideo) {
            post.video = "";
        }
        if (isNew) {
            for (String followerId : company.followerIds) {
                Store.Notification notification = store.notify(followerId, post.authorId, "new_company_post");
                notification.companyId = company.id;
                notification.postId = post.id;
            }
        }
        return Reply.success(isNew ? "Your update has been posted." : "Your update has been saved.", null);
    }

    /** The title at a 1-based id of a list; "" when none. */
    static String title(List<String> titles, String id) {
        try {
            return titles.get(Integer.parseInt(id) - 1);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String listId(List<String> titles, String id, String what) throws Refused {
        if (title(titles, id).isEmpty()) {
            throw new Refused("Please select the company's " + what + ".");
        }
        return id;
    }

    private static int pageNumber(Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.param("page")));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static <T> JsonArray page(Request request, List<T> items, Function<T, JsonObject> json) {
        JsonArray list = new JsonArray();
        int from = (pageNumber(request) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) {
            list.add(json.apply(items.get(i)));
        }
        return list;
    }

    /** PaginationItems: every value a string; at least one page. */
    private static JsonObject pagination(Request request, int total) {
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(pageNumber(request)));
        pagination.addProperty("total_pages", String.valueOf(Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE)));
        pagination.addProperty("total", String.valueOf(total));
        return pagination;
    }
}
