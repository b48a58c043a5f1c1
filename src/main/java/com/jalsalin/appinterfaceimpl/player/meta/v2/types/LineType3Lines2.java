/*
 * Builds a three-line display that leads with the artist or show name, puts the station name on
 * line two and the track title on line three. When there is no artist or show name to lead with,
 * the station name moves up to line one and line two is left blank. A live station that is not on
 * a song spot shows its description on line three instead of a title.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl.Builder;

public class LineType3Lines2 extends BaseLinesMapper {
    @NonNull
    @Override
    protected DisplayMetadata mapLive(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // Only a probable song spot uses the artist layout; otherwise line two is blanked and the
        // description drops to line three.
        if (input.isProbableLiveSongSpot()) {
            builder.set("line_1", input.get("artist_name"));
            builder.set("line_2", input.get("station_name"));
            builder.set("line_3", input.get("track_title"));
        } else {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", "");
            builder.set("line_3", input.get("station_description"));
        }

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapCustom(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // Custom stations always take the artist, station and title order, even when some of those
        // values are empty.
        builder.set("line_1", input.get("artist_name"));
        builder.set("line_2", input.get("station_name"));
        builder.set("line_3", input.get("track_title"));

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapTalk(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // A theme talk station leads with the show name; any other talk station leads with its
        // station name and keeps the title on line three.
        if (input.isTalkThemeStation()) {
            builder.set("line_1", input.get("talk_show_name"));
            builder.set("line_2", input.get("station_name"));
            builder.set("line_3", input.get("track_title"));
        } else {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", "");
            builder.set("line_3", input.get("track_title"));
        }

        return builder.build();
    }
}
