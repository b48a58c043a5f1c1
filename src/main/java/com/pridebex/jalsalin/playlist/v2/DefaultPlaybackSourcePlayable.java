/*
 * Holds the fixed description of something that can be played: its type, id, display name,
 * optional first track and a function that builds a player-list factory from a context. Identity
 * is split: equals, hashCode and getUniqueID depend only on type and id, while getUuid returns a
 * random value drawn per instance, so two equal objects still carry different UUIDs.
 */
package com.pridebex.jalsalin.playlist.v2;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PlayerListFactory;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.error.Validate;

import java.util.UUID;

/*
 * Basic immutable playable
 */
public class DefaultPlaybackSourcePlayable implements PlaybackSourcePlayable {
    private final PlaylistStationType mType;
    private final String mId;
    private final String mName;
    private final Optional<Track> mStartTrack;
    private final Function<PlayerListContext, PlayerListFactory<Track>> mPlayerListFactoryProvider;
    /**
     * Random for each construction and never part of equality; building the same playable again
     * yields a new value.
     */
    private final String mUuid;

    public DefaultPlaybackSourcePlayable(@NonNull final PlaylistStationType type,
                                         @NonNull final String id,
                                         @NonNull final String name,
                                         @NonNull final Optional<Track> startTrack,
                                         @NonNull final Function<PlayerListContext, PlayerListFactory<Track>> playerListFactoryProvider) {
        Validate.argNotNull(type, "type");
        Validate.argNotNull(id, "id");
        Validate.argNotNull(name, "name");
        Validate.argNotNull(startTrack, "startTrack");
        Validate.argNotNull(playerListFactoryProvider, "playerListFactoryProvider");

        mType                   = type;
        mId                     = id;
        mName                   = name;
        mStartTrack             = startTrack;
        mPlayerListFactoryProvider = playerListFactoryProvider;
        mUuid                   = UUID.randomUUID().toString();
    }

    @NonNull
    @Override
    public String getUuid() {
        return mUuid;
    }

    @Override
    public PlaylistStationType getType() {
        return mType;
    }

    @Override
    public PlayerListFactory<Track> playerListFactory(final PlayerListContext context) {
        // The provider runs on every call with the given context; the result is not cached here.
        return mPlayerListFactoryProvider.apply(context);
    }

    @Override
    public String getId() {
        return mId;
    }

    @NonNull
    @Override
    public Optional<Track> getStartTrack() {
        return mStartTrack;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getUniqueID() {
        // Joins the type's string form and the id with a dash, e.g. id "42" gives "<type>-42";
        // toString returns the same text.
        return getType() + "-" + getId();
    }

    @Override
    public String toString() {
        return getUniqueID();
    }

    @Override
    public String getReportingId() {
        return getId();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof keeps a subclass, such as the collection playable,
        // from equalling a base instance with the same type and id.
        if (o == null || getClass() != o.getClass()) return false;

        final DefaultPlaybackSourcePlayable that = (DefaultPlaybackSourcePlayable) o;

        if (mType != that.mType) return false;
        return mId.equals(that.mId);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike.
        int result = mType.hashCode();
        result = 31 * result + mId.hashCode();
        return result;
    }
}
