/*
 * Plays a live station through the bound player service, then sends media button broadcasts to the
 * receiver that the media session names. After each press it waits for the player's playing state
 * to change as expected. pressMediaButton sends each press as a down event and an up event and
 * then runs the main looper, so the receiver has handled the press before the next wait starts.
 */
package com.pridebex.jalsalin.mediasession;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.pridebex.jalsalin.player.LoopbackHttpServer;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Headset and car buttons: the media button broadcasts that the media session's receiver gets
 * reach the player.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @Test
    public void mediaButtonsPauseResumeAndStopALiveStation() throws Exception {
        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            server.serveLive("/stream/kabc.aac", "audio/aacp", PlayerTestHost.icyStream("Artist - Song"),
                    "icy-metaint: " + PlayerTestHost.META_INT);
            final PlayerManager player = PlayerTestHost.bindPlayerService();
            player.setLiveStation(PlayerTestHost.liveStation(77, "KABC", server.url("/stream/kabc.aac")));
            player.play();
            // Because of this wait, the first play/pause press below acts on a station that is
            // already playing.
            PlayerTestHost.waitFor("playing", () -> player.getState().isPlaying());

            pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            PlayerTestHost.waitFor("paused by the play/pause button", () -> !player.getState().isPlaying());
            // The same key a second time is expected to resume, so the key toggles whatever state
            // it finds.
            pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            PlayerTestHost.waitFor("playing after play/pause again", () -> player.getState().isPlaying());
            pressMediaButton(KeyEvent.KEYCODE_MEDIA_STOP);
            PlayerTestHost.waitFor("stopped by the stop button", () -> !player.getState().isPlaying());
            // After a stop, the play key alone is expected to start the station again.
            pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
            PlayerTestHost.waitFor("playing after the play button", () -> player.getState().isPlaying());
            player.stop();
        }
    }

    /**
     * As the system delivers a press: a down and an up event to the receiver the media session
     * names, the app's one media button receiver.
     */
    private static void pressMediaButton(int keyCode) {
        final Application app = RuntimeEnvironment.getApplication();
        // The component comes from the media session manager, so the intents are explicit and
        // reach only that receiver.
        final ComponentName receiver = IhrMediaSessionManager.instance().getBroadcastReceiverComponentName(app);
        // A press is two events, ACTION_DOWN then ACTION_UP, sent in that order as separate
        // broadcasts.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(receiver)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        }
        // Runs the queued broadcasts on the main looper before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
