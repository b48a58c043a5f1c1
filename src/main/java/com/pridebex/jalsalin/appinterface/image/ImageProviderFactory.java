/*
 * Maps each kind of playable or browsable item to an ImageProvider typed by that item. Callers
 * pick the image source through overload resolution on the argument's static type.
 */
package com.pridebex.jalsalin.appinterface.image;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.player.metadata.MetaData;

public interface ImageProviderFactory {
    ImageProvider<Song> getImageProvider(Song song);

    ImageProvider<Artist> getImageProvider(Artist artist);

    ImageProvider<LiveStation> getImageProvider(LiveStation station);

    ImageProvider<TalkStation> getImageProvider(TalkStation station);

    ImageProvider<CustomStation> getImageProvider(CustomStation station);

    ImageProvider<TalkShow> getImageProvider(TalkShow talkShow);

    ImageProvider<RecommendationItem> getImageProvider(RecommendationItem item);

    /**
     * Player metadata gets a provider of the same shape as catalog items, so both can be handled
     * through one interface.
     */
    ImageProvider<MetaData> getImageProvider(MetaData meta);
}
