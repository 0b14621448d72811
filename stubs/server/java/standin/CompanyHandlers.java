/*
 * Stand-in for the app's backend, which can't be had: company pages. Written from the app's callers
 * (CompanyActivity, CreateCompanyActivity, CompanyDetailPageActivity and its fragments) and the pojo classes their answers are mapped onto.
 */
package standin;

public class CompanyHandlers {
    private final StandInServer server;
    private final Store store;

    public CompanyHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
