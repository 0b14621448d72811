/*
 * Checks ContactUsActivity's send button with Ann signed in. A valid form is mailed to the StandIn
 * server's outbox and closes the screen. Invalid fields get errors on their input layouts, and no
 * mail is sent.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Mail;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private ContactUsActivity contact;

    @Before
    public void open() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    private void send(String subject, String message) {
        ((EditText) contact.findViewById(R.id.cu_subject)).setText(subject);
        ((EditText) contact.findViewById(R.id.cu_message)).setText(message);
        contact.findViewById(R.id.cu_send).performClick();
        StandIn.waitForRequests();
    }

    /**
     * Returns the layout's error text, or null when the layout has no error set, so a field that
     * passed can be asserted as null.
     */
    private String error(int layout) {
        CharSequence error = ((TextInputLayout) contact.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void messageFromThePrefilledFormReachesTheSiteMailbox() {
        // The email field already holds the signed-in user's address before the test types
        // anything.
        assertEquals("ann@example.org", ((EditText) contact.findViewById(R.id.cu_email)).getText().toString());
        send("Billing", "Please send me an invoice.");
        Mail mail = standIn.server.outbox().get(0);
        assertEquals("Billing", mail.subject());
        assertTrue(mail.body().contains("Ann Lee <ann@example.org>") && mail.body().contains("Please send me an invoice."));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void emptyFieldsAndABadEmailAreCheckedBeforeSending() {
        ((EditText) contact.findViewById(R.id.cu_email)).setText("ann.example.org");
        send("", "Hello");
        // One click flags both the empty subject and the email without an @ sign, so every bad
        // field is reported at once rather than only the first.
        assertEquals(contact.getString(R.string.str_field_cant_empty), error(R.id.cu_input_layout_subject));
        assertEquals(contact.getString(R.string.str_invalid_email_address), error(R.id.cu_input_layout_email));
        ((EditText) contact.findViewById(R.id.cu_fname)).setText("Ann2");
        send("Billing", "Hello");
        // A digit in the first name makes it invalid, even though subject and message are now
        // filled.
        assertEquals(contact.getString(R.string.str_invalid_name), error(R.id.cu_input_layout_fname));
        assertTrue(standIn.server.outbox().isEmpty());
        assertFalse(contact.isFinishing());
    }
}
