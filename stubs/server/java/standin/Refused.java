/*
 * Stand-in for the app's backend, which can't be had: a refused request. A handler throws it; the
 * server answers {"status":"error","message":…}, whose message the app's ParseJSON shows.
 */
package standin;

public class Refused extends Exception {
    public Refused(String message) {
        super(message);
    }
}
