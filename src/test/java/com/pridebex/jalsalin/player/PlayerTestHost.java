package com.pridebex.jalsalin.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the player's app-level tests need from the host: Robolectric runs no bound service, so the
 * player service is built here and its binder handed to the application's binding, as Android
 * would; and live stations and ICY streams served from loopback.
 */
public final class PlayerTestHost {

    public static final int META_INT = 16;

    private PlayerTestHost() {
    }

    /** Creates the player service and connects the application's player manager to it. */
    public static PlayerManager bindPlayerService() {
        final Application app = RuntimeEnvironment.getApplication();
        final ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.get().onBind(new Intent(app, PlayerService.class)));
        service.create();
        shadowOf(Looper.getMainLooper()).idle();
        return PlayerManager.instance();
    }

    /** A live station that only has a Shoutcast stream URL. */
    public static LiveStation liveStation(int id, String name, String streamUrl) {
        return new LiveStation(id, name, 0, 0, 0, false, "", "", "", "FM", "", name, "", "", streamUrl,
                "", "", "", "1", "Test", "", "", "", "", "", "", 0, "", 0, null, false, null, null,
                Optional.empty(), null, false, "", "");
    }

    /** An ICY stream body: before each title, META_INT bytes of audio; each title one block. */
    public static byte[] icyStream(String... titles) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String title : titles) {
            out.write(new byte[META_INT], 0, META_INT);
            final byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
            final int blocks = (text.length + 15) / 16;
            out.write(blocks);
            out.write(text, 0, text.length);
            out.write(new byte[blocks * 16 - text.length], 0, blocks * 16 - text.length);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds; the limit only fails the test. */
    public static void waitFor(String what, Supplier<Boolean> condition) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + 90000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, condition.get());
    }
}
