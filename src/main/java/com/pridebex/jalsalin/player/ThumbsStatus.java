/*
 * Three-way thumbs rating: up, down, or no preference.
 */
package com.pridebex.jalsalin.player;

public enum ThumbsStatus {
    UP, DOWN, NO_PREF
}
