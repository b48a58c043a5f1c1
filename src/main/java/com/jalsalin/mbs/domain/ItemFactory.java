/*
 * Turns API objects (stations, recommendations, genres, talk categories and shows) and player
 * metadata into Item values for browse lists. Folders get browse URI ids and stay unplayable.
 * Stations and alert entries are playable, with ids built from BASE_PLAY_URI or
 * BASE_PLAYER_ALERT_URI. Image URIs come from the injected image provider factory, at the menu
 * item size read from the current browser config on each call. The only mutable state, the
 * similar-artists map, is filled by loadSimilarArtists and read by createFromRecommendation, so
 * that load must finish first for artist subtitles to appear.
 */
package com.jalsalin.mbs.domain;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;
import com.pridebex.jalsalin.appinterface.image.ImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the browse list items. A folder's id is the browse URI of its list, e.g.
 * "media://mbs/browse/genres/genre/12"; a station's id is its play URI, e.g.
 * "media://mbs/play/live/1234", whose last segment is the id PlayProvider plays, and its full path
 * names it under its list, e.g. "media://mbs/browse/local/live/1234", for analytics; an alert
 * entry's id is a player alert URI that PlayerPresenter turns into an alert.
 */
public class ItemFactory implements MediaIdConstants {

    /**
     * Caps the names joined into one subtitle: with similar artists A, B, C, D and E, the subtitle
     * is "A, B, C".
     */
    private static final int MAX_SIMILAR_ARTISTS = 3;

    private final ImageProviderFactory mImageProviderFactory;
    private final StationDisplayNameProvider mStationDisplayNameProvider;
    private final StationTypeAdapter mStationTypeAdapter;
    private final StationSeedIdAdapter mStationSeedIdAdapter;
    /**
     * Supplies localized strings, local image URIs for icon resources, and the app icon URI that
     * every alert entry uses.
     */
    private final ResourceUtils mResourceUtils;
    private final DataProviderFactory mDataProviderFactory;
    /**
     * Read through imageSize for every station item, so a changed config applies to items built
     * afterwards.
     */
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;

    /**
     * Names of artists similar to an artist recommendation, by its content id; filled by
     * loadSimilarArtists and used as that recommendation's subtitle.
     */
    private final Map<Integer, String> mSimilarArtists = new HashMap<>();

    /**
     * Dagger supplies every dependency; the constructor only stores them and does no work.
     */
    @Inject
    public ItemFactory(@NonNull ImageProviderFactory imageProviderFactory,
                       @NonNull StationDisplayNameProvider stationDisplayNameProvider,
                       @NonNull StationTypeAdapter stationTypeAdapter,
                       @NonNull StationSeedIdAdapter stationSeedIdAdapter,
                       @NonNull ResourceUtils resourceUtils,
                       @NonNull DataProviderFactory dataProviderFactory,
                       @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory) {
        mImageProviderFactory = imageProviderFactory;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        mStationTypeAdapter = stationTypeAdapter;
        mStationSeedIdAdapter = stationSeedIdAdapter;
        mResourceUtils = resourceUtils;
        mDataProviderFactory = dataProviderFactory;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
    }

    /**
     * A top-level menu folder; name is its path under the browse root ("for_you", "local", ...).
     * Icon resource 0 means no icon.
     */
    public Item createFromProperties(String name, String title, int iconResId, String subtitle) {
        return new Item.Builder()
                .setId(browseUri(name).toString())
                .setTitle(title)
                .setSubtitle(subtitle)
                .setImageResId(iconResId)
                .setImageUri(iconResId > 0 ? mResourceUtils.getLocalImageUri(iconResId) : null)
                .build();
    }

    public Item createForNoNetwork() {
        // Has no subtitle. Because alert entries are playable, selecting it reaches the player
        // with the alert URI.
        return createPlayerAlert("no_network", mResourceUtils.getString(R.string.mbs_alert_no_network_connection), null);
    }

    /**
     * Same item as for empty favorites; both lists share one empty-stations alert.
     */
    public Item createForEmptyMyStation(boolean isLoggedIn) {
        return createForEmptyStations(isLoggedIn);
    }

    public Item createForEmptyFavorites(boolean isLoggedIn) {
        return createForEmptyStations(isLoggedIn);
    }

    /**
     * Playing it raises the matching empty-stations alert (see PlayerPresenter).
     */
    private Item createForEmptyStations(boolean isLoggedIn) {
        // Logged-in and anonymous users get different alert ids and different two-line texts, so
        // the player can raise a different alert for each.
        if (isLoggedIn) {
            return createPlayerAlert("my_stations_empty",
                    mResourceUtils.getString(R.string.mbs_alert_empty_favorites_logged_in_user_line_1),
                    mResourceUtils.getString(R.string.mbs_alert_empty_favorites_logged_in_user_line_2));
        }
        return createPlayerAlert("my_stations_empty_annon",
                mResourceUtils.getString(R.string.mbs_alert_empty_favorites_anon_user_line_1),
                mResourceUtils.getString(R.string.mbs_alert_empty_favorites_anon_user_line_2));
    }

    private Item createPlayerAlert(String alertId, String title, String subtitle) {
        // appendPath encodes the alert id as a single path segment after BASE_PLAYER_ALERT_URI.
        // Every alert uses the app icon and is playable.
        return new Item.Builder()
                .setId(BASE_PLAYER_ALERT_URI.buildUpon().appendPath(alertId).build().toString())
                .setTitle(title)
                .setSubtitle(subtitle)
                .setImageUri(mResourceUtils.getApplicationIconUri())
                .setPlayable(true)
                .build();
    }

    /**
     * A station of the my stations list.
     */
    public Item createFromStation(Station station, boolean hasSubtitle) {
        // A subtitle is set only when asked for, and even then talk stations get null, because
        // description has none for them.
        return createStation(station, hasSubtitle ? description(station) : null, "my_stations");
    }

    /**
     * A favorite station, listed among my stations (where its subtitle marks it as a favorite) or
     * among the favorites.
     */
    public Item createFromFavoriteStation(Station station, boolean inMyStations, boolean hasSubtitle) {
        String subtitle = null;
        if (hasSubtitle) {
            // In my stations the localized favorite label replaces the description; in favorites
            // the description is used.
            subtitle = inMyStations ? mResourceUtils.getString(R.string.mbs_favorite) : description(station);
        }
        // The parent decides the full path: "my_stations" or "favorites".
        return createStation(station, subtitle, inMyStations ? "my_stations" : "favorites");
    }

    /**
     * A station of the local radio list.
     */
    public Item createFromLive(LiveStation station, boolean hasSubtitle) {
        return createStation(station, hasSubtitle ? description(station) : null, "local");
    }

    /**
     * The item plays the station's play URI; its full path places it in the parent list.
     */
    private Item createStation(Station station, String subtitle, String parent) {
        // Read once so that whichever branch runs uses the same size.
        final ImageSize size = imageSize();
        // Title, subtitle and playable flag are the same for every kind; the id and image depend
        // on the concrete kind, chosen by convert below.
        final Item.Builder builder = new Item.Builder()
                .setTitle(mStationDisplayNameProvider.getName(station))
                .setSubtitle(subtitle)
                .setPlayable(true);
        // convert calls the branch for the station's concrete kind and passes it the narrowed type
        // for the adapters and the image provider.
        return station.convert(new Station.ConvertTo<Item>() {
            @Override
            public Item fromLive(LiveStation live) {
                return station(builder, mStationTypeAdapter.adapt(live), mStationSeedIdAdapter.adapt(live), parent)
                        .setImageUri(imageUri(mImageProviderFactory.getImageProvider(live), size))
                        .build();
            }

            @Override
            public Item fromCustom(CustomStation custom) {
                return station(builder, mStationTypeAdapter.adapt(custom), mStationSeedIdAdapter.adapt(custom), parent)
                        .setImageUri(imageUri(mImageProviderFactory.getImageProvider(custom), size))
                        .build();
            }

            @Override
            public Item fromTalk(TalkStation talk) {
                return station(builder, mStationTypeAdapter.adapt(talk), mStationSeedIdAdapter.adapt(talk), parent)
                        .setImageUri(imageUri(mImageProviderFactory.getImageProvider(talk), size))
                        .build();
            }
        });
    }

    /**
     * Example: for a type whose value is "live", station id "1234" and parent "local", the id is
     * BASE_PLAY_URI plus "live/1234" and the full path is BASE_BROWSE_URI plus "local/live/1234".
     * Fills and returns the builder passed in.
     */
    private static Item.Builder station(Item.Builder builder, StationType type, String stationId, String parent) {
        return builder.setId(playUri(type, stationId))
                .setFullPathId(browseUri(parent + "/" + type.value + "/" + stationId).toString());
    }

    /**
     * Talk stations map to null, so they never show a description subtitle.
     */
    private static String description(Station station) {
        return station.convert(new Station.ConvertTo<String>() {
            @Override
            public String fromLive(LiveStation live) {
                return live.getDescription();
            }

            @Override
            public String fromCustom(CustomStation custom) {
                return custom.getDescription();
            }

            @Override
            public String fromTalk(TalkStation talk) {
                return null;
            }
        });
    }

    /**
     * Fetches the similar artists of every artist recommendation in the list, then runs onLoaded,
     * also when a fetch fails.
     */
    public void loadSimilarArtists(List<RecommendationItem> items, Runnable onLoaded) {
        // Only artist recommendations are fetched; other kinds keep their sub label as subtitle.
        final List<RecommendationItem> artists = Stream.of(items)
                .filter(item -> item.getSubtype() == com.pridebex.jalsalin.recommendation.RecommendationConstants.ContentSubType.ARTIST)
                .collect(Collectors.toList());
        // With no artists nothing would ever count down, so onLoaded runs at once, on the calling
        // thread.
        if (artists.isEmpty()) {
            onLoaded.run();
            return;
        }
        // A one-element array so the lambdas can decrement it; it starts at the number of fetches.
        // With 3 artists, onLoaded runs when the third result or error arrives.
        final int[] pending = {artists.size()};
        final Runnable onOneLoaded = () -> {
            // Only the decrement that reaches 0 runs onLoaded, so it waits for every fetch to
            // report.
            if (--pending[0] == 0) {
                onLoaded.run();
            }
        };
        for (RecommendationItem artist : artists) {
            // One fetch per artist; each result is stored under its own artist's content id, not
            // by position in the list.
            mDataProviderFactory.getSimilarArtistsProvider(artist.getContentId()).get()
                    .subscribe(similar -> {
                        // A null or empty result adds no entry, so that recommendation falls back
                        // to its sub label. The map is never cleared, so entries from earlier
                        // calls stay.
                        if (similar != null && !similar.isEmpty()) {
                            mSimilarArtists.put(artist.getContentId(), Stream.of(similar)
                                    .limit(MAX_SIMILAR_ARTISTS)
                                    .map(Artist::getName)
                                    .collect(Collectors.joining(", ")));
                        }
                        // Counted on success and on error alike, so a failed fetch can't keep
                        // onLoaded from running.
                        onOneLoaded.run();
                    }, e -> onOneLoaded.run());
        }
    }

    /**
     * Returns null for a recommendation that is no station (a link, a perfect-for or favorites
     * entry).
     */
    public Item createFromRecommendation(RecommendationItem item, boolean hasSubtitle) {
        // Subtypes with no station type (see stationType) give null, so callers must skip null
        // items.
        final StationType type = stationType(item.getSubtype());
        if (type == null) {
            return null;
        }
        String subtitle = null;
        if (hasSubtitle) {
            // Similar artist names win over the sub label; they exist only after
            // loadSimilarArtists has stored them for this content id.
            subtitle = mSimilarArtists.get(item.getContentId());
            if (subtitle == null) {
                subtitle = item.getSubLabel().orElse(null);
            }
        }
        // Recommendations sit under "for_you": content id 42 of a type with value "artist" gets a
        // play id ending in "artist/42" and a full path ending in "for_you/artist/42".
        return station(new Item.Builder(), type, String.valueOf(item.getContentId()), "for_you")
                .setTitle(mStationDisplayNameProvider.getName(item))
                .setSubtitle(subtitle)
                .setImageUri(imageUri(mImageProviderFactory.getImageProvider(item), imageSize()))
                .setPlayable(true)
                .build();
    }

    /**
     * CURATED maps to FEATURED, the other three shown subtypes to the type of the same name, and
     * any other subtype to null.
     */
    private static StationType stationType(com.pridebex.jalsalin.recommendation.RecommendationConstants.ContentSubType subType) {
        switch (subType) {
            case LIVE:
                return StationType.LIVE;
            case ARTIST:
                return StationType.ARTIST;
            case TRACK:
                return StationType.TRACK;
            case CURATED:
                return StationType.FEATURED;
            default:
                return null;
        }
    }

    /**
     * The folder id ends in "genres/genre/<id>". An empty logo URL leaves the image null instead
     * of parsing it.
     */
    public Item createFromGenreItem(GenreItem genre) {
        return new Item.Builder()
                .setId(browseUri("genres/genre/" + genre.getId()).toString())
                .setTitle(genre.getName())
                .setImageUri(StringUtils.isEmpty(genre.getLogoUrl()) ? null : Uri.parse(genre.getLogoUrl()))
                .build();
    }

    /**
     * Talk categories are folders under "podcast/genre/<id>" and get no image.
     */
    public Item createFromTalkCategory(TalkCategory talkCategory) {
        return new Item.Builder()
                .setId(browseUri("podcast/genre/" + talkCategory.getId()).toString())
                .setTitle(talkCategory.getName())
                .build();
    }

    /**
     * Plays the show directly by its id; unlike the station items, no full path is set.
     */
    public Item createFromTalkShow(TalkShow talkShow) {
        return new Item.Builder()
                .setId(playUri(StationType.TALK_SHOW, String.valueOf(talkShow.getId())))
                .setTitle(mStationDisplayNameProvider.getName(talkShow))
                .setSubtitle(talkShow.getSubtitle())
                .setImageUri(imageUri(mImageProviderFactory.getImageProvider(talkShow), imageSize()))
                .setPlayable(true)
                .build();
    }

    /**
     * The item of what is playing: its id is the play URI of the station the metadata names, or
     * null when the metadata names none.
     */
    public Item createFromMetadata(DisplayMetadata metadata) {
        // The raw type string from the metadata is used, not a StationType value.
        final String type = metadata.get(DisplayMetadata.KEY_STATION_TYPE);
        final String seedId = metadata.get(DisplayMetadata.KEY_STATION_SEED_ID);
        final Item.Builder builder = new Item.Builder()
                .setTitle(metadata.get(DisplayMetadata.KEY_LINE_1))
                .setSubtitle(metadata.get(DisplayMetadata.KEY_LINE_2))
                .setPlayable(true);
        // Both the type and the seed id must be non-empty; otherwise the item keeps a null id.
        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(seedId)) {
            builder.setId(BASE_PLAY_URI.buildUpon().appendPath(type).appendPath(seedId).build().toString());
        }
        return builder.build();
    }

    /**
     * withAppendedPath appends the path as already encoded, so its slashes make several segments:
     * "genres/genre/12" adds three.
     */
    private static Uri browseUri(String path) {
        return Uri.withAppendedPath(BASE_BROWSE_URI, path);
    }

    /**
     * appendPath encodes each part, so a station id containing '/' stays a single segment, unlike
     * paths given to browseUri.
     */
    private static String playUri(StationType type, String stationId) {
        return BASE_PLAY_URI.buildUpon().appendPath(type.value).appendPath(stationId).build().toString();
    }

    private ImageSize imageSize() {
        // Asks the config factory on every call, so the size follows the current config.
        return mMediaBrowserConfigFactory.get().menuItemImageSize;
    }

    /**
     * Passes the size's width and height; the provider decides the resulting URI.
     */
    private static Uri imageUri(ImageProvider<?> imageProvider, ImageSize size) {
        return imageProvider.get(size.getWidth(), size.getHeight());
    }
}
