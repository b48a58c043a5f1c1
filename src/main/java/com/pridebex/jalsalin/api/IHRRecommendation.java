/*
 * Mutable holder for one recommended content item, filled field by field through setters by
 * IHRRecommendationsResponse while parsing. It carries the item's numeric content id, its labels,
 * a type string and a parsed sub type, and a primary image path. A link and a secondary image path
 * taken from the item's nested content object are optional.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.recommendation.RecommendationConstants;

public class IHRRecommendation extends EntityWithParser<IHRRecommendation> {

    private int mContentId;
    private String mLabel;
    private String mSubLabel;
    private String mType;
    private RecommendationConstants.ContentSubType mSubType;
    private String mImagePath;
    private String mLink;
    /**
     * Set only when the nested content image differs from mImagePath, so it stays null when the
     * two would match.
     */
    private String mSecondaryImagePath;

	public int getContentId() {
		return mContentId;
	}
	public void setContentId(final int contentId) {
		this.mContentId = contentId;
	}
	public String getLabel() {
		return mLabel;
	}
	public void setLabel(final String label) {
		this.mLabel = label;
	}
	public String getImagePath() {
		return mImagePath;
	}
	public void setImagePath(final String image) {
		this.mImagePath = image;
	}
	public String getType() {
		return mType;
	}
	public void setType(final String type) {
		this.mType = type;
	}
	public RecommendationConstants.ContentSubType getSubType() {
		return mSubType;
	}
	public void setSubType(final RecommendationConstants.ContentSubType subType) {
		this.mSubType = subType;
	}
	public String getSubLabel() {
		return mSubLabel;
	}
	public void setSubLabel(final String subLabel) {
		this.mSubLabel = subLabel;
	}
	public String getLink() {
		return mLink;
	}
	public void setLink(final String link) {
		this.mLink = link;
	}

    public String getSecondaryImagePath() {
        return mSecondaryImagePath;
    }

    public void setSecondaryImagePath(final String path) {
        mSecondaryImagePath = path;
    }
}
