/*
 * Signs Ann in and opens FeedbackActivity. It checks that sending is refused while the message is
 * empty. Once the message is filled, the feedback is mailed to the site mailbox, the user is
 * thanked with a toast, and the screen closes.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Mail;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void feedbackReachesTheSiteMailboxOnceTheMessageIsFilled() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With the message empty, the click only sets the field's error.
        feedback.findViewById(R.id.cf_send).performClick();
        assertEquals(feedback.getString(R.string.str_field_cant_empty),
                ((TextInputLayout) feedback.findViewById(R.id.cf_input_layout_message)).getError().toString());

        ((EditText) feedback.findViewById(R.id.cf_message)).setText("Great app.");
        feedback.findViewById(R.id.cf_send).performClick();
        StandIn.waitForRequests();
        // Only one mail is expected, so the first in the server's outbox is the feedback.
        Mail mail = standIn.server.outbox().get(0);
        // The subject is built from the signed-in user's first and last name.
        assertEquals("Feedback from Ann Lee", mail.subject());
        assertTrue(mail.body().contains("Great app."));
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
