/*
 * Stand-in for the app's backend, which can't be had: membership plans, payment history and payments. Written from the app's callers
 * (MembershipPlansActivity, CurrentPlanActivity, PaymentHistoryActivity) and the pojo classes their answers are mapped onto.
 */
package standin;

public class PlanHandlers {
    private final StandInServer server;
    private final Store store;

    public PlanHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
    }
}
