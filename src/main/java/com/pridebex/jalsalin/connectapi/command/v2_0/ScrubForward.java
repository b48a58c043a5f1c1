/*
 * Fixes the direction to "forward", so Scrub seeks 30 seconds ahead or moves to the next item near
 * the end.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;

/**
 * Command to seek forward in the player
 */
public class ScrubForward extends Scrub {

    public ScrubForward(){
        super(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public ScrubForward(@NonNull final PodcastModel podcastModel){
        super(podcastModel);
    }

    @Override
    public String getScrubType() {
        return "forward";
    }

}
