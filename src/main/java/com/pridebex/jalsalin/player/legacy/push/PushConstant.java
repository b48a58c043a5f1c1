/*
 * Shared string keys for the collapse key, deep link and image URL in push data.
 */
package com.pridebex.jalsalin.player.legacy.push;

public class PushConstant {
	public static final String COLLAPSE_KEY = "collapse_key";
	public static final String DEEP_LINK = "link";
	public static final String IMAGE_URL = "image";
}
