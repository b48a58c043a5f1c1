/*
 * Orders two stations by name using the default locale's Collator, placing stations with a null
 * name after named ones and treating two null names as equal.
 */
package com.pridebex.jalsalin.collate;

import com.pridebex.jalsalin.api.Station;

import java.text.Collator;

public class StationCollator {

    public int collateByName(Station s1, Station s2) {
        String s1Name = s1.getName();
        String s2Name = s2.getName();

        if (s1Name == null) {
            if (s2Name == null) {
                return 0;
            } else {
                return 1;
            }
        }

        if (s2Name == null) {
            return -1;
        }

        final Collator collator = Collator.getInstance();
        return collator.compare(s1Name, s2Name);
    }

}
