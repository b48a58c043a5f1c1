package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.utils.Operation;

public class ClearFavoritesCacheIfNecessaryStep implements Operation {

	/**
	 * Shared by every instance in the process and reset only when the process restarts.
	 */
	private static boolean sFavoritesCacheCleared;
	
	@Override
	public void perform(Observer observer) {
		clearCachedFavoritesIfNecessary();
		// A null observer is allowed so the step can run with no caller waiting on it.
		if (observer != null) {
			observer.onComplete();
		}
	}
	
	private void clearCachedFavoritesIfNecessary() {
		// the local cached favorites are cleared at most once per process,
		// and only for a logged in user
		if (!ApplicationManager.instance().user().isLoggedIn()) {
			return;
		}
		
		if (sFavoritesCacheCleared) {
			return;
		}
		
		boolean appVersionChanged = isAppVersionChanged();
		boolean favoritesCacheClearedInSetting = SettingsManager.instance().isFavoritesCacheCleared();

		// Clears when the version changed or the stored flag was never set. Both flags are then
		// set, so later runs in this process return early.
		if (appVersionChanged || (!favoritesCacheClearedInSetting)) {
			ConnectApplication.instance().getFavoritesAccess().clearCachedFavorites();
			// after the clearing, set it back to SettingsManager
			SettingsManager.instance().setFavoritesCacheCleared();
			sFavoritesCacheCleared = true;
		}
	}
	
	private boolean isAppVersionChanged() {
		ApplicationManager manager = ApplicationManager.instance();
		return !manager.version().equals(manager.getInstalledVersion());
	}
}
