package com.pridebex.jalsalin.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Calculates age based on given year, based off of current calendar year.
     *
     * @return 0 if given age is 0.
     */
    public static int getAge(int age) {

        if (age == 0) {
            return 0;
        }

        // Whole-year difference only; whether the birthday has already passed this year is
        // ignored.
        return Calendar.getInstance().get(Calendar.YEAR) - age;
    }

    public static boolean isDeviceTimeIncorrect(Date serverTime, Date deviceTime){
        // Milliseconds in one day (86,400,000). Clocks more than one day apart in either direction
        // count as incorrect.
        final long MILLIS_TO_DAYS = 1000*60*60*24;
        return Math.abs(serverTime.getTime() - deviceTime.getTime()) > MILLIS_TO_DAYS;
    }
}
