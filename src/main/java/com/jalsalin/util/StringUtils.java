/*
 * Static helpers for joining, testing, formatting, parsing and hashing strings, with no shared
 * state except a lazily cached UTF-8 charset. Several build on one another: joinPairs formats each
 * pair and hands the list to joinWith, the emptiness checks chain from isEmpty, timeWithAmPm pads
 * through zeroPad2, SHA1 renders its digest through convertToHex, and replaceCharacters walks
 * characters with streamChars.
 */
package com.jalsalin.util;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.jalsalin.error.Validate;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class StringUtils {
    public static final String EMPTY = "";
    public static final String NULL = "null";

    /**
     * Unlike joinWith, the prefix goes before every element, including the first: prefix "/" with
     * {"a","b"} gives "/a/b", and an empty array gives "".
     */
    public static String prefixEach(final String prefix, final String[] toPrefix) {
        final StringBuilder sb = new StringBuilder();
        for (final String str : toPrefix) {
            sb.append(prefix);
            sb.append(str);
        }
        return sb.toString();
    }

    public static String joinWith(final String separator,
                                  final Collection<String> toJoin) {
        final StringBuilder sb = new StringBuilder();
        // The separator starts empty and is switched in after the first element, so it appears
        // only between elements: {"a","b","c"} with "," gives "a,b,c".
        String currentSeparator = "";
        for (final String str : toJoin) {
            sb.append(currentSeparator);
            sb.append(str);
            currentSeparator = separator;
        }
        return sb.toString();
    }

    public static String joinPairs(final String separator,
                                   final String kvSeparator,
                                   final Collection<Pair<String, String>> pairs) {
        final List<String> lst = new ArrayList<>();
        for (final Pair<String, String> pair : pairs) {
            lst.add(pair.first + kvSeparator + pair.second);
        }
        return joinWith(separator, lst);
    }

    public static boolean isEmpty(final String str) {
        return (str == null) || str.trim().equals(EMPTY);
    }

    public static boolean isEmptyOrNull(final String str) {
        // Also treats the literal text "null", with any surrounding whitespace, as empty; isEmpty
        // runs first, so trim is never reached on a null.
        return (isEmpty(str) || str.trim().equals(NULL));
    }

    public static boolean isNotEmpty(final String str) {
        return !isEmpty(str);
    }

    public static String dateToString(final Date date) {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe;
        // the US locale keeps English month abbreviations whatever the device locale.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.US);
        return dateFormatter.format(date);
    }

    public static String zeroPad2(final int i) {
        if (i < 10) {
            return "0" + String.valueOf(i);
        } else {
            return String.valueOf(i);
        }
    }

    public static String timeWithAmPm(final int hourOfDay, final int minute) {
        final StringBuilder sb = new StringBuilder();
        // Converts to a 12-hour clock, where remainder 0 (midnight or noon) is shown as 12:
        // hourOfDay 0 and minute 5 give "12:05 AM", while 13 and 30 give "01:30 PM".
        final int hours = hourOfDay % 12;
        if (hours == 0) {
            sb.append("12");
        } else {
            sb.append(zeroPad2(hours));
        }
        sb.append(":").append(zeroPad2(minute));

        final String[] separators = new DateFormatSymbols(Locale.US).getAmPmStrings();
        final String currentAmPm = (hourOfDay < 12)? separators[0] : separators[1];
        return sb.append(" ").append(currentAmPm).toString();
    }

    public static int[] toIntArray(final String commaSeparatedStr) {
        if (isEmpty(commaSeparatedStr)) {
            return null;
        } else {
            // Parts are parsed as they stand, so any part with spaces or other non-digits makes
            // parseInt throw NumberFormatException; split drops trailing empty parts, so "1,2,"
            // gives {1, 2}, and blank input returns null rather than an empty array.
            final String[] split = commaSeparatedStr.split(",");
            final int[] result = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                result[i] = Integer.parseInt(split[i]);
            }
            return result;
        }
    }

    private static final String UTF8 = "utf-8";
    private static volatile Charset sUtf8;
    /**
     * Lazily caches the charset; two threads racing on the first call may each look it up, which
     * only repeats work since both get an equivalent charset.
     */
    public static Charset utf8() {
        if (sUtf8 == null) {
            sUtf8 = Charset.forName(UTF8);
        }
        return sUtf8;
    }

    public static String SHA1(final String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        final byte[] sha1hash;
        // The whole encoded array is hashed: a surrogate pair encodes to one byte.
        final byte[] bytes = text.getBytes("iso-8859-1");
        md.update(bytes, 0, bytes.length);
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    private static String convertToHex(final byte[] data) {
        final StringBuilder buf = new StringBuilder(data.length * 2);

        @SuppressWarnings("resource")
        final Formatter fmt = new Formatter(buf);
        for (final byte b : data) {
            // For a byte argument, %x prints the unsigned value, so -1 prints as "ff" and 10 as
            // "0a"; two digits per byte give 40 characters for a SHA-1 digest.
            fmt.format("%02x", b);
        }

        return buf.toString();
    }

    public static boolean compare(final String str1, final String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    public static int getIntFromString(final String source, final int defaultValue) {
        // The pattern accepts only an optional minus sign followed by digits, so "+5", " 5" or ""
        // fall back to defaultValue; digit strings outside the int range still match and make
        // parseInt throw NumberFormatException.
        if ((source != null) && source.matches("-?\\d+")) {
            return Integer.parseInt(source);
        }
        return defaultValue;
    }

    /**
     * Replaces each character of original that occurs in charsToReplace with the
     * character at the same position in charsReplacements.
     */
    public static String replaceCharacters(final String original,
                                            final String charsToReplace,
                                            final String charsReplacements) {
        Validate.argNotNull(original, "original");
        Validate.assertIsTrue(charsToReplace.length() == charsReplacements.length(),
                "charsToReplace.length() == charsReplacements.length()");
        // Each character is looked up in charsToReplace and its position picks the replacement, so
        // with "-." and "_ " the text "a-b.c" becomes "a_b c"; if a character repeats in
        // charsToReplace, indexOf makes its first position win.
        return streamChars(original)
                .map(originalChar ->
                        streamChars(charsToReplace).filter(originalChar::equals)
                                .findFirst()
                                .map(found -> charsReplacements.charAt(charsToReplace.indexOf(found)))
                                .orElse(originalChar))
                .collect(
                        StringBuilder::new,
                        StringBuilder::append)
                .toString();
    }

    private static Stream<Character> streamChars(String original) {
        return Stream.range(0, original.length())
                .map(original::charAt);
    }
}
