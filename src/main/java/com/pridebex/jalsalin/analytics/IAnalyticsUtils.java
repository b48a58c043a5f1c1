/*
 * Playback and navigation event callbacks. Most take a StreamControlType trigger, and several also
 * take a PlayedFrom origin. AnalyticsContext instances flow in through the station-start and info
 * callbacks.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.api.IHRGenre;

public interface IAnalyticsUtils {

    public abstract void onLiveRadioGenreSelected(IHRGenre genre);

    public abstract void onThumbsUp();

    public abstract void onThumbsDown();

    public abstract void onBeforeStationStart(AnalyticsContext context);

    public abstract void onTalkInfo(AnalyticsContext context);

    public abstract void onLiveInfo(AnalyticsContext analyticsContext);

    /**
     * Both parameters are enum types declared in AnalyticsConstants, as in the pause, stop and
     * scan callbacks below.
     */
    public abstract void onPlay(AnalyticsConstants.StreamControlType playTrigger, final AnalyticsConstants.PlayedFrom playedFrom);

    public abstract void onPause(AnalyticsConstants.StreamControlType pauseTrigger);

    public abstract void onStop(AnalyticsConstants.StreamControlType stopTrigger);

    /**
     * A single trigger serves either outcome; the callee cannot tell pause from stop by this
     * signature.
     */
    public abstract void onPauseOrStop(AnalyticsConstants.StreamControlType pauseOrStopTrigger);

    public abstract void onNext(boolean isThumbsDown, AnalyticsConstants.PlayedFrom playedFrom);

    /**
     * The forward flag carries scan direction alongside the trigger and origin.
     */
    public abstract void onScan(boolean forward, AnalyticsConstants.StreamControlType scanTrigger, final AnalyticsConstants.PlayedFrom playedFrom);

    /**
     * The boolean isPause carries which side of the toggle occurred.
     */
    public abstract void onTogglePause(boolean isPause, AnalyticsConstants.StreamControlType togglePauseTrigger, final AnalyticsConstants.PlayedFrom playedFrom);

    /**
     * Takes both an end type and the control type that stopped the stream.
     */
    public abstract void onEnd(AnalyticsConstants.StreamEndType streamEndType, AnalyticsConstants.StreamControlType stopTrigger);

    public abstract void onCrowdControlPlay();

    public abstract void startSongIfCustom();

    public abstract void onSideNavBrowse(AnalyticsConstants.BrowseType browseType);

}
