/*
 * Two thumb ratings, each keeping its name as a string in value.
 */
package com.pridebex.jalsalin.api;

public enum PlaylistThumbState {
	UP("UP"),
	DOWN("DOWN");

	public final String value;

	PlaylistThumbState(String value) {
		this.value = value;
	}
}
