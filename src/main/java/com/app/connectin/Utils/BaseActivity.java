/*
 * Makes every activity that extends it run in the language saved in the app's shared preferences.
 * attachBaseContext wraps the incoming context through LocaleManager using the code from
 * getLanguageCode. On some API levels, applyOverrideConfiguration sets that same locale again.
 */
package com.app.connectin.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private final static String TAG = BaseActivity.class.getSimpleName();

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Only on API 21 through 25 is the locale written into the override configuration before
        // it is applied; on other levels the configuration passes through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Locale locale = new Locale(getLanguageCode(BaseActivity.this));
            overrideConfiguration.setLocale(locale);
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrap(newBase, getLanguageCode(newBase)));
    }

    public String getLanguageCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PrefUtils.MY_PREFS, Context.MODE_PRIVATE);

        String lang = prefs.getString(PrefUtils.PREFS_LANGUAGE, "").trim();

        // "2" gives "es" and "3" gives "zh"; "1", a missing key or any other stored value falls to
        // "en".
        switch (lang) {

            case "1":
            default:
                lang = "en";
                break;

            case "2":
                lang = "es";
                break;

            case "3":
                lang = "zh";
                break;
        }

        return lang;
    }
}
