/*
 * Parses a recommendations response into one IHRRecommendationsResponse whose list holds an
 * IHRRecommendation for each usable entry of the "values" array. Each entry's required type,
 * subType and contentId, along with its optional labels and image path, are copied onto a new
 * recommendation. A nested content object may add a link and a secondary image. Entries with an
 * unknown sub type or a non-numeric content id are logged and skipped, while a JSON error ends the
 * loop but keeps the entries read so far.
 */
package com.pridebex.jalsalin.api;

import android.util.Log;

import com.pridebex.jalsalin.recommendation.RecommendationConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IHRRecommendationsResponse extends EntityWithParser<IHRRecommendationsResponse> {

    private static String KEY_VALUES = "values";

    public static String KEY_TYPE = "type";

    public static String KEY_SUB_TYPE = "subType";

    public static final String KEY_LABEL = "label";

    public static final String KEY_SUB_LABEL = "subLabel";

    public static final String KEY_IMAGE_PATH = "imagePath";

    public static final String KEY_LOGO =  "logo";

    public static final String KEY_CONTENT_ID =  "contentId";

    public static final String KEY_LINK =  "link";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_CONTENT_IMAGE_PATH = "content." + KEY_IMAGE_PATH;

    public static final String KEY_CONTENT_LOGO = "content." + KEY_LOGO;

    public static final String KEY_CONTENT_LINK = "content." + KEY_LINK;

	/**
	 * Filled only on instances built by parseJSONList; a plainly constructed instance returns null
	 * from getRecommendations.
	 */
	private List<IHRRecommendation> mRecommendations;

	public List<IHRRecommendation> getRecommendations() {
		return mRecommendations;
	}

    @Override
    public List<IHRRecommendationsResponse> parseJSONList(String result) throws Exception {

        List<IHRRecommendationsResponse> recommendationRadioResponses = new ArrayList<>();

        Log.d("recommendation", "recommendation response : " + result);
        // The list exists before parsing starts, so even a failed parse returns a response with an
        // empty list.
        IHRRecommendationsResponse rec = new IHRRecommendationsResponse();
        rec.mRecommendations = new ArrayList<>();
        
        try {
            JSONObject json = new JSONObject(result);
            // A missing "values" key yields a response with an empty list, not an error.
            if (json.has(KEY_VALUES)) {
                JSONArray arr = json.getJSONArray(KEY_VALUES);
                for (int index = 0; index < arr.length(); index++) {
                    IHRRecommendation recommendation = null;
                    JSONObject hit = arr.getJSONObject(index);
                    try {
                    	recommendation = new IHRRecommendation();
                    	
                    	recommendation.setType(hit.getString(KEY_TYPE));
                    	// valueOf needs the exact enum constant name. An unknown or differently
                    	// cased sub type throws IllegalArgumentException, and the catch below
                    	// skips that entry.
                    	recommendation.setSubType(RecommendationConstants.ContentSubType.valueOf(hit.getString(KEY_SUB_TYPE)));
                    	if (hit.has(KEY_LABEL)) {
							recommendation.setLabel(hit.getString(KEY_LABEL));
						}
                    	if (hit.has(KEY_IMAGE_PATH)) {
							recommendation.setImagePath(hit.getString(KEY_IMAGE_PATH));
						}
						// A non-numeric id throws NumberFormatException, which is an
						// IllegalArgumentException, so only this entry is skipped. A missing
						// contentId throws JSONException instead, which ends the whole loop.
						recommendation.setContentId(Integer.parseInt(hit.getString(KEY_CONTENT_ID)));
						if (hit.has(KEY_SUB_LABEL)) {
							recommendation.setSubLabel(hit.getString(KEY_SUB_LABEL));
						}
                        final String imageKey;

                    	if (hit.has(KEY_CONTENT)) {
                            final JSONObject contentObject = hit.getJSONObject(KEY_CONTENT);
                            if (contentObject.has(KEY_LINK)) {
                                recommendation.setLink(contentObject.getString(KEY_LINK));
                            }

                            // imagePath wins over logo when both exist; for example, content
                            // {imagePath:"a", logo:"b"} picks "a".
                            if (contentObject.has(KEY_IMAGE_PATH)) {
                                imageKey  = KEY_IMAGE_PATH;
                            } else if (contentObject.has(KEY_LOGO)) {
                                imageKey = KEY_LOGO;
                            }  else {
                                imageKey = null;
                            }

                            final String secondaryImage = imageKey == null ? null : contentObject.getString(imageKey);
                            // Example: a top-level imagePath "x" and a content image "x" leave the
                            // secondary path null, while "y" would be stored.
                            if (secondaryImage != null && !secondaryImage.equals(recommendation.getImagePath())) {
                                recommendation.setSecondaryImagePath(secondaryImage);
                            }
                        }

                    	// The recommendation is added only after every field is set, so a skipped
                    	// entry leaves no partial recommendation behind.
                    	rec.getRecommendations().add(recommendation);

                    } catch(IllegalArgumentException e) {
                    	Log.d("recommendation", String.format("Unable to parse rec item for %s, exception: %s", hit.getString(KEY_SUB_TYPE), e.getMessage()));
                    }
                    
                }
            }
        } catch (JSONException e) {
            Log.d("recommendation", "exception :" + e.getMessage());
        }
        
        // Exactly one response is returned, even when no entry could be parsed.
        recommendationRadioResponses.add(rec);

        return recommendationRadioResponses;
    }
}
