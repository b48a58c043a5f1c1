/*
 * Holds the prefix that the listener classes prepend to their log tags.
 */
package com.pridebex.jalsalin.bmw.core;

public class BMWConstants {
    public static final String BMW_TAG_PREFIX = "iHRBMW.";
}
