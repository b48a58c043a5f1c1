/*
 * Lists the live stations of the app's stored local city as a menu of image, title and subtitle
 * items, and offers to switch city when the device's location resolves to a different one.
 * loadStations fetches the station list asynchronously for the stored city, fills mItemList and
 * brackets the work with onDataLoadStarted and onDataLoadCompleted for the base menu. After a
 * successful fetch, and only when this menu is not the top committed menu, it resolves a city from
 * latitude and longitude, keeps that city as mNewCity while putting mCity back, and shows a modal
 * dialog. Choosing yes stores mNewCity everywhere and reloads the list.
 */
package com.pridebex.jalsalin.connect.menu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;

public class StationsNearYou extends Base3By1MenuImageTextText {
    private IHRCity mCity;
    private IHRCity mNewCity;
    private ArrayList<LiveStation> mItemList;
    private final String mTitle;

	/**
	 * Makes mNewCity the local city in both the application manager and the location provider,
	 * then reloads so the list matches it.
	 */
	private final Runnable onYesUpdate = new Runnable() {
	    @Override
	    public void run() {
			ApplicationManager.instance().setLocalLocation(mNewCity);		// Set app's default location
			ConnectApplication.instance().getLocationProvider().setLocalCity(mNewCity);
			loadStations();
		}
	};
	/**
	 * Turning location use off here also stops later checkForNewLocation calls, which test this
	 * setting first.
	 */
	private final Runnable onDontAskAgain = () -> SettingsManager.instance().setUseLBS(false);
	/**
	 * Used for both "no" and cancel, so closing the dialog keeps the current city.
	 */
	private final Runnable onDialogCancel = () -> {};

	/**
	 * With no title, getTitle falls back to the menu_near_you string.
	 */
	public StationsNearYou( MenuController menuController, ViewGroup parentView) {
		this( menuController, parentView, null );
	}
	public StationsNearYou( MenuController menuController, ViewGroup parentView, String title) {
		super( menuController, parentView);
		mTitle = title;
	}
	
    public void onCreate() {
    	super.onCreate();
    	loadStations();
    }

	@Override
	public CharSequence getTitle() {
		if ( !TextUtils.isEmpty( mTitle ) )
			return mTitle;
		return getContext().getString( R.string.menu_near_you );
	}

	protected String getItemListTitle(int index) {
		return mItemList.get(index).getName();
	}
	protected String getItemListSubTitle(int index) {
		return getGenreNameForStation(mItemList.get(index));
	}

	protected int getItemListActualSize() {
		return mItemList.size();
	}
	
	@Override
	protected int getItemListAvailableSize() {
		// mItemList stays null until onCreate has run loadStations.
		if (mItemList != null) {
			// With a park card shown, the list is capped at MAX_STATION_LIST_DRIVING. For example,
			// twelve stations with a larger count would be cut to that limit, while a shorter list
			// is returned whole.
			final int size = mItemList.size();
			// Maybe leave space for park button		     			
			return isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
		}
		return 0;
	}
	
	@Override
	protected int getParkCardPosition() {
		// The park card takes the last slot of the capped list.
		return MAX_STATION_LIST_DRIVING - 1;
	}
	
    @Override
    protected void handleClick(View view) {
        final int position = getItemListPositionByView(view);
        // The stations are passed read-only, together with the local list type and a fixed label,
        // and the clicked position selects the first item to play.
        selectPlayableType(StationListManager.STATION_LIST_TYPE_LOCAL, Collections.unmodifiableList(mItemList), position, "Live Near You");
	}

	protected boolean getIsParkCardList() {
		return true;
	}
	
	@Override
	protected void loadImage(int index, SquareImageView iv) {
		loadStationImage(mItemList.get(index), iv);
	}
	
	private void loadStations() {
		onDataLoadStarted();
		// A fresh empty list is set before the fetch, so size queries made during loading report
		// zero.
		mItemList = new ArrayList<>();
		mCity = ConnectApplication.instance().getLocationProvider().getLocalCity();
		if( mCity != null ) {
			// On success the stations are added and loading ends before the location check runs.
			// On error loading just ends, leaving the list empty.
			ConnectApplication.instance().getLiveStationsByCityProvider( mCity.getId() ).get().subscribe( stations -> {
				mItemList.addAll(stations);
				onDataLoadCompleted();
				if(shallCheckForNewLocation()) {
					checkForNewLocation();
				}
			}, throwable -> {
				onDataLoadCompleted();
			});
		} else {
			// With no stored city nothing is fetched and the menu shows an empty list.
			onDataLoadCompleted();
		}
	}

	/**
	 * retrieves the city based on the current lat/lng location
	 */
	private void checkForNewLocation(){
		// The lookup runs only while location-based service is enabled.
		if( SettingsManager.instance().isUseLBS() ) {
			ConnectApplication.instance().getLocationProvider().retrieveIHRCityByLatLng(searchedCity -> {
				// The callback ignores searchedCity. It reads the provider's current local city as
				// the candidate, then writes mCity back to both stores, so the switch takes effect
				// only if the user answers yes.
				mNewCity = ConnectApplication.instance().getLocationProvider().getLocalCity();
				ApplicationManager.instance().setLocalLocation(mCity);
				ConnectApplication.instance().getLocationProvider().setLocalCity(mCity);
				promptForNewLocationUpdate();
			});
		}
	}
	
	private boolean shallCheckForNewLocation() {
		// True when this instance is not the menu on top of the committed stack.
		return mMenuController.peekFromCommittedMenu() != this; 
	}
	
	private void promptForNewLocationUpdate() {
		// No prompt when either city is missing or both have the same id.
		if ( mCity == null
			 || mNewCity == null
			 || mCity.getId() == mNewCity.getId()
		    )
			return;
		final CustomDialog customDialog = new CustomDialog.Builder( getContext())
			.setDescText(getContext().getString(R.string.location_new_stations_found))
			.setButtonRedResId( R.string.yes )
			.setButtonRedClickHandler(onYesUpdate)
            .setButtonWhiteResId(R.string.no)
            .setButtonWhiteClickHandler(onDialogCancel)
            .setCheckBoxOneResId(R.string.location_dont_ask_again)
            .setCheckBoxOneHandler(onDontAskAgain)
            .setCancelHandler(onDialogCancel)
            .setIsModal(true)
            .build();
		customDialog.show();
		// The dialog is handed to the base menu after it is shown.
		setCustomDialog( customDialog );
	}
}
