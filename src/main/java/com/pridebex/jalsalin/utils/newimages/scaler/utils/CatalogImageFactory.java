/*
 * Turns catalog objects and ids (tracks, shows, artists, stations, episodes, recommendations) into
 * Image descriptions for the image scaler. Most methods wrap an id in a CatalogImage of the
 * matching type, and artist images can be wrapped again in a CircleImage. The logoFor overloads
 * for talk stations, custom stations and recommendations try several sources in a fixed order and
 * return an empty Optional when none applies. The favorites cases read the signed-in user from
 * ApplicationManager, so their result depends on who is logged in at the time of the call.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.utils;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.PlaylistId;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.pridebex.jalsalin.utils.newimages.scaler.description.CatalogImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.CircleImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.description.PlaylistImage;

/**
 * Utility class for producing images from catalog elements, such as tracks, artists, shows etc.
 */
public final class CatalogImageFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private CatalogImageFactory(){};

    public static Image forLive(String id) {
        return new CatalogImage(CatalogImage.Type.LIVE, id);
    }

    public static Image forShow(long id) {
        return new CatalogImage(CatalogImage.Type.SHOW, id);
    }

    public static Image forShow(String id) {
        return new CatalogImage(CatalogImage.Type.SHOW, id);
    }

    public static Image forArtist(long id) {
        // Same catalog artist image as forArtistNonCircle, wrapped so it is shown as a circle.
        return new CircleImage(forArtistNonCircle(id));
    }

    public static Image forArtistNonCircle(long id) {
        return new CatalogImage(CatalogImage.Type.ARTIST, id);
    }

    public static Image forTrack(long id) {
        return new CatalogImage(CatalogImage.Type.TRACK, id);
    }

    public static Image forFeatured(long id) {
        return new CatalogImage(CatalogImage.Type.FEATURED, id);
    }

    public static Image forFeatured(String id) {
        return new CatalogImage(CatalogImage.Type.FEATURED, id);
    }

    public static Image forFavorite(String profileId) {
        return new CatalogImage(CatalogImage.Type.FAVORITES, profileId);
    }

    public static Image forCollection(PlaylistId playlistId, String path) {
        return new PlaylistImage(playlistId, path);
    }

    public static Image forTheme(long id) {
        return new CatalogImage(CatalogImage.Type.THEME, id);
    }

    public static Image forAlbum(String id) {
        return new CatalogImage(CatalogImage.Type.ALBUM, id);
    }

    public static Image forEpisode(long id) {
        return new CatalogImage(CatalogImage.Type.EPISODE, id);
    }

    public static Image logoFor(Track track){
        return forTrack(track.getId());
    }

    public static Optional<Image> logoFor(TalkStation station) {
        // A theme station is checked before a show station, and a station that is neither has no
        // logo.
        if (station.isThemeStation()) {
            return Optional.of(new CatalogImage(CatalogImage.Type.THEME, station.getSeedTheme()));
        } else if (station.isShowStation()) {
            return Optional.of(new CatalogImage(CatalogImage.Type.SHOW, station.getSeedShow()));
        }
        return  Optional.empty();
    }

    public static Image logoFor(TalkShow show){
        return new CatalogImage(CatalogImage.Type.SHOW, show.getId());
    }

    /**
     * The order of the checks decides the result: the station type is tested first, and only
     * stations that fall through every type case use the logo path as a plain URL. isProfileUser
     * must not be null because it is unboxed, and it only affects artist stations.
     */
    public static Optional<Image> logoFor(CustomStation customStation,
                                          Boolean isProfileUser){
        final CustomStation.Type type = customStation.getStationType();
        if(type == CustomStation.KnownType.Artist){
            if(isProfileUser) {
                return Optional.of(forArtist(customStation.getArtistSeedId()));
            } else {
                return Optional.of(forArtistNonCircle(customStation.getArtistSeedId()));
            }
        } else if((type == CustomStation.KnownType.Mood) || (type == CustomStation.KnownType.Genre)){
            return Optional.of(forFeatured(customStation.getFeaturedStationId()));
        } else if ((type == CustomStation.KnownType.Collection) &&
                (!TextUtils.isEmpty(customStation.getLogoPath()))) {
            return Optional.of(forCollection(new PlaylistId(customStation.getId()), customStation.getLogoPath()));
        } else if (shouldUseFavoriteProfile(customStation)) {
            // Uses the current user's profile id, which shouldUseFavoriteProfile has already
            // checked is equal to the station's profile seed.
            return Optional.of(forFavorite(ApplicationManager.instance().user().profileId()));
        } else if(!TextUtils.isEmpty(customStation.getLogoPath())){
            return Optional.of(new ImageFromUrl(customStation.getLogoPath()));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Defaults to the circle artist image.
     */
    public static Optional<Image> logoFor(CustomStation customStation){
        return logoFor(customStation, true);
    }

    public static Image logoFor(LiveStation liveStation){
        return  new CatalogImage(CatalogImage.Type.LIVE, liveStation.getId());
    }

    public static Image logoFor(Episode episode){
        return new CatalogImage(CatalogImage.Type.SHOW, episode.getShowId());
    }

    /**
     * Sources are tried in order: the signed-in user's favorites image, then the item's own image
     * path, then the image path of its content.
     */
    public static Optional<Image> logoFor(RecommendationItem item) {
        if (shouldUseFavoriteProfile(item)) {
            return Optional.of(forFavorite(ApplicationManager.instance().user().profileId()));
        }

        final Optional<String> imagePath = item.getImagePath();
        if (imagePath.isPresent()) {
            return Optional.of(new ImageFromUrl(imagePath.get()));
        }

        final Optional<String> contentImagePath = item.getContent().getImagePath();
        if (contentImagePath.isPresent()) {
            return Optional.of(new ImageFromUrl(contentImagePath.get()));
        }

        return Optional.empty();
    }

    private static boolean shouldUseFavoriteProfile(RecommendationItem item) {
        // The subtype is compared with equals, so it must not be null.
        boolean isFavorites = item.getSubtype().equals(RecommendationConstants.ContentSubType.FAVORITES);
        boolean isUserLoggedIn =  ApplicationManager.instance().user().isLoggedIn();
        return isFavorites && isUserLoggedIn;
    }

    private static boolean shouldUseFavoriteProfile(CustomStation station) {
        boolean isFavorites = station.getStationType().equals(CustomStation.KnownType.Favorites);
        // The seed id is turned into a string so it can be compared with the current user's
        // profile id, which is a string.
        boolean isCurrentUser = isProfileIdMatchCurrentUser(String.valueOf(station.getProfileSeedId()));
        boolean isUserLoggedIn =  ApplicationManager.instance().user().isLoggedIn();
        return isFavorites && isCurrentUser && isUserLoggedIn;
    }

    private static boolean isProfileIdMatchCurrentUser(String profileId) {
        // When no profile id is set, the result is false instead of an exception.
        return Optional.ofNullable(ApplicationManager.instance().user().profileId())
                .map(currentUserId -> currentUserId.equals(profileId))
                .orElse(false);
    }
}
