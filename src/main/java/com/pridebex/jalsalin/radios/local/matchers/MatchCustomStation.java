/*
 * Decides whether a custom station has a given playlist type and seed id. The station's type must
 * be a CustomStation.KnownType. The PlaylistTypeAdapter turns it into a PlaylistStationType, and
 * that must equal the type given to the constructor. The seed id is then read from the getter that
 * belongs to that type and compared with the seed id. A station whose type is absent, unknown to
 * the adapter or different fails before its seed is read.
 */
package com.pridebex.jalsalin.radios.local.matchers;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.PlaylistTypeAdapter;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;

public final class MatchCustomStation implements Function<Boolean, CustomStation> {

    public MatchCustomStation(final long seedId, final PlaylistStationType type) {
        Validate.argNotNull(type, "type");

        mSeedId        = seedId;
        mType          = type;
        mTypeAdapter   = new PlaylistTypeAdapter();
    }

    @Override
    public Boolean call(CustomStation station) {
        return isSameType(station) && isSameSeed(station);
    }

    private boolean isSameType(CustomStation station) {
        final Optional<PlaylistStationType> type = getPlaylistStationType(station);

        if (type.isPresent()) {
            return mType.equals(type.get());
        }
        return false;
    }

    private boolean isSameSeed(CustomStation station) {
        final Optional<Long> seedId = stationSeedId(station);
        return seedId.isPresent() && (seedId.get() == mSeedId);
    }

    /**
     * Picks the seed getter by the station's own type. For example, an ARTIST station compares
     * getArtistSeedId and a FAVORITE station compares getProfileSeedId. Any other type, or a null
     * seed, gives empty, and the station then does not match.
     */
    private Optional<Long> stationSeedId(final CustomStation station) {
        final Optional<PlaylistStationType> type = getPlaylistStationType(station);

        if (type.isPresent()) {
            switch (type.get()) {
                case ARTIST:
                    return Optional.ofNullable(station.getArtistSeedId());

                case TRACK:
                    return Optional.ofNullable(station.getSongSeedId());

                case FEATURED:
                    return Optional.ofNullable(station.getFeaturedStationId());

                case FAVORITE:
                    return Optional.ofNullable(station.getProfileSeedId());

                default:
                    break;
            }
        }
        return Optional.empty();
    }

    /**
     * A null type, or a type that is not a KnownType, gives empty. The adapter's result may also
     * be null, and that gives empty as well.
     */
    private Optional<PlaylistStationType> getPlaylistStationType(final CustomStation station) {
        final CustomStation.Type type = station.getStationType();

        if ((type != null) && (type instanceof CustomStation.KnownType)) {
            final CustomStation.KnownType knownType = (CustomStation.KnownType)type;
            return Optional.ofNullable(mTypeAdapter.adapt(knownType));
        }
        return Optional.empty();
    }

    private final long                  mSeedId;
    private final PlaylistStationType   mType;
    private final PlaylistTypeAdapter   mTypeAdapter;
}
