/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.vo;

import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.adinfo.vast.companion.model.CompanionResource;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveInfo;

import java.util.ArrayList;

/** One ad of a VAST answer. */
public class AdInfo {

    public static class Linear {
        public AdResponse.MediaFile mediaFile;
        public int duration;
        public ArrayList<String> clickThroughs = new ArrayList<>();
        public ArrayList<String> clickTracking = new ArrayList<>();
        public ArrayList<String> customClicks = new ArrayList<>();
        public ArrayList<String> trackingEvents = new ArrayList<>();
    }

    public Linear linear = new Linear();
    public String context;
    public int position;
    public InteractiveInfo interactiveInfo;
    public String errorUrl;
    public String impressionUrl;
    public ArrayList<CompanionResource> companions = new ArrayList<>();
}
