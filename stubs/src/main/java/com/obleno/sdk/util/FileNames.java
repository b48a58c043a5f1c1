/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FileNames {
    private FileNames() {
    }

    /** A file name that stands for the given text, without path separators. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
