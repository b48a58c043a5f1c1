package com.pridebex.jalsalin.utils.lang;

/**
 * The older name of com.jalsalin.util.StringUtils, whose static helpers it inherits.
 */
public final class StringUtils extends com.jalsalin.util.StringUtils {

    private StringUtils() {
    }
}
