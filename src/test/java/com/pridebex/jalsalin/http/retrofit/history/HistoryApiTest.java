/*
 * Reports two station plays through ReportingApiV3 for an anonymous profile, then reads that
 * profile's history through HistoryApi and checks that both stations are there, newest first. Both
 * APIs use the application's Retrofit factory, and the history request is made for the same
 * profile the reports named.
 */
package com.pridebex.jalsalin.http.retrofit.history;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.http.retrofit.reporting.ReportingApiV3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recently played: stations reported as played come back, newest first, in the profile's history.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryApiTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void reportedStationsComeBackAsRecents() {
        final UserDataManager user = RadioBackend.anonymousProfile();
        final ReportingApiV3 reporting = new ReportingApiV3(IHeartApplication.instance().retrofitApiFactory());
        // The plays are dated 1000 ms and 2000 ms after the epoch, so 1004 is the newer play and
        // must come first below.
        report(reporting, user, "1002", 1000L);
        report(reporting, user, "1004", 2000L);

        final List<StationEvent> recents = RadioBackend.await(
                new HistoryApi(IHeartApplication.instance().retrofitApiFactory(), user).getHistory(10, 0)).getEvents();
        assertEquals(2, recents.size());
        // getId returns an Optional, so get fails the test if an event has no id.
        assertEquals("1004", recents.get(0).getId().get());
        assertEquals("1002", recents.get(1).getId().get());
    }

    private static void report(final ReportingApiV3 reporting, final UserDataManager user, final String stationId,
                               final long playedAt) {
        // A right side in the Either marks a report the backend accepted; only the station id and
        // the play time vary between calls.
        assertTrue(RadioBackend.await(reporting.report(user.sessionId(), user.profileId(), new Date(playedAt), 30,
                "START", false, false, false, false, "payload", stationId, "LIVE", "")).right().isPresent());
    }
}
