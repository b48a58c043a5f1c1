/*
 * Converts app objects (live and custom stations, songs, featured stations, genres and artists)
 * into org.json JSONObject payloads. Each builder returns its object through an unchecked generic
 * cast, so the caller's assignment target chooses the type. Station, song and artist payloads
 * embed an "imageCommand": a nested {"command":"getImage","params":{...}} object built by
 * getImageCommand, which the receiver can send back to ask for artwork. Most builders return null
 * instead of a half-filled object when a JSONException is thrown. getImageCommand is the
 * exception: it logs the error and returns whatever it had built up to that point.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.http.retrofit.history.entity.RadioType;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.data.PodcastItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FormatterUtil implements GenericFormatter {

    public static String LOG_TAG = "FormatterUtil";

    /**
     * Profile given to the constructor or to setFormatter; the no-argument constructor leaves it
     * null until setFormatter is called, and setFormatter replaces any earlier value.
     */
    private GenericProfile mProfile;

    public FormatterUtil(GenericProfile val){
        mProfile = val;
    }

    public FormatterUtil() {
    }

    public void setFormatter(GenericProfile profile){
        mProfile = profile;
    }
    public <T> T getTalkCategory(Card card) {
        return null;
    }

    public <T> T getTalkShow(Card card) {
        return null;
    }

    public <T> T getTalkShow(PodcastItem podcastItem) {
        return null;
    }

    public <T> T getEpisode(Episode episode) {
        return null;
    }

    public <T> T getMetaData(MetaData metaData) {
        return null;
    }

    public <T> T getCustomTalkStation(PlaybackSourcePlayable offlineSourceCustomStation) {
        return null;
    }

    /**
     * Returns null for a null station or when any put fails. The image request uses the station id
     * with "live" as both type and subtype, so id 1234 gives params
     * {"id":"1234","type":"live","subType":"live"}.
     */
    public <T> T getLiveStation(LiveStation liveStation) {
        JSONObject stationObject = new JSONObject();

        if (liveStation != null) {
            try {
                stationObject.put("id", liveStation.getId());
                stationObject.put("name", liveStation.getName());
                stationObject.put("type", "live");
                stationObject.put("city", liveStation.getCity());
                stationObject.put("state", liveStation.getState());
                stationObject.put("description", liveStation.getDescription());
                stationObject.put("band", liveStation.getBand());
                stationObject.put("callLetter", liveStation.getCallLetter());
                stationObject.put("frequency", liveStation.getFrequency());
                // String.valueOf makes the image id text whatever type getId returns, while the
                // top-level "id" keeps the value as returned.
                stationObject.put("imageCommand", (JSONObject) getImageCommand(String.valueOf(liveStation.getId()), "live", "live"));
            } catch (JSONException e) {
                Log.e(LOG_TAG, "JSONException in liveRadioToJSON: ", e);
                stationObject = null;
            }
        }else{
            stationObject = null;
        }
        // The unchecked cast fails only at the caller: assigning the result to anything other than
        // JSONObject or a supertype throws ClassCastException there.
        return (T) stationObject;
    }

    /**
     * StationEvent only carries an id and a title, so the payload has fewer fields than the
     * LiveStation overload. A null event returns an empty JSONObject, not null. An absent Optional
     * puts null, which removes that key in org.json, so a missing title simply drops "name".
     */
    public <T> T getLiveStation(StationEvent liveStation) {
        JSONObject stationObject = new JSONObject();

        if (liveStation != null) {
            try {
                stationObject.put("id", liveStation.getId().orElse(null));
                stationObject.put("name", liveStation.getTitle().orElse(null));
                stationObject.put("type", "live");
                // A missing id reaches String.valueOf as null and becomes the text "null" in the
                // image params.
                stationObject.put("imageCommand", (JSONObject) getImageCommand(String.valueOf(liveStation.getId().orElse(null)), "live", "live"));
            } catch (JSONException e) {
                e.printStackTrace();
                stationObject = null;
            }
        }
        return (T) stationObject;
    }
    @Override
    public <T> T getPlayCommand(String contentId, String contentType) {
        return null;
    }

    @Override
    public <T> T getSetPresetCommand(int index) {
        return null;
    }

    @Override
    public <T> T getRemoveFavoriteCommand(String contentId, String contentType) {
        return null;
    }

    /**
     * The payload looks like {"command":"getImage","params":{"id":...,"type":...,"subType":...}};
     * for example ("42","custom","track") gives params id "42", type "custom", subType "track".
     * The result is never null.
     */
    public <T> T getImageCommand(String contentId, String contentType, String imageType) {
        JSONObject imageCommand = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            imageCommand.put("command", "getImage");
            params.put("id", contentId);
            params.put("type", contentType);
            params.put("subType", imageType);
            // "params" is attached last, so if any params put throws, the returned command has
            // "command" but no "params".
            imageCommand.put("params", params);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException in getImageCommand", e);
        }
        return (T) imageCommand;
    }

    @Override
    public <T> T getImageCommand(String contentId, String contentType) {
        JSONObject imageCommand = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            imageCommand.put("command", "getImage");
            params.put("id", contentId);
            params.put("type", contentType);
            imageCommand.put("params", params);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException in getImageCommand", e);
        }
        return (T) imageCommand;
    }

    /**
     * Picks the seed from the station type: Artist uses the artist seed id, Track uses the song
     * seed id, and any other type uses the featured station id. For example, a Track station
     * seeded by song 42 gives seedType "track", seedValue "42" and image params id "42", type
     * "custom", subType "track". The image is keyed by the seed, not by the station id. A null
     * station returns null.
     */
    public <T> T getCustomStation(CustomStation customStation) {
        JSONObject radioObject = new JSONObject();
        if (customStation != null) {
            try {
                radioObject.put("id", customStation.getId());
                radioObject.put("name", customStation.getName());
                radioObject.put("type", "custom");

                // seedType and the image subtype are both the lowercased enum name, so
                // KnownType.Artist becomes "artist".
                String stationType = customStation.getStationType().toString().toLowerCase();
                String imageCommandType = customStation.getStationType().toString().toLowerCase();
                String seedValue;
                String imageCommandSeedValue;
                if (customStation.getStationType() == CustomStation.KnownType.Artist) {
                    seedValue = String.valueOf(customStation.getArtistSeedId());
                    imageCommandSeedValue = String.valueOf(customStation.getArtistSeedId());
                } else if (customStation.getStationType() == CustomStation.KnownType.Track) {
                    seedValue = String.valueOf(customStation.getSongSeedId());
                    imageCommandSeedValue = String.valueOf(customStation.getSongSeedId());
                } else {
                    seedValue = String.valueOf(customStation.getFeaturedStationId());
                    imageCommandSeedValue = String.valueOf(customStation.getFeaturedStationId());
                }
                radioObject.put("seedType", stationType);
                radioObject.put("seedValue", seedValue);
                // Variety is sent as text, not as a number.
                radioObject.put("varietyLevel", String.valueOf(customStation.getVariety()));
                radioObject.put("imageCommand", (JSONObject) getImageCommand(imageCommandSeedValue, "custom", imageCommandType));
            } catch (JSONException e) {
                Log.e(LOG_TAG, "JSONException in radioToJSON(): ", e);
                radioObject = null;
            }
        }else{
            radioObject = null;
        }
        return (T) radioObject;
    }

    /**
     * ARTIST and TRACK events both take getSeedId; any other type falls back to the event's own
     * id. Unlike the CustomStation overload, this payload has no "varietyLevel". A null event
     * returns null.
     */
    public <T> T getCustomStation(StationEvent customStation) {
        JSONObject radioObject = new JSONObject();
        if (customStation != null) {
            try {
                radioObject.put("id", customStation.getId().orElse(null));
                radioObject.put("name", customStation.getTitle().orElse(null));
                radioObject.put("type", "custom");

                String stationType = customStation.getType().toString().toLowerCase();
                String imageCommandType = customStation.getType().toString().toLowerCase();
                String seedValue;
                String imageCommandSeedValue;
                if (customStation.getType() == RadioType.ARTIST) {
                    seedValue = String.valueOf(customStation.getSeedId());
                    imageCommandSeedValue = String.valueOf(customStation.getSeedId());
                } else if (customStation.getType() == RadioType.TRACK) {
                    seedValue = String.valueOf(customStation.getSeedId());
                    imageCommandSeedValue = String.valueOf(customStation.getSeedId());
                } else {
                    // When the id Optional is empty, the seed value becomes the text "null".
                    seedValue = String.valueOf(customStation.getId().orElse(null));
                    imageCommandSeedValue = String.valueOf(customStation.getId().orElse(null));
                }
                radioObject.put("seedType", stationType);
                radioObject.put("seedValue", seedValue);
                radioObject.put("imageCommand", (JSONObject) getImageCommand(imageCommandSeedValue, "custom", imageCommandType));
            } catch (JSONException e) {
                Log.e(LOG_TAG, "JSONException in radioToJSON(): ", e);
                radioObject = null;
            }
        }else{
            radioObject = null;
        }
        return (T) radioObject;
    }

    public <T> T getArtistRadioStation(GenreV2 artist) {
        return null;
    }

    /**
     * Numeric fields are sent as text. artistName goes through String.valueOf, so a null name
     * becomes "null", while a null title or album name drops its key.
     */
    public <T> T getSong(Song song) {
        JSONObject songObject = new JSONObject();
        try {
            songObject.put("id", String.valueOf(song.getId()));
            songObject.put("title", song.getTitle());
            songObject.put("artistId", String.valueOf(song.getArtistId()));
            songObject.put("artistName", String.valueOf(song.getArtistName()));
            songObject.put("albumId", String.valueOf(song.getAlbumId()));
            songObject.put("albumName", song.getAlbumName());

            songObject.put("trackLength", String.valueOf(song.getTrackLength()));
            // trackNumber is the same value "0" for every song; the Song's own data is not
            // consulted.
            songObject.put("trackNumber", String.valueOf(0));
            songObject.put("explicitLyrics", String.valueOf(song.getExplicitLyrics()));
            // Uses the song id with type "custom" and subtype "track", the same image request a
            // track-seeded custom station builds for that id.
            songObject.put("imageCommand", (JSONObject) getImageCommand(String.valueOf(song.getId()), "custom", "track"));
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException in songToJSON(): ", e);
            songObject = null;
        }
        return (T) songObject;
    }


    /**
     * The station's own type, lowercased, fills both "type" and the image subtype; for example, a
     * type of "ARTIST" gives "artist" in both places.
     */
    public <T> T getFeaturedRadio(final FeaturedStation station) {
        JSONObject radioObject = new JSONObject();
        try {
            radioObject.put("id", String.valueOf(station.getId()));
            radioObject.put("name", station.getName());
            radioObject.put("type", station.getStationType().toLowerCase());
            radioObject.put("description", station.getDescription());
            radioObject.put("imageCommand", (JSONObject) getImageCommand(String.valueOf(station.getId()), "custom", station.getStationType().toLowerCase()));
        } catch (JSONException e) {
            // This log call passes no exception, so only the message is recorded.
            Log.e(LOG_TAG, "JSONException in featuredRadioToJSON() onResult callback populating stationObject");
            radioObject = null;
        }
        return (T) radioObject;
    }

    public <T> T getCreateCustomStationCommand(String trackId, String seedType, boolean createStationAndAutoPlay) {
        return null;
    }

    public <T> T getCreateTalkStationCommand(String contentId, boolean createStationAndAutoPlay) {
        return null;
    }

    /**
     * Copies the genre's identifiers and sort value unchanged and adds no image command. The
     * category ids are the values other code reads to fetch artists and tracks for the genre.
     */
    public <T> T getFeaturedGenre(Genre genre) {
        JSONObject genreObject = new JSONObject();
        try {
            genreObject.put("id", genre.id());
            genreObject.put("name", genre.name());
            genreObject.put("sort", genre.sort());
            genreObject.put("artistCategoryId", genre.artistCategoryId());
            genreObject.put("trackCategoryId", genre.trackCategoryId());
            genreObject.put("trackBundleCategoryId", genre.trackBundleCategoryId());

        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException in featuredGenreToJSON: ", e);
            genreObject = null;
        }
        return (T) genreObject;
    }

    /**
     * Uses the artist id with "custom" and "artist", so it requests the same image as an
     * artist-seeded custom station with that seed id.
     */
    public <T> T getFeaturedArtist(Artist artist) {
        JSONObject artistObject = new JSONObject();
        try {
            artistObject.put("id", String.valueOf(artist.getId()));
            artistObject.put("name", artist.getName());
            artistObject.put("imageCommand", (JSONObject) getImageCommand(String.valueOf(artist.getId()),
                    "custom",
                    "artist"));
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException in featuredArtistToJSON: ", e);
            artistObject = null;
        }
        return (T) artistObject;
    }

    @Override
    public <T> T getFeaturedArtist(RecommendationItem recommendationItem) {
        return null;
    }

    public <T> T getRecommendationList(List<RecommendationItem> list) {
        return null;
    }

    public <T> T getStationList(List<Station> list) {
        return null;
    }


    public void appendRadioStation(StationModel station, String urlPrefix, String logoTag) {

    }

    public void appendRadioStationList(List<StationModel> stationModels, String urlPrefix, String logoTag) {

    }

    public void appendCityLiveStation(LiveStationModel model) {

    }
    public <T> T getFavoriteStations(List<Station> stations){
        return null;
    }
}
