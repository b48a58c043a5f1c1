/*
 * Reads the year from a birth date in month/day/year form. It exposes that year either as text or
 * as an age computed by TimeUtils.getAge, and both return empty when the string does not parse.
 */
package com.pridebex.jalsalin.utils;

import android.annotation.SuppressLint;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class FacebookUtils {
    private static final String FACEBOOK_DATE_FORMAT = "MM/dd/yyyy";

    private FacebookUtils() {
        // Prevent instantiation
    }

    @SuppressWarnings("UnusedDeclaration")
    @SuppressLint("SimpleDateFormat")
    public static Optional<String> birthYear(final String birthDate) {
        return birthYearAsInt(birthDate).map(Object::toString);
    }

    public static Optional<Integer> getAge(final String birthDate) {
        return birthYearAsInt(birthDate).map(TimeUtils::getAge);
    }

    /**
     * Parses a date string and returns the year value from it.
     *
     * @param birthDate date in format "MM/dd/yyyy".
     * @return empty Optional if parsing failed.
     */
    @SuppressLint("SimpleDateFormat")
    private static Optional<Integer> birthYearAsInt(final String birthDate) {
        Validate.argNotNull(birthDate, "birthDate");

        try {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared.
            // The formatter is lenient by default, so "13/01/1990" rolls over to January 1991 and
            // yields 1991, while "1990" fails to parse and yields empty.
            final Date date = new SimpleDateFormat(FACEBOOK_DATE_FORMAT).parse(birthDate);

            // The calendar and the formatter both use the default time zone, so the year read back
            // matches the parsed date; for example, "07/04/1990" gives 1990.
            final GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);

            return Optional.of(calendar.get(Calendar.YEAR));

        } catch (ParseException pe) {
            return Optional.empty();
        }
    }

}
