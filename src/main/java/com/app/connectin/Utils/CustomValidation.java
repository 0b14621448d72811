package com.app.connectin.Utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks of the text typed into the forms. Empty input is refused by the callers beforehand with
 * its own message; here it fails as well.
 */
public class CustomValidation {

    /**
     * ASCII letters and spaces, as the screens' own name checks use.
     */
    private static final Pattern NAME = Pattern.compile("^[a-zA-Z ]+$");

    /**
     * ASCII letters and spaces with at least one letter.
     */
    private static final Pattern FULL_NAME = Pattern.compile("^[a-zA-Z ]*[a-zA-Z][a-zA-Z ]*$");

    /**
     * As FULL_NAME, with dots allowed too, for example "Acme Inc." or "Sr. Engineer".
     */
    private static final Pattern FULL_NAME_WITH_DOTS = Pattern.compile("^[a-zA-Z. ]*[a-zA-Z][a-zA-Z. ]*$");

    /**
     * A first or last name: letters and spaces only, so "Mary Ann" passes and "O'Neil" fails.
     */
    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * A title or name of several words (a job title, a university, a degree): letters and
     * spaces, with at least one letter.
     */
    public static boolean isValidFullName(String name) {
        return name != null && FULL_NAME.matcher(name).matches();
    }

    /**
     * As isValidFullName, but dots are allowed, for company names and job titles.
     */
    public static boolean isValidFullNameWithDots(String name) {
        return name != null && FULL_NAME_WITH_DOTS.matcher(name).matches();
    }

    /**
     * A web address, with or without its scheme: "www.example.com" and "https://example.com/jobs"
     * pass, "example" fails. Spaces around it are ignored.
     */
    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
