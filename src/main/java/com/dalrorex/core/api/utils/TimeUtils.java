package com.dalrorex.core.api.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Two millisecond stamps fall on the same local calendar day.
     */
    public static boolean isSameDay(long stamp1, long stamp2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(stamp1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(stamp2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Month and day of a millisecond stamp, e.g. "0315".
     */
    public static String getMMDD(long stamp) {
        return new SimpleDateFormat("MMdd", Locale.CHINA).format(new Date(stamp));
    }
}
