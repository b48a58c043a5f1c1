/*
 * Forwards language and locale calls to IHRCPContext's app integration interface, fetched on every
 * call. It keeps no state, and instance() throws if IHRCPContext.init has not run.
 */
package com.pridebex.jalsalin.appinterface;

import android.content.Context;

public class LanguageUtils {
    public void setLanguage(Context context) {
        IHRCPContext.instance().getAppIntegrationInterface().setLanguage(context);
    }

    public void storeLanguage(String language) {
        IHRCPContext.instance().getAppIntegrationInterface().storeLanguage(language);
    }

    public void resetLocale() {
        IHRCPContext.instance().getAppIntegrationInterface().resetLocale();
    }
}
