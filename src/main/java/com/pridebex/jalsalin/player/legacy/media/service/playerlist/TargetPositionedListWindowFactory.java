/*
 * Checks that both arguments are non-null, then asks the given window to rebuild itself around the
 * target track, returning that window's result.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.error.Validate;

public class TargetPositionedListWindowFactory {

    @NonNull
    public static LoadableFilteredListWindow<Track> create(
            @NonNull LoadableFilteredListWindow<Track> loadableFilteredListWindow,
            @NonNull Track target) {
        Validate.argNotNull(loadableFilteredListWindow, "loadableFilteredListWindow");
        Validate.argNotNull(target, "target");

        // The window's own recreate decides how the target is positioned.
        return loadableFilteredListWindow.recreate(target);
    }

}
