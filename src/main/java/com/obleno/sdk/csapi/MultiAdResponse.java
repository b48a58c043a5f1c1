/*
 * Ad response variant that also carries the companion resources parsed for the ad.
 */
package com.obleno.sdk.csapi;

import com.obleno.sdk.csapi.adinfo.vast.companion.model.CompanionResource;

import java.util.ArrayList;

public class MultiAdResponse extends AdResponse
{
    public ArrayList<CompanionResource> companionAds;
}
