package com.pridebex.jalsalin.local;

import android.location.Location;

import java.util.Locale;

/**
 * Simple utility used when dealing with gps coordinates.
 */
public final class LocationUtils {

    /**
     * Describes how much precision is required
     * regarding location (lat-long) coordinates.
     */
    private static final int REQUIRED_LOCATION_PRECISION = 4;

    private LocationUtils() {
        // prevent instantiating
    }

    /**
     * Reduce original location precision to {@value #REQUIRED_LOCATION_PRECISION} decimal places. See {@link
     * #reducedPrecision(double)}
     *
     * @param location Original (full precision) location
     * @return Location with reduced precision
     */
    public static Location locationWithReducedPrecision(Location location) {
        // Works on a copy, so the caller's location keeps full precision.
        final Location result = new Location(location);
        result.setLatitude(reducedPrecision(location.getLatitude()));
        result.setLongitude(reducedPrecision(location.getLongitude()));
        return result;
    }

    /**
     * Reduces precision, rounding to {@value #REQUIRED_LOCATION_PRECISION} (4) decimal places
     *
     * @param value Original value with full precision
     * @return value that has reduced precision, rounded to {@value #REQUIRED_LOCATION_PRECISION} decimal places
     */
    public static double reducedPrecision(final double value) {
        // E.g. 40.712776 times 10000 is 407127.76, which rounds to 407128 and divides back to
        // 40.7128.
        final double multiplier = Math.pow(10, REQUIRED_LOCATION_PRECISION);
        return ((double) Math.round(value * multiplier)) / multiplier;
    }

    public static String reducedPrecisionAsString(final double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale. Always four
        // digits, e.g. 1.5 gives "1.5000".
        return String.format(Locale.US, "%.4f", reducedPrecision(value));
    }
}
