/*
 * Labels an age for analytics. Under 18 gives " Under 18" with the leading space, and 18 to 64
 * gives spans such as "18-24" or "24-34". Ages 65 to 200 give "65+", and anything larger gives
 * "unknown".
 */
package com.pridebex.jalsalin.analytics.bucket;

public class AgeBucket extends Bucket<Integer, Integer> {
    private static final Integer MAX_AGE = 200;

    private static final Integer[] AGES = new Integer[] {18, 24, 34, 44, 54, 64};
    private static final Integer LAST_AGE = AGES[AGES.length - 1];

    AgeBucket() {
        super(new IntegerInterval(AGES) {
            @Override
            protected String belowPrefix() {
                return " Under ";
            }
        });
    }

    @Override
    String drop(Integer value) {
        if (value <= LAST_AGE) {
            return super.drop(value);
        }
        else {
            if (value <= MAX_AGE) {
                // Ages above the last boundary never reach the interval. Its ABOVE label would
                // otherwise be the bare "64".
                return (LAST_AGE + 1) + "+";
            }
            else {
                return "unknown";
            }
        }
    }
}
