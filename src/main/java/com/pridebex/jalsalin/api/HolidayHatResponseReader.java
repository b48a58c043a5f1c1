/*
 * Extracts holiday hat image URLs from a JSON response and yields at most one HolidayHatResponse.
 * parseJSONList walks data.items and keeps the image_url of the entries titled hat_logo (icon) and
 * hat_logo_full (logo). It then asks ableToDisplayHolidayHat whether what it found is enough. A
 * JSONException is logged and swallowed, so malformed JSON gives an empty list rather than an
 * error.
 */
package com.pridebex.jalsalin.api;

import android.text.TextUtils;
import android.util.Log;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayHatResponseReader {

    // When false, one of the small icon or the banner logo image is enough to show the hat.
    private static final boolean REQUIRES_BOTH_IMAGE_TO_APPLY = false;
    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_ITEMS = "items";
    private static final String JSON_KEY_IMAGE_URL = "image_url";
    private static final String JSON_KEY_LOGO = "hat_logo";
    private static final String JSON_KEY_FULL_LOGO = "hat_logo_full";
    private static final String JSON_KEY_TITLE = "title";
    private static final String TAG = HolidayHatResponseReader.class.getSimpleName();

    public static final ParseResponse<List<HolidayHatResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<HolidayHatResponse>, String>() {
        @Override
        public List<HolidayHatResponse> parse(String jsonString) throws Exception {
            return parseJSONList(jsonString);
        }
    };

    /**
     * Returns an empty list when data or items is absent, when no usable URL is found, or when a
     * JSONException occurs.
     */
    private static List<HolidayHatResponse> parseJSONList(final String jsonProfilesString) {

        final List<HolidayHatResponse> profileResponses = new ArrayList<>();

        Log.d(TAG, "profileResponse : " + jsonProfilesString);
        try {
            JSONObject profilesResponseData = new JSONObject(jsonProfilesString);

            String holidayHatIconUrl = null;
            String holidayHatLogoUrl = null;

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips the items scan.
            if ((!profilesResponseData.isNull(JSON_KEY_DATA)) && (!profilesResponseData.getJSONObject(JSON_KEY_DATA)
                    .isNull(JSON_KEY_ITEMS))) {
                JSONArray itemsArray = profilesResponseData.getJSONObject(JSON_KEY_DATA)
                        .getJSONArray(JSON_KEY_ITEMS);

                // Loop through the items property looking for the different hat data icons available
                for(int i = 0; i < itemsArray.length(); i++) {
                    JSONObject imageItem = (JSONObject)itemsArray.get(i);
                    // The first item without an image_url ends the scan, so later items are
                    // ignored. For example, items [hat_logo, item with no url, hat_logo_full]
                    // yield only the icon URL.
                    if (imageItem.isNull(JSON_KEY_IMAGE_URL)) {
                        break;
                    }

                    // A missing title throws and aborts the whole parse through the catch below.
                    // Other titles are ignored, and a repeated title keeps the later URL.
                    final String logoType = imageItem.getString(JSON_KEY_TITLE);
                    if (JSON_KEY_LOGO.equals(logoType)) {
                        holidayHatIconUrl = imageItem.getString(JSON_KEY_IMAGE_URL);

                    } else if (JSON_KEY_FULL_LOGO.equals(logoType)) {
                        holidayHatLogoUrl = imageItem.getString(JSON_KEY_IMAGE_URL);
                    }
                }

                // Example with the flag false: icon "a" and logo null still produce one response.
                if(ableToDisplayHolidayHat(holidayHatIconUrl, holidayHatLogoUrl)) {
                    HolidayHatResponse profileResponse = new HolidayHatResponse(holidayHatIconUrl, holidayHatLogoUrl);
                    profileResponses.add(profileResponse);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSON Exception:" + e.toString());
        }

        return profileResponses;
    }


    // Depending on REQUIRES_BOTH_IMAGE_TO_APPLY, either both images or at least one of them must be present
    private static boolean ableToDisplayHolidayHat(final String holidayHatIconUrl, final String holidayHatLogoUrl) {
        // TextUtils.isEmpty treats null and the empty string alike as absent, so an image_url of
        // "" does not count as present.
        return REQUIRES_BOTH_IMAGE_TO_APPLY ?
                !(TextUtils.isEmpty(holidayHatIconUrl) || TextUtils.isEmpty(holidayHatLogoUrl)) :
                !TextUtils.isEmpty(holidayHatIconUrl) || !TextUtils.isEmpty(holidayHatLogoUrl);
    }
}
