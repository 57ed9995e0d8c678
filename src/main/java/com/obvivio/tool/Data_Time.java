package com.obvivio.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the server's times as dates. A time made of digits is a Unix time, in seconds (up to
 * 10 digits) or in milliseconds; any other text is already a date and is shown as it is.
 */
public class Data_Time {

    /** Date only, e.g. "2017-05-04". */
    public static String yeatdata(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** Date and time of day, e.g. "2017-05-04 09:30". */
    public static String yeatdata1(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        if (t.length() == 0 || !t.matches("\\d+")) {
            return t;
        }
        long value = Long.parseLong(t);
        if (t.length() <= 10) {
            value *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value));
    }
}
