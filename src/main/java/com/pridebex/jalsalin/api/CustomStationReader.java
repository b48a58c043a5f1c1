/*
 * Converts station JSON to CustomStation objects and back. parseJSONList parses a response string,
 * throws DataError if the root carries an error, then hands each element of the stations array to
 * parseRadio. parseRadio resolves the station type first, because the type decides which seed ids
 * it reads, and it accepts two naming schemes by giving extractors a primary key plus alternates.
 * toJSONObject writes a station back using only the primary key names, which parseRadio also
 * reads.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.JsonExtractor;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.error.Validate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomStationReader {
    public static final ParseResponse<List<CustomStation>, String> LIST_FROM_JSON_STRING = CustomStationReader::parseJSONList;
    public static final ParseResponse<CustomStation, JSONObject> FROM_JSON_OBJECT = CustomStationReader::parseRadio;
    public static final String KEY_RADIOS = "radioStations";
    public static final String KEY_RADIO_ID = "radioStationID";
    public static final String KEY_RADIO_NAME = "radioStationName";
    public static final String KEY_ARTIST_RADIO = "artistRadio";
    public static final String KEY_FEATURED_STATION_ID = "featuredStationId";
    public static final String KEY_SEED_PROFILE_ID = "seedProfileId";
    public static final String KEY_TRACK_SEED = "trackSeed";
    public static final String KEY_ARTIST_SEED = "artistSeed";
    public static final String KEY_VARIETY = "variety";
    public static final String KEY_THUMBS_UP_TRACKS = "thumbsUpTracks";
    public static final String KEY_THUMBS_DOWN_TRACKS = "thumbsDownTracks";

    /**
     * Alternate names for the same fields, passed to JsonExtractor after the primary key for
     * responses that use the second naming scheme.
     */
    public static final String KEY_RADIO_ID_ALTERNATE = "id";
    public static final String KEY_RADIOS_ALTERNATE = "hits";
    public static final String KEY_RADIO_ALTERNATE = "name";
    public static final String KEY_TRACK_SEED_ALTERNATE = "seedTrackId";
    public static final String KEY_ARTIST_SEED_ALTERNATE = "seedArtistId";
    public static final String KEY_FEATURED_STATION_ID_ALTERNATE = "seedFeaturedStationId";
    /**
     * A station type value that typeFromString maps to Mood rather than to a type of its own.
     */
    public static final String VALUE_FEATURE_STATION_TYPE_ALTERNATE = "FEATUREDSTATION";
    public static final String KEY_THUMBS_UP_TRACKS_ALTERNATE = "thumbsUp";
    public static final String KEY_THUMBS_DOWN_TRACKS_ALTERNATE = "thumbsDown";

    public static final String KEY_PLAYLIST_ID = "playlistId";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_ARTIST_NAME = "artistName";
    public static final String KEY_SLUG = "slug";
    public static final String KEY_LINK = "link";
    public static final String KEY_OWNER_ID = "ownerId";

    static List<CustomStation> parseJSONList(String json) throws JSONException, DataError {
        JSONObject root = new JSONObject(json);
        // Runs before extraction, so an error body with a non-null "firstError" or "error" field
        // is thrown as DataError.
        EntityWithParser.handleError(root);

        JsonExtractor stationsExtractor = new JsonExtractor(KEY_RADIOS, KEY_RADIOS_ALTERNATE);
        JSONArray stationsJsonArray = stationsExtractor.getJSONArray(root);
        return ProcessJson.objectsFromArray(stationsJsonArray, CustomStationReader::parseRadio);
    }

    /**
     * Matching is exact and case-sensitive against each KnownType's toString(). For example,
     * "FEATUREDSTATION" yields Mood, while a string that matches no known type is kept inside a
     * new UnknownType rather than rejected. A null argument fails the Validate check.
     */
    public static CustomStation.Type typeFromString(String type) {
        Validate.argNotNull(type, "type");
        if (VALUE_FEATURE_STATION_TYPE_ALTERNATE.equals(type)) {
            return CustomStation.KnownType.Mood;
        }
        for (final CustomStation.KnownType knownType: CustomStation.KnownType.values()) {
            if (knownType.toString().equals(type)) {
                return knownType;
            }
        }
        return new CustomStation.UnknownType(type);
    }

    private static CustomStation.Type stationType(JSONObject json) throws JSONException {
        if(json.has("stationType")) {
            return typeFromString(json.getString("stationType"));
        }
        //stations without a type are treated as artist stations
        return CustomStation.KnownType.Artist;
    }

	public static CustomStation parseRadio(JSONObject radio) throws JSONException {

		// Every seed id starts at 0, and only the ones that matter for the resolved type are
		// overwritten below, so an unknown type leaves all four at 0.
		Long artistSeed = 0L;
		Long trackSeed = 0L;
		Long featuredStationId = 0L;
		Long profileSeedId = 0L;


		String name = new JsonExtractor(KEY_RADIO_NAME, KEY_RADIO_ALTERNATE).getString(radio);
		String rId = new JsonExtractor(KEY_RADIO_ID, KEY_RADIO_ID_ALTERNATE, KEY_PLAYLIST_ID).getString(radio);
		Optional<Variety> variety = VarietyReader.optVariety(radio, KEY_VARIETY);

		// Resolved first because the branches below use it to choose which seed keys to read.
		CustomStation.Type type = stationType(radio);

		// Identity comparison works because KnownType is an enum; an UnknownType instance never
		// matches, so it falls through every branch.
		if (type == CustomStation.KnownType.Artist) {
			artistSeed = new JsonExtractor(KEY_ARTIST_SEED, KEY_ARTIST_SEED_ALTERNATE).getLong(radio);
			trackSeed = new JsonExtractor(KEY_TRACK_SEED, KEY_TRACK_SEED_ALTERNATE).getLong(radio);
		} else if (type == CustomStation.KnownType.Genre || type == CustomStation.KnownType.Mood) {
			featuredStationId = new JsonExtractor(KEY_FEATURED_STATION_ID, KEY_FEATURED_STATION_ID_ALTERNATE).getLong(radio);
		} else if (type == CustomStation.KnownType.Favorites) {
			profileSeedId = new JsonExtractor(KEY_SEED_PROFILE_ID).getLong(radio);
		} else if(type == CustomStation.KnownType.Collection) {
			// Collection stations store the owner id in profileSeedId, the same field that
			// Favorites stations fill from seedProfileId.
			profileSeedId = new JsonExtractor(KEY_OWNER_ID).getLong(radio);
		}

		String logoPath = new JsonExtractor(EntityWithParser.KEY_IMAGE_PATH).getString(radio);
		// Only Collection stations fall back to the image nested under the "urls" object when no
		// top-level imagePath is present.
		if(logoPath == null && type == CustomStation.KnownType.Collection) {
			JSONObject image = new JsonExtractor(EntityWithParser.KEY_URLS).getJSONObject(radio);
			logoPath = new JsonExtractor(EntityWithParser.KEY_COLLECTION_IMAGE).getString(image);
		}

		String link = new JsonExtractor(KEY_LINK).getString(radio);
		String slug = new JsonExtractor(KEY_SLUG).getString(radio);

		List<Long> thumbsUpTracks = ProcessJson.fromArray(radio, KEY_THUMBS_UP_TRACKS, ProcessJson.ARRAY_LONGS, ProcessJson.orEmtpy());
		// If the primary key yields an empty list, the alternate key is read instead, and that
		// result is kept even if it is also empty.
		if (thumbsUpTracks.isEmpty()) {
			thumbsUpTracks = ProcessJson.fromArray(radio, KEY_THUMBS_UP_TRACKS_ALTERNATE, ProcessJson.ARRAY_LONGS, ProcessJson.orEmtpy());
		}
		List<Long> thumbsDownTracks = ProcessJson.fromArray(radio, KEY_THUMBS_DOWN_TRACKS, ProcessJson.ARRAY_LONGS, ProcessJson.orEmtpy());
		if (thumbsDownTracks.isEmpty()) {
			thumbsDownTracks = ProcessJson.fromArray(radio, KEY_THUMBS_DOWN_TRACKS_ALTERNATE, ProcessJson.ARRAY_LONGS, ProcessJson.orEmtpy());
		}

		String artistName = new JsonExtractor(KEY_ARTIST_NAME).getString(radio);
		String description = new JsonExtractor(KEY_DESCRIPTION).getString(radio);

		// Fields with no JSON source here get fixed defaults: played-on-start and alarm are false,
		// push id is 0, and format and start-stream info are null. Play count and dates default to
		// 0 when absent.
		return new CustomStation(rId, name, radio.optInt("playCount", 0), radio.optLong("lastPlayedDate", 0),
				radio.optLong("registeredDate", 0), false, variety.orElse(null), artistSeed, trackSeed, featuredStationId,
					profileSeedId, type, artistName, description, false, 0, null, logoPath, link,
					slug, null, thumbsUpTracks, thumbsDownTracks);
	}


    public static JSONObject toJSONObject(CustomStation customStation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("radioStationID", customStation.getId());
            jsonObject.put("radioStationName", customStation.getName());
            jsonObject.put("variety", VarietyReader.varietyToInt(customStation.getVariety()));
            jsonObject.put("artistSeed", customStation.getArtistSeedId());
            jsonObject.put("trackSeed", customStation.getSongSeedId());
            // artistRadio is written as true only when the type equals KnownType.Artist.
            jsonObject.put("artistRadio", customStation.getStationType().equals(CustomStation.KnownType.Artist));
            jsonObject.put(KEY_FEATURED_STATION_ID, customStation.getFeaturedStationId());
            jsonObject.put(KEY_SEED_PROFILE_ID, customStation.getProfileSeedId());
            // Written as the type's toString(), which typeFromString maps back to the same
            // KnownType, or wraps in UnknownType, when it is read.
            jsonObject.put(EntityWithParser.KEY_STATION_TYPE, customStation.getStationType().toString());
            jsonObject.put("playCount", customStation.getPlayCount());
            jsonObject.put("registeredDate", customStation.getRegisteredDate());
            jsonObject.put("lastPlayedDate", customStation.getLastPlayedDate());
            jsonObject.put("artistName", customStation.getArtistName());
            jsonObject.put("imagePath", customStation.getLogoPath());
            jsonObject.put("link", customStation.getLink());
        } catch (Exception e) {
            IHeartApplication.crashlytics().logException(e);
        }
        return jsonObject;
    }
}
