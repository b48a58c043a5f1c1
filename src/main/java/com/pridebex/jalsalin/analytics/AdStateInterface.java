package com.pridebex.jalsalin.analytics;

/**
 * Ad lifecycle hooks. Analytics.adState() returns a no-op proxy of this interface until setAdState
 * supplies a non-null implementation, so calls made earlier do nothing.
 */
public interface AdStateInterface {

    /**
     * Hints where the next ad break is played from.
     *
     * @param whereTo Where this might be going to.
     */
    public void hintPlayedFrom(AnalyticsConstants.PlayedFrom whereTo);

    /**
     * Sets the duration of the audio preroll.
     *
     * @param duration The duration of the audio.
     */
    public void setDuration(double duration);

    /**
     * Send the creative ID for this campaign.
     */
    public void setCampaignId(String campaignId);

    /**
     * This is called when there is an ad to be played, but not yet started.
     */
    public void onStart();

    /**
     * Called when the ad audio is about to start playing.
     */
    public void onPlaybackStart();

    /**
     * Called when an ad has finished, with the reason it ended.
     */
    public void onEnd(AnalyticsConstants.AdEndType type);

    /**
     * Set the quartile event.
     */
    public void setQuartile(AnalyticsConstants.Quartile quartile);

}
