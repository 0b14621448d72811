/*
 * Drives EmailNotificationSettingsActivity for a signed-in user. It checks four things: mail flags
 * load into checkboxes and are stored when toggled; password changes are checked on the form and
 * then by the server; a typed new password is stored trimmed; and picking a language stores it and
 * restarts Home in it. open waits for the screen's first requests so checkboxes hold loaded
 * values. changePassword and choose each wait after acting, so callers read results straight away.
 * The StaticPagesActivity check shows the chosen language also applies to screens built later.
 */
package com.app.connectin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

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

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class EmailNotificationSettingsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The signed-in user whose flags and password the screen changes; its password starts as
     * secret1, as the checkPassword asserts show.
     */
    private Store.User user;

    @Before
    public void signIn() {
        user = standIn.signIn("Ann", "Lee", "ann@example.org");
    }

    private EmailNotificationSettingsActivity open() {
        // The flags are loaded when the screen starts, so open waits before any checkbox is read.
        EmailNotificationSettingsActivity settings = Robolectric.buildActivity(EmailNotificationSettingsActivity.class).setup().get();
        StandIn.waitForRequests();
        return settings;
    }

    /**
     * Fills the three password fields, saves and waits, so callers can read toasts, field errors
     * or the stored password right after.
     */
    private void changePassword(EmailNotificationSettingsActivity settings, String current, String password, String confirm) {
        ((EditText) settings.findViewById(R.id.cp_current_pwd)).setText(current);
        ((EditText) settings.findViewById(R.id.cp_new_password)).setText(password);
        ((EditText) settings.findViewById(R.id.cp_confirm_password)).setText(confirm);
        settings.findViewById(R.id.cp_save_btn).performClick();
        StandIn.waitForRequests();
    }

    @Test
    public void flagsLoadAndAToggleIsStoredAndReloaded() {
        // One flag is turned off in the store before opening; follow_company is not set here and
        // still loads checked.
        user.mailNotifications.put("apply_job", "n");
        EmailNotificationSettingsActivity settings = open();
        assertFalse(((CheckBox) settings.findViewById(R.id.apply_job)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.follow_company)).isChecked());

        settings.findViewById(R.id.follow_company).performClick();
        StandIn.waitForRequests();
        assertEquals("n", user.mailNotifications.get("follow_company"));
        // A freshly opened screen reads back the stored "n", so the toggle reached the store
        // rather than only the checkbox.
        assertFalse(((CheckBox) open().findViewById(R.id.follow_company)).isChecked());
    }

    @Test
    public void changedPasswordIsTheOneSignInTakes() {
        EmailNotificationSettingsActivity settings = open();
        changePassword(settings, "secret1", "better2", "better2");
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // The new password is the stored one, and the old one no longer passes.
        assertTrue(user.checkPassword("better2"));
        assertFalse(user.checkPassword("secret1"));
    }

    @Test
    public void aNewPasswordTypedWithSpacesAroundIsStoredWithoutThem() {
        // Both new-password fields carry spaces on each side; the password stored is the trimmed
        // better2.
        changePassword(open(), "secret1", " better2 ", " better2 ");
        assertTrue(user.checkPassword("better2"));
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheServer() {
        EmailNotificationSettingsActivity settings = open();
        changePassword(settings, "wrong11", "better2", "better2");
        // The server's refusal appears as a toast, and the screen stays open.
        assertEquals("The current password is not correct.", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertTrue(user.checkPassword("secret1"));
    }

    @Test
    public void shortOrUnmatchedPasswordsAreCheckedBeforeSending() {
        EmailNotificationSettingsActivity settings = open();
        // One save reports two faults at once: the empty current password and the five-letter
        // "short", below the six characters the rule asks for.
        changePassword(settings, "", "short", "better3");
        assertEquals(settings.getString(R.string.current_pwd_cant_empty),
                ((TextInputLayout) settings.findViewById(R.id.cp_current_pwd_layout)).getError().toString());
        assertEquals(settings.getString(R.string.str_password_length_6_character),
                ((TextInputLayout) settings.findViewById(R.id.cp_new_password_layout)).getError().toString());
        // With valid lengths, only the mismatched confirmation is left to report, and secret1 is
        // still the stored password.
        changePassword(settings, "secret1", "better2", "better3");
        assertEquals(settings.getString(R.string.str_password_does_not_match),
                ((TextInputLayout) settings.findViewById(R.id.cp_confirm_password_layout)).getError().toString());
        assertTrue(user.checkPassword("secret1"));
    }

    /** Chooses the language at position in the settings' list and starts the Home screen it restarts. */
    private HomeActivity choose(EmailNotificationSettingsActivity settings, int position) {
        ((Spinner) settings.findViewById(R.id.language)).setSelection(position);
        StandIn.waitForRequests();
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Building Home from the intent the settings screen started is what shows the chosen
        // language on the restarted screen.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        StandIn.waitForRequests();
        return restarted;
    }

    @Test
    public void choosingALanguageStoresItAndRestartsHomeInIt() {
        EmailNotificationSettingsActivity settings = open();
        Spinner languages = settings.findViewById(R.id.language);
        // The list holds three languages and starts on English.
        assertEquals(3, languages.getCount());
        assertEquals("English", languages.getSelectedItem().toString());

        HomeActivity home = choose(settings, 1);
        // Position 1 is stored under language as "2", one above its index; position 0 later is
        // stored as "1".
        assertEquals("2", settings.getSharedPreferences("Prefs_ConnectIn", 0).getString("language", null));
        assertEquals("Buscar", ((EditText) home.findViewById(R.id.h_search)).getHint().toString());
        home.onBackPressed();
        assertEquals("Pulsa atrás de nuevo para salir", ShadowToast.getTextOfLatestToast());
        // A screen built after the choice also comes up in Spanish, so the language holds beyond
        // the restarted Home.
        Toolbar information = Robolectric.buildActivity(StaticPagesActivity.class).setup().get().findViewById(R.id.sp_toolbar);
        assertEquals("Información", information.getTitle().toString());

        // Switching back goes through a newly opened settings screen, since the first one is
        // already finishing.
        home = choose(open(), 0);
        assertEquals("1", settings.getSharedPreferences("Prefs_ConnectIn", 0).getString("language", null));
        assertEquals("Search", ((EditText) home.findViewById(R.id.h_search)).getHint().toString());
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
    }
}
