/*
 * Binds one client key to its enabled flag, time to live and integration name. Each call asks
 * IHRCPContext's app integration interface again rather than caching, so IHRCPContext.init must
 * run first.
 */
package com.pridebex.jalsalin.appinterface;

public class ConnectApiClient {
    private final String mClientKey;

    public ConnectApiClient(String clientKey) {
        mClientKey = clientKey;
    }

    public String getName() {
        return IHRCPContext.instance().getAppIntegrationInterface().getIHRCPIntegrationName(mClientKey);
    }

    public Boolean isEnabled() {
        return IHRCPContext.instance().getAppIntegrationInterface().isIHRCPClientEnabled(mClientKey);
    }

    public Long getTimeToLive() {
        return IHRCPContext.instance().getAppIntegrationInterface().getIHRCPClientTimeToLive(mClientKey);
    }
}
