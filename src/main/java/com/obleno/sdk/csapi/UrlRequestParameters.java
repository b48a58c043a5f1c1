package com.obleno.sdk.csapi;

import com.obleno.sdk.AdData;

/**
 * Ad request parameters that can carry a complete request url.
 * When the url is set, the ad is requested from it directly; otherwise the request
 * is built from the standard parameters.
 */
public class UrlRequestParameters extends AdRequestParameters
{
    /** The absolute url to request the ad from. Can be missing, if the zone identifier is set.*/
	public String requestUrl;
    /**
     * The type of ad request.
     * Default is CLIENT_SIDE.
     */
	public AdData.SourceType sourceType = AdData.SourceType.CLIENT_SIDE;
}
