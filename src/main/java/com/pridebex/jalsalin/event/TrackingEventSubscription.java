/*
 * Forwards each TrackingEventListener event through the inherited BaseSubscription by wrapping the
 * matching call in an Action and passing it to run. The class is itself a TrackingEventListener,
 * so a caller can hold it in place of a single listener. Each doIt receives a listener from run
 * and passes along the same beforeState, captured as a final parameter, unchanged; which listeners
 * run reaches, and in what order, is decided by BaseSubscription.
 */
package com.pridebex.jalsalin.event;

import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class TrackingEventSubscription extends BaseSubscription<TrackingEventListener> implements TrackingEventListener {
	@Override
	public void onPlay(final PlayerState beforeState) {
		run(new Action<TrackingEventListener>() {
			@Override
			public void doIt(TrackingEventListener listener) {
				listener.onPlay(beforeState);
			}
		});
	}

	@Override
	public void onStop(final PlayerState beforeState) {
		run(new Action<TrackingEventListener>() {
			@Override
			public void doIt(TrackingEventListener listener) {
				listener.onStop(beforeState);
			}
		});
	}

	@Override
	public void onPause(final PlayerState beforeState) {
		run(new Action<TrackingEventListener>() {
			@Override
			public void doIt(TrackingEventListener listener) {
				listener.onPause(beforeState);
			}
		});
	}

	@Override
	public void onToggle(final PlayerState beforeState) {
		run(new Action<TrackingEventListener>() {
			@Override
			public void doIt(TrackingEventListener listener) {
				listener.onToggle(beforeState);
			}
		});
	}

	@Override
	public void onScan(final PlayerState beforeState) {
		run(new Action<TrackingEventListener>() {
			@Override
			public void doIt(TrackingEventListener listener) {
				listener.onScan(beforeState);
			}
		});
	}

	@Override
	public void onNext(final PlayerState beforeState) {
		run(new Action<TrackingEventListener>() {
			@Override
			public void doIt(TrackingEventListener listener) {
				listener.onNext(beforeState);
			}
		});
	}
}
