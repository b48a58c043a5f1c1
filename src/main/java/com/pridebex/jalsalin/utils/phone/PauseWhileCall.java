package com.pridebex.jalsalin.utils.phone;

public class PauseWhileCall {

    /**
     * To be implemented by classes intended to pause while the phone is busy and resume afterwards
     */
    public interface Pauseable {

        /**
         * Invoked when pausing
         *
         * @return true if paused
         */
        public boolean tryPause();

        public void resume();

    }

    /**
     * True only while this object has paused the target and still owes it a resume.
     */
    private boolean mWasPaused;

    private Pauseable mPauseable;

    private PhoneState.Observer mPhoneObserver = new PhoneState.Observer() {

        @Override
        public void onPhoneStateChanged() {
            processChanges();
        }
    };

    public PauseWhileCall(Pauseable pauseable) {
        mPauseable = pauseable;
        PhoneState.instance().subscribeWeak(mPhoneObserver);
    }

    /**
     * Stops watching the phone; a pause in effect is not resumed here.
     */
    public void terminate() {
        PhoneState.instance().unsubscribe(mPhoneObserver);
    }

    private void processChanges() {
        boolean phoneBusy = PhoneState.instance().isBusy();
        if (phoneBusy && !mWasPaused) {
            // If tryPause returns false, the pause is retried on the next busy state change.
            mWasPaused = mPauseable.tryPause();
        } else  if (!phoneBusy && mWasPaused) {
            // Cleared first, so each successful pause gets exactly one resume.
            mWasPaused = false;
            mPauseable.resume();
        }

    }
}
