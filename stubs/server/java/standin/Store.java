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
import java.util.List;
import java.util.Map;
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

    /** A job posting; its fields come with the jobs part. */
    public static class Job {
        public final String id;

        Job(String id) {
            this.id = id;
        }
    }

    /** A company page; its fields come with the companies part. */
    public static class Company {
        public final String id;

        Company(String id) {
            this.id = id;
        }
    }

    /** A group; its fields come with the groups part. */
    public static class Group {
        public final String id;

        Group(String id) {
            this.id = id;
        }
    }

    /** Site settings the app asks for at start (getSiteSettingData); a test may change them. */
    public volatile String appVersion = "7";
    public volatile String forcedUpdate = "n";

    public final List<User> users = new ArrayList<>();
    public final List<Job> jobs = new ArrayList<>();
    public final List<Company> companies = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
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
