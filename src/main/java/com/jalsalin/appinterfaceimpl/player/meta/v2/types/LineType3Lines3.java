/*
 * Builds a three-line display that leads with the artist or show name, then the track title, then
 * the station name. Where no artist or show name applies, the station name leads, the title or
 * description follows, and line three is left blank. The three layouts differ only in which record
 * fields fill each line and in when line three is cleared.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl.Builder;

public class LineType3Lines3 extends BaseLinesMapper {
    @NonNull
    @Override
    protected DisplayMetadata mapLive(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // A probable song spot puts the station name last; any other live content shows the
        // station name over its description.
        if (input.isProbableLiveSongSpot()) {
            builder.set("line_1", input.get("artist_name"));
            builder.set("line_2", input.get("track_title"));
            builder.set("line_3", input.get("station_name"));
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
        // Custom stations always take this order, with no check for empty values.
        builder.set("line_1", input.get("artist_name"));
        builder.set("line_2", input.get("track_title"));
        builder.set("line_3", input.get("station_name"));

        return builder.build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapTalk(@NonNull DisplayMetadata input) {
        final Builder builder = new Builder(input);
        // Only theme talk stations name the show; other talk stations keep the title on line two
        // and clear line three.
        if (input.isTalkThemeStation()) {
            builder.set("line_1", input.get("talk_show_name"));
            builder.set("line_2", input.get("track_title"));
            builder.set("line_3", input.get("station_name"));
        } else {
            builder.set("line_1", input.get("station_name"));
            builder.set("line_2", input.get("track_title"));
            builder.set("line_3", "");
        }

        return builder.build();
    }
}
