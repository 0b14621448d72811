/*
 * Drives the ad hoc InMail purchase through its three screens under Robolectric against
 * standIn.server, whose store records each payment the app asks for. Each screen is built by hand
 * from the intent the previous one started. Every step that sends requests is followed by
 * StandIn.waitForRequests() before its results are checked. The shared helper buy runs the whole
 * path, from the InMail screen to following the payment page's single link. Two tests then check
 * the recorded invoice or the InMail screen, depending on the store's paymentServicePays. Two more
 * tests cover a purchase with no count and leaving the payment page from the toolbar.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;

/**
 * Robolectric runs the activities, toasts and WebViews on the JVM, so each screen is built and
 * driven without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHocInMailActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh standIn field from
     * this rule.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set only by buy and read afterwards by shown and the tests, so shown must not be called
     * before buy.
     */
    private AdHocInMailActivity inMails;

    /**
     * The view must be a TextView, or the cast fails.
     */
    private String shown(int id) {
        return ((TextView) inMails.findViewById(id)).getText().toString();
    }

    /** From the purchase prompt to the payment page for count InMails, whose one link the page's WebView then follows. */
    private WebPayForAdhocActivity buy(String count) throws Exception {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        inMails = Robolectric.buildActivity(AdHocInMailActivity.class).setup().get();
        // The purchase prompt is checked only after the requests the InMail screen sends on setup
        // have finished.
        StandIn.waitForRequests();
        assertEquals(View.VISIBLE, inMails.findViewById(R.id.cai_llPurchasePlan).getVisibility());
        inMails.findViewById(R.id.cai_btnPurchase).performClick();
        // Under Robolectric the click only records the started intent, and the next screen is
        // built from that intent by hand.
        Intent purchaseIntent = shadowOf(inMails).getNextStartedActivity();
        PurchaseAdhocActivity purchase = Robolectric.buildActivity(PurchaseAdhocActivity.class, purchaseIntent).setup().get();
        StandIn.waitForRequests();
        assertEquals("$1.50", ((EditText) purchase.findViewById(R.id.cap_unit_price)).getText().toString());
        ((EditText) purchase.findViewById(R.id.cap_no_of_inmails)).setText(count);
        // With a unit price of $1.50 and the count "4" that every caller passes, the total reads 4
        // × 1.50 = "$6.0", so another count would fail here.
        assertEquals("$6.0", ((EditText) purchase.findViewById(R.id.cap_total)).getText().toString());
        purchase.findViewById(R.id.cap_purchase_btn).performClick();
        // The purchase request must finish before the prompt is expected to be closing.
        StandIn.waitForRequests();
        assertTrue(purchase.isFinishing());

        Intent payIntent = shadowOf(purchase).getNextStartedActivity();
        WebPayForAdhocActivity pay = Robolectric.buildActivity(WebPayForAdhocActivity.class, payIntent).setup().get();
        WebView web = pay.findViewById(R.id.web_for_adhoc);
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView must have loaded exactly the URL handed over in the intent's "url" extra.
        assertEquals(payIntent.getStringExtra("url"), url);
        // The page is fetched directly over HTTP, since the test reads its link from the page's
        // HTML rather than from the WebView.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        // Only the first href is used, so the page is expected to carry its payment link first.
        assertTrue(link.find());
        // The href is joined to the server's base URL and its &amp; entities are turned back into
        // &. The result goes to the page's WebViewClient as if the user had followed the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, standIn.server.baseUrl() + link.group(1).replace("&amp;", "&"));
        StandIn.waitForRequests();
        // The payment page is expected to close once the followed link's requests are done.
        assertTrue(pay.isFinishing());
        return pay;
    }

    @Test
    public void buyingInMailsGoesToThePaymentPageWhichTakesNoPayment() throws Exception {
        buy("4");
        // The first recorded payment is the one this purchase made.
        Store.Payment invoice = standIn.server.store().payments.get(0);
        assertEquals(4, invoice.noOfInmails);
        // The invoice stores the price with two decimals as "6.00", while the total field showed
        // "$6.0".
        assertEquals("6.00", invoice.price);
        assertFalse(invoice.paid());
        // With no payment taken, the InMail screen still offers the purchase and keeps the InMail
        // details hidden.
        assertEquals(View.VISIBLE, inMails.findViewById(R.id.cai_llPurchasePlan).getVisibility());
        assertEquals(View.GONE, inMails.findViewById(R.id.cai_llInMailsDetails).getVisibility());
    }

    @Test
    public void aPaymentTheServiceTakesShowsTheBoughtInMails() throws Exception {
        // Set before buy, so the payment is taken when the link on the page is followed.
        standIn.server.store().paymentServicePays = true;
        buy("4");
        assertEquals(View.VISIBLE, inMails.findViewById(R.id.cai_llInMailsDetails).getVisibility());
        // 4 received and 0 used leave 4 outstanding, matching the three fields below.
        assertEquals("4", shown(R.id.cai_received_inmails));
        assertEquals("0", shown(R.id.cai_utilized_inmails));
        assertEquals("4", shown(R.id.cai_outstanding_inmails));
        assertEquals("30", shown(R.id.cai_remaining_days));
    }

    @Test
    public void noCountIsRefusedBeforeThePaymentPage() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        // Built without an intent, straight at the purchase prompt, with no count typed.
        PurchaseAdhocActivity purchase = Robolectric.buildActivity(PurchaseAdhocActivity.class).setup().get();
        StandIn.waitForRequests();
        purchase.findViewById(R.id.cap_purchase_btn).performClick();
        // The empty count is refused with a toast naming the enter_proper_value string.
        assertEquals(purchase.getString(R.string.enter_proper_value), ShadowToast.getTextOfLatestToast());
        // Neither a payment page is started nor a payment recorded.
        assertNull(shadowOf(purchase).getNextStartedActivity());
        assertTrue(standIn.server.store().payments.isEmpty());
    }

    @Test
    public void theToolbarsBackLeavesThePaymentPage() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        // The URL names no real invoice, since only leaving the page is tested here.
        Intent intent = new Intent().putExtra("url", standIn.server.baseUrl() + "paypal?invoice=none");
        WebPayForAdhocActivity pay = Robolectric.buildActivity(WebPayForAdhocActivity.class, intent).setup().get();
        Toolbar toolbar = pay.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, one of which is its navigation (back) button,
        // so any other ImageButton there would be clicked as well.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(pay.isFinishing());
    }
}
