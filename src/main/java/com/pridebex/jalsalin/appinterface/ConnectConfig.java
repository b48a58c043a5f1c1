/*
 * Reads info-page URLs and one feature flag from IHRCPContext's app integration interface on every
 * call, without caching.
 */
package com.pridebex.jalsalin.appinterface;

public class ConnectConfig {
    public String getAboutInfoUrl() {
        return IHRCPContext.instance().getAppIntegrationInterface().getAboutInfoUrl();
    }

    public String getPrivacyInfoUrl() {
        return IHRCPContext.instance().getAppIntegrationInterface().getPrivacyInfoUrl();
    }

    public String getTermsInfoUrl() {
        return IHRCPContext.instance().getAppIntegrationInterface().getTermsInfoUrl();
    }

    public boolean isNissanConnectEnabled() {
        // The host's Boolean is unboxed here, so a null result throws NullPointerException.
        return IHRCPContext.instance().getAppIntegrationInterface().isNissanConnectEnabled();
    }
}
