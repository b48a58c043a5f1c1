/*
 * Scrub command that rewinds 15 seconds; it fixes the direction to "backward", which Scrub treats
 * as a rewind, and inherits parsing and execution.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;

public class ScrubBackward extends Scrub {

    public ScrubBackward(){
        super(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public ScrubBackward(@NonNull final PodcastModel podcastModel){
        super(podcastModel);
    }

    @Override
    public String getScrubType() {
        return "backward";
    }

}
