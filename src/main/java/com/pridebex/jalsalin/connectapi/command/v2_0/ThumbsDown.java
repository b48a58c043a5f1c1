/*
 * Thumbs command fixed to the down direction and built with the host app's podcast model.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.appinterface.IHRCPContext;

public class ThumbsDown extends Thumbs {
    public ThumbsDown() {
        super(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    @Override
    protected boolean isThumbsUp() {
        return false;
    }
}
