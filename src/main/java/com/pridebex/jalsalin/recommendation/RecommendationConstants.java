/*
 * Shared recommendation constants. Each RecRequestType may carry a comma-joined template built
 * from the codes below, each CampaignId may carry a campaign name, and ContentSubType parses
 * sub-type names. An absent template or name comes back as an empty Optional, not null.
 */
package com.pridebex.jalsalin.recommendation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;

public interface RecommendationConstants {

    enum RecRequestType {
        DEFAULT(null),
        /**
         * Resolves to "LN,DL,LRRM,LR". The code strings are compile-time constants, so using them
         * before their declarations is legal Java.
         */
        TEMPLATE_FOR_EXCLUDE_CUSTOM(STR_CUSTOM_EXCLUDED),
        TEMPLATE_FOR_ARTIST_RADIO(CR),
        TEMPLATE_WEAR_STANDALONE(STR_LIVE_AND_CUSTOM_ONLY);

        private final Optional<String> mTemplate;

        RecRequestType(@Nullable final String template) {
            mTemplate = Optional.ofNullable(template);
        }

        @NonNull
        public Optional<String> template() {
            return mTemplate;
        }
    }

    enum ContentSubType {
        LIVE, ARTIST, TRACK, P4, LINK, FAVORITES, CURATED;

        /**
         * Delegates to valueOf, so matching is exact and case-sensitive. An unknown name throws
         * IllegalArgumentException and null throws NullPointerException.
         */
        public static ContentSubType fromString(final String value) {
            return ContentSubType.valueOf(value);
        }
    }

    String LN = "LN";
    String LR = "LR";
    String LRRM = "LRRM";
    String DL = "DL";
    String CR = "CR";

    String STR_CUSTOM_EXCLUDED = LN + "," + DL + "," + LRRM + "," + LR;
    String STR_LIVE_AND_CUSTOM_ONLY = LN + "," + CR + "," + LRRM + "," + LR;

    String STR_CAMPAIGN_COLLECITON_STATION = "foryou_collections";
    String STR_CAMPAIGN_FAV_STATION = "foryou_favorites";

    enum CampaignId {
        DEFAULT(null),
        FAVORITES(STR_CAMPAIGN_FAV_STATION),
        COLLECTIONS(STR_CAMPAIGN_COLLECITON_STATION);

        private final String mDescription;

        /**
         * DEFAULT has no description, so callers get an empty Optional.
         */
        public Optional<String> getDescription() {
            return Optional.ofNullable(mDescription);
        }

        CampaignId(final String description) {
            mDescription = description;
        }
    }

}
