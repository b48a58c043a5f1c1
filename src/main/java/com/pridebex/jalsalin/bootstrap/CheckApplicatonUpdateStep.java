/*
 * Compares the running app version with the last recorded installed version on a task posted
 * through CTHandler. When they differ, it records the new version, resets client-config and
 * station-list state, clears the what's-new flag and migrates settings. For a logged-in user
 * upgrading from 1.4.0 or earlier, it also queues a migration of local recent stations. The stored
 * observer is completed once the check finishes, whether or not an upgrade was found.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.connect.RecentStationsManager;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.Operation;

public class CheckApplicatonUpdateStep implements Operation {

	/**
	 * The three BASE_ constants form the version 1.4.0; an installed version at or below it
	 * triggers recent-station migration.
	 */
	private final static int BASE_MAJOR_VER = 1;
	private final static int BASE_MINOR_VER = 4;
	private final static int BASE_POINT_VER = 0;
	private Observer _observer;

    public CheckApplicatonUpdateStep() {
    }

	@Override
	public void perform(Operation.Observer observer) {
		_observer = observer;
        CTHandler.post(new Runnable() {
            @Override
            public void run() {
                checkInstalledVersion();
            }
        });

	}

    private void checkInstalledVersion() {
        ApplicationManager appMgr = ApplicationManager.instance();

        final String currentVersion = appMgr.version();
        // Read before setInstalledVersion below overwrites it, so migrateRecentStations still
        // receives the version the user upgraded from.
        final String installedVersion = appMgr.getInstalledVersion();

        // String.equals returns false for a null argument, so a missing installed version is
        // handled as an upgrade.
        if (!currentVersion.equals(installedVersion)) {

            // Post update code

            // Make sure the current and installed version are saved
            appMgr.setInstalledVersion(currentVersion);

            // Force client config download
            appMgr.resetClientConfigLastTimeUpdated();

            // Force station list download
            appMgr.setT3StreamListVersion("");

            // Reset What's New has shown
            appMgr.user().setWhatsNewShown(false);

            // Update Settings Manager
            SettingsManager.instance().migrateSettings();

            // Migrate local Recent Stations
            migrateRecentStations(installedVersion);
        }
        // Reached on both paths; the migration is only posted, so completion does not wait for it.
        _observer.onComplete();
    }

    private void migrateRecentStations(String installedVersion) {
        if (ApplicationManager.instance().user().isLoggedIn()) {
            // Check if versions are need to migrate local Recent Stations to backend
            String[] versions;
            try {
                // A null installed version throws here, and the method ends without migrating.
                versions = installedVersion.split("\\.");
            }
            catch (NullPointerException ex) {
                return;
            }
            try {
                boolean canMigrate = false;

                int majorVer = Integer.parseInt(versions[0]);
                int minorVer = Integer.parseInt(versions[1]);
                int pointVer = Integer.parseInt(versions[2]);

                // Compares part by part: 1.3.9 migrates because 3 < 4, and 1.4.0 migrates through
                // the point check, while 1.4.1 and 2.0.0 do not.
                if (majorVer < BASE_MAJOR_VER) {
                    canMigrate = true;
                }
                else {
                    if (majorVer == BASE_MAJOR_VER) {
                        if (minorVer < BASE_MINOR_VER) {
                            canMigrate = true;
                        }
                        else if (minorVer == BASE_MINOR_VER) {
                            if (pointVer <= BASE_POINT_VER) {
                                canMigrate = true;
                            }
                        }
                    }
                }
                if (!canMigrate) {
                    return;
                }
            }
            catch (NumberFormatException fex) {
                // A non-numeric part such as 1.x.0 skips migration.
                return;
            }

            // Migrate local Recent Stations to backend
            CTHandler.post(new Runnable() {
                @Override
                public void run() {
                    RecentStationsManager.instance().migrateLocalRecentStations();
                }
            });
        }
    }
}
