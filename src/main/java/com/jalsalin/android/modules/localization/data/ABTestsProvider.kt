/*
 * Exposes the abTests list from the current localization config, or an empty list when none
 * exists.
 */
package com.jalsalin.android.modules.localization.data

import com.jalsalin.android.modules.localization.LocalizationManager
import javax.inject.Inject

class ABTestsProvider @Inject constructor(localizationManager: LocalizationManager) {

    /**
     * Evaluated once at construction, so later config changes do not reach this list.
     */
    val abTests: List<String> = localizationManager.getCurrentConfig()
            .map { it.abTests }
            .orElse(listOf())
}
