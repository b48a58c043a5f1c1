/*
 * Wraps an InternalPlayerScreen in AlertDecoratorPlayerScreen and gets an AlertController whose
 * display strategy writes alerts through that wrapper, then checks the car widgets underneath.
 * While an alert is up, its text holds the artist line and the title is hidden. Metadata written
 * to the wrapper meanwhile is held back, and the car title shows an empty string. Dismissal
 * restores the held metadata once the main looper runs, so each dismissal is followed by an idle.
 * Setup writes Z100 and Song A so a restore has known values.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.app.Application;
import android.content.Context;

import com.jalsalin.appinterfaceimpl.alert.AlertControllerFactoryImpl;
import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.alert.PlayerMetadataDisplayStrategy;
import com.sysalio.connected.car.internal.InternalPlayerScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * Alerts take the player screen's metadata lines and give them back when dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDecoratorPlayerScreenTest {
    private Context mContext;
    private InternalPlayerScreen mCarScreen;
    private AlertDecoratorPlayerScreen mScreen;
    private AlertController mAlertController;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mCarScreen = new InternalPlayerScreen("player", null);
        mScreen = new AlertDecoratorPlayerScreen(mCarScreen);
        // The display strategy is bound to the wrapper, not the raw car screen, so alerts and
        // metadata pass through the same object.
        mAlertController = new AlertControllerFactoryImpl(mContext)
                .getAlertController(() -> new PlayerMetadataDisplayStrategy(mScreen));
        mScreen.getArtist().setText("Z100");
        mScreen.getTitle().setText("Song A");
    }

    @Test
    public void metadataSetDuringAnAlertShowsOnceItIsDismissed() {
        final Alert alert = mAlertController.showModalAlert(R.string.bmw_alert_buffering);

        assertEquals(mContext.getString(R.string.bmw_alert_buffering), mCarScreen.getArtist().sent("setText"));
        assertEquals(Boolean.FALSE, mCarScreen.getTitle().sent("setVisible"));
        mScreen.getTitle().setText("Song B");
        assertEquals("", mCarScreen.getTitle().sent("setText"));

        mAlertController.dismissAlert(alert);
        ShadowLooper.idleMainLooper();

        assertEquals("Z100", mCarScreen.getArtist().sent("setText"));
        assertEquals("Song B", mCarScreen.getTitle().sent("setText"));
        assertEquals(Boolean.TRUE, mCarScreen.getTitle().sent("setVisible"));
    }

    @Test
    public void dismissingAReplacedAlertKeepsTheNewOne() {
        final Alert first = mAlertController.showModalAlert(R.string.bmw_alert_buffering);
        final Alert second = mAlertController.showModalAlert(R.string.bmw_alert_no_network_connection);

        // The first alert was already replaced by the second; dismissing it leaves the second
        // alert's first line in the artist widget.
        mScreen.dismissAlert(first);
        ShadowLooper.idleMainLooper();

        assertEquals(second.getMessageLine1(), mCarScreen.getArtist().sent("setText"));
    }

    @Test
    public void aModalShownAgainAfterANonModalCanStillBeDismissed() {
        // A non-modal alert, then a modal one: dismissing the non-modal keeps the modal showing,
        // and the modal can later be dismissed to bring back Z100.
        mAlertController.showAlert(R.string.bmw_alert_station_skip_limit_reached);
        final Alert buffering = mAlertController.showModalAlert(R.string.bmw_alert_buffering);
        mAlertController.dismissNonModalAlert();
        ShadowLooper.idleMainLooper();
        assertEquals(buffering.getMessageLine1(), mCarScreen.getArtist().sent("setText"));

        mAlertController.dismissAlert(buffering);
        ShadowLooper.idleMainLooper();

        assertEquals("Z100", mCarScreen.getArtist().sent("setText"));
    }
}
