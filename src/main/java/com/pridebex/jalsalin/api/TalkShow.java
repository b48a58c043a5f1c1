/*
 * Holds a talk show whose fields are all final. It is built only through two create() overloads,
 * and both go through the private constructor. The first overload sets every field. The second
 * leaves the url, email, phone, episodes and categories null and sets the rank to
 * Integer.MAX_VALUE. Equality and hashing use only the id, so a full copy and a sparse copy of the
 * same show are interchangeable as keys.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

/**
 * Talk show (podcast) value object. All fields are final; identity is the id alone.
 */
public final class TalkShow implements Entity {

    private final long mId;
    private final String mTitle;
    private final String mSubtitle;
    private final String mUrl;
    private final String mImagePath;
    private final String mSlug;
    private final String mEmail;
    private final String mPhone;
    private final String mDescription;
    private final int mGlobalRank;
    private final List<Episode> mEpisodes;
    private final List<Integer> mCategories;

    private TalkShow(final long id, final String title, final String subtitle, final String url,
                     final String imagePath, final String slug, final String email, final String phone,
                     final String description, final int globalRank, final List<Episode> episodes,
                     final List<Integer> categories) {
        mId = id;
        mTitle = title;
        mSubtitle = subtitle;
        mUrl = url;
        mImagePath = imagePath;
        mSlug = slug;
        mEmail = email;
        mPhone = phone;
        mDescription = description;
        mGlobalRank = globalRank;
        // A null list stays null instead of becoming empty, so getEpisodes and getCategories can
        // return null and callers must check for it. A list that is not null is stored after
        // passing through Immutability.frozenCopy.
        mEpisodes = episodes == null ? null : Immutability.frozenCopy(episodes);
        mCategories = categories == null ? null : Immutability.frozenCopy(categories);
    }

    /**
     * Nine of the parameters are Strings, ordered title, subtitle, url, imagePath, slug, email,
     * phone, description. Swapping two of them still compiles, so keep this order.
     */
    public static TalkShow create(final long id, final String title, final String subtitle, final String url,
                                  final String imagePath, final String slug, final String email, final String phone,
                                  final String description, final int globalRank, final List<Episode> episodes,
                                  final List<Integer> categories) {
        return new TalkShow(id, title, subtitle, url, imagePath, slug, email, phone, description, globalRank,
                            episodes, categories);
    }

    /**
     * A podcast of the v3 catalog: it has no url, contact, rank, episodes or categories.
     */
    public static TalkShow create(final long id, final String title, final String subtitle, final String imagePath,
                                  final String slug, final String description, final boolean isExternal,
                                  final boolean following) {
        // No rank is passed, so getGlobalRank returns Integer.MAX_VALUE. In an ascending sort by
        // rank, these shows come after every show with a real rank.
        return new TalkShow(id, title, subtitle, null, imagePath, slug, null, null, description,
                            Integer.MAX_VALUE, null, null);
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getGlobalRank() {
        return mGlobalRank;
    }

    public List<Episode> getEpisodes() {
        return mEpisodes;
    }

    public List<Integer> getCategories() {
        return mCategories;
    }

    @Override
    public boolean equals(final Object o) {
        // Only the id counts. Two shows with id 7 but different titles are equal.
        return o instanceof TalkShow && ((TalkShow) o).mId == mId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half with its low half. Example: id
        // 2^32+1 gives (2^32+1) ^ 1 = 2^32, which truncates to 0.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public String toString() {
        // The episodes list is printed in full, so the output grows with the number of episodes.
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mTitle", mTitle)
                .field("mGlobalRank", mGlobalRank)
                .field("mEpisodes", mEpisodes)
                .toString();
    }
}
