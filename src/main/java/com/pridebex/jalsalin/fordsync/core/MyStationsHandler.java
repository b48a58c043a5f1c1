/*
 * Handles voice and menu commands for the user's saved stations. It loads live stations and then
 * custom stations asynchronously, merges them and sorts them by display name into a circular
 * traverser. It then builds a choice set in the same order, so a selection maps back to a station
 * by its offset from the choice id base. Skip, rating and variety commands act on whatever the
 * player state reports as playing. Creating a station runs asynchronously; on success a Yes/No
 * prompt is sent, and replies are matched through the correlation id and choice set id stored
 * before each interaction.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.utils.CircularList;
import com.pridebex.jalsalin.utils.StationUtils;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyStationsHandler extends AbstractActionListener
{
    /**
     * Names longer than this are cut to at most 40 characters, at a word boundary where one
     * exists.
     */
    private static final int MAX_STATION_NAME_LENGTH = 40;

	private final int _choiceSetId;
	/**
	 * Station i of the sorted list is offered under choice id _choiceIdBase + i.
	 */
	private final int _choiceIdBase;
	private final int _yesOrNoChoiceSetId;
	/**
	 * Base id passed when the Yes/No set is built; a selection equal to it is read as Yes.
	 */
	private final int _yesOrNo_YES;
	// Used to keep track of the last interaction instance.
	private int _lastCorrId;
	/**
	 * Records which choice set the pending interaction used, so onInteraction knows whether
	 * selectionId is a station offset or a Yes/No answer.
	 */
	private int _lastChoiceSetId;
	/**
	 * Set by each load and cleared once the station choice set is rebuilt, so the set is rebuilt
	 * only after a reload.
	 */
	private boolean _isChoiceSetDirty;
	/**
	 * False for the first station choice set build and true for every build after it; passed as
	 * makeChoiceSet's last argument.
	 */
	private boolean _choiceSetDelete;
    /**
     * Set when a selection sync arrives before any traverser exists; createTraverser then runs the
     * deferred sync once.
     */
    private boolean _syncAfterTraverser = false;
	private CustomStation _createdRadio;
	private LiveStation[] _liveRadios;
	private CustomStation[] _customRadios;
	/**
	 * Sorted merged list; the traverser and the choice set are both built from it, so index i
	 * means the same station in both.
	 */
	private List<Station> mStationList;

    public MyStationsHandler(SyncSession ss)
	{
        super(ss);
		_choiceSetId = ss.getNextChoiceSetId();
		_choiceIdBase = ss.getNextChoiceIdBase();
		_yesOrNoChoiceSetId = ss.getNextChoiceSetId();
		_yesOrNo_YES = ss.getNextChoiceIdBase();
        // The listener is held in a field, which keeps the weakly subscribed observer reachable
        // for as long as this handler is.
        RadiosManager.instance().subscribeRadioChangeObserverListenerWeak(radioChangeListener);
    }

	@Override
	public void delayedInit()
	{
		// The Yes/No set is built once, with the delete flag false. Radios are then loaded without
		// showing the menu.
		getSession().makeChoiceSet(
				_yesOrNoChoiceSetId,
				_yesOrNo_YES,
				new String[] { "Yes", "No" },
				false);
		loadAllRadios(false, null);
	}

    @Override
    public boolean onInteraction(int corrId, int selectionId)
	{
		boolean result = false;
		// Only replies to the most recent interaction are handled; any other correlation id
		// returns false.
		if (corrId == _lastCorrId) {
			result = true;
			if (_lastChoiceSetId == _choiceSetId) {
				// Example: with a base of 1000, selection 1003 picks traverser index 3.
				selectRadio(selectionId - _choiceIdBase);
			}
			else if (_lastChoiceSetId == _yesOrNoChoiceSetId) {
				// A reply other than Yes returns false, even though the interaction was this
				// handler's.
				if (selectionId != _yesOrNo_YES) {
					return false;
				}

				// Announces the new station's name, starts it, then moves the traverser position
				// to it.
				speakMessage("", StationUtils.getDisplayStationName(_createdRadio));
				playRadioObject(_createdRadio);
				syncWithCurrent();
			}
		}
		return result;
	}

	@Override
	public boolean onCommand(int commandId, boolean isStopScan)
	{
        mIsStopScan = isStopScan;
        boolean result = true;
		// Synonym commands share one action. Recognised commands return true and unknown ids
		// return false.
		switch (commandId) {
			case SyncUtils.VC_CMD_NEXT_SONG:
				speakNextSong(getString(R.string.ford_sync_next_song));
                break;
			case SyncUtils.VC_CMD_NEXT:
				speakNextSong(getString(R.string.ford_sync_next));
                break;
			case SyncUtils.VC_CMD_SKIP:
				speakNextSong(getString(R.string.ford_sync_skip));
                break;
			case SyncUtils.VC_CMD_THUMBS_UP:
				thumbsUp(true, getString(R.string.ford_sync_thumbs_up));
                break;
			case SyncUtils.VC_CMD_LIKE:
				thumbsUp(true, getString(R.string.ford_sync_like));
                break;
			case SyncUtils.VC_CMD_THUMBS_DOWN:
				thumbsDown(true, getString(R.string.ford_sync_thumbs_down));
                break;
			case SyncUtils.VC_CMD_DONT_LIKE:
				thumbsDown(true, getString(R.string.ford_sync_dont_like));
                break;
			case SyncUtils.VC_CMD_MORE_DISCOVERY:
				moreDiscovery(getString(R.string.ford_sync_more_discovery));
                break;
			case SyncUtils.VC_CMD_MORE_VARIETY:
				moreDiscovery(getString(R.string.ford_sync_more_variety));
                break;
			case SyncUtils.VC_CMD_LESS_DISCOVERY:
				lessDiscovery(getString(R.string.ford_sync_less_discovery));
                break;
			case SyncUtils.VC_CMD_LESS_VARIETY:
				lessDiscovery(getString(R.string.ford_sync_less_variety));
                break;
            case SyncUtils.VC_CMD_CREATE_STATION:
                createStation();
                break;

            case SyncUtils.VC_CMD_SAVE_STATION:
                    saveStation();
                break;
			case SyncUtils.MENU_CMD_MY_STATIONS:
				// Reloads both lists, then shows the station menu.
				loadAllRadios(true, null);
                break;
			default:
				result = false;
				break;
		}
		return result;
	}

	@Override
	public void syncWithSelectionId(int selectionId)
	{
        super.syncWithSelectionId(selectionId);
		// Syncs now if stations are loaded; otherwise createTraverser does it after the next load.
		if(getTraverser() != null) {
			syncWithCurrent();
		}
        else{
            _syncAfterTraverser = true;
        }
	}

	private void speakNextSong(String message)
	{
		final PlayerState ps = getPlayerState();
		// Skipping works only on a custom station; a live station, or nothing playing, gets the
		// custom-only alert.
		if (ps.currentRadio() != null) {
			getSession().nextSong(true, message);
			return;
		}
		validOnlyForCustomRadio();
	}

	private void moreDiscovery(String message)
	{
		CustomStation station = null;
		final PlayerState ps = getPlayerState();
		if (ps != null) {
			station = ps.currentRadio();
		}

		if (station != null) {
			// Variety cycles through its three levels, so more variety on the highest wraps to the
			// lowest.
			station.setVariety(station.getVariety().increaseWrap());
			getSession().setRadio(station);
			// Shows the fixed more-variety text whichever synonym was spoken.
			showAlert(getString(R.string.ford_sync_more_variety), "", getString(R.string.ford_sync_more_variety), "");
		}
		else {
			validOnlyForCustomRadio();
		}
	}

	private void lessDiscovery(String message)
	{
		CustomStation station = null;
		final PlayerState ps = getPlayerState();
		if (ps != null) {
			station = ps.currentRadio();
		}

		if (station != null) {
			// Less variety on the lowest level wraps to the highest.
			station.setVariety(station.getVariety().decreaseWrap());
			getSession().setRadio(station);
			showAlert(getString(R.string.ford_sync_less_variety), "", getString(R.string.ford_sync_less_variety), "");
		}
		else {
			validOnlyForCustomRadio();
		}
	}

    public void thumbsUp(boolean speak, String message)
	{
		final PlayerState ps = getPlayerState();
		// msg is empty when speak is false; the third argument always carries the thumbs-up text.
		final String msg = (speak) ? getString(R.string.ford_sync_thumbs_up) : "";
		// Tried in order: custom station through RadiosManager, then a live station with a
		// positive song id, then talk content with its own message, else the generic unsupported
		// alert.
		if (ps.currentRadio() != null) {
			showAlert(msg, "", getString(R.string.ford_sync_thumbs_up), "");
			RadiosManager.instance().thumbsUpCurrentSong(null);
            return;
		}

        // A live station without metadata, or with a song id of 0 or less, falls through to the
        // talk and unsupported checks.
        if(ps.hasLiveStation()&& ps.currentMetaData() != null &&  ps.currentMetaData().getSongId()>0){
            showAlert(msg, "", getString(R.string.ford_sync_thumbs_up), "");
            final String radioId = ps.currentLiveStation().getId();
            final long songId = ps.currentMetaData().getSongId();
            MyLiveStationsManager.instance().thumbsSong(radioId,songId,true);
            return;
        }

        if (ps.hasTalk()) {
			unsupportedTalkCommand(speak);
			return;
		}

		unsupportedCommand(speak);
	}

	public void thumbsDown(boolean speak, String message)
	{
		final PlayerState ps = getPlayerState();
		final String msg = (speak) ? getString(R.string.ford_sync_thumbs_down) : "";
		if (ps != null && ps.currentRadio() != null) {
			showAlert(msg, "", getString(R.string.ford_sync_thumbs_down), "");
			RadiosManager.instance().thumbsDownCurrentSong(null);
            return;
		}

        // Same live-station rule as thumbsUp, with false sent as the rating.
        if(ps.hasLiveStation()&& ps.currentMetaData() != null &&  ps.currentMetaData().getSongId()>0){
            showAlert(msg, "", getString(R.string.ford_sync_thumbs_down), "");
            final String radioId = ps.currentLiveStation().getId();
            final long songId = ps.currentMetaData().getSongId();
            MyLiveStationsManager.instance().thumbsSong(radioId,songId,false);
            return;
        }

        if (ps.hasTalk()) {
			unsupportedTalkCommand(speak);
			return;
		}

		unsupportedCommand(speak);
	}

	public CircularList<Object> getAllRadios()
	{
		// Returns the list that selection indexes into; this handler sets it only in
		// createTraverser.
		return getTraverser();
	}

	private void selectRadio(int selectedRadioIndex)
	{
		// The index comes from onInteraction; it matches the choice set because both follow
		// mStationList's order.
		if(getTraverser() != null) {
    		playRadioObject(getTraverser().get(selectedRadioIndex));
    		speakCurrentRadioName();
		}
	}

	/**
	 * Drops the cached arrays, then reloads without showing the menu. completionHandler runs after
	 * the traverser is rebuilt and before the choice set is rebuilt.
	 */
	public void reloadAllRadios(Runnable completionHandler)
	{
		_liveRadios = null;
		_customRadios = null;
		loadAllRadios(false, completionHandler);
	}

	private void loadAllRadios(final boolean doInteraction, final Runnable onCompleteHandler)
	{
		// Custom stations are requested only from inside the live-station callback, so both arrays
		// are filled before createTraverser runs. After that come the completion handler, the
		// choice set and, if asked for, the menu.
		loadLiveRadios(new Runnable() {

			@Override
			public void run()
			{
				loadCustomRadios(new Runnable() {

					@Override
					public void run()
					{
						createTraverser();
						if (onCompleteHandler != null) {
							onCompleteHandler.run();
						}

						makeInteractionChoiceSet();
						if (doInteraction) {
							performInteraction();
						}
					}
				});
			}
		});
	}

	private void makeInteractionChoiceSet()
	{
		// Rebuilds only after a load has marked the set dirty.
		if (_isChoiceSetDirty) {
			final List<String> stationNames = new ArrayList<String>();
			final Set<String> stationNameSet = new HashSet<String>();

			for (Station s : mStationList) {
				String stationName = s.getName();
				if (s instanceof CustomStation) {
					stationName = StationUtils.getDisplayStationName(s);
				}
				// Example: for a 50-character name whose character at index 40 is not a space, the
				// name is cut to 40 characters and then back to the last space found at index 39
				// down to 1. A space at 33 leaves 33 characters. With no such space, all 40
				// characters stay. If index 40 is a space, the cut is exactly 40.
				if ((stationName != null) && (stationName.length() > MAX_STATION_NAME_LENGTH)) {
					if (stationName.charAt(MAX_STATION_NAME_LENGTH) != ' ') {
						stationName = stationName.substring(0, MAX_STATION_NAME_LENGTH);
						for (int i = MAX_STATION_NAME_LENGTH - 1; i > 0; i--) {
							if (stationName.charAt(i) == ' ') {
								stationName = stationName.substring(0, i);
								break;
							}
						}
					} else {
						stationName = stationName.substring(0, MAX_STATION_NAME_LENGTH);
					}
				}
				// A name already used is replaced by findNextUniqueName, checked against the names
				// added so far. This keeps one entry per station, in list order.
				if (stationNameSet.contains(stationName)) {
					stationName = SyncUtils.findNextUniqueName(stationName, stationNameSet);
				}
				stationNames.add(stationName);
				stationNameSet.add(stationName);
			}
			
			getSession().makeChoiceSet(
					_choiceSetId,
					_choiceIdBase,
					stationNames.toArray(new String[0]),
					_choiceSetDelete);
			// Later builds pass true as the delete flag.
			_choiceSetDelete = true;		
			_isChoiceSetDirty = false;
		}
	}
	

	private void performInteraction()
	{
		// Called only right after createTraverser, so the traverser exists here.
		if (getTraverser().size() == 0) {
			showAlert("", getString(R.string.ford_sync_no_saved_stations), getString(R.string.ford_sync_no_saved_stations), "");
		}
		else {
			// The ids are stored before sending so that onInteraction can match the reply.
			_lastCorrId = newCorrId();
			_lastChoiceSetId = _choiceSetId;
			sendPerformInteraction(
					getString(R.string.ford_sync_my_stations_short), // initial prompt
					getString(R.string.ford_sync_my_stations_long), // "help" prompt
					getString(R.string.ford_sync_my_stations_short),  // timeout prompt
					_lastChoiceSetId,
					_lastCorrId);
		}
	}

	private void loadLiveRadios(final Runnable onCompleteHandler)
	{
		// Marked dirty before the asynchronous request, so the next choice set build picks up the
		// result.
		_isChoiceSetDirty = true;

		MyLiveStationsManager.instance().getAllMyLiveStations(new MyLiveStationsManager.Listener(){
            @Override
            public void retrieveMyLiveStations(List<LiveStation> stations)
            {
                // A null result becomes an empty array, so no live stations are merged.
                _liveRadios = (stations == null) ? new LiveStation[0] : stations.toArray(new LiveStation[0]);
                if (onCompleteHandler != null) {
                    onCompleteHandler.run();
                }
            }
        });
	}

	public void loadCustomRadios(final Runnable onCompleteHandler)
	{
		_isChoiceSetDirty = true;
		RadiosManager.instance().refreshRadios(new Receiver<CustomStation[]>(){
            @Override
            public void receive(CustomStation[] stations)
            {
                // A null result becomes an empty array, so no custom stations are merged.
                _customRadios = (stations == null) ? new CustomStation[0] : stations;
                if (onCompleteHandler != null) {
                    onCompleteHandler.run();
                }
            }
        });
	}

	private void createTraverser()
	{
		mStationList = new ArrayList<Station>();
		if (_liveRadios != null) {
			for (LiveStation lr : _liveRadios) {
				mStationList.add(lr);
			}
		}
		if (_customRadios != null) {
			for (CustomStation cr : _customRadios) {
				mStationList.add(cr);
			}
		}
		
		// Sorted by display name with the default-locale Collator. Collections.sort is stable, so
		// equal names keep live-before-custom order.
		Collections.sort(mStationList, new Comparator<Station>() {
			@Override
			public int compare(Station st1, Station st2)
			{
				final String name1 = StationUtils.getDisplayStationName(st1);
				final String name2 = StationUtils.getDisplayStationName(st2);
				return Collator.getInstance().compare(name1, name2);
			}
		});
		
		// The traverser gets the list's order, so index i matches choice id _choiceIdBase + i.
		setTraverser(new CircularList<Object>(mStationList.toArray(new Object[0])));
        // Runs a sync that was deferred because it arrived before any stations were loaded.
        if(_syncAfterTraverser){
            syncWithCurrent();
            _syncAfterTraverser=false;
        }
	}
	
	public void saveStation()
	{
		// Nothing is saved here; logged-in users are told whether the live or custom station is
		// already saved automatically.
		if (ApplicationManager.instance().user().isLoggedIn()) {
			final PlayerState ps = getPlayerState();

			LiveStation station = ps.currentLiveStation();
			if (station != null) {
				showAlert("", getString(R.string.ford_sync_live_automatically_saved), getString(R.string.ford_sync_live_automatically_saved), "");
			}else{
				showAlert("", getString(R.string.ford_sync_custom_automatically_saved), getString(R.string.ford_sync_custom_automatically_saved), "");
			}
		}
		else {
			showAlert("", getString(R.string.ford_sync_must_be_logged_in), getString(R.string.ford_sync_must_be_logged_in), "");
		}
	}

	public void createStation()
	{
		final PlayerState ps = getPlayerState();
		LiveStation station = ps.currentLiveStation();
        CustomStation customStation = ps.currentRadio();
		// For a live station, the seed is the song id if positive, else the artist id if positive,
		// else the not-enough-data alert is shown.
		if (station != null) {
			MetaData metaData = ps.currentMetaData();
			if (metaData != null) {
				final long songId = metaData.getSongId();
				final long artistId = metaData.getArtistId();

				if (songId > 0) {
					RadiosManager.instance().addTrackStation(songId, getCreateStationObserver());
				}else if(artistId>0){
					RadiosManager.instance().addArtistStation(artistId, getCreateStationObserver());
				} else {
					showCreateStatioNoData();
				}
			} else {
				showCreateStatioNoData();
			}
		} else {
            // With neither kind of station playing, or with a custom station but no song on the
            // current track, the not-enough-data alert is shown.
            if(customStation!=null) {
                Track track = ps.currentTrack().orElse(null);
                if(track!=null && track.getSong().isPresent()){
                    // For a custom station the seed is the current track's song.
                    RadiosManager.instance().addTrackStation(track.getSong().get().getId(), getCreateStationObserver());
                }
                else{
                    showCreateStatioNoData();
                }
            }
            else{
                showCreateStatioNoData();
            }
		}
	}

	/**
	 * Each call makes a new observer. Failure shows the failure alert; success goes to
	 * handleRadioCreated.
	 */
	private RadiosManager.OperationObserver getCreateStationObserver(){
        return new RadiosManager.OperationObserver() {
            @Override
            public void failed(String err, int code) {
                showCreateStationFail();
            }

            @Override
            public void complete(CustomStation station) {
                handleRadioCreated(station);
            }
        };
    }

	private void handleRadioCreated(CustomStation station)
	{
		// The station is kept so a Yes reply can play it. The choice set switches to Yes/No, so
		// the next matching reply is read as an answer.
		_createdRadio = station;
		_lastCorrId = newCorrId();
		_lastChoiceSetId = _yesOrNoChoiceSetId;

		final String text = String.format(getString(R.string.ford_sync_custom_station), station.getName());
		sendPerformInteraction("", text, getString(R.string.ford_sync_play_now), _lastChoiceSetId, _lastCorrId);

		// Reloads so the new station appears in the menu, without showing it.
		reloadAllRadios(null);
	}

	private void showCreateStationFail()
	{
		showAlert("", getString(R.string.ford_sync_failed_create_station), getString(R.string.ford_sync_failed_create_station), "");
	}

    private void showCreateStatioNoData()
    {
        showAlert("", getString(R.string.ford_sync_no_enough_to_create), getString(R.string.ford_sync_no_enough_to_create), "");
    }

    /**
     * Takes the pushed array, then refreshes from RadiosManager. With a null handler, only the
     * dirty flag and the array change; the traverser is rebuilt on the next full load.
     */
    private RadiosManager.RadiosChangeObserver radioChangeListener = new RadiosManager.RadiosChangeObserver() {
		public void onRadiosChanged(CustomStation[] radios)
		{
			_customRadios = radios;
			loadCustomRadios(null);
		}
	};

	public void validOnlyForCustomRadio()
	{
		showAlert("", getString(R.string.ford_sync_for_custom_only), getString(R.string.ford_sync_for_custom_only), "");
	}

	public void unsupportedCommand(boolean speak)
	{
		// With speak false the second argument is empty, while the third always carries the
		// unavailable text.
		final String msg = speak ? getString(R.string.ford_sync_control_unavailable) : "";
		showAlert("", msg, getString(R.string.ford_sync_control_unavailable), "");
	}

	public void unsupportedTalkCommand(boolean speak)
	{
		final String msg = speak ? getString(R.string.ford_sync_control_talk_unavailable) : "";
		showAlert("", msg, getString(R.string.ford_sync_control_talk_unavailable), "");
	}
}
