/*
 * Mirrors player state onto a RemoteControlClientCompat, so remote controls show the current song,
 * episode, live station or ad, plus a playing or paused state. Three observers, for player state,
 * live radio and custom ads, read the PlayerFacade's state on each callback and write metadata;
 * getters hand them out for registration. Artist and title are cached in fields because artwork
 * arrives later through the image callbacks. sendRemoteControlBitmap re-sends those two strings
 * alongside the bitmap.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.text.TextUtils;

import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.listeners.CustomAdSequenceObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.CustomAdAVRCPImage;
import com.pridebex.jalsalin.utils.CustomStationAVRCPImage;
import com.pridebex.jalsalin.utils.LiveStationAVRCPImage;
import com.pridebex.jalsalin.utils.RemoteControlClientCompat;
import com.pridebex.jalsalin.utils.RemoteControlClientCompat.MetadataEditorCompat;
import com.pridebex.jalsalin.utils.TalkStationAVRCPImage;

public class RemoteControlClientListenerManager {

	private RemoteControlClientCompat mRemoteControlClientCompat;
	/**
	 * Last artist and title written by any handler; sendRemoteControlBitmap reads them back when
	 * artwork arrives.
	 */
	private String mCurrentArtist, mCurrentTitle, mCurrentAlbum;
	private int mCurrentTrackLength;
	private PlayerFacade mPlayer;

    private static String TAG = RemoteControlClientListenerManager.class.getSimpleName();

	/**
	 * Constructor
	 * 
	 * @param remoteControlClient
	 */
	public RemoteControlClientListenerManager(
			RemoteControlClientCompat remoteControlClient,
			PlayerFacade lowLevelPlayerManager) {
		mRemoteControlClientCompat = remoteControlClient;
		mPlayer = lowLevelPlayerManager;
	}

	/**
	 * Image helpers for each content kind. Every picture they produce goes through
	 * sendRemoteControlBitmap, and the mime type is not used.
	 */
	protected LiveStationAVRCPImage mLiveStationImage = new LiveStationAVRCPImage() {

		@Override
		public void sendStationImage(byte[] byteArray, String mimeType) {
			sendRemoteControlBitmap(byteArray);
		}

		@Override
		public void sendSongImage(byte[] byteArray, String mimeType) {
			sendRemoteControlBitmap(byteArray);
		}
	};

	protected CustomStationAVRCPImage mCustomStationImage = new CustomStationAVRCPImage() {

		@Override
		public void sendImage(byte[] byteArray) {
			sendRemoteControlBitmap(byteArray);
		}
	};

	protected TalkStationAVRCPImage mTalkStationImage = new TalkStationAVRCPImage() {

		@Override
		public void sendImage(byte[] byteArray) {
			sendRemoteControlBitmap(byteArray);
		}
	};

	protected CustomAdAVRCPImage mCustomAdAVRCPImage = new CustomAdAVRCPImage() {

		@Override
		public void sendImage(byte[] bitmap) {
			sendRemoteControlBitmap(bitmap);
		}
	};

	/**
	 * Decodes the bytes with default options and edits with false, which for RemoteControlClient
	 * keeps the existing metadata. Only artwork, title and artist are overwritten, using the
	 * cached title and artist.
	 */
	public void sendRemoteControlBitmap(byte[] bytes) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
				opts);

		mRemoteControlClientCompat
				.editMetadata(false)
				.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
						bitmap).putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mCurrentTitle)
				.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
						mCurrentArtist).apply();
	}

    /**
     * Shared by track changes and the end of an ad sequence. A current song takes priority over an
     * episode; when neither is current, nothing is written. Each write starts from empty metadata.
     */
    private void handleTrackChanged() {
        Log.d(TAG, "onTrackChanged");
        PlayerState state = mPlayer.state();
        Song song = state.currentSong();
        if (song != null) {
            Log.d(TAG, "currentSong: " + song);
            // A song with no artist name is shown under the current live station's name, or under
            // an empty string when there is no station.
            mCurrentArtist = (song.getArtistName() == null) ? mPlayer.state().currentLiveStation() == null ? "" : mPlayer.state().currentLiveStation().getName() : song.getArtistName();
            mCurrentAlbum = (song.getAlbumName() == null) ? "" : song.getAlbumName();
            mCurrentTitle = (song.getTitle() == null) ? "" : song
                .getTitle();
            mCurrentTrackLength = song.getTrackLength();

            mRemoteControlClientCompat.editMetadata(true)
              .putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, mCurrentArtist)
              .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, mCurrentArtist)
              .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, mCurrentAlbum)
              .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mCurrentTitle)
              .putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, mCurrentTrackLength)
              .apply();

            // Artwork is requested after the text is applied, so the bitmap callback re-sends the
            // title and artist just cached.
            mCustomStationImage.changeCustomStationSongImage();
        } else {
            Episode episode = state.currentEpisode();
            if (episode != null) {
                Log.d(TAG, "episode: " + episode);
                mCurrentAlbum = "";
                mCurrentTitle = (episode.getShowName() == null) ? "" : episode.getShowName();
                // For episodes the show name becomes the title and the episode title fills both
                // artist slots. The duration comes from the episode in milliseconds.
                mCurrentArtist = (episode.getTitle() == null) ? "" : episode
                        .getTitle();
                mRemoteControlClientCompat
                        .editMetadata(true)
                        .putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,
                                mCurrentArtist)
                        .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
                                mCurrentArtist)
                        .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
                                mCurrentAlbum)
                        .putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
                                mCurrentTitle).putLong(MediaMetadataRetriever.METADATA_KEY_DURATION,
                        episode.getDuration().msec()).apply();
                mTalkStationImage.changeEpisodeImage();
            }
        }
    }

	private class RemoteCustomObserver implements PlayerStateObserver {
		@Override
		public void onTrackChanged() {
            handleTrackChanged();
		}

		@Override
		public void onStateChanged() {

			PlayerState state = mPlayer.state();
			// Only two states are reported: any state that is not playing shows as paused.
			if (state != null) {
                boolean playerPlaying = state.isPlaying();
                Log.d(TAG, "onStateChanged: " + playerPlaying);

				if (playerPlaying) {
					mRemoteControlClientCompat
							.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
				} else {
					mRemoteControlClientCompat
							.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
				}
			}

		}

		@Override
		public void onPlayerError(PlayerError error) {

		}

	};

	protected PlayerStateObserver mPlayerObserver = new RemoteCustomObserver();

	private class RemoteLiveRadioObserver implements LiveRadioObserver {

		@Override
		public void onScanAvailableChanged() {

		}

		@Override
		public void onLiveRadioChanged() {
            Log.d(TAG, "onLiveRadioChanged");

			// Starts from empty metadata, so fields left from a previous song are cleared.
			MetadataEditorCompat metaData = mRemoteControlClientCompat
					.editMetadata(true);

			LiveStation currentLiveStation = mPlayer.state()
					.currentLiveStation();

			// The description fills both artist slots, and the name fills title and album. Missing
			// values are written as empty strings rather than skipped.
			final boolean hasLiveStationDescription = null != currentLiveStation
					&& null != currentLiveStation.getDescription();

			if (hasLiveStationDescription) {
				mCurrentArtist = currentLiveStation.getDescription();
				metaData.putString(
						MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,
						currentLiveStation.getDescription());
				metaData.putString(
						MediaMetadataRetriever.METADATA_KEY_ARTIST,
						currentLiveStation.getDescription());
			} else {
				mCurrentArtist = "";
				metaData.putString(
						MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "");
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
						"");
			}
			if (currentLiveStation != null
					&& currentLiveStation.getName() != null) {
				mCurrentTitle = currentLiveStation.getName();
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
						currentLiveStation.getName());
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
						currentLiveStation.getName());
			} else {
				mCurrentTitle = "";
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
						"");
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
						"");
			}
			metaData.apply();

			mLiveStationImage.changeLiveStationImage();

		}

		@Override
		public void onMetaDataChanged(final MetaData metaData) {
            Log.d(TAG, "onMetaDataChanged");

			final MetadataEditorCompat editor = mRemoteControlClientCompat.editMetadata(true);

			final LiveStation currentLiveStation = mPlayer.state()
					.currentLiveStation();
			final boolean hasLiveStationName = null != currentLiveStation
					&& !TextUtils.isEmpty(currentLiveStation.getName());

			final String artistName = metaData.getArtistName();
			final String songTitle = metaData.getSongTitle();

			// Each slot prefers the stream metadata and then the station. When both are missing,
			// the slot stays unset in this fresh edit.
			if (!TextUtils.isEmpty(artistName)) {
				mCurrentArtist = artistName;
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, artistName);
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artistName);
			} else if (hasLiveStationName) {
				mCurrentArtist = currentLiveStation.getName();
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, currentLiveStation.getDescription());
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, currentLiveStation.getDescription());
			}

			boolean hasSongTitle = !TextUtils.isEmpty(songTitle);
			if (hasSongTitle) {
				mCurrentTitle = songTitle;
				editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, songTitle);
			} else if (hasLiveStationName) {
				mCurrentTitle = currentLiveStation.getName();
				editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, currentLiveStation.getName());
			}

			// The album prefers the current song's album name. Otherwise, on a named station, the
			// album takes the song title or the station name.
			final Song song = mPlayer.state().currentSong();
			if (song != null && !TextUtils.isEmpty(song.getAlbumName())) {
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM , song.getAlbumName());
			} else if (hasLiveStationName) {
				// Example: with no album, title Hello and station Radio, the album and the cached
				// title become Hello; with no title, both become Radio.
				final String albumLabel = (hasSongTitle) ? songTitle : currentLiveStation.getName();
				// mCurrentTitle is the title that is re-sent along with artwork.
				mCurrentTitle = albumLabel;
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, albumLabel);
			}

			editor.apply();

			mLiveStationImage.changeLiveStationSongImage();
		}
	}

	private class RemoteCustomAdObserver implements CustomAdSequenceObserver {

		@Override
		public void onPlayAudioAd() {
			// The ad title goes to album artist and the description to artist. The cached title is
			// cleared, so the ad artwork is sent with an empty title.
			final PlayerState state = mPlayer.state();
			final VastXMLResponse response = state.currentVastXMLResponse();
			mCurrentArtist = response.getDescription();
			mCurrentTitle = "";
			mRemoteControlClientCompat
					.editMetadata(true)
					.putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,
							response.getAdTitle())
					.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
							response.getDescription()).apply();
			mCustomAdAVRCPImage.changeCustomAdImage(response);
		}

		@Override
		public void onAudioAdDuration(int duration) {

		}

		@Override
		public void onVideoAd(String url) {

		}

		@Override
		public void onCustomAdReport(StreamReport streamReport) {

		}

		@Override
		public void onNoMoreAudioAdForCurrentTrack() {
			// Once ads for the track are done, the track's own metadata is written again.
			handleTrackChanged();
		}
	};
	protected LiveRadioObserver mRadioObserver = new RemoteLiveRadioObserver();
	protected CustomAdSequenceObserver mCustomAdSequenceObserver = new RemoteCustomAdObserver();

	/**
	 * Each getter returns the same instance every time, created along with this object.
	 */
	public PlayerStateObserver getObserver() {
		return mPlayerObserver;
	}

	public LiveRadioObserver getLiveRadioObserver() {
		return mRadioObserver;
	}

	public CustomAdSequenceObserver getmCustomAdSequenceObserver() {
		return mCustomAdSequenceObserver;
	}

}
