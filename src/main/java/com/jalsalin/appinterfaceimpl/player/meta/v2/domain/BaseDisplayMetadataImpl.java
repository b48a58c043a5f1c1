/*
 * Immutable, string-keyed display metadata plus a shared null-object constant. Instances are made
 * only through Builder. The station and song flags are derived from a handful of keys:
 * station_type, live_song_spot, artist_name, track_title and talk_theme_seed. Equality and hash
 * code depend only on the key/value map.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.domain;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseDisplayMetadataImpl implements DisplayMetadata {

    /**
     * Null object: get returns null for every key and every flag is false. It is used as the
     * starting value and when no station or episode applies.
     */
    public static final DisplayMetadata NO_OP_DISPLAY_META_DATA = new DisplayMetadata() {

        @Nullable
        @Override
        public String get(String key) {
            return null;
        }

        @Override
        public boolean isLiveStation() {
            return false;
        }

        @Override
        public boolean isCustomStation() {
            return false;
        }

        @Override
        public boolean isTalkStation() {
            return false;
        }

        @Override
        public boolean isTalkThemeStation() {
            return false;
        }

        @Override
        public boolean isProbableLiveSongSpot() {
            return false;
        }
    };

    /**
     * Holds the read-only view made by Builder.build; a key that is missing and a key set to null
     * both read back as null.
     */
    private final Map<String, String> mValues;

    /**
     * Private, so Builder is the only way to make an instance.
     */
    private BaseDisplayMetadataImpl(Map<String, String> values) {
        mValues = values;
    }

    @Nullable
    @Override
    public String get(String key) {
        return mValues.get(key);
    }

    /**
     * Traced cases: a spot of "M" gives true. An empty or absent spot with non-empty artist and
     * title also gives true. Any other non-empty spot, such as "X", gives false even when artist
     * and title are set.
     */
    @Override
    public boolean isProbableLiveSongSpot() {
        final String songSpot = get("live_song_spot");
        if ("M".equals(songSpot)) {
            return true;
        }

        final String artistName = get("artist_name");
        final String trackTitle = get("track_title");
        if (TextUtils.isEmpty(songSpot)) {
            if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(trackTitle)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLiveStation() {
        // Requires station_type to be present: if get returns null, the equals call throws
        // NullPointerException. The same holds for the two methods below.
        return get("station_type").equals(StationType.LIVE.value);
    }

    @Override
    public boolean isCustomStation() {
        // True for any of four station types, checked in turn until one matches.
        return get("station_type").equals(StationType.ARTIST.value)
                || get("station_type").equals(StationType.TRACK.value)
                || get("station_type").equals(StationType.FEATURED.value)
                || get("station_type").equals(StationType.FAVORITES.value);
    }

    @Override
    public boolean isTalkStation() {
        return get("station_type").equals(StationType.TALK_SHOW.value) || get("station_type").equals(StationType.TALK_THEME.value);
    }

    @Override
    public boolean isTalkThemeStation() {
        // Also rejects the literal text "null", which is what String.valueOf produces for a null
        // object reference.
        final String seed = get("talk_theme_seed");
        return seed != null && !"null".equals(seed);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means only another BaseDisplayMetadataImpl with an equal map is
        // equal; the no-op constant never is.
        if (o == null || getClass() != o.getClass()) return false;

        final BaseDisplayMetadataImpl that = (BaseDisplayMetadataImpl) o;
        return mValues.equals(that.mValues);
    }

    @Override
    public int hashCode() {
        return mValues.hashCode();
    }

    /**
     * Collects values in a mutable HashMap. build wraps that same map in a read-only view, so set
     * calls made after build also show through in any instance already built.
     */
    public static class Builder {
        private final Map<String, String> mValues = new HashMap<>();

        public Builder() {
            // Builder with a brand new mValues map
        }

        /**
         * Copies only the keys listed in DisplayMetadata.KEYS whose values are non-null; copying
         * the no-op constant gives an empty builder.
         */
        public Builder(DisplayMetadata displayMetadata) {
            for (String key : DisplayMetadata.KEYS) {
                String value = displayMetadata.get(key);
                if (value != null) {
                    mValues.put(key, value);
                }
            }
        }

        /**
         * Overwrites any earlier value for the key; null values are stored too.
         */
        public void set(String key, String value) {
            mValues.put(key, value);
        }

        public DisplayMetadata build() {
            return new BaseDisplayMetadataImpl(Collections.unmodifiableMap(mValues));
        }
    }
}
