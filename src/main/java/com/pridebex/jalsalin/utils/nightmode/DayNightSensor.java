/*
 * Contract for a day/night source: start/stop and pause/resume control it, getState reports the
 * current state, and sunrise/sunset may be absent.
 */
package com.pridebex.jalsalin.utils.nightmode;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher.State;

import java.util.Date;

public interface DayNightSensor {
    void start();

    void stop();

    State getState();

    void pause();

    void resume();

    Optional<Date> getSunrise();

    Optional<Date> getSunset();
}
