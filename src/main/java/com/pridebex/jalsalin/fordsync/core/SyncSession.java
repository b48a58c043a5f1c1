/*
 * Runs one connection to a SYNC head unit: it takes HMI status, button, command and interaction
 * events and drives the player wrapper in response. Commands and interaction choices go to a list
 * of ActionListener handlers; the first handler that accepts one wins, and some paths make a
 * handler current. Outgoing RPC requests go through three gated queues (HMI not NONE, HMI FULL,
 * choice sets), which are flushed when the HMI level rises or a button is released. Status
 * notifications that arrive before the application is ready are stored as jobs and replayed by the
 * ready observer. setUpHandlers must be called after construction to register the handlers.
 */
package com.pridebex.jalsalin.fordsync.core;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.event.EventManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.CTHandler;
import com.ford.syncV4.exception.SyncException;
import com.ford.syncV4.proxy.RPCMessage;
import com.ford.syncV4.proxy.RPCRequest;
import com.ford.syncV4.proxy.RPCRequestFactory;
import com.ford.syncV4.proxy.SyncProxyALM;
import com.ford.syncV4.proxy.TTSChunkFactory;
import com.ford.syncV4.proxy.rpc.Alert;
import com.ford.syncV4.proxy.rpc.Choice;
import com.ford.syncV4.proxy.rpc.CreateInteractionChoiceSet;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSet;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.PerformInteraction;
import com.ford.syncV4.proxy.rpc.Show;
import com.ford.syncV4.proxy.rpc.SoftButton;
import com.ford.syncV4.proxy.rpc.Speak;
import com.ford.syncV4.proxy.rpc.TTSChunk;
import com.ford.syncV4.proxy.rpc.enums.AudioStreamingState;
import com.ford.syncV4.proxy.rpc.enums.ButtonEventMode;
import com.ford.syncV4.proxy.rpc.enums.HMILevel;
import com.ford.syncV4.proxy.rpc.enums.SpeechCapabilities;
import com.ford.syncV4.proxy.rpc.enums.TextAlignment;
import com.ford.syncV4.util.DebugTool;
import com.jalsalin.util.CancellableRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SyncSession {

	/**
	 * Contract each command handler implements. handleCommand and handleInteractionResponse ask
	 * handlers in registration order and stop at the first that returns true. The tune buttons
	 * call peekPrev or peekNext and then read peek() for the name to show, and the tuner timer
	 * calls resetPeek when the preview expires.
	 */
	public interface ActionListener {
		void delayedInit();
		boolean onCommand(int commandId, boolean isJustStoppedScan);
		boolean onInteraction(int corrId, int performInteractionChoiceID);
		void next();
		void prev();
		Object peekNext();
		Object peekPrev();
		Object peek();
		void syncWithSelectionId(int selectionId);
		void resetPeek();
		int getSelectionId();
	}
	
	/**
	 * Snapshot taken by getSessionData and consumed by setCurrentActionListenerIfMatch, so a later
	 * session can restore the active handler, its selection and the station that was playing.
	 */
	class SessionData {
		Class<ActionListener> _lastListenerClass;
		Station _lastSelectedStation;
		int _lastSelectionId;
	}
	
	private static final String TAG = "FordSyncSession";
	
	/**
	 * After a live station starts, the metadata display waits this long, so the station name and
	 * description stay visible first.
	 */
	public static final long METAD_DATA_DELAY_MILLIS = 5000;
	/**
	 * How long a tune up/down preview stays on screen before the handler's peek is reset; OK
	 * pressed within this window plays the previewed item.
	 */
	public static final long TUNER_DELAY_MILLIS = 5000;
	public static final long INTERACTION_DELAY_MILLIS = 25000;

    /**
     * Automatic replays handlePlayerError tries before it announces the error; playRadioObject
     * resets the count.
     */
    public static final int MAX_PLAYER_RETRIES = 5;

	private SyncManager _syncMgr;
	private PlayerWrapper _player;
	/**
	 * HMI status jobs deferred until the application reports ready; handleAppReady runs them in
	 * arrival order and then empties the list.
	 */
	private List<Runnable> _appReadyJobs;
	private SyncProxyALM _proxy;
	private boolean _isInitialized;
	/**
	 * Set by stopPlayer and cleared by playPlayer. While it is set, audio becoming audible again
	 * does not resume playback, and updateMetaDataDisplay does nothing.
	 */
	private boolean _isUserStopped;
	private boolean _isBuffering;
	private int _currentRetry;
    private boolean mIsAlertDelay;
    private boolean _isDisconnecting;

    // Various handlers of commands from Sync 
	private MyStationsHandler _myStationsHandler; 
	private LocalStationsHandler _localStationsHandler;
	private GenresHandler _genresHandler;
	private CityStationsHandler _cityStationsHandler;
	private PresetsHandler _presetsHandler;
	private RecommendStationsHandler _recommendStationsHandler;
	
	/**
	 * Handler that the tune buttons, OK and session snapshots act on. It is set by an accepted
	 * interaction, the local stations command, playRadio, presets and session restore.
	 */
	private ActionListener _currentActionListener;
	private List<ActionListener> _actionListeners;

	// Sync Queues
	private CancellableRunnable _isLastButtonDownResetter;
	private boolean _hasSentActivityIntent;
	private HMILevel _currentHMILevel;
	private AudioStreamingState _currentAudioState;
	/**
	 * Requests held while the HMI level is NONE. Like the other two queues, it is sent in FIFO
	 * order by its process method.
	 */
	private List<RPCRequest> _notNoneQueue;
	/**
	 * Requests held until the HMI level is FULL; speakMessage uses this queue, so speech waits at
	 * LIMITED and BACKGROUND.
	 */
	private List<RPCRequest> _fullQueue;
	/**
	 * Choice set create and delete requests, held while the level is NONE or a button is held
	 * down.
	 */
	private List<RPCRequest> _choiceSetQueue;
    private Runnable _delayedMetaDataUpdate;
    private CancellableRunnable _tunerDelay;
	private VersionManager mVersionManager;
	
	/**
	 * Set when BUTTONDOWN is received and cleared on BUTTONUP, or by a reset posted 15 seconds later.
	 * Choice set commands are held back in their queue while it is set.
	 */
	private boolean _isLastButtonDown;
	
	/**
	 * Command and choice set IDs start at 10000 and rise by one per call.
	 */
	private int _commandId = 10000;
	private int _choiceSetId = 10000;
	/**
	 * Each getNextChoiceIdBase call reserves a block of 100 choice IDs: the first call returns
	 * 10000 (IDs 10000–10099), the next returns 10100.
	 */
	private int _choiceIdBase = 10000;

	/**
	 * First display line last shown. When showMessage and showMessageSoftButtons are passed null
	 * for the first line, they reuse it, so buffering can show the current title above the
	 * buffering text.
	 */
	private String lastTextLine1;
	
	/**
	 * Correlation IDs start at 1000 and rise by one per request; the show, speak and alert methods
	 * return them so callers can match responses.
	 */
	private int autoIncCorrId = 1000;
	private ApplicationManager.ReadyObserver _appReadyObserver;
	
	public int getNextCommandId() { return _commandId++; }
	public int getNextChoiceSetId() { return _choiceSetId++; }
	public int getNextChoiceIdBase() { 
		int baseId = _choiceIdBase;
		_choiceIdBase += 100;
		return baseId;
	}
	public int newCorrId() { return autoIncCorrId++; };
	
	/**
	 * Starts at HMI_NONE and AUDIBLE, so the first real HMI level counts as a change. The ready
	 * observer is kept in a field because clear() must pass the same instance to unsubscribe.
	 */
	public SyncSession(SyncManager syncMgr, SyncProxyALM proxy, PlayerWrapper player) {
		_currentRetry = 0;
		_actionListeners = new ArrayList<SyncSession.ActionListener>();
		_isInitialized = false;
		_appReadyJobs = new ArrayList<Runnable>();
		_isUserStopped = false;
		_isBuffering = false;
		_isLastButtonDown = false;
		_hasSentActivityIntent = false;
		_currentHMILevel = HMILevel.HMI_NONE;
		_currentAudioState = AudioStreamingState.AUDIBLE;
		_notNoneQueue = new ArrayList<RPCRequest>();
		_fullQueue = new ArrayList<RPCRequest>();
		_choiceSetQueue = new ArrayList<RPCRequest>();
		_syncMgr = syncMgr;
		_proxy = proxy;
		_player = player;
		_appReadyObserver = new ApplicationManager.ReadyObserver() {
			@Override
			public void onReady() {
				handleAppReady();
			}
		};
		ApplicationManager.instance().onReadyEvent().subscribeWeak(_appReadyObserver);
		mVersionManager = new VersionManager(_syncMgr.getProxyVersion());
	}
	
	/**
	 * Registration order sets which handler gets first chance at each command or interaction. The
	 * presets handler is created but not added to the list, so it is reached only through onPreset
	 * and setPreset. Handlers get delayedInit ten seconds later.
	 */
	public void setUpHandlers() {
		_localStationsHandler = new LocalStationsHandler(this);
		_actionListeners.add(_localStationsHandler);
		_genresHandler = new GenresHandler(this);
		_actionListeners.add(_genresHandler);
		_myStationsHandler = new MyStationsHandler(this);
		_actionListeners.add(_myStationsHandler);
		
		_cityStationsHandler = new CityStationsHandler(this);
		_presetsHandler = new PresetsHandler(this);
		_actionListeners.add(_cityStationsHandler);
		_recommendStationsHandler = new RecommendStationsHandler(this);
		_actionListeners.add(_recommendStationsHandler);
		_actionListeners.add(new MiscCommandsHandler(this));
		postDelayedInit();
	}
	
	private void postDelayedInit() {
		// Runs each handler's delayed initialization after 10 seconds
		CTHandler.postDelayed(new Runnable() {
			public void run() {
				for(ActionListener listener : _actionListeners) {
					listener.delayedInit();
				}
			}
		}, 10000);
	}
	
	public VersionManager getVersionManager() {
		return mVersionManager;
	}

	/**
	 * Any command first cancels a pending tuner preview and stops an active scan, and passes
	 * isStopScan so the handler knows the command also ended a scan. Only the local stations
	 * command changes the current listener here; other accepted commands leave it as it was.
	 */
	public boolean handleCommand(int selected) {
		cancelTunerDelay();
		boolean isStopScan = false;
		if(PlayerManager.instance().getState().isScanning()) {
			isStopScan = true;
			stopScan();
		}
		for(ActionListener listener : _actionListeners) {
			if(listener.onCommand(selected, isStopScan)) {
				if(selected == SyncUtils.MENU_CMD_LOCAL_STATIONS) {
					_currentActionListener = _localStationsHandler;
				}
				return true;
			}
		}
		return false;
	}
	
	public void handleInterActionFailed() {
	}
	
	
	/**
	 * The first handler that accepts the correlation ID becomes current, so later tune up/down
	 * presses browse that handler's list.
	 */
	public boolean handleInteractionResponse(int corrId, int selected) {
		cancelTunerDelay();
		for(ActionListener listener : _actionListeners) {
			if(listener.onInteraction(corrId, selected)) {
				_currentActionListener = listener;
				return true;
			}
		}
		return false;
	}
	
	// Handling selection from hard buttons
	public void handleButtonEvent(OnButtonEvent buttonEvent) {
		// The earlier reset is cancelled before a new one is posted, so only the latest press's
		// 15-second timer can clear the flag. BUTTONUP flushes the queues because choice set
		// requests were held back during the press.
		_isLastButtonDown = buttonEvent.getButtonEventMode() == ButtonEventMode.BUTTONDOWN;
		if(_isLastButtonDown) {
			if(_isLastButtonDownResetter != null) {
				_isLastButtonDownResetter.cancel();
			}
			_isLastButtonDownResetter = new CancellableRunnable(new Runnable() {
				@Override
				public void run() {
					_isLastButtonDown = false;
				}
			});
			CTHandler.postDelayed(_isLastButtonDownResetter, 15000);
		} else { // is BUTTONUP
			processQueues();
		}
	}

	public void handleDeleteInteractionChoiceSetResponse(DeleteInteractionChoiceSetResponse response) {
		
	}
	
	/**
	 * Not-NONE requests go out at any level above NONE, and choice set requests only when no
	 * button is held down. FULL requests go out only at FULL: at LIMITED, for example, a Show is
	 * sent but a Speak stays queued.
	 */
	private void processQueues() {
		if(_currentHMILevel != HMILevel.HMI_NONE) {
			processNotNoneQueue();
			if(!_isLastButtonDown) {
				processChoicSetQueue();
			}
		}
		if(_currentHMILevel == HMILevel.HMI_FULL) {
			processFullQueue();
		}
	}
	
	/**
	 * Acts only on a change of level. The first level above NONE while uninitialized calls
	 * tryInitialize, which can leave the session uninitialized, so a later change from NONE tries
	 * again. Queues are flushed at FULL and LIMITED but not at BACKGROUND, and the manager is
	 * notified after every change.
	 */
	public void onHMIStatus(HMILevel hmiLevel) {
		if(_currentHMILevel != hmiLevel) {
			_currentHMILevel = hmiLevel;
			if(!_isInitialized && _currentHMILevel != HMILevel.HMI_NONE) {
				tryInitialize();
			}
			switch (_currentHMILevel) {
				case HMI_FULL:
					processQueues();
					break;
				case HMI_LIMITED:
					processQueues();
					break;
				case HMI_BACKGROUND:
					break;
				case HMI_NONE:
					break;
			}
			_syncMgr.notifyConnectionStateChange();
		}
	}
	
	/**
	 * The stored audio state changes only when the player state is non-null, so a change seen
	 * without player state is handled again on the next notification.
	 */
	public void onHMIStatus(AudioStreamingState audioState) {
		if(_currentAudioState != audioState) {
			PlayerState playerState = _player.getState();
			if(playerState != null) {
				_currentAudioState = audioState;
				// Losing audio mutes a live station only at FULL. Custom radio, or a live station
				// at a lower level, is paused instead.
				if(_currentAudioState == AudioStreamingState.NOT_AUDIBLE) {
					if(playerState.isPlaying()) {
						if(playerState.currentLiveStation() != null && _currentHMILevel == HMILevel.HMI_FULL) {
							_player.mute();
						} else {
							_player.pause();
						}
					}
				} else {
					// Audio resumes only if there is content, the user has not stopped it and the
					// manager allows playback. A player that is still playing was muted, so it is
					// unmuted rather than restarted.
					if(hasContentToPlay() && !_isUserStopped && _syncMgr.canPlay()) {
						if(!_player.getState().isPlaying()) {
							_player.play();
						} else {
							_player.unmute();
						}
						if(!mIsAlertDelay) {
							updateMetaDataDisplay();
						}
					}
				}
			}
		}
	}
	
	private void initialize() {
		// Requests queued before initialization, such as those queued before the login check, are
		// dropped.
		clearQueues();
		_syncMgr.initialize();
		_isInitialized = true;
	}
	
	
	private void clearQueues() {
		_notNoneQueue.clear();
		_fullQueue.clear();
		_choiceSetQueue.clear();
	}
	
	/**
	 * Initializes only for a logged-in user with explicit content on, and then marks SYNC as
	 * enabled. Otherwise it opens the main activity once with a reason tag, then speaks and shows
	 * a warning after clearing the queues, so no older request follows the warning.
	 * _hasSentActivityIntent stops this repeating on each level change until
	 * resetHasSentActivityIntent is called.
	 */
	public void tryInitialize() {
		UserDataManager user = ApplicationManager.instance().user();
		if(user.isLoggedIn()) {
			if(user.isExplicitContentOn()) {
				initialize();
				if(!user.isFordSyncEnabled()) {
					user.setFordSyncEnabled(true);
				}
			} else {
				if(!_hasSentActivityIntent) {
					ContextManager.startMainActivity(getContext(), "fs_explicit_content");
					_hasSentActivityIntent = true;
					clearQueues();
					speakMessage("", getString(R.string.ford_sync_expl_connect_warning));
					showMessage(getString(R.string.explicit_content), getString(R.string.ford_sync_warning));
				}
			}
		} else {
			if(!_hasSentActivityIntent) {
				ContextManager.startMainActivity(getContext(), "fs_login");
				_hasSentActivityIntent = true;
				clearQueues();
				String text = getString(R.string.ford_sync_must_log_in);
				text = String.format(text, _syncMgr.getAppName());
				speakMessage("", text);
				showMessage(getString(R.string.ford_sync_log_in_to), _syncMgr.getAppName());
			}
		}
	}
	
	public void resetHasSentActivityIntent() {
		_hasSentActivityIntent = false;
	}
	
	public HMILevel getCurrentHMILevel() {
		return _currentHMILevel;
	}
	
	public void sendIfNotHMILevelNONE(RPCRequest msg) {
		if(_currentHMILevel == HMILevel.HMI_NONE) {
			_notNoneQueue.add(msg);
		} else {
			send(msg);
		}
	}

	/**
	 * A SyncException is only logged: the request is dropped, not requeued.
	 */
	public void send(RPCMessage msg) {
		try {
			_proxy.sendRPCRequest((RPCRequest)msg);
		} catch (SyncException e) {
			DebugTool.logError("Failed to send message", e);
		}
	}
	
	public void sendPerformInteraction(PerformInteraction msg) {
		send(msg);
	}
	
	public void sendIfHMILevelFULL(RPCRequest msg) {
		if(_currentHMILevel != HMILevel.HMI_FULL) {
			_fullQueue.add(msg);
		} else {
			send(msg);
		}
	}

	public void sendChoiceSetCommandIfOk(RPCRequest msg) {
		if(_currentHMILevel == HMILevel.HMI_NONE || _isLastButtonDown) {
			_choiceSetQueue.add(msg);
		} else {
			send(msg);
		}
	}

	/**
	 * Each request is removed from the head before it is sent, so order is kept and a failed send
	 * is not retried.
	 */
	public void processNotNoneQueue() {
		while(_notNoneQueue.size() > 0) {
			RPCMessage msg = _notNoneQueue.remove(0);
			send(msg);
		}
	}
	
	public void processFullQueue() {
		while(_fullQueue.size() > 0) {
			RPCMessage msg = _fullQueue.remove(0);
			send(msg);
		}
	}

	public void processChoicSetQueue() {
		while(_choiceSetQueue.size() > 0) {
			RPCMessage msg = _choiceSetQueue.remove(0);
			send(msg);
		}
	}
	
	/**
	 * While a tune preview is pending, OK plays the previewed item. Otherwise it toggles play and
	 * pause, unless the same press just stopped a scan.
	 */
	public void handleOK(boolean isJustStoppedScan) {
		if(_tunerDelay != null) {
			cancelTunerDelay();
			if(_currentActionListener != null) {
				playRadioObject(_currentActionListener.peek());
			}
		} else { 
			if(!isJustStoppedScan) {
				togglePlay();
			}
		}
	}
	
	/**
	 * Only a long press acts here (thumbs down); a short press does nothing.
	 */
	public void handleSeekLeft(boolean isLongPress) {
		PlayerState playerState = _player.getState();
		if(playerState != null) {
			if(isLongPress) {
				_myStationsHandler.thumbsDown(false, "");
			}
		}
	}
	
	public void handleThumbs(boolean isThumbsUp) {
		if(isThumbsUp) {
			_myStationsHandler.thumbsUp(false, "");
		} else {
			_myStationsHandler.thumbsDown(false, "");
		}
	}
	
	/**
	 * A long press gives thumbs up. A short press skips to the next song, but only when a custom
	 * radio is current.
	 */
	public void handleSeekRight(boolean isLongPress) {
		PlayerState playerState = _player.getState();
		if(playerState != null) {
			if(isLongPress) {
				_myStationsHandler.thumbsUp(false, "");
			} else {
				if(playerState.currentRadio() != null) {
					_player.next();
				}
			}
		}
	}
	
	/**
	 * Tune up maps to peekPrev and tune down to peekNext. Because postTunerDelay cancels the
	 * earlier timer, repeated presses keep the preview open until five seconds after the last
	 * press.
	 */
	public void handleTuneUp() {
		if(_currentActionListener != null) {
			Object radioObject = _currentActionListener.peekPrev();
			showCurrentStation();
			postTunerDelay(radioObject);
		}
	}
	
	public void handleTuneDown() {
		if(_currentActionListener != null) {
			Object radioObject = _currentActionListener.peekNext();
			showCurrentStation();
			postTunerDelay(radioObject);
		}
	}
	
	private void postDelayedMetaDataUpDate() {
		// The field is cleared before the update, because updateMetaDataDisplay does nothing while
		// this runnable is pending.
		_delayedMetaDataUpdate = new Runnable() {
			public void run() {
				_delayedMetaDataUpdate = null;
				updateMetaDataDisplay();
			}
		};
		CTHandler.postDelayed(_delayedMetaDataUpdate, METAD_DATA_DELAY_MILLIS);
	}
	
	/**
	 * Captures the listener current at press time. On expiry the timer field is nulled first, so
	 * the metadata update is not blocked by its own pending check.
	 */
	private void postTunerDelay(Object radioObject) {
		cancelTunerDelay();
		
		final ActionListener listener = _currentActionListener;
		
		_tunerDelay = new CancellableRunnable(new Runnable() {
			public void run() {
				_tunerDelay = null;
				if(listener != null) {
					listener.resetPeek();
					updateMetaDataDisplay();
				}	
			}
		});
		
		CTHandler.postDelayed(_tunerDelay, TUNER_DELAY_MILLIS);
	}
	
	/**
	 * Custom stations get " Radio" appended, matching the metadata display. Any other object gives
	 * a null name, which showMessage replaces with the last first line.
	 */
	private void showCurrentStation() {
		if(_currentActionListener != null) {
			Object radioObject = _currentActionListener.peek();
			String radioName = null;
			if(radioObject instanceof LiveStation) {
				radioName = ((LiveStation)radioObject).getName();
			} else if(radioObject instanceof CustomStation) {
				radioName = (((CustomStation)radioObject).getName()) + " Radio";
			}
			
			showMessage(radioName, "");
		}
	}
	
	private void cancelTunerDelay() {
		if(_tunerDelay != null) {
			_tunerDelay.cancel();
			_tunerDelay = null;
		}
	}
	
	public void showAndSpeak(String command, String info) {
		speakMessage(command, info);
		showMessage(command + " " + info, "");
	}
	
	/**
	 * Speech text comes from VersionManager. If it is null or empty, the alert is text only. Both
	 * forms last 3000 ms and wait in the not-NONE queue.
	 */
	public int showAlert(String speakCommand, String speakInfo, String text1, String text2) {
    	String speak = getVersionManager().getSpeakTextFromVersion(speakCommand, speakInfo);
    	int correlationID = newCorrId();
    	Alert msg;
    	if(speak != null && !speak.isEmpty()) {
    		Vector<TTSChunk> chunks = new Vector<TTSChunk>();
    		chunks.add(TTSChunkFactory.createChunk(SpeechCapabilities.TEXT, speak));
    		msg = RPCRequestFactory.buildAlert(chunks, text1, text2, false, 3000, correlationID);    	    
    	} else {
    		msg = RPCRequestFactory.buildAlert(text1, text2, 3000, correlationID);    	    
    	}
    	this.sendIfNotHMILevelNONE(msg);
    	return correlationID;
	}

	public int showMessage(String text1, String text2) {
		if(text1 != null){
			lastTextLine1 = text1;
		} else {
			text1 = lastTextLine1;
		}
		
		int correlationID = newCorrId();
		
		Show msg = RPCRequestFactory.buildShow(text1, text2, null, null, null, null, "", null, null, null, TextAlignment.CENTERED, correlationID);
		this.sendIfNotHMILevelNONE(msg);
		return correlationID;
	}
	

	public void showMessageSoftButtons(String text1, String text2, String text3, Vector<SoftButton> softButtons) {
		if(text1 != null){
			lastTextLine1 = text1;
		} else {
			text1 = lastTextLine1;
		}
				
		Show msg = RPCRequestFactory.buildShow(text1, text2, null, null, null, null, text3, null, softButtons, null, TextAlignment.CENTERED, newCorrId());
		this.sendIfNotHMILevelNONE(msg);
	}
	
	/**
	 * Speech goes through the FULL queue, unlike Show and Alert, so it is delayed until the app is
	 * in the foreground.
	 */
	public int speakMessage(String command, String info) {
		Log.d(TAG, "speakMessage command: " + command + " info: " + info);
		String text = mVersionManager.getSpeakTextFromVersion(command, info);
		int corrId = newCorrId();
		Vector<TTSChunk> chunks = new Vector<TTSChunk>();
		chunks.add(TTSChunkFactory.createChunk(SpeechCapabilities.TEXT, text));
		Speak msg = RPCRequestFactory.buildSpeak(chunks, corrId);
		this.sendIfHMILevelFULL(msg);
		return corrId;
	}
	
	/**
	 * Each inner vector's first string is the menu name, and the whole vector is the voice command
	 * list; an empty inner vector makes get(0) throw. IDs are baseId plus index: baseId 10100 with
	 * three entries gives 10100–10102. This overload does not apply CHOICE_SET_MAX_ITEMS.
	 */
	public void makeChoiceSet(int choiceSetId, int baseId, List<Vector<String>> commandList, boolean doDelete) {
		Vector<Choice> choiceSet = new Vector<Choice>();

		int total = commandList.size();
		for(int i = 0; i < total; i++) {
			Vector<String> commands = commandList.get(i);
			
			Choice ch = new Choice();
			ch.setChoiceID(baseId + i);
			ch.setMenuName(commands.get(0));
			ch.setVrCommands(commands);
			choiceSet.add(ch);
		}
		makeInteractionsChoiceSet(choiceSet, choiceSetId, doDelete);
	}
	
	
	/**
	 * Stops at CHOICE_SET_MAX_ITEMS, and each choice's only voice command is its menu text.
	 */
	public void makeChoiceSet(int choiceSetId, int baseId, String[] choices, boolean doDelete) {
		Vector<Choice> choiceSet = new Vector<Choice>();

		for(int i = 0; i < choices.length && i < SyncUtils.CHOICE_SET_MAX_ITEMS; i++) {
			Choice ch = new Choice();
			ch.setChoiceID(baseId + i);
			ch.setMenuName(choices[i]);
			Vector<String> v = new Vector<String>();
			v.add(choices[i]);
			ch.setVrCommands(v);
			choiceSet.add(ch);
		}
		makeInteractionsChoiceSet(choiceSet, choiceSetId, doDelete);
	}

	// Trims all the strings in the passed in vector or with some in its choices.
	private <T> Vector<T> formatVector(Vector<T> inputVector) {
		// Elements that are neither String nor Choice, nulls included, are dropped. Choice objects
		// are trimmed in place and reused, not copied.
		Vector<T> formattedVector = new Vector<T>();
		for(T element : inputVector) {
			if(element instanceof String) {
				formattedVector.add((T) ((String) element).trim());
			} else if(element instanceof Choice) {
				Choice c = (Choice) element;
				c.setMenuName(c.getMenuName().trim());
				c.setVrCommands(formatVector(c.getVrCommands()));
				formattedVector.add((T) c);
			}
		}
		return formattedVector;
	}
	
	public void makeInteractionsChoiceSet(Vector<Choice> choiceSet, int choiceSetId, boolean doDelete) {
		Vector<Choice> formattedChoiceSet = formatVector(choiceSet);
		// The delete is sent or queued before the create through the same queue, so the old set is
		// removed before the new one with the same ID is created.
		if(doDelete) {
			int deleteCorrId = newCorrId();
			DeleteInteractionChoiceSet deleteRequest = RPCRequestFactory.buildDeleteInteractionChoiceSet(choiceSetId, deleteCorrId);
			sendChoiceSetCommandIfOk(deleteRequest);
		}
		CreateInteractionChoiceSet createRequest = RPCRequestFactory.buildCreateInteractionChoiceSet(formattedChoiceSet, choiceSetId, newCorrId());
		sendChoiceSetCommandIfOk(createRequest);
	}

	public PlayerState getPlayerState() {
		return _player.getState();
	}
	
	// True if there is a station or radio playing or paused
	public boolean hasContentToPlay() {
		PlayerState state = _player.getState();
		return state.currentLiveStation() != null || state.currentRadio() != null;
	}
	
	private void togglePlay() {
		if(_player.getState().isPlaying()) {
			stopPlayer(false, "");
		} else if(hasContentToPlay()) {
			playPlayer(false);
		}
	}
	
	/**
	 * Pauses even a live station and marks the stop as the user's. The display then reads stopped
	 * for a live station and paused otherwise.
	 */
	public void stopPlayer(boolean isSpeak, String command) {
		_isUserStopped = true;
		_player.pause();
		if(isSpeak) {
			speakMessage(command, "");
		}
		showStoppedState();
	}
	
	private void showStoppedState() {
		PlayerState state = _player.getState();
		if(state != null) {
			if(state.currentLiveStation() != null) {
				showMessage(getString(R.string.ford_sync_stopped), "");
			} else {
				showMessage(getString(R.string.ford_sync_paused), "");
			}
		}
	}
	
	public void playPlayer(boolean isSpeak) {
		// The flag must be cleared before updateMetaDataDisplay, which otherwise returns early.
		_isUserStopped = false;
		_player.play();
		if(isSpeak) {
			speakMessage(getString(R.string.ford_sync_play), "");
		}
		updateMetaDataDisplay();
	}
	
	public void setRadio(CustomStation customStation) {
		_player.setRadio(customStation);
	}
	
	public void playRadioObject(Object obj) {
		if(obj instanceof LiveStation) {
			playLiveStation((LiveStation)obj);
		} else if(obj instanceof CustomStation) {
			playRadio((CustomStation)obj);
		}
		// Any explicit play resets the error retry count.
		_currentRetry = 0;
	}

	public void playLiveStation(LiveStation station) {
		if(station != null) {
			_player.reset();
			_player.setLiveStation(station);
			String t1 = station.getName();
			String t2 = station.getDescription();
			// The name and description are shown at once. The delayed update is posted before
			// playPlayer, so playPlayer's own metadata refresh is skipped for five seconds.
			showMessage(t1, t2);
			postDelayedMetaDataUpDate();
			playPlayer(false);
		}
	}
	
	/**
	 * A radio that is already current is not restarted, but it is still reported to EventManager.
	 * With no player state, nothing plays.
	 */
	public void playRadio(CustomStation customStation) {
		if(customStation != null) {
			_currentActionListener = _myStationsHandler;
			PlayerState state = _player.getState();
			if(state != null && !customStation.equals(state.currentRadio())) {
				_player.reset();
				_player.setRadio(customStation);
				playPlayer(false);
			}
			EventManager.instance().listenCustomRadio(customStation);
		}
	}
	
	// syncProxyALM version 1.0
	private boolean isSyncProxyV1() { 
		boolean isV1 = true;
		try {
			isV1 = _proxy.getSyncMsgVersion().getMajorVersion().intValue()  == 1;
		} catch (SyncException e) {
			e.printStackTrace();
		}
		return isV1;
	}
	
	public void updateMetaDataDisplay() {
		// Skipped when the manager can't play, the user stopped playback, or either the metadata
		// delay or the tuner preview is pending.
		if(_syncMgr.canPlay() && !_isUserStopped && _delayedMetaDataUpdate == null && _tunerDelay == null) {
			PlayerState state = _player.getState();
			if(state != null) {
				String t1 = null;
				String t2 = null;
				String t3 = null;
				LiveStation station = state.currentLiveStation();
				CustomStation customStation = state.currentRadio();
				Vector<SoftButton> softButtons = null;
				if(station != null) {
					t1 = "";
					if(PlayerManager.instance().getState().isScanning()) {
						t1 = getString(R.string.ford_sync_scan) + ": "; 
					}

					t1 += station.getName();
					MetaData metaData = state.currentMetaData();
					if(!_isBuffering) {
						if(metaData != null) {
							if(isSyncProxyV1()) {
								t2 = metaData.getArtistName() + " - " + metaData.getSongTitle();
							} else {
								t2 = metaData.getSongTitle();
								t3 = metaData.getArtistName();
							}
						} else {
							t2 = station.getDescription();
						}
					}
					softButtons = SoftButtonUtils.getLiveStationPlayerSoftButtons(getPlayerState());
				} else if(customStation != null) {
					t1 = (customStation.getName()) + " Radio";
					Track track = state.currentTrack().orElse(null);
					if(track != null) {
						Song song = track.getSong().get();
						t2 = song.getArtistName();
						if(!_isBuffering) {
							if(isSyncProxyV1()) {
								t2 = t2 + " - " + song.getTitle();
							} else {
								t2 = song.getTitle();
								t3 = song.getArtistName();
							}
						}
					}
					softButtons = SoftButtonUtils.getCustomStationPlayerSoftButtons(getPlayerState());
				}
				// With neither station set, all lines are null, so the last first line is reused.
				showMessageSoftButtons(t1, t2, t3, softButtons);
			}
		}
	}
	
	public void handlePlayerStateChanged() {
		if(!mIsAlertDelay) {
			updateMetaDataDisplay();
		}
	}
	
	/**
	 * Starting a scan while the user has stopped playback also starts playback, which may speak a
	 * play prompt.
	 */
	public void toggleScanState(boolean isSpeak, String command) {
		if(PlayerManager.instance().getState().isScanning()) {
			stopScan();
		} else {
			if(isSpeak) {
				speakMessage(command, getString(R.string.ford_sync_scan_starting));
			}
			PlayerManager.instance().startScan();
			if(_isUserStopped) {
				playPlayer(isSpeak);
			} else {
				updateMetaDataDisplay();
			}
		}
	}
	
	public void stopScan() {
		if(PlayerManager.instance().getState().isScanning()) {
			PlayerManager.instance().stopScanStation();
			updateMetaDataDisplay();
		}
	}

	public void nextSong(boolean isSpeak, String command) {
		if(_player.getState().currentRadio() != null) {
			if(isSpeak) {
				speakMessage(command, "");
			}
			_player.next();
		}
	}

	public MyStationsHandler getMyStationsHandler() {
		return _myStationsHandler;
	}

	/**
	 * The presets handler does the tuning; a non-null result makes the my stations handler
	 * current.
	 */
	public void onPreset(int nbr) {
		Object radioObject = _presetsHandler.onPreset(nbr);
		if(radioObject != null) {

			_currentActionListener = _myStationsHandler;
		}
	}

	/**
	 * A live station is stored in preference to a custom radio.
	 */
	public void setPreset(int nbr) {
		PlayerState state = _player.getState();
		if(state != null) {
			AbstractStation station = state.currentLiveStation();
			if(station == null) {
				station = state.currentRadio();
			}
			if(station != null) {
				_presetsHandler.setPreset(nbr, station);
			}
		}
	}
	
	/**
	 * Unsubscribes the ready observer, so deferred HMI jobs queued after this are never run.
	 */
	public void clear() {
		if(_player.getState().isPlaying()) {
			_player.pause();
		}
		ApplicationManager.instance().onReadyEvent().unsubscribe(_appReadyObserver);
	}
	
	/**
	 * Returns null when no handler is current. A custom radio is recorded in preference to a live
	 * station.
	 */
	public SessionData getSessionData() {
		SessionData data = null;
		if(_currentActionListener != null) {
			data = new SessionData();
			data._lastListenerClass = (Class<ActionListener>) _currentActionListener.getClass();
			data._lastSelectionId = _currentActionListener.getSelectionId();
			if(getPlayerState().currentRadio() != null) { 
				data._lastSelectedStation = getPlayerState().currentRadio();
			} else if(getPlayerState().currentLiveStation() != null) {
				data._lastSelectedStation = getPlayerState().currentLiveStation();
			}
		}
		return data;
	}
	
	/**
	 * Falls back to the my stations handler unless the saved handler class is found and the saved
	 * station equals the one now playing. For example, saved local stations with live station X
	 * while X still plays restores local stations at the saved selection; if a custom radio now
	 * plays, my stations is used. Null data gives my stations with selection 0.
	 */
	public void setCurrentActionListenerIfMatch(SessionData lastSessionData) {
		ActionListener listener = null;
		if(lastSessionData != null) {
			for(ActionListener l : _actionListeners) {
				if(lastSessionData._lastListenerClass.equals(l.getClass())) {
					listener = l;
					break;
				}
			}
		}
		if(listener == null || getPlayerState().currentRadio() != null) {
			listener =	_myStationsHandler;
		}
		
		boolean isStationMatch = false;
		if(lastSessionData != null && lastSessionData._lastSelectedStation != null) {
			if(lastSessionData._lastSelectedStation instanceof CustomStation) {
				if(getPlayerState().currentRadio() != null && lastSessionData._lastSelectedStation.equals(getPlayerState().currentRadio())) {
					isStationMatch = true;
				} else {
					isStationMatch = false;
				}
			} else if(lastSessionData._lastSelectedStation instanceof LiveStation) { 
				if(getPlayerState().currentLiveStation() != null && lastSessionData._lastSelectedStation.equals(getPlayerState().currentLiveStation())) {
					isStationMatch = true;
				} else {
					isStationMatch = false;
				}
			}
		}

		if(!isStationMatch) {
			listener = _myStationsHandler;
		}
		
		if(listener != null) {
			_currentActionListener = listener;
			int selectionId = 0;
			if(lastSessionData != null) {
				selectionId = lastSessionData._lastSelectionId;
			}
			_currentActionListener.syncWithSelectionId(selectionId);
		}
	}

	public Context getContext() {
		return _syncMgr.getContext();
	}
	
	public String getString(int stringResId) {
		return getContext().getString(stringResId);
	}
	
	public void handleBufferingStart() {
		_isBuffering = true;
		showMessage(null, getString(R.string.buffering));
	}
	
	public void handleBufferingEnd() {
		_isBuffering = false;
		if(_delayedMetaDataUpdate == null) {
			updateMetaDataDisplay();
		} else {
			PlayerState state = _player.getState();
			if(state != null) {
				LiveStation station = state.currentLiveStation();
				if(station != null) {
					showMessage(null, station.getDescription());
				} else {
					updateMetaDataDisplay();
				}
			}
		}
	}
	
	public void handlePlayerError() {
		// Retries while the count is below 5: the errors before each of five replays trigger
		// playback again, and the next error is announced. Only playRadioObject resets the count.
		if(_currentRetry < MAX_PLAYER_RETRIES && hasContentToPlay()) {
			playPlayer(false);
			_currentRetry++;
		} else {
			speakMessage("", getString(R.string.ford_sync_player_error));
			showMessage("", getString(R.string.ford_sync_player_error));
		}
	}
	
	/**
	 * Speaks the long message formatted with the app name, but displays the short one.
	 */
	public void showConnectionError() {
		String text = getString(R.string.ford_sync_connect_error);
		text = String.format(text, _syncMgr.getAppName());
		speakMessage("", text);
		showMessage("", getString(R.string.ford_sync_connect_error_short));
	}

	public boolean isDisconnecting() {
		return _isDisconnecting;
	}
	
	public void setDisconnecting() {
		_isDisconnecting = true;
	}
	
	/**
	 * Before the app is ready, a non-NONE status on first connection brings up the splash screen.
	 * Every notification is then queued, so it is replayed in arrival order when the app is ready.
	 */
	public void onOnHMIStatus(final OnHMIStatus notification) {
		if(ApplicationManager.instance().isReady()) {
			handleHMIStatus(notification);
		} else {
			if(notification.getHmiLevel() != HMILevel.HMI_NONE) {
				if(!_isInitialized || _currentHMILevel == HMILevel.HMI_NONE) { // first time connecting: bring up the splash while the status waits for app ready
					ContextManager.startMainSplashActivity(getContext(), null);
				}
			}
			Runnable job = new Runnable() {
				public void run() {
					handleHMIStatus(notification);
				}
			};
			_appReadyJobs.add(job);
		}
	}
	
	private void handleHMIStatus(OnHMIStatus notification) {
		onHMIStatus(notification.getHmiLevel());
		onHMIStatus(notification.getAudioStreamingState());
	}
	
	/**
	 * Jobs run in arrival order, and the list is cleared only after all have run.
	 */
	private void handleAppReady() {
		for(Runnable job : _appReadyJobs) {
			job.run();
		}
		_appReadyJobs.clear();
	}
}
