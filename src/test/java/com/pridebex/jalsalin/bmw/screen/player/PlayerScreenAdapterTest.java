/*
 * Feeds ProgressImpl values to a PlayerScreenAdapter over a bare InternalPlayerScreen and reads
 * the progress bar and its left and right labels. With a duration, the left label shows elapsed
 * time as mm:ss, the right label the remaining time, and the bar a whole percentage. Without a
 * duration, the bar is hidden and both labels are blanked, even after an earlier update set them.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.app.Application;

import com.jalsalin.appinterfaceimpl.player.progress.ProgressImpl;
import com.pridebex.jalsalin.bmw.utils.Formatter;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.sysalio.connected.car.internal.InternalPlayerScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The player screen's progress bar and its two time labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerScreenAdapterTest {
    private InternalPlayerScreen mScreen;
    private PlayerScreenAdapter mAdapter;

    @Before
    public void setUp() {
        final ResourceUtil resourceUtil = new ResourceUtil(RuntimeEnvironment.getApplication());
        mScreen = new InternalPlayerScreen("player", null);
        mAdapter = new PlayerScreenAdapter(mScreen, new Formatter(), new ImageUtils(resourceUtil), resourceUtil);
    }

    @Test
    public void aTrackShowsElapsedAndRemainingTimeAndItsShare() {
        // 90_500 ms elapsed shows 01:30, dropping the half second. The right label shows 02:30,
        // which is 240 s minus 90 whole seconds; 149.5 s of true remainder would read 02:29. The
        // share 90_500 / 240_000 is 37.7 percent and is set as 37.
        mAdapter.updateTrackPosition(new ProgressImpl.Builder().setHasDuration(true)
                .setTrackPositionInMillis(90_500).setTrackLengthInMillis(240_000).build());

        assertEquals("01:30", mScreen.getProgressLabelLeft().sent("setText"));
        assertEquals("02:30", mScreen.getProgressLabelRight().sent("setText"));
        assertEquals(37, mScreen.getProgress().sent("setPosition"));
        assertEquals(Boolean.TRUE, mScreen.getProgress().sent("setVisible"));
    }

    @Test
    public void aStreamWithoutDurationHidesTheBarAndClearsTheLabels() {
        // A first update with a duration fills the labels and shows the bar, so the second update
        // can be seen clearing them.
        mAdapter.updateTrackPosition(new ProgressImpl.Builder().setHasDuration(true)
                .setTrackPositionInMillis(1_000).setTrackLengthInMillis(240_000).build());

        mAdapter.updateTrackPosition(new ProgressImpl.Builder().setHasDuration(false)
                .setTrackPositionInMillis(5_000).build());

        assertEquals("", mScreen.getProgressLabelLeft().sent("setText"));
        assertEquals("", mScreen.getProgressLabelRight().sent("setText"));
        assertEquals(Boolean.FALSE, mScreen.getProgress().sent("setVisible"));
    }
}
