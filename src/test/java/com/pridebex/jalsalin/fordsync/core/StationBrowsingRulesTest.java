/*
 * Checks two pure rules: circular peeking over the station list and numbering of repeated station
 * names.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.utils.CircularList;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

/**
 * Rules the tune buttons and the station choice sets rest on.
 */
public class StationBrowsingRulesTest {

    @Test
    public void tuningPeeksEachStationOnceAroundTheList() {
        // The handler gets null and is given its traverser directly, so no station source is
        // involved.
        final LocalStationsHandler handler = new LocalStationsHandler(null);
        handler.setTraverser(new CircularList<Object>(new Object[] {"A", "B", "C"}));
        // After the reset, peeking starts from the current element "A". Next goes B, C, wraps to
        // A, then B, and previous from B goes back to A, then wraps to C.
        handler.resetPeek();

        assertEquals("B", handler.peekNext());
        assertEquals("C", handler.peekNext());
        assertEquals("A", handler.peekNext());
        assertEquals("B", handler.peekNext());
        assertEquals("A", handler.peekPrev());
        assertEquals("C", handler.peekPrev());
    }

    @Test
    public void repeatedStationNamesGetTheNextFreeNumber() {
        // "Rock" and "Rock 1" are both taken, so the first free suffix is 2. A name not yet in the
        // set comes back unchanged.
        assertEquals("Rock 2", SyncUtils.findNextUniqueName("Rock", new HashSet<>(Arrays.asList("Rock", "Rock 1"))));
        assertEquals("Jazz", SyncUtils.findNextUniqueName("Jazz", new HashSet<>(Arrays.asList("Rock"))));
    }
}
