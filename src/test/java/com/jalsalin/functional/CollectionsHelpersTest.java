/*
 * Checks three groups of helpers: Immutability's read-only view against its frozen and mutable
 * copies, the iterator of FnHashSet, and Filter's selection together with Maybe's two cases. Each
 * test builds small literal inputs and asserts either the results or the exceptions expected.
 */
package com.jalsalin.functional;

import com.jalsalin.functional.seq.FnHashSet;
import com.pridebex.jalsalin.utils.functional.Filter;
import com.pridebex.jalsalin.utils.functional.Maybe;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class CollectionsHelpersTest {

    @Test
    public void frozenIsAReadOnlyViewAndFrozenCopyIsDetached() {
        final List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        final List<String> view = Immutability.frozen(source);
        final List<String> copy = Immutability.frozenCopy(source);
        // The element is added after both lists exist, which tells them apart: the view shows it
        // and the frozen copy still holds only the first two.
        source.add("c");
        assertEquals(Arrays.asList("a", "b", "c"), view);
        assertEquals(Arrays.asList("a", "b"), copy);
        try {
            // The empty catch is the passing case; reaching fail means the copy accepted a change.
            copy.add("d");
            fail("a frozen copy must refuse changes");
        } catch (UnsupportedOperationException expected) {
        }
        final List<String> mutable = Immutability.copy(source);
        mutable.add("d");
        // Three, not four: the element added to the mutable copy must not reach the source.
        assertEquals(3, source.size());
        // A null source gives null, not an empty list or an exception.
        assertNull(Immutability.copy(null));
    }

    @Test
    public void fnSetIteratorCannotRemove() {
        final Iterator<Integer> iterator = FnHashSet.from(1, 1, 2).iterator();
        // next() comes first because Iterator.remove() before any next() may throw
        // IllegalStateException whatever the set's mutability, and that is not the exception this
        // test expects.
        iterator.next();
        try {
            iterator.remove();
            fail("the set must stay immutable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void filterKeepsOrderAndMaybeTellsNothingFromJust() {
        // The predicate keeps odd numbers, so 3,2,1,4 gives 3 then 1, in input order.
        assertEquals(Arrays.asList(3, 1), Filter.keepIf(i -> i % 2 == 1, Arrays.asList(3, 2, 1, 4)));
        assertEquals(Arrays.asList("x", "y"), Filter.keepNonNull(Arrays.asList(null, "x", null, "y")));

        assertEquals("v", Maybe.just("v").get());
        assertFalse(Maybe.nothing().isDefined());
        try {
            Maybe.nothing().get();
            fail("nothing has no value");
        } catch (IllegalStateException expected) {
        }
    }
}
