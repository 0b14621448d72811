package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ResendEmailActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private ResendEmailActivity open() {
        // The email extra is the address the screen resends to, and the tests add a matching user
        // to the store before opening it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResendEmailActivity.class)
                .putExtra("email", "ann@example.org");
        return Robolectric.buildActivity(ResendEmailActivity.class, intent).setup().get();
    }

    @Test
    public void resendsTheVerificationMail() {
        standIn.server.store().addUser("Ann", "Lee", "ann@example.org");
        ResendEmailActivity screen = open();
        screen.findViewById(R.id.are_resend).performClick();
        StandIn.waitForRequests();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("verification email has been sent"));
        assertEquals("ann@example.org", standIn.server.outbox().get(0).to());
    }

    @Test
    public void verifiedAccountIsRefused() {
        Store.User user = standIn.server.store().addUser("Ann", "Lee", "ann@example.org");
        // The account is marked verified before the screen opens, so the refusal comes from the
        // server's answer.
        user.verified = true;
        ResendEmailActivity screen = open();
        screen.findViewById(R.id.are_resend).performClick();
        StandIn.waitForRequests();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already verified"));
        // An empty outbox shows no mail went out.
        assertTrue(standIn.server.outbox().isEmpty());
    }

    @Test
    public void goesToLogin() {
        ResendEmailActivity screen = open();
        screen.findViewById(R.id.are_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows the screen closes itself after starting LoginActivity.
        assertTrue(screen.isFinishing());
    }
}
