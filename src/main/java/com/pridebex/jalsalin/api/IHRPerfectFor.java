/*
 * Holder with final fields for the activities of one day part and weekday name, built from the
 * data object that IHRPerfectForReader parses. Instances come only from create, and
 * getPerfectForActivities returns the list stored through Immutability.frozenCopy.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

@SuppressWarnings("serial")
public class IHRPerfectFor implements Entity {
    private final List<IHRPerfectForActivity> mActivities;
    private final String mDayPart;
    private final String mWeekdayName;

    public static IHRPerfectFor create(String dayPart, String weekdayName, List<IHRPerfectForActivity> activities) {
        return new IHRPerfectFor(dayPart, weekdayName, activities);
    }

    private IHRPerfectFor(String dayPart, String weekdayName, List<IHRPerfectForActivity> activities) {
        mDayPart = dayPart;
        mWeekdayName = weekdayName;
        // What is kept is the result of Immutability.frozenCopy, not the argument itself.
        mActivities = Immutability.frozenCopy(activities);
    }

    public List<IHRPerfectForActivity> getPerfectForActivities() {
        return mActivities;
    }

    public String getDayPart() {
        return mDayPart;
    }

    public String getWeekDayName() {
        return mWeekdayName;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mDayPart", mDayPart)
                .field("mWeekdayName", mWeekdayName)
                .field("mActivities", mActivities)
                .toString();
    }
}
