/*
 * On a CTHandler post, compares the running app version with the stored installed version. When
 * they differ, it records the new version and resets the state that depends on it: the client
 * config timestamp, the stream list version, the what's new flag and the settings. The observer
 * completes whether or not a change was found.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.utils.Operation;
import com.jalsalin.threading.CTHandler;

public class CheckApplicationUpdateStep implements Operation {

    /**
     * Set by perform before posting, so the posted check can report back.
     */
    private Operation.Observer _observer;

    @Override
    public void perform(final Operation.Observer observer) {
        _observer = observer;
        CTHandler.get().post( this::checkInstalledVersion );
    }

    private void checkInstalledVersion()
    {
        final ApplicationManager appManager = ApplicationManager.instance();

        String appVersion = appManager.version();

        String installedVersion = appManager.getInstalledVersion();

        // Any difference counts as an update, including a lower version, and equals is called on
        // the running version.
        if (!appVersion.equals(installedVersion)) {
            // some migration could be needed here
            appManager.setInstalledVersion(appVersion);

            // Force clientConfigCheck
            appManager.resetClientConfigLastTimeUpdated();

            // Upgrade so reset stationlist version to force full update
            appManager.setT3StreamListVersion("");

            // Reset what's new finished variable
            appManager.user().setWhatsNewShown(false);

            SettingsManager.instance().migrateSettings();
        }

        _observer.onComplete();
    }
}
