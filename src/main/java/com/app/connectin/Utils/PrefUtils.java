/*
 * Gathers the string constants for the app's shared preferences. MY_PREFS names the file, and the
 * rest name keys for user details, language and notification data. BaseActivity and MyApplication
 * open the file by this name, and BaseActivity reads PREFS_LANGUAGE.
 */
package com.app.connectin.Utils;

//This class used for assign keys name for GET/SubmitData
//from Share preference and used in whole project for easily ovserver and handle.
public class PrefUtils {
    /**
     * Opened with MODE_PRIVATE; renaming it would point readers at a new, empty file and lose
     * saved values.
     */
    public static final String MY_PREFS = "Prefs_ConnectIn";
    /**
     * Keys are case-sensitive, so "userID" here and "userId" in USER_ID name two different
     * entries.
     */
    public static final String PREFS_USERID = "userID";
    public static final String PREFS_EMAIL = "email";
    public static final String PREFS_PASSWORD = "password";
    public static final String PREFS_TYPE = "type";
    public static final String PREFS_FNAME = "Fname";
    public static final String PREFS_LNAME = "Lname";
    public static final String PREFS_PIC = "Pic";
    public static final String PREFS_BANNER_PIC = "bannerPic";
    /**
     * BaseActivity expects "1", "2" or "3" here and treats anything else as English.
     */
    public static final String PREFS_LANGUAGE = "language";
    public static final String ACTION_BY_USER = "action_by_user_id";
    public static final String GROUP_ID = "group_id";
    public static final String COMPANY_ID = "company_id";
    public static final String FEED_ID = "feed_id";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String JOB_ID = "job_id";
    public static final String COUNT = "count";
    public static final String USER_ID = "userId";
    public static final String STATUS = "status";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_IMAGE = "userImg";
    public static final String DEVICE_TYPE="device_type";

    //For Local Notification message
    public static final String TITLE = "title";
    public static final String NOTIFICATION_MESSAGE = "notification_msg";
    public static final String TIME = "time";
}
