/*
 * Tests that the featured-job plan picked in EditJobActivity is the plan the payment page bills
 * for. Ticking the featured checkbox loads three plan rows. The plan helper scrolls each plan into
 * view before its RadioButton is read. The test fills in the rest of the form, submits, and checks
 * the started WebPayForEditJobActivity, the store's first payment and the page behind its "url"
 * extra. The payment is left unpaid and the job not featured.
 */
package com.app.connectin.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.EditJobActivity;
import com.app.connectin.Activity.WebPayForEditJobActivity;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

import jp.wasabeef.richeditor.RichEditor;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FeaturedJobAdapterTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The plans lie in two rows that scroll sideways. */
    private static RadioButton plan(RecyclerView plans, int position) {
        // Scrolling and then idling the main looper for 100 ms lets the RecyclerView bind the
        // holder. Without that, findViewHolderForAdapterPosition can return null for a plan off
        // screen.
        plans.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return plans.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cust_featured_job);
    }

    @Test
    public void theChosenPlanIsTheOneThePaymentPageAsksFor() throws Exception {
        Store.User me = standIn.signIn("Ann", "Lee", "ann@example.org");
        Store.Job job = standIn.server.store().addJob(me.id, "Tester");
        // The job gets a company and an apply address in the store before the screen loads it, so
        // the edit form starts with these filled.
        job.companyId = standIn.server.store().addCompany(me.id, "Acme").id;
        job.applyEmail = "jobs@acme.example.org";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditJobActivity.class).putExtra("job_id", job.id);
        EditJobActivity edit = Robolectric.buildActivity(EditJobActivity.class, intent).setup().get();
        StandIn.waitForRequests();

        edit.findViewById(R.id.cscj_featured_job_checkbox).performClick();
        StandIn.waitForRequests();
        RecyclerView plans = edit.findViewById(R.id.cscj_rc_featured_job);
        // Three plans, with the one at position 2 checked by default.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertTrue(plan(plans, 2).isChecked());
        assertEquals("1 week(s) for $5.00", plan(plans, 0).getText().toString());
        // Picking plan 0 must uncheck plan 2, so only one plan is checked at a time.
        plan(plans, 0).performClick();
        StandIn.waitForRequests();
        assertFalse(plan(plans, 2).isChecked());

        // The remaining fields are filled so that create goes through. The year and month views
        // are EditTexts despite their ids.
        edit.findViewById(R.id.cscj_radio_part_time).performClick();
        ((EditText) edit.findViewById(R.id.cscj_year_spinner)).setText("1.5");
        ((EditText) edit.findViewById(R.id.ccscj_month_spinner)).setText("3.0");
        ((RichEditor) edit.findViewById(R.id.editor)).setHtml("<p>Write tests</p>");
        ((RichEditor) edit.findViewById(R.id.js_editor)).setHtml("<p>Two years of Android</p>");
        edit.findViewById(R.id.cscj_create).performClick();
        StandIn.waitForRequests();

        Intent pay = shadowOf(edit).getNextStartedActivity();
        assertEquals(WebPayForEditJobActivity.class.getName(), pay.getComponent().getClassName());
        Store.Payment invoice = standIn.server.store().payments.get(0);
        // Position 0, labelled "1 week(s) for $5.00", must be billed as plan id "1" for this job.
        assertEquals("1", invoice.planId);
        assertEquals(job.id, invoice.jobId);
        // The page is fetched from the "url" extra. It lacks "payment-summary", the invoice is
        // unpaid and the job stays unfeatured, so submitting only starts payment.
        String page = new String(new URL(pay.getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertFalse(page.contains("payment-summary"));
        assertFalse(invoice.paid());
        assertFalse(job.isFeatured);
    }
}
