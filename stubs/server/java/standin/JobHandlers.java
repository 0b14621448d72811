/*
 * Stand-in for the app's backend, which can't be had: jobs and applications. Written from the app's callers
 * (JobActivity, CreateJobActivity, JobDetailPageActivity, ViewApplicantsActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

public class JobHandlers {
    private final StandInServer server;
    private final Store store;

    public JobHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
