/*
 * Describes one HLS loading or playback event as a mutable record of code, playlist bandwidth,
 * HTTP status and text. The report helpers build a new event and pass it straight to a listener on
 * the caller's thread, and do nothing for a null listener. The playlist*Code helpers pick the
 * master or media variant of an error code.
 */
package com.obleno.openhls;

public class HLSEvent {
  public enum Code {
    MASTER_PLAYLIST_HTTP_ERROR("Master playlist HTTP error"),
    MASTER_PLAYLIST_TIMEOUT_ERROR("Master playlist timeout"),
    MASTER_PLAYLIST_IO_ERROR("Master playlist IO error"),
    MASTER_PLAYLIST_PARSE_ERROR("Master playlist parse error"),
    MEDIA_PLAYLIST_HTTP_ERROR("Media playlist HTTP error"),
    MEDIA_PLAYLIST_TIMEOUT_ERROR("Media playlist timeout"),
    MEDIA_PLAYLIST_IO_ERROR("Media playlist IO error"),
    MEDIA_PLAYLIST_PARSE_ERROR("Media playlist parse error"),
    MEDIA_PLAYLIST_START("Media playlist start"),
    CHUNK_HTTP_ERROR("Chunk HTTP error"),
    CHUNK_TIMEOUT_ERROR("Chunk timeout"),
    CHUNK_IO_ERROR("Chunk IO error"),
    CHUNK_SPEED_ERROR("Chunk download speed slow"),
    PLAYBACK_STOP("Stopped playback");

    private final String text;

    Code(String text) {
      this.text = text;
    }

    @Override
    public String toString() {
      // Gives the readable text, so a logged code shows e.g. Chunk timeout instead of
      // CHUNK_TIMEOUT_ERROR.
      return text;
    }
  }

  public interface OnEventListener {
    void onEvent(HLSEvent event);
  }

  public Code code;
  // only for playlist events
  public int playlistBandwidth;
  // only for HTTP errors
  public int httpCode;
  public String info;

  /**
   * true picks the MASTER_ code and false the MEDIA_ one; the three helpers below follow the same
   * rule.
   */
  public static Code playlistHTTPCode(boolean master) {
    return master ? Code.MASTER_PLAYLIST_HTTP_ERROR : Code.MEDIA_PLAYLIST_HTTP_ERROR;
  }

  public static Code playlistTimeoutCode(boolean master) {
    return master ? Code.MASTER_PLAYLIST_TIMEOUT_ERROR : Code.MEDIA_PLAYLIST_TIMEOUT_ERROR;
  }
  public static Code playlistIOCode(boolean master) {
    return master ? Code.MASTER_PLAYLIST_IO_ERROR : Code.MEDIA_PLAYLIST_IO_ERROR;
  }
  public static Code playlistParseCode(boolean master) {
    return master ? Code.MASTER_PLAYLIST_PARSE_ERROR : Code.MEDIA_PLAYLIST_PARSE_ERROR;
  }

  public static void report(OnEventListener listener, Code code, String info) {
    // Both numeric fields are left at 0, so listeners cannot tell an absent value from a real
    // zero.
    reportInternal(listener, code, info, 0, 0);
  }

  public static void reportPlaylist(OnEventListener listener, Code code, String info, int bandwidth) {
    reportInternal(listener, code, info, bandwidth, 0);
  }

  public static void reportHTTP(OnEventListener listener, Code code, String info, int httpCode) {
    reportInternal(listener, code, info, 0, httpCode);
  }

  private static void reportInternal(
      OnEventListener listener, Code code, String info, int bandwidth, int httpCode) {
    if (listener == null) {
      return;
    }

    HLSEvent event = new HLSEvent();

    event.code = code;
    event.info = info;
    event.playlistBandwidth = bandwidth;
    event.httpCode = httpCode;

    // Runs synchronously, so an exception from the listener propagates to whoever reported the
    // event.
    listener.onEvent(event);
  }
}
