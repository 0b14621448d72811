/*
 * Stand-in for the app's backend, which can't be had: its in-memory store. Every answer of the
 * stand-in is computed from what is kept here. The server runs each handler while holding this
 * object's lock, and the finders below take the same lock, so a test may read it at any time.
 */
package standin;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A member: signed up by email (unverified until the mail's link is opened) or by a provider. */
    public static class User {
        public final String id;
        public String firstName;
        public String lastName;
        public String email;
        /** "email", or the provider of a social sign-in: "google", "facebook", "linkedin". */
        public String signupType;
        public boolean verified;
        /** The token of the verification link last mailed; null once verified. */
        public String verifyToken;
        /** The user's picture URL; "" when none. */
        public String image = "";
        public String deviceId = "";
        public String deviceType = "";
        /** The members this user follows (network part), by id. */
        public final Set<String> followingIds = new LinkedHashSet<>();
        /** Profile (profile part): the cover URL ("" when none), industry and location. */
        public String coverImgUrl = "";
        public String industry = "";
        public String location = "";
        public final List<Experience> experiences = new ArrayList<>();
        public final List<Education> educations = new ArrayList<>();
        /** Ids of entries of Store.SKILLS and Store.LANGUAGES on the profile. */
        public final List<String> skills = new ArrayList<>();
        public final List<String> languages = new ArrayList<>();
        /** The email-notification flags (settings part) by column name, "y" or "n"; "y" when not set. */
        public final Map<String, String> mailNotifications = new LinkedHashMap<>();
        private byte[] salt;
        private byte[] passwordHash;

        User(String id) {
            this.id = id;
        }

        public void setPassword(String password) {
            salt = new byte[16];
            RANDOM.nextBytes(salt);
            passwordHash = hash(password, salt);
        }

        /** False for an account that has no password (made by a social sign-in). */
        public boolean checkPassword(String password) {
            return passwordHash != null && password != null
                    && MessageDigest.isEqual(passwordHash, hash(password, salt));
        }

        private static byte[] hash(String password, byte[] salt) {
            try {
                PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
                return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A work experience on a profile (profile part); months are "1".."12", isCurrent/isHeadline "y" or "n". */
    public static class Experience {
        public final String id;
        public String jobTitle = "";
        public String companyId = "";
        public String companyName = "";
        public String companyIndustryId = "";
        public String companySizeId = "";
        public String jobLocationId = "";
        public String location = "";
        public String fromMonth = "";
        public String fromYear = "";
        public String toMonth = "";
        public String toYear = "";
        public String isCurrent = "n";
        public String isHeadline = "n";
        public String description = "";

        Experience(String id) {
            this.id = id;
        }
    }

    /** An education entry on a profile (profile part). */
    public static class Education {
        public final String id;
        public String universityName = "";
        public String degreeName = "";
        public String fieldOfStudy = "";
        public String gradeOrPercentage = "";
        public String fromYear = "";
        public String toYear = "";
        public String description = "";

        Education(String id) {
            this.id = id;
        }
    }

    /** The skills and languages a member can add to a profile; an entry's id is its index + 1. */
    public static final List<String> SKILLS = List.of("Accounting", "Android", "Customer Service", "Data Analysis",
            "Graphic Design", "Java", "Marketing", "Project Management", "Public Speaking", "Sales", "SQL", "Teamwork");
    public static final List<String> LANGUAGES = List.of("Arabic", "Chinese", "Dutch", "English", "French", "German",
            "Hindi", "Italian", "Japanese", "Portuguese", "Russian", "Spanish");

    /** A job posting (jobs part); applicants and savers by user id. Fields named after the app's JSON keys. */
    public static class Job {
        public final String id;
        public String posterId;
        public String companyId;
        public String title = "";
        public String jobCategoryId = "";
        /** The place, as the company location's title or the text the poster typed. */
        public String location = "";
        public String locationId = "";
        /** "f", "p", "c" or "t" (R.string.et_…); "" until the second step. */
        public String employmentType = "";
        public String relaventExperienceFrom = "0";
        public String relaventExperienceTo = "0";
        /** Rich text (HTML). */
        public String jobResponsibility = "";
        public String skillsAndExp = "";
        public java.time.LocalDate lastDateOfApplication = java.time.LocalDate.now().plusDays(30);
        /** "r": apply in the app (mails applyEmail); "u": apply at applyUrl. */
        public String applyFlag = "r";
        public String applyEmail = "";
        public String applyUrl = "";
        /** Set once a featured-job plan is paid for. */
        public boolean isFeatured;
        public final List<String> skillIds = new ArrayList<>();
        public final List<String> degreeIds = new ArrayList<>();
        public long created = System.currentTimeMillis();
        public final List<String> applicantIds = new ArrayList<>();
        public final Set<String> savedBy = new LinkedHashSet<>();

        Job(String id) {
            this.id = id;
        }
    }

    /** A company page (companies part); followers by user id. */
    public static class Company {
        public final String id;
        public String ownerId;
        public String name = "";
        public long created = System.currentTimeMillis();
        public final Set<String> followerIds = new LinkedHashSet<>();
        /** When each follower followed, by user id. */
        public final Map<String, Long> followedAt = new LinkedHashMap<>();
        public String ownerEmailAddress = "";
        /** 1-based positions in industries and companySizes. */
        public String industryId = "";
        public String companySizeId = "";
        public String companyDescription = "";
        public String websiteOfCompany = "";
        public String foundationYear = "0";
        /** Logo and banner URLs; "" when none. */
        public String companyLogo = "";
        public String companyBanner = "";
        /** Members who may manage the page besides the owner, by user id. */
        public final List<String> adminIds = new ArrayList<>();
        public final List<Location> locations = new ArrayList<>();

        Company(String id) {
            this.id = id;
        }

        public boolean isAdmin(String userId) {
            return ownerId.equals(userId) || adminIds.contains(userId);
        }

        /** The text of the headquarter location; "" when none. */
        public String headquarter() {
            for (Location location : locations) {
                if (location.headquarter.equals("y")) {
                    return location.locationText;
                }
            }
            return "";
        }
    }

    /** An office of a company (companies part); headquarter is "y" for one of them. */
    public static class Location {
        public final String locationId;
        public final String locationText;
        public String headquarter = "n";

        Location(String locationId, String locationText) {
            this.locationId = locationId;
            this.locationText = locationText;
        }
    }

    /**
     * A group (groups part); members (the owner, its admin, among them), pending join requests,
     * rejected requests and invitations by user id.
     */
    public static class Group {
        public final String id;
        public String ownerId;
        public String name = "";
        public String groupDescription = "";
        public String groupLogo = "";
        public String groupTypeId = "";
        public String groupIndustryId = "";
        /** "pr" (private) or "pu" (public). */
        public String privacy = "pu";
        /** "a" when anyone may join without the admin's approval; "" otherwise. */
        public String accessibility = "";
        public long created = System.currentTimeMillis();
        public final Set<String> memberIds = new LinkedHashSet<>();
        public final Set<String> requestIds = new LinkedHashSet<>();
        public final Set<String> rejectedIds = new LinkedHashSet<>();
        public final Set<String> invitedIds = new LinkedHashSet<>();

        Group(String id) {
            this.id = id;
        }

        /**
         * What userId may do about the group, as the app's join_leave_status: a member leaves, a
         * pending request is withdrawn, a rejected one is shown; an invited user, or anyone in a
         * group open to all, joins; anyone else asks the admin to join.
         */
        public String joinLeaveStatus(String userId) {
            if (memberIds.contains(userId)) {
                return "leave_group";
            }
            if (requestIds.contains(userId)) {
                return "withdraw_request";
            }
            if (rejectedIds.contains(userId)) {
                return "group_rejected";
            }
            return invitedIds.contains(userId) || "a".equals(accessibility) ? "join_group" : "ask_to_join";
        }
    }

    /** A connection between two members (network part): a request until the other accepts it. */
    public static class Connection {
        public final String id;
        public final String fromId;
        public final String toId;
        public boolean accepted;
        public long created = System.currentTimeMillis();

        Connection(String id, String fromId, String toId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
        }

        /** The other member of the connection, seen from userId. */
        public String other(String userId) {
            return fromId.equals(userId) ? toId : fromId;
        }
    }

    /** A post (feed part): an update or article in the feed, a group or on a company page. */
    public static class Post {
        public final String id;
        public final String authorId;
        /** Set when posted in a group or on a company page; null otherwise. */
        public String groupId;
        public String companyId;
        /** The post this one shares; null for an original post. */
        public String sharedPostId;
        /** The job this post shares (jobs part); null otherwise. */
        public String jobId;
        public String title = "";
        public String text = "";
        public String image = "";
        public String video = "";
        /** An article (title, rich text, cover image) rather than an update. */
        public boolean article;
        /** "p" (public) or "c" (connections only). */
        public String sharedWith = "p";
        public boolean draft;
        public long created = System.currentTimeMillis();
        public final Set<String> likedBy = new LinkedHashSet<>();
        /** When each member in likedBy liked the post. */
        public final Map<String, Long> likedAt = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();

        Post(String id, String authorId) {
            this.id = id;
            this.authorId = authorId;
        }
    }

    /** A comment on a post (feed part). */
    public static class Comment {
        public final String id;
        public final String userId;
        public String text;
        public long created = System.currentTimeMillis();

        Comment(String id, String userId, String text) {
            this.id = id;
            this.userId = userId;
            this.text = text;
        }
    }

    /** A notification (home part) of what fromId did that concerns toId; type is one of the app's cndtn… values. */
    public static class Notification {
        public final String id;
        public final String toId;
        public final String fromId;
        public final String type;
        public String postId;
        public String groupId;
        public String companyId;
        public String jobId;
        public boolean read;
        public long created = System.currentTimeMillis();

        Notification(String id, String toId, String fromId, String type) {
            this.id = id;
            this.toId = toId;
            this.fromId = fromId;
            this.type = type;
        }
    }

    /** A message or InMail (messages part). */
    public static class Message {
        public final String id;
        public final String fromId;
        public final String toId;
        public String subject = "";
        public String text = "";
        public boolean inMail;
        public boolean read;
        public long created = System.currentTimeMillis();
        /** The conversation of the two members: one id for every message between them. */
        public String conversationId;
        /** The members who deleted this message (or its conversation) from their side. */
        public final Set<String> deletedBy = new LinkedHashSet<>();

        Message(String id, String fromId, String toId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
        }
    }

    /** A membership plan on sale (plans part): its InMails run for days from the purchase. */
    public static class Plan {
        public final String id;
        public final String name;
        public final String description;
        public final String price;
        public final int noOfInmails;
        public final int days;

        Plan(String id, String name, String description, String price, int noOfInmails, int days) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.price = price;
            this.noOfInmails = noOfInmails;
            this.days = days;
        }
    }

    /** A price plan for making a job featured (plans part): planDuration weeks ("w") or months ("m"). */
    public static class FeaturedJobPlan {
        public final String planId;
        public final String price;
        public final String planDuration;
        public final String planDurationUnit;

        FeaturedJobPlan(String planId, String price, String planDuration, String planDurationUnit) {
            this.planId = planId;
            this.price = price;
            this.planDuration = planDuration;
            this.planDurationUnit = planDurationUnit;
        }
    }

    /**
     * An invoice of the payment service (plans part) for a membership plan, InMails or a featured
     * job; transactionId and paidOn are set once the payment service confirms it.
     */
    public static class Payment {
        public static final String MEMBERSHIP = "membership", INMAILS = "inmails", FEATURED_JOB = "featured_job";
        public final String invoiceId;
        public final String userId;
        public final String type;
        public String planId;
        public String jobId;
        public int noOfInmails;
        public String price;
        public String transactionId;
        public long paidOn;

        Payment(String invoiceId, String userId, String type) {
            this.invoiceId = invoiceId;
            this.userId = userId;
            this.type = type;
        }

        public boolean paid() {
            return transactionId != null;
        }
    }

    /** Site settings the app asks for at start (getSiteSettingData); a test may change them. */
    public volatile String appVersion = "7";
    public volatile String forcedUpdate = "n";

    /** The industries a company or group belongs to, and the company sizes; the id of each is its 1-based position. */
    public final List<String> industries = new ArrayList<>(List.of("Information Technology", "Finance",
            "Healthcare", "Education", "Manufacturing", "Retail", "Media"));
    public final List<String> companySizes = new ArrayList<>(List.of("1-10", "11-50", "51-200", "201-500",
            "501-1000", "1001-5000", "5000+"));

    /** Job categories and degrees (jobs part); the id of each is its 1-based position. */
    public final List<String> jobCategories = new ArrayList<>(List.of("Engineering", "Sales", "Marketing",
            "Finance", "Design", "Human Resources", "Operations", "Customer Support"));
    public final List<String> degrees = new ArrayList<>(List.of("High School", "Associate Degree",
            "Bachelor's Degree", "Master's Degree", "MBA", "Doctorate"));

    public final List<User> users = new ArrayList<>();
    public final List<Job> jobs = new ArrayList<>();
    public final List<Company> companies = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Connection> connections = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** The app's languages by language_id, as BaseActivity maps them ("1" en, "2" es, "3" zh). */
    public final Map<String, String> languages = new LinkedHashMap<>();
    {
        languages.put("1", "English");
        languages.put("2", "Español");
        languages.put("3", "中文");
    }
    /** Membership plans, featured-job price plans and the price of one InMail (plans part). */
    public final List<Plan> plans = new ArrayList<>(List.of(
            new Plan("1", "Basic", "Send InMails to members outside your network for a month.", "9.99", 5, 30),
            new Plan("2", "Business", "More InMails for three months, to reach recruiters and partners.", "24.99", 20, 90),
            new Plan("3", "Premium", "The most InMails for a year, for members who hire or sell.", "79.99", 100, 365)));
    public final List<FeaturedJobPlan> featuredJobPlans = new ArrayList<>(List.of(
            new FeaturedJobPlan("1", "5.00", "1", "w"), new FeaturedJobPlan("2", "15.00", "1", "m"),
            new FeaturedJobPlan("3", "40.00", "3", "m")));
    public volatile String inmailsUnitPrice = "1.50";
    public final List<Payment> payments = new ArrayList<>();
    /**
     * Whether the payment service takes payments. The service can't be had, so it answers unpaid;
     * nothing but a test sets this.
     */
    public volatile boolean paymentServicePays;
    /** Uploaded files by the name they are served under (uploads/<name>). */
    public final Map<String, Request.Upload> uploads = new LinkedHashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private int lastId;

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public synchronized User addUser(String firstName, String lastName, String email) {
        User user = new User(newId());
        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email.trim();
        users.add(user);
        return user;
    }

    /** The user with this email, compared without case or surrounding spaces; null if none. */
    public synchronized User findUserByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User user : users) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    public synchronized User findUserById(String id) {
        return first(users, user -> user.id.equals(id));
    }

    public synchronized User findUserByVerifyToken(String token) {
        if (token == null) {
            return null;
        }
        for (User user : users) {
            if (token.equals(user.verifyToken)) {
                return user;
            }
        }
        return null;
    }

    public synchronized int verifiedUserCount() {
        int count = 0;
        for (User user : users) {
            if (user.verified) {
                count++;
            }
        }
        return count;
    }

    public synchronized Job addJob(String posterId, String title) {
        Job job = new Job(newId());
        job.posterId = posterId;
        job.title = title;
        jobs.add(job);
        return job;
    }

    public synchronized Job findJob(String id) {
        return first(jobs, job -> job.id.equals(id));
    }

    public synchronized Company addCompany(String ownerId, String name) {
        Company company = new Company(newId());
        company.ownerId = ownerId;
        company.name = name;
        companies.add(company);
        return company;
    }

    public synchronized Company findCompany(String id) {
        return first(companies, company -> company.id.equals(id));
    }

    public synchronized Location addLocation(Company company, String text) {
        Location location = new Location(newId(), text);
        company.locations.add(location);
        return location;
    }

    public synchronized Group addGroup(String ownerId, String name) {
        Group group = new Group(newId());
        group.ownerId = ownerId;
        group.name = name;
        group.memberIds.add(ownerId);
        groups.add(group);
        return group;
    }

    public synchronized Group findGroup(String id) {
        return first(groups, group -> group.id.equals(id));
    }

    /** A connection request from fromId to toId, not accepted yet. */
    public synchronized Connection addConnection(String fromId, String toId) {
        Connection connection = new Connection(newId(), fromId, toId);
        connections.add(connection);
        return connection;
    }

    /** The connection between the two members, either way round, accepted or not; null if none. */
    public synchronized Connection findConnection(String userId, String otherId) {
        for (Connection connection : connections) {
            if (connection.fromId.equals(userId) && connection.toId.equals(otherId)
                    || connection.fromId.equals(otherId) && connection.toId.equals(userId)) {
                return connection;
            }
        }
        return null;
    }

    /** The ids of the members connected to userId (accepted connections). */
    public synchronized List<String> connectionIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (Connection connection : connections) {
            if (connection.accepted && (connection.fromId.equals(userId) || connection.toId.equals(userId))) {
                ids.add(connection.other(userId));
            }
        }
        return ids;
    }

    /** The members who follow userId. */
    public synchronized List<String> followerIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (User user : users) {
            if (user.followingIds.contains(userId)) {
                ids.add(user.id);
            }
        }
        return ids;
    }

    /** How many members both are connected to. */
    public synchronized int mutualConnectionCount(String userId, String otherId) {
        List<String> mine = connectionIds(userId);
        mine.retainAll(connectionIds(otherId));
        return mine.size();
    }

    public synchronized Experience addExperience(User user) {
        Experience experience = new Experience(newId());
        user.experiences.add(experience);
        return experience;
    }

    public synchronized Education addEducation(User user) {
        Education education = new Education(newId());
        user.educations.add(education);
        return education;
    }

    public synchronized Post addPost(String authorId, String text) {
        Post post = new Post(newId(), authorId);
        post.text = text;
        posts.add(post);
        return post;
    }

    public synchronized Post findPost(String id) {
        return first(posts, post -> post.id.equals(id));
    }

    /** The posts that share this one. */
    public synchronized int shareCount(Post post) {
        int count = 0;
        for (Post other : posts) {
            if (post.id.equals(other.sharedPostId)) {
                count++;
            }
        }
        return count;
    }

    /** The comment with this id and the post it is on; null if none. */
    public synchronized Post findPostOfComment(String commentId) {
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(commentId)) {
                    return post;
                }
            }
        }
        return null;
    }

    public synchronized Comment addComment(Post post, String userId, String text) {
        Comment comment = new Comment(newId(), userId, text);
        post.comments.add(comment);
        return comment;
    }

    /** Stores a notification for toId of what fromId did; none when one acts on one's own things. */
    public synchronized Notification notify(String toId, String fromId, String type) {
        Notification notification = new Notification(newId(), toId, fromId, type);
        if (!toId.equals(fromId)) {
            notifications.add(notification);
        }
        return notification;
    }

    /** A message from fromId to toId, in the conversation the two members have, or in a new one. */
    public synchronized Message addMessage(String fromId, String toId, String text) {
        Message message = new Message(newId(), fromId, toId);
        message.text = text;
        for (Message earlier : messages) {
            if (earlier.fromId.equals(fromId) && earlier.toId.equals(toId)
                    || earlier.fromId.equals(toId) && earlier.toId.equals(fromId)) {
                message.conversationId = earlier.conversationId;
            }
        }
        if (message.conversationId == null) {
            message.conversationId = newId();
        }
        messages.add(message);
        return message;
    }

    /** The messages of a conversation, oldest first. */
    public synchronized List<Message> conversation(String conversationId) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.conversationId.equals(conversationId)) {
                found.add(message);
            }
        }
        return found;
    }

    public synchronized Plan findPlan(String id) {
        return first(plans, plan -> plan.id.equals(id));
    }

    public synchronized FeaturedJobPlan findFeaturedJobPlan(String planId) {
        return first(featuredJobPlans, plan -> plan.planId.equals(planId));
    }

    public synchronized Payment addPayment(String userId, String type) {
        Payment payment = new Payment(token(), userId, type);
        payments.add(payment);
        return payment;
    }

    public synchronized Payment findPayment(String invoiceId) {
        return first(payments, payment -> payment.invoiceId.equals(invoiceId));
    }

    /** The first item of the list that matches; null if none. */
    private static <T> T first(List<T> list, Predicate<T> matches) {
        for (T item : list) {
            if (matches.test(item)) {
                return item;
            }
        }
        return null;
    }

    synchronized void send(Mail mail) {
        outbox.add(mail);
    }

    public synchronized List<Mail> outbox() {
        return new ArrayList<>(outbox);
    }

    /** A random token for links, as hex. */
    public static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A random password of letters and digits that are not mistaken for each other. */
    public static String temporaryPassword() {
        String alphabet = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            password.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return password.toString();
    }
}
