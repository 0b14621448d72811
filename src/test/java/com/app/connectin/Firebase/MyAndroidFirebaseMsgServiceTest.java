/*
 * Tests MyAndroidFirebaseMsgService by calling onMessageReceived directly with data built by push.
 * In the notification test, each push must show a notification whose content intent opens
 * HomeActivity, which forwards once to the screen the push names. tapNotification checks that and
 * returns the forwarded intent. A push with status "D" must clear the stored user, send the open
 * Home screen to LoginActivity and show no notification.
 */
package com.app.connectin.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.Activity.LoginActivity;
import com.app.connectin.StandIn;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMsgServiceTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Created once per test instance and shared by every push in that test.
     */
    private final MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();

    /**
     * Arguments alternate key and value as message data. Idling the main looper afterwards runs
     * any work the service posted.
     */
    private void push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the notification shown and runs the HomeActivity it opens; answers the screen Home opened. */
    private Intent tapNotification(String title) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both tests read notification id 0 and the second push is found there, so a new push
        // replaces the last one under the same id.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals(title, shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, open).setup();
        StandIn.waitForRequests();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        // After recreation Home must not forward again, so a notification opens its target only
        // once.
        home.recreate();
        StandIn.waitForRequests();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        return opened;
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensWhatItNamesOnItsTab() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        push("title", "New follower", "notification_msg", "Bob Ray follows your company.",
                "notification_type", "follow_company", "company_id", "12");
        Intent company = tapNotification("New follower");
        assertEquals(CompanyDetailPageActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("12", company.getStringExtra("c_id"));
        // The company target carries "c_id" and a "value" extra of 3; the group target below
        // carries "gid" and 1.
        assertEquals(3, company.getIntExtra("value", -1));

        push("title", "Join request", "notification_type", "group_request", "group_id", "8");
        Intent group = tapNotification("Join request");
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("8", group.getStringExtra("gid"));
        assertEquals(1, group.getIntExtra("value", -1));
    }

    @Test
    public void aPushForADeactivatedAccountLogsOutInsteadOfNotifying() {
        standIn.signIn("Ann", "Lee", "ann@example.org");
        // Home is opened first so there is a running screen for the logout to finish.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.waitForRequests();
        push("status", "D");

        // The userID stored in "Prefs_ConnectIn" must be gone after the deactivation push.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Prefs_ConnectIn", 0);
        assertNull(prefs.getString("userID", null));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is told about the deactivation through the "deactivated" extra as the string
        // "true".
        assertEquals("true", login.getStringExtra("deactivated"));
        assertTrue(home.isFinishing());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
