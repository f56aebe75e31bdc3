/*
 * Static helpers for two jobs: storing and reading strings in one private SharedPreferences file
 * named by AppName, and reformatting timestamps for display. The string converters parse with an
 * input pattern in the device's default locale and zone, then reformat. On a parse failure they
 * print the stack trace and return null, so callers must handle null.
 */
package com.cysalio.qrorcscanner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Myfunction {

    public static final String AppName = "VerifiedProvider";

    /**
     * Returns defaultData without touching storage when context is null, and also when the key is
     * absent.
     */
    public static String getSharedpreference(Context context, String name, String defaultData) {
        if (context == null) {
            return defaultData;
        }
        SharedPreferences prefs = context.getSharedPreferences(AppName, Context.MODE_PRIVATE);
        String restoredText = prefs.getString(name, defaultData);

        return (restoredText);
    }

    /*
     * Member function to set shared preference data's
     * */
    public static void setSharedpreference(Context context, String name, String value) {
        SharedPreferences prefs = context.getSharedPreferences(AppName, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        prefs.edit().putString(name, value).commit();

    }

    // current time in milliseconds
    public static long getDateTime() {
        final Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }

    /**
     * Converts 24-hour text to 12-hour with a marker, e.g. 14:05:00 becomes 02:05:00 PM, while the
     * date part keeps its order.
     */
    public static String getDateTimeConvert(String event_time) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat se = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);

        se.setTimeZone(TimeZone.getDefault());    // if not set then default Android time zone will be used
        String dateTime = null;

        try {
            dateTime = se.format(simpleDateFormat.parse(event_time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    // milliseconds to 12-hrs format date and time
    public static String getLongToDate(long event_time) {
        Date date = new Date(event_time);
        // Android's DateFormat formats in the device's zone, e.g. 13:30 local time shows as 01:30
        // PM after the date.
        String dateTime = (DateFormat.format("dd-MM-yyyy hh:mm a", date)).toString();

        return dateTime;
    }

    /**
     * Parses the same input as getDateTimeConvert, but the output drops seconds and shortens the
     * year to two digits, e.g. 14:05:00 becomes 02:05 PM.
     */
    public static String dateTimeto_date(String event_time) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat se = new SimpleDateFormat("dd-MM-yy hh:mm a", Locale.US);

        se.setTimeZone(TimeZone.getDefault());    // if not set then default Android time zone will be used
        String dateTime = null;

        try {
            dateTime = se.format(simpleDateFormat.parse(event_time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Reverses the date order only, from year-month-day to day-month-year, and reads or writes no
     * time part.
     */
    public static String date_to_date(String scan_date) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat se = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        se.setTimeZone(TimeZone.getDefault());    // if not set then default Android time zone will be used
        String dateTime = null;

        try {
            dateTime = se.format(simpleDateFormat.parse(scan_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }


}
