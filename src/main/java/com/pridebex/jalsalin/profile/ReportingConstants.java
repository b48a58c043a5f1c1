/*
 * Holds the numeric and string codes used when building play reports, and maps a
 * PlaylistStationType to the station-type string a report carries. The lookup table is filled once
 * in a static initializer and only read afterwards. A type missing from the table is logged to
 * Crashlytics and yields null rather than a default.
 */
package com.pridebex.jalsalin.profile;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.http.PlaylistStationType;
import com.crashlytics.android.Crashlytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class ReportingConstants {

	// Station Types
	private static final String REPORT_STATION_TYPE_LIVE = "LIVE";
	/**
	 * The station-type strings are private, so other classes reach them only through
	 * mapPlayStationTypeToReportingValue.
	 */
	private static final String REPORT_STATION_TYPE_RADIO = "RADIO";
	private static final String REPORT_STATION_TYPE_FEATURED_STATION = "FEATUREDSTATION";
	private static final String REPORT_STATION_TYPE_TALK = "TALK";
	private static final String REPORT_STATION_TYPE_TALK_SHOW = "TALKSHOW";
	private static final String REPORT_STATION_TYPE_TALK_THEME = "TALKTHEME";
	private static final String REPORT_STATION_TYPE_CLIP = "CLIP";
	private static final String REPORT_STATION_TYPE_COLLECTION = "COLLECTION";
	private static final String REPORT_STATION_TYPE_MYMUSIC = "MYMUSIC";
	private static final String REPORT_STATION_TYPE_ALBUM = "ALBUM";
	private static final String REPORT_STATION_TYPE_PODCAST = "PODCAST";

	// Short Forms of Reports.
	public static final int REPORT_ERROR = 6;
	/**
	 * Report codes run from 5 to 13 and stay clear of the 1 to 3 range used by the V1 codes, since
	 * both sets share the ReportingStatus annotation.
	 */
	public static final int REPORT_START = 5;
	public static final int REPORT_SKIP = 7;
	public static final int REPORT_DONE = 8;
	public static final int REPORT_STATIONCHANGE = 9;
	public static final int REPORT_APPCLOSE = 10;
	public static final int REPORT_REPORT_15 = 11;
	public static final int REPORT_REPLAY = 12; // REPLAY story, for Live
	public static final int REPORT_REWIND = 13; // When the Song is rewinded or
												// repeated.

	public static final int REPORT_V1_TWO = 2;
	/**
	 * Codes 1, 2 and 3 belong to the V1 set and are also accepted as ReportingStatus values.
	 */
	public static final int REPORT_V1_ONE = 1;
	public static final int REPORT_V1_DONE = 3;

	/**
	 * Played-from codes are not part of ReportingStatus, so lint does not check them.
	 */
	public static final int PLAYED_FROM_LIVE_RADIO = 300; // Live radio
	public static final int PLAYED_FROM_CUSTOM_RADIO = 101; // Custom radio
	public static final int PLAYED_FROM_TALK = 500; // Talk
	public static final int PLAYED_FROM_MYMUSIC = 7000; // mymusic
	public static final int PLAYED_FROM_OFFLINE = 7250; // offlinemode

	public static final int PLAYED_FROM_PLAYER_REPLAY_LIVE = 3207;
	public static final int PLAYED_FROM_PLAYER_REPLAY_CUSTOM = 1207;

	// After Replay a live...in the remaining song play, till the next song,
	// let us assume we did a replay after.
	public static final int PLAYED_FROM_AFTER_REPLAY = 1244;

	/**
	 * Reasons are free strings, so a misspelled value passes the compiler.
	 */
	public static final String REPORT_DONE_REASON_SKIPPED = "skipped";
	public static final String REPORT_DONE_REASON_COMPLETED = "completed";
	public static final String REPORT_DONE_REASON_STOPPED = "stopped";
	public static final String REPORT_DONE_REASON_STATION_CHANGE = "stationchange";
	public static final String REPORT_DONE_REASON_APP_CLOSE = "appclose";
	public static final String REPORT_DONE_REASON_REWIND = "rewind";

	/**
	 * -1 stands apart from on (1) and off (0), so unknown never reads as either setting.
	 */
	public static final int FB_PUBLISHING_UNKNOWN = -1;
	public static final int FB_PUBLISHING_ON = 1;
	public static final int FB_PUBLISHING_OFF = 0;

	/**
	 * Package-private action names, reachable only from this package.
	 */
	static final String REPORT_ACTION_START = "START";
	static final String REPORT_ACTION_DONE = "DONE";
	static final String REPORT_ACTION_SKIP = "SKIP";
	static final String REPORT_ACTION_STATIONCHANGE = "STATIONCHANGE";
	static final String REPORT_ACTION_APPCLOSE = "APPCLOSE";
	static final String REPORT_ACTION_ERROR = "ERROR";
	static final String REPORT_ACTION_REPORT_15 = "REPORT_15";
	static final String REPORT_ACTION_REPLAY = "REPLAY";
	static final String REPORT_ACTION_REWIND = "REWIND";
	/**
	 * Many-to-one table: several station types share one reporting string, so a reporting value
	 * cannot be mapped back to a single type.
	 */
	private static final Map<PlaylistStationType, String> playlistStationTypeToReportingValueMap = new HashMap<>();

	static {
		// CUSTOM, ARTIST, TRACK and FAVORITE all report as RADIO, and the four MYMUSIC variants
		// all report as MYMUSIC. A new PlaylistStationType needs an entry here, or it falls into
		// the null branch below.
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.LIVE, REPORT_STATION_TYPE_LIVE);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.CUSTOM, REPORT_STATION_TYPE_RADIO);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.ARTIST, REPORT_STATION_TYPE_RADIO);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.TRACK, REPORT_STATION_TYPE_RADIO);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.FEATURED, REPORT_STATION_TYPE_FEATURED_STATION);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.TALK, REPORT_STATION_TYPE_TALK);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.TALK_SHOW, REPORT_STATION_TYPE_TALK_SHOW);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.TALK_THEME, REPORT_STATION_TYPE_TALK_THEME);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.FAVORITE, REPORT_STATION_TYPE_RADIO);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.CLIP, REPORT_STATION_TYPE_CLIP);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.COLLECTION, REPORT_STATION_TYPE_COLLECTION);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.MYMUSIC, REPORT_STATION_TYPE_MYMUSIC);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.MYMUSIC_SONG, REPORT_STATION_TYPE_MYMUSIC);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.MYMUSIC_ALBUM, REPORT_STATION_TYPE_MYMUSIC);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.MYMUSIC_ARTIST, REPORT_STATION_TYPE_MYMUSIC);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.ALBUM, REPORT_STATION_TYPE_ALBUM);
		playlistStationTypeToReportingValueMap.put(PlaylistStationType.PODCAST, REPORT_STATION_TYPE_PODCAST);
	}

	@Nullable
	public static String mapPlayStationTypeToReportingValue(@NonNull PlaylistStationType stationType) {
		// containsKey separates a missing type from a present one; no value stored is null, so a
		// non-null result means the type is mapped. A missing type yields a logged exception and
		// null, so callers must handle null even for a valid enum value.
		if (playlistStationTypeToReportingValueMap.containsKey(stationType)) {
			return playlistStationTypeToReportingValueMap.get(stationType);
		} else {
			Crashlytics.logException(new Exception("Failed to map PlaylistStationType " + stationType.toString() + " to a reporting type"));
			return null;
		}
	}

	/**
	 * SOURCE retention means this annotation is only a lint check on int parameters and values;
	 * nothing checks it at run time, so any int still passes.
	 */
	@IntDef({
            REPORT_ERROR, REPORT_START, REPORT_SKIP, REPORT_DONE, REPORT_STATIONCHANGE,
            REPORT_APPCLOSE, REPORT_REPORT_15, REPORT_REPLAY, REPORT_REWIND, REPORT_V1_TWO,
            REPORT_V1_ONE, REPORT_V1_DONE
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ReportingStatus {}
}
