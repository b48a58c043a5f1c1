/*
 * Declares the station lookup: a matching station, or an empty Optional, is delivered to a
 * Receiver instead of returned.
 */
package com.pridebex.jalsalin.radios.local;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

public interface StationSource<StationType> {
    void findStationBy(Function<Boolean, StationType> matcher, Receiver<Optional<StationType>> onResult);
}
