/*
 * Holds the parsed answer to a stream-URL request: the stream URL, a player key, an optional
 * format, the hourly and daily skip counts, and the list of ads to play with the stream. The
 * constructor passes the ad list through Immutability.frozenCopy. Each AdsResponse sorts itself
 * into a category by comparing its type string with the ADS_TYPE constants, and readers use those
 * category tests to decide which ads to keep.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetStreamUrlResponse implements Entity {
    
    private static final long serialVersionUID = 1900144938039730264L;

    /**
     * AdsResponse compares type strings against these with equals, so matching is exact and
     * case-sensitive: a type of "ad" matches none of them.
     */
    public static final String ADS_TYPE_AD = "AD";
    public static final String ADS_TYPE_PRODUCTION = "PRODUCTION";
    public static final String ADS_TYPE_SWEEPER = "SWEEPER";
    public static final String ADS_TYPE_TRAFFIC = "TRAFFIC";
    public static final String ADS_TYPE_NEWS = "NEWS";
    public static final String ADS_TYPE_WEATHER = "WEATHER";

    private static final boolean ALWAYS_HAVE_ADS = false;

    private final String mUrl;
    private final String mPlayerKey;
    private final String mFormat;
    private final int mHourSkipsRemaining;
    private final int mDaySkipsRemaining;
    private final List<AdsResponse> mAdsResponses;

    public GetStreamUrlResponse(String url, String playerKey, String format, int hourSkipsRemaining, int daySkipsRemaining, List<AdsResponse> adsResponses) {
        mUrl = url;
        mPlayerKey = playerKey;
        mFormat = format;
        mHourSkipsRemaining = hourSkipsRemaining;
        mDaySkipsRemaining = daySkipsRemaining;
        mAdsResponses = Immutability.frozenCopy(adsResponses);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPlayerKey() {
        return mPlayerKey;
    }

    public String getFormat() {
        return mFormat;
    }

    public List<AdsResponse> getAdsResponses(){
        return mAdsResponses;
    }

    /**
     * True only for a non-null list with at least one entry; an empty list and a null one both
     * count as no ads.
     */
    public boolean hasAds() {
        return mAdsResponses != null && mAdsResponses.size() > 0;
    }

    public int getHourSkipsRemaining() {
        return mHourSkipsRemaining;
    }

    public int getDaySkipsRemaining() {
        return mDaySkipsRemaining;
    }

    private List<AdsResponse> createTestAdsResponses() {
        List<AdsResponse> adsResponse = new ArrayList<AdsResponse>();

        adsResponse.add(new AdsResponse("WEATHER", false,  true, 293, "http://vast.example/vast/getAudioAd?audio=http%3A%2F%2Faudio.example%2Fmixins%2Fweather.m4a&title=Local+Weather&skip=true"));

        return adsResponse;
    }

    /**
     * One ad entry from the response. Its category comes only from mAdType, and the four category
     * tests are separate, so a type string outside the constants, or an "AD" entry with mPreroll
     * false, passes none of them.
     */
    public static class AdsResponse implements Serializable {
        private String mAdType;
        private boolean mPreroll;
        private boolean mPlayBefore;
        /**
         * The reader in this package stores 0 here when the JSON omits the reporting id.
         */
        private int mReportingId;

        private String mVastUrl;

        public AdsResponse(String adType, boolean preroll, boolean playBefore, int reportingId, String vastUrl) {
            mAdType = adType;
            mPreroll = preroll;
            mPlayBefore = playBefore;
            mReportingId = reportingId;
            mVastUrl = vastUrl;
        }

        public String getAdType() {
            return mAdType;
        }

        public boolean isPreroll(){
            return mPreroll;
        }

        public boolean isPlayBefore() {
            return mPlayBefore;
        }

        public int getReportingId() {
            return mReportingId;
        }

        public String getVastUrl() {
            return mVastUrl;
        }

        /**
         * Whether this ad is a preroll video ad
         * @return true if the ad type is "AD" and it is a preroll
         */
        public boolean isVideoAd(){
            return ADS_TYPE_AD.equals(mAdType) && isPreroll();
        }

        /**
         * Whether this ad is a production ad
         */
        public boolean isProduction() {
            return ADS_TYPE_PRODUCTION.equals(mAdType);
        }

        public boolean isSweepers() {
            return ADS_TYPE_SWEEPER.equals(mAdType);
        }

        /**
         * Traffic, news and weather all count as add-ins; for example, type "NEWS" returns true
         * here and false from the other three tests.
         */
        public boolean isAddIn() {
            return ADS_TYPE_TRAFFIC.equals(mAdType) || ADS_TYPE_NEWS.equals(mAdType) || ADS_TYPE_WEATHER.equals(mAdType);
        }
    }
    
    @Override
    public String toString() {
        return new ToStringBuilder(this)
        .field("mUrl", mUrl)
        .field("mPlayerKey", mPlayerKey)
        .field("mFormat", mFormat)
        .field("mHourSkipsRemaining", mHourSkipsRemaining)
        .field("mDaySkipsRemaining", mDaySkipsRemaining)
        .field("mAdsResponses", mAdsResponses)
        .toString();
    }
}
