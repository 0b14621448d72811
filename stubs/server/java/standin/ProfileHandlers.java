/*
 * Stand-in for the app's backend, which can't be had: a member's profile: photo, cover, experience, education, skills and languages. Written from the app's callers
 * (MyProfileActivity, DashboardActivity, ApplicantProfileActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

public class ProfileHandlers {
    private final StandInServer server;
    private final Store store;

    public ProfileHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
