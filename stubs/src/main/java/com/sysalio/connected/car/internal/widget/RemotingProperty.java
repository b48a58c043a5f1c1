package com.sysalio.connected.car.internal.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a widget value that is sent to the car only when it
 * changes.
 */
public class RemotingProperty<T> {
    private T mValue;
    private boolean mSet;

    /**
     * Stores the value; true when it differs from the stored one (or none was stored yet).
     */
    public boolean setValue(T value) {
        final boolean changed = !mSet || (mValue == null ? value != null : !mValue.equals(value));
        mValue = value;
        mSet = true;
        return changed;
    }

    public T getValue() {
        return mValue;
    }
}
