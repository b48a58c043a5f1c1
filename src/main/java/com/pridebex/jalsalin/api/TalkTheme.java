/*
 * Immutable value object for a talk theme: a name, a numeric id, an image path, a description and
 * the talk shows under it. Each is set once in the constructor and exposed through a getter, and
 * toString lists every field.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class TalkTheme implements Entity {

    private final String mName;
    private final long mId;
    private final String mImagePath;
    private final String mDescription;
    private final List<TalkShow> mTalkShows;
    
    public TalkTheme(final String talkThemeName, final long id, final String imagePath, final String description, final List<TalkShow> talkShows) {
        mName = talkThemeName;
        mId = id;
        mImagePath = imagePath;
        mDescription = description;
        // The show list is stored as returned by Immutability.frozenCopy, and getTalkShows hands
        // out that same result, so callers receive it rather than the list passed in.
        mTalkShows = Immutability.frozenCopy(talkShows);
    }

    public String getName() {
        return mName;
    }

    public long getId() {
        return mId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<TalkShow> getTalkShows() {
        return mTalkShows;
    }
    
    @Override
    public String toString() {
        //@formatter:off
        return new ToStringBuilder(this)
                .field("mName",mName)
                .field("mId",mId)
                .field("mImagePath",mImagePath)
                .field("mDescription",mDescription)
                .field("mTalkShows",mTalkShows)
                .toString();
		//@formatter:on
    }

}
