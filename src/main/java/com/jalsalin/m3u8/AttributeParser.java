/*
 * Splits a playlist attribute list such as BANDWIDTH=1280000,CODECS="a,b" into a name-to-value
 * map, throwing ParseException with the source line and number on bad input. parse() moves the
 * shared cursor pos: it matches a name, lets parseAttributeValue() read the value, then needs a
 * comma and another attribute, or only whitespace to the end. pos is never reset, so each instance
 * parses once.
 */
package com.jalsalin.m3u8;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttributeParser {

    /**
     * A name is one or more uppercase letters or hyphens right before '='; group 0 includes the
     * '=', so skipping its length lands on the value.
     */
    static final Pattern attributePattern = Pattern.compile("([A-Z-]+)=");

    enum State {

        /**
         * Outside the quoted string
         */
        OUTSIDE_QUOTES,

        /**
         * Inside the quoted string
         */
        INSIDE_QUOTES,

        /**
         * Expect escaped character
         */
        ESCAPE
    }

    private String line;
    private int lineNumber;
    private String tagValue;
    private int pos;

    public AttributeParser(String line, int lineNumber, String tagValue) {
        this.line = line;
        this.lineNumber = lineNumber;
        this.tagValue = tagValue;
    }

    /**
     * Parse the attribute list from an EXT-X-STREAM-INF tag.
     */
    public Map<String, String> parse() throws ParseException {
        Map<String, String> map = new HashMap<>();

        Matcher m = attributePattern.matcher(tagValue);
        // find(pos) searches onward from pos, so the start check rejects a name found later; an
        // empty tag value, a lowercase name or a trailing comma as in A=1, ends here and throws.
        while (m.find(pos) && m.start() == pos) {

            String name = m.group(1);
            pos += m.group(0).length();
            String value = parseAttributeValue();
            map.put(name, value);

            if (parseComma()) {
                // We expect another attribute after the comma.
                continue;
            }

            if (parseEOL()) {
                return map;
            }

            // Reached when text follows a closing quote, as in A="x"y.
            throw new ParseException(line, lineNumber, "invalid trailing characters in EXT-X-STREAM_INF tag");
        }

        throw new ParseException(line, lineNumber, "illegal characters in attribute name");
    }

    /**
     * Leaves pos on the ending comma or just past the closing quote. Unquoted values run to the
     * next comma, spaces kept, and may only start with a quote; quoted values keep commas and
     * decode \n, \r and \\.
     */
    private String parseAttributeValue() throws ParseException {
        int startPos = pos;

        State state = State.OUTSIDE_QUOTES;

        StringBuilder builder = new StringBuilder();
        charloop:
        while (pos < tagValue.length()) {
            char ch = tagValue.charAt(pos);
            switch (state) {
                case OUTSIDE_QUOTES:
                    if (ch == ',') {
                        break charloop;
                    }
                    if (ch == '"') {
                        if (pos > startPos) {
                            throw new ParseException(line, lineNumber, "illegal quote in attribute value");
                        }
                        state = State.INSIDE_QUOTES;
                    } else {
                        builder.append(ch);
                    }
                    break;

                case INSIDE_QUOTES:
                    if (ch == '"') {
                        state = State.OUTSIDE_QUOTES;
                        // Consumes the closing quote here because the break skips the shared pos++
                        // below.
                        pos++;
                        break charloop;
                    } else if (ch == '\\') {
                        state = State.ESCAPE;
                    } else {
                        builder.append(ch);
                    }
                    break;

                case ESCAPE:
                    if (ch == 'n') {
                        builder.append('\n');
                    } else if (ch == 'r') {
                        builder.append('\r');
                    } else if (ch == '\\') {
                        builder.append('\\');
                    } else {
                        throw new ParseException(line, lineNumber, "unrecognized escape sequence in attribute value");
                    }
                    state = State.INSIDE_QUOTES;
                    break;
            }
            pos++;
        }

        // Ending inside quotes or right after a backslash means the input ran out before the
        // closing quote.
        if (state != State.OUTSIDE_QUOTES) {
            throw new ParseException(line, lineNumber, "invalid attribute value");
        }

        return builder.toString();
    }

    private boolean parseComma() {
        boolean found = false;

        if ((pos < tagValue.length() && tagValue.charAt(pos) == ',')) {
            pos++;
            found = true;
        }

        return found;
    }

    /**
     * Succeeds only when what remains is whitespace that trim() removes, and moves pos to the end.
     */
    private boolean parseEOL() {
        boolean found = false;
        String rest = tagValue.substring(pos);
        if (rest.trim().isEmpty()) {
            found = true;
            pos = tagValue.length();
        }
        return found;
    }
}
