/*
 * Ties a child operation's lifetime to this one: when the slave ends, the composite ends, and when
 * the composite ends, the current slave is terminated. Replacing the slave first detaches and
 * terminates the old one, so the old slave's end no longer ends the composite.
 */
package com.pridebex.jalsalin.utils.operations;

import com.annimon.stream.Optional;

public class CompositeOperation extends SimpleOperation {

    private Operation mSlave;

    private final Runnable mSlaveEndedRunnable = new Runnable() {

        @Override
        public void run() {
            // Cleared before terminate() so the composite's own ended handler finds no slave and
            // does not terminate it a second time.
            mSlave = null;
            terminate();
        }
    };


    public CompositeOperation() {

        // Still orderly terminate slave when composite operation terminates.
        endedEvent().subscribe(new Runnable() {

            @Override
            public void run() {
                terminationAction();
            }
        });
    }


    private final void terminationAction() {
        if (haveSlave()) mSlave.terminate();
    }


    protected Operation slave() {
        return mSlave;
    }


    public final void setSlave(Operation slave) {
        if (haveSlave()) {
            mSlave.endedEvent().unsubscribe(mSlaveEndedRunnable);
            mSlave.terminate();
        }
        mSlave = slave;
        if (haveSlave()) {
            mSlave.endedEvent().subscribe(mSlaveEndedRunnable);
        }
    }


    public final void setSlave(Optional<Operation> slave) {
        // An empty Optional leaves the current slave in place; only resetSlave clears it.
        if (slave.isPresent()) setSlave(slave.get());
    }


    public void resetSlave() {
        setSlave((Operation) null);
    }


    public boolean haveSlave() {
        return mSlave != null;
    }
}
