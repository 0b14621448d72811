/*
 * Stand-in for the app's backend, which can't be had: search and filters. Written from the app's
 * callers (SearchResultPageActivity and its fragments) and the pojo classes their answers are mapped onto
 * (SRPPeoplePOJO, JobPOJO, CompanyPOJO, SRPGroupPOJO). Every filter is a comma-separated list of ids sent
 * by the bottom sheets; an empty one does not narrow. Results come in pages of PAGE_SIZE.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

public class SearchHandlers {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter LAST_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    private final StandInServer server;
    private final Store store;
    private final JobHandlers jobHandlers;

    public SearchHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
        this.jobHandlers = new JobHandlers(server);
    }

    public void register() {
        server.route("api_new-search-users", this::searchPeople);
        server.route("api_new-search-users", "get_groups", this::filterGroups);
        server.route("api_new-search-jobs", this::searchJobs);
        server.route("api_new-search-jobs", "get_companies", this::filterCompanies);
        server.route("api_new-search-companies", this::searchCompanies);
        server.route("api_new-search-groups", this::searchGroups);
    }

    /** SRPPeoplePOJO: verified members but the searcher, by name, tagline or skills and the people filter. */
    private Reply searchPeople(Request request) {
        String userId = request.param("user_id");
        String keyword = lower(request.param("keyword"));
        String location = lower(request.param("location"));
        Set<String> degrees = ids(request, "relationship");
        Set<String> companies = ids(request, "company");
        Set<String> industries = ids(request, "industries");
        Set<String> groups = ids(request, "groups");
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : store.users) {
            if (!user.verified || user.id.equals(userId)
                    || !(contains(user.firstName + " " + user.lastName, keyword)
                    || contains(ProfileHandlers.headline(user), keyword) || contains(skills(user), keyword))
                    || !contains(user.location, location)
                    || !degrees.isEmpty() && !degrees.contains(degree(userId, user.id))
                    || !companies.isEmpty() && current(user, companies, experience -> experience.companyId) == null
                    || !industries.isEmpty() && current(user, industries, experience -> experience.companyIndustryId) == null
                    || !groups.isEmpty() && !inAnyGroup(user.id, groups)) {
                continue;
            }
            found.add(user);
        }
        Store.User me = store.findUserById(userId);
        return page(request, found, "jobs", user -> {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", user.id);
            item.addProperty("user_name", user.firstName + " " + user.lastName);
            item.addProperty("userimage", user.image);
            Store.Experience work = current(user, null, experience -> experience.companyIndustryId);
            item.addProperty("tagline", ProfileHandlers.headline(user));
            item.addProperty("industry_name", work != null ? CompanyHandlers.title(store.industries, work.companyIndustryId) : user.industry);
            item.addProperty("location", user.location);
            item.addProperty("skills", skills(user));
            item.addProperty("degree_of_connection", degree(userId, user.id));
            item.addProperty("common_connection", String.valueOf(store.mutualConnectionCount(userId, user.id)));
            item.addProperty("connection_status", connectionStatus(userId, user.id));
            item.addProperty("follow_status", me != null && me.followingIds.contains(user.id) ? "f" : "uf");
            return item;
        });
    }

    /** SRPGroupPOJO: every group, paged, for the people filter. */
    private Reply filterGroups(Request request) {
        return page(request, store.groups, "groups", group -> groupItem(group, request.param("user_id")));
    }

    /** JobPOJO: jobs by title or company name and the job filter; industries are their companies'. */
    private Reply searchJobs(Request request) throws Refused {
        String keyword = lower(request.param("keyword"));
        String location = lower(request.param("location"));
        Set<String> types = ids(request, "employment_type");
        Set<String> companies = ids(request, "company");
        Set<String> industries = ids(request, "industries");
        Set<String> categories = ids(request, "job_category");
        List<Store.Job> found = new ArrayList<>();
        for (Store.Job job : store.jobs) {
            Store.Company company = store.findCompany(job.companyId);
            String companyName = company == null ? "" : company.name;
            if (!(contains(job.title, keyword) || contains(companyName, keyword))
                    || !contains(job.location, location)
                    || !types.isEmpty() && !types.contains(job.employmentType)
                    || !companies.isEmpty() && !companies.contains(job.companyId)
                    || !industries.isEmpty() && (company == null || !industries.contains(company.industryId))
                    || !categories.isEmpty() && !categories.contains(job.jobCategoryId)) {
                continue;
            }
            found.add(job);
        }
        Store.User user = store.findUserById(request.param("user_id"));
        if (user == null) {
            throw new Refused("Please sign in again.");
        }
        return page(request, found, "jobs", null, jobs -> {
            JsonArray items = jobHandlers.jobItems(jobs, user);
            for (int i = 0; i < jobs.size(); i++) {
                // SRPJobsAdapter reads the last date as "dd MMM yyyy".
                items.get(i).getAsJsonObject().addProperty("last_date_of_application",
                        jobs.get(i).lastDateOfApplication.format(LAST_DATE));
            }
            return items;
        });
    }

    /** CompanyPOJO: every company, paged, for the job and people filters. */
    private Reply filterCompanies(Request request) {
        return page(request, store.companies, "companies", company -> companyItem(company, request.param("user_id")));
    }

    /** CompanyPOJO: companies by name and the company filter (sizes, headquarters, followers, industries). */
    private Reply searchCompanies(Request request) {
        String keyword = lower(request.param("keyword"));
        String location = lower(request.param("location"));
        Set<String> sizes = ids(request, "company_sizes");
        Set<String> industries = ids(request, "industries");
        int min = number(request.param("min_no_of_followers"), 0);
        int max = number(request.param("max_no_of_followers"), Integer.MAX_VALUE);
        List<Store.Company> found = new ArrayList<>();
        for (Store.Company company : store.companies) {
            int followers = company.followerIds.size();
            if (!contains(company.name, keyword) || !contains(company.headquarter(), location)
                    || !sizes.isEmpty() && !sizes.contains(company.companySizeId)
                    || !industries.isEmpty() && !industries.contains(company.industryId)
                    || followers < min || followers > max) {
                continue;
            }
            found.add(company);
        }
        return page(request, found, "companies", company -> companyItem(company, request.param("user_id")));
    }

    /** SRPGroupPOJO: groups by name and industries. */
    private Reply searchGroups(Request request) {
        String keyword = lower(request.param("keyword"));
        Set<String> industries = ids(request, "industries");
        List<Store.Group> found = new ArrayList<>();
        for (Store.Group group : store.groups) {
            if (contains(group.name, keyword)
                    && (industries.isEmpty() || industries.contains(group.groupIndustryId))) {
                found.add(group);
            }
        }
        return page(request, found, "groups", group -> groupItem(group, request.param("user_id")));
    }

    private JsonObject companyItem(Store.Company company, String userId) {
        JsonObject item = new JsonObject();
        item.addProperty("id", company.id);
        item.addProperty("company_id", company.id);
        item.addProperty("company_name", company.name);
        item.addProperty("company_logo", company.companyLogo);
        item.addProperty("company_field", CompanyHandlers.title(store.industries, company.industryId));
        item.addProperty("company_url", company.websiteOfCompany);
        item.addProperty("company_mail", company.ownerEmailAddress);
        item.addProperty("company_size", CompanyHandlers.title(store.companySizes, company.companySizeId));
        item.addProperty("company_description", company.companyDescription);
        item.addProperty("headquarter", company.headquarter());
        item.addProperty("no_of_followers", String.valueOf(company.followerIds.size()));
        item.addProperty("follow_status", company.followerIds.contains(userId) ? "y" : "n");
        return item;
    }

    /** A group as SRPGroupItems reads it, with what the user may do about it as the group screen offers. */
    private JsonObject groupItem(Store.Group group, String userId) {
        int connected = 0;
        for (String id : store.connectionIds(userId == null ? "" : userId)) {
            if (group.memberIds.contains(id)) {
                connected++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", group.id);
        item.addProperty("group_id", group.id);
        item.addProperty("group_name", group.name);
        item.addProperty("group_type", CompanyHandlers.title(GroupHandlers.GROUP_TYPES, group.groupTypeId));
        item.addProperty("industry_name", CompanyHandlers.title(store.industries, group.groupIndustryId));
        item.addProperty("group_logo_url", group.groupLogo);
        item.addProperty("admin_id", group.ownerId);
        item.addProperty("total_members", String.valueOf(group.memberIds.size()));
        item.addProperty("connected_members", String.valueOf(connected));
        item.addProperty("join_leave_status", group.joinLeaveStatus(userId == null ? "" : userId));
        return item;
    }

    /** {"pagination":{current_page,total,total_pages},key:[the asked page of found]} under "data". */
    private <T> Reply page(Request request, List<T> found, String key, Function<T, JsonObject> item) {
        return page(request, found, key, item, null);
    }

    /** As above, the page's items made one by one by item, or all at once by items. */
    private <T> Reply page(Request request, List<T> found, String key, Function<T, JsonObject> item,
                           Function<List<T>, JsonArray> items) {
        int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.max(1, number(request.param("page"), 1));
        List<T> shown = found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE));
        JsonArray array = items != null ? items.apply(shown) : new JsonArray();
        for (T one : item != null ? shown : new ArrayList<T>()) {
            array.add(item.apply(one));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(page));
        pagination.addProperty("total", String.valueOf(found.size()));
        pagination.addProperty("total_pages", String.valueOf(pages));
        JsonObject data = new JsonObject();
        data.add("pagination", pagination);
        data.add(key, array);
        return Reply.success(found.size() + " results", data);
    }

    /** "1" for a connection, "2" for a connection's connection, "3" for anyone else. */
    private String degree(String userId, String otherId) {
        List<String> mine = store.connectionIds(userId == null ? "" : userId);
        if (mine.contains(otherId)) {
            return "1";
        }
        return store.mutualConnectionCount(userId, otherId) > 0 ? "2" : "3";
    }

    /** As PeopleSRPAdapter reads it: connected, requested (by me), pending_to_response (to me), not_connected. */
    private String connectionStatus(String userId, String otherId) {
        Store.Connection connection = store.findConnection(userId == null ? "" : userId, otherId);
        if (connection == null) {
            return "not_connected";
        }
        if (connection.accepted) {
            return "connected";
        }
        return connection.fromId.equals(userId) ? "requested" : "pending_to_response";
    }

    private boolean inAnyGroup(String userId, Set<String> groupIds) {
        for (Store.Group group : store.groups) {
            if (groupIds.contains(group.id) && group.memberIds.contains(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The first of the member's current positions whose field is among ids (any, when ids is null); null if none. */
    private static Store.Experience current(Store.User user, Set<String> ids, Function<Store.Experience, String> field) {
        for (Store.Experience experience : user.experiences) {
            if (experience.isCurrent.equals("y") && (ids == null || ids.contains(field.apply(experience)))) {
                return experience;
            }
        }
        return null;
    }

    /** The names of the member's skills (ids of Store.SKILLS), comma-separated. */
    private static String skills(Store.User user) {
        List<String> names = new ArrayList<>();
        for (String id : user.skills) {
            names.add(CompanyHandlers.title(Store.SKILLS, id));
        }
        return String.join(", ", names);
    }

    /** The ids sent under name, comma-separated; empty when none. */
    private static Set<String> ids(Request request, String name) {
        Set<String> ids = new HashSet<>();
        for (String id : Arrays.asList(String.valueOf(request.param(name)).split(","))) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean contains(String text, String lowerPart) {
        return lowerPart.isEmpty() || text != null && text.toLowerCase(Locale.ROOT).contains(lowerPart);
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    private static int number(String text, int orElse) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return orElse;
        }
    }
}
