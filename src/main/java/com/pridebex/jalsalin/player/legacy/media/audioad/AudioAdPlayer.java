/*
 * Plays one audio ad from a VAST request through to its end. getVastResponse asks the getter for a
 * VAST response; on success downloadMediaFile starts buffering the media through
 * BufferredOnlineContent, and play() prepares a fresh MediaPlayer on that content's url, whose
 * prepared listener then starts playback. The completion listener and every failure path lead to
 * finish(), which records the elapsed position, resets the state, detaches the VAST observer,
 * releases the player and reports an AudioAdCompletionInfo. An I/O error, or an error whose extra
 * code is 0, replays the buffered url instead, up to MAX_RETRY times.
 */
package com.pridebex.jalsalin.player.legacy.media.audioad;

import android.media.MediaPlayer;

import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.player.TimeInterval;
import com.pridebex.jalsalin.player.legacy.media.service.sources.BufferredOnlineContent;
import com.pridebex.jalsalin.player.legacy.media.track.AdTrack;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.functional.Maybe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AudioAdPlayer {
    private static final int MAX_RETRY = 20;
    private static final int INTERVAL_BETWEEN_LAST_POSITION_AND_DURATION = 1000;

    /**
     * Created on first use by getExecutor() and shared by every instance; its single thread runs
     * MediaPlayer.release() away from the caller.
     */
    private static Executor executor;

    private boolean mPrepared;
    private boolean mAudioAdStarted;

    private AudioAdPlayerObserver mAudioAdPlayerObserver;

    private MediaPlayer mMediaPlayer;
    private BufferredOnlineContent mBufferredOnlineContent;
    private AudioAdVastHttpGetter mAudioAdVastHttpGetter;

    private int mPlayerDuration;
    private int mRetry;
    private Track mTrack;

    /**
     * An empty Maybe, so finish() leaves the reason in the completion info null.
     */
    private Maybe<String> NO_SPECIAL_REASON = Maybe.nothing();

    private AudioAdPlayer() {
        mRetry = 0;
        // Each player owns its getter, and with it the getter's own request thread.
        mAudioAdVastHttpGetter = new AudioAdVastHttpGetter();
    }

    public static AudioAdPlayer create() {
        return new AudioAdPlayer();
    }

    private void initPlayer() {
        // Releasing first means the player never holds more than one MediaPlayer; each retry
        // passes through here too.
        release();

        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Set before start() so that isPlaying() and isPaused() can report, and the
                // duration is cached for getAudioAdLength().
                mPrepared = true;
                mPlayerDuration = mediaPlayer.getDuration();
                notifyBufferingEnd();
                start();
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                // With a 30000 ms ad, a completion at 29200 ms counts (29200 + 1000 >= 30000); at
                // 20000 ms the ad still ends, but with no reason.
                if (currentPosition + INTERVAL_BETWEEN_LAST_POSITION_AND_DURATION >= duration) {
                    finish(Maybe.just("completed"));
                } else {
                    finish(NO_SPECIAL_REASON);
                }
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    boolean errorHandled = false;

                    // Returning true marks the error as handled, so Android does not also call the
                    // completion listener. Any other error returns false, Android then calls
                    // onCompletion, and the ad ends there.
                    if(extra == MediaPlayer.MEDIA_ERROR_IO || extra == 0) {
                        errorHandled = true;
                        retry();
                    }
                    return errorHandled;
                }
        });
    }

    public void setAudioAdPlayerObserver(AudioAdPlayerObserver observer) {
        mAudioAdPlayerObserver = observer;
    }

    public void getVastResponse(String requestString) {
        // Set at once, so isAudioAdStarted() is true while the request is still pending. finish()
        // clears the observer set below, so a response posted after finish() is dropped.
        mAudioAdStarted = true;
        mAudioAdVastHttpGetter.setObserver(new AudioAdVastHttpGetter.Observer() {
            @Override
            public void onResponse(VastXMLResponse response) {
                // Buffering and playback are set going before the observer hears onPlayAudioAd.
                downloadMediaFile(response);
                notifyPlay(response);
            }

            @Override
            public void onError() {
                finish(NO_SPECIAL_REASON);
            }
        });
        mAudioAdVastHttpGetter.requestVast(requestString);
    }

    private void play(final String mediaUrl) {
        initPlayer();
        try {
            mMediaPlayer.setDataSource(mediaUrl);
            // Returns at once; onPrepared later ends buffering and starts playback. If
            // setDataSource or prepareAsync throws, onBufferingStart is never sent and the ad ends
            // with no reason.
            mMediaPlayer.prepareAsync();
            notifyBufferingStart();
        } catch (Throwable t) {
            finish(NO_SPECIAL_REASON);
        }
    }

    private void retry() {
        // mRetry counts replays: with MAX_RETRY 20, errors at counts 0 through 19 each replay, so
        // 20 replays are made, and the next error finishes with "stopped". It relies on
        // mBufferredOnlineContent, which downloadMediaFile sets before the first play().
        if(MAX_RETRY > mRetry) {
            play(mBufferredOnlineContent.url());
            mRetry++;
        } else {
            finish(Maybe.just("stopped"));
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Any exception here, including the one thrown when no player exists yet, ends the ad with no
     * reason.
     */
    public void start() {
        try {
            mMediaPlayer.start();
            notifyDuration(mMediaPlayer.getDuration());
        } catch (Throwable t) {
            finish(NO_SPECIAL_REASON);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            // stop() runs on the caller's thread and release() on the shared executor. The field
            // is cleared at once, so later calls see no player.
            mMediaPlayer.stop();
            final MediaPlayer playerForCleanup = mMediaPlayer;
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        playerForCleanup.release();
                    } catch (Throwable t) {
                    }
                }
            });
            mMediaPlayer = null;
        }
    }

    public Track getAdTrack() {
        return mTrack;
    }

    public void finish(Maybe<String> reasonForDone) {
        // The position must be read before release(), since getAudioAdPosition() returns 0 once
        // mMediaPlayer is null: an ad stopped at 12000 ms reports 12000 ms here.
        AudioAdCompletionInfo.Builder completionInfo = new AudioAdCompletionInfo.Builder()
                .setElapsedTime(TimeInterval.fromMsec(getAudioAdPosition()));
        if (reasonForDone.isDefined()) {
            completionInfo.setReasonForDone(reasonForDone.get());
        }

        mAudioAdStarted = false;
        mPrepared = false;
        mRetry = 0;
        mPlayerDuration = 0;

        // A VAST callback still queued after this point finds no observer and does nothing.
        mAudioAdVastHttpGetter.setObserver(null);

        release();

        if(mBufferredOnlineContent != null) {
            mBufferredOnlineContent.updateTrack(null);
        }

        // Sent last, so the observer already sees the player reset: not started, with no
        // MediaPlayer.
        notifyComplete(completionInfo.build());
    }

    public boolean isAudioAdStarted() {
        return mAudioAdStarted;
    }

    public boolean isPlaying() {
        // Both this and isPaused() are false until onPrepared has run, and again after finish().
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying();
    }

    public long getAudioAdLength() {
       // Zero until the player is prepared and again after finish().
       return mPlayerDuration;
    }

    public long getAudioAdPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    private int getBufferPecent() {
        return mBufferredOnlineContent != null ? mBufferredOnlineContent.bufferredPercent() : 0;
    }

    public long getAudioAdBufferMsec () {
        // Length times buffered percent, in long arithmetic: a 30000 ms ad buffered to 40% gives
        // 30000 * 40 / 100 = 12000 ms. It is 0 before preparation or when no content exists.
        return getAudioAdLength() * getBufferPecent() / 100;
    }

    private void notifyBufferingStart() {
        if(mAudioAdPlayerObserver != null) {
            mAudioAdPlayerObserver.onBufferingStart();
        }
    }

    private void notifyBufferingEnd() {
        if(mAudioAdPlayerObserver != null) {
            mAudioAdPlayerObserver.onBufferingEnd();
        }
    }

    private void notifyComplete(AudioAdCompletionInfo info) {
        if(mAudioAdPlayerObserver != null) {
            mAudioAdPlayerObserver.onComplete(info);
        }
    }

    private void notifyDuration(int duration) {
        if(mAudioAdPlayerObserver != null) {
            mAudioAdPlayerObserver.onDuration(duration);
        }
    }

    private void notifyPlay(VastXMLResponse response) {
        if(mAudioAdPlayerObserver != null) {
            mAudioAdPlayerObserver.onPlayAudioAd(response);
        }
    }

    private void downloadMediaFile(VastXMLResponse response) {
        // A new content object for each response. The track kept in mTrack is what getAdTrack()
        // returns, and a download failure ends the ad.
        mBufferredOnlineContent = new BufferredOnlineContent();
        mTrack = makeAdTrack(response);
        mBufferredOnlineContent.updateTrack(mTrack);
        mBufferredOnlineContent.setObserver(new BufferredOnlineContent.Observer() {
            @Override
            public void onComplete(BufferredOnlineContent content) {}

            @Override
            public void onFailed(BufferredOnlineContent content) {
                finish(NO_SPECIAL_REASON);
            }
        });
        mBufferredOnlineContent.start();
        play(mBufferredOnlineContent.url());
    }

    private Track makeAdTrack(final VastXMLResponse response) {
        return new AdTrack(response);
    }

    private static Executor getExecutor() {
        // Created on the first release and reused by every instance after that.
        if (executor == null) {
           executor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.instance("Audio Ad Player executor"));
        }
        return executor;
    }
}
