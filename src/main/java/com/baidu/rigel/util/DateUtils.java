/*
 * Date helpers: formatting by pattern, and stepping back a number of calendar days.
 */
package com.baidu.rigel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The date n days before the given one.
     */
    public static Date getLastNDay(Date date, Long n) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Negating n means a negative n moves forward in time; n must be non-null, and a long
        // value beyond int range is cut by intValue.
        c.add(Calendar.DATE, -n.intValue());
        return c.getTime();
    }
}
