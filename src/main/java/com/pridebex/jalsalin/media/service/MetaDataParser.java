/*
 * Parses a metadata string of key="value" pairs into a MetaData, where the url value holds a
 * second layer of pairs with backslash-escaped quotes. parse splits the outer pairs, splits the
 * url value again with a second pattern, and fills the builder from both maps. Missing string
 * fields become empty strings and missing numbers become -1.
 */
package com.pridebex.jalsalin.media.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.jalsalin.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetaDataParser {

    private static final String KEY_TITLE = "title";
    private static final String KEY_ARTIST = "artist";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_URL = "url";
    private static final String KEY_SONG_SPOT = "song_spot";
    private static final String KEY_CARTCUT_ID = "cartcutId";
    private static final String KEY_TAID = "TAID";
    private static final String KEY_TPID = "TPID";

    /**
     * Matches key="value", where the value ends at the first quote not preceded by a backslash, so
     * escaped quotes stay inside it; for title="A",url="TAID=\"42\"" this gives title as A and url
     * as TAID=\"42\".
     */
    private static final Pattern KEY_VALUE_PATTERN = Pattern.compile("([^\\s,=]+?)=\"(.*?)(?<!\\\\)\"");

    /**
     * Matches the escaped inner form key=\"value\" found inside the url value, so the url from the
     * example above gives TAID as 42.
     */
    private static final Pattern URL_KEY_VALUE_PATTERN = Pattern.compile("([^\\s=]+?)=\\\\\"(.*?)\\\\\"");

    public Optional<MetaData> parse(String data) {
        final Map<String, String> keyValues = parseKeyValues(data, KEY_VALUE_PATTERN);
        final Map<String, String> urlValues = parseKeyValues(keyValues.get(KEY_URL), URL_KEY_VALUE_PATTERN);

        // Only an input with no outer pair at all is rejected; any other input builds a MetaData
        // even if every field is missing.
        if (keyValues.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(new MetaData.Builder()
                .withArtist(getString(keyValues, KEY_ARTIST))
                .withTitle(getString(keyValues, KEY_TITLE))
                .withSongSpot(getString(urlValues, KEY_SONG_SPOT))
                .withCartCutId(getString(urlValues, KEY_CARTCUT_ID))
                .withTaid(getLong(urlValues, KEY_TAID))
                .withTpid(getLong(urlValues, KEY_TPID))
                .withComment(getString(keyValues, KEY_COMMENT))
                .build());
    }

    private static Map<String, String> parseKeyValues(String data, Pattern pattern) {
        if (StringUtils.isEmpty(data)) return Collections.emptyMap();
        final Map<String, String> keyValues = new HashMap<>();
        final Matcher matcher = pattern.matcher(data);

        // When a key appears twice, the later value replaces the earlier one in the map.
        while (matcher.find()) {
            keyValues.put(matcher.group(1), matcher.group(2));
        }

        return keyValues;
    }

    private static String getString(Map<String, String> metaData, String key) {
        return nullAsEmpty(metaData.get(key));
    }

    private static long getLong(Map<String, String> metaData, String key) {
        return parseLong(metaData.get(key));
    }

    /**
     * Missing and non-numeric values both become -1, so a caller cannot tell those two cases
     * apart.
     */
    private static long parseLong(String target) {
        if (target == null) {
            return -1;
        }
        try {
            return Long.parseLong(target);
        } catch (NumberFormatException ignore) {
            return -1;
        }
    }

    private static String nullAsEmpty(String target) {
        return target == null ? "" : target;
    }
}
