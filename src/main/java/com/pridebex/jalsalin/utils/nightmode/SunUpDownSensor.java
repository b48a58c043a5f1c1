/*
 * Turns the device's location into a day or night state by computing today's sunrise and sunset,
 * and passes it to the watcher's callback. start takes the newest last-known location, or the
 * cached one, and computes both times with the nested calculator. It shifts them ten minutes
 * later, rolls them forward to future instants, sets the state and arms a one-shot Timer for
 * whichever comes first; when that Timer fires, the cycle repeats on CTHandler. Alongside this it
 * requests single coarse location updates, and each update reschedules, turns on passive updates
 * and restarts an hour-long fallback. Time and time-zone broadcasts also reschedule, and with no
 * location or no computable times the state falls back to DAY.
 */
package com.pridebex.jalsalin.utils.nightmode;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.threading.CTHandler;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.floor;
import static java.lang.Math.sin;
import static java.lang.Math.tan;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

// This class uses User's device location information to automatically switch between day mode and night mode
// based on sunrise and sunset times.
public class SunUpDownSensor implements DayNightSensor {

    private static final String TAG = SunUpDownSensor.class.getSimpleName();
    private static final long AN_HOUR_MILLIS = DateUtils.HOUR_IN_MILLIS;
    /**
     * Offset added to each computed sunrise and sunset before scheduling, so each switch happens
     * ten minutes after the computed time.
     */
    private static final long TEN_MINUTES_MILLIS = 10 * DateUtils.MINUTE_IN_MILLIS;
    private static final long DAY_MILLIS = AN_HOUR_MILLIS * 24;

    private final LocationManager mLocationManager;
    private final DayNightWatcher.OnSensorStateChangeListener mListener;
    private DayNightWatcher.State mCurrentState = DayNightWatcher.State.DAY;
    private Criteria mCriteria;
    private boolean mIsListeningForPassiveUpdates = false;
    /**
     * One-shot fallback that asks for a new location after an hour without a location callback.
     */
    private Timer mLocationUpdateTimer = null;
    /**
     * Newest location seen; it is reused when no provider returns a last-known location, and stop
     * does not clear it.
     */
    private Location mLatestLocation;

    // Constantly updated value for the next time it will be sunset/sunrise in dayNightWatcher
    private Date mNextSunset, mNextSunrise;
    /**
     * One-shot timer armed for the next sunrise or sunset; while it is non-null, start does
     * nothing.
     */
    private Timer mStateSwitchTimer;

    public SunUpDownSensor(final Context context, final DayNightWatcher.OnSensorStateChangeListener listener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
        init();
    }

    private void init() {
        mCriteria = new Criteria();
        // Coarse accuracy is what each single-update request asks for through these criteria.
        mCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
    }

    @Override
    public void start() {
        Log.d(TAG, "Starting");
        if (mStateSwitchTimer != null) {
            Log.d(TAG, "Already scheduled, do nothing.");
            return;
        }
        // Times are cleared before recomputation, so getSunrise and getSunset report nothing stale
        // if no location is found.
        resetSunTimes();
        rescheduleOrWaitForLocation();
        registerTimeChangeReceiver();
    }

    @Override
    public void stop() {
        Log.d(TAG, "Stopping");
        cancelStateSwitchTimer();
        resetSunTimes();
        stopLocationUpdates();
        unregisterTimeChangeReceiver();
    }

    /**
     * Only location requests stop; the switch timer and the time-change receiver stay active, so
     * the state still flips at the scheduled time.
     */
    @Override
    public void pause() {
        Log.d(TAG, "Pause");
        stopLocationUpdates();
    }

    @Override
    public void resume() {
        Log.d(TAG, "Resume");
        startLocationUpdates();
    }

    @Override
    public Optional<Date> getSunset() {
        return Optional.ofNullable(mNextSunset);
    }

    @Override
    public Optional<Date> getSunrise() {
        return Optional.ofNullable(mNextSunrise);
    }

    @Override
    public DayNightWatcher.State getState() {
        return mCurrentState;
    }

    private void resetSunTimes() {
        mNextSunset = null;
        mNextSunrise = null;
    }

    /**
     * The switch timer is armed at an absolute Date computed from the old clock and zone, so a
     * time or zone change recomputes everything.
     */
    private final BroadcastReceiver onTimeZoneOrTimeChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            rescheduleOrWaitForLocation();
        }
    };

    private void registerTimeChangeReceiver() {
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        final Context context = ConnectApplication.instance().getApplicationContext();
        context.registerReceiver(onTimeZoneOrTimeChanged, intentFilter);
    }

    private void unregisterTimeChangeReceiver() {
        final Context context = ConnectApplication.instance().getApplicationContext();
        context.unregisterReceiver(onTimeZoneOrTimeChanged);
    }

    private void rescheduleOrWaitForLocation() {
        // Cancel any existing timer since we will always create a new one
        cancelStateSwitchTimer();
        // Schedule immediately if location is available
        final Location lastBestLocation = getLastBestLocation();
        if (lastBestLocation != null) {
            reschedule(lastBestLocation);
        } else {
            Log.w(TAG, "Could not get the last best location, setting it to default mode.");
            setDefaultMode();
        }
        // Start listening for location updates anyway for rescheduling in the future
        startLocationUpdates();
    }

    // Returns the most recent known location, or the previously stored one
    private Location getLastBestLocation() {
        // Without location permission the providers are skipped and only the cached location can
        // be returned.
        Location bestResult = null;
        if (ConnectApplication.instance().hasLocationPermission()) {
            for (String provider : mLocationManager.getAllProviders()) {
                final Location location = mLocationManager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                // Keeps the location with the newest timestamp across all providers: a GPS reading
                // from 10:00 loses to a network reading from 10:05.
                if (bestResult == null || (location.getTime() > bestResult.getTime())) {
                    bestResult = location;
                }
            }
        }
        if (bestResult != null) {
            mLatestLocation = bestResult;
            return mLatestLocation;
        }
        return mLatestLocation;
    }

    /**
     * No timer is armed here: the state becomes DAY and the sun times are cleared, so the next
     * recompute waits for a location update, a time broadcast or the hour fallback.
     */
    private void setDefaultMode() {
        Log.d(TAG, "Setting default mode.");
        cancelStateSwitchTimer();
        resetSunTimes();
        setState(DayNightWatcher.State.DAY);
    }

    // Registers for location updates from other apps
    private void registerForPassiveLocationUpdates() {
        try {
            // Passive provider with a 55-minute minimum interval and no minimum distance; any
            // exception tears down all location listening.
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, PASSIVE_LOC_UPDATE_INTERVAL, 0, mOnLocationListener);
            mIsListeningForPassiveUpdates = true;
        } catch (Exception e) {
            stopLocationUpdates();
            Log.e(TAG, "exception in registerForPassiveLocationUpdates : " + e.getMessage());
        }

    }

    // How many millis between location updates
    private static final long PASSIVE_LOC_UPDATE_INTERVAL = 55 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * Each call replaces the previous timer, so it fires only after a full hour without another
     * call; the task posts to CTHandler so startLocationUpdates runs there rather than on the
     * Timer's own thread.
     */
    private void startLocationUpdateTimer() {
        cancelLocationUpdateTimer();
        Log.d(TAG, "startLocationUpdateTimer");
        mLocationUpdateTimer = new Timer();
        mLocationUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //call passive location update call back even when there were no location updates from
                // other third party apps recently
                CTHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "Oops LocationUpdateTimer expired...");
                        // Have to startLocationUpdates() here, because we don't know
                        // the poll interval, Passive provider will simply use poll intervals of other apps
                        startLocationUpdates();
                    }
                });

            }
        }, AN_HOUR_MILLIS);
    }

    /**
     * Every location, single or passive, recomputes the schedule, registers passive updates once
     * per listening session and restarts the hour fallback.
     */
    final LocationListener mOnLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged, mIsListeningForPassiveUpdates : " + mIsListeningForPassiveUpdates);

            reschedule(location);

            // startLocationUpdates clears this flag, so after each new single request the first
            // location registers passive updates again.
            if(!mIsListeningForPassiveUpdates){
                registerForPassiveLocationUpdates();
            }

            startLocationUpdateTimer();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    private void cancelLocationUpdateTimer() {
        if (mLocationUpdateTimer != null) {
            Log.d(TAG, "cancelLocationUpdateTimer");
            mLocationUpdateTimer.cancel();
            mLocationUpdateTimer = null;
        }
    }

    /**
     * Removes any earlier requests first, then asks for one coarse location on the calling
     * thread's looper and arms the fallback timer; below Gingerbread nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)// ^ this is to suppress from lint errors of looper call
    private void startLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                stopLocationUpdates();
                Log.w(TAG, "Requesting recent location.");
                mLocationManager.requestSingleUpdate(mCriteria, mOnLocationListener, Looper.myLooper());
                startLocationUpdateTimer();
            } catch (Exception e) {
                stopLocationUpdates();
                Log.e(TAG, "exception in requestRecentLocation : " + e.getMessage());
            }
        }
    }

    /**
     * removeUpdates drops both the single and the passive request, since both use
     * mOnLocationListener.
     */
    private void stopLocationUpdates() {
        mIsListeningForPassiveUpdates = false;
        cancelLocationUpdateTimer();
        mLocationManager.removeUpdates(mOnLocationListener);
    }

    // Based on user's location reSchedule state switch timer so we compare the next sunup/sundown with current time
    private void reschedule(final Location location) {
        // A null location leaves the state and the timers untouched.
        if (location == null) {
            return;
        }
        final Calendar now = Calendar.getInstance();
        final SunriseSunsetUtil sunriseSunsetUtil = new SunriseSunsetUtil(location.getLatitude(), location.getLongitude(), now);

        // Polar case: there is no sunrise or sunset today, so the state is set to NIGHT or DAY,
        // the times are cleared and no switch timer is armed.
        if (sunriseSunsetUtil.isSunDownAllDay() || sunriseSunsetUtil.isSunUpAllDay()) {
            cancelStateSwitchTimer();
            resetSunTimes();
            setState(sunriseSunsetUtil.isSunDownAllDay() ? DayNightWatcher.State.NIGHT : DayNightWatcher.State.DAY);
            return;
        }
        final Date sunrise = sunriseSunsetUtil.getSunrise();
        final Date sunset = sunriseSunsetUtil.getSunset();
        // formDate returns null when parsing fails, and the sensor then falls back to DAY.
        if (sunrise == null || sunset == null) {
            Log.e(TAG, "Not scheduling state switch timer for day-night mode due to unavailability of sunset/sunrise times");
            setDefaultMode();
            return;
        }

        // If previous set mNextSunSet and mNextSunrise has passed (by comparing to current time), put it to the next day
        mNextSunrise = nextOccurrence(new Date(sunrise.getTime() + TEN_MINUTES_MILLIS));
        mNextSunset = nextOccurrence(new Date(sunset.getTime() + TEN_MINUTES_MILLIS));

        // A scheduling exception leaves no timer, so the state falls back to DAY rather than to a
        // state that would never be switched.
        if (scheduleStateSwitchTimer()) {
            setState(getStateForNow());
            Log.d(TAG, "Sunrise: " + mNextSunrise + " sunset: " + mNextSunset + " now it's: " + getStateForNow());
        } else {
            setDefaultMode();
        }
    }

    /**
     * @return true if scheduling was successful
     */
    private boolean scheduleStateSwitchTimer() {
        cancelStateSwitchTimer();
        // When the timer fires, the task posts to CTHandler and reruns the full location lookup
        // and reschedule, which arms the next timer.
        final TimerTask rescheduleTimerTask = new TimerTask() {
            @Override
            public void run() {
                CTHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        rescheduleOrWaitForLocation();
                    }
                });
            }
        };
        try {
            mStateSwitchTimer = new Timer("SunUpDownSensor mStateSwitchTimer");
            // Arms for whichever of the two times comes first: the next sunset during the day, the
            // next sunrise at night.
            if (getStateForNow() == DayNightWatcher.State.DAY) {
                mStateSwitchTimer.schedule(rescheduleTimerTask, mNextSunset);
                Log.d(TAG, "stateSwitchTimer - It's DAY now, will switch to NIGHT mode at : " + mNextSunset);
            } else {
                mStateSwitchTimer.schedule(rescheduleTimerTask, mNextSunrise);
                Log.d(TAG, "stateSwitchTimer - It's NIGHT now, will switch to DAY mode at : " + mNextSunrise);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error scheduling state switch timer : " + e.getMessage());
        }
        return false;
    }

    private void cancelStateSwitchTimer() {
        if (mStateSwitchTimer != null) {
            mStateSwitchTimer.cancel();
            mStateSwitchTimer = null;
        }
    }

    /**
     * The listener is called even when the state is unchanged; the watcher's callback drops
     * repeats.
     */
    private void setState(final DayNightWatcher.State newState) {
        Log.d(TAG, "Setting Day/Night state to : " + newState);
        mCurrentState = newState;
        mListener.onNewState(mCurrentState);
    }

    /**
     * Needs both next times set. A next sunset later than the next sunrise means it is night: at
     * 22:00 the next sunrise is 06:40 tomorrow and the next sunset is 19:10 tomorrow, giving
     * NIGHT; at 08:00 the 19:10 sunset today comes first, giving DAY.
     */
    private DayNightWatcher.State getStateForNow() {
        final boolean isSunSetAfterTodaysSunRise = mNextSunset.getTime() > mNextSunrise.getTime();
        return isSunSetAfterTodaysSunRise ? DayNightWatcher.State.NIGHT : DayNightWatcher.State.DAY;
    }

    /**
     * A date at or after now is returned as is; otherwise whole 24-hour steps are added until it
     * is not before now, so a date 73 hours old moves to 23 hours ahead.
     */
    private Date nextOccurrence(final Date date) {
        final long now = System.currentTimeMillis();
        if (date.getTime() + 1 > now) {
            return date;
        }
        Date nextOccurrence = date;
        while (nextOccurrence.getTime() < now) {
            nextOccurrence = new Date(nextOccurrence.getTime() + DAY_MILLIS);
        }
        return nextOccurrence;
    }

    ///////////////////////////////////////////////////////////////////////////
    // SunriseSunsetUtil
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Calculates sunrise and sunset times for a given latitude, longitude and date.
     *
     * Latitude, longtitude and zenith are used to calculate the hour angle, which allows us to calculate the
     * hour for sunrise an sunset time in UTC. The time zone difference to UTC/GMT is added to get the actual
     * sunrise and sunset time for the location.
     */
    private static class SunriseSunsetUtil {

        private static final String TAG = SunUpDownSensor.class.getSimpleName() + "$" + SunriseSunsetUtil.class.getSimpleName();
        private static final double OFFICIAL = 90.83333587646484; // zenith, in degrees
        @SuppressWarnings("unused")
        private static final double CIVIL = 96.0;
        @SuppressWarnings("unused")
        private static final double NAUTICAL = 102.0;
        @SuppressWarnings("unused")
        private static final double ASTRONOMICAL = 108.0;
        private static final String TIME_PATTERN = "HH:mm";
        private static final int HOUR_IN_MILLIS = 3600000;

        /**
         * These formatters belong to each calculator instance, and reschedule builds a new
         * calculator on every call.
         */
        private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        private final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        private double mLat;
        private double mLon;
        private Calendar mCal;
        private double mSunrise; // Unit in hours
        private double mSunset; // Unit in hours
        private boolean mSunDownAllDay;
        private boolean mSunUpAllDay;

        /* Returns true if the sun never rises on this location on this day of the year */
        public boolean isSunDownAllDay() {
            return mSunDownAllDay;
        }
        /* Returns true if the sun never sets on this location on this day of the year */
        @SuppressWarnings("unused")
        public boolean isSunUpAllDay() {
            return mSunUpAllDay;
        }

        /**
         * All times are computed in the constructor; the polar flags are cleared first because
         * getTime sets them.
         */
        public SunriseSunsetUtil(double lat, double lon, Calendar cal) {
            mLat = lat;
            mLon = lon;
            mCal = cal;
            mSunDownAllDay = false;
            mSunUpAllDay = false;
            calculateSuntimes();
        }

        private long getTimeZoneOffset() {
            final TimeZone timeZone = mCal.getTimeZone();
            final boolean inDaylightTime = timeZone.inDaylightTime(mCal.getTime());
            Log.d(TAG, "inDayLightTime ?: " + inDaylightTime);
            // The offset is in minutes: +5:30 gives 330. The daylight saving amount is added during
            // daylight time, so -300 becomes -240.
            long timeZoneOffsetMins = timeZone.getRawOffset()/DateUtils.MINUTE_IN_MILLIS;
            if (inDaylightTime) {
                timeZoneOffsetMins += timeZone.getDSTSavings()/DateUtils.MINUTE_IN_MILLIS;
            }
            Log.d(TAG, "Timezone offset in mins : " + timeZoneOffsetMins);
            return timeZoneOffsetMins;
        }

        public Date getSunrise() {
            // mSunrise is a UTC hour. Example: 11.5 with an offset of -240 minutes gives 7.5, which is
            // 07:30. The sum can fall outside 0 to 24.
            return convertHourToDate(mSunrise + getTimeZoneOffset() / 60.0);
        }

        public Date getSunset() {
            return convertHourToDate(mSunset + getTimeZoneOffset() / 60.0);
        }

        /**
         * The fraction becomes minutes: 19.25 gives hr 19 and min floor(0.25 * 60) = 15, which is
         * 19:15.
         */
        private Date convertHourToDate(Double hour) {
            int min = (int) Math.floor((hour % 1) * 60);
            int hr = hour.intValue();
            return formDate(hr, min);
		}

		/**
		 * Puts hr and min on the current date in the default time zone by formatting and then
		 * parsing the text; a parse failure is printed and yields null.
		 */
		public Date formDate(int hr, int min) {
			try {
                final String dateTimeStr = MessageFormat.format("{0} {1}:{2}", DATE_FORMAT.format(new Date()), hr, min);
                return DATE_TIME_FORMAT.parse(dateTimeStr);
            } catch (ParseException e) {
				e.printStackTrace();
            }
			return null;
		}

        /**
         * N is the day of the year; for 1 March 2023 the integer terms give 91 - 1 * 2 + 1 - 30 =
         * 60.
         */
        private void calculateSuntimes() {
            // day of year
            int month = mCal.get(Calendar.MONTH) + 1; // 0 indexed
            int year = mCal.get(Calendar.YEAR);
            int date = mCal.get(Calendar.DATE);
            double N = Math.floor(275 * month / 9)
                    - Math.floor((month + 9) / 12)
                    * (Math.floor((year - 4 * Math.floor(year / 4) + 2) / 3) + 1) + date - 30;

            // Longitude in hours at 15 degrees per hour: -75 degrees gives -5.
            double lngHour = mLon / 15;

            // Approximate day-of-year instants for a local 06:00 rise and an 18:00 set, adjusted
            // by longitude; with lngHour -5 the sunrise value is N + 11/24.
            double sunriseTime = N + ((6 - lngHour) / 24);
            double sunsetTime = N + ((18 - lngHour) / 24);

            mSunrise = getTime(sunriseTime, OFFICIAL, lngHour, true);
            mSunset = getTime(sunsetTime, OFFICIAL, lngHour, false);
        }

        /**
         * Returns the UTC hour of the event in [0, 24) for the approximate day t. When the cosine
         * of the hour angle falls outside [-1, 1], a polar flag is set and acos gives NaN, so the
         * result is NaN; reschedule checks the flags before reading the times.
         */
        private double getTime(double t, double zenith, double lngHour,
                               boolean isSunrise) {
            // calculate the Sun's mean anomaly
            double M = (0.9856 * t) - 3.289;

            // calculate the Sun's true longitude
            double L = M + (1.916 * sin(toRadians(M))) + (0.020 * sin(toRadians(2 * M))) + 282.634;
            // Normalises the longitude into [0, 360).
            while (L >= 360.0)
                L = L - 360.0;

            while (L < 0.0)
                L = L + 360.0;

            // calculate the Sun's right ascension

            double RA = toDegrees(atan(0.91764 * tan(toRadians(L))));
            while (RA >= 360.0)
                RA = RA - 360.0;

            while (RA < 0.0)
                RA = RA + 360.0;

            // atan only returns values in (-90, 90) degrees, so the ascension is moved into the
            // same 90-degree quadrant as L.
            double Lquadrant = (floor((L / 90.0)) * 90.0);
            double RAquadrant = (floor((RA / 90.0)) * 90.0);
            RA = RA + (Lquadrant - RAquadrant);

            // right ascension value needs to be converted into hours
            RA = RA / 15.0;

            // calculate the Sun's declination

            double sinDec = 0.39782 * sin(toRadians(L));
            double cosDec = cos(asin(sinDec));

            // calculate the Sun's local hour angle

            double cosH = (cos(toRadians(zenith)) - (sinDec * sin(toRadians(mLat))))
                    / (cosDec * cos(toRadians(mLat)));
            // Either the sunrise or the sunset call can set these flags, and nothing here clears
            // them.
            if (cosH > 1) {
                mSunDownAllDay = true;
            }
            if (cosH < -1) {
                mSunUpAllDay = true;
            }

            double H;
            // Sunrise takes the hour angle on the other side of the meridian, 360 minus the acos
            // angle.
            if (isSunrise) {
                H = 360 - toDegrees(acos(cosH));
            } else {
                H = toDegrees(acos(cosH));
            }
            // Degrees to hours, at 15 degrees per hour.
            H = H / 15;

            // calculate local mean time of rising/setting
            double T = H + RA - (0.06571 * t) - 6.622;

            // adjust back to UTC
            double UT = T - lngHour;
            // Wraps into [0, 24): 26.5 becomes 2.5 and -1 becomes 23.
            while (UT >= 24)
                UT = UT -24;

            while (UT < 0)
                UT = UT + 24;

            return UT;
        }

    }
}
