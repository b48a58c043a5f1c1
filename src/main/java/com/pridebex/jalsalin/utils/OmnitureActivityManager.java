/*
 * Sets the Omniture flag in ApplicationManager and clears it again after the number of minutes
 * ClientConfig gives. Each startTimer call cancels the previous timer, so the countdown restarts
 * from the full period.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;

public class OmnitureActivityManager {
    private MainThreadTimer _inActiviyTimer;


    public void startTimer(){
        stopTimer();

        _inActiviyTimer = new MainThreadTimer(new Runnable() {
            @Override
            public void run() {
                ApplicationManager.instance().setOmnitureEnable(false);
            }
        });

        ApplicationManager.instance().setOmnitureEnable(true);
        // Minutes to milliseconds, so 30 minutes gives 30 * 60 * 1000 = 1,800,000.
        int session = new ClientConfig().getOmnitureSessionMinutes()*60*1000;
        _inActiviyTimer.runAfter(session);
    }

    public void stopTimer(){
        if (_inActiviyTimer != null) {
            _inActiviyTimer.cancel();
            _inActiviyTimer = null;
        }
    }
}
