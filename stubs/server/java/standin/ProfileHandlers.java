/*
 * Stand-in for the app's backend, which can't be had: a member's profile: photo, cover, experience, education, skills and languages. Written from the app's callers
 * (MyProfileActivity, DashboardActivity, ApplicantProfileActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ProfileHandlers {
    private final StandInServer server;
    private final Store store;
    private final NetworkHandlers network;

    public ProfileHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
        this.network = new NetworkHandlers(server);
    }

    public void register() {
        server.route("api_new-profile", this::profile);
        server.route("api_new-profile", "update_profile_picture", request -> picture(request, "profile_picture"));
        server.route("api_new-profile", "update_cover_photo", request -> picture(request, "cover_photo"));
        server.route("api_new-profile", "view_edit_experience", this::viewExperience);
        server.route("api_new-profile", "remove_experience", this::removeExperience);
        server.route("api_new-profile", "view_edit_education", this::viewEducation);
        server.route("api_new-profile", "remove_education", this::removeEducation);
        server.route("api_new-add-edit-experience", "add_edit_experience", this::addEditExperience);
        server.route("api_new-add-edit-education", "add_edit_education", this::addEditEducation);
        server.route("api_new-get-companies-suggestion", "get_companies_suggestion", this::companySuggestions);
        server.route("api_new-skills-suggestion", this::skillSuggestions);
        server.route("api_new-get-language-suggestion", this::languageSuggestions);
        server.route("api_new-add-skills", request -> addEntry(request, "skills", Store.SKILLS, true));
        server.route("api_new-add-languages", request -> addEntry(request, "languages", Store.LANGUAGES, false));
        server.route("api_new-remove-skills", "remove_skill", request -> removeEntry(request, "skill_id", true));
        server.route("api_new-remove-languages", "remove_language", request -> removeEntry(request, "language_id", false));
    }

    /**
     * ProfileDetailPOJO of user_id; with current_user_id, as that member sees it (connection and
     * follow state, mutual connections).
     */
    private Reply profile(Request request) throws Refused {
        Store.User user = network.member(request, "user_id");
        String viewerId = request.param("current_user_id");
        Store.User viewer = viewerId == null || viewerId.trim().isEmpty() ? user : network.member(request, "current_user_id");
        Store.Experience head = headlineExperience(user);
        JsonObject basic = new JsonObject();
        basic.addProperty("name", NetworkHandlers.name(user));
        basic.addProperty("headline", headline(user));
        basic.addProperty("image_url", user.image);
        basic.addProperty("cover_img_url", user.coverImgUrl);
        basic.addProperty("job_title", head == null ? "" : head.jobTitle);
        basic.addProperty("company_name", head == null ? "" : head.companyName);
        basic.addProperty("industry", user.industry);
        basic.addProperty("location", user.location);
        Store.Connection connection = store.findConnection(viewer.id, user.id);
        String status = viewer == user ? "" : connection == null ? "not_connected" : connection.accepted ? "connected"
                : connection.fromId.equals(viewer.id) ? "request_sent" : "request_received";
        basic.addProperty("connection_status", status);
        basic.addProperty("connection_level", viewer == user ? "" : status.equals("connected") ? "1st"
                : store.mutualConnectionCount(viewer.id, user.id) > 0 ? "2nd" : "3rd");
        basic.addProperty("follow_status", viewer.followingIds.contains(user.id) ? "f" : "uf");
        basic.addProperty("mutual_connection", String.valueOf(store.mutualConnectionCount(viewer.id, user.id)));

        JsonArray experiences = new JsonArray();
        for (Store.Experience experience : user.experiences) {
            experiences.add(experienceItem(experience));
        }
        JsonArray educations = new JsonArray();
        for (Store.Education education : user.educations) {
            JsonObject item = new JsonObject();
            item.addProperty("education_id", education.id);
            item.addProperty("degree_name", education.degreeName);
            item.addProperty("university_name", education.universityName);
            item.addProperty("field_of_study", education.fieldOfStudy);
            item.addProperty("from_year", education.fromYear);
            item.addProperty("to_year", education.toYear);
            item.addProperty("description", education.description);
            educations.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("basic", basic);
        data.add("experiences", experiences);
        data.add("educations", educations);
        data.add("languages", entries(user.languages, Store.LANGUAGES, false));
        data.add("skills", entries(user.skills, Store.SKILLS, true));
        return Reply.success("Profile of " + NetworkHandlers.name(user), data);
    }

    /** The profile photo or cover photo: the image sent under part, or none with is_image_removed "y". */
    private Reply picture(Request request, String part) throws Refused {
        Store.User user = network.member(request, "user_id");
        Request.Upload upload = request.file(part);
        String url;
        if ("y".equalsIgnoreCase(request.param("is_image_removed"))) {
            url = "";
        } else if (upload != null && upload.bytes.length > 0) {
            url = server.keepUpload(upload);
        } else {
            throw new Refused("Please choose a picture.");
        }
        boolean photo = part.equals("profile_picture");
        if (photo) {
            user.image = url;
        } else {
            user.coverImgUrl = url;
        }
        return Reply.success((photo ? "Your profile picture" : "Your cover photo")
                + (url.isEmpty() ? " has been removed." : " has been updated."), null);
    }

    /** ViewEditExperiencePOJO. */
    private Reply viewExperience(Request request) throws Refused {
        Store.Experience experience = findExperience(request.param("experience_id"));
        JsonObject data = new JsonObject();
        data.addProperty("job_title", experience.jobTitle);
        data.addProperty("company_id", experience.companyId);
        data.addProperty("company_name", experience.companyName);
        data.addProperty("company_industry_id", experience.companyIndustryId);
        data.addProperty("company_size_id", experience.companySizeId);
        data.addProperty("location", experience.location);
        data.addProperty("from_month", experience.fromMonth);
        data.addProperty("from_year", experience.fromYear);
        data.addProperty("to_month", experience.toMonth);
        data.addProperty("to_year", experience.toYear);
        data.addProperty("is_current", experience.isCurrent);
        data.addProperty("is_headline", experience.isHeadline);
        data.addProperty("description", experience.description);
        return Reply.success("Experience", data);
    }

    private Reply removeExperience(Request request) throws Refused {
        Store.Experience experience = findExperience(request.param("experience_id"));
        for (Store.User user : store.users) {
            user.experiences.remove(experience);
        }
        return Reply.success("The experience has been removed.", null);
    }

    /** Adds an experience when no experience_id is sent, else changes that one. */
    private Reply addEditExperience(Request request) throws Refused {
        Store.User user = network.member(request, "user_id");
        String jobTitle = request.required("job_title", "Please enter the job title.");
        String companyName = request.required("company_name", "Please enter the company name.");
        String fromMonth = request.required("from_month", "Please select the start month.");
        String fromYear = request.required("from_year", "Please select the start year.");
        boolean current = "y".equals(request.param("is_current"));
        String toMonth = current ? "" : request.required("to_month", "Please select the end month.");
        String toYear = current ? "" : request.required("to_year", "Please select the end year.");
        if (!current && Integer.parseInt(toYear) * 12 + Integer.parseInt(toMonth)
                < Integer.parseInt(fromYear) * 12 + Integer.parseInt(fromMonth)) {
            throw new Refused("The end date is before the start date.");
        }
        String id = request.param("experience_id");
        Store.Experience experience = id == null || id.trim().isEmpty() ? null : findExperience(id);
        if (experience != null && !user.experiences.contains(experience)) {
            throw new Refused("This experience is not on your profile.");
        }
        if (experience == null) {
            experience = store.addExperience(user);
        }
        experience.jobTitle = jobTitle;
        experience.companyName = companyName;
        experience.companyId = orEmpty(request.param("company_id"));
        experience.companyIndustryId = orEmpty(request.param("industry_id"));
        experience.companySizeId = orEmpty(request.param("company_size_id"));
        experience.jobLocationId = orEmpty(request.param("job_location_id"));
        experience.location = orEmpty(request.param("location"));
        Store.Company company = store.findCompany(experience.companyId);
        for (Store.Location location : company == null ? new java.util.ArrayList<Store.Location>() : company.locations) {
            if (location.locationId.equals(experience.jobLocationId)) {
                experience.location = location.locationText;
            }
        }
        experience.fromMonth = fromMonth;
        experience.fromYear = fromYear;
        experience.toMonth = toMonth;
        experience.toYear = toYear;
        experience.isCurrent = current ? "y" : "n";
        experience.isHeadline = "y".equals(request.param("is_headline")) ? "y" : "n";
        experience.description = orEmpty(request.param("description"));
        if (experience.isHeadline.equals("y")) {
            for (Store.Experience other : user.experiences) {
                if (other != experience) {
                    other.isHeadline = "n";
                }
            }
        }
        return Reply.success("Your experience has been saved.", null);
    }

    /** ViewEditEducationPOJO. */
    private Reply viewEducation(Request request) throws Refused {
        Store.Education education = findEducation(request.param("education_id"));
        JsonObject data = new JsonObject();
        data.addProperty("university_name", education.universityName);
        data.addProperty("degree_name", education.degreeName);
        data.addProperty("field_of_study", education.fieldOfStudy);
        data.addProperty("grade_or_percentage", education.gradeOrPercentage);
        data.addProperty("from_year", education.fromYear);
        data.addProperty("to_year", education.toYear);
        data.addProperty("description", education.description);
        return Reply.success("Education", data);
    }

    private Reply removeEducation(Request request) throws Refused {
        Store.Education education = findEducation(request.param("education_id"));
        for (Store.User user : store.users) {
            user.educations.remove(education);
        }
        return Reply.success("The education has been removed.", null);
    }

    /** Adds an education entry when no education_id is sent, else changes that one. */
    private Reply addEditEducation(Request request) throws Refused {
        Store.User user = network.member(request, "user_id");
        String university = request.required("university_name", "Please enter the university name.");
        String degree = request.required("degree_name", "Please enter the degree.");
        String fromYear = request.required("from_year", "Please select the start year.");
        String toYear = request.required("to_year", "Please select the end year.");
        if (Integer.parseInt(toYear) < Integer.parseInt(fromYear)) {
            throw new Refused("The end year is before the start year.");
        }
        String id = request.param("education_id");
        Store.Education education = id == null || id.trim().isEmpty() ? null : findEducation(id);
        if (education != null && !user.educations.contains(education)) {
            throw new Refused("This education is not on your profile.");
        }
        if (education == null) {
            education = store.addEducation(user);
        }
        education.universityName = university;
        education.degreeName = degree;
        education.fieldOfStudy = orEmpty(request.param("field_of_study"));
        education.gradeOrPercentage = orEmpty(request.param("grade_or_percentage"));
        education.fromYear = fromYear;
        education.toYear = toYear;
        education.description = orEmpty(request.param("description"));
        return Reply.success("Your education has been saved.", null);
    }

    /** CompanySuggestionPOJO: the registered companies, for the experience form's company field. */
    private Reply companySuggestions(Request request) {
        JsonArray companies = new JsonArray();
        for (Store.Company company : store.companies) {
            JsonObject item = new JsonObject();
            item.addProperty("company_id", company.id);
            item.addProperty("company_industry_id", company.industryId);
            item.addProperty("company_size_id", company.companySizeId);
            item.addProperty("company_name", company.name);
            companies.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("companies", companies);
        return Reply.success("Companies", data);
    }

    /** JobSkillPOJO: every skill under "skills". */
    private Reply skillSuggestions(Request request) {
        JsonObject data = new JsonObject();
        data.add("skills", entries(indexes(Store.SKILLS), Store.SKILLS, true));
        return Reply.success("Skills", data);
    }

    /** LanguagePOJO: every language under "languages". */
    private Reply languageSuggestions(Request request) {
        JsonObject data = new JsonObject();
        data.add("languages", entries(indexes(Store.LANGUAGES), Store.LANGUAGES, false));
        return Reply.success("Languages", data);
    }

    /** Adds the skill or language whose id is sent under key to the profile. */
    private Reply addEntry(Request request, String key, List<String> catalog, boolean skill) throws Refused {
        Store.User user = network.member(request, "user_id");
        String id = request.required(key, skill ? "Please choose a skill." : "Please choose a language.");
        if (!indexes(catalog).contains(id)) {
            throw new Refused(skill ? "Unknown skill." : "Unknown language.");
        }
        List<String> ids = skill ? user.skills : user.languages;
        String title = catalog.get(Integer.parseInt(id) - 1);
        if (ids.contains(id)) {
            throw new Refused(title + " is already on your profile.");
        }
        ids.add(id);
        return Reply.success(title + " has been added to your profile.", null);
    }

    private Reply removeEntry(Request request, String key, boolean skill) throws Refused {
        Store.User user = network.member(request, "user_id");
        if (!(skill ? user.skills : user.languages).remove(request.param(key))) {
            throw new Refused(skill ? "This skill is not on your profile." : "This language is not on your profile.");
        }
        return Reply.success(skill ? "The skill has been removed." : "The language has been removed.", null);
    }

    /** "<job title> at <company>" of the experience marked as headline; "" when none is. */
    static String headline(Store.User user) {
        Store.Experience head = headlineExperience(user);
        return head == null ? "" : head.jobTitle + " at " + head.companyName;
    }

    private static Store.Experience headlineExperience(Store.User user) {
        for (Store.Experience experience : user.experiences) {
            if (experience.isHeadline.equals("y")) {
                return experience;
            }
        }
        return null;
    }

    /** ExperienceItems: "from" and "to" as "Mar 2019" ("Present" while current), job_tenure as "2 yrs 3 mos". */
    private JsonObject experienceItem(Store.Experience experience) {
        JsonObject item = new JsonObject();
        item.addProperty("experience_id", experience.id);
        item.addProperty("job_title", experience.jobTitle);
        item.addProperty("company_name", experience.companyName);
        item.addProperty("formatted_address", experience.location);
        item.addProperty("from", month(experience.fromMonth) + " " + experience.fromYear);
        boolean current = experience.isCurrent.equals("y");
        item.addProperty("to", current ? "Present" : month(experience.toMonth) + " " + experience.toYear);
        java.time.YearMonth now = java.time.YearMonth.now();
        int months = (current ? now.getYear() * 12 + now.getMonthValue()
                : Integer.parseInt(experience.toYear) * 12 + Integer.parseInt(experience.toMonth))
                - (Integer.parseInt(experience.fromYear) * 12 + Integer.parseInt(experience.fromMonth)) + 1;
        item.addProperty("job_tenure", (months / 12 > 0 ? months / 12 + " yrs " : "") + months % 12 + " mos");
        item.addProperty("company_id", experience.companyId);
        boolean registered = false;
        for (Store.Company company : store.companies) {
            registered |= company.id.equals(experience.companyId);
        }
        item.addProperty("company_type", registered ? "r" : "u");
        return item;
    }

    private static String month(String number) {
        return new DateFormatSymbols(Locale.US).getShortMonths()[Integer.parseInt(number) - 1];
    }

    /** SkillItems or LanguageItems of the catalog entries with these ids. */
    private static JsonArray entries(List<String> ids, List<String> catalog, boolean skill) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty(skill ? "skill_id" : "language_id", id);
            item.addProperty(skill ? "skills" : "language_title", catalog.get(Integer.parseInt(id) - 1));
            array.add(item);
        }
        return array;
    }

    private static List<String> indexes(List<String> catalog) {
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 1; i <= catalog.size(); i++) {
            ids.add(String.valueOf(i));
        }
        return ids;
    }

    private Store.Experience findExperience(String id) throws Refused {
        for (Store.User user : store.users) {
            for (Store.Experience experience : user.experiences) {
                if (experience.id.equals(id)) {
                    return experience;
                }
            }
        }
        throw new Refused("No such experience.");
    }

    private Store.Education findEducation(String id) throws Refused {
        for (Store.User user : store.users) {
            for (Store.Education education : user.educations) {
                if (education.id.equals(id)) {
                    return education;
                }
            }
        }
        throw new Refused("No such education.");
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
