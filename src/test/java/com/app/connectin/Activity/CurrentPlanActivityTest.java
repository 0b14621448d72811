/*
 * Robolectric tests for the current-plan screen of a signed-in member. One test checks that a
 * member with no plan sees the purchase panel and that its button opens the plans list. The other
 * walks through a whole purchase: the plans screen, the second plan card, the payment web view,
 * and the payment-summary link from the served page. It then checks the plan details on the first
 * screen and the single row on a fresh payment-history screen. Every screen reads and writes the
 * server store held by the StandIn rule, and each step waits for requests before the next one
 * reads views.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.CardFragmentPagerAdapter;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CurrentPlanActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private CurrentPlanActivity current;

    @Before
    public void open() {
        // Signing in comes before the activity is built, so the requests it makes while starting
        // up already carry Ann's session.
        standIn.signIn("Ann", "Lee", "ann@example.org");
        current = Robolectric.buildActivity(CurrentPlanActivity.class).setup().get();
        // The loading requests have to finish before any test reads the panels, because their
        // replies decide which panel is visible.
        StandIn.waitForRequests();
    }

    /**
     * This throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewMemberIsAskedToBuyAPlan() {
        // The store has no plan for Ann, so only the purchase panel shows.
        assertEquals(View.VISIBLE, current.findViewById(R.id.cp_llPurchasePlan).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.cp_llPlanDetails).getVisibility());
        current.findViewById(R.id.cp_btnPurchase).performClick();
        // getNextStartedActivity returns the intent the click queued, so the target class is
        // checked without starting that screen.
        assertEquals(MembershipPlansActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    /** The payment service can't be had; the test stands in for one that takes the payment. */
    @Test
    public void aPaidPlanShowsAsTheCurrentPlanAndInThePaymentHistory() throws Exception {
        // The flag is set before the purchase begins, so every payment request in this flow sees
        // it.
        standIn.server.store().paymentServicePays = true;
        current.findViewById(R.id.cp_btnPurchase).performClick();
        // The plans screen is built from the queued intent, so it gets whatever extras the current
        // screen put on it.
        MembershipPlansActivity plans = Robolectric.buildActivity(MembershipPlansActivity.class,
                shadowOf(current).getNextStartedActivity()).setup().get();
        StandIn.waitForRequests();
        ViewPager pager = plans.findViewById(R.id.mp_viewpager);
        ((CardFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.cvmp_btnSelectPlan).performClick();
        StandIn.waitForRequests();
        // The select click queued the payment intent, and its "url" extra is the payment page that
        // is fetched below.
        Intent pay = shadowOf(plans).getNextStartedActivity();
        WebView web = Robolectric.buildActivity(WebPayForMembershipActivity.class, pay).setup().get()
                .findViewById(R.id.web_for_adhoc);
        String page = new String(new URL(pay.getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // (?s) lets .* cross newlines, and the greedy leading .* keeps the last payment-summary
        // link. For example, a page holding href="payment-summary?id=7" gives baseUrl() +
        // "payment-summary?id=7".
        String summary = standIn.server.baseUrl() + page.replaceAll("(?s).*href=\"(payment-summary[^\"]*)\".*", "$1");
        // Passing the summary URL to the client's onPageStarted acts as the web view reaching that
        // page, and the checks below depend on how the client handles it.
        shadowOf(web).getWebViewClient().onPageStarted(web, summary, null);
        StandIn.waitForRequests();

        // current is still the instance built in open(), so these checks read what that screen
        // shows after the payment flow, without rebuilding it.
        assertEquals(View.VISIBLE, current.findViewById(R.id.cp_llPlanDetails).getVisibility());
        assertEquals("Business", text(R.id.cp_name));
        assertEquals("20", text(R.id.cp_outstanding_inmails));
        assertEquals("90", text(R.id.cp_remaining_days));

        // A new history screen is built here so that it loads the history as it stands after the
        // payment.
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        StandIn.waitForRequests();
        RecyclerView rows = history.findViewById(R.id.coph_rc);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("$24.99", ((TextView) rows.getChildAt(0).findViewById(R.id.cph_tvAmount)).getText().toString());
    }
}
