package com.app.connectin.Activity;

/**
 * Payment page for making a job featured, opened by EditJobActivity with the page address in the
 * "url" extra. Reaching a payment-summary address counts as paid: "refreshMyJobs" makes the job
 * lists reload.
 */
public class WebPayForEditJobActivity extends WebPayForAdhocActivity {

    @Override
    protected String paidBroadcast() {
        return "refreshMyJobs";
    }
}
