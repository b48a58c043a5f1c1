/*
 * Loads a first batch of tracks for a station as soon as it is constructed and reports the outcome
 * to the caller, either a track list or a LoadingError. A LoadingTraits strategy supplies the
 * request, the response parser and the conversion for each station type. This class owns the
 * session check, the stop flag and the mapping of failures to error kinds.
 */
package com.pridebex.jalsalin.player.legacy.media.loading;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.utils.Literal;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.List;

public final class LoadingTracks<RadioType, ResponseType extends Entity> {
	/**
	 * Set by stop(). Both callbacks check it, so a result arriving after stop is dropped without
	 * reaching either receiver.
	 */
	private boolean mStopped;
	/**
	 * Inner data-error codes in this list are reported as StationNotFound; any other DataError
	 * becomes GenericDataError.
	 */
	private final List<Integer> STATION_NOT_FOUND_CODES = Literal.list(new Integer[]{5, 601, 602});

	public LoadingTracks(final ThumbplayApiStreaming api, final LoadingTraits<RadioType, ResponseType> traits, final RadioType radio, final Receiver<PlayerTrackList> onTrackList,
			final Receiver<LoadingError> onError) {
		final String sessionId = ApplicationManager.instance().user().sessionId();
		// Without a session id no request is made, and the error is delivered synchronously,
		// before the constructor returns.
		if (sessionId == null) {
			onError.receive(LoadingError.NoSession);
		} else {
			traits.request(api, radio, new AsyncCallback<ResponseType>(traits.parser()) {
				public void onResult(final ResponseType serverResponse) {
					if (!mStopped) {
						// A null conversion result is reported as a parsing error rather than as
						// an empty list.
						final PlayerTrackList mTracks = traits.responseToTrackList(serverResponse, radio);
						if (mTracks != null) {
							onTrackList.receive(mTracks);
						} else {
							onError.receive(LoadingError.ParsingError);
						}
					}
				}

				public void onError(final ConnectionError connectionError) {
					if (!mStopped) {
						final Throwable error = connectionError.throwable();
						// DataError is checked first, so a data error maps by its inner code
						// whatever its connection code; only other failures fall through to the
						// 401 and 1 checks.
						if (error instanceof DataError) {
							final com.pridebex.jalsalin.api.Error innerError = ((DataError) error).getError();
							if (STATION_NOT_FOUND_CODES.contains(innerError.getCode())) {
								onError.receive(LoadingError.StationNotFound);
							} else {
								onError.receive(LoadingError.GenericDataError);
							}
						} else if (connectionError.code() == 401) {
							onError.receive(LoadingError.UserIsLoggedOut);
						} else if (connectionError.code() == 1) {
							onError.receive(LoadingError.InvalidUrl);
						} else {
							onError.receive(LoadingError.GenericError);
						}
					}
				}
			});
		}
	}

	/**
	 * This only suppresses delivery to the receivers; it does nothing to the request already sent.
	 */
	public void stop() {
		mStopped = true;
	}

	/**
	 * Per-station-type strategy: request starts the call, parser() is handed to the AsyncCallback,
	 * and responseToTrackList turns a parsed response into a PlayerTrackList, with null signalling
	 * failure.
	 */
	public interface LoadingTraits<RadioType, ResponseType extends Entity> {
		void request(ThumbplayApiStreaming api, RadioType radio, AsyncCallback<ResponseType> callback);

		PlayerTrackList responseToTrackList(ResponseType serverResponse, RadioType radio);

		ParseResponse<List<ResponseType>, String> parser();
	}

	public enum LoadingError {
		GenericError,
		GenericDataError,
		ParsingError,
		UserIsLoggedOut,
		InvalidUrl,
		StationNotFound,
		NoSession
	}
}
