/*
 * Base class for stations holding the shared state: name, play count, last-played and registered
 * dates, and a play-on-start flag. Each instance gets a random UUID when it is built, so two
 * objects made from the same data have different uuids. The Function and Receiver forms of convert
 * and apply wrap the three callbacks in ConvertTo and Apply objects and hand them to the Station
 * overloads the subclass implements. The subclass then picks exactly one branch: live, custom or
 * talk. fillToStringBuilder lets subclasses add these shared fields to their own toString output.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.ToStringBuilder;

import java.util.UUID;

/**
 * Base class for JalsaLin Stations
 */
public abstract class AbstractStation<T extends AbstractStation> implements Station {

    public static final String KEY_NAME = "name";
    public static final String KEY_PLAY_COUNT = "playCount";
    public static final String KEY_LAST_PLAYED_DATE = "lastPlayedDate";
    public static final String KEY_REGISTERED_DATE = "registeredDate";

    private final String mName;
    private int mPlayCount;
    private long mLastPlayedDate;
    private final long mRegisteredDate;
    private final boolean mIsPlayedOnStart;
    private final String mUuid;

    protected AbstractStation(String name,
                              int playCount,
                              long lastPlayedDate,
                              long registeredDate,
                              boolean isPlayedOnStart) {
        mName = name;
        mPlayCount = playCount;
        mLastPlayedDate = lastPlayedDate;
        mRegisteredDate = registeredDate;
        mIsPlayedOnStart = isPlayedOnStart;
        // The uuid is random and not derived from the station's data, so re-creating a station
        // from the same input yields a new uuid.
        mUuid = UUID.randomUUID().toString();
    }

    @Override
    public String getUuid() {
        return mUuid;
    }

    public boolean isPlayedOnStart() {
        return mIsPlayedOnStart;
    }

    @Override
    public String getReportingId() {
        // The reporting id is the subclass's getId; this base class adds no separate value.
        return getId();
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getPlayCount() {
        return mPlayCount;
    }

    @Deprecated
    public void setPlayCount(int playCount) {
        // Play count and last-played date are the only fields that can change after construction;
        // every other field is final.
        mPlayCount = playCount;
    }

    @Override
    public long getLastPlayedDate() {
        return mLastPlayedDate;
    }

    @Deprecated
    public void setLastPlayedDate(long lastPlayedDate) {
        mLastPlayedDate = lastPlayedDate;
    }

    @Override
    public long getRegisteredDate() {
        return mRegisteredDate;
    }

    @Override
    public <U> U convert(final Function<? extends U, LiveStation> fromLive,
                         final Function<? extends U, CustomStation> fromCustom,
                         final Function<? extends U, TalkStation> fromTalk) {
        // Adapts the three Function callbacks into a ConvertTo, so callers can pass lambdas
        // instead of implementing the interface. Only the callback that matches the concrete
        // station type is invoked.
        return convert(new ConvertTo<U>() {
            @Override
            public U fromLive(LiveStation s) {
                return fromLive.call(s);
            }

            @Override
            public U fromCustom(CustomStation s) {
                return fromCustom.call(s);
            }

            @Override
            public U fromTalk(TalkStation s) {
                return fromTalk.call(s);
            }
        });
    }

    @Override
    public void apply(final Receiver<LiveStation> toLive,
                      final Receiver<CustomStation> toCustom,
                      final Receiver<TalkStation> toTalk) {

        // Same adaptation as convert, but for Receiver callbacks that return nothing.
        apply(new Apply() {
            @Override
            public void toLive(LiveStation station) {
                toLive.receive(station);
            }

            @Override
            public void toCustom(CustomStation station) {
                toCustom.receive(station);
            }

            @Override
            public void toTalk(TalkStation station) {
                toTalk.receive(station);
            }
        });
    }

    /**
     * The uuid is left out, so two stations with equal data print identically even though their
     * uuids differ.
     */
    final ToStringBuilder fillToStringBuilder(ToStringBuilder toStringBuilder) {
        return toStringBuilder
                .field("mName", mName)
                .field("mPlayCount", mPlayCount)
                .field("mLastPlayedDate", mLastPlayedDate)
                .field("mRegisteredDate", mRegisteredDate)
                .field("mIsPlayedOnStart", mIsPlayedOnStart);
    }
}
