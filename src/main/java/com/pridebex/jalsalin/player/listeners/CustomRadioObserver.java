/*
 * Declares custom radio callbacks for start and stop, station info changes with new and old
 * values, and a failed DMCA skip.
 */
package com.pridebex.jalsalin.player.listeners;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.radios.SkipResult;

public interface CustomRadioObserver {
    void onStart();
    void onStop();
    void onCustomInfoChanged(CustomStation newCustom, CustomStation oldCustom);
    void onCustomRadioChanged();
    void onDMCASkipFail(SkipResult result);
}
