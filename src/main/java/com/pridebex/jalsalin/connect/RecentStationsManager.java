/*
 * Keeps the list of recently played stations and runs subscribers whenever its content changes.
 * While the user is logged in, it listens to changes in my live stations, custom radios and talk
 * stations, merges them into one list sorted by last played date, and also queries the server.
 * While logged out, it builds the list from radio events kept in local storage. Player callbacks
 * record the play time of the current station and trigger a refresh. Login changes reset the list,
 * and logout also clears local events and caches. init subscribes everything, and release undoes
 * it and drops the singleton.
 */
package com.pridebex.jalsalin.connect;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.event.EventManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.StationsUtils;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.utils.Comparsion;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The actual implementation is dependent on whether the user is logged in. If
 * the user is logged in then the manager is synced with the servers.
 * Otherwise, the  manager will consist of live, custom and talk stations
 * persisted locally.
 * 
 * Use the singleton to get the list of recent stations.
 * 
 */
public class RecentStationsManager {

	public static final String TAG = RecentStationsManager.class.getSimpleName();

	private static RecentStationsManager sInstance = null;

	/**
	 * Replaced only when new content differs under the id and played-date comparison;
	 * getRecentStations hands out an array copy of it.
	 */
	private List<Station> mRecentStations = new ArrayList<Station>();

	/**
	 * Subscribers run each time the list changes, and also at the start of every refresh while the
	 * list is non-empty.
	 */
	private RunnableSubscription mOnRecentStationsUpdated = new RunnableSubscription();

	private Receiver<List<LiveStation>> mLiveStationsChangeObserver;

	/**
	 * Latest snapshot from the live-station source; like the custom and talk snapshots, it is null
	 * until its source reports and after reset.
	 */
	private Station[] mLiveStations;

	private RadiosManager.RadiosChangeObserver mRadiosChangeObserver;

	private Station[] mCustomStations;

	private TalkManager.TalksChangeObserver mTalksChangeObserver;

	private Station[] mTalkStations;
	private MyLiveStationsManager.Observer mObserver;
	/**
	 * The last live station saved in a migration batch; when its save completes, listeners are
	 * subscribed again and the list is refreshed.
	 */
	private LiveStation mLastLiveStation = null;
	
	/**
	 * Subscribed weakly in init, so this field is what keeps the observer reachable.
	 */
	private UserDataManager.Observer mLoginObserver = new UserDataManager.Observer() {
		public void onLoginChanged() {
			boolean loggedIn = ApplicationManager.instance().user().isLoggedIn();
			if (loggedIn) {
				onUserLoggedIn();
			} else {
				onUserLoggedOut();
			}
		}
	};

	/**
	 * Also subscribed weakly, so the field keeps it alive; each callback records the play time of
	 * the station that just became current.
	 */
	private PlayerObserver mPlayerStateListener = new DefaultPlayerObserver() {
		public void onLiveRadioChanged() {
			updateLiveStationTime(PlayerManager.instance().getState().currentLiveStation());
		}

		public void onCustomRadioChanged() {
			updateCustomStationTime(PlayerManager.instance().getState().currentRadio());
		}

		public void onTalkRadioChanged() {
			updateTalkStationTime(PlayerManager.instance().getState().currentTalk());
		}
	};

	private RecentStationsManager() {
		// Private constructor for the singleton
	}

	private Receiver<List<LiveStation>> getLiveStationChangeObserver() {
		return new Receiver<List<LiveStation>>() {
			public void receive(List<LiveStation> liveStations) {
				if (liveStations == null) {
					mLiveStations = null;
				} else {
					// Copies the list into an array, so later changes to the source list do not
					// alter this snapshot.
					mLiveStations = liveStations.toArray(new Station[liveStations.size()]);
				}
				updateRecentStations();
			}
		};
	}

	private RadiosManager.RadiosChangeObserver getCustomStationChangeObserver() {
		return new RadiosManager.RadiosChangeObserver() {
			@Override
			public void onRadiosChanged(CustomStation[] radios) {
				mCustomStations = radios;
				updateRecentStations();
			}
		};
	}

	private TalkManager.TalksChangeObserver getTalkStationChangeObserver() {
		return new TalkManager.TalksChangeObserver() {
			@Override
			public void onTalksChanged(TalkStation[] talks) {
				mTalkStations = talks;
				updateRecentStations();
			}
		};
	}

	private void updateRecentStations() {
		// Merges the latest live, custom and talk snapshots and sorts them by last played date,
		// then publishes the result only if it differs.
		Station[] recentStations = StationsUtils.concatenateArrays(mLiveStations, mCustomStations, mTalkStations);
		StationsUtils.sortStationsByLastPlayedDate(recentStations);
		onRecentStationsUpdated(Arrays.asList(recentStations));
	}

	private void reset() {
		// Publishing an empty list first makes subscribers see the cleared state if the list had
		// stations. The refresh then reloads from the server or from local storage, depending on
		// the login state.
		onRecentStationsUpdated(new ArrayList<Station>());
		mLiveStations = null;
		mCustomStations = null;
		mTalkStations = null;
		refreshRecentStations(null);
	}

	private void onRecentStationsUpdated(List<Station> recentStations) {
		// Notifies only when the new list differs under the id and played-date comparison, so a
		// refresh that returns the same content stays silent.
		if (!Comparsion.isListsEqual(mRecentStations, recentStations, Comparsion.sCompareStationsByIdAndPlayedDate)) {
			mRecentStations = recentStations;
			notifyOnRecentStationsUpdated();
		}		
	}
	
	private void notifyOnRecentStationsUpdated() {
		mOnRecentStationsUpdated.run();
	}

	public Subscription<Runnable> onRecentStationsUpdatedEvent() {
		return mOnRecentStationsUpdated;
	}
	
	/**
	 * Created on first use; release sets it back to null, so the next call builds a new instance
	 * that needs init again.
	 */
	public static RecentStationsManager instance() {
		if (sInstance == null) {
			sInstance = new RecentStationsManager();
		}
		return sInstance;
	}

	public void init() {
		// Subscribes the login and player observers, then the station sources (only when logged
		// in), then loads the first list.
		ApplicationManager.instance().user().onEvent().subscribeWeak(mLoginObserver);
		PlayerManager.instance().subscribeWeak(mPlayerStateListener);
		subscribeListeners();
		refreshRecentStations(null);
	}

	public void release() {
		ApplicationManager.instance().user().onEvent().unsubscribe(mLoginObserver);
		PlayerManager.instance().unsubscribe(mPlayerStateListener);
		unsubscribeListeners();
		sInstance = null;
	}

	private void subscribeListeners() {
		if (ApplicationManager.instance().user().isLoggedIn()) {
			// Each null check keeps a source from being subscribed twice when this runs again
			// after login or after a migration.
			if (mLiveStationsChangeObserver == null) {
				mLiveStationsChangeObserver = getLiveStationChangeObserver();
				MyLiveStationsManager.instance().onMyLiveStationsUpdated()
									.subscribeWeak(mLiveStationsChangeObserver);
			}

			if (mRadiosChangeObserver == null) {
				mRadiosChangeObserver = getCustomStationChangeObserver();
				RadiosManager.instance().subscribeRadioChangeObserverListenerWeak(mRadiosChangeObserver);
			}

			if (mTalksChangeObserver == null) {
				mTalksChangeObserver = getTalkStationChangeObserver();
				TalkManager.instance().subscribeTalkChangeObserverListenerWeak(mTalksChangeObserver);
			}
		}
	}

	private void unsubscribeListeners() {
		if (mLiveStationsChangeObserver != null) {
			MyLiveStationsManager.instance().onMyLiveStationsUpdated()
								.unsubscribe(mLiveStationsChangeObserver);
			mLiveStationsChangeObserver = null;
		}

		// radio and talk observers are only dropped, not unsubscribed
		mRadiosChangeObserver = null;
		mTalksChangeObserver = null;
	}

	/**
	 * Reads the local radio events, waits for my live stations to load, then saves each live
	 * station among the events to the server.
	 */
	public void migrateLocalRecentStations() {
		pushLocalRecentListToServer();
	}

	private void pushLocalRecentListToServer() {

		CacheManager.DataReceiver<Event> receiver = new CacheManager.DataReceiver<Event>() {
			@Override
			public void receive(Event[] events) {
				loadMyStationsAndAddEvents(events);
			}
		};
		CacheManager.instance().listOfEventsRadio(receiver, 11);
	}

	private void loadMyStationsAndAddEvents(final Event[] events) {
		MyLiveStationsManager.instance().getAllMyLiveStations(new MyLiveStationsManager.Listener() {

			public void retrieveMyLiveStations(List<LiveStation> myLiveStations) {
				// The loaded list is not used; this callback only makes the saves start after
				// loading has finished.
				addStations(events);
			}
		});
	}

	private void addStations(Event[] events) {
		if (events == null || events.length == 0) {
			Log.e(TAG, "No events found.");
			return;
		}
		LiveStation liveStation = null;
		// Walks from the last event to the first, so the station stored in mLastLiveStation is the
		// live one with the lowest index. For events [A live, B custom, C live], the order is C,
		// B, A and A is stored; with no live events, null is stored.
		for (int i = events.length - 1; i >= 0; i--) {
			Entity st = events[i].getValueObject();
			if (st instanceof LiveStation) {
				liveStation = (LiveStation) st;
				addLiveStation(liveStation);
			} else {
				Log.e(TAG, "Not saving station to the server because it is not a live station");
			}
		}
		mLastLiveStation = liveStation;
	}

	private void addLiveStation(final LiveStation st) {

		// Each call replaces mObserver, but every observer keeps its own station for the
		// completion check.
		mObserver = new MyLiveStationsManager.Observer() {

			public void completed() {
				Log.d(TAG, "Save live station succeeded in " + RecentStationsManager.class.getName() + "#completed");
				MyLiveStationsManager.instance().updateLastPlayedTime(st);

				// Compares references with the stored last station, so only that station's save
				// subscribes the listeners and refreshes the list.
				if (st == mLastLiveStation) {
					mLastLiveStation = null;
					subscribeListeners();
					refreshRecentStations(null);
				}
			}
			public void inCompleted(String msg, int code) {
				Log.e(TAG, "Save live station failed with msg : " + msg + " in "
						+ RecentStationsManager.class.getName() + "#inCompleted");
			}
		};
		MyLiveStationsManager.instance().addToList(mObserver, st);
	}

	private void onUserLoggedIn() {
		subscribeListeners();
		// Listeners are subscribed before reset, so the refresh in reset runs with the source
		// observers in place.
		reset();
	}

	private void onUserLoggedOut() {
		// Dropping the live-station listener first stops updates from that source; reset at the
		// end then publishes an empty list and reloads from local storage, whose events were just
		// deleted.
		unsubscribeListeners();

		// clear Local storage
		EventManager.instance().deleteAllEvents();

		// clear in memory on server data
		MyLiveStationsManager.instance().clearCache();
		RadiosManager.instance().clearCache();
		TalkManager.instance().clearCache();

		// clear the player station state
		PlayerManager.instance().reset();
		StationListManager.getInstance().reset();
		reset();
	}

	 /**
	  * Call this when a station starts playing. It will
	  * save the time when the station started playing,
	  * which we use to sort the recent list.
	  */
	public void updateLiveStationTime(LiveStation liveSt) {
		// Play times are not recorded while the player is scanning, so stations passed during a
		// scan do not enter the recent list.
		if (liveSt != null && !PlayerManager.instance().getState().isScanning()) {
			MyLiveStationsManager.instance().updateLastPlayedTime(liveSt);
			refreshRecentStations(null);
		}
	}
	
	private void updateCustomStationTime(CustomStation customSt) {
		if (customSt != null) {
			RadiosManager.instance().updateLastPlayedTime(customSt);
			refreshRecentStations(null);
		}
	}
	
	private void updateTalkStationTime(TalkStation talkSt) {
		if (talkSt != null) {
			TalkManager.instance().updateLastPlayedTime(talkSt);
			refreshRecentStations(null);
		}
	}
	
	public Station[] getRecentStations() {
		return mRecentStations.toArray(new Station[mRecentStations.size()]);		
	}
	
	public void refreshRecentStations(final Receiver<Station[]> receiver) {
		// Runs subscribers right away with the current non-empty list, before the new query
		// returns.
		if (mRecentStations.size() > 0) {
			notifyOnRecentStationsUpdated();
		}

		UserDataManager user = ApplicationManager.instance().user();

		/**
		 * If the user is logged in then query the server for recent stations.
		 * Otherwise query local storage.
		 */
		if (user.isLoggedIn()) {
			StationsUtils.getStationsByLastPlayedDate(new Receiver<Station[]>() {
				@Override
				public void receive(Station[] stations) {
					// The caller's receiver gets the raw result, which is null when the server
					// fetch fails, before the list itself is updated.
					if (receiver != null) {
						receiver.receive(stations);
					}

					if (stations == null) {
						Log.e(TAG, "Error fetching stations by last played date in " +
								RecentStationsManager.class.getName());
					} else {
						onRecentStationsUpdated(new ArrayList<Station>(Arrays.asList(stations)));
					}
				}
			});
		} else {
			CacheManager.instance().listOfEventsRadio(new CacheManager.DataReceiver<Event>() {
				@Override
				public void receive(Event[] events) {
					List<Station> stations = new ArrayList<Station>();
					// A null event array gives an empty list, which replaces the current list if
					// that list was not empty.
					if (events != null) {
						stations = getStationsFromEvents(events);
					}

					if (receiver != null) {
						receiver.receive(stations.toArray(new Station[stations.size()]));
					}

					onRecentStationsUpdated(stations);
				}
			}, 11);
		}
	}

	private List<Station> getStationsFromEvents(Event[] events) {
		List<Station> stations = new ArrayList<Station>();

		if (events != null) {
			for (Event event : events) {
				Entity entity = event.getValueObject();

				// Only the three listen event types produce stations, and other types are skipped;
				// each cast relies on the entity matching its event type.
				switch (event.getType()) {
					case Event.TYPE_LISTEN_LIVE_RADIO:
						stations.add((LiveStation) entity);
						break;
					case Event.TYPE_LISTEN_CUSTOM_RADIO:
						stations.add((CustomStation) entity);
						break;
					case Event.TYPE_LISTEN_TALK:
						stations.add((TalkStation) entity);
						break;
					default:
						break;
				}
			}
		}

		return stations;
	}
}
