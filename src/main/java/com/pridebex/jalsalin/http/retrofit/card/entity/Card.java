/*
 * Holds one card from a JSON response, with Gson mapping each field to the key in its
 * SerializedName annotation. Id, title, subtitle, link and image URI may be absent, and their
 * getters return Optional so callers must handle that case. Image metadata, catalog, range and the
 * lists are declared non-null. The list getters return the result of Immutability.frozen, and the
 * publish-facet and target getters return an empty list instead when their field is null.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

public final class Card {
    @SerializedName("id")
    @Nullable
    private final String mId;

    @SerializedName("title")
    @Nullable
    private final String mTitle;

    @SerializedName("subtitle")
    @Nullable
    private final String mSubtitle;

    @SerializedName("link")
    @Nullable
    private final Link mLink;

    @SerializedName("img_uri")
    @Nullable
    private final String mImageUri;

    @SerializedName("img_meta")
    private final ImageMeta mImageMeta;

    @SerializedName("catalog")
    private final Catalog mCatalog;

    @SerializedName("countries")
    private final List<String> mCountries;

    @SerializedName("publish_facets")
    private final List<PublishFacet> mPublishFacets;

    @SerializedName("important")
    private final boolean mImportant;

    @SerializedName("position")
    private final int mPosition;

    @SerializedName("priority")
    private final int mPriority;

    @SerializedName("range")
    private final Range mRange;

    @SerializedName("targets")
    private List<Target> mTargets;

    /**
     * Image meta, catalog, countries, publish facets, range and targets are checked with
     * Validate.argNotNull, while the other five reference arguments may be null.
     */
    private Card(@Nullable String id, @Nullable String title, @Nullable String subtitle, @Nullable Link link,
                 @Nullable String imageUri, @NonNull ImageMeta imageMeta, @NonNull Catalog catalog,
                 @NonNull List<String> countries, @NonNull List<PublishFacet> publishFacets, boolean important,
                 int position, int priority, @NonNull Range range, @NonNull List<Target> targets) {
        Validate.argNotNull(imageMeta, "imageMeta");
        Validate.argNotNull(catalog, "catalog");
        Validate.argNotNull(countries, "countries");
        Validate.argNotNull(publishFacets, "publishFacets");
        Validate.argNotNull(range, "range");
        Validate.argNotNull(targets, "targets");

        mId = id;
        mTitle = title;
        mSubtitle = subtitle;
        mLink = link;
        mImageUri = imageUri;
        mImageMeta = imageMeta;
        mCatalog = catalog;
        // Countries and publish facets are stored through Immutability.copy, while targets are
        // stored as passed in.
        mCountries = Immutability.copy(countries);
        mPublishFacets = Immutability.copy(publishFacets);
        mImportant = important;
        mPosition = position;
        mPriority = priority;
        mRange = range;
        mTargets = targets;
    }

    /**
     * Each nullable field is exposed as an Optional, which is empty when the value is null, for
     * example when the JSON had no "id" key.
     */
    public Optional<String> getId() {
        return Optional.ofNullable(mId);
    }

    public Optional<String> getTitle() {
        return Optional.ofNullable(mTitle);
    }

    public Optional<String> getSubtitle() {
        return Optional.ofNullable(mSubtitle);
    }

    public Optional<Link> getLink() {
        return Optional.ofNullable(mLink);
    }

    public Optional<String> getImageUri() {
        return Optional.ofNullable(mImageUri);
    }

    public ImageMeta getImageMeta() {
        return mImageMeta;
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public List<String> getCountries() {
        return Immutability.frozen(mCountries);
    }

    public List<PublishFacet> getPublishFacets() {
        // Returns an empty list when the field is null, for example when a response has no
        // "publish_facets" key, so callers can iterate without a null check.
        return mPublishFacets != null ? Immutability.frozen(mPublishFacets) : Collections.emptyList();
    }

    public boolean isImportant() {
        return mImportant;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getPriority() {
        return mPriority;
    }

    public Range getRange() {
        return mRange;
    }

    public List<Target> getTargets() {
        // Targets follow the same rule: a null field gives an empty list and a present one gives
        // Immutability.frozen of it.
        return mTargets != null ? Immutability.frozen(mTargets) : Collections.emptyList();
    }
}
