/*
 * Tests MembershipPlansActivity, which shows each plan as a card fragment in a ViewPager with a
 * row of dots marking the current card. A user signs in and the screen is opened before every
 * test. The last test follows a plan into WebPayForMembershipActivity, fetches the payment page
 * straight from the server, and cancels through the web view's client.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MembershipPlansActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private MembershipPlansActivity plans;

    @Before
    public void open() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        plans = Robolectric.buildActivity(MembershipPlansActivity.class).setup().get();
        StandIn.waitForRequests();
    }

    /**
     * Reads a view inside the fragment that the adapter's getItem returns, so that fragment must
     * already have its view created.
     */
    private TextView card(int position, int id) {
        ViewPager pager = plans.findViewById(R.id.mp_viewpager);
        return ((CardFragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(id);
    }

    /**
     * Gives the drawable resource that the dot at position was created from, which tells a
     * selected dot from an unselected one.
     */
    private int dot(int position) {
        LinearLayout dots = plans.findViewById(R.id.mp_dots);
        return shadowOf(((ImageView) dots.getChildAt(position)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void plansShowAsCardsAndSwipingMovesTheDot() {
        ViewPager pager = plans.findViewById(R.id.mp_viewpager);
        // There are three plans. The second card is Business with 20 in-mails at $24.99, and the
        // first dot starts selected.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Business", card(1, R.id.cvmp_name).getText().toString());
        assertEquals("20", card(1, R.id.cvmp_inMails).getText().toString());
        assertEquals("$24.99", card(1, R.id.cvmp_price).getText().toString());
        assertEquals(R.drawable.selecteditem_dot, dot(0));

        // Moving to card 2 moves the selected dot from 0 to 2.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.nonselecteditem_dot, dot(0));
        assertEquals(R.drawable.selecteditem_dot, dot(2));
    }

    @Test
    public void aPlanWhosePaymentPageFailsAfterTheScreenIsRecreatedLeavesItStanding() {
        // Every pre_paypal request now throws. A second screen is built here so that the one the
        // test clicks and recreates is this controller's.
        standIn.server.route("api_new-membership-plans", "pre_paypal", request -> {
            throw new IllegalStateException("The payment service is down");
        });
        ActivityController<MembershipPlansActivity> controller = Robolectric.buildActivity(MembershipPlansActivity.class).setup();
        StandIn.waitForRequests();
        plans = controller.get();
        // The stand-in answers nothing while its store is held, so the plan's request is still
        // waiting when the screen is recreated.
        synchronized (standIn.server.store()) {
            card(0, R.id.cvmp_btnSelectPlan).performClick();
            controller.recreate();
        }
        // Once the lock is released, the failure answers a request made by the screen that was
        // destroyed, and the recreated screen must still show its cards.
        StandIn.waitForRequests();
        plans = controller.get();
        assertEquals("Business", card(1, R.id.cvmp_name).getText().toString());
    }

    @Test
    public void buyingOpensThePaymentPageWhichTakesNoPayment() throws Exception {
        // Choosing the first plan starts the payment screen with a url and finishes the plans
        // screen.
        card(0, R.id.cvmp_btnSelectPlan).performClick();
        StandIn.waitForRequests();
        Intent pay = shadowOf(plans).getNextStartedActivity();
        assertEquals(WebPayForMembershipActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(plans.isFinishing());
        String url = pay.getStringExtra("url");
        WebPayForMembershipActivity payment = Robolectric.buildActivity(WebPayForMembershipActivity.class, pay).setup().get();
        WebView web = payment.findViewById(R.id.web_for_adhoc);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The page fetched from that URL lacks payment-summary, and the first invoice holds the
        // first plan's 9.99, not yet paid.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertFalse(page.contains("payment-summary"));
        Store.Payment invoice = standIn.server.store().payments.get(0);
        assertEquals("9.99", invoice.price);
        assertFalse(invoice.paid());

        // Handing the client a transaction_cancelled URL for the invoice closes the payment screen
        // without starting another.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, standIn.server.baseUrl()
                + "transaction_cancelled?invoice=" + invoice.invoiceId);
        assertTrue(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }
}
