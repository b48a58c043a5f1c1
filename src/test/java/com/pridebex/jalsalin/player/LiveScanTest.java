/*
 * Checks live-station scanning end to end. A loopback server plays an endless ICY stream for
 * station 1001, and the player starts it. After scan becomes available, the test copies the scan
 * list's ids and calls seek once per entry, recording the station reached after each step. It then
 * compares those stations with the scan list rotated left by one, so the start station comes last.
 */
package com.pridebex.jalsalin.player;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Scanning on from a live station: the stations the server recommends after it come in their
 * order, and after the last one the scan wraps round to the station it started from.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScanTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void scanGoesThroughTheRecommendedStationsAndWrapsToTheFirst() throws Exception {
        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            // serveLive never ends the body, so the stream stays open for the whole scan; the
            // icy-metaint header tells the player how many audio bytes come before each metadata
            // block.
            server.serveLive("/stream/1001.aac", "audio/aacp", PlayerTestHost.icyStream("Artist - Song"),
                    "icy-metaint: " + PlayerTestHost.META_INT);
            // The condition is already true, so waitFor only idles the main looper once, running
            // whatever the app posted while starting.
            PlayerTestHost.waitFor("the app's start", () -> true);
            final PlayerManager player = PlayerManager.instance();
            player.setLiveStation(PlayerTestHost.liveStation(1001, "Rock 101", server.url("/stream/1001.aac")));
            player.play();
            PlayerTestHost.waitFor("scan available", () -> player.getState().hasScanAvailable());

            final List<String> scanList = new ArrayList<>();
            for (LiveStation station : player.getScanStations()) {
                scanList.add(station.getId());
            }
            // Example: a scan list [1001, 2002, 3003] gives expected [2002, 3003, 1001], because
            // each seek moves one station on and the last one wraps.
            final List<String> expected = new ArrayList<>(scanList.subList(1, scanList.size()));
            expected.add("1001");
            final List<String> visited = new ArrayList<>();
            // One seek per scan entry, so the final seek is the one that must land back on 1001.
            for (int i = 0; i < scanList.size(); i++) {
                player.seekLiveStation();
                // Always true: this only idles the main looper so the seek's posted work runs
                // before the current station is read.
                PlayerTestHost.waitFor("the scan step", () -> true);
                visited.add(player.getState().currentLiveStation().getId());
            }

            // The scan list must start with the playing station; otherwise dropping its first
            // entry above would not describe the stations visited.
            assertEquals("1001", scanList.get(0));
            assertEquals(expected, visited);
            player.stop();
        }
    }
}
