package com.pridebex.jalsalin.connect.tos;

import com.pridebex.jalsalin.appinterface.tos.AbstractTosStateProvider;

/**
 * {@link DefaultTosStateProvider} always reports the TermsOfService as accepted.
 */
public class DefaultTosStateProvider extends AbstractTosStateProvider {

    /**
     * Terms of Service never block anything here; isAccepted() always returns true.
     */
    @Override
    public boolean isAccepted() {
        return true;
    }
}
