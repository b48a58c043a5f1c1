package com.pridebex.jalsalin.streamingmonitor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.player.LoopbackHttpServer;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerTestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stream quality reports of a play made without a connection are kept, and go out to the
 * statsd host once the connection is back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineReportsTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void aReportMadeOfflineIsSentWhenTheConnectionReturns() throws Exception {
        // The test only sees reports the app sends to this fixed port.
        try (LoopbackHttpServer server = new LoopbackHttpServer();
             DatagramSocket statsd = new DatagramSocket(5140, InetAddress.getByName("127.0.0.1"))) {
            // Synchronized because the reader thread adds while the test thread reads through
            // contains().
            final List<String> reports = Collections.synchronizedList(new ArrayList<>());
            final Thread reader = new Thread(() -> {
                // One buffer is reused; each datagram is turned into a String before the next
                // receive overwrites it.
                final byte[] buffer = new byte[4096];
                while (!statsd.isClosed()) {
                    final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        statsd.receive(packet);
                        reports.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    } catch (IOException closed) {
                        // Closing the socket at the end of the try block makes receive() throw,
                        // which ends this thread.
                        return;
                    }
                }
            });
            reader.setDaemon(true);
            reader.start();
            server.serveLive("/stream/wabc.aac", "audio/aacp", PlayerTestHost.icyStream("Artist - Song"),
                    "icy-metaint: " + PlayerTestHost.META_INT);
            // Always true: only idles the main looper once so the app's start-up work runs.
            PlayerTestHost.waitFor("the app's start", () -> true);
            final PlayerManager player = PlayerManager.instance();

            final ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Kept so the later switch back restores exactly the network that was active at the
            // start.
            final NetworkInfo online = manager.getActiveNetworkInfo();
            // A disconnected Wi-Fi network with subtype 0 that is marked as available.
            setActiveNetwork(manager, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

            player.setLiveStation(PlayerTestHost.liveStation(4321, "WABC", server.url("/stream/wabc.aac")));
            player.play();
            // The stream's title comes after its start, whose report the player has made by then.
            PlayerTestHost.waitFor("the stream's title", () -> player.getState().currentMetaData() != null
                    && "Song".equals(player.getState().currentMetaData().getSongTitle()));
            // The match text uses the id the station was given above.
            assertFalse("sent while offline", contains(reports, "sid=4321"));

            setActiveNetwork(manager, online);
            // waitFor keeps idling the main looper, so the app's work after the broadcast can run
            // and send the kept report.
            PlayerTestHost.waitFor("the kept report", () -> contains(reports, "sid=4321"));
            player.stop();
        }
    }

    /** As Android tells a change of the active network: the new state, then the broadcast. */
    private static void setActiveNetwork(ConnectivityManager manager, NetworkInfo info) {
        // The state is set before the broadcast so that receivers querying the manager during the
        // broadcast see the new network.
        shadowOf(manager).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so idling makes the receivers run before
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean contains(List<String> reports, String text) {
        // A synchronized list's iterator is not locked by itself, so the loop holds the list's
        // lock against the reader thread.
        synchronized (reports) {
            for (String report : reports) {
                if (report.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
