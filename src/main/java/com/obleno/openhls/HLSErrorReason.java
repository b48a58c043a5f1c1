/*
 * Holds string constants describing HLS failures such as bad URIs, missing or wrong-type
 * playlists, parse errors, server errors and segment timeouts.
 */
package com.obleno.openhls;

public class HLSErrorReason {
  public static final String BAD_MASTER_PLAYLIST_URI = "invalid URI in the master playlist";
  /**
   * Hyphenated like a map key, unlike the message texts around it.
   */
  public static final String KEY_MASTER_PLAYLIST_REQUEST_URL = "master-playlist-request-url";
  public static final String BAD_URI = "invalid URI";
  public static final String MEDIA_PLAYLIST_NOT_FOUND = "media playlist not found";
  public static final String SERVER_ERROR = "Server Error";
  public static final String NOT_MASTER = "not a master playlist";
  public static final String NOT_MEDIA = "not a media playlist";
  public static final String PARSE_FAILED = "unable to parse playlist";
  public static final String TIMEOUT_ON_MEDIA_SEGMENTS = "timed out waiting for new media segments";
}
