/*
 * Holds the values of one episode: show, ids, explicit flag, texts, image path and four time
 * intervals, all in final fields set once by the constructor and read through getters. Two notions
 * of sameness sit side by side: equals and hashCode look only at the episode id, while compare
 * checks every field, so callers can match episodes by identity yet still spot a changed title or
 * progress.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.Comparators;
import com.jalsalin.util.StringUtils;
import com.jalsalin.util.ToStringBuilder;

public class Episode implements Entity {

    private final String mShowName;
    private final long mShowId;

    private final boolean mIsExplicit;
    private final long mEpisodeId;

    private final String mTitle;
    private final String mPodcastSlug;

    private final String mImagePath;
    private final TimeInterval mDuration;

    private final TimeInterval mProgress;
    private final String mDescription;

    private final TimeInterval mEndTime;
    private final TimeInterval mStartTime;

    /**
     * The parameter order differs from the field layout: description comes right after title,
     * startTime before endTime, and podcastSlug and imagePath come last, so positional callers
     * must follow this signature.
     */
    public Episode(String showName, long showId, boolean isExplicit, long episodeId, String title, String description, TimeInterval duration, TimeInterval progress, TimeInterval startTime, TimeInterval endTime, String podcastSlug, String imagePath) {
        mShowName = showName;
        mShowId = showId;

        mIsExplicit = isExplicit;
        mEpisodeId = episodeId;

        mTitle = title;
        mPodcastSlug = podcastSlug;

        mImagePath = imagePath;
        mDuration = duration;
        mProgress = progress;
        mDescription = description;

        mEndTime = endTime;
        mStartTime = startTime;
    }

    public long getEpisodeId() {
        return mEpisodeId;
    }

    public boolean isExplicit() {
        return mIsExplicit;
    }

    public long getShowId() {
        return mShowId;
    }

    public String getShowName() {
        return mShowName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getPodcastSlug() {
        return mPodcastSlug;
    }

    public TimeInterval getDuration() {
        return mDuration;
    }

    public TimeInterval getProgress() {
        return mProgress;
    }

    public TimeInterval getStartTime() {
        return mStartTime;
    }

    public TimeInterval getEndTime() {
        return mEndTime;
    }

    /**
     * Passes each of the twelve getters, paired with an equality function for its type, through
     * the Comparators chain and returns its isEquals result; unlike equals, it looks at every
     * field rather than just the id.
     */
    public boolean compare(Episode other) {
        return Comparators.compare(this, other)
                .compare(Episode::getEpisodeId, Long::equals)
                .compare(Episode::isExplicit, Boolean::equals)
                .compare(Episode::getShowId, Long::equals)
                .compare(Episode::getShowName, StringUtils::compare)
                .compare(Episode::getTitle, StringUtils::compare)
                .compare(Episode::getDescription, StringUtils::compare)
                .compare(Episode::getImagePath, StringUtils::compare)
                .compare(Episode::getPodcastSlug, StringUtils::compare)
                .compare(Episode::getDuration, TimeInterval::equals)
                .compare(Episode::getProgress, TimeInterval::equals)
                .compare(Episode::getStartTime, TimeInterval::equals)
                .compare(Episode::getEndTime, TimeInterval::equals)
                .isEquals();
    }

    @Override
    public boolean equals(Object object) {
        // Uses instanceof, so a subclass instance can compare equal to a plain Episode with the
        // same id.
        if (object instanceof Episode) {
            Episode other = (Episode)object;
            // Only the id counts: two episodes with id 42 but different titles or progress are
            // equal here.
            return other.getEpisodeId() == getEpisodeId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals; Long's hash folds the high 32 bits into the low
        // ones, so id 42 hashes to 42.
        return Long.valueOf(getEpisodeId()).hashCode();
    }

    @Override
    public String toString() {
        // Lists every field under its member name, with description and the times before slug and
        // image, as in the constructor.
        return new ToStringBuilder(this)
                .field("mShowName", mShowName)
                .field("mShowId", mShowId)
                .field("mIsExplicit", mIsExplicit)
                .field("mEpisodeId", mEpisodeId)
                .field("mTitle", mTitle)
                .field("mDescription", mDescription)
                .field("mDuration", mDuration)
                .field("mProgress", mProgress)
                .field("mStartTime", mStartTime)
                .field("mEndTime", mEndTime)
                .field("mPodcastSlug", mPodcastSlug)
                .field("mImagePath", mImagePath)
                .toString();
    }
}
