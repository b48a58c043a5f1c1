/*
 * Builds the soft-button rows shown on the SYNC display for the custom and live station players.
 * Each row is assembled from shared helpers in a fixed order. Every button carries an id from
 * SyncUtils.SOFTBUTTONS, or a fixed id for the placeholder, so a press can be told apart. Thumb
 * buttons are highlighted from the stored rating of the current song.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.ford.syncV4.proxy.rpc.Image;
import com.ford.syncV4.proxy.rpc.SoftButton;
import com.ford.syncV4.proxy.rpc.enums.ImageType;
import com.ford.syncV4.proxy.rpc.enums.SoftButtonType;
import com.ford.syncV4.proxy.rpc.enums.SystemAction;

import java.util.Vector;

public class SoftButtonUtils {

	
	/**
	 * Returns five buttons in order: skip, thumbs down, thumbs up and the two tune buttons. The
	 * thumb state is looked up for the current song on the current station. With no current song,
	 * both thumbs stay unhighlighted.
	 */
	public static Vector<SoftButton> getCustomStationPlayerSoftButtons(PlayerState playerState){
		CustomStation station = playerState.currentRadio();
		
		boolean thumbedUp = false;
		boolean thumbedDown = false;
		if (playerState.currentSong().isPresent()){
			Song song = playerState.currentSong().get();
			
			thumbedDown = RadiosManager.instance().isThumbsDownSong(station, song);
			thumbedUp = RadiosManager.instance().isThumbsUpSong(station, song);
		}
		
		Vector<SoftButton> softButtons = new Vector<SoftButton>();
		SoftButton skipBtn = new SoftButton();
		skipBtn.setText(SyncUtils.SOFTBUTTONS.SKIP.desc);
		skipBtn.setType(SoftButtonType.SBT_TEXT);
		skipBtn.setSoftButtonID(SyncUtils.SOFTBUTTONS.SKIP.id);
		skipBtn.setSystemAction(SystemAction.KEEP_CONTEXT);	
		softButtons.add(skipBtn);

		softButtons.addAll(getThumbsButton(thumbedUp, thumbedDown));
		softButtons.addAll(getTuneButtons());
		return softButtons;
	}

	/**
	 * Returns three or five buttons: a scan button or placeholder, then the two thumbs only when
	 * the metadata carries a song id above zero, then the two tune buttons.
	 */
	public static Vector<SoftButton> getLiveStationPlayerSoftButtons(PlayerState playerState){
		LiveStation station = playerState.currentLiveStation();
		MetaData mMetaData = playerState.currentMetaData();
		Vector<SoftButton> softButtons = new Vector<SoftButton>();

		//Add Scan Button
		if (playerState.hasScanAvailable()){
			SoftButton scanBtn = new SoftButton();
			scanBtn.setText(SyncUtils.SOFTBUTTONS.SCAN.desc);
			scanBtn.setType(SoftButtonType.SBT_TEXT);
			scanBtn.setSoftButtonID(SyncUtils.SOFTBUTTONS.SCAN.id);
			scanBtn.setSystemAction(SystemAction.KEEP_CONTEXT);	
			// The scan button is highlighted while a scan is running.
			if (playerState.isScanning()){
				scanBtn.setIsHighlighted(true);
			} else {
				scanBtn.setIsHighlighted(false);
			}
			softButtons.add(scanBtn);
		} else {
			// Fills the first position so the row still starts with a button when scan is
			// unavailable.
			softButtons.add(getDummyButton());
		}

		// Without a song id there is nothing to rate, so the thumb buttons are left out. When they
		// are added, the station must be non-null because its id is read.
		if (mMetaData != null && mMetaData.getSongId() > 0){
			String liveRadioId = station.getId();
			long songId = mMetaData.getSongId();
			
			boolean thumbedDown = MyLiveStationsManager.instance().isThumbedDownSong(liveRadioId, songId);
			boolean thumbedUp = MyLiveStationsManager.instance().isThumbedUpSong(liveRadioId, songId);
			
			softButtons.addAll(getThumbsButton(thumbedUp, thumbedDown));
		}
		
		//Add tune buttons
		softButtons.addAll(getTuneButtons());
		return softButtons;
	}

	/**
	 * Returns thumbs down, then thumbs up, as image buttons with static image ids. Each is
	 * highlighted from its own flag, so both light up if both flags are true.
	 */
	private static Vector<SoftButton> getThumbsButton(boolean thumbedUp, boolean thumbedDown){
		Vector<SoftButton> softButtons = new Vector<SoftButton>();
		
		SoftButton thumbsDownBtn = new SoftButton();
		Image thumbsDownImage = new Image();
		thumbsDownImage.setImageType(ImageType.STATIC);
		thumbsDownImage.setValue(SyncUtils.THUMBSDOWN_STATIC_IMAGE_ID);
		thumbsDownBtn.setType(SoftButtonType.SBT_IMAGE);
		thumbsDownBtn.setSoftButtonID(SyncUtils.SOFTBUTTONS.THUMBS_DOWN.id);
		thumbsDownBtn.setSystemAction(SystemAction.KEEP_CONTEXT);
		thumbsDownBtn.setImage(thumbsDownImage);
		thumbsDownBtn.setIsHighlighted(thumbedDown);
		softButtons.add(thumbsDownBtn);

		SoftButton thumbsUpBtn = new SoftButton();
		Image thumbsUpImage = new Image();
		thumbsUpImage.setImageType(ImageType.STATIC);
		thumbsUpImage.setValue(SyncUtils.THUMBSUP_STATIC_IMAGE_ID);
		thumbsUpBtn.setType(SoftButtonType.SBT_IMAGE);
		thumbsUpBtn.setSoftButtonID(SyncUtils.SOFTBUTTONS.THUMBS_UP.id);
		thumbsUpBtn.setSystemAction(SystemAction.KEEP_CONTEXT);
		thumbsUpBtn.setImage(thumbsUpImage);
		thumbsUpBtn.setIsHighlighted(thumbedUp);		
		softButtons.add(thumbsUpBtn);
		
		return softButtons;
	}
	
	/**
	 * Returns two text buttons: the first with the TUNE_PLUS text and id, the second with
	 * TUNE_MINUS.
	 */
	private static Vector<SoftButton> getTuneButtons(){
		Vector<SoftButton> softButtons = new Vector<SoftButton>();
		SoftButton tuneDownBtn = new SoftButton();
		tuneDownBtn.setText(SyncUtils.SOFTBUTTONS.TUNE_PLUS.desc);
		tuneDownBtn.setType(SoftButtonType.SBT_TEXT);
		tuneDownBtn.setSoftButtonID(SyncUtils.SOFTBUTTONS.TUNE_PLUS.id);
		tuneDownBtn.setSystemAction(SystemAction.KEEP_CONTEXT);
		softButtons.add(tuneDownBtn);
		
		SoftButton tuneUpBtn = new SoftButton();
		tuneUpBtn.setText(SyncUtils.SOFTBUTTONS.TUNE_MINUS.desc);
		tuneUpBtn.setType(SoftButtonType.SBT_TEXT);
		tuneUpBtn.setSoftButtonID(SyncUtils.SOFTBUTTONS.TUNE_MINUS.id);
		tuneUpBtn.setSystemAction(SystemAction.KEEP_CONTEXT);
		softButtons.add(tuneUpBtn);
		
		return softButtons;
	}
	
	/**
	 * A text button showing a dash, used in the scan position when scan is unavailable.
	 */
	private static SoftButton getDummyButton(){
		SoftButton button = new SoftButton();
		button.setText("-");
		button.setType(SoftButtonType.SBT_TEXT);
		button.setSoftButtonID(123);
		button.setSystemAction(SystemAction.KEEP_CONTEXT);
		return button;
	}
}
