/*
 * Drives LoginActivity's form against the StandIn server: fill the email and password fields,
 * click login, wait, then check the started activity, the saved preferences or the error shown.
 * Server refusals reach the user in a dialog, while empty fields are flagged on the form with no
 * dialog. The last tests cover the forgot password dialog, whose mail lands in the server's
 * outbox, and the links to signup and resending the mail.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.connectin.R;
import com.app.connectin.StandIn;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Built when JUnit constructs the test instance, which is before the rule is applied.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * The password is secret1 in every test, and verified decides whether the server lets the user
     * in.
     */
    private Store.User user(boolean verified) {
        Store.User user = standIn.server.store().addUser("Ann", "Lee", "ann@example.org");
        user.setPassword("secret1");
        user.verified = verified;
        return user;
    }

    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.al_email)).setText(email);
        ((EditText) login.findViewById(R.id.al_password)).setText(password);
        login.findViewById(R.id.al_login).performClick();
        StandIn.waitForRequests();
    }

    /**
     * Reads the message from the latest dialog, which is where the server's refusal is shown.
     */
    private String loginError() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.login_error)).getText().toString();
    }

    @Test
    public void signInStoresWhatTheAutoLoginReadsAndOpensHome() {
        Store.User user = user(true);
        signIn("ann@example.org", "secret1");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The prefs file Prefs_ConnectIn, opened in private mode 0, keeps the user's id, the login
        // type email, the password as typed and the first name.
        SharedPreferences prefs = login.getSharedPreferences("Prefs_ConnectIn", 0);
        assertEquals(user.id, prefs.getString("userID", null));
        assertEquals("email", prefs.getString("type", null));
        assertEquals("secret1", prefs.getString("password", null));
        assertEquals("Ann", prefs.getString("Fname", null));
    }

    @Test
    public void wrongPasswordAndUnverifiedAccountAreRefusedWithTheServersMessage() {
        // The unverified account is refused first. The wrong password is then tried with the same
        // address, and neither attempt starts another screen.
        user(false);
        signIn("ann@example.org", "secret1");
        assertTrue(loginError().contains("not verified"));
        signIn("ann@example.org", "wrong1");
        assertEquals("The password is not correct.", loginError());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyOrInvalidFieldsAreCheckedBeforeSending() {
        // Each empty field sets the error on its TextInputLayout, and no dialog is ever shown.
        signIn("", "secret1");
        assertEquals(login.getString(R.string.email_cant_empty),
                ((TextInputLayout) login.findViewById(R.id.al_input_layout_email)).getError().toString());
        signIn("ann@example.org", "");
        assertEquals(login.getString(R.string.pwd_cant_empty),
                ((TextInputLayout) login.findViewById(R.id.al_input_layout_password)).getError().toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void forgotPasswordMailsANewPassword() {
        user(true);
        ((EditText) login.findViewById(R.id.al_email)).setText("ann@example.org");
        login.findViewById(R.id.al_forgot_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ann@example.org", ((EditText) dialog.findViewById(R.id.dfp_email)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the dialog's click runs before the
        // request is waited on. The toast then mentions the new password, and the mail goes to the
        // user's address.
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitForRequests();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("new password"));
        assertEquals("ann@example.org", standIn.server.outbox().get(0).to());
    }

    @Test
    public void linksToSignupAndResendingTheMail() {
        // The email typed on the form is passed under email to ResendEmailActivity.
        login.findViewById(R.id.al_signup_link).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        ((EditText) login.findViewById(R.id.al_email)).setText("ann@example.org");
        login.findViewById(R.id.al_resend_email).performClick();
        Intent resend = shadowOf(login).getNextStartedActivity();
        assertEquals(ResendEmailActivity.class.getName(), resend.getComponent().getClassName());
        assertEquals("ann@example.org", resend.getStringExtra("email"));
    }
}
