/*
 * Parses stream metadata of the form StreamTitle=Artist - text="Song" key="value" into MetaData
 * objects, and classifies song_spot and cartcutId values. parseMetaDataString strips the
 * StreamTitle= prefix and passes the rest to parseMetaData. parseMetaData runs artist extraction,
 * key/value tag parsing and title extraction over the same string. It then reads typed fields from
 * the tag map, falling back to an empty string or zero. All fields are static constants, so
 * instances hold no state, and a MetaData can also be turned back into JSON.
 */
package com.pridebex.jalsalin.player.metadata;

import com.jalsalin.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MetaDataUtils {

    private static final String TAG = "MetaDataUtils";

    private static final String ARTIST_DELIMITER = " - ";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TAID = "TAID";
    private static final String KEY_TPID = "TPID";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_CART_CUT_ID = "cartcutId";
    private static final String KEY_SONG_SPOT = "song_spot";
    public static final String DEFAULT_STRING_VALUE = "";
    public static final long DEFAULT_LONG_VALUE = 0;

    private static final char KEY_VALUE_DELIMITER = '=';
    private static final char QUOTE = '\"';
    private static final char SPACE = ' ';
    public static final String LIVE_META_DATA_PREFIX = "StreamTitle";
    private static final String KEY_STREAM_TITLE = "StreamTitle";

    /**
     * True only for the exact, case-sensitive key StreamTitle; a null key gives false.
     */
    public boolean doParseForLive(String key) {
        return KEY_STREAM_TITLE.equals(key);
    }

    /**
     * Input must not be null. Anything not starting with StreamTitle= yields a MetaData with the
     * builder's defaults. Otherwise the prefix plus its '=' (length + 1) is cut off, so
     * "StreamTitle=A - B" is parsed as "A - B".
     */
    public MetaData parseMetaDataString(String originalMetaDataString) {
        if (originalMetaDataString.startsWith(LIVE_META_DATA_PREFIX + KEY_VALUE_DELIMITER)) {
            String metaDataString = originalMetaDataString.substring(LIVE_META_DATA_PREFIX.length() + 1);
            return parseMetaData(metaDataString);
        }
        return new MetaData.Builder().build();
    }

    public MetaData parseMetaData(String metaDataString) {
        final MetaData.Builder builder = new MetaData.Builder();
        // The artist is parsed first because parseTitle falls back to the text after " - " only
        // when an artist was found.
        final String parsedArtist = parseArtist(metaDataString, DEFAULT_STRING_VALUE);
        final Map<String, String> tagsMap = parseMetaDataIntoMap(metaDataString);
        return builder.withArtist(parsedArtist).withTitle(parseTitle(metaDataString, parsedArtist, tagsMap, DEFAULT_STRING_VALUE))
                .withCartCutId(getStringValueForKey(KEY_CART_CUT_ID, tagsMap, DEFAULT_STRING_VALUE))
                .withSongSpot(getStringValueForKey(KEY_SONG_SPOT, tagsMap, DEFAULT_STRING_VALUE))
                .withTaid(getLongValueForKey(KEY_TAID, tagsMap, DEFAULT_LONG_VALUE))
                .withTpid(getLongValueForKey(KEY_TPID, tagsMap, DEFAULT_LONG_VALUE))
                .withComment(getStringValueForKey(KEY_COMMENT, tagsMap, DEFAULT_STRING_VALUE))
                .withRawDataMap(tagsMap).build();
    }

    /**
     * For each '=', the key is the text between the nearest preceding space (or the string start
     * for the first pair) and the '='. The value is the text between the next two quotes after it.
     * For example, A - text="Hi" TAID="7" gives {text=Hi, TAID=7}. A repeated key keeps its last
     * value, and an empty string gives an empty map.
     */
    private Map<String, String> parseMetaDataIntoMap(String metaDataString) {
        final Map<String, String> tagsMap = new HashMap<>();
        if (!StringUtils.isEmpty(metaDataString)) {
            int endOfPair = 0;
            int indexOfPairDelimiter;
            while ((indexOfPairDelimiter = metaDataString.indexOf(KEY_VALUE_DELIMITER, endOfPair)) != -1) {
                int startOfPair = metaDataString.lastIndexOf(SPACE, indexOfPairDelimiter);
                // without a preceding space, the first key starts at the beginning of the string
                final boolean hasStartOfPair = startOfPair != -1 || endOfPair == 0;

                final int startOfValue = metaDataString.indexOf(QUOTE, indexOfPairDelimiter);
                final int endOfValue = metaDataString.indexOf(QUOTE, startOfValue + 1);
                if (hasStartOfPair && startOfValue != -1 && endOfValue != -1) {
                    // Resuming the search after the closing quote means an '=' inside a quoted
                    // value is never taken as the start of a new pair.
                    endOfPair = endOfValue + 1;

                    final String key = metaDataString.substring(startOfPair + 1, indexOfPairDelimiter);
                    final String value = metaDataString.substring(startOfValue + 1, endOfValue);
                    tagsMap.put(key, value);
                } else {
                    // Without a usable key start or a pair of quotes, the search moves one past
                    // this '=', so the loop always advances and ends.
                    endOfPair = indexOfPairDelimiter + 1;
                }
            }
        }
        return Collections.unmodifiableMap(tagsMap);
    }

    /**
     * Returns the text before the first " - ", so "Adele - Hello" gives "Adele". Without the
     * delimiter, the default is returned rather than the whole string.
     */
    private String parseArtist(String metaDataString, String defaultValue) {
        String artist = defaultValue;
        if (!StringUtils.isEmpty(metaDataString)) {
            final int indexOfDelimiter = metaDataString.indexOf(ARTIST_DELIMITER);
            if (indexOfDelimiter != -1) {
                artist = metaDataString.substring(0, indexOfDelimiter);
            }
        }
        return artist;
    }

    /**
     * A non-empty text tag wins. Otherwise, when an artist was found, the title is the trimmed
     * rest after the first " - ", so "Adele - Hello" with no text tag gives "Hello".
     */
    private String parseTitle(String metaDataString, String parsedArtist, Map<String, String> tags, String defaultValue) {
        String title = getStringValueForKey(KEY_TEXT, tags, defaultValue);

        if (StringUtils.isEmpty(title) && !StringUtils.isEmpty(parsedArtist)) {
            final int indexOfDelimiter = metaDataString.indexOf(ARTIST_DELIMITER);
            if (indexOfDelimiter > 0) {
                title = metaDataString.substring(indexOfDelimiter + ARTIST_DELIMITER.length()).trim();
            }
        }
        return title;
    }


    private String getStringValueForKey(String key, Map<String, String> tags, String defaultValue) {
        if (tags.containsKey(key)) {
            return tags.get(key);
        }
        return defaultValue;
    }


    /**
     * A value that Long.parseLong rejects, such as "abc" or a number beyond the long range, is
     * logged as a warning and the default (0 from parseMetaData) is returned.
     */
    private long getLongValueForKey(String key, Map<String, String> tags, long defaultValue) {
        if (tags.containsKey(key)) {
            String stringValue = tags.get(key);
            try {
                return Long.parseLong(stringValue);
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        }
        return defaultValue;
    }

    public boolean isSongSpot(String songSpotValue) {
        return "M".equals(songSpotValue);
    }

    /**
     * A cartcutId of "0" rules out a playing song. Any other value, including null, counts when
     * song_spot is "M".
     */
    public boolean isPlayingSong(String songSpotValue, String cartCutIdValue) {
        return "M".equals(songSpotValue) &&
                !"0".equals(cartCutIdValue);
    }

    public boolean isCompanionAdSpot(String songSpotValue, String cartCutIdValue) {
        return "T".equals(songSpotValue) &&
                !"0".equals(cartCutIdValue);
    }

    /**
     * A null MetaData yields an empty object. A JSONException is logged and the fields put so far
     * are returned. Ids are stored as strings via String.valueOf.
     */
    public JSONObject streamMetaDataToJSON(MetaData streamMetaData) {
        JSONObject json = new JSONObject();

        try {
            if (streamMetaData != null) {
                json.put("songId", String.valueOf(streamMetaData.getSongId()));
                json.put("songTitle", streamMetaData.text);
                json.put("artistId", String.valueOf(streamMetaData.getArtistId()));
                json.put("artistName", streamMetaData.artist);
                json.put("isPlayingSong", streamMetaData.isPlayingSong());
            }
        } catch (JSONException e) {
            Timber.e(e);
        }

        return json;
    }
}
