package com.app.connectin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.Activity.PostDetailActivity;

public class HandleNotifications {
    private static final String TAG = "HandleNotifications";


    /**
     * Opens the screen that matches a notification type, comparing notification_name
     * case-insensitively against string resources. Only the first matching branch runs, and an
     * unrecognised type opens nothing. A null notification_name throws. Each branch reads only the
     * one id its screen needs.
     */
    public static void handleNotificationTypes(Context context, String notification_name, String deviceType, String jId, String post_id, String status, String companyId, String user_id, String userImg, String time, String deviceId, String count, String title, String gidGroup, String actionByUserId, String notificationMsg) {
//when the type of notification will be cndtnRequestJoinGroup, cndtnPostGroup or cndtnAddedGrroup.
        if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnRequestJoinGroup))
                || notification_name.equalsIgnoreCase(context.getString(R.string.cndtnPostGroup))
                || notification_name.equalsIgnoreCase(context.getString(R.string.cndtnAddedGrroup))) {
            Log.e(TAG, "handleNotificationTypes: 1 ");


            // The group screen gets its id from gidGroup.
            Intent intent = new Intent(context, GroupDetailActivity.class);

            intent.putExtra("gid", gidGroup);
            context.startActivity(intent);

//when the type of notification will be cndtnConnectionRequest or follow_user.
        } else if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnConnectionRequest))
                || notification_name.equalsIgnoreCase(context.getString(R.string.follow_user))) {

            Log.e(TAG, "handleNotificationTypes: 2 ");


            Intent intent = new Intent(context, ApplicantProfileActivity.class);

            intent.putExtra("user_id", user_id);
            context.startActivity(intent);

//when the type of notification will be cndtnFollowCompany or notify_when_new_company_post.
        } else if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnFollowCompany)) ||
                notification_name.equalsIgnoreCase(context.getString(R.string.notify_when_new_company_post))) {

            Log.e(TAG, "handleNotificationTypes: 3 ");


            // The extra "value" 3 opens the company page's third tab.
            Intent intent = new Intent(context, CompanyDetailPageActivity.class);
            intent.putExtra("value", 3);
            intent.putExtra("c_id", companyId);
            context.startActivity(intent);

//when the type of notification will be cndtnLikePost or cndtnCommentPost or cndtnSharePost.
        } else if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnLikePost)) ||
                notification_name.equalsIgnoreCase(context.getString(R.string.cndtnCommentPost))
                || notification_name.equalsIgnoreCase(context.getString(R.string.cndtnSharePost))) {

            Log.e(TAG, "handleNotificationTypes: 4 ");


            Intent intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra("post_id", post_id);
            context.startActivity(intent);

        } else if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnAppliedJob))) {
            Log.e(TAG, "handleNotificationTypes: 5 ");
// when user get cndtnAppliedJob Notification.
            Intent intent = new Intent(context, JobDetailPageActivity.class);
            // Here "value" is put as an int, unlike the String values on the company and group
            // screens, so the job screen must read it as an int. 1 marks an applied-job
            // notification and 5 marks a new job post.
            intent.putExtra("value", 1);
            intent.putExtra("j_id", jId);
            context.startActivity(intent);

        } else if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnNewJobPost))) {
            Log.e(TAG, "handleNotificationTypes: 6 ");

// when user get newJobPost Notification.
            Intent intent = new Intent(context, JobDetailPageActivity.class);
            intent.putExtra("value", 5);
            intent.putExtra("j_id", jId);
            context.startActivity(intent);


        } else if (notification_name.equalsIgnoreCase(context.getString(R.string.cndtnGroupJoin)) || notification_name.equalsIgnoreCase(context.getString(R.string.cndtnGroupRequest))) {

            Log.e(TAG, "handleNotificationTypes: 7 ");
// when user get cndtnGroupJoin or cndtnGroupRequest Notification.
            Intent intent = new Intent(context, GroupDetailActivity.class);
            // Unlike the first group branch, join and request notifications also pass "value" 1,
            // the join request tab.
            intent.putExtra("value", 1);
            intent.putExtra("gid", gidGroup);
            context.startActivity(intent);

        }


    }

}
