/*
 * A window that can reapply its output filter and be rebuilt positioned on a given element.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import android.support.annotation.NonNull;

public interface LoadableFilteredListWindow<T> extends LoadableListWindow<T> {

    void refilter();

    @NonNull
    LoadableFilteredListWindow<T> recreate(T current);

}
