/*
 * Declares talk radio callbacks for station info changes with new and old values, and for a talk
 * radio change.
 */
package com.pridebex.jalsalin.player.listeners;

import com.pridebex.jalsalin.api.TalkStation;

public interface TalkRadioObserver {
    void onTalkInfoChanged(TalkStation newTalk, TalkStation oldTalk);
    void onTalkRadioChanged();
}
