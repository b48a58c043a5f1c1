/*
 * Turns remote-accessory actions into analytics events and hands each one to the AnalyticsProvider
 * through tagRemoteEvent. Every tag method starts from createEventAttrs, which puts the event and
 * a RemoteDevice derived from the connection's brand type into a fresh map, then adds its own
 * event-specific keys. MediaIdMatcher classifies media ids to choose a browse event and a position
 * name. The genre and podcast label maps filled by setGenres and setPodcasts supply names for
 * genre and podcast-topic entries. The constructor also subscribes to connection updates, so a
 * connection-success event is tagged without any caller asking.
 */
package com.jalsalin.mbs.analytics;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.analytics.RemoteAnalyticsConstants;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.MediaIdMatcher;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MbsAnalyticsModel implements RemoteAnalyticsConstants {

    private final Connection mConnection;
    private final AnalyticsProvider mAnalyticsProvider;
    private final MediaIdMatcher mMediaIdMatcher;
    private final UserProvider mUserProvider;
    private final ResourceUtils mResourceUtils;
    /**
     * Maps from media id to display title, replaced wholesale by setGenres and setPodcasts and
     * read by getSelectedName; until those setters are called, genre and topic entries get no
     * position name.
     */
    private HashMap<String,String> mGenresLabels = new HashMap<>();
    private HashMap<String,String> mPodcastLabels = new HashMap<>();

    @Inject
    public MbsAnalyticsModel(@NonNull AnalyticsProvider analyticsProvider,
                             @NonNull Connection connection,
                             @NonNull MediaIdMatcher mediaIdMatcher,
                             @NonNull UserProvider userProvider,
                             @NonNull ResourceUtils resourceUtils){
        mAnalyticsProvider = analyticsProvider;
        mConnection = connection;
        mMediaIdMatcher = mediaIdMatcher;
        mUserProvider = userProvider;
        mResourceUtils = resourceUtils;

        // Runs on every update event, not only on the change to connected, so each update that
        // arrives while connected tags another ACCESSORY_CONNECTION_SUCCESS event.
        mConnection.onUpdateEvent().subscribe(new Runnable() {
            @Override
            public void run() {
                if(mConnection.isConnected()){
                    tagConnectionSuccess();
                }
            }
        });
    }

    public void tagAnalyticsEvent(AnalyticsEvent event){
        mAnalyticsProvider.tagRemoteEvent(createEventAttrs(event,true));
    }
    /**
     * Like tagAnalyticsEvent for REMOTE_SEARCH, but also records where the search came from, using
     * the brand-type mapping in getSearchedFrom.
     */
    public void tagRemoteSearch(){
        Map<String, Object> eventAttrs = createEventAttrs(AnalyticsEvent.REMOTE_SEARCH, true);
        eventAttrs.put("searched_from",getSearchedFrom());
        mAnalyticsProvider.tagRemoteEvent(eventAttrs);
    }

    public void tagRemotePlay(){
        tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_PLAY);
    }

    public void tagRemotePause(){
        tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_PAUSE);
    }

    public void tagRemoteStop() {
        tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_STOP);
    }

    public void tagConnectionSuccess(){
        tagRemoteAction(AnalyticsEvent.ACCESSORY_CONNECTION_SUCCESS);
    }

    public void tagRemoteAction(AnalyticsEvent event){
        Map<String, Object> eventAttrs = createEventAttrs(event, true);
        mAnalyticsProvider.tagRemoteEvent(eventAttrs);
    }

    public void tagRemoteControl(String mediaId){
        // Player alert media ids are skipped entirely, and no event is tagged for them.
        if(mMediaIdMatcher.isPlayerAlertMediaId(mediaId))
            return;

        AnalyticsEvent event = getRemoteControlEvent(mediaId);
        // Ids that getRemoteControlEvent does not classify, such as empty ids or unlisted codes,
        // yield null and are dropped without a trace. For a recognised id the map gets the raw
        // match code, the user's activation-code login flag and, when one is known, a readable
        // position name.
        if(event!=null){
            int match = mMediaIdMatcher.match(mediaId);
            Map<String, Object> eventAttrs = createEventAttrs(event, true);
            eventAttrs.put("selected_position",match);
            eventAttrs.put("authentication_code",mUserProvider.loggedInWithActivationCode());
            String selectedName = getSelectedName(mediaId);
            if(selectedName!=null) {
                eventAttrs.put("position_name", selectedName);
            }
            mAnalyticsProvider.tagRemoteEvent(eventAttrs);
        }
    }

    // match values are the media types returned by MediaIdMatcher.match
    private String getSelectedName(String mediaId){
        // Top-level menu codes resolve to fixed string resources, while genre and podcast-topic
        // entries are looked up by the full media id in the label maps. An id absent from those
        // maps, or any other code, gives null, and tagRemoteControl then leaves position_name out.
        int match = mMediaIdMatcher.match(mediaId);
        if(MediaIdMatcher.CODE_MY_STATIONS == match){
            return mResourceUtils.getString(R.string.mbs_menu_my_stations);
        }else if(MediaIdMatcher.CODE_FAVORITES == match){
            return mResourceUtils.getString(R.string.mbs_menu_favorites);
        }else if(MediaIdMatcher.CODE_LOCAL == match){
            return mResourceUtils.getString(R.string.mbs_menu_local_radio);
        }else if(MediaIdMatcher.CODE_PODCASTS == match){
            return mResourceUtils.getString(R.string.mbs_menu_podcasts);
        }else if(MediaIdMatcher.CODE_FOR_YOU == match){
            return mResourceUtils.getString(R.string.mbs_menu_for_you);
        }else if(MediaIdMatcher.CODE_GENRES == match){
            return mResourceUtils.getString(R.string.mbs_menu_genres);
        }else if(MediaIdMatcher.CODE_GENRES_GENRE == match){
            return mGenresLabels.get(mediaId);
        }else if(MediaIdMatcher.CODE_PODCAST_TOPICS == match){
            return mPodcastLabels.get(mediaId);
        }
        return null;
    }

    public void tagCustomAction(String action){
        // Only these five action strings are recognised; any other value falls through and tags
        // nothing.
        switch (action){
            case "thumbs_up":
                tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_THUMB_UP);
                break;
            case "thumbs_down":
                tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_THUMB_DOWN);
                break;
            case "next":
                tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_SKIP);
                break;
            case "favorite_add":
                tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_FAVORITE);
                break;
            case "favorite_remove":
                tagRemoteAction(AnalyticsEvent.REMOTE_ACTION_UNFAVORITE);
                break;

        }
    }

    /**
     * Returns a new mutable HashMap on each call so callers can add their own keys. Every caller
     * in this class passes true, so remote_device is present in every event map.
     */
    private Map<String, Object> createEventAttrs(AnalyticsEvent event, boolean includeDevice){
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("analytics_event",event);
        if(includeDevice){
            attrs.put("remote_device", getRemoteDevice());
        }
        return attrs;
    }

    /**
     * The event depends on both the match code and playability. For example, a genre id that
     * isPlayable reports as not playable gives REMOTE_CONTROL_BROWSE_GENRES, while a playable id
     * with the same code gives REMOTE_CONTROL_BROWSE_GENRES_GENRE.
     */
    private AnalyticsEvent getRemoteControlEvent(String mediaId){
        AnalyticsEvent event =null;
        if(StringUtils.isEmpty(mediaId)){
            return null;
        }
        int match = mMediaIdMatcher.match(mediaId);
        // For non-playable ids, the six top-level menu codes share one main-menu event, while
        // playable ids are told apart per code; codes not listed in either branch leave the event
        // null.
        if(!mMediaIdMatcher.isPlayable(mediaId)){
            if(MediaIdMatcher.CODE_MY_STATIONS == match
                    || MediaIdMatcher.CODE_FAVORITES == match
                    || MediaIdMatcher.CODE_LOCAL == match
                    || MediaIdMatcher.CODE_PODCASTS == match
                    || MediaIdMatcher.CODE_FOR_YOU == match
                    || MediaIdMatcher.CODE_GENRES == match){
                event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_MAIN_MENU;
            }else if(MediaIdMatcher.CODE_GENRES_GENRE == match){
                event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_GENRES;
            }else if(MediaIdMatcher.CODE_PODCAST_TOPICS == match){
                event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_SHOWS_TOPIC;
            }
        }else if(MediaIdMatcher.CODE_FOR_YOU == match){
            event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_FOR_YOU;
        }else if(MediaIdMatcher.CODE_MY_STATIONS == match){
            event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_MY_STATIONS;
        }else if(MediaIdMatcher.CODE_GENRES_GENRE == match){
            event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_GENRES_GENRE;
        }else if(MediaIdMatcher.CODE_PODCASTS == match){
            event = AnalyticsEvent.REMOTE_CONTROL_BROWSE_SHOWS;
        }
        return event;
    }

    /**
     * Brand types without a case of their own fall back to RemoteDevice.MBS, so any other brand is
     * reported as the base device.
     */
    private RemoteDevice getRemoteDevice(){
        BrandType brandType = mConnection.getBrandType();
        switch (brandType){
            case MBS:
                return RemoteDevice.MBS;
            case MBS_DRIVEMODE:
                return RemoteDevice.DRIVEMODE;
            case MBS_ROCKSCOUT:
                return RemoteDevice.ROCKSCOUT;
            case MBS_GM:
                return RemoteDevice.GM;
            default:
                return RemoteDevice.MBS;
        }
    }

    /**
     * Mirrors getRemoteDevice with the SearchedFrom values, including the same MBS fallback.
     */
    private SearchedFrom getSearchedFrom(){
        BrandType brandType = mConnection.getBrandType();
        switch (brandType){
            case MBS:
                return SearchedFrom.MBS;
            case MBS_DRIVEMODE:
                return SearchedFrom.DRIVEMODE;
            case MBS_ROCKSCOUT:
                return SearchedFrom.ROCKSCOUT;
            case MBS_GM:
                return SearchedFrom.GM;
            default:
                return SearchedFrom.MBS;
        }
    }

    /**
     * Clears the old labels first so entries from a previous list don't linger; a repeated id
     * keeps the title of its last occurrence.
     */
    public void setGenres(List<Item> genresLabels) {
        mGenresLabels.clear();
        for(Item item : genresLabels){
            mGenresLabels.put(item.id,item.title);
        }
    }

    /**
     * Same replacement rule as setGenres, filling the podcast-topic labels used for
     * CODE_PODCAST_TOPICS names.
     */
    public void setPodcasts(List<Item> podcastsLabels) {
        mPodcastLabels.clear();
        for(Item item : podcastsLabels){
            mPodcastLabels.put(item.id,item.title);
        }
    }
}
