/*
 * Converts between server JSON and Collection objects. Reading starts at LIST_FROM_JSON_STRING,
 * which passes the raw text to parseJSONList. That method accepts three envelope shapes and sends
 * each object through parseCollection, which uses buildCollectionTrackAccessor for the tracks
 * array. The toJsonString overloads and toJsonStringToUpdate go the other way and build request
 * bodies that hold only the fields the caller supplies. Parsing and writing share the key
 * constants, so renaming one changes both directions.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionReader {

    private static final String ID_KEY = "id";
    private static final String USER_ID_KEY = "userId";
    private static final String NAME_KEY = "name";
    private static final String DATE_CREATED = "dateCreated";
    private static final String LAST_UPDATED = "lastUpdated";
    private static final String WRITEABLE = "writeable";
    private static final String DELETABLE = "deletable";
    private static final String RENAMEABLE = "renameable";
    private static final String TYPE = "type";
    private static final String CURATED = "curated";
    private static final String SHAREABLE = "shareable";
    private static final String AUTHOR = "author";
    private static final String DESCRIPTION = "description";
    private static final String URLS = "urls";
    private static final String IMAGE = "image";
    private static final String WEB = "web";
    private static final String DURATION = "duration";
    private static final String REPORTING_KEY = "reportingKey";
    private static final String TRACKS_KEY = "tracks";
    private static final String TRACK_ID_KEY = "trackId";
    private static final String ALLOWED = "allowed";
    private static final String FOLLOWED = "followed";
    private static final String FOLLOWABLE = "followable";
    private static final String IS_PREMIUM = "premium";

    /**
     * Calls parseJSONList only when parse runs, after the class is initialized, so TO_COLLECTION,
     * declared further down, is already set by then.
     */
    public static final ParseResponse<List<Collection>, String> LIST_FROM_JSON_STRING =
            jsonString -> parseJSONList(jsonString);

    private static final String DATA_KEY = "data";

    /**
     * Chooses the shape from the "data" key. If it is missing or JSON null, the top-level object
     * is itself one collection. If it is an array, each element yields one Collection, in order.
     * Otherwise it must be an object, and getJSONObject throws JSONException if it is not. For
     * example, {"data":[{...},{...}]} gives a two-element list, while {"id":"p1",...} with no data
     * key gives a one-element list.
     */
    private static List<Collection> parseJSONList(String jsonString)
            throws JSONException, DataError {
        final JSONObject defaultJsonObject = new JSONObject(jsonString);
        // Runs on the whole body before "data" is inspected or any field is read.
        EntityWithParser.handleError(defaultJsonObject);
        if (defaultJsonObject.isNull(DATA_KEY)) {
            return parseCollectionResponse(defaultJsonObject);
        } else if (defaultJsonObject.optJSONArray(DATA_KEY) != null) {
            return ProcessJson.objectsFromArray(defaultJsonObject.getJSONArray(DATA_KEY),
                    TO_COLLECTION);
        } else {
            return parseCollectionResponse(defaultJsonObject.getJSONObject(DATA_KEY));
        }
    }

    /**
     * Returns a new single-element list, so single-object responses fit the list return type of
     * parseJSONList.
     */
    public static List<Collection> parseCollectionResponse(JSONObject jsonObject) throws JSONException {
        final List<Collection> collections = new ArrayList<>();
        collections.add(parseCollection(jsonObject));
        return collections;
    }

    /**
     * Fields read with get* are required and throw JSONException when absent or of the wrong type:
     * id, userId, name, dateCreated, lastUpdated, writeable, deletable, type and renameable. The
     * opt* fields fall back to defaults: false for the booleans, an empty string for author,
     * description and reportingKey, and 0 for duration.
     */
    public static Collection parseCollection(JSONObject jsonObject) throws JSONException {
        final String id = jsonObject.getString(ID_KEY);
        final String userId = jsonObject.getString(USER_ID_KEY);
        final String name = jsonObject.getString(NAME_KEY);
        final long dateCreated = jsonObject.getLong(DATE_CREATED);
        final long lastUpdated = jsonObject.getLong(LAST_UPDATED);
        final boolean writable = jsonObject.getBoolean(WRITEABLE);
        final boolean deletable = jsonObject.getBoolean(DELETABLE);
        final String type = jsonObject.getString(TYPE);
        final boolean curated = jsonObject.optBoolean(CURATED);
        final boolean shareable = jsonObject.optBoolean(SHAREABLE);
        final boolean renameable = jsonObject.getBoolean(RENAMEABLE);
        final String author = jsonObject.optString(AUTHOR);
        final String description = jsonObject.optString(DESCRIPTION);

        final JSONObject urlsJson = jsonObject.optJSONObject(URLS);
        // Without a urls object, the image URL is null and the web URL is empty. With one, a
        // missing image stays null, which Collection.getImageUrl turns into an empty Optional.
        final String imageUrl = urlsJson == null ? null : urlsJson.optString(IMAGE, null);
        final String webUrl = urlsJson == null ? "" : urlsJson.optString(WEB);

        final long duration = jsonObject.optLong(DURATION);
        final String reportingKey = jsonObject.optString(REPORTING_KEY);

        // A missing "allowed" key becomes -1, Collection's marker for no position.
        final int allowedPosition = jsonObject.optInt(ALLOWED, Collection.UPSELL_BANNER_POSITION_DOES_NOT_EXISTS);

        final boolean followed = jsonObject.optBoolean(FOLLOWED, false);
        final boolean followable = jsonObject.optBoolean(FOLLOWABLE, false);

        // buildCollectionTrackAccessor turns each element of the "tracks" array into an
        // InPlaylist.
        final List<InPlaylist<SongId>> tracks = ProcessJson.fromArray(jsonObject, TRACKS_KEY, buildCollectionTrackAccessor(), ProcessJson.orEmtpy());

        final boolean isPremium = jsonObject.optBoolean(IS_PREMIUM, false);
        return new Collection(new PlaylistId(id),
                userId,
                name,
                tracks,
                dateCreated,
                lastUpdated,
                writable,
                deletable,
                renameable,
                type,
                curated,
                shareable,
                author,
                description,
                duration,
                imageUrl,
                webUrl,
                reportingKey,
                allowedPosition,
                followable,
                followed,
                isPremium);
    }

    public static final ProcessJson.JSONObjectTo<Collection> TO_COLLECTION = CollectionReader::parseCollection;

    /**
     * Inside a track entry, "id" is the entry's id within the playlist and "trackId" is the
     * numeric song id; both are required. For example, {"id":"e7","trackId":42} becomes an
     * InPlaylist of IdInPlaylist("e7") and SongId(42).
     */
    private static ProcessJson.ElementFromArray<InPlaylist<SongId>> buildCollectionTrackAccessor() {
        return (array, i) -> {
            final JSONObject jsonObject = array.getJSONObject(i);
            return new InPlaylist<SongId>(new IdInPlaylist(jsonObject.getString(ID_KEY)),
                    new SongId(jsonObject.getLong(TRACK_ID_KEY)));
        };
    }

    /**
     * Writes only the fields whose Optional is present, so a call with all three empty produces
     * {}. Track ids go into "tracks" as a plain array of integers in list order, so [3, 9] becomes
     * "tracks":[3,9]. If a put throws JSONException, the stack trace is printed and the object
     * built so far is still returned.
     */
    public static String toJsonString(Optional<String> profileId,
                                      Optional<String> name,
                                      Optional<List<Integer>> trackIds) {
        JSONObject collectionJson = new JSONObject();
        try {
            if (profileId.isPresent()) {
                collectionJson.put(USER_ID_KEY, profileId.get());
            }
            if (name.isPresent()) {
                collectionJson.put(NAME_KEY, name.get());
            }
            if (trackIds.isPresent()) {
                final JSONArray tracks = new JSONArray();
                Stream.of(trackIds.get()).forEach(tracks::put);
                collectionJson.put(TRACKS_KEY, tracks);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collectionJson.toString();
    }

    /**
     * Produces a body with just the owner and the playlist id, for example
     * {"userId":"u1","id":"p1"}.
     */
    public static String toJsonString(String profileId, String collectionId) {
        JSONObject collectionJson = new JSONObject();
        try {
            collectionJson.put(USER_ID_KEY, profileId);
            collectionJson.put(ID_KEY, collectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collectionJson.toString();
    }

    /**
     * Same as the three-argument overload, with no userId key.
     */
    public static String toJsonString(Optional<String> name, Optional<List<Integer>> trackIds) {
        return toJsonString(Optional.<String>empty(), name, trackIds);
    }

    /**
     * Unlike toJsonString, each track becomes an object. "trackId" is always written, and "id"
     * only when the entry already has an in-playlist id, so existing entries can be told apart
     * from new ones. For example, existing entry e1 for song 5 plus a new song 7 gives
     * "tracks":[{"id":"e1","trackId":5},{"trackId":7}].
     */
    public static String toJsonStringToUpdate(Optional<String> name, Optional<List<MaybeInPlaylist<SongId>>> trackIds) {
        JSONObject collectionJson = new JSONObject();
        try {
            if (name.isPresent()) {
                collectionJson.put(NAME_KEY, name.get());
            }
            if (trackIds.isPresent()) {
                final JSONArray tracks = new JSONArray();
                for (MaybeInPlaylist<SongId> mTrackId : trackIds.get()) {
                    final JSONObject track = new JSONObject();

                    final Optional<String> maybePlaylistTrackId = mTrackId.idInPlaylist().map(IdInPlaylist::toString);
                    if (maybePlaylistTrackId.isPresent()) {
                        track.put(ID_KEY, maybePlaylistTrackId.get());
                    }
                    track.put(TRACK_ID_KEY, mTrackId.element().asLong());

                    tracks.put(track);
                }
                collectionJson.put(TRACKS_KEY, tracks);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collectionJson.toString();
    }
}
