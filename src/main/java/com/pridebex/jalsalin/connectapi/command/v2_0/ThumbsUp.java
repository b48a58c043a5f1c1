/*
 * Thumbs command fixed to the up direction and built with the host app's podcast model.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.appinterface.IHRCPContext;

public class ThumbsUp extends Thumbs {
    public ThumbsUp() {
        super(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    @Override
    protected boolean isThumbsUp() {
        return true;
    }
}
