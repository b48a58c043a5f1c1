/*
 * Folds pairwise equality checks into one result that stays false once any pair differs.
 */
package com.pridebex.jalsalin.utils;

public class EqualsBuilder {

    private boolean equals = true;

    public EqualsBuilder append(Object obj1, Object obj2) {
        // Either side's equals may accept the pair, and two nulls match; for example ("a", null)
        // fails while (null, null) passes.
        equals = equals && (obj1 == obj2
                         || (obj1 != null && obj1.equals(obj2))
                         || (obj2 != null && obj2.equals(obj1)) );

        return this;
    }

    public boolean isEquals() {
        return equals;
    }
}
