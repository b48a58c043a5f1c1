/*
 * Enumerates two source kinds, Generic and Cached, which carry no data.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

public enum SourceType {
	Generic,
	Cached
}
