/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is saved as device_id
 * in the Prefs_ConnectIn preferences. Each data message becomes either a logout broadcast or a
 * system notification. createNotification copies a fixed set of data keys into trimmed strings,
 * using an empty string for any missing key. A status of "d" in any letter case sends the
 * logoutReceiver broadcast and shows nothing; any other message builds a notification whose tap
 * opens HomeActivity with every copied value as an extra, setting sound and lights on a channel or
 * on the notification depending on the Android version.
 */
package com.app.connectin.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {
    private final static String TAG = "MyAndroidFCMService";
    /**
     * Per-instance counter, logged and then incremented in onCreate.
     */
    int i = 0;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only the event is logged, not the token value.
        Log.d(TAG, "Refreshed token received");
        // apply() returns before the write reaches disk, so this callback does not block on
        // storage.
        SharedPreferences.Editor editor = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE).edit();
        editor.putString("device_id", token);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "FCM_SERVICE :: Notification Arrived");
        Log.e(TAG, "FCM_SERVICE :: Value of i " + i);
        i++;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Any exception while building the notification is logged and the message dropped, so one
        // bad payload does not crash the service.
        try {
            Log.e(TAG, "From : " + message.getFrom());
            Log.e(TAG, "Msg : " + message.getData().toString());
            createNotification(message);
        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived: Notification ERROR :: " + e.toString());
        }
    }

    private void createNotification(RemoteMessage message) {
        // Seconds since the epoch, used below as the PendingIntent request code.
        String currentTime = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        // Each field defaults to an empty string, so every extra below is non-null even when the
        // sender omits its key.
        String title = "";
        String notification_msg = "";
        String notification_type = "";
        String device_type = "";
        String job_id = "";
        String feed_id = "";
        String status = "";
        String company_id = "";
        String userId = "";
        String userImg = "";
        String time = "";
        String device_id = "";
        String count = "";
        String group_id = "";
        String action_by_user_id = "";

        // Each key is read twice, once for the null test and once for the value; values are
        // trimmed, so " 42 " becomes "42".
        if (message.getData().get("title") != null)
            title = message.getData().get("title").trim();
        if (message.getData().get("notification_msg") != null)
            notification_msg = message.getData().get("notification_msg").trim();
        if (message.getData().get("notification_type") != null)
            notification_type = message.getData().get("notification_type").trim();
        if (message.getData().get("device_type") != null)
            device_type = message.getData().get("device_type").trim();
        if (message.getData().get("job_id") != null)
            job_id = message.getData().get("job_id").trim();
        if (message.getData().get("feed_id") != null)
            feed_id = message.getData().get("feed_id").trim();
        if (message.getData().get("status") != null)
            status = message.getData().get("status").trim();
        if (message.getData().get("company_id") != null)
            company_id = message.getData().get("company_id").trim();
        if (message.getData().get("userId") != null)
            userId = message.getData().get("userId").trim();
        if (message.getData().get("userImg") != null)
            userImg = message.getData().get("userImg").trim();
        if (message.getData().get("time") != null)
            time = message.getData().get("time").trim();
        if (message.getData().get("device_id") != null)
            device_id = message.getData().get("device_id").trim();
        if (message.getData().get("count") != null)
            count = message.getData().get("count").trim();
        if (message.getData().get("group_id") != null)
            group_id = message.getData().get("group_id").trim();
        if (message.getData().get("action_by_user_id") != null)
            action_by_user_id = message.getData().get("action_by_user_id").trim();

        // Checks the raw data again rather than the status variable; the result is the same
        // because both are trimmed. Example: status " D " trims to "D", matches "d" ignoring case,
        // and only the broadcast is sent.
        if (message.getData().get("status") != null && message.getData().get("status").trim().equalsIgnoreCase("d")) {
            // An implicit broadcast with the action logoutReceiver; no notification is posted on
            // this path.
            sendBroadcast(new Intent("logoutReceiver"));
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            // Sent as the string "true", not a boolean, so it must be read as a String extra.
            intent.putExtra("notification_push", "true");
            intent.putExtra("notification_type", notification_type);
            intent.putExtra("device_type", device_type);
            intent.putExtra("job_id", job_id);
            intent.putExtra("feed_id", feed_id);
            intent.putExtra("status", status);
            intent.putExtra("company_id", company_id);
            intent.putExtra("userId", userId);
            intent.putExtra("userImg", userImg);
            intent.putExtra("time", time);
            intent.putExtra("device_id", device_id);
            intent.putExtra("count", count);
            intent.putExtra("group_id", group_id);
            intent.putExtra("action_by_user_id", action_by_user_id);
            intent.putExtra("title", title);
            intent.putExtra("notification_msg", notification_msg);
            // If HomeActivity is already in the task, the activities above it are finished and it
            // comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntents that differ only in extras count as the same one, so the time-based
            // request code keeps each message's extras apart; two messages in the same second
            // share a code. FLAG_ONE_SHOT lets the intent be sent once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(currentTime), intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;

            // From Android O, sound, lights and importance belong to the channel, so they are set
            // there rather than on the builder.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "connectin_01";
                String channelName = getString(R.string.channel_name);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationChannel.setSound(defaultSoundUri, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.enableLights(true);
                // Called for every message; with an existing id the system keeps the channel
                // already created instead of adding a second one.
                notificationManager.createNotificationChannel(notificationChannel);

                notification = new Notification.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_push)
                        .setContentTitle(title)
                        .setColor(218592)
                        .setContentText(notification_msg)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(notification_msg))
                        .setContentIntent(pendingIntent)
                        .setChannelId(channelId)
                        .build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below O, sound and lights are set on each notification; the light blinks 1000 ms
                // on and 1000 ms off.
                notification = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.notification_push)
                        .setContentTitle(title)
                        .setColor(218592)
                        .setContentText(notification_msg)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(notification_msg))
                        .setSound(defaultSoundUri)
                        .setLights(Color.BLUE, 1000, 1000)
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                // Same as the branch above minus setColor, which the platform offers only from API
                // 21.
                notification = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.notification_push)
                        .setContentTitle(title)
                        .setContentText(notification_msg)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(notification_msg))
                        .setSound(defaultSoundUri)
                        .setLights(Color.BLUE, 1000, 1000)
                        .setContentIntent(pendingIntent)
                        .build();
            }
            // The fixed id 0 makes each new notification replace the one still shown, so only the
            // latest message is visible.
            notificationManager.notify(0, notification);
        }
    }
}
