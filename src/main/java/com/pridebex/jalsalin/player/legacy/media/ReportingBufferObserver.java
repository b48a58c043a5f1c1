/*
 * Watches a device-side player for buffering and emits streaming reports through a receiver. When
 * buffering starts on a live, custom or talk station, an "i" report is sent at once and a "b"
 * report is scheduled 15 seconds later. The report is cancelled if buffering ends first or
 * playback stops being active. currentStation, which is shared by the two subscriptions, records
 * which station already has a pending report.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.os.Handler;

import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.listeners.BufferingObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ReportingBufferObserver {

	private static final String TAG = ReportingBufferObserver.class.getName();

	private static final int BUFFER_REPORT_DELAY_SECS = 15;

	private final Receiver<MusicStreamingReport.Builder> mOnStatReport;

	private final DeviceSidePlayerBackend player;

	/**
	 * Non-null only while a delayed report is pending for this station id; cleared on cancel.
	 */
	private String currentStation;

	/**
	 * Created with the constructing thread's Looper, so that thread must have one, and the delayed
	 * report runs there.
	 */
	private final Handler handler = new Handler();

	public ReportingBufferObserver(DeviceSidePlayerBackend player, Receiver<MusicStreamingReport.Builder> onStatReport) {
		Validate.argNotNull(player, "player");
		Validate.argNotNull(onStatReport, "onStatReport");

		this.player = player;

		player.events().playerState().subscribe(new PlayerStateObserver() {

			@Override
			public void onStateChanged() {
				Timber.d("onStateChanged, player state changed.");
				// Cancelling also resets currentStation, so the next buffering start reschedules
				// even for the same station.
				if(!player.state().playbackState().playbackActivated()){
					cancelScheduledReport();
				}
			}

			@Override
			public void onSourceTypeChanged() {
				// Listen only to the events that we care about.
			}

			@Override
			public void onTrackChanged() {
				// Listen only to the events that we care about.
			}

			@Override
			public void onPlayerError(DescriptiveError<PlayerError> error) {
				// Listen only to the events that we care about.
			}
		});

		player.events().buffering().subscribe(new BufferingObserver() {

			@Override
			public void onBufferingStart() {
				final String stationId = getStationId();
				scheduleReportForStation(stationId);
			}

			@Override
			public void onBufferingEnd() {
				Timber.d("onBufferingEnd, canceling scheduled report if any.");
				// Example: buffering starts at 0 s and ends at 10 s, so only the "i" report goes
				// out and the "b" report is removed.
				cancelScheduledReport();
			}
		});

		mOnStatReport = onStatReport;
	}

	@Override
	protected void finalize() throws Throwable {
		cleanup();
		super.finalize();
	}

	private void cleanup() {
		cancelScheduledReport();
	}

	private void scheduleReportForStation(String stationId) {
		// A station id cannot be found, so any pending report is dropped and nothing is sent.
		if (stationId == null) {
			currentStation = null;
			handler.removeCallbacks(dispatchBufferReport);
			return;
		}

		/* If we are listening to the same station that we
		   scheduled a report for, don't reschedule
		   repeatedly as that will neutralize the below report,
		   and instead report once for each consistent streaming
		   period. */
		if (currentStation != null && currentStation.equals(stationId)) {
			return;
		}

		Timber.d("onBufferingStart, scheduling report");
		currentStation = stationId;
		// 15 seconds converts to 15000 ms for postDelayed.
		handler.postDelayed(dispatchBufferReport,
				TimeUnit.SECONDS.toMillis(BUFFER_REPORT_DELAY_SECS));
		// The immediate "i" report is sent on every newly scheduled period, before the delayed "b"
		// report.
		mOnStatReport.receive(reportForType("i"));
	}

	private MusicStreamingReport.Builder reportForType(String type) {
		return new MusicStreamingReport.Builder(type);
	}

	private String getStationId() {
		// The station id is taken from live first, then custom, then talk; null if none is set.
		final NowPlaying nowPlaying = player.state().nowPlaying();
		if (nowPlaying.getLive() != null) {
			return nowPlaying.getLive().getId();
		} else if (nowPlaying.getCustom() != null) {
			return nowPlaying.getCustom().getId();
		} else if (nowPlaying.getTalk() != null) {
			return nowPlaying.getTalk().getId();
		}
		return null;
	}

	private void cancelScheduledReport() {
		handler.removeCallbacks(dispatchBufferReport);
		currentStation = null;
	}

	/**
	 * Initialised as a field, so it exists before the constructor body subscribes any observer.
	 */
	private final Runnable dispatchBufferReport = new Runnable() {

		@Override
		public void run() {
			Timber.d(" - sending buffering report");
			mOnStatReport.receive(reportForType("b"));
		}
	};
}
