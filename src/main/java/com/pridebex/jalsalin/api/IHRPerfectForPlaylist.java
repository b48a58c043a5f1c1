/*
 * Named playlist of stations with a default flag, read from each playlists element by
 * IHRPerfectForReader. It is Serializable rather than Parcelable, and instances come only from
 * create.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class IHRPerfectForPlaylist implements Serializable {
    private final String mName;
    /**
     * Taken from the playlist's default boolean in the reply.
     */
    private final boolean mDefault;
    private final List<IHRPerfectForStation> mStations;

    public static IHRPerfectForPlaylist create(final String name, final boolean aDefault, List<IHRPerfectForStation> stations) {
        return new IHRPerfectForPlaylist(name, aDefault, stations);
    }

    private IHRPerfectForPlaylist(final String name, final boolean aDefault, List<IHRPerfectForStation> stations) {
        mName = name;
        mDefault = aDefault;
        // Stores what Immutability.frozenCopy returns, and getStations hands back that same stored
        // list.
        mStations = Immutability.frozenCopy(stations);
    }

    public String getName() {
        return mName;
    }

    public List<IHRPerfectForStation> getStations() {
        return mStations;
    }

    public boolean isDefault() {
        return mDefault;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mName", mName)
                .field("mDefault", mDefault)
                .field("mStations", mStations)
                .toString();
    }
}
