package com.jalsalin.mbs;

import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.service.media.ReceivedResult;

import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.jalsalin.mbs.core.MbsClientApplication;
import com.jalsalin.mbs.domain.MediaIdConstants;
import com.jalsalin.mbs.domain.MediaIdMatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media browser service as a car's media client uses it: the service is created and bound, the
 * client asks for the root and browses the lists.
 */
@RunWith(AppProcessRunner.class)
public class RadioServiceTest {

    private static final String ANDROID_AUTO = "com.google.android.projection.gearhead";
    private static final int CLIENT_UID = 10_999;

    private final MediaIdMatcher mMatcher = new MediaIdMatcher();
    private ServiceController<RadioService> mController;
    private RadioService mService;

    @Before
    public void createAndBind() {
        mController = Robolectric.buildService(RadioService.class,
                new Intent(MediaBrowserService.SERVICE_INTERFACE)).create().bind();
        mService = mController.get();
    }

    @After
    public void destroy() {
        mController.destroy();
    }

    private static void await(BooleanSupplier condition) {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the client got no answer");
    }

    private String connect() {
        return mService.onGetRoot(ANDROID_AUTO, CLIENT_UID, null).getRootId();
    }

    private List<MediaBrowser.MediaItem> load(String parentId) {
        final ReceivedResult<List<MediaBrowser.MediaItem>> result = new ReceivedResult<>(mService);
        mService.onLoadChildren(parentId, result);
        await(() -> result.items != null);
        return result.items;
    }

    private static String browse(String list) {
        return MediaIdConstants.BASE_BROWSE_URI + "/" + list;
    }

    /** Every item of a list either plays or opens a list the service knows. */
    private void assertRoutable(List<MediaBrowser.MediaItem> items) {
        assertFalse(items.isEmpty());
        for (MediaBrowser.MediaItem item : items) {
            final String id = item.getMediaId();
            if (item.isPlayable()) {
                assertTrue(id, mMatcher.isPlayable(id) || mMatcher.isPlayerAlertMediaId(id));
            } else {
                assertTrue(id, mMatcher.match(id) > 0);
            }
        }
    }

    @Test
    public void allowedClientGetsTheBrowseRootAndConnects() {
        assertEquals(MediaIdConstants.BASE_BROWSE_URI.toString(), connect());
        assertTrue(MbsClientApplication.instance().getConnection().isConnected());
    }

    @Test
    public void unknownClientIsRefused() {
        assertNull(mService.onGetRoot("com.example.unknown", CLIENT_UID, null));
        assertFalse(MbsClientApplication.instance().getConnection().isConnected());
    }

    @Test
    public void liveRadioListsLocalStations() {
        connect();
        final List<MediaBrowser.MediaItem> items = load(browse("local"));

        assertRoutable(items);
        assertEquals(MediaIdMatcher.CODE_LIVE_STATION, mMatcher.match(items.get(0).getMediaId()));
    }

    @Test
    public void podcastsListTalkCategories() {
        connect();
        final List<MediaBrowser.MediaItem> items = load(browse("podcast"));

        assertRoutable(items);
        assertEquals(MediaIdMatcher.CODE_PODCAST_TOPICS, mMatcher.match(items.get(0).getMediaId()));
    }

    @Test
    public void browsingIsTaggedForAnalytics() {
        connect();
        ShadowLog.clear();
        load(browse("local"));

        boolean tagged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Localytics")) {
            tagged |= item.msg.startsWith("event Remote_Control");
        }
        assertTrue(tagged);
    }
}
