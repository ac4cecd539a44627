/*
 * Converts server timestamps to milliseconds and formats milliseconds for display. parse reads the
 * fixed pattern strictly and returns -1 instead of throwing. timeRiqi reduces a timestamp to its
 * date, and getTimeAgo buckets a millisecond value against the current time.
 */
package com.garlabex.lernapp.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times come as "yyyy-MM-dd HH:mm:ss". timeTocode/timeTocode2 turn them into milliseconds
 * (-1 when unreadable), getTimeAgo shows those relative to now.
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    //时间转毫秒
    public static long timeTocode(String time) {
        return parse(time);
    }

    //同 timeTocode
    public static long timeTocode2(String time) {
        return parse(time);
    }

    private static long parse(String time) {
        if (time == null) {
            return -1;
        }
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
        // them over.
        format.setLenient(false);
        // The ParsePosition overload returns null instead of throwing. It reads only from the
        // start, so characters after the seconds are ignored.
        Date date = format.parse(time.trim(), new ParsePosition(0));
        return date == null ? -1 : date.getTime();
    }

    //刚刚、N分钟前、N小时前、N天前，一个月以上显示日期
    public static String getTimeAgo(long time) {
        if (time < 0) {
            return "";
        }
        // A time in the future gives a negative diff and therefore "刚刚". Division truncates, so a
        // diff of 150000 ms gives 150000 / 60000 = 2, shown as "2分钟前".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    //日期：yyyy-MM-dd
    public static String timeRiqi(String time) {
        long millis = timeTocode(time);
        if (millis < 0) {
            // Unparseable input is returned unchanged, and null becomes "".
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
