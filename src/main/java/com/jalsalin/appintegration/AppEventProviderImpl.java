/*
 * Implements AppEventProvider by fanning app lifecycle events out to AppObserver subscribers held
 * in one BaseSubscription, which callers reach through appEvents(). On app entry it may first
 * request audio focus, then passes the entry source to every observer.
 */
package com.jalsalin.appintegration;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public class AppEventProviderImpl implements AppEventProvider {

	private final BaseSubscription<AppObserver> mAppEvents = new BaseSubscription<>();
	private final ConnectionFacade mConnectionFacade;
	private final Configuration mConfiguration;

	public AppEventProviderImpl(ConnectionFacade connectionFacade, Configuration configuration) {
		mConnectionFacade = connectionFacade;
		mConfiguration = configuration;
	}

	@Override
	public void onAppEnter(final AppEntrySource source) {
		// Focus is requested unless the configuration respects audio focus and the source is not a
		// launch. For example, respecting focus with a non-launch source skips the request. A null
		// helper instance skips it too.
		if ((!mConfiguration.isRespectAudioFocus() || isAppLaunch(source))
				&& AudioFocusHelper.instance() != null) {
			AudioFocusHelper.instance().requestAudioFocus();
		}
		mAppEvents.run(new BaseSubscription.Action<AppObserver>() {
			@Override
			public void doIt(AppObserver observer) {
				observer.onAppEnter(source);
			}
		});
	}

	@Override
	public void onStartUpComplete() {
		mAppEvents.run(new BaseSubscription.Action<AppObserver>() {
			@Override
			public void doIt(AppObserver observer) {
				observer.onStartUpComplete();
			}
		});
	}

	@Override
	public Subscription<AppObserver> appEvents() {
		return mAppEvents;
	}
	

	/**
	 * True for exactly three sources; any other source, including null, gives false.
	 */
	private boolean isAppLaunch(AppEntrySource source) {
			return AppEntrySource.GM_AUDIO_STAGE == source || 
					AppEntrySource.UI_LAUNCH_DEFAULT == source ||
					AppEntrySource.UI_LAUNCH_DEFAULT_GM == source;
	}

}
