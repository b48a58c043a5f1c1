package com.pridebex.jalsalin.media.newaacplayer;

import com.pridebex.jalsalin.api.connection.QosTracker;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Wraps a stream inside a {@link QosAwareInputStream} that reports QOS data
 * to the active tracker.
 */
public class QosUrlConnection {
    /**
     * Shared by all players. Because the reference is weak, get() yields null once nothing else
     * holds the tracker.
     */
    static private WeakReference<QosTracker> sActiveTracker;

    static public InputStream wrapInputStream(InputStream stream)
    {
        // Throws only if setActiveTracker was never called. A null tracker set explicitly passes
        // this check.
        if (sActiveTracker == null)
        {
            throw new RuntimeException("No QOS tracker set");
        }

        return new QosAwareInputStream(stream, sActiveTracker.get());
    }

    static public void setActiveTracker(QosTracker tracker)
    {
        sActiveTracker = new WeakReference<>(tracker);

    }
}
