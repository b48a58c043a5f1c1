/*
 * Wraps the shared PlayerManager so that the observer is subscribed only when needed. Every call
 * first runs attach, which subscribes the observer weakly once, then forwards the call. detach
 * unsubscribes and drops the reference, and the next call attaches again.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;

/**
 * To have the player only be attached when needed, use this class.
 */
class PlayerWrapper
{
	/**
	 * Null means detached; attach fills it.
	 */
	private PlayerManager _playerMgr;
	private PlayerObserver _playerObserver;

	public PlayerWrapper(PlayerObserver observer)
	{
		_playerObserver = observer;
		attach();
	}

	public void setRadio(CustomStation radio)
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.setRadio(radio);
		}
	}

	public void setLiveStation(LiveStation radio)
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.setLiveStation(radio);
		}
	}
	
	public void seekLiveStation()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.seekLiveStation();
		}
	}
	
	public void stop()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.stop();
		}
	}

	public void reset()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.reset();
		}
	}
	
	public void play()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.play();
		}
	}
	
	public void pause()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.pause();
		}
	}
	
	public void next()
	{
		attach();		
		if (_playerMgr != null) {
			_playerMgr.next();
		}
	}
	 
	public PlayerState getState()
	{
		attach();		
		// Without a manager, returns a state built from PlayerState.ZERO instead of null.
		return (_playerMgr != null) ? _playerMgr.getState() : (new PlayerState.Builder(PlayerState.ZERO)).build();
	}

	public void mute()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.mute();
		}
	}

	public void unmute()
	{
		attach();
		if (_playerMgr != null) {
			_playerMgr.unmute();
		}
	}

	public void attach()
	{
		if (_playerMgr == null) {
			_playerMgr = PlayerManager.instance();
			// The subscription is weak; the wrapper's own field keeps the observer reachable while
			// the wrapper lives.
			_playerMgr.subscribeWeak(_playerObserver);
		}		
	}

	public void detach()
	{
		if (_playerMgr != null) {
			_playerMgr.unsubscribe(_playerObserver);
			// Cleared so the next attach subscribes again instead of skipping.
			_playerMgr = null;
		}		
	}
}
