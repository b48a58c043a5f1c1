/*
 * Builds a two-line display for live, custom and talk stations by writing "line_1" and "line_2"
 * into a builder seeded from the input record. Where two values share a line, they are joined with
 * a pipe separator. When the needed source field is empty, the layout falls back to the station
 * name, with either the station description or a blank second line.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl.Builder;

public class LineType2Lines extends BaseLinesMapper {
    /**
     * Joins two values on one line, so artist "A" and station "S" become "A | S".
     */
    private static final String ARTIST_NAME_SEPARATOR = " | ";

    @NonNull
    @Override
    protected DisplayMetadata mapLive(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        final String artistName = input.get("artist_name");

        // With no artist known, the live layout shows the station name over its description.
        if (TextUtils.isEmpty(artistName)) {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", input.get("station_description"));
        } else if (input.isProbableLiveSongSpot()) {
            builder.set("line_1", input.get("track_title"));

            final String line2;
            if (TextUtils.isEmpty(artistName)) {
                line2 = input.get("station_description");
            } else {
                // Artist "A" on station "S" gives a second line of "A | S", below the track title.
                line2 = artistName + ARTIST_NAME_SEPARATOR + input.get("station_name");
            }
            builder.set("line_2", line2);
        }

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapCustom(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        if (!TextUtils.isEmpty(input.get("track_title"))) {
            builder.set("line_1", input.get("track_title"));
            // Any non-empty value of the sweeper flag counts as playing, so the artist is dropped
            // and only the station name is shown.
            if (!TextUtils.isEmpty(input.get("is_sweeper_playing"))) {
                builder.set("line_2", input.get("station_name"));
            } else {
                builder.set("line_2", input.get("artist_name") + ARTIST_NAME_SEPARATOR + input.get("station_name"));
            }
        } else {
            // Without a track title, custom stations show only the station name and clear the
            // second line.
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", "");
        }

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapTalk(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        final String talkShowName = input.get("talk_show_name");

        // Without a show name, a talk station shows only its station name and a blank second line.
        if (TextUtils.isEmpty(talkShowName)) {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", "");
        } else {
            builder.set("line_1", input.get("track_title"));

            final String line2;
            // Theme talk stations add the station name after the show, as "Show | S"; other talk
            // stations show the show name alone.
            if (input.isTalkThemeStation()) {
                line2 = talkShowName + ARTIST_NAME_SEPARATOR + input.get("station_name");
            } else {
                line2 = talkShowName;
            }
            builder.set("line_2", line2);
        }

        return builder.build();
    }
}
