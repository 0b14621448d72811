/*
 * Stand-in for the app's backend, which can't be had: start and sign-in. Written from the app's
 * callers (SplashActivity, SignupActivity, ResendEmailActivity, the sign-in screen) and the pojo
 * classes their answers are mapped onto (HomePojo, UpdateDataPojo, SigninPOJO, GeneralPOJO).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class AccountHandlers {
    private static final List<String> SOCIAL_TYPES = Arrays.asList("google", "facebook", "linkedin");

    private final StandInServer server;
    private final Store store;

    public AccountHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-home", "home_data", this::homeData);
        server.route("api_new-app_update", "getSiteSettingData", this::siteSettings);
        server.route("api_new-signin", "signup", this::signup);
        server.route("api_new-signin", "signin", this::signin);
        server.route("api_new-signin", "social", this::social);
        server.route("api_new-forgot-password", this::forgotPassword);
        server.route("api_new-resend_email", "resend_email", this::resendEmail);
        server.route("verify", this::verify);
        server.route("content/terms-and-conditions", this::terms);
    }

    /** HomePojo: the site's counts under "data". */
    private Reply homeData(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("userCount", store.verifiedUserCount());
        data.addProperty("jobCount", store.jobs.size());
        data.addProperty("compCount", store.companies.size());
        data.addProperty("groupCount", store.groups.size());
        return Reply.success("Site statistics", data);
    }

    /** UpdateDataPojo: its "status" is a JSON boolean. */
    private Reply siteSettings(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("app_version", store.appVersion);
        data.addProperty("forced_update", store.forcedUpdate);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", "Site settings");
        answer.add("data", data);
        return Reply.json(answer);
    }

    private Reply signup(Request request) throws Refused {
        String firstName = request.required("first_name", "Please enter your first name.");
        String lastName = request.required("last_name", "Please enter your last name.");
        String email = request.required("email", "Please enter your email address.");
        String password = request.required("password", "Please enter a password.");
        if (store.findUserByEmail(email) != null) {
            throw new Refused("An account with the email address " + email + " already exists.");
        }
        Store.User user = store.addUser(firstName, lastName, email);
        user.signupType = "email";
        user.setPassword(password);
        sendVerification(user);
        return Reply.success("Your account has been created. Please open the link in the email sent to "
                + user.email + " to verify it.", signinData(user));
    }

    private Reply signin(Request request) throws Refused {
        String email = request.required("email", "Please enter your email address.");
        String password = request.required("password", "Please enter your password.");
        Store.User user = store.findUserByEmail(email);
        if (user == null) {
            throw new Refused("No account is registered with the email address " + email + ".");
        }
        if (!user.checkPassword(password)) {
            throw new Refused("The password is not correct.");
        }
        if (!user.verified) {
            throw new Refused("Your account is not verified yet. Please open the link in the verification email.");
        }
        keepDevice(user, request);
        return Reply.success("You are signed in.", signinData(user));
    }

    /** Sign-in through a provider, which vouches for the email: finds or makes a verified user. */
    private Reply social(Request request) throws Refused {
        String type = request.required("type", "The sign-in type is missing.");
        if (!SOCIAL_TYPES.contains(type)) {
            throw new Refused("Unknown sign-in type: " + type);
        }
        String email = request.required("email", "The " + type + " account gave no email address.");
        Store.User user = store.findUserByEmail(email);
        if (user == null) {
            user = store.addUser(orEmpty(request.param("first_name")), orEmpty(request.param("last_name")), email);
            user.signupType = type;
        }
        user.verified = true;
        user.verifyToken = null;
        keepDevice(user, request);
        return Reply.success("You are signed in with " + type + ".", signinData(user));
    }

    /** Mails a new temporary password, which then works for sign-in. */
    private Reply forgotPassword(Request request) throws Refused {
        String email = request.required("forgot_password_email_address", "Please enter your email address.");
        Store.User user = store.findUserByEmail(email);
        if (user == null) {
            throw new Refused("No account is registered with the email address " + email + ".");
        }
        String password = Store.temporaryPassword();
        user.setPassword(password);
        server.send(new Mail(user.email, "Your new password",
                "Hello " + user.firstName + ",\n\nYour new temporary password is: " + password
                        + "\n\nPlease sign in with it and change it in your account settings.", null));
        return Reply.success("A new password has been sent to " + user.email + ".", null);
    }

    private Reply resendEmail(Request request) throws Refused {
        String email = request.required("resend_verification_email_address", "The email address is missing.");
        Store.User user = store.findUserByEmail(email);
        if (user == null) {
            throw new Refused("No account is registered with the email address " + email + ".");
        }
        if (user.verified) {
            throw new Refused("Your account is already verified. Please sign in.");
        }
        sendVerification(user);
        return Reply.success("A new verification email has been sent to " + user.email + ".", null);
    }

    /** GET verify?token=…: the link of the verification mail. */
    private Reply verify(Request request) {
        Store.User user = store.findUserByVerifyToken(request.param("token"));
        if (user == null) {
            return Reply.html(404, "Link not valid",
                    "This verification link is not valid or has already been used.");
        }
        user.verified = true;
        user.verifyToken = null;
        return Reply.html(200, "Email verified",
                "Thank you, " + user.firstName + ". Your email address " + user.email + " is verified.",
                "You can now sign in from the app.");
    }

    private Reply terms(Request request) {
        return Reply.html(200, "Terms and Conditions",
                "By creating an account you agree to these terms.",
                "1. Your account. You give your real name and an email address you own, keep your password"
                        + " to yourself, and are responsible for what is done with your account.",
                "2. Your content. You keep the rights to what you post. You allow us to show it to the"
                        + " members you share it with. Do not post what is unlawful, misleading or not yours to share.",
                "3. Other members. Treat other members with respect. Do not send unsolicited bulk messages,"
                        + " and do not collect members' data.",
                "4. Jobs, groups and company pages. Whoever posts a job or runs a group or company page is"
                        + " responsible for it and for answering the members who apply or join.",
                "5. Paid services. Membership plans, InMails and featured jobs are paid for in advance and"
                        + " run for the period shown when you buy them.",
                "6. Ending. You may close your account at any time. We may suspend accounts that break"
                        + " these terms.",
                "7. Changes. We may change these terms; we will tell you before the changes take effect.");
    }

    /** A new verification link, mailed to the user; earlier links stop working. */
    private void sendVerification(Store.User user) {
        user.verifyToken = Store.token();
        String link = server.baseUrl() + "verify?token=" + user.verifyToken;
        server.send(new Mail(user.email, "Please verify your email address",
                "Hello " + user.firstName + ",\n\nPlease open this link to verify your email address:\n"
                        + link + "\n", link));
    }

    private static void keepDevice(Store.User user, Request request) {
        user.deviceId = orEmpty(request.param("device id"));
        user.deviceType = orEmpty(request.param("device type"));
    }

    /** SigninPOJO.Data. */
    static JsonObject signinData(Store.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("u_id", user.id);
        data.addProperty("first_name", user.firstName);
        data.addProperty("last_name", user.lastName);
        data.addProperty("email", user.email);
        data.addProperty("user_image", user.image);
        return data;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
