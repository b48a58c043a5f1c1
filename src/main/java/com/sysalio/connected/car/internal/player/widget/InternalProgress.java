package com.sysalio.connected.car.internal.player.widget;

import com.sysalio.connected.car.internal.InternalScreen;
import com.sysalio.connected.car.internal.widget.InternalWidget;
import com.sysalio.connected.car.internal.widget.RemotingProperty;
import com.sysalio.connected.car.player.widget.Progress;

/**
 * Internal implementation of a Progress.
 */
public class InternalProgress extends InternalWidget implements Progress {

    private final RemotingProperty<Integer> mPositionProperty = new RemotingProperty<Integer>();

    /**
     * 
     * @param screen
     *            is the parent Screen of this InternalProgress.
     * @param ident
     *            is the id of this Progress.
     */
    public InternalProgress(InternalScreen screen, String ident) {
        super(ident);
    }

    /**
     * sets the position in the RemotingProperty, clamped to the range 0..100.
     * 
     * @param value
     *            the new position
     */
    @Override
    public void setPosition(int value) {
        // Out-of-range input is clamped rather than rejected, e.g. -5 becomes 0 and 250 becomes
        // 100.
        boolean outOfRange = false;
        int resValue = value;

        if (value < 0) {
            outOfRange = true;
            resValue = 0;
        } else if (value > 100) {
            outOfRange = true;
            resValue = 100;
        }

        // The sender is called, and the range error logged, only when setValue reports true.
        if (mPositionProperty.setValue(resValue)) {
            if (outOfRange) {
                // Logs the caller's original value, so 150 is reported as 150.
                sLogger.e("InternalProgress setValue() - position value not "
                        + "between 0 and 100: value %s ident %s ", value, mIdent);
            }
            getSender().setPosition(mIdent, resValue);
        }
    }

}
