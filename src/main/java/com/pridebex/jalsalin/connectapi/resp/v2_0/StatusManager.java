/*
 * Builds the status objects that connect API responses carry, each pairing a numeric code with a
 * human-readable description. Codes 0 and 1–9 report success or ordinary conditions such as an
 * empty favorites list, while 500–518 report failures. Each factory method creates a new
 * StatusModel and fills it from one CODE_ and one DESC_ field, so the pairs stay consistent
 * wherever a status is produced. Only the command-failed variants add caller text, appending it
 * after a "|" separator.
 */
package com.pridebex.jalsalin.connectapi.resp.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.StatusModel;

/**
 * Holds only static members, so callers use it without creating an instance; every factory returns
 * a fresh StatusModel that the caller may change without affecting other responses.
 */
public class StatusManager {

	/**
	 * Zero marks success and is paired with DESC_OK by getSuccessfulStatus; these fields are
	 * static but not final, so assigning any of them elsewhere changes what every later factory
	 * call returns.
	 */
	public static int CODE_SUCCESS = 0;
	public static int CODE_NO_SAVED_FAVES = 1;
	/**
	 * Code 5 means the lookup worked but found no stations, unlike CODE_NO_STATIONS_ERROR (508),
	 * which reports that fetching stations failed.
	 */
	public static int CODE_NO_STATIONS = 5;
	public static int CODE_NOT_LOGGED_IN_ACCESS_RESTRICTED = 2;
	/**
	 * Authentication success uses a low, non-error code (4), unlike the authentication failures at
	 * 507 and 518.
	 */
	public static int CODE_AUTHENTICATION_SUCCESS = 4;
	
	// Error codes
	//	1 | No saved favorites
	//	2 | User not logged in.  Access is restricted.
	//	3 | Explicit Content is Disabled
	//	4 | Authentication successful
	//	5 | No stations available
	//	6 | Favorites Max reached
	//	7 | Preset already set
	//	8 | Invalid Preset position
	//	9 | Elapsed time not available
	//	500 | Command not implemented
	//	501 | Bad Command
	//	502 | Invalid parameter
	//	503 | Response Exceeds Max Size
	//	504 | Command Failed
	//	505 | Service Unavailable
	//	506 | Session ended by user
	//	507 | User Authentication Failed
	//	508 | Failed to fetch stations
	//	509 | Failed to fetch artists
	//	510 | Failed to fetch talk categories
	//	511 | Failed to fetch featured Genres
	//	512 | Failed to fetch Presets
	//	513 | Failed to create custom station no live station metadata exists for song or artist
	//	514 | Failed to create custom station no custom, live, or talk station is currently active
	//	515 | Favorite doesn't exist
	//	516 | Invalid Header
	//	517 | Scrub error: talk station not currently playing
	//	518 | User Authentication Failed Client Key Expired
	
	public static int CODE_COMMAND_MISSING 	= 500;
	/**
	 * Codes from 500 up mark failures; the 500 field above is named COMMAND_MISSING but is paired
	 * with the description "Command not implemented".
	 */
	public static int CODE_BAD_COMMAND 		= 501;
	public static int CODE_INVALID_PARAMETER	= 502;
	public static int CODE_RESPONSE_MAX_SIZE_EXCEEDED = 503;
	/**
	 * Shared by getCommandFailed() and both detailed getCommandFailed overloads, which differ only
	 * in the description text.
	 */
	public static int CODE_COMMAND_FAILED = 504;
	public static int CODE_SERVICE_UNAVAILABLE = 505;
	public static int CODE_USER_END_SESSION = 506;
	public static int CODE_AUTHENTICATION_FAILED= 507;
	/**
	 * The 508–512 codes each name one kind of content that could not be fetched, and each has its
	 * own factory below.
	 */
	public static int CODE_NO_STATIONS_ERROR = 508;
	public static int CODE_NO_ARTISTS_ERROR = 509;
	public static int CODE_NO_TALK_CATEGORIES_ERROR = 510;
	public static int CODE_NO_FEATURED_GENRES_ERROR = 511;
	public static int CODE_NO_PRESETS_ERROR = 512;
	public static int CODE_CREATE_CUSTOM_NO_LIVE_METADATA_ERROR = 513;
	public static int CODE_CREATE_CUSTOM_NO_STATION_DATA_ERROR = 514;
	public static int CODE_FAVORITE_DOESNT_EXIST = 515;
	public static int CODE_INVALID_HEADER = 516;
	public static int CODE_SCRUB_TALK_FAILED = 517;
	public static int CODE_AUTHENTICATION_FAILED_KEY_EXPIRED = 518;
	/**
	 * Although declared among the failure codes, 3 and the codes that follow (6–9) belong to the
	 * low, non-failure range listed in the table above.
	 */
	public static int CODE_EXPLICIT_CONTENT_DISABLED = 3;
	
	public static int CODE_FAVES_MAX = 6;
	
	public static int CODE_PRESET_ALREADY_SET = 7;
	
	public static int CODE_INVALID_PRESET_POS = 8;
	
	public static int CODE_ELAPSED_TIME_NOT_AVAILABLE = 9;
	
	/**
	 * Each description is paired with the code of the same suffix by one factory below; the text
	 * is sent as is, so changing a string changes what clients see.
	 */
	public static String DESC_OK = "OK";
	public static String DESC_NO_SAVED_FAVES = "No favorite stations available";
	public static String DESC_NO_STATIONS = "No stations available";
	public static String DESC_FAVES_MAX = "Favorites Max reached";
	public static String DESC_PRESET_ALREADY_SET = "Preset already set";
	public static String DESC_COMMAND_MISSING = "Command not implemented";
	public static String DESC_BAD_COMMAND = "Bad Command";
	public static String DESC_INVALID_PARAMETER = "Invalid parameter";
	public static String DESC_RESPONSE_MAX_SIZE_EXCEEDED = "Response Exceeds Max Size";
	public static String DESC_COMMAND_FAILED = "Command Failed";
	/**
	 * Not paired with a code by any factory in this class.
	 */
	public static String DESC_COMMAND_FAILED_NOT_READY = "readyState=0";
	public static String DESC_SERVICE_UNAVAILABLE = "Service Unavailable";
	public static String DESC_USER_END_SESSION = "Session ended by user";
	public static String DESC_NO_STATIONS_ERROR = "Failed to fetch stations";
	public static String DESC_NO_ARTISTS_ERROR = "Failed to fetch artists";
	public static String DESC_NO_TALK_CATEGORIES_ERROR = "Failed to fetch talk categories";
	public static String DESC_NO_FEATURED_GENRES_ERROR = "Failed to fetch featured Genres";
	public static String DESC_NO_PRESETS_ERROR = "Failed to fetch Presets";
	public static String DESC_CREATE_CUSTOM_NO_LIVE_METADATA_ERROR = "Failed to create custom station no live station metadata exists for song or artist";
	public static String DESC_CREATE_CUSTOM_NO_STATION_DATA_ERROR = "Failed to create custom station no custom, live or talk station is currently active";
	public static String DESC_FAVORITE_DOESNT_EXIST = "Favorite doesn't exist";
	public static String DESC_NOT_LOGGED_IN_ACCESS_RESTRICTED = "User not logged in access is restricted";
	public static String DESC_INVALID_HEADER = "Invalid Header";
	public static String DESC_EXPLICIT_CONTENT_DISABLED = "Explicit Content is Disabled";
	public static String DESC_AUTHENTICATION_SUCCESS = "User Authentication Successful";
	public static String DESC_INVALID_PRESET_POS = "Invalid Preset position";
	public static String DESC_SCRUB_TALK_FAILED = "Scrub error: talk station not currently playing";
	public static String DESC_ELAPSED_TIME_NOT_AVAILABLE = "Elapsed time not available";
	public static String DESC_AUTHENTICATION_FAILED = "User Authentication Failed";
	public static String DESC_AUTHENTICATION_FAILED_KEY_EXPIRED = "User Authentication Failed Client Key Expired";
	
	/**
	 * Every factory follows this pattern: it builds a new model and sets the code before the
	 * description, with no other state involved.
	 */
	public static StatusModel getSuccessfulStatus(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_SUCCESS);
		status.setDescription(DESC_OK);
		return status;
	}
	
	public static StatusModel getBadCommand(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_BAD_COMMAND);
		status.setDescription(DESC_BAD_COMMAND);
		return status;
	}
	
	public static StatusModel getCommandMissingError(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_COMMAND_MISSING);
		status.setDescription(DESC_COMMAND_MISSING);
		return status;
	}

	public static StatusModel getInvalidParameter(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_INVALID_PARAMETER);
		status.setDescription(DESC_INVALID_PARAMETER);
		return status;
	}
	
	public static StatusModel getResponseSizeExceeded(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_RESPONSE_MAX_SIZE_EXCEEDED);
		status.setDescription(DESC_RESPONSE_MAX_SIZE_EXCEEDED);
		return status;
	}
	
	/**
	 * Returns the bare description; the overloads below produce the same code with detail
	 * appended.
	 */
	public static StatusModel getCommandFailed(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_COMMAND_FAILED);
		status.setDescription(DESC_COMMAND_FAILED);
		return status;
	}
	
	/**
	 * Status 4 with "User Authentication Successful"; the description wording differs from the
	 * table's "Authentication successful".
	 */
	public static StatusModel getAuthSuccess(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_AUTHENTICATION_SUCCESS);
		status.setDescription(DESC_AUTHENTICATION_SUCCESS);
		return status;
	}
	
	public static StatusModel getAuthFailed(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_AUTHENTICATION_FAILED);
		status.setDescription(DESC_AUTHENTICATION_FAILED);
		return status;
	}
	
	/**
	 * Adds the key-expired case as its own code (518), so clients can tell an expired client key
	 * apart from the general 507 failure.
	 */
	public static StatusModel getAuthFailedKeyExpired(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_AUTHENTICATION_FAILED_KEY_EXPIRED);
		status.setDescription(DESC_AUTHENTICATION_FAILED_KEY_EXPIRED);
		return status;
	}
	
	public static StatusModel getServiceUnavailable(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_SERVICE_UNAVAILABLE);
		status.setDescription(DESC_SERVICE_UNAVAILABLE);
		return status;
	}
	
	/**
	 * Reports code 1, "No favorite stations available", which is an ordinary condition rather than
	 * a failure.
	 */
	public static StatusModel getNoSavedFaves(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_SAVED_FAVES);
		status.setDescription(DESC_NO_SAVED_FAVES);
		return status;
	}
	
	public static StatusModel getFavesMax(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_FAVES_MAX);
		status.setDescription(DESC_FAVES_MAX);
		return status;
	}
	
	public static StatusModel getNoPresetsError(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_PRESETS_ERROR);
		status.setDescription(DESC_NO_PRESETS_ERROR);
		return status;
	}

	/**
	 * Returns code 5 (nothing available); getNoStationsError below returns 508 (the fetch failed).
	 */
	public static StatusModel getNoStations(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_STATIONS);
		status.setDescription(DESC_NO_STATIONS);
		return status;
	}
	
	public static StatusModel getNoStationsError(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_STATIONS_ERROR);
		status.setDescription(DESC_NO_STATIONS_ERROR);
		return status;
	}
	
	public static StatusModel getNoArtistsError(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_ARTISTS_ERROR);
		status.setDescription(DESC_NO_ARTISTS_ERROR);
		return status;
	}

	public static StatusModel getNoTalkCategoriesError(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_TALK_CATEGORIES_ERROR);
		status.setDescription(DESC_NO_TALK_CATEGORIES_ERROR);
		return status;
	}
	
	public static StatusModel getNoFeaturedGenresError(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NO_FEATURED_GENRES_ERROR);
		status.setDescription(DESC_NO_FEATURED_GENRES_ERROR);
		return status;
	}
	
	/**
	 * Pairs code 2 with a description that drops the period found in the table text.
	 */
	public static StatusModel getUserNotLoggedIn(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_NOT_LOGGED_IN_ACCESS_RESTRICTED);
		status.setDescription(DESC_NOT_LOGGED_IN_ACCESS_RESTRICTED);
		return status;
	}
	
	/**
	 * Code 513: custom station creation failed because no live station metadata exists for the
	 * song or artist.
	 */
	public static StatusModel getCreateStationFailedMetadata(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_CREATE_CUSTOM_NO_LIVE_METADATA_ERROR);
		status.setDescription(DESC_CREATE_CUSTOM_NO_LIVE_METADATA_ERROR);
		return status;
	}
	
	/**
	 * Code 514: custom station creation failed because no custom, live or talk station is active.
	 */
	public static StatusModel getCreateStationFailedNoStationData(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_CREATE_CUSTOM_NO_STATION_DATA_ERROR);
		status.setDescription(DESC_CREATE_CUSTOM_NO_STATION_DATA_ERROR);
		return status;
	}
	
	public static StatusModel getExplicitContentDisabled(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_EXPLICIT_CONTENT_DISABLED);
		status.setDescription(DESC_EXPLICIT_CONTENT_DISABLED);
		return status;
	}
	
	public static StatusModel getFavoriteNoExists(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_FAVORITE_DOESNT_EXIST);
		status.setDescription(DESC_FAVORITE_DOESNT_EXIST);
		return status;
	}
	
	/**
	 * The method name says "Exists", but it returns CODE_PRESET_ALREADY_SET (7).
	 */
	public static StatusModel getPresetAlreadyExists(){
		StatusModel status = new StatusModel();
		status.setCode(CODE_PRESET_ALREADY_SET);
		status.setDescription(DESC_PRESET_ALREADY_SET);
		return status;
	}
	
	/**
	 * Formats the detail as command(albumPid) and passes it to the overload below; for example
	 * ("play", 42) gives the description "Command Failed|play(42)". A null command becomes the
	 * text "null" through string concatenation instead of throwing.
	 */
	public static StatusModel getCommandFailed(final String command, final int albumPid) {
		return StatusManager.getCommandFailed(command + "(" + albumPid + ")");
	}
	
	/**
	 * Takes free-form detail text; a null meta throws NullPointerException at the replace call,
	 * before any description is set.
	 */
	public static StatusModel getCommandFailed(String meta) {
		StatusModel status = new StatusModel();
		status.setCode(CODE_COMMAND_FAILED);
		// "|" separates the description from the detail text
		meta = meta.replace("|", "_");
		status.setDescription(DESC_COMMAND_FAILED + "|" + meta);
		return status;
	}
	
	/**
	 * Reports code 8 when a requested preset position is not accepted.
	 */
	public static StatusModel getInvalidPresetPositionStatus() {
		StatusModel status = new StatusModel();
		status.setCode(CODE_INVALID_PRESET_POS);
		status.setDescription(DESC_INVALID_PRESET_POS);
		return status;
	}
	
	/**
	 * Code 516 reports a request header that was not accepted.
	 */
	public static StatusModel getInvalidHeader() {
		StatusModel status = new StatusModel();
		status.setCode(CODE_INVALID_HEADER);
		status.setDescription(DESC_INVALID_HEADER);
		return status;
	}
	
	/**
	 * Code 517: scrubbing was requested while no talk station is playing.
	 */
	public static StatusModel getScrubTalkOnlyStatus() {
		StatusModel status = new StatusModel();
		status.setCode(CODE_SCRUB_TALK_FAILED);
		status.setDescription(DESC_SCRUB_TALK_FAILED);
		return status;
	}
	
	/**
	 * Code 9 uses the low, non-failure range, so callers can tell it apart from the 500-range
	 * command failures.
	 */
	public static StatusModel getElapsedTimeNotAvailable() {
		StatusModel status = new StatusModel();
		status.setCode(CODE_ELAPSED_TIME_NOT_AVAILABLE);
		status.setDescription(DESC_ELAPSED_TIME_NOT_AVAILABLE);
		return status;
	}
}
