/*
 * Tracks the last day of the month seen so the file writer knows when to roll, and builds
 * midnight-based date offsets. One shared instance is kept, and create ignores its argument once
 * an instance exists until resetInst clears it.
 */
package com.baidu.rigel.logclient.core.asynwriter.impl;

import java.util.Calendar;
import java.util.Date;

public class RollDateService {


    static RollDateService inst = null;

    public static void resetInst() {
        inst = null;
    }
    public static synchronized RollDateService create(Date initDate) {
        if (inst == null) {
            inst = new RollDateService(initDate);
        }
        return inst;
    }

    final Calendar initCal;

    private RollDateService(Date initDate) {
        initCal = Calendar.getInstance();
        initCal.setTime(initDate);
    }

    public boolean changeDateIfNeeded() {
        Date nowDate = getDate();
        Calendar calNew = Calendar.getInstance();
        calNew.setTime(nowDate);
        // Field 5 is Calendar.DAY_OF_MONTH, so only the day number is compared. A stored 14
        // against a current 15 gives true and moves the stored date to now.
        boolean needChange = calNew.get(5) != initCal.get(5);
        if (needChange) {
            initCal.setTime(nowDate);
            return needChange;
        }
        return needChange;
    }


   
    public Date addDaysToDate(Date dt, int days) {

        Calendar cal=Calendar.getInstance();
        cal.setTime(dt);

        // Fields 11 to 14 are hour of day, minute, second and millisecond. They are zeroed to
        // midnight before field 5 adds the days.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);

        cal.add(5, days);
        return cal.getTime();
    }
    protected Date getDate()
    {
        return new Date();
    }

}
