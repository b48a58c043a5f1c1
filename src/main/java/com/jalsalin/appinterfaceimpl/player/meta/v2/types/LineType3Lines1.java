/*
 * Builds a three-line display with the station name always on the first line. The track title goes
 * second, then the artist on live song spots and custom stations, or the show name on theme talk
 * stations. A live station that is not on a song spot shows its description on line two and leaves
 * line three blank.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl.Builder;

public class LineType3Lines1 extends BaseLinesMapper {
    @NonNull
    @Override
    protected DisplayMetadata mapLive(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // Only a probable song spot shows track and artist; any other live content falls back to
        // the station description.
        if (input.isProbableLiveSongSpot()) {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", input.get("track_title"));
            builder.set("line_3", input.get("artist_name"));
        } else {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", input.get("station_description"));
            builder.set("line_3", "");
        }

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapCustom(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // Custom stations always take the song layout, with no check on whether the title or
        // artist is empty.
        builder.set("line_1", input.get("station_name"));
        builder.set("line_2", input.get("track_title"));
        builder.set("line_3", input.get("artist_name"));

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapTalk(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // Theme talk stations name the show on line three; other talk stations leave that line
        // blank while still showing the track title on line two.
        if (input.isTalkThemeStation()) {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", input.get("track_title"));
            builder.set("line_3", input.get("talk_show_name"));
        } else {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", input.get("track_title"));
            builder.set("line_3", "");
        }

        return builder.build();
    }
}
