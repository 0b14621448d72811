/*
 * Checks PaymentHistoryActivity: whether its list or its no-data text shows, and how it pages
 * through a member's payments, including a page request that fails once. open builds the screen
 * and waits for its first requests.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private PaymentHistoryActivity open() {
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        StandIn.waitForRequests();
        return history;
    }

    @Test
    public void noPaymentsShowTheNoDataText() {
        Store.User user = standIn.signIn("Ann", "Lee", "ann@example.org");
        // This payment has only a price, with no transaction id, paid time or InMail count, and
        // the screen still shows no rows.
        standIn.server.store().addPayment(user.id, Store.Payment.INMAILS).price = "3.00";
        PaymentHistoryActivity history = open();
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_data_transaction).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.coph_rc).getVisibility());
    }

    /** Payments that the payment service (which a test stands in for) confirmed. */
    @Test
    public void theNextPageLoadsOnScrollingToTheEndAlsoAfterAFailedTry() {
        Store.User user = standIn.signIn("Ann", "Lee", "ann@example.org");
        for (int i = 0; i < 12; i++) {
            Store.Payment payment = standIn.server.store().addPayment(user.id, Store.Payment.INMAILS);
            payment.noOfInmails = 2;
            payment.price = "3.00";
            payment.transactionId = "TX" + i;
            payment.paidOn = System.currentTimeMillis();
        }
        RecyclerView rows = open().findViewById(R.id.coph_rc);
        // Twelve payments give a first page of ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        // With Ann gone from the store, the next page request fails with a sign-in toast. Putting
        // her back lets the next scroll load the last two, for 12 in all.
        standIn.server.store().users.remove(user);
        scrollToTheEnd(rows);
        assertEquals("Please sign in first.", ShadowToast.getTextOfLatestToast());
        standIn.server.store().users.add(user);
        scrollToTheEnd(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    private static void scrollToTheEnd(RecyclerView rows) {
        // Each round scrolls up and then back down, so a downward scroll reaches the end again
        // even when the list is already there, and then waits for the page request.
        for (int i = 0; i < 5; i++) {
            rows.scrollBy(0, -2000);
            rows.scrollBy(0, 2000);
            StandIn.waitForRequests();
        }
    }
}
