/*
 * Holds one alarm's settings: its time, on/off state, repeat days, snooze length, time zone and
 * the single station it plays. It also keeps the flags for whether it is snoozing or firing. The
 * same state moves through two formats: toJSONString and parseJSONString use a JSON object, while
 * writeToParcel and the Parcel constructor use an Android Parcel. The station setters keep at most
 * one of the live, custom or talk stations non-null and record which kind in mStationType.
 * writeToParcel and the Parcel constructor rely on that type string to know which station record
 * follows.
 */
package com.pridebex.jalsalin.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.StationAdapter;

import java.io.Serializable;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm implements Parcelable, Serializable {

    private static final long serialVersionUID = -3597631904684075876L;

    /**
     * JSON keys used by both toJSONString and parseJSONString; changing one breaks reading of JSON
     * already written under the old key.
     */
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_ON = "isOn";
    private static final String KEY_REPEAT_DAYS = "repeatDays";
    private static final String KEY_SNOOZE_MINUTES = "snoozeMinutes";
    private static final String KEY_LIVE_RADIO_ID = "live_id";
    private static final String KEY_CUSTOM_RADIO_ID = "custom_id";
    private static final String KEY_STATION_NAME = "station_name";
    private static final String KEY_LAST_FIRED_TIME = "last_fired_time";
    private static final String KEY_STATION_TYPE = "station_type";
    private static final String KEY_TIME_ZONE = "tz";
    private static final String KEY_SINGLE_ALARM_MILLIS = "single_alarm_millis";
    private static final String KEY_IS_SNOOZING = "is_snoozing";
    private static final String KEY_IS_FIRING = "is_firing";
    private static final String KEY_TALK_ID = "talk_id";

    /**
     * The name is carried only by the parcel form; the JSON form has no key for it, so it is lost
     * after a JSON round trip.
     */
    private String mName;
    private boolean mIsSnoozing;
    private int mHour;
    private int mMinute;
    private boolean mIsOn;
    /**
     * A null array and an empty array both mean single-shot; isRecurring and hasRepeatDays treat
     * them the same.
     */
    private int[] mRepeatDays;
    private int mSnoozeMinutes;
    private LiveStation mLiveRadio;
    private TalkStation mTalk;
    private CustomStation mCustomRadio;
    private long mLastFiredTime;

    /**
     * One of "live", "custom" or "talk" when set through a setter; the parcel code picks which
     * station record to write or read from this value alone.
     */
    private String mStationType;
    /**
     * The constructor fills this with the default zone's display name, not its ID.
     */
    private String mTimeZone;

    /**
     * Set only through setSingleAlarmTime or JSON parsing; the parcel form carries it too.
     */
    private long mSingleAlarmInMillis;

    private boolean mIsFiring;

    public boolean isSnoozing() {
        return mIsSnoozing;
    }

    public void setIsSnoozing(boolean isSnoozing) {
        this.mIsSnoozing = isSnoozing;
    }

    private static int DEFAULT_HOUR = 7;
    private static int DEFAULT_SNOOZE_MINUTES = 15;


    public long getSingleAlarmInMillis() {
        return mSingleAlarmInMillis;
    }

    /**
     * A new alarm starts at 7:00 with 15 snooze minutes, off, single-shot and with no station.
     */
    public Alarm() {
        mHour = DEFAULT_HOUR;
        mSnoozeMinutes = DEFAULT_SNOOZE_MINUTES;
        mTimeZone = TimeZone.getDefault().getDisplayName();
    }

    public int getHour() {
        return mHour;
    }

    /**
     * Example: repeat days {2, 4} make the alarm recurring; null or {} make it single-shot.
     */
    public boolean isRecurring() {
        return null != mRepeatDays && mRepeatDays.length > 0;
    }

    public boolean isSingleShot() {
        return !isRecurring();
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        this.mMinute = minute;
    }

    public boolean isOn() {
        return mIsOn;
    }

    public void setIsOn(boolean isOn) {
        this.mIsOn = isOn;
    }

    public int[] getRepeatDays() {
        return mRepeatDays;
    }

    public void setRepeatDays(int[] repeatDays) {
        this.mRepeatDays = repeatDays;
    }

    public int getSnoozeMinutes() {
        return mSnoozeMinutes;
    }

    public void setSnoozeMinutes(int snoozeMinutes) {
        this.mSnoozeMinutes = snoozeMinutes;
    }

    public LiveStation getLiveRadio() {
        return mLiveRadio;
    }

    /**
     * Each station setter clears the other two fields, so createStationAdapter and toJSONString
     * see at most one station.
     */
    public void setLiveRadio(LiveStation liveRadio) {
        mLiveRadio = liveRadio;
        mCustomRadio = null;
        mTalk = null;
        mStationType = "live";
    }

    public CustomStation getCustomRadio() {
        return mCustomRadio;
    }

    public void setCustomRadio(CustomStation customRadio) {
        mLiveRadio = null;
        mCustomRadio = customRadio;
        mTalk = null;
        mStationType = "custom";
        // Unlike the other two station setters, this one also hands the whole alarm to the current
        // user object straight away.
        ApplicationManager.instance().user().setAlarm(this);
    }

    public TalkStation getTalk() {
        return mTalk;
    }

    public void setTalk(TalkStation talk) {
        mLiveRadio = null;
        mCustomRadio = null;
        mTalk = talk;
        mStationType = "talk";
    }

    /**
     * Picks the live station first, then custom, then talk, and returns null when none is set.
     */
    public StationAdapter createStationAdapter() {
        return mLiveRadio != null ?
            new StationAdapter(mLiveRadio) :
                (mCustomRadio != null ?
                    new StationAdapter(mCustomRadio) :
                        (mTalk != null ? new StationAdapter(mTalk) : null));
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setLastFiredTime(long time) {
        mLastFiredTime = time;
    }

    public long getLastFiredTime() {
        return mLastFiredTime;
    }


    public boolean hasRepeatDays() {
        return null != mRepeatDays && mRepeatDays.length > 0;
    }

    public boolean hasStation() {
        return null != this.mLiveRadio || null != this.mCustomRadio || null != this.mTalk;
    }

    /**
     * Builds a JSON object from every field except the name; a JSONException is turned into an
     * unchecked RuntimeException.
     */
    public String toJSONString() {
        JSONObject obj = new JSONObject();

        try {
            obj.put(KEY_SINGLE_ALARM_MILLIS, mSingleAlarmInMillis);

            obj.put(KEY_HOUR, mHour);
            obj.put(KEY_MINUTE, mMinute);
            obj.put(KEY_IS_ON, mIsOn);
            obj.put(KEY_STATION_TYPE, mStationType);
            obj.put(KEY_TIME_ZONE, mTimeZone);
            obj.put(KEY_IS_SNOOZING, mIsSnoozing);
            obj.put(KEY_IS_FIRING, mIsFiring);

            // The key is left out when there are no repeat days. parseJSONString then leaves the
            // array null.
            if (null != mRepeatDays) {
                JSONArray daysArray = new JSONArray();
                for (int day : mRepeatDays) {
                    daysArray.put(day);
                }

                obj.put(KEY_REPEAT_DAYS, daysArray);
            }

            obj.put(KEY_SNOOZE_MINUTES, mSnoozeMinutes);
            // All three station kinds share the station_name key. Because the setters allow only
            // one station, the key is written at most once.
            if (null != mLiveRadio) {
                obj.put(KEY_LIVE_RADIO_ID, mLiveRadio.getId());
                obj.put(KEY_STATION_NAME, mLiveRadio.getName());
            }

            if (null != mCustomRadio) {
                obj.put(KEY_CUSTOM_RADIO_ID, mCustomRadio.getId());
                obj.put(KEY_STATION_NAME, mCustomRadio.getName());
            }

            if (null != mTalk) {
                obj.put(KEY_TALK_ID, mTalk.getId());
                obj.put(KEY_STATION_NAME, mTalk.getName());
            }

            obj.put(KEY_LAST_FIRED_TIME, mLastFiredTime);

        } catch (JSONException e) {
            throw new RuntimeException("Unable to create json from Alarm");
        }

        return obj.toString();

    }


    /**
     * Reverses toJSONString into a new Alarm. hour, minute, isOn, tz, is_snoozing, is_firing,
     * snoozeMinutes and last_fired_time are required; any missing one throws a JSONException,
     * which becomes a RuntimeException.
     */
    public static Alarm parseJSONString(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);
            Alarm alarm = new Alarm();

            // isNull is true for both a missing key and an explicit null, so older JSON without
            // this key keeps the default 0.
            if (!obj.isNull(KEY_SINGLE_ALARM_MILLIS)) {
                alarm.mSingleAlarmInMillis = obj.getLong(KEY_SINGLE_ALARM_MILLIS);
            }

            alarm.mHour = obj.getInt(KEY_HOUR);

            if (!obj.isNull(KEY_STATION_TYPE)) {
                alarm.mStationType = obj.getString(KEY_STATION_TYPE);
            }

            alarm.mMinute = obj.getInt(KEY_MINUTE);
            alarm.mIsOn = obj.getBoolean(KEY_IS_ON);
            // Overwrites the zone the constructor took from the device with the stored display
            // name.
            alarm.mTimeZone = obj.getString(KEY_TIME_ZONE);
            alarm.mIsSnoozing = obj.getBoolean(KEY_IS_SNOOZING);
            alarm.mIsFiring = obj.getBoolean(KEY_IS_FIRING);

            if (!obj.isNull(KEY_REPEAT_DAYS)) {
                JSONArray daysArray = obj.getJSONArray(KEY_REPEAT_DAYS);
                alarm.mRepeatDays = new int[daysArray.length()];
                for (int i = 0; i < daysArray.length(); i++) {
                    alarm.mRepeatDays[i] = daysArray.getInt(i);
                }
            }

            alarm.mSnoozeMinutes = obj.getInt(KEY_SNOOZE_MINUTES);

            // has checks for the ID key; once it is found, station_name must also be present or
            // parsing fails.
            if (obj.has(KEY_LIVE_RADIO_ID)) {
                LiveStation liveRadio = new LiveStation();
                liveRadio.setId(obj.getInt(KEY_LIVE_RADIO_ID));
                liveRadio.setName(obj.getString(KEY_STATION_NAME));
                alarm.mLiveRadio = liveRadio;
            }

            if (obj.has(KEY_CUSTOM_RADIO_ID)) {
                // The custom station ID is stored as a string, while the live station ID is read
                // as an int.
                alarm.mCustomRadio = new CustomStation(obj.getString(KEY_CUSTOM_RADIO_ID));
                alarm.mCustomRadio.setName(obj.getString(KEY_STATION_NAME));
            }

            // Station fields are set directly here, so parsed JSON holding more than one station
            // ID would leave more than one station non-null.
            if (obj.has(KEY_TALK_ID)) {
                alarm.mTalk = new TalkStation();
                alarm.mTalk.setStationId(obj.getString(KEY_TALK_ID));
                alarm.mTalk.setName(obj.getString(KEY_STATION_NAME));
            }

            alarm.mLastFiredTime = obj.getLong(KEY_LAST_FIRED_TIME);

            return alarm;
        } catch (JSONException e) {
            throw new RuntimeException("Unable to parse Alarm from " + jsonString);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly. Parcels are read by
     * position, so any insert or reorder on one side misreads every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsFiring ? 1 : 0));
        dest.writeByte((byte) (mIsSnoozing ? 1 : 0));
        dest.writeInt(mHour);
        dest.writeString(mTimeZone);
        dest.writeInt(mMinute);
        dest.writeLong(mSingleAlarmInMillis);
        dest.writeInt(mSnoozeMinutes);
        dest.writeString(mStationType);
        // The station record is written only for a recognised type string, right after the type
        // itself.
        if (mStationType != null) {
            if (mStationType.equals("live")) {
                mLiveRadio.writeToParcel(dest, 0);
            }
            if (mStationType.equals("custom")) {
                mCustomRadio.writeToParcel(dest, 0);
            }

            if (mStationType.equals("talk")) {
                mTalk.writeToParcel(dest, 0);
            }
        }

        // The length goes first so the reader can tell whether an array follows. Example: {1, 3}
        // writes 2 and then the array; null or {} write 0 and nothing more.
        int repeatLength = (null == mRepeatDays) ? 0 : mRepeatDays.length;
        dest.writeInt(repeatLength);
        if (repeatLength > 0) {
            dest.writeIntArray(mRepeatDays);
        }
        dest.writeByte((byte) (mIsOn ? 1 : 0));
        dest.writeLong(mLastFiredTime);
        dest.writeString(mName);

    }

    /**
     * An alarm counts as active only while it is on and is recurring, snoozing or firing; a
     * single-shot alarm that is idle is inactive.
     */
    public boolean isActive() {
        return isOn() && (hasRepeatDays() || isSnoozing() || isFiring());
    }

    /**
     * Example: an on, single-shot alarm that is neither snoozing nor firing turns off; a recurring
     * one stays on.
     */
    public void configureOnOffState() {
        mIsOn = isActive();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild Alarms from a Parcel.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Alarm(Parcel in) {
        mIsFiring = in.readByte() != 0;
        mIsSnoozing = in.readByte() != 0;
        mHour = in.readInt();
        mTimeZone = in.readString();
        mMinute = in.readInt();
        mSingleAlarmInMillis = in.readLong();
        mSnoozeMinutes = in.readInt();
        // The type string decides which station CREATOR reads the next record; a null type means
        // no station record was written.
        mStationType = in.readString();
        if (mStationType != null) {
            if (mStationType.equals("live")) {
                mLiveRadio = LiveStation.CREATOR.createFromParcel(in);
            }

            if (mStationType.equals("talk")) {
                mTalk = TalkStation.CREATOR.createFromParcel(in);
            }

            if (mStationType.equals("custom")) {
                mCustomRadio = CustomStation.CREATOR.createFromParcel(in);
            }
        }

        // When the length is 0, mRepeatDays stays null. So an empty array written out returns as
        // null, which still counts as single-shot.
        int repeatLength = in.readInt();
        if (repeatLength > 0) {
            mRepeatDays = in.createIntArray();
        }
        mIsOn = in.readByte() != 0;
        mLastFiredTime = in.readLong();
        mName = in.readString();
    }

    public void setSingleAlarmTime(long val) {
        mSingleAlarmInMillis = val;
    }

    public void setTimeZone(String val) {
        mTimeZone = val;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public boolean isFiring() {
        return mIsFiring;
    }

    public void setIsFiring(boolean val) {
        mIsFiring = val;
    }
}
