/*
 * Stand-in for the app's backend, which can't be had: settings, information pages, contact and feedback. Written from the app's callers
 * (EmailNotificationSettingsActivity, StaticPagesActivity, ContactUsActivity, FeedbackActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SettingsHandlers {
    /** The flags of AccountSettingsPOJO, which the app sends back as column_name. */
    private static final List<String> MAIL_NOTIFICATIONS = Arrays.asList("send_connection_request",
            "receive_invitation_group", "accept_connection", "accept_group", "apply_job", "follow_company");
    /** Where contact and feedback mails go. */
    static final String SITE_MAIL = "support@connectin.example";

    private final StandInServer server;
    private final Store store;

    public SettingsHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-home", "contact_us", this::contactUs);
        server.route("api_new-home", "feedback", this::feedback);
        server.route("api_new-home", "select_languages", this::languages);
        server.route("api_new-home", "cms", this::pages);
        server.route("api_new-account-settings", "mail_notification_settings", this::mailNotifications);
        server.route("api_new-account-settings", "mail_notification", this::setMailNotification);
        server.route("api_new-account-settings", "change_pwd", this::changePassword);
        server.route("content/privacy-policy", this::privacyPolicy);
    }

    private Reply contactUs(Request request) throws Refused {
        String name = request.required("c_first_name", "Please enter your first name.") + " "
                + request.required("c_last_name", "Please enter your last name.");
        String email = request.required("c_email_address", "Please enter your email address.");
        String subject = request.required("c_subject", "Please enter a subject.");
        String message = request.required("c_message", "Please enter your message.");
        server.send(new Mail(SITE_MAIL, subject, "From " + name + " <" + email + ">:\n\n" + message, null));
        return Reply.success("Thank you for contacting us, we will get back to you soon.", null);
    }

    private Reply feedback(Request request) throws Refused {
        String name = request.required("c_first_name", "Please enter your first name.") + " "
                + request.required("c_last_name", "Please enter your last name.");
        String email = request.required("c_email_address", "Please enter your email address.");
        String message = request.required("c_message", "Please enter your feedback.");
        server.send(new Mail(SITE_MAIL, "Feedback from " + name, "From " + name + " <" + email + ">:\n\n" + message, null));
        return Reply.success("Thank you for your feedback.", null);
    }

    /** LanguagePOJO: the app's languages under data.language. */
    private Reply languages(Request request) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> language : store.languages.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("language_id", language.getKey());
            item.addProperty("language_title", language.getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("language", list);
        return Reply.success("Languages", data);
    }

    /** StaticPagesPOJO: pages served at a URL ("u") or whose HTML comes along ("p"). */
    private Reply pages(Request request) {
        JsonArray pages = new JsonArray();
        pages.add(page("1", "Terms and Conditions", "u", server.termsUrl(), ""));
        pages.add(page("2", "Privacy Policy", "u", server.baseUrl() + "content/privacy-policy", ""));
        pages.add(page("3", "About Us", "p", "", "<h1>About Us</h1><p>A professional network: meet colleagues,"
                + " follow companies, join groups and find jobs.</p>"));
        JsonObject data = new JsonObject();
        data.add("pages", pages);
        return Reply.success("Information pages", data);
    }

    private static JsonObject page(String id, String title, String pageOrUrl, String url, String html) {
        JsonObject page = new JsonObject();
        page.addProperty("page_id", id);
        page.addProperty("pageTitle", title);
        page.addProperty("page_or_url", pageOrUrl);
        page.addProperty("page_url", url);
        page.addProperty("pageDesc", html);
        page.addProperty("isActive", "y");
        return page;
    }

    private Reply privacyPolicy(Request request) {
        return Reply.html(200, "Privacy Policy",
                "We keep what you enter in your profile and what you post, and show it to the members you share it with.",
                "Your email address is used to sign you in and to send the notifications you choose in your settings.",
                "We do not sell your data. You may close your account and have it removed at any time.");
    }

    /** AccountSettingsPOJO: the user's flags. */
    private Reply mailNotifications(Request request) throws Refused {
        Store.User user = user(request);
        JsonObject data = new JsonObject();
        for (String column : MAIL_NOTIFICATIONS) {
            data.addProperty(column, user.mailNotifications.getOrDefault(column, "y"));
        }
        return Reply.success("Email notification settings", data);
    }

    private Reply setMailNotification(Request request) throws Refused {
        Store.User user = user(request);
        String column = request.required("column_name", "The setting is missing.");
        String value = request.required("column_value", "The value is missing.");
        if (!MAIL_NOTIFICATIONS.contains(column) || !value.equals("y") && !value.equals("n")) {
            throw new Refused("Unknown setting: " + column + "=" + value);
        }
        user.mailNotifications.put(column, value);
        return Reply.success("Your email notification settings have been saved.", null);
    }

    /** The passwords as sent, spaces and all, as sign-in compares them. */
    private Reply changePassword(Request request) throws Refused {
        Store.User user = user(request);
        String password = request.param("password");
        if (!user.checkPassword(request.param("old_password"))) {
            throw new Refused("The current password is not correct.");
        }
        if (password == null || password.trim().length() < 6) {
            throw new Refused("The new password must have at least 6 characters.");
        }
        if (!password.equals(request.param("confirm_password"))) {
            throw new Refused("The new password and its confirmation do not match.");
        }
        user.setPassword(password);
        return Reply.success("Your password has been changed.", null);
    }

    private Store.User user(Request request) throws Refused {
        return member(store, request);
    }

    /** The member whose user_id the request carries; refused when there is none. */
    static Store.User member(Store store, Request request) throws Refused {
        Store.User user = store.findUserById(String.valueOf(request.param("user_id")));
        if (user == null) {
            throw new Refused("Please sign in first.");
        }
        return user;
    }
}
