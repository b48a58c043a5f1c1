/*
 * Turns a map describing a remote or accessory interaction into one analytics event sent through
 * the injected AnalyticsProvider. tagRemoteEvent reads the event kind from the map and passes it
 * to a helper for its group: browse events become a Remote_Control event, player actions a
 * Remote_Action event, a successful accessory connection an Accessory_Connection event, and a
 * search a Search event. Each helper reads its own entries from the same map, turns enum values
 * into display strings through AnalyticsValueMap, and builds the attributes with a fresh
 * AnalyticsAttributeBuilder.
 */
package com.jalsalin.appinterfaceimpl.analytics.remote;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsAttributeBuilder;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.analytics.RemoteAnalyticsConstants;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.util.Literal;

import java.util.Map;

public class AnalyticsRemoteEventTagger implements RemoteConstants, RemoteAnalyticsConstants {

    private final static String TAG = AnalyticsRemoteEventTagger.class.getSimpleName();

    private final AnalyticsProvider mAnalyticsProvider;

    public AnalyticsRemoteEventTagger(AnalyticsProvider analyticsProvider) {
        mAnalyticsProvider = analyticsProvider;
    }

    /**
     * The map must hold a non-null AnalyticsEvent under "analytics_event", because a switch on
     * null throws NullPointerException and a value of another type fails the cast. Events outside
     * the listed cases are only logged at verbose level, so nothing is tagged for them.
     */
    public void tagRemoteEvent(Map<String, Object> remoteInfo) {
        AnalyticsEvent event = (AnalyticsEvent) remoteInfo.get("analytics_event");
        switch (event) {
            case REMOTE_CONTROL_BROWSE_MAIN_MENU:
            case REMOTE_CONTROL_BROWSE_FOR_YOU:
            case REMOTE_CONTROL_BROWSE_MY_STATIONS:
            case REMOTE_CONTROL_BROWSE_LIVE_RADIO:
            case REMOTE_CONTROL_BROWSE_GENRES:
            case REMOTE_CONTROL_BROWSE_GENRES_GENRE:
            case REMOTE_CONTROL_BROWSE_SHOWS:
            case REMOTE_CONTROL_BROWSE_SHOWS_TOPIC:
                tagRemoteControl(event, remoteInfo);
                break;
            case REMOTE_ACTION_PLAY:
            case REMOTE_ACTION_PAUSE:
            case REMOTE_ACTION_STOP:
            case REMOTE_ACTION_SCAN:
            case REMOTE_ACTION_SKIP:
            case REMOTE_ACTION_THUMB_UP:
            case REMOTE_ACTION_THUMB_DOWN:
            case REMOTE_ACTION_FAVORITE:
            case REMOTE_ACTION_UNFAVORITE:
                tagRemoteAction(event, remoteInfo);
                break;
            // Only the success status is tagged here. The device comes from the same
            // "remote_device" entry that the browse and action helpers read.
            case ACCESSORY_CONNECTION_SUCCESS:
                tagAccessoryConnection(ConnectionStatusType.SUCCESS, remoteInfo);
                break;
            case REMOTE_SEARCH:
                tagRemoteSearch(remoteInfo);
                break;
            default:
                Log.v(TAG, "Invalid: " + event);
                break;
        }
    }

    private void tagRemoteControl(AnalyticsEvent event, Map<String, Object> remoteInfo) {
        // The "selected_position" entry is unboxed to int, so it must be a non-null Integer.
        tagRemoteControl(event, (Integer) remoteInfo.get("selected_position"), getDeviceType(remoteInfo));
    }

    private void tagRemoteAction(AnalyticsEvent event, Map<String, Object> remoteInfo) {
        tagRemoteAction(event, getDeviceType(remoteInfo));
    }

    private void tagRemoteSearch(Map<String, Object> remoteInfo) {
        tagRemoteSearch((SearchedFrom) remoteInfo.get("searched_from"));
    }

    /**
     * A missing entry yields null, which getValue(RemoteDevice) turns into a null device string
     * instead of failing.
     */
    private RemoteDevice getDeviceType(Map<String, Object> remoteInfo) {
        return (RemoteDevice) remoteInfo.get("remote_device");
    }

    /**
     * For example, REMOTE_CONTROL_BROWSE_GENRES with position 3 from RemoteDevice.GM gives
     * Remote_Control with browse "Genres", selected_position 3 and remote_device "AudioStage".
     */
    private void tagRemoteControl(AnalyticsEvent event, int selectedPosition, RemoteDevice remoteDevice) {
        mAnalyticsProvider.tagEvent(EVENT_REMOTE_CONTROL,
                makeAttributes(ATTR_BROWSE, getValue(event))
                        .put(ATTR_SELECTED_POSITION, selectedPosition)
                        .put(ATTR_REMOTE_DEVICE, getValue(remoteDevice)));
    }

    private void tagRemoteAction(AnalyticsEvent event, RemoteDevice remoteDevice) {
        mAnalyticsProvider.tagEvent(EVENT_REMOTE_ACTION,
                makeAttributes(ATTR_PLAYER_ACTION, getValue(event))
                        .put(ATTR_REMOTE_DEVICE, getValue(remoteDevice)));
    }

    private void tagRemoteSearch(SearchedFrom searchedFrom) {
        mAnalyticsProvider.tagEvent(EVENT_SEARCH, makeAttributes(ATTR_SEARCHED_FROM, getValue(searchedFrom)));
    }

    /**
     * Every listed source maps to "Android Auto - Voice Search", so this attribute does not tell
     * those sources apart. A source that is not in the map gives null.
     */
    private String getValue(SearchedFrom searchedFrom) {
        return AnalyticsValueMap.get(Literal.map(SearchedFrom.MBS, VALUE_SEARCHED_FROM_AUTO).put(SearchedFrom.DRIVEMODE, VALUE_SEARCHED_FROM_AUTO).put(SearchedFrom.ROCKSCOUT, VALUE_SEARCHED_FROM_AUTO).put(SearchedFrom.GM, VALUE_SEARCHED_FROM_AUTO).map(), searchedFrom);
    }

    private void tagAccessoryConnection(ConnectionStatusType status, Map<String, Object> remoteInfo) {
        mAnalyticsProvider.tagEvent(EVENT_ACCESSORY_CONNECTION,
                makeAttributes(ATTR_AC_DEVICE, getValue(getDeviceType(remoteInfo)))
                        .put(ATTR_AC_STATUS, getValue(status)));
    }

    /**
     * A new builder is made on each call, so attributes from one tag never carry into the next.
     */
    private AnalyticsAttributeBuilder makeAttributes(String key, Object value) {
        return new AnalyticsAttributeBuilder().put(key, value);
    }

    /**
     * MBS is reported as "Android Auto" and the other devices under their own names. Like the
     * other getValue overloads, this one rebuilds its lookup map on every call.
     */
    private String getValue(RemoteDevice device) {
        return AnalyticsValueMap.get(Literal.map(RemoteDevice.MBS, VALUE_AC_AUTO).put(RemoteDevice.DRIVEMODE, VALUE_AC_DRIVEMODE).put(RemoteDevice.ROCKSCOUT, VALUE_AC_ROCKSCOUT).put(RemoteDevice.GM, VALUE_AC_GM).map(), device);
    }

    private String getValue(ConnectionStatusType status) {
        return AnalyticsValueMap.get(Literal.map(ConnectionStatusType.ATTEMPT, VALUE_AC_STATUS_ATTEMPT).put(ConnectionStatusType.FAILED, VALUE_AC_STATUS_FAILED).put(ConnectionStatusType.SUCCESS, VALUE_AC_STATUS_SUCCESS).map(), status);
    }

    /**
     * Covers every event that tagRemoteEvent sends to tagRemoteControl and tagRemoteAction, plus
     * REMOTE_SEARCH. Any other event yields null.
     */
    private String getValue(AnalyticsEvent event) {
        return AnalyticsValueMap.get(Literal.map(AnalyticsEvent.REMOTE_CONTROL_BROWSE_FOR_YOU, VALUE_BROWSE_FOR_YOU).put(AnalyticsEvent.REMOTE_SEARCH, VALUE_BROWSE_VOICE_SEARCH).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_MY_STATIONS, VALUE_BROWSE_MY_STATIONS).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_MAIN_MENU, VALUE_BROWSE_MAIN_MENU).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_LIVE_RADIO, VALUE_BROWSE_LIVE_RADIO).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_GENRES, VALUE_BROWSE_GENRES).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_GENRES_GENRE, VALUE_BROWSE_GENRES_GENRE).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_SHOWS, VALUE_BROWSE_SHOWS).put(AnalyticsEvent.REMOTE_CONTROL_BROWSE_SHOWS_TOPIC, VALUE_BROWSE_SHOWS_TOPIC).put(AnalyticsEvent.REMOTE_ACTION_PLAY, VALUE_PLAYER_ACTION_PLAY).put(AnalyticsEvent.REMOTE_ACTION_THUMB_DOWN, VALUE_PLAYER_ACTION_THUMB_DOWN).put(AnalyticsEvent.REMOTE_ACTION_THUMB_UP, VALUE_PLAYER_ACTION_THUMB_UP).put(AnalyticsEvent.REMOTE_ACTION_PAUSE, VALUE_PLAYER_ACTION_PAUSE).put(AnalyticsEvent.REMOTE_ACTION_STOP, VALUE_PLAYER_ACTION_STOP).put(AnalyticsEvent.REMOTE_ACTION_SCAN, VALUE_PLAYER_ACTION_SCAN).put(AnalyticsEvent.REMOTE_ACTION_SKIP, VALUE_PLAYER_ACTION_SKIP).put(AnalyticsEvent.REMOTE_ACTION_FAVORITE, VALUE_PLAYER_ACTION_FAVORITE).put(AnalyticsEvent.REMOTE_ACTION_UNFAVORITE, VALUE_PLAYER_ACTION_UNFAVORITE).map(), event);
    }

}
