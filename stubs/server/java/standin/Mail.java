/*
 * Stand-in for the app's backend, which can't be had: a mail the stand-in "sent". The mail server
 * can't be had either, so mails are kept in StandInServer.outbox() instead of being delivered.
 */
package standin;

/**
 * One mail: whom it went to, its subject and text, and the link it carries (null when it carries
 * none, as the temporary-password mail).
 */
public record Mail(String to, String subject, String body, String link) {
}
