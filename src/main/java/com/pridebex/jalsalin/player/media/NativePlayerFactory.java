/*
 * Builds the player for a live stream. Every strategy gets an IHRPlayer that reports to the given
 * listener. An HLS strategy gets that player wrapped in an HLSDecoratorPlayer, and the decorator's
 * error and fallback events are routed back into that strategy. Other strategies receive the bare
 * player.
 */
package com.pridebex.jalsalin.player.media;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.media.newaacplayer.IHRPlayer;
import com.pridebex.jalsalin.media.service.HLSDecoratorPlayer;
import com.pridebex.jalsalin.player.livestream.HLSStreamStrategy;
import com.pridebex.jalsalin.player.livestream.LiveStreamStrategy;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import rx.functions.Action1;

public class NativePlayerFactory {

    public NativePlayer create(@NonNull LiveStreamStrategy currentStreamStrategy,
                               @NonNull Receiver<MusicStreamingReport.Builder> onStatReport,
                               @NonNull PlayerListener playerListener) {
        // All three arguments are checked up front, even onStatReport, which only the HLS branch
        // uses.
        Validate.argNotNull(currentStreamStrategy, "currentStreamStrategy");
        Validate.argNotNull(onStatReport, "onStatReport");
        Validate.argNotNull(playerListener, "playerListener");

        final IHRPlayer player = new IHRPlayer(playerListener);
        if (currentStreamStrategy instanceof HLSStreamStrategy) {
            final HLSStreamStrategy strategy = (HLSStreamStrategy) currentStreamStrategy;

            final HLSDecoratorPlayer hlsDecoratorPlayer = new HLSDecoratorPlayer(player, onStatReport);
            // The error text is dropped because the strategy's onError takes no arguments.
            hlsDecoratorPlayer.onHLSError().
                    subscribe(new Action1<String>() {
                        @Override public void call(String error) {
                            strategy.onError();
                        }
                    }, new Action1<Throwable>() {
                        // An error action is supplied so a failing stream does not raise RxJava's
                        // OnErrorNotImplementedException; the failure is simply dropped.
                        @Override public void call(Throwable throwable) {
                            // Ignore
                        }
                    });
            hlsDecoratorPlayer.onReportFallback()
                    .subscribe(new Action1<LiveStationFallbackReason>() {
                        @Override public void call(LiveStationFallbackReason reason) {
                            strategy.onReportFallback(reason);
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            // Ignore
                        }
                    });

            // Returned in place of the plain player, so callers drive the decorator and the events
            // subscribed above reach the strategy.
            return hlsDecoratorPlayer;
        } else {
            return player;
        }
    }
}
