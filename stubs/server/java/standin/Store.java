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
        public final List<Location> locations = new ArrayList<>();

        Company(String id) {
            this.id = id;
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

    /** A group (groups part); members (the owner among them) by user id. */
    public static class Group {
        public final String id;
        public String ownerId;
        public String name = "";
        public long created = System.currentTimeMillis();
        public final Set<String> memberIds = new LinkedHashSet<>();

        Group(String id) {
            this.id = id;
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
        public boolean draft;
        public long created = System.currentTimeMillis();
        public final Set<String> likedBy = new LinkedHashSet<>();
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

        Message(String id, String fromId, String toId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
        }
    }

    /** Site settings the app asks for at start (getSiteSettingData); a test may change them. */
    public volatile String appVersion = "7";
    public volatile String forcedUpdate = "n";

    /** Job categories, skills and degrees (jobs part); the id of each is its 1-based position. */
    public final List<String> jobCategories = new ArrayList<>(List.of("Engineering", "Sales", "Marketing",
            "Finance", "Design", "Human Resources", "Operations", "Customer Support"));
    public final List<String> skills = new ArrayList<>(List.of("Java", "Android", "SQL", "Project Management",
            "Sales", "Accounting", "Graphic Design", "Recruiting", "Customer Service", "Python"));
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
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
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
        for (Job job : jobs) {
            if (job.id.equals(id)) {
                return job;
            }
        }
        return null;
    }

    public synchronized Company findCompany(String id) {
        for (Company company : companies) {
            if (company.id.equals(id)) {
                return company;
            }
        }
        return null;
    }

    public synchronized Location addLocation(Company company, String text) {
        Location location = new Location(newId(), text);
        company.locations.add(location);
        return location;
    }

    public synchronized Company addCompany(String ownerId, String name) {
        Company company = new Company(newId());
        company.ownerId = ownerId;
        company.name = name;
        companies.add(company);
        return company;
    }

    public synchronized Group addGroup(String ownerId, String name) {
        Group group = new Group(newId());
        group.ownerId = ownerId;
        group.name = name;
        group.memberIds.add(ownerId);
        groups.add(group);
        return group;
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

    public synchronized Post addPost(String authorId, String text) {
        Post post = new Post(newId(), authorId);
        post.text = text;
        posts.add(post);
        return post;
    }

    public synchronized Post findPost(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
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

    public synchronized Message addMessage(String fromId, String toId, String text) {
        Message message = new Message(newId(), fromId, toId);
        message.text = text;
        messages.add(message);
        return message;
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
