/*
 * Lets callers attach and detach MediaSessionCompat.Callback listeners without holding a
 * MediaSessionCompat themselves.
 */
package com.pridebex.jalsalin.appinterface;

import android.support.v4.media.session.MediaSessionCompat;

public interface MediaSessionManagerProvider {
    void subscribeCallback(MediaSessionCompat.Callback callback);
    void unsubscribeCallback(MediaSessionCompat.Callback callback);
}
