/*
 * Starts playback for a requested station or, with no parameters, resumes something to play.
 * parseParams either sets resumePlay for null params or validates stationId and stationType, and
 * execute then follows one of three paths. Resume tries, in order, the current player content, the
 * most recent station, the first station near the home location and finally a fixed live station,
 * and each step calls the next only when it has nothing to play. A live id is played at once. A
 * custom id is looked up in the refreshed station list and reported through notifyComplete, and an
 * explicit-content setting that is off replaces playback with a modal.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.connectapi.command.modal.ExplicitContentPlay;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

import org.json.JSONObject;

/**
 * Plays the specified station by custom or live station type and the station id. In the case where no parameters are passed,
 * the last played station is resumed.
 */
public class Play extends BaseAPICommand {

	private CommandResponse mResponse;

	private String stationType;
	private String stationId;
	
	/**
	 * Set only for null params, so an instance given valid params keeps it false.
	 */
	private boolean resumePlay;
	
	@Override
	public boolean parseParams(JSONObject params) {

		// A missing stationId or stationType, or a type other than "custom" or "live", is logged
		// and rejected. Any exception from getString is swallowed by the catch and also rejects.
		// For example, {"stationId":"12","stationType":"live"} is accepted.
		boolean paramsParsed = false;
		
		try {
			
			if(params == null) {
				this.resumePlay = true;
				paramsParsed = true;
			} else {
			
				if(!params.has("stationId")) {
					Log.d(appLayer.getLogTag(), "Required parameter stationId missing in " + getClass().getName() + "#parseParams");
				} else if(!params.has("stationType"))  {
					Log.d(appLayer.getLogTag(), "Required parameter stationType missing in " + getClass().getName() + "#parseParams");
				} else {
						
					this.stationId = params.getString("stationId");
					this.stationType = params.getString("stationType");
	
					if (!this.stationType.equals("custom") && !this.stationType.equals("live")) {
						Log.d(appLayer.getLogTag(), "stationType parameter is invalid. stationType: " + this.stationType);
	
					} else {					
						paramsParsed = true;
					}
				}
			}
		} catch(Exception e) {
			// any parse failure makes the params invalid
		}
		
		return paramsParsed;
	}

	@Override
	public GenericResponse execute() {

		this.mResponse = new CommandResponse();		
		
		// The fallbacks are nested so that each Runnable runs only when the step before it found
		// nothing. The success result is returned immediately, before any asynchronous step
		// finishes.
		if(resumePlay) {
			
			playResume(new Runnable(){
				public void run() {

					playRecent(new Runnable(){
						public void run() {

							playNearMe(new Runnable(){
								public void run() {
									playSpecific();
								}
							});
						}
					});
				}
			});
			
			return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
		}
		else if(isLiveStation(stationType)) {
			appLayer.handleLivePlayerEvents(this.stationId);
			
			// The play provider receives a station built from the id alone, so stationId must
			// parse as an int on this path.
			LiveStation dummyRadio = LiveStation.withOnlyId(Integer.parseInt(this.stationId));
			singletonManager.getPlayProvider().play(dummyRadio, null);

			return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
		} else if(isCustomStation(stationType)) {

        	// With explicit content off, a custom station is not played. The reply is a modal
        	// returned synchronously instead of a pending status.
        	if (!singletonManager.getUserProvider().isExplicitContentOn()) {
    			ExplicitContentPlay ecp = new ExplicitContentPlay();
    			return mResponse.setResponse(responseWithModal(apiVersion, ecp.getJSONRequest()));
			}
        	
			appLayer.handleCustomPlayerEvents(this.stationId);
			
	        final CustomStation dummyRadio = CustomStation.withOnlyId(this.stationId);
			
			// The station list arrives asynchronously, so execute falls through to return pending,
			// and the receiver reports success or failure through notifyComplete.
			singletonManager.getStationProvider().refreshRadios(new Receiver<CustomStation[]>(){

				@Override
				public void receive(CustomStation[] radios) {
					
					if(radios != null) {
						
						//look for the radio that matches the requested id
						CustomStation radio = null;

						for(CustomStation curRadio : radios) {
							// Compares each station with the id-only station through
							// CustomStation.equals; the first match is played and the loop stops.
							if(curRadio.equals(dummyRadio)) {
								radio = curRadio;
								break;
							}
						}
						
						if (radio != null) {
					        singletonManager.getPlayProvider().play(radio, null);
							notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
						} else {
							notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
						}
					} 
					else {
						notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
					}
				}
			});

			
		}

		return mResponse.setStatusPending(true);
	}

	private void playResume(Runnable playDefault) {
		
		PlayerStateProvider playerProvider = singletonManager.getPlayerStateProvider();
		PlayProvider playProvider = singletonManager.getPlayProvider();
        
        // A talk station is never resumed, even when content is loaded; the player is reset and
        // the fallback chain runs instead.
        boolean isPodcast = playerProvider.isTalkStation();
        
        if(playerProvider.hasContent() && !isPodcast) {
        	
    		LiveStation curLiveStation = playerProvider.currentLiveStation();
    		final CustomStation currentRadio = playerProvider.currentRadio();
    		
    		// A current live station takes precedence over a current custom station when the
    		// provider reports both.
    		if (curLiveStation != null) {
    			playProvider.play();
        		appLayer.handleLivePlayerEvents(String.valueOf(curLiveStation.getId()));
    		} else if (currentRadio != null) {
    			
            	if(!singletonManager.getUserProvider().isExplicitContentOn()) {
        			ExplicitContentPlay ecp = new ExplicitContentPlay();
        			// This path returns without calling playDefault, so the modal ends the chain
        			// and no fallback station is played.
        			notifyComplete(responseWithModal(apiVersion, ecp.getJSONRequest()));
        			return;
            	}
            	
            	playProvider.play();
    			appLayer.handleCustomPlayerEvents(currentRadio.getId());	
    		} else {
    			//unknown station
        		playProvider.play();
        	}
        	
        } else {
        	//no station is available or the last station was a talk station
			if(isPodcast) {
				//reset the player before the next station can be played
				playerProvider.reset();
			}
			playDefault.run();
        }
	}
	
	private void playRecent(final Runnable playDefault) {

        singletonManager.getRecentsProvider()
            .get()
			.subscribe(
	            radios -> {
	            	// Plays the first entry of the recents list. A null or empty list, or a
	            	// subscription error, moves on to the next fallback.
	            	if (radios != null && !radios.isEmpty()) {
	            		singletonManager.getPlayProvider().play(
	            			radios.get(0), null
	            		);
	            	} else {
	            		playDefault.run();
	            	}
	            },
	            e -> playDefault.run());
	}
	
	private void playNearMe(final Runnable playDefault) {

        singletonManager.getNearYouProvider().getStationsNearByHomeLocation().subscribe(_liveRadios -> {

        	// Follows the same rule as playRecent: play the first nearby station, or run the
        	// fallback when the list is empty, null or the subscription fails.
        	if( _liveRadios != null && _liveRadios.size() > 0) {
				LiveStation liveRadio = _liveRadios.get(0);
		        singletonManager.getPlayProvider().play(liveRadio, null);
			} else {
        		playDefault.run();
			}
        }, e -> playDefault.run());        
	}
	
	private void playSpecific() {
	
		// The last fallback plays a constant live station id and has no further default after it.
		LiveStation dummyRadio = LiveStation.withOnlyId(LiveStation.STATION_ID_AMERICAN_TOP_40);
        singletonManager.getPlayProvider().play(dummyRadio, null);
	}
}
