/*
 * Wraps an already complete list as a partial list that never has more to load; requests to load
 * more are ignored and nothing is ever outstanding.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public final class FixedList<T> implements PartialListWindow.PartialList<T> {

    private final List<T> mElements;

    public FixedList(final List<T> elements) {
        Validate.argNotNull(elements, "elements");
        // The window reads this as the full input, since haveMore is always false.
        mElements = Immutability.frozenCopy(elements);
    }

    @Override
    public List<T> elements() {
        return mElements;
    }

    @Override
    public boolean haveMore() {
        return false;
    }

    @Override
    public void requestMore() {

    }

    @Override
    public boolean isRequesting() {
        return false;
    }
}
