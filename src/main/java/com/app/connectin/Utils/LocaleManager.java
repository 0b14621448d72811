/*
 * Builds a context whose resources use a given language, and is called from
 * BaseActivity.attachBaseContext. It edits the resources' configuration for that locale. On API 24
 * and above it makes a new configuration context; below that it updates the existing resources in
 * place. The result is then wrapped by ViewPump for font handling.
 */
package com.app.connectin.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

public class LocaleManager {
    public static ContextWrapper wrap(Context context, String languageCode) {
        final Resources resources = context.getResources();

        final Configuration configuration = resources.getConfiguration();
        final Locale mLocale = new Locale(languageCode);

        // From API 24, the locale list is set on the configuration and as the process default, and
        // a separate configuration context is created from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(mLocale);

            final LocaleList localeList = new LocaleList(mLocale);

            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.createConfigurationContext(configuration);
        } else {
            // Older levels have no per-context configuration, so the shared resources are updated
            // directly.
            configuration.locale = mLocale;

            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        // This wrapping lets the Calligraphy interceptor set up in MyApplication apply fonts when
        // views inflate through this context.
        context = ViewPumpContextWrapper.wrap(context);

        return new ContextWrapper(context);
    }
}
