/*
 * Supplies the two LoadingTraits strategies used by LoadingTracks: one fetches songs for a custom
 * station and one fetches episodes for a talk station. Each pairs an api call with a JSON parser
 * built from an empty response template. Each wraps the parsed songs or episodes in the matching
 * track-list type together with the station.
 */
package com.pridebex.jalsalin.player.legacy.media.loading;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.RadioGetTracksResponse;
import com.pridebex.jalsalin.api.TalkGetEpisodesResponse;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.player.legacy.media.track.EpisodesTrackList;
import com.pridebex.jalsalin.player.legacy.media.track.SongsTrackList;
import com.pridebex.jalsalin.player.track.PlayerTrackList;

import java.util.List;

public final class TraitsForLoadingTracks {
	public static final LoadingTracks.LoadingTraits<CustomStation, RadioGetTracksResponse> SONGS_FOR_CUSTOM_RADIO = new LoadingTracks.LoadingTraits<CustomStation, RadioGetTracksResponse>() {
		// Batch size passed to getRadioTracks, so each load asks for three songs.
		private static final int NUMBER_TRACKS_TO_REQUEST = 3;

		public void request(final ThumbplayApiStreaming api, final CustomStation radio, final AsyncCallback<RadioGetTracksResponse> callback) {
			// The station's variety setting is sent along with its id.
			api.getRadioTracks(radio.getId(), radio.getVariety(), NUMBER_TRACKS_TO_REQUEST, callback);
		}

		public PlayerTrackList responseToTrackList(final RadioGetTracksResponse serverResponse, final CustomStation radio) {
			return new SongsTrackList(serverResponse.getSongs(), radio);
		}

		public ParseResponse<List<RadioGetTracksResponse>, String> parser() {
			// A new template object is passed in on every call to parser().
			return ParseEntityTemplateJson.create(new RadioGetTracksResponse());
		}
	};

	public static final LoadingTracks.LoadingTraits<TalkStation, TalkGetEpisodesResponse> EPISODES_FOR_TALK_RADIO = new LoadingTracks.LoadingTraits<TalkStation, TalkGetEpisodesResponse>() {
		// Talk loads fetch a single episode at a time.
		private static final int NUMBER_TRACKS_TO_REQUEST = 1;

		public void request(final ThumbplayApiStreaming api, final TalkStation radio, final AsyncCallback<TalkGetEpisodesResponse> callback) {
			// The request starts from the station's seed first episode id rather than from a
			// position in the list.
			api.getEpisodes(radio.getId(), radio.getSeedFirstEpisodeId(), NUMBER_TRACKS_TO_REQUEST, callback);
		}

		public PlayerTrackList responseToTrackList(final TalkGetEpisodesResponse serverResponse, final TalkStation radio) {
			return new EpisodesTrackList(serverResponse.getEpisodes(), radio);
		}

		public ParseResponse<List<TalkGetEpisodesResponse>, String> parser() {
			return ParseEntityTemplateJson.create(new TalkGetEpisodesResponse());
		}
	};
}
