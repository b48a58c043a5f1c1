/*
 * Holds the two image URLs of a holiday hat, built by HolidayHatResponseReader; either URL may be
 * null when only the other one was found.
 */
package com.pridebex.jalsalin.api;

public class HolidayHatResponse extends EntityWithParser<HolidayHatResponse> {

    private String mIconUrl;
    private String mLogoUrl;

    public HolidayHatResponse(final String iconUrl, final String logoUrl) {
        mIconUrl = iconUrl;
        mLogoUrl = logoUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }
}
