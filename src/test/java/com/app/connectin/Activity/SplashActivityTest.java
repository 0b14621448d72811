/*
 * Checks what the splash screen does on launch. It shows counts from the server, offers login and
 * signup, asks for an update when the server demands one, and signs a saved user in without any
 * input. Each test seeds standIn.server's store and the "Prefs_ConnectIn" preferences first, then
 * calls start(), which builds the activity and waits for its requests. The order is always seed,
 * start, assert. verifiedUser() gives a user with a password set and the verified flag on, which
 * email sign-in needs.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.connectin.Firebase.MyAndroidFirebaseMsgService;
import com.app.connectin.R;
import com.app.connectin.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Uses the keys userID, type, email, password, Fname and Lname, which the screen reads to
     * decide on automatic sign-in.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.waitForRequests();
        return splash;
    }

    private Store.User verifiedUser() {
        Store.User user = standIn.server.store().addUser("Ann", "Lee", "ann@example.org");
        user.setPassword("secret1");
        user.verified = true;
        return user;
    }

    @Test
    public void showsSiteStatisticsAndOpensLoginAndSignup() {
        // There are two users, but txtUser must show "1", so only the verified one is counted. No
        // groups exist, hence "0".
        verifiedUser();
        standIn.server.store().addUser("Bob", "Unverified", "bob@example.org");
        SplashActivity splash = start();
        assertEquals("1", ((TextView) splash.findViewById(R.id.txtUser)).getText().toString());
        assertEquals("0", ((TextView) splash.findViewById(R.id.txtGroup)).getText().toString());

        splash.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A fresh screen is built so that the signup tap is checked separately from the login tap.
        splash = start();
        splash.findViewById(R.id.txtSignUp).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerForcedVersionOnTheServerAsksForAnUpdate() {
        // Per the test name, version "8" counts as newer than the installed app. With forcedUpdate
        // set to "y", the update dialog shows right after start().
        standIn.server.store().appVersion = "8";
        standIn.server.store().forcedUpdate = "y";
        SplashActivity splash = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.msg_old_versio_need_to_update),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the button click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens a view URL ending in the app's package id and finishes the
        // splash.
        assertTrue(store.getDataString().endsWith("id=com.app.connectin"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedEmailUserSignsInByItselfWithThePushToken() {
        Store.User user = verifiedUser();
        // The push token the messaging service receives is what the sign-in registers.
        Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get().onNewToken("token-1");
        // Type "email" plus a stored email and password make the splash sign in on its own. The
        // token from onNewToken must arrive on the server as user.deviceId, with deviceType
        // "android".
        prefs.edit().putString("userID", user.id).putString("type", "email")
                .putString("email", "ann@example.org").putString("password", "secret1")
                .putString("Fname", "Ann").putString("Lname", "Lee").apply();
        SplashActivity splash = start();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("token-1", user.deviceId);
        assertEquals("android", user.deviceType);

        // Home is built from the very intent the splash started, and it must open on the first
        // tab.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        StandIn.waitForRequests();
        com.google.android.material.tabs.TabLayout tabs = homeActivity.findViewById(R.id.tabs);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void refusedAutoLoginShowsTheServersMessage() {
        Store.User user = verifiedUser();
        // The stored password "changed" does not match "secret1", so the server refuses. Its
        // message appears verbatim in the dialog, and OK leads to LoginActivity.
        prefs.edit().putString("userID", user.id).putString("type", "email")
                .putString("email", "ann@example.org").putString("password", "changed").apply();
        SplashActivity splash = start();
        assertEquals("The password is not correct.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.login_error)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSocialUserSignsInByItself() {
        // No user is added to the store here, so the social sign-in must create one by email. The
        // saved userID must afterwards equal the id the store gave that user.
        prefs.edit().putString("userID", "7").putString("type", "google").putString("email", "cy@example.org")
                .putString("Fname", "Cy").putString("Lname", "Ng").apply();
        SplashActivity splash = start();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Store.User user = standIn.server.store().findUserByEmail("cy@example.org");
        assertEquals("google", user.signupType);
        assertEquals(user.id, prefs.getString("userID", null));
    }
}
