/*
 * Application class that sets up process-wide state when the app starts. onCreate stores the
 * singleton, opens the shared preferences file named in PrefUtils, and installs ViewPump with a
 * Calligraphy default font. That font takes effect through contexts wrapped in LocaleManager.
 * setConnectivityListener points ConnectionCheck's static listener at a caller and, on API 24 and
 * above, registers one connectivity receiver. Static feed fields hold values for the process
 * lifetime.
 */
package com.app.connectin.Utils;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;

import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

public class MyApplication extends Application {

    private final static String TAG = MyApplication.class.getSimpleName();

    /**
     * Asset path used as the default font for all views inflated through ViewPump-wrapped
     * contexts.
     */
    public final static String FONT_PATH = "fonts/Muli_Regular.ttf";

    /**
     * Static and mutable, so any code can read or overwrite it and the value lasts until the
     * process ends.
     */
    public static String feedType = "";

    public static NewsFeedItems feedItem;

    /**
     * Assigned in onCreate; getInstance returns null before that runs.
     */
    private static MyApplication mInstance;

    private SharedPreferences sharedPreferences;

    private String lang = "en";//"es" "zh"

    private Locale locale = null;

    /**
     * Stays null until the first setConnectivityListener call on API 24 or above, so the receiver
     * is registered at most once.
     */
    private ConnectionCheck connectionCheck;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        sharedPreferences = getSharedPreferences(PrefUtils.MY_PREFS, Context.MODE_PRIVATE);

        // Must run before any activity inflates views, because LocaleManager.wrap relies on this
        // ViewPump setup for the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(FONT_PATH)
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Each call replaces the single shared listener, so only the most recent caller is notified.
     */
    public void setConnectivityListener(ConnectionCheck.ConnectivityReceiverListener listener) {
        ConnectionCheck.connectivityReceiverListener = listener;

        // From API 24, the connectivity broadcast reaches only receivers registered at runtime.
        // Only the first call registers a receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && connectionCheck == null) {
            connectionCheck = new ConnectionCheck();
            registerReceiver(connectionCheck, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
