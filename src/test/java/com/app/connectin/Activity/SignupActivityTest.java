/*
 * Exercises the signup screen through its form, its links and its social sign-in buttons. fill()
 * types every field, taps signup and waits, so each test reads results only after that call. get()
 * fetches a URL over HTTP so a test can follow links that the screen or a mail points to. Results
 * are checked in three places: the next started activity, the toasts and field errors on the
 * screen, and the users and outbox in standIn.server's store.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Mail;
import standin.Store;
import standin.social.SocialSignIn;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Built when the test object is constructed, so each test method starts with one fresh screen.
     * The social test builds its own screen per provider instead.
     */
    private final SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();

    private void fill(String first, String last, String email, String password, boolean terms) {
        ((EditText) signup.findViewById(R.id.cs_fname)).setText(first);
        ((EditText) signup.findViewById(R.id.cs_lname)).setText(last);
        ((EditText) signup.findViewById(R.id.cs_email)).setText(email);
        ((EditText) signup.findViewById(R.id.cs_password)).setText(password);
        ((CheckBox) signup.findViewById(R.id.cs_tc)).setChecked(terms);
        // The click is what triggers validation and any request, and waitForRequests() follows so
        // the asserts see the outcome.
        signup.findViewById(R.id.cs_signup).performClick();
        StandIn.waitForRequests();
    }

    /**
     * Opening the link is a plain GET whose effect lands on the server, which is why fetching the
     * mailed link flips user.verified. The whole body is read as UTF-8.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void createsAnUnverifiedAccountWhoseMailedLinkVerifiesIt() throws Exception {
        // The spaces around " Ann " must be trimmed, because the stored firstName is expected to
        // be exactly "Ann".
        fill(" Ann ", "Lee", "ann@example.org", "secret1", true);
        Intent next = shadowOf(signup).getNextStartedActivity();
        assertEquals(ResendEmailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@example.org", next.getStringExtra("email"));
        Store.User user = standIn.server.store().findUserByEmail("ann@example.org");
        assertEquals("Ann", user.firstName);
        assertFalse(user.verified);

        // Takes the first mail in the outbox. Requesting its link must return a page containing
        // "verified" and set verified on the same User object that was looked up before.
        Mail mail = standIn.server.outbox().get(0);
        assertEquals("ann@example.org", mail.to());
        assertTrue(get(mail.link()).contains("verified"));
        assertTrue(user.verified);
    }

    @Test
    public void fieldsAreCheckedBeforeAnythingIsSent() {
        // An empty first name, a malformed email and the three-character password "abc" each set
        // an error on their own TextInputLayout. The seven-character "secret1" passes in the next
        // attempt.
        fill("", "Lee", "not-an-email", "abc", true);
        assertEquals(signup.getString(R.string.fname_cant_empty),
                ((TextInputLayout) signup.findViewById(R.id.cs_input_layout_fname)).getError().toString());
        assertEquals(signup.getString(R.string.str_invalid_email_address),
                ((TextInputLayout) signup.findViewById(R.id.cs_input_layout_email)).getError().toString());
        assertEquals(signup.getString(R.string.str_password_length_6_character),
                ((TextInputLayout) signup.findViewById(R.id.cs_input_layout_password)).getError().toString());

        // With valid fields but terms unchecked, only a toast appears. Across both attempts, no
        // user reaches the store.
        fill("Ann", "Lee", "ann@example.org", "secret1", false);
        assertEquals(signup.getString(R.string.terms), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.store().users.isEmpty());
    }

    @Test
    public void duplicateEmailIsRefused() {
        standIn.server.store().addUser("Ann", "Lee", "ann@example.org");
        // This email differs from the stored one only in letter case and is still refused. No next
        // screen starts and the user count stays at one.
        fill("Other", "Person", "ANN@example.org", "secret1", true);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already exists"));
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertEquals(1, standIn.server.store().users.size());
    }

    @Test
    public void termsOpenFromTheStandInAndLoginIsLinked() throws Exception {
        // The terms dialog's WebView must load the server's termsUrl(), and fetching that URL must
        // return a page containing the heading text.
        signup.findViewById(R.id.cs_terms).performClick();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        assertEquals(standIn.server.termsUrl(), shadowOf(page).getLastLoadedUrl());
        assertTrue(get(standIn.server.termsUrl()).contains("Terms and Conditions"));

        signup.findViewById(R.id.cs_signin_link).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialSignInWithEachProviderOpensHome() {
        // buttons and providers are parallel arrays. Index i pairs a button with the name expected
        // both as signupType in the store and as the "type" preference.
        int[] buttons = {R.id.cs_google_signin, R.id.cs_facebook_signin, R.id.cs_linkedin_signin};
        String[] providers = {"google", "facebook", "linkedin"};
        for (int i = 0; i < buttons.length; i++) {
            SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
            screen.findViewById(buttons[i]).performClick();
            Intent signIn = shadowOf(screen).getNextStartedActivity();
            assertEquals(SocialSignIn.class.getName(), signIn.getComponent().getClassName());
            // Hands the screen a RESULT_OK carrying an email and names, as the started
            // SocialSignIn activity would return. The screen then registers the user and opens
            // HomeActivity.
            shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                    .putExtra(SocialSignIn.EXTRA_EMAIL, providers[i] + "@example.org")
                    .putExtra(SocialSignIn.EXTRA_FIRST_NAME, "Cy").putExtra(SocialSignIn.EXTRA_LAST_NAME, "Ng"));
            StandIn.waitForRequests();
            assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            Store.User user = standIn.server.store().findUserByEmail(providers[i] + "@example.org");
            assertEquals(providers[i], user.signupType);
            // This is the same "Prefs_ConnectIn" file that the splash tests seed before launch.
            assertEquals(providers[i], screen.getSharedPreferences("Prefs_ConnectIn", 0).getString("type", null));
        }
    }
}
