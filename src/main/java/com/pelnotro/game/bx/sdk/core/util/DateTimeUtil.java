package com.pelnotro.game.bx.sdk.core.util;

import androidx.annotation.RestrictTo;

import java.util.Calendar;

/**
 * Places a millisecond creation time against today by local calendar day: today is the first day,
 * yesterday the second (next-day retention), two days ago the third, six days ago the seventh.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DateTimeUtil {

    public static boolean isToday(long time) {
        return isDaysAgo(time, 0);
    }

    public static boolean isYeaterday(long time) {
        return isDaysAgo(time, 1);
    }

    public static boolean isThirdDay(long time) {
        return isDaysAgo(time, 2);
    }

    public static boolean isSeventhDay(long time) {
        return isDaysAgo(time, 6);
    }

    private static boolean isDaysAgo(long time, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == created.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == created.get(Calendar.DAY_OF_YEAR);
    }
}
