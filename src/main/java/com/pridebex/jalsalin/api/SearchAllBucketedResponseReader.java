/*
 * Parses a search reply JSON string into one SearchAllBucketedResponse, returned in a
 * single-element list through LIST_FROM_JSON_STRING. parseJSONList reads the optional bestMatch
 * object first, then fills six buckets. For each bucket, a ResultsReader pairs an entity parser
 * with the array key and a total-count key. A bucket is parsed only when its count key is present
 * and not null; otherwise it comes back empty. Any parser failure inside an array is rethrown as a
 * RuntimeException, so one bad item fails the whole parse.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.SearchAllBucketedResponse.BestMatch;
import com.pridebex.jalsalin.api.SearchAllBucketedResponse.BestMatchType;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Literal;
import com.jalsalin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * parses SearchAllBucketedResponse from JSON
 */
@Deprecated
public class SearchAllBucketedResponseReader {
    private static final String BEST_MATCH_KEY = "bestMatch";
    private static final String OBJ_TYPE_KEY = "objType";
    private static final String ID_KEY = "id";
    /**
     * These objType strings are matched exactly, including case, by the switch in getBestMatch.
     */
    public static final String BEST_MATCH_TYPE_KEYWORD = "KEYWORD";
    public static final String BEST_MATCH_TYPE_FEATURED_STATION = "FEATUREDSTATION";
    public static final String BEST_MATCH_TYPE_STATION = "STATION";
    public static final String BEST_MATCH_TYPE_TALK_SHOW = "TALK_SHOW";
    public static final String BEST_MATCH_TYPE_ARTIST = "ARTIST";
    public static final String BEST_MATCH_TYPE_SONG = "TRACK";


    /**
     * Each bucket has an array key and a total key. The total key only gates whether the array is
     * read; its number is never used.
     */
    private static final String STATION_KEY = "stations";
    private static final String STATION_COUNT_KEY = "totalStations";

    private static final String ARTIST_KEY = "artists";
    private static final String ARTIST_COUNT_KEY = "totalArtists";

    private static final String TRACK_KEY = "tracks";
    private static final String TRACK_COUNT_KEY = "totalTracks";

    private static final String TALK_SHOW_KEY = "talkShows";
    private static final String TALK_SHOW_COUNT_KEY = "totalTalkShows";

    private static final String FEATURED_STATION_KEY = "featuredStations";
    private static final String FEATURED_STATION_COUNT_KEY = "totalFeaturedStations";

    private static final String KEYWORD_KEY = "keywords";
    private static final String KEYWORD_COUNT_KEY = "totalKeywords";

    /**
     * The constructor takes the entity key before the count key, so the argument order here must
     * match that.
     */
    private static final ResultsReader<LiveStation> LIVE_STATIONS_READER =
            new ResultsReader<>(LiveStationReader.FROM_JSON_OBJECT,
                    STATION_KEY, STATION_COUNT_KEY);
    private static final ResultsReader<Artist> ARTISTS_READER =
            new ResultsReader<>(ArtistReader.FROM_JSON_OBJECT, ARTIST_KEY, ARTIST_COUNT_KEY);
    private static final ResultsReader<Song> SONGS_READER =
            new ResultsReader<>(SongReader.FROM_JSON_OBJECT, TRACK_KEY, TRACK_COUNT_KEY);
    private static final ResultsReader<TalkShow> SHOWS_READER =
            new ResultsReader<>(TalkShowReader.FROM_JSON_OBJECT, TALK_SHOW_KEY, TALK_SHOW_COUNT_KEY);
    private static final ResultsReader<FeaturedStation> FEATURED_READER =
            new ResultsReader<>(FeaturedStationReader.FROM_JSON_OBJECT, FEATURED_STATION_KEY, FEATURED_STATION_COUNT_KEY);
    private static final ResultsReader<SearchKeyword> KEYWORDS_READER =
            new ResultsReader<>(SearchKeywordReader.FROM_JSON_OBJECT, KEYWORD_KEY, KEYWORD_COUNT_KEY);

    /**
     * The only entry point; the class has a private constructor and no instance state.
     */
    public static final ParseResponse<List<SearchAllBucketedResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<SearchAllBucketedResponse>, String>() {
        @Override
        public List<SearchAllBucketedResponse> parse(String jsonString) throws JSONException {
            return parseJSONList(jsonString);
        }
    };

    private SearchAllBucketedResponseReader() {}

    /**
     * Bucket order here does not affect the result, since each list goes into its own constructor
     * parameter. The best match is not checked against the bucket contents.
     */
    private static List<SearchAllBucketedResponse> parseJSONList(String jsonString) throws JSONException {
        JSONObject resp = new JSONObject(jsonString);
        Optional<BestMatch> bestMatch = getBestMatch(resp);

        List<LiveStation> liveStations = results(resp, LIVE_STATIONS_READER);
        List<Song> songs = results(resp, SONGS_READER);
        List<Artist> artists = results(resp, ARTISTS_READER);
        List<TalkShow> talkShows = results(resp, SHOWS_READER);
        List<SearchKeyword> keywords = results(resp, KEYWORDS_READER);
        List<FeaturedStation> featuredStations = results(resp, FEATURED_READER);
        return Literal.list(new SearchAllBucketedResponse(bestMatch, liveStations, songs, artists, talkShows, keywords, featuredStations));
    }

    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static Optional<BestMatch> getBestMatch(JSONObject resp) throws JSONException {
        // has covers an absent key and isNull covers an explicit JSON null; both give an empty
        // Optional.
        if (!resp.has(BEST_MATCH_KEY) || resp.isNull(BEST_MATCH_KEY)) {
            return Optional.empty();
        }

        // isNull is also true for an absent key, so a missing id or objType becomes null here.
        // getJSONObject throws JSONException if bestMatch is present but not an object.
        String id = !resp.getJSONObject(BEST_MATCH_KEY).isNull(ID_KEY) ? resp.getJSONObject(BEST_MATCH_KEY).getString(ID_KEY) : null;
        String objType = !resp.getJSONObject(BEST_MATCH_KEY).isNull(OBJ_TYPE_KEY) ? resp.getJSONObject(BEST_MATCH_KEY).getString(OBJ_TYPE_KEY) : null;
        // A best match needs both fields. For example, {"bestMatch":{"id":"5"}} yields an empty
        // Optional.
        if (id == null || objType == null) {
            return Optional.empty();
        }

        BestMatch bestMatch = null;
        switch (objType) {
            case BEST_MATCH_TYPE_ARTIST:
                bestMatch = new BestMatch(BestMatchType.Artist);
                break;

            case BEST_MATCH_TYPE_SONG:
                bestMatch = new BestMatch(BestMatchType.Track);
                break;

            case BEST_MATCH_TYPE_TALK_SHOW:
                bestMatch = new BestMatch(BestMatchType.TalkShow);
                break;

            case BEST_MATCH_TYPE_STATION:
                bestMatch = new BestMatch(BestMatchType.Station);
                break;

            case BEST_MATCH_TYPE_KEYWORD:
                bestMatch = new BestMatch(BestMatchType.Keyword);
                break;

            case BEST_MATCH_TYPE_FEATURED_STATION:
                bestMatch = new BestMatch(BestMatchType.FeaturedStation);
                break;

            // An unrecognized objType is logged through the application's crashlytics() and then
            // treated as no best match, so parsing continues.
            default:
                IHeartApplication.crashlytics().logException(new RuntimeException("Unknown best match type: " + objType));
                break;
        }

        if (bestMatch != null) {
            bestMatch.setId(id);
            return Optional.ofNullable(bestMatch);
        }
        return Optional.empty();
    }

    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    private static <T extends Entity> List<T> results(
            JSONObject resp, final ResultsReader<T> reader
    ) throws JSONException {

        final String countKey = reader.countKey();
        // Guards the key before use; ResultsReader only rules out null, not an empty string.
        Validate.isTrue(!StringUtils.isEmpty(countKey), "!StringUtils.isEmpty(countKey)");

        // If {"tracks":[...]} arrives without "totalTracks", songs come back empty and the array
        // is ignored.
        if (!resp.has(countKey) || resp.isNull(countKey)) {
            return new ArrayList<T>();
        }

        final String entityKey = reader.entityKey();
        Validate.isTrue(!StringUtils.isEmpty(entityKey), "!StringUtils.isEmpty(entityKey)");
        // Each object in the array under the entity key is passed to the bucket's parser.
        return ProcessJson.fromArray(resp, entityKey, ProcessJson.objectsBy(new ProcessJson.JSONObjectTo<T>() {
            @Override
            public T toResult(JSONObject object) throws JSONException {
                try {
                    return reader.parse(object);
                } catch (Exception e) {
                    throw new RuntimeException("Parsing fail", e);
                }
            }
        }), ProcessJson.orEmtpy());
    }

    /**
     * Binds one entity parser to the two JSON keys of its bucket, for use by results.
     */
    private static final class ResultsReader<T> {
        private final ParseResponse<T, JSONObject> mParser;
        private final String mCountKey;
        private final String mEntityKey;

        public ResultsReader(ParseResponse<T, JSONObject> parser, String entityKey, String countKey) {
            Validate.argNotNull(parser, "parser");
            Validate.argNotNull(entityKey, "entityKey");
            Validate.argNotNull(countKey, "countKey");

            mParser = parser;
            mEntityKey = entityKey;
            mCountKey = countKey;
        }

        public String countKey() {
            return mCountKey;
        }

        public String entityKey() {
            return mEntityKey;
        }

        /**
         * Declares Exception because ParseResponse.parse is called directly; results wraps
         * whatever it throws.
         */
        public T parse(JSONObject object) throws Exception {
            return mParser.parse(object);
        }
    }

}
