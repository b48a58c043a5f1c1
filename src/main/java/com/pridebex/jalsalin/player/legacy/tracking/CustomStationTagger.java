/*
 * Contract for attaching a session id to a custom station.
 */
package com.pridebex.jalsalin.player.legacy.tracking;

import com.pridebex.jalsalin.api.CustomStation;

public interface CustomStationTagger {

    void tag(final CustomStation station, final String sid);

}
