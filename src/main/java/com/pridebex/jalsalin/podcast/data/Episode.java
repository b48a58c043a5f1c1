/*
 * Carries one episode as an immutable value: Gson fills the final fields by reflection from the
 * JSON keys named in the annotations, and the constructor builds the same value by hand. Getters
 * hand the stored values back unchanged, and Serializable lets an episode be written out whole.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A podcast episode of the v3 podcast api, as Gson reads it. Duration and progress are in
 * seconds, the dates in epoch milliseconds.
 */
public final class Episode implements Serializable {
    /**
     * Fixed, so a stream written earlier still reads back while the fields keep compatible types;
     * an incompatible change to the fields needs a new value here.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private final long mId;
    @SerializedName("podcastId")
    private final long mPodcastId;
    @SerializedName("podcastSlug")
    private final String mPodcastSlug;
    @SerializedName("title")
    private final String mTitle;
    @SerializedName("duration")
    private final int mDuration;
    /**
     * The JSON key secondsPlayed differs from the field and getter names, so a rename must keep
     * the annotation as it is.
     */
    @SerializedName("secondsPlayed")
    private final int mProgress;
    @SerializedName("explicit")
    private final boolean mExplicit;
    @SerializedName("description")
    private final String mDescription;
    @SerializedName("imageUrl")
    private final String mImage;
    @SerializedName("mediaUrl")
    private final String mMediaUrl;
    @SerializedName("startDate")
    private final long mStartDate;
    @SerializedName("endDate")
    private final long mEndDate;
    @SerializedName("ingestionDate")
    private final long mIngestionDate;

    /**
     * Gson skips this constructor, as the class has no no-argument one, so a key missing from the
     * JSON leaves its field at 0, false or null; this path takes every value as given, null
     * strings included.
     */
    public Episode(final long id, final long podcastId, final String podcastSlug, final String title,
                   final int duration, final int progress, final boolean explicit, final String description,
                   final String image, final String mediaUrl, final long startDate, final long endDate,
                   final long ingestionDate) {
        mId = id;
        mPodcastId = podcastId;
        mPodcastSlug = podcastSlug;
        mTitle = title;
        mDuration = duration;
        mProgress = progress;
        mExplicit = explicit;
        mDescription = description;
        mImage = image;
        mMediaUrl = mediaUrl;
        mStartDate = startDate;
        mEndDate = endDate;
        mIngestionDate = ingestionDate;
    }

    public long getId() {
        return mId;
    }

    public long getPodcastId() {
        return mPodcastId;
    }

    public String getPodcastSlug() {
        return mPodcastSlug;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isExplicit() {
        return mExplicit;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public long getIngestionDate() {
        return mIngestionDate;
    }
}
