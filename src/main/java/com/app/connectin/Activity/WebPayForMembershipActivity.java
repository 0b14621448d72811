package com.app.connectin.Activity;

/**
 * Payment page for a membership plan, opened by CardFragment with the page address in the "url"
 * extra. Reaching a payment-summary address counts as paid: "refreshMembershipPlan" makes
 * CurrentPlanActivity reload the plan.
 */
public class WebPayForMembershipActivity extends WebPayForAdhocActivity {

    @Override
    protected String paidBroadcast() {
        return "refreshMembershipPlan";
    }
}
