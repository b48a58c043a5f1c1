/*
 * Pairs one data value with the key it was stored under and hands the data out only when the
 * caller's key matches. The supplied comparator decides the match, not equals.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiFunction;

public final class DataHolder<Key, Data> {

    private final Key mKey;
    private final Data mData;

    /**
     * @param keyComparator Boolean apply(Key,Key)
     */
    public DataHolder(Key key, Data data, BiFunction<Key, Key, Boolean> keyComparator) {
        mKey = key;
        mData = data;
        mKeyComparator = keyComparator;
    }

    private final BiFunction<Key, Key, Boolean> mKeyComparator;


    public Optional<Data> get(Key key) {
        if (mKeyComparator.apply(mKey, key)) {
            return Optional.of(mData);
        } else return Optional.empty();
    }
}
