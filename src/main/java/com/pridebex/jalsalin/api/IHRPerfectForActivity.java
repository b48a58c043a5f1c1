/*
 * Holds one perfect-for activity: its name, image url and playlists. Instances are built only
 * through create(), which forwards to the private constructor. The playlist list is stored after
 * passing through Immutability.frozenCopy. There is no equals or hashCode, so two activities with
 * the same values are still different objects.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * One activity of a perfect-for answer: its name, icon and playlists.
 */
@SuppressWarnings("serial")
public class IHRPerfectForActivity implements Serializable {
    private final String mName;
    private final String mImageUrl;
    private final List<IHRPerfectForPlaylist> mPlaylists;

    public static IHRPerfectForActivity create(final String name, final String imageUrl,
                                               final List<IHRPerfectForPlaylist> playlists) {
        return new IHRPerfectForActivity(name, imageUrl, playlists);
    }

    private IHRPerfectForActivity(final String name, final String imageUrl,
                                  final List<IHRPerfectForPlaylist> playlists) {
        mName = name;
        mImageUrl = imageUrl;
        // Unlike TalkShow, this does not check for null before calling frozenCopy, so a null list
        // goes to that call as it is.
        mPlaylists = Immutability.frozenCopy(playlists);
    }

    public String getName() {
        return mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public List<IHRPerfectForPlaylist> getPlaylists() {
        return mPlaylists;
    }

    @Override
    public String toString() {
        // The image url is left out, so two activities that differ only in their icon print alike.
        return new ToStringBuilder(this)
                .field("mName", mName)
                .field("mPlaylists", mPlaylists)
                .toString();
    }
}
