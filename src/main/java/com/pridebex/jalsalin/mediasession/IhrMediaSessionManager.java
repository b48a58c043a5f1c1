/*
 * Lazily builds a single media session for the process and lets other code observe its callbacks.
 * The first getMediaSession call finds this package's media-button receiver, wraps it in a
 * broadcast PendingIntent, creates the session, activates it and attaches the shared callback.
 * Later calls return that same session. Observers added through subscribeCallback get session
 * events relayed through the callback's subscription, whether they subscribe before or after the
 * session is built.
 */
package com.pridebex.jalsalin.mediasession;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.mediasession.callback.IhrMediaSessionCallback;
import com.pridebex.jalsalin.mediasession.callback.MediaSessionCallbackObserver;

import java.util.List;

public class IhrMediaSessionManager {

    /**
     * Also passed as the session tag when the MediaSessionCompat is created.
     */
    private static final String TAG = IhrMediaSessionManager.class.getName();

    private MediaSessionCompat mMediaSession;

    /**
     * Created together with the manager rather than with the session, so subscribeCallback works
     * even before getMediaSession has ever been called.
     */
    private final IhrMediaSessionCallback mMediaSessionCallback = new IhrMediaSessionCallback();

    private static IhrMediaSessionManager sInstance;

    /**
     * Lazy singleton: the first call creates the manager and every later call returns the same
     * instance.
     */
    public static IhrMediaSessionManager instance() {
        if (sInstance == null) {
            sInstance = new IhrMediaSessionManager();
        }
        return sInstance;
    }

    /**
     * The first call builds and configures the session; later calls return the cached one.
     */
    public MediaSessionCompat getMediaSession() {
        return loadMediaSession();
    }

    private IhrMediaSessionManager() {
    }

    private MediaSessionCompat loadMediaSession() {
        Context context = IHeartApplication.instance().getApplicationContext();

        // Only the first call gets past this check, so the receiver lookup, PendingIntent and
        // session setup each run once per manager.
        if (mMediaSession == null) {
            ComponentName eventReceiver = getBroadcastReceiverComponentName(context);

            final Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mediaButtonIntent.setComponent(eventReceiver);
            final PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(context, 0, mediaButtonIntent, 0);

            mMediaSession = new MediaSessionCompat(context, TAG, eventReceiver, mediaButtonReceiverPendingIntent);
            mMediaSession.setActive(true);
            // These flags ask the framework to route hardware media buttons and transport controls
            // to the session callback.
            mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mMediaSession.setCallback(mMediaSessionCallback);
            // Controllers are told this session takes thumbs up/down ratings, which then arrive
            // through onSetRating.
            mMediaSession.setRatingType(RatingCompat.RATING_THUMB_UP_DOWN);
        }
        return mMediaSession;
    }

    public void subscribeCallback(final MediaSessionCallbackObserver observer) {
        mMediaSessionCallback.getSubscription().subscribe(observer);
    }


    public void unsubscribeCallback(final MediaSessionCallbackObserver observer) {
        mMediaSessionCallback.getSubscription().unsubscribe(observer);
    }


    /**
     * Asks the package manager which receivers in this package accept ACTION_MEDIA_BUTTON and
     * takes the first match. If nothing matches, it falls back to IhrRemoteControlReceiver, so the
     * result is never null. For example, with no matching receiver in the manifest it returns
     * (this package, the full class name of IhrRemoteControlReceiver).
     */
    public ComponentName getBroadcastReceiverComponentName(final Context context) {
        final String packageName = context.getPackageName();
        final Intent receiverQueryIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        receiverQueryIntent.setPackage(packageName);
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> resolvedReceivers =
                pm.queryBroadcastReceivers(receiverQueryIntent, 0);

        final String className;
        if (resolvedReceivers.size() > 0) {
            className = resolvedReceivers.get(0).activityInfo.name;
        } else {
            className = IhrRemoteControlReceiver.class.getName();
        }

        return new ComponentName(packageName, className);
    }
}
