/*
 * Converts date strings between three text formats with SimpleDateFormat, each pattern using the
 * default locale for month names. Each method parses with a source pattern and reformats with a
 * target pattern. On a ParseException every method returns the input string unchanged.
 */
package com.app.connectin.Utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private final static String TAG = DateUtils.class.getSimpleName();

    /**
     * frm_dt is reassigned only after a successful parse and format, so a failed parse leaves the
     * input as the return value. A null input makes parse throw, which is not caught here.
     */
    public static String convertDate(String frm_dt) {
        try {
            SimpleDateFormat sourceSdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa"); // Jan 11, 2019 06:25:00 am
            Date fromDate = sourceSdf.parse(frm_dt);

            SimpleDateFormat targetSdf = new SimpleDateFormat("dd MMM, yyyy | hh:mm aaa"); // 11 Jan, 2019 | 06:25 am
            frm_dt = targetSdf.format(fromDate);
            System.out.println(frm_dt);
            Log.e("FRM_DT",frm_dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return frm_dt;
    }


    /**
     * For example, "2018-12-12" becomes "Dec 12, 2018"; input such as "12/12/2018" fails to parse
     * and is returned as is.
     */
    public static String convertDateWithDashedFormat(String frm_dt) {
        try {
            SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd"); // 2018-12-12
            Date fromDate = sourceSdf.parse(frm_dt);

            SimpleDateFormat targetSdf = new SimpleDateFormat("MMM dd, yyyy"); // Dec 12, 2018
            frm_dt = targetSdf.format(fromDate);
            System.out.println(frm_dt);
            Log.e("FRM_DT",frm_dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return frm_dt;
    }

    /**
     * Reverse of convertDateWithDashedFormat, for example "Dec 12, 2018" becomes "2018-12-12";
     * month abbreviations must match the default locale to parse.
     */
    public static String convertDateInDashedFormat(String frm_dt) {
        String finalDate;
        try {
            SimpleDateFormat sourceSdf = new SimpleDateFormat("MMM dd, yyyy");
            Date fromDate = sourceSdf.parse(frm_dt);

            SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd");

            finalDate = targetSdf.format(fromDate);
            Log.e(TAG, "Date :: " + finalDate);
        } catch (ParseException e) {
            finalDate = frm_dt;

            Log.e(TAG, "convertDateInDashedFormat: Error :: " + e.toString());
        }

        return finalDate;
    }
}
