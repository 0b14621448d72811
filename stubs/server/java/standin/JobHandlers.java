/*
 * Stand-in for the app's backend, which can't be had: jobs and applications. Written from the app's callers
 * (JobActivity, CreateJobActivity, EditJobActivity, JobDetailPageActivity, ViewApplicantsActivity and the
 * job lists) and the pojo classes their answers are mapped onto (JobCategoryPOJO, CreateJobPOJO,
 * ViewEditJobPOJO, JobEducationPOJO, JobDetailPOJO, JobPOJO, ViewApplicantsPOJO, GeneralPOJO).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class JobHandlers {
    private static final int PAGE_SIZE = 10;
    /** The app's date texts: the pickers' "MMM dd,yyyy" and "MMM dd, yyyy", and the stand-in's own. */
    private static final List<DateTimeFormatter> DATE_FORMATS = Arrays.asList(
            DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.US),
            DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US),
            DateTimeFormatter.ISO_LOCAL_DATE);
    static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);
    private static final List<String> EMPLOYMENT_TYPES = Arrays.asList("f", "p", "c", "t");

    private final StandInServer server;
    private final Store store;

    public JobHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-job-category", this::categories);
        server.route("api_new-create-job", "create_job", this::create);
        server.route("api_new-view-edit-job", "view_edit_job", this::viewEdit);
        server.route("api_new-edit-job", "educations", this::degrees);
        server.route("api_new-edit-job", "save_title", this::saveTitle);
        server.route("api_new-edit-job", "job_location", this::saveLocation);
        server.route("api_new-edit-job", "edit_job", this::edit);
        server.route("api_new-job-detail", this::detail);
        server.route("api_new-job-detail", "apply_job", this::apply);
        server.route("api_new-job-detail", "save_job", this::save);
        server.route("api_new-job-detail", "share_job", this::share);
        server.route("api_new-job-detail", "view_applicants", this::applicants);
        server.route("api_new-jobs", "my_job", request -> list(request, "my_job"));
        server.route("api_new-jobs", "applied_job", request -> list(request, "applied_job"));
        server.route("api_new-jobs", "saved_jobs", request -> list(request, "saved_jobs"));
        server.route("api_new-jobs", "job_delete", this::delete);
        server.route("api_new-jobs", "applied_job_delete", this::withdraw);
        server.route("api_new-jobs", "saved_job_delete", this::unsave);
    }

    /** JobCategoryPOJO: data.job_category [{id, category}]. */
    private Reply categories(Request request) {
        JsonObject data = new JsonObject();
        data.add("job_category", choices(store.jobCategories, "id", "category", null));
        return Reply.success("Job categories", data);
    }

    /** JobEducationPOJO: data.degrees [{degree_id, degree_name}]. */
    private Reply degrees(Request request) {
        JsonObject data = new JsonObject();
        data.add("degrees", choices(store.degrees, "degree_id", "degree_name", null));
        return Reply.success("Degrees", data);
    }

    /** Step one: a job of a company page the member manages, at one of its locations. */
    private Reply create(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Company company = store.findCompany(request.param("company_id"));
        if (company == null) {
            throw new Refused("Please select a company.");
        }
        if (!company.isAdmin(user.id)) {
            throw new Refused("You can post jobs only for a company page you manage.");
        }
        String categoryId = categoryId(request.param("category_id"));
        String title = request.required("job_title", "Please enter the job title.");
        Store.Location location = null;
        for (Store.Location candidate : company.locations) {
            if (candidate.locationId.equals(request.param("job_location"))) {
                location = candidate;
            }
        }
        if (location == null) {
            throw new Refused("Please select a location of " + company.name + ".");
        }
        LocalDate lastDate = lastDate(request);
        Store.Job job = store.addJob(user.id, title);
        job.companyId = company.id;
        job.jobCategoryId = categoryId;
        job.locationId = location.locationId;
        job.location = location.locationText;
        job.lastDateOfApplication = lastDate;
        job.applyEmail = user.email;
        for (String followerId : company.followerIds) {
            Store.Notification notification = store.notify(followerId, user.id, "new_job_post");
            notification.jobId = job.id;
            notification.companyId = company.id;
        }
        JsonObject data = new JsonObject();
        data.addProperty("job_id", job.id);
        return Reply.success("Your job has been posted.", data);
    }

    /** ViewEditJobPOJO. */
    private Reply viewEdit(Request request) throws Refused {
        Store.Job job = job(request);
        Store.Company company = store.findCompany(job.companyId);
        JsonObject data = new JsonObject();
        data.addProperty("company_logo_url", "");
        data.addProperty("company_description", "");
        data.addProperty("company_name", company != null ? company.name : "");
        data.addProperty("location", job.location);
        data.addProperty("job_title", job.title);
        data.addProperty("job_category_id", job.jobCategoryId);
        data.addProperty("job_category", categoryName(job));
        data.addProperty("employment_type", job.employmentType);
        data.addProperty("featured_text", job.isFeatured ? "This job is featured." : "");
        data.addProperty("relavent_experience_from", job.relaventExperienceFrom);
        data.addProperty("relavent_experience_to", job.relaventExperienceTo);
        data.addProperty("job_responsibility", job.jobResponsibility);
        data.addProperty("skills_and_exp", job.skillsAndExp);
        data.addProperty("last_date_show", expired(job) ? "n" : "y");
        data.addProperty("last_date_of_application", job.lastDateOfApplication.toString());
        data.addProperty("apply_flag", job.applyFlag);
        data.addProperty("apply_email", job.applyEmail);
        data.addProperty("apply_url", job.applyUrl);
        data.addProperty("is_featured", job.isFeatured ? "y" : "n");
        data.add("educations", choices(store.degrees, "degree_id", "degree_name", job.degreeIds));
        data.add("skills", choices(Store.SKILLS, "skill_id", "skills", job.skillIds));
        return Reply.success("Job", data);
    }

    private Reply saveTitle(Request request) throws Refused {
        Store.Job job = ownJob(request);
        String categoryId = categoryId(request.param("job_category_id"));
        job.title = request.required("job_title", "Please enter the job title.");
        job.jobCategoryId = categoryId;
        return Reply.success("The job title has been saved.", null);
    }

    /** The app sends no member here: the job's id and the place typed. */
    private Reply saveLocation(Request request) throws Refused {
        Store.Job job = job(request);
        job.location = request.required("location", "Please enter the job location.");
        return Reply.success("The job location has been saved.", null);
    }

    /** Step two: the rest of the job. */
    private Reply edit(Request request) throws Refused {
        Store.Job job = ownJob(request);
        String type = request.required("employment_type", "Please select the employment type.");
        if (!EMPLOYMENT_TYPES.contains(type)) {
            throw new Refused("Unknown employment type: " + type);
        }
        double from = number(request.param("relavent_experience_from"));
        double to = number(request.param("relavent_experience_to"));
        if (from > to) {
            throw new Refused("The experience range starts above its end.");
        }
        String responsibilities = request.required("key_responsibilities", "Please enter the key responsibilities.");
        String skillsAndExp = request.required("skills_and_exp", "Please enter the skills and experience.");
        LocalDate lastDate = lastDate(request);
        String flag = request.required("apply_flag", "Please choose how to apply.");
        String email = null;
        String url = null;
        if (flag.equals("r")) {
            email = request.required("email_recommended", "Please enter the email address to apply to.");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refused("The email address " + email + " is not valid.");
            }
        } else if (flag.equals("u")) {
            url = request.required("url_not_recommended", "Please enter the URL to apply at.");
        } else {
            throw new Refused("Unknown apply option: " + flag);
        }
        List<String> skillIds = ids(request.param("skill_id"), Store.SKILLS, "skill");
        List<String> degreeIds = ids(request.param("degree_id"), store.degrees, "degree");
        job.employmentType = type;
        job.relaventExperienceFrom = request.param("relavent_experience_from").trim();
        job.relaventExperienceTo = request.param("relavent_experience_to").trim();
        job.jobResponsibility = responsibilities;
        job.skillsAndExp = skillsAndExp;
        job.lastDateOfApplication = lastDate;
        job.applyFlag = flag;
        if (email != null) {
            job.applyEmail = email;
        } else {
            job.applyUrl = url;
        }
        job.skillIds.clear();
        job.skillIds.addAll(skillIds);
        job.degreeIds.clear();
        job.degreeIds.addAll(degreeIds);
        return Reply.success("Your job has been saved.", null);
    }

    /** JobDetailPOJO: the job's fields under data, with a page of similar jobs (same category or company). */
    private Reply detail(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = store.findJob(request.param("job_id"));
        JsonObject data = new JsonObject();
        if (job == null) {
            data.addProperty("isExists", "false");
            return Reply.success("This job no longer exists.", data);
        }
        Store.Company company = store.findCompany(job.companyId);
        Store.User poster = store.findUserById(job.posterId);
        data.addProperty("isExists", "true");
        data.addProperty("job_id", job.id);
        data.addProperty("job_title", job.title);
        data.addProperty("company_id", job.companyId);
        data.addProperty("company_title", company != null ? company.name : "");
        data.addProperty("company_logo", company != null ? company.companyLogo : "");
        long days = ChronoUnit.DAYS.between(LocalDate.ofEpochDay(job.created / 86400000L), LocalDate.now());
        data.addProperty("posted", days == 0 ? "today" : days + (days == 1 ? " day ago" : " days ago"));
        data.addProperty("industry_name", company != null ? CompanyHandlers.title(store.industries, company.industryId) : "");
        data.addProperty("location", job.location);
        data.addProperty("responsibilities", job.jobResponsibility);
        data.addProperty("skills_and_exp", job.skillsAndExp);
        data.addProperty("skills", names(Store.SKILLS, job.skillIds));
        data.addProperty("employment_type", employmentName(job.employmentType));
        data.addProperty("experience", job.relaventExperienceFrom + " - " + job.relaventExperienceTo + " years");
        data.addProperty("last_date_of_application", job.lastDateOfApplication.format(SHOWN_DATE));
        data.addProperty("is_featured", job.isFeatured ? "y" : "n");
        data.addProperty("is_admin", job.posterId.equals(user.id) ? "y" : "n");
        data.addProperty("admin_id", job.posterId);
        data.addProperty("admin_name", poster != null ? (poster.firstName + " " + poster.lastName).trim() : "");
        data.addProperty("admin_image", poster != null ? poster.image : "");
        data.addProperty("admin_headline", "");
        data.addProperty("admin_location", poster != null ? poster.location : "");
        data.addProperty("is_applied", job.applicantIds.contains(user.id) ? "y" : "n");
        data.addProperty("isSaved", job.savedBy.contains(user.id) ? "y" : "n");
        data.addProperty("job_detail_url", server.baseUrl() + "jobs/" + job.id);
        data.addProperty("apply_url", job.applyUrl);
        data.addProperty("apply_email", job.applyEmail);
        data.addProperty("apply_flag", job.applyFlag);
        data.addProperty("total_applicants", String.valueOf(job.applicantIds.size()));
        data.addProperty("job_category", categoryName(job));
        List<Store.Job> similar = new ArrayList<>();
        for (Store.Job other : store.jobs) {
            if (other != job && !expired(other) && (other.jobCategoryId.equals(job.jobCategoryId)
                    || Objects.equals(other.companyId, job.companyId))) {
                similar.add(other);
            }
        }
        int page = page(request);
        data.add("similar_jobs", jobItems(page(similar, page), user));
        data.add("similar_job_pagination", pagination(similar.size(), page));
        return Reply.success("Job", data);
    }

    /** Applies in the app; the poster is told (applied_job). */
    private Reply apply(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        if (job.posterId.equals(user.id)) {
            throw new Refused("You can't apply to a job you posted.");
        }
        if (job.applicantIds.contains(user.id)) {
            throw new Refused("You have already applied to this job.");
        }
        if (!job.applyFlag.equals("r")) {
            throw new Refused("This job takes applications at " + job.applyUrl + ".");
        }
        if (expired(job)) {
            throw new Refused("The last date of application of this job has passed.");
        }
        job.applicantIds.add(user.id);
        store.notify(job.posterId, user.id, "applied_job").jobId = job.id;
        return Reply.success("You have applied to " + job.title + ".", null);
    }

    private Reply withdraw(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        if (!job.applicantIds.remove(user.id)) {
            throw new Refused("You have not applied to this job.");
        }
        return Reply.success("Your application has been withdrawn.", null);
    }

    private Reply save(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        if (!job.savedBy.add(user.id)) {
            throw new Refused("You have already saved this job.");
        }
        return Reply.success("The job has been saved.", null);
    }

    private Reply unsave(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        if (!job.savedBy.remove(user.id)) {
            throw new Refused("This job is not among your saved jobs.");
        }
        return Reply.success("The job has been removed from your saved jobs.", null);
    }

    /** Shares the job to the member's feed: a post whose original is the job. */
    private Reply share(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        Store.Company company = store.findCompany(job.companyId);
        Store.Post post = store.addPost(user.id, job.title + (company != null ? " at " + company.name : ""));
        post.jobId = job.id;
        return Reply.success("The job has been shared on your news feed.", null);
    }

    private Reply delete(Request request) throws Refused {
        Store.Job job = ownJob(request);
        store.jobs.remove(job);
        return Reply.success("Your job has been deleted.", null);
    }

    /** ViewApplicantsPOJO: a page of the applicants, for the poster alone. */
    private Reply applicants(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        if (!job.posterId.equals(user.id)) {
            throw new Refused("Only the poster of a job sees its applicants.");
        }
        int page = page(request);
        JsonArray list = new JsonArray();
        for (String id : page(job.applicantIds, page)) {
            Store.User applicant = store.findUserById(id);
            List<String> mutual = store.connectionIds(id);
            mutual.retainAll(store.connectionIds(user.id));
            JsonObject item = new JsonObject();
            item.addProperty("user_id", applicant.id);
            item.addProperty("user_name", (applicant.firstName + " " + applicant.lastName).trim());
            item.addProperty("user_image", applicant.image);
            item.addProperty("tagline", "");
            item.addProperty("location", applicant.location);
            item.addProperty("mutual_connection", String.valueOf(mutual.size()));
            item.addProperty("follow_status", user.followingIds.contains(id) ? "y" : "n");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("applicants", list);
        data.add("pagination", pagination(job.applicantIds.size(), page));
        return Reply.success("Applicants", data);
    }

    /** JobPOJO: a page of the jobs the member posted, applied to or saved, newest first. */
    private Reply list(Request request, String which) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        List<Store.Job> jobs = new ArrayList<>();
        for (Store.Job job : store.jobs) {
            if (which.equals("my_job") ? job.posterId.equals(user.id)
                    : which.equals("applied_job") ? job.applicantIds.contains(user.id) : job.savedBy.contains(user.id)) {
                jobs.add(0, job);
            }
        }
        int page = page(request);
        JsonObject data = new JsonObject();
        data.add("jobs", jobItems(page(jobs, page), user));
        data.add("pagination", pagination(jobs.size(), page));
        return Reply.success("Jobs", data);
    }

    /** JobItems. */
    JsonArray jobItems(List<Store.Job> jobs, Store.User user) {
        JsonArray list = new JsonArray();
        for (Store.Job job : jobs) {
            Store.Company company = store.findCompany(job.companyId);
            Store.User poster = store.findUserById(job.posterId);
            String companyName = company != null ? company.name : "";
            JsonObject item = new JsonObject();
            item.addProperty("job_id", job.id);
            item.addProperty("job_title", job.title);
            item.addProperty("company_id", job.companyId);
            item.addProperty("company_name", companyName);
            item.addProperty("company_title", companyName);
            item.addProperty("company_logo", company != null ? company.companyLogo : "");
            item.addProperty("job_category", categoryName(job));
            item.addProperty("industry_name", company != null ? CompanyHandlers.title(store.industries, company.industryId) : "");
            item.addProperty("location", job.location);
            item.addProperty("employment_type", employmentName(job.employmentType));
            item.addProperty("relavent_experience_from", job.relaventExperienceFrom);
            item.addProperty("relavent_experience_to", job.relaventExperienceTo);
            item.addProperty("last_date_of_application", job.lastDateOfApplication.format(SHOWN_DATE));
            item.addProperty("posted_user_id", job.posterId);
            item.addProperty("posted_user_name", poster != null ? (poster.firstName + " " + poster.lastName).trim() : "");
            item.addProperty("skills", names(Store.SKILLS, job.skillIds));
            item.addProperty("is_saved", job.savedBy.contains(user.id) ? "y" : "n");
            item.addProperty("is_featured", job.isFeatured ? "y" : "n");
            item.addProperty("is_expired", expired(job) ? "y" : "n");
            item.addProperty("job_status", "a");
            item.addProperty("make_featured_btn", !job.isFeatured && !expired(job) ? "y" : "n");
            list.add(item);
        }
        return list;
    }

    private Store.Job job(Request request) throws Refused {
        Store.Job job = store.findJob(request.param("job_id"));
        if (job == null) {
            throw new Refused("This job no longer exists.");
        }
        return job;
    }

    /** The job, when the member posted it. */
    private Store.Job ownJob(Request request) throws Refused {
        Store.User user = SettingsHandlers.member(store, request);
        Store.Job job = job(request);
        if (!job.posterId.equals(user.id)) {
            throw new Refused("Only the poster of a job may change it.");
        }
        return job;
    }

    private String categoryId(String id) throws Refused {
        if (name(store.jobCategories, id) == null) {
            throw new Refused("Please select a job category.");
        }
        return id.trim();
    }

    private String categoryName(Store.Job job) {
        String name = name(store.jobCategories, job.jobCategoryId);
        return name != null ? name : "";
    }

    /** The last date of application sent, today or later. */
    private static LocalDate lastDate(Request request) throws Refused {
        String text = request.required("last_date_of_application", "Please enter the last date of application.");
        for (DateTimeFormatter format : DATE_FORMATS) {
            try {
                LocalDate date = LocalDate.parse(text, format);
                if (date.isBefore(LocalDate.now())) {
                    throw new Refused("The last date of application can't be in the past.");
                }
                return date;
            } catch (DateTimeParseException e) {
                // tries the next format
            }
        }
        throw new Refused("The last date of application " + text + " is not a date.");
    }

    private static boolean expired(Store.Job job) {
        return job.lastDateOfApplication.isBefore(LocalDate.now());
    }

    private static double number(String text) throws Refused {
        try {
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            throw new Refused("Please enter the experience range in years.");
        }
    }

    static String employmentName(String type) {
        switch (type) {
            case "f": return "Full time";
            case "p": return "Part time";
            case "c": return "Contract";
            case "t": return "Temporary";
            default: return "";
        }
    }

    /** The entry of list whose id (1-based position) is id; null if none. */
    private static String name(List<String> list, String id) {
        try {
            return list.get(Integer.parseInt(id.trim()) - 1);
        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** The ids of a comma-joined list, each one of the list's. */
    private static List<String> ids(String joined, List<String> list, String what) throws Refused {
        List<String> ids = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                if (name(list, id) == null) {
                    throw new Refused("Unknown " + what + ": " + id.trim());
                }
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The entries of list (those of ids only, in their order, when ids isn't null) as {idKey, nameKey}. */
    private static JsonArray choices(List<String> list, String idKey, String nameKey, List<String> ids) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < (ids != null ? ids.size() : list.size()); i++) {
            String id = ids != null ? ids.get(i) : String.valueOf(i + 1);
            JsonObject item = new JsonObject();
            item.addProperty(idKey, id);
            item.addProperty(nameKey, name(list, id));
            array.add(item);
        }
        return array;
    }

    static String names(List<String> list, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add(name(list, id));
        }
        return String.join(", ", names);
    }

    private static int page(Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.param("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> items, int page) {
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    /** PaginationItems: current_page, total (items), total_pages (at least 1). */
    private static JsonObject pagination(int total, int page) {
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(page));
        pagination.addProperty("total", String.valueOf(total));
        pagination.addProperty("total_pages", String.valueOf(Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE)));
        return pagination;
    }
}
