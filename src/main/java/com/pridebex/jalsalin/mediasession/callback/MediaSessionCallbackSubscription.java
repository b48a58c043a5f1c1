/*
 * Fans each media session callback out to subscribed observers. It also implements the observer
 * interface itself, so the session callback can treat the whole group as a single observer. Each
 * method wraps the call in an Action and passes it to run, inherited from BaseSubscription, which
 * supplies the observers. Parameters are final so the anonymous Action classes can capture them.
 * Only onMediaButtonEvent returns a value, and it combines the answers of the observers.
 */
package com.pridebex.jalsalin.mediasession.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.RatingCompat;

import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class MediaSessionCallbackSubscription
        extends BaseSubscription<MediaSessionCallbackObserver>
        implements MediaSessionCallbackObserver {
    @Override
    public void onCommand(final String command, final Bundle extras, final ResultReceiver cb) {
        // The Action calls the same method with the same arguments on whichever observer run hands
        // it.
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onCommand(command, extras, cb);
            }
        });
    }

    /**
     * This is a field rather than a local variable because the anonymous Action cannot assign a
     * captured local. It holds the result of the most recent onMediaButtonEvent call.
     */
    private boolean mMediaButtonEventReturn;

    @Override
    public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
        // Reset on each call so a true left over from an earlier button event cannot leak into
        // this one.
        mMediaButtonEventReturn = false;
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                // Once an observer has returned true, the observers that follow are not asked at
                // all. Example with observers A false, B true, C in run's order: A and B are
                // called, C is skipped, and the result is true. With no observers the result stays
                // false.
                if (!mMediaButtonEventReturn)
                    mMediaButtonEventReturn |= observer.onMediaButtonEvent(mediaButtonEvent);
            }
        });
        // The session callback uses this value to decide whether to skip the library's default
        // button handling.
        return mMediaButtonEventReturn;
    }

    @Override
    public void onPlay() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPlay();
            }
        });
    }

    @Override
    public void onPause() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPause();
            }
        });
    }

    @Override
    public void onStop() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onStop();
            }
        });
    }

    /**
     * mediaId and extras pass through untouched, and interpreting them is left to each observer.
     */
    @Override
    public void onPlayFromMediaId(final String mediaId, final Bundle extras) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPlayFromMediaId(mediaId, extras);
            }
        });
    }

    @Override
    public void onPlayFromSearch(final String query, final Bundle extras) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPlayFromSearch(query, extras);
            }
        });
    }

    /**
     * The queue item id is handed on unchanged. Nothing here checks it against a queue.
     */
    @Override
    public void onSkipToQueueItem(final long id) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onSkipToQueueItem(id);
            }
        });
    }

    @Override
    public void onSkipToNext() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onSkipToNext();
            }
        });
    }

    @Override
    public void onSkipToPrevious() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onSkipToPrevious();
            }
        });
    }

    @Override
    public void onFastForward() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onFastForward();
            }
        });
    }

    @Override
    public void onRewind() {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onRewind();
            }
        });
    }

    /**
     * The position is passed through as received, with no clamping or validation.
     */
    @Override
    public void onSeekTo(final long pos) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onSeekTo(pos);
            }
        });
    }

    /**
     * The manager sets the session's rating type to thumbs up/down, so that is the kind of rating
     * controllers are told to send here.
     */
    @Override
    public void onSetRating(final RatingCompat rating) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onSetRating(rating);
            }
        });
    }

    /**
     * Every observer sees every custom action. Nothing here filters by action name.
     */
    @Override
    public void onCustomAction(final String action, final Bundle extras) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onCustomAction(action, extras);
            }
        });
    }

    @Override
    public void onPlayFromUri(@NonNull final Uri uri, @NonNull final Bundle extras) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPlayFromUri(uri, extras);
            }
        });
    }

    /**
     * This is dispatched separately from onPlayFromUri, and neither method calls the other.
     */
    @Override
    public void onPrepareFromUri(@NonNull final Uri uri, @NonNull final Bundle extras) {
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPrepareFromUri(uri, extras);
            }
        });
    }

    @Override
    public void onPrepare() {
        // onPrepare has no arguments, so the Action captures nothing.
        run(new Action<MediaSessionCallbackObserver>() {
            @Override
            public void doIt(MediaSessionCallbackObserver observer) {
                observer.onPrepare();
            }
        });
    }
}
