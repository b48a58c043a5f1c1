/*
 * Stores a persistent counter, starting at 0, that fires when it reaches targetValue. For example,
 * with target 5 and a stored value of 3, isFired is false and left returns 2.
 */
package com.pridebex.jalsalin.rate;

public class Trigger {

    private final RatePreferences _value;
    private final int _targetValue;

    public Trigger(String name, int targetValue) {
        _value = new RatePreferences(name, 0);
        _targetValue = targetValue;
    }

    public void add(int toAdd) {
        long value = _value.get();
        value += toAdd;
        _value.set(value);
    }

    public boolean isFired() {
        return _value.get() >= _targetValue;
    }

    public void reset() {
        _value.reset();
    }

    public long left() {
        return _targetValue - _value.get();
    }
}
