/*
 * Gson reads a station event's radio type into one of these constants by matching the constant
 * name.
 */
package com.pridebex.jalsalin.http.retrofit.history.entity;

public enum RadioType {
    LIVE,
    ARTIST,
    MOOD,
    TRACK,
    TALK_SHOW,
    FAVORITES,
    PODCAST
}
