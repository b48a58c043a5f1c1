/*
 * Builds named analytics events with attribute maps and forwards them to an AnalyticsProvider
 * taken from the application, through one lazily created shared instance. Screen changes come in
 * through onResume or tagScreen. Classes are mapped to screen tags, and each screen is compared
 * with the current one, so logging and display events happen only on a change. A player observer
 * subscribed at construction tags each switch between Live, Custom and Talk radio. It also folds
 * the types seen into one usage string, which release reports as a timestamped event. Login and
 * logout methods share the session login type, so a repeated login with the same auth type is not
 * tagged twice.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsAttributeBuilder;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.GenreState;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SUIAnalyticsModel implements SUIAnalyticsConstants{
	private static final String TAG = "SUIAnalyticsModel";
		
	/**
	 * Receives every event and screen tagged here; set once in the constructor from the
	 * application's provider.
	 */
	private final AnalyticsProvider mAnalyticsProvider;

	/**
	 * Created by init on the first call to instance and reused afterwards.
	 */
	private static SUIAnalyticsModel sInstance;

	/**
	 * Keys are fully qualified class names from Class.getName, not Class objects; getTagScreen
	 * looks screens up by the same string.
	 */
	private final Map<String, String> mScreenTags = new HashMap<String, String>();
	/**
	 * Screens listed here also fire a "Screen  <screen>" event (two spaces) when they become
	 * current.
	 */
	private List<String> mScreenDisplayEvents;
	
	private boolean mIsDebugEnabled;

	/**
	 * Starts as "N/A", so the first screen tagged counts as a change unless that screen is itself
	 * named "N/A".
	 */
	private String mCurrentScreen = "N/A";
    /**
     * Last auth type recorded this session; "unknown" until a login or logout tag stores the
     * provider's value.
     */
    private String mCurrentSessionLoginType = "unknown";
	
	private PlayerObserver mPlayerObserver;
	/**
	 * Accumulated stream usage: "unknown", then one type, then a pair, then "Live Custom Talk";
	 * only setStreamUsage changes it.
	 */
	private String mStreamUsage;
	
	/**
	 * Screen tags and display events are loaded before the observer subscribes, and
	 * mPlayerObserver is still null here, so the subscription always happens.
	 */
	private SUIAnalyticsModel(AnalyticsProvider analyticsProvider){
		mAnalyticsProvider = analyticsProvider;
		mStreamUsage = "unknown";
		putScreenTags(SUIAnalyticsScreenTags.getScreenTags());
		mScreenDisplayEvents = SUIAnalyticsScreenTags.getScreenDisplayEvents();	
		subscribePlayerObserver();
		mIsDebugEnabled = false;
	}

	
	/**
	 * Callers should use this rather than the private constructor; it builds the instance on first
	 * use.
	 */
	public static SUIAnalyticsModel instance(){
		return sInstance == null ? init() : sInstance;
	}


	/**
	 * The provider comes from ConnectApplication, so the application must already be able to
	 * supply one when this first runs.
	 */
	private static SUIAnalyticsModel init(){
		if(sInstance == null){
			sInstance = new SUIAnalyticsModel(ConnectApplication.instance().getAnalyticsProvider());
		}
		
		return sInstance;
	}
	
	
	public void setCustomerId(String customerId) {
		mAnalyticsProvider.setCustomerId(customerId);
	}

	
	/**
	 * Each class key is stored by its name; a later entry with the same class name overwrites the
	 * earlier tag, and a null map is ignored. Returns this so calls can be chained.
	 */
	public SUIAnalyticsModel putScreenTags(Map<Class<?>, String> screenTags){
		if(screenTags != null){
			Iterator<Entry<Class<?>, String>> itr = screenTags.entrySet().iterator();
			while(itr.hasNext()){
				Entry<Class<?>, String> entry = itr.next();
				mScreenTags.put(entry.getKey().getName(), entry.getValue());
			}
		}

		return this;
	}
	
	
	/**
	 * A null class resolves to "unknown", and a class with no mapped tag is tagged by its own
	 * class name.
	 */
	public void onResume(Class<?> klass){
		onResume(getTagScreen(klass));
	}
	
	
	/**
	 * The runnable's change check reads mCurrentScreen, which is updated right after the provider
	 * call. It logs and tags only if the provider runs it before that update; a later run sees the
	 * new screen as current and does nothing.
	 */
	public void onResume(final String screen){
		mAnalyticsProvider.onResume(screen, new Runnable() {
			public void run() {
				if(screenHasChanged(screen)){
					logScreenTag(screen);		
					
					//tag screen display event
					if(mScreenDisplayEvents.contains(screen)){
						String screenEvent = "Screen  " + screen;
						Log.d(TAG,"Screen Event Tag: "+screenEvent);
						tagEvent(screenEvent);
					}
				}
			}
		});
		// Recording the screen after handing the runnable to the provider keeps the previous
		// screen visible to a runnable run during the call.
		if(screenHasChanged(screen)){
			mCurrentScreen = screen;
		} else {
			Log.d(TAG,"did not tag screen was same:"+screen);
		}
		
	}
	
	
	public void onPause(){
		mAnalyticsProvider.onPause();
	}

	
	/**
	 * Stream usage is tagged first so that event is sent before the provider is released.
	 */
	public void release(){
		tagStreamUsage();
		mAnalyticsProvider.release();
	}
	
	
	public void setAnalyticsAppKeyAtPos(int pos){
		mAnalyticsProvider.setAnalyticsAppKeyAtPos(pos);
	}
	
	
	public int getCurrentAppKeyPos(){
		return mAnalyticsProvider.getCurrentAppKeyPos();
	}
	
	
	public List<String> getAppKeyNames(){
		return mAnalyticsProvider.getAppKeyNames();
	}

	
	public void tagButtonFacebookLogIn(String location){
		tagEvent("Button Facebook Log In", makeAttributes("Location", location));
	}
	
	
	/**
	 * Starts a fresh builder holding one pair; callers chain put to add more attributes.
	 */
	private AnalyticsAttributeBuilder makeAttributes(String key, Object value){
		return (new AnalyticsAttributeBuilder()).put(key, value);
	}

	
	public void tagButtonGooglePlusLogIn(String location){
		tagEvent("Button Google Plus Log In", makeAttributes("Location", location));
	}
	

	public void tagEventRegistration(){
		// The auth type is read from the provider at tag time rather than passed in.
		tagEvent("Event Registration Success", makeAttributes("AuthType", mAnalyticsProvider.getAuthType()));
	}

	
	public void tagEventRegistrationError(String authType){
		tagEvent("Event Registration Error", makeAttributes("AuthType", authType));
	}


	/**
	 * Tags a login only when the stored type is "unknown", null or different. If the stored type
	 * and the provider's type are the same, nothing is sent, so repeated logins with one auth type
	 * produce a single event.
	 */
	public void tagEventLogin(){
		String authTypeNew = mAnalyticsProvider.getAuthType();

		if("unknown".equals(mCurrentSessionLoginType) || mCurrentSessionLoginType == null
				|| !mCurrentSessionLoginType.equals(authTypeNew)){
			mCurrentSessionLoginType = authTypeNew;
			tagEvent("Event Login Success", makeAttributes("AuthType", mCurrentSessionLoginType));
		}
	}

	
	public void tagEventLogout() {
	}

	
	public void tagEventLoginError(String authType){
		tagEvent("Event Login Error", makeAttributes("AuthType", authType));
	}

	
	/**
	 * Sends both the provider's current type and the stored previous one, then stores the current
	 * type. A following tagEventLogin with that same type is therefore not tagged.
	 */
	public void tagButtonLogoutOptions(){
		String authTypeNew = mAnalyticsProvider.getAuthType();
		
		tagEvent("Button Log Out Options", makeAttributes("AuthType", authTypeNew).put("AuthTypePrev", mCurrentSessionLoginType));
		
		mCurrentSessionLoginType = authTypeNew;
	}

	
	public void tagButtonLogoutFacebook(){
		String authTypeNew = mAnalyticsProvider.getAuthType();
		
		tagEvent("Button Log Out Facebook", makeAttributes("AuthType", authTypeNew).put("AuthTypePrev", mCurrentSessionLoginType));
		
		mCurrentSessionLoginType = authTypeNew;
	}

	
	public void tagButtonLogoutGooglePlus(){
		String authTypeNew = mAnalyticsProvider.getAuthType();
		
		tagEvent("Button Log Out Google Plus", makeAttributes("AuthType", authTypeNew).put("AuthTypePrev", mCurrentSessionLoginType));
		
		mCurrentSessionLoginType = authTypeNew;
	}


	/**
	 * boolToOnOff turns the flag into "On" or "Off" for the attribute value.
	 */
	public void tagButtonFacebookPublish(boolean on){
		tagEvent("Button Options Facebook Publish", makeAttributes("Publish", boolToOnOff(on)));
	}

	
	public void tagButtonLocationAutoUpdate(boolean on){
		tagEvent("Button Options Location Update", makeAttributes("AutoUpdate", boolToOnOff(on)));
	}
	
	
	public void tagButtonAutoplay(boolean on){
		tagEvent("Button Options Autoplay", makeAttributes("Autoplay", boolToOnOff(on)));
	}

	
	public void tagButtonExplicit(boolean on){
		tagEvent("Button Options Explicit", makeAttributes("Explicit", boolToOnOff(on)));
	}
	
	
	/**
	 * boolToSuccess maps true to "Success" and false to "Error".
	 */
	public void tagEventUpdatePassword(boolean success){
		String successStr = boolToSuccess(success);
		tagEvent("Event Password Updated", makeAttributes("PasswordUpdated", successStr));
	}
	
	
	public void tagEventConnection(){
		tagEvent("Event Connection", makeAttributes("Connection", mAnalyticsProvider.getIntegrationType()));
	}

	
	public void tagEventMenuParkCard(String result){
		tagEvent("Event Menu Park Card", makeAttributes("GPS", result));
	}
	
	
	public void tagButtonMenuClose(String reason){
		tagEvent("Menu Close", makeAttributes("Closed", reason));
	}

	
	public void tagButtonLiveByLocationStates(String group){
		tagEvent("Button Live State Group", makeAttributes("StateRange", group));
	}

	
	public void tagButtonLiveByLocationCities(String range, String state){
		tagEvent("Button Live State", makeAttributes("StateRange", range).put("StateAbbr", state));
	}
	
	
	public void tagEventScreenLiveByLocationStations(String range, String state, String city){
		tagEvent("Button Live City", makeAttributes("StateRange", range).put("StateAbbr", state).put("CityName", city));
	}


	/**
	 * genre must be non-null, since its name is read without a check.
	 */
	public void tagButtonLiveByGenre(GenreV2 genre){
		tagEvent("Button Live Genre", makeAttributes("GenreName", genre.getGenreName()));
	}


	public void tagButtonCreateGenre(Genre genre){
		tagEvent("Button Create Genre", makeAttributes("GenreName", genre.name()));	
	}
	

	public void tagButtonCreateGenreItem(GenreItem genreItem){
		tagEvent("Button Genre", makeAttributes("GenreName", genreItem.getName()));	
	}
	
	
	public void tagButtonTalkTopics(Card card){
		tagEvent("Button Topic", makeAttributes("TalkTopicName", card.getTitle().get()));	
	}


	/**
	 * @param screenSource screen the station was selected from.
	 * @param selection could either be:
	 * TalkStation, TalkShow, LiveStation, CustomStation, FeaturedStation, Artist, RecommendationItem
	 **/
	public void tagEventSelectStation(String screenSource, Object selection){
		// Name and type both come from the instanceof chains below; null or unmatched selections
		// are reported as "unknown" for either attribute.
		tagEvent("Select Station", 
				makeAttributes("Screen", screenSource)
				.put("StationName", getStationName(selection))
				.put("StationType", getStationType(selection)));
	}

	
	/**
	 * stationsType must be non-null because equals is called on it. Only "Live", "Custom" and
	 * "Talk" are tagged, for example "Custom" gives "Button Preview Custom Play"; any other value
	 * is only logged.
	 */
	public void tagEventPreviewSelect(String stationsType, int swipesCount, int position){
		if(stationsType.equals("Live")){
			tagEvent("Button Preview Live Play", makeAttributes("Swipes", swipesCount).put("Position", position));
		} else if(stationsType.equals("Custom")) {
			tagEvent("Button Preview Custom Play", makeAttributes("Swipes", swipesCount).put("Position", position));
		} else if(stationsType.equals("Talk")){
			tagEvent("Button Preview Talk Play",  makeAttributes("Swipes", swipesCount).put("Position", position));
		} else{
			Log.e(TAG,"Invalid stations type:"+stationsType);
		}
	}

	
	/**
	 * Same type rules as tagEventPreviewSelect, with the cancel cause added as a fourth attribute.
	 */
	public void tagEventPreviewCancel(String stationsType, int swipesCount, int position, String cause){
		if(stationsType.equals("Live")){
			tagEvent("Button Preview Live Cancel", makeAttributes("Swipes", swipesCount).put("Position", position).put("Cause", cause));
		} else if(stationsType.equals("Custom")) {
			tagEvent("Button Preview Custom Cancel", makeAttributes("Swipes", swipesCount).put("Position", position).put("Cause", cause));
		} else if(stationsType.equals("Talk")){
			tagEvent("Button Preview Talk Cancel", makeAttributes("Swipes", swipesCount).put("Position", position).put("Cause", cause));
		} else{
			Log.e(TAG,"Invalid stations type:"+stationsType);
		}
	}


	public void tagStreamTypeChange(String stationType){
		tagEvent("Event Stream Type Change", makeAttributes("StationType", stationType));
	}

	
	/**
	 * Sends nothing until a stream type has been seen, and sends the event timestamped.
	 * mStreamUsage is not reset here, so each call while it is set sends the event again.
	 */
	public void tagStreamUsage(){
		if(!mStreamUsage.equals("unknown")){
			tagEvent("Event Stream Usage", makeAttributes("Usage", mStreamUsage), true);
		}
	}


	public void tagButtonPlay(String stationType) {
		tagEvent("Button Play", makeAttributes("StationType", stationType));
	}
	

	public void tagEventDayNightState(String eventName, String state){
		tagEvent("Event Day Night Mode", makeAttributes("Type", eventName).put("Mode", state));
	}
	
	
	/**
	 * A null song is skipped without tagging.
	 */
	public void tagButtonSkipCustom(Song song){
		if(song == null){ return; }
		
		tagEvent("Button Custom Skip", makeAttributes("Artist", song.getArtistName()).put("Song", song.getTitle()));
	}

	
	public void tagButtonSkipTalk(TalkStation station, Episode episode){
		// Both station and episode are needed; if either is null nothing is tagged.
		if(station == null || episode == null) { return; }
		
		tagEvent("Button Talk Skip", 
				makeAttributes("Station", station.getName())
				.put("Show", episode.getShowName())
				.put("Episode", episode.getTitle()));
	}

	
	public void tagButtonCreateStation(String stationType) {
		tagEvent("Button Create Station", makeAttributes("StationType", stationType));
	}


	public void tagButtonDiscovery(String list) {
		tagEvent("Button Custom Discovery", makeAttributes("Discovery", list));
	}
	
	
	/**
	 * The type comes from getStationType, for example a LiveStation gives "Live"; a null station
	 * is skipped.
	 */
	public void tagButtonAddFavorite(Station station){
		if(station == null){ return; }
		tagEvent("Button Add Favorite", makeAttributes("StationType", getStationType(station)));
	}
	
	
	public void tagButtonRemoveFavorite(Station station){
		if(station == null) { return; }
		tagEvent("Button Remove Favorite", makeAttributes("StationType", getStationType(station)));
	}
	

	public void tagButtonThumbs(String stationType, String thumb){
		tagEvent("Button Thumbs", makeAttributes("StationType", stationType).put("Thumb", thumb));
	}
	
	public void tagEventSelectGateZip(final String zipCodeGateAction, final String zipCode) {
		tagEvent("Select Zip Code Gate Action", makeAttributes("zip_code_gate_action", zipCodeGateAction).put("zip_code", zipCode));
	}
	
	
	/**
	 * A null key or value skips the event; eventKey itself becomes the attribute name.
	 */
	public void tagEventGenrePicker(String eventKey, String eventValue) {
		if(eventValue == null || eventKey == null) { return; }
		Log.v(TAG,"tagEventGenrePicker:"+"Genre_Picker_Event"+" - "+eventKey+"="+eventValue);
		tagEvent("Genre_Picker_Event", makeAttributes(eventKey, eventValue));
	}

	
	/** 
	 * Tags the checked genres as one comma separated list
	 * under the genre_combo key.
	 * **/
	public void tagEventGenreCombo(List<GenreState> genresStates) {
		// A null list is skipped, but a list with nothing checked still tags an empty string.
		// Example: Rock checked, Pop unchecked, Jazz checked gives "Rock, Jazz".
		if(genresStates == null) { return; }
		
		String comboGnresStr = "";
		for(GenreState genreState : genresStates){
			if(genreState.getGenre() != null && genreState.isCheched() ){
				if(!comboGnresStr.isEmpty()){
					comboGnresStr += ", ";
				}
				comboGnresStr += genreState.getGenre().getName();
			}
		}
		tagEventGenrePicker("genre_combo", comboGnresStr);
	}

	
	/**
	 * Whether a separator follows a name is decided by comparing the entry with the list's last
	 * element by reference. For example, entries A, B, C give "A, B, C".
	 */
	public void tagEventGenreLoadRaw(List<GenreState> genresStates) {
		String rawGenresStr = "";
		for(GenreState genreState : genresStates){
			if(genreState.getGenre() != null){
				rawGenresStr += genreState.getGenre().getName();
				if(genreState != genresStates.get(genresStates.size()-1) ){
					rawGenresStr += ", ";
				}
			}
		}
		tagEventGenrePicker("genre_load_raw", rawGenresStr);		
	}

	
	/**
	 * Mapped classes return their tag, unmapped classes return their fully qualified name, and
	 * null returns "unknown".
	 */
	public String getTagScreen(Class<?> klass){
		if(klass != null){
			String tainted = klass.getName();

			if(this.mScreenTags.containsKey(tainted)){
				return this.mScreenTags.get(tainted);
			} else { //classes without a screen tag are tagged by their class name
				return tainted;
			}
		} else {
			return "unknown";
		}
	}

	
	/**
	 * Same flow and ordering as onResume(String), except that a null screen is only logged and
	 * leaves mCurrentScreen unchanged.
	 */
	public void tagScreen(final String screen){
		if(screen != null) {
			Log.d(TAG,"tag screen: "+screen+" mCurrentScreen:"+mCurrentScreen);
			mAnalyticsProvider.tagScreen(screen, new Runnable() {
				public void run() {
					if(screenHasChanged(screen)){
						logScreenTag(screen);
						
						//tag screen display event
						if(mScreenDisplayEvents.contains(screen)){
							String screenEvent = "Screen  " + screen;
							Log.d(TAG,"Screen Event Tag: "+screenEvent);
							tagEvent(screenEvent);
						}

					}
				}
			});
			if(screenHasChanged(screen)){
				mCurrentScreen = screen;
			} else {
				Log.d(TAG,"did not tag screen was same:"+screen);
			}
		} else {
			Log.d(TAG,"failed to tag screen: "+screen);
		}
	}
	

	/**
	 * The first matching instanceof wins, so an object matching more than one branch gets the
	 * earlier branch's name.
	 */
	private static String getStationName(Object obj){
		if(obj == null){ return "unknown"; }

		if(obj instanceof RecommendationItem){
			return ((RecommendationItem)obj).getLabel();
		} else if(obj instanceof Artist){
			return ((Artist)obj).getName();
		} else if(obj instanceof TalkShow) {
			return ((TalkShow)obj).getTitle();
		} else if(obj instanceof Station){
			return ((Station)obj).getName();
		}
		
		return "unknown";
	}


	/**
	 * Talk shows count as "Talk", while artists and featured stations count as "Custom". A
	 * RecommendationItem whose subtype, compared by reference, is not LIVE, ARTIST or TRACK falls
	 * through to "unknown".
	 */
	public static String getStationType(Object obj) {
		if(obj == null){ return "unknown"; }	
		
		if(obj instanceof LiveStation){
			return "Live";
		} else if(obj instanceof TalkStation){
			return "Talk";
		} else if(obj instanceof TalkShow){
			return "Talk";
		} else if(obj instanceof CustomStation){
			return "Custom";
		} else if(obj instanceof Artist){
			return "Custom";
		} else if(obj instanceof FeaturedStation){
			return "Custom";
		} else if(obj instanceof RecommendationItem){
			RecommendationItem ri = (RecommendationItem)obj;
			if(ri.getSubtype() == RecommendationConstants.ContentSubType.LIVE){
				return "Live";
			} else if(ri.getSubtype() == RecommendationConstants.ContentSubType.ARTIST || ri.getSubtype() == RecommendationConstants.ContentSubType.TRACK){
				return "Custom";
			} 
		}
		return "unknown";
	}


	private static String boolToSuccess(boolean success) {
		return success ? "Success" : "Error";
	}


	private static String boolToOnOff(boolean on) {
		return on ? "On" : "Off";
	}


	/**
	 * Gives callers the mode string to pass as the state of tagEventDayNightState.
	 */
	public static String getDayNightState(boolean dayTime) {
		return dayTime ? "Day" : "Night";
	}


	/**
	 * A null current screen always counts as a change; otherwise the comparison is exact and
	 * case-sensitive.
	 */
	private boolean screenHasChanged(String newScreen) {
		return this.mCurrentScreen == null || !mCurrentScreen.equals(newScreen);
	}

	
	/**
	 * Sends the event without attributes and not timestamped.
	 */
	public void tagEvent(String event){
		mAnalyticsProvider.tagEvent(event, null, 0, false);		
	}


	private void tagEvent(String event, AnalyticsAttributeBuilder attrs) {
		mAnalyticsProvider.tagEvent(event, attrs, 0, false);		
	}
	
	
	/**
	 * Only tagStreamUsage passes true for timestamped.
	 */
	private void tagEvent(String event, AnalyticsAttributeBuilder attrs, boolean timestamped) {
		mAnalyticsProvider.tagEvent(event, attrs, 0, timestamped);		
	}

	
	public void setDebugEnabled(boolean on){
		mIsDebugEnabled = on;
	}

	
	public boolean isDebugEnabled(){
		return mIsDebugEnabled;
	}
	

	/**
	 * Does nothing unless debug is enabled; then it fetches the provider's custom dimensions and
	 * logs them with the screen at error level.
	 */
	private void logScreenTag(String screen){
		if(isDebugEnabled()) {
			List<?> dimensions = mAnalyticsProvider.getCustomDimensions();
			Log.e(TAG,"Localytics Tag Screen: "+screen+"   Dimensions: "+dimensions);
		}
	}	

	
	/**
	 * Does nothing if an observer is already held, so repeated calls subscribe once. The field
	 * keeps a reference to the observer after it is handed to PlayerManager.
	 */
	public void subscribePlayerObserver(){
		if(mPlayerObserver == null){
			mPlayerObserver = getPlayerObserver();
			PlayerManager.instance().subscribeWeak(mPlayerObserver);
		}
	}

	
	/**
	 * Clearing the field lets a later subscribe create a fresh observer, whose last type starts
	 * again at "unknown".
	 */
	public void unsubscribePlayerObserver(){
		if(mPlayerObserver != null){
			PlayerManager.instance().unsubscribe(mPlayerObserver);
			mPlayerObserver = null;
		}
	}
	
		
	/**
	 * Each observer keeps its own last type and acts only when the reported type differs. Repeated
	 * Live callbacks tag once until a Custom or Talk callback arrives.
	 */
	private PlayerObserver getPlayerObserver(){
		return new DefaultPlayerObserver() {
			
			private String mLastType = "unknown";
			
			@Override
			public void onLiveRadioChanged() {
				if(!mLastType.equals("Live")){
					mLastType = "Live";
					tagStreamTypeChange(mLastType);
					setStreamUsage(mLastType);
				}
			}
			@Override
			public void onCustomRadioChanged() {
				if(!mLastType.equals("Custom")){
					mLastType = "Custom";
					tagStreamTypeChange(mLastType);
					setStreamUsage(mLastType);
				}
			}
			
			@Override
			public void onTalkRadioChanged() {
				if(!mLastType.equals("Talk")){
					mLastType = "Talk";
					tagStreamTypeChange(mLastType);
					setStreamUsage(mLastType);
				}
			}
		};
	}


	/**
	 * Pairs are always named in Live, Custom, Talk order, whatever the arrival order. Example:
	 * Talk then Live gives "Live Talk", then Custom gives "Live Custom Talk". A type already in a
	 * pair is ignored, and a repeat of a single recorded type reaches the log branch.
	 */
	private void setStreamUsage(String currentType) {
		
		if(mStreamUsage.equals("unknown")){
			mStreamUsage = currentType;
		} else if(mStreamUsage.equals("Live")){
			if(currentType.equals("Custom")){
				mStreamUsage = "Live Custom";
			} else if(currentType.equals("Talk")) {
				mStreamUsage = "Live Talk";
			} else {
				Log.e(TAG,"Invalid Stream Usage Combination:"+mStreamUsage+ " - " + currentType);
			}
		} else if(mStreamUsage.equals("Custom")){
			if(currentType.equals("Live")){
				mStreamUsage = "Live Custom";
			} else if(currentType.equals("Talk")) {
				mStreamUsage = "Custom Talk";
			} else {
				Log.e(TAG,"Invalid Stream Usage Combination:"+mStreamUsage+ " - " + currentType);
			}
		} else if(mStreamUsage.equals("Talk")){
			if(currentType.equals("Live")){
				mStreamUsage = "Live Talk";
			} else if(currentType.equals("Custom")) {
				mStreamUsage = "Custom Talk";
			} else {
				Log.e(TAG,"Invalid Stream Usage Combination:"+mStreamUsage+ " - " + currentType);
			}
		} else if(mStreamUsage.equals("Live Custom")){
			if(currentType.equals("Talk")) {
				mStreamUsage = "Live Custom Talk";
			} else { /*ignore*/ }
		} else if(mStreamUsage.equals("Live Talk")){
			if(currentType.equals("Custom")) {
				mStreamUsage = "Live Custom Talk";
			} else { /*ignore*/ }
		} else if(mStreamUsage.equals("Custom Talk")){
			if(currentType.equals("Live")) {
				mStreamUsage = "Live Custom Talk";
			} else { /*ignore*/ }
		} else if(mStreamUsage.equals("Live Custom Talk")){
			/** already got all types */
		}
		
	}
}
