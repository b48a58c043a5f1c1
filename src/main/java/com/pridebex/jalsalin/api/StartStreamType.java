/*
 * Kinds of stream start; only SONG2START and ARTIST2START have reason strings.
 */
package com.pridebex.jalsalin.api;

public enum StartStreamType {
    DEFAULT,
    SONG2START,
    ARTIST2START
}
