/*
 * Lets an Android test block until another thread reports an outcome. The worker thread calls
 * setResult(); the test thread calls waitFor(), which polls the volatile result every 50 ms until
 * it equals the expected value or the timeout passes, then resets it to PENDING for the next wait
 * and fails the test on timeout.
 */
package iheart.test;

import android.test.AndroidTestCase;

public class AsyncAndroidTestCase extends AndroidTestCase {

    private static final long CHECK_INTERVAL = 50; // ms
    private volatile AsyncResult result = AsyncResult.PENDING;
    /**
     * Thread currently inside waitForLooper, which setResult refuses to run on; null between
     * waits.
     */
    private Thread lockedThread;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        result = AsyncResult.PENDING;
    }

    public enum AsyncResult {
        PENDING, SUCCESS, FAILURE, CANCELLED
    }

    public enum AsyncError {
        NONE, TIMED_OUT
    }

    private AsyncError waitForLooper(final AsyncResult result, final long timeout) throws InterruptedException {
        lockedThread = Thread.currentThread();
        // Checked only when Java assertions are enabled.
        assert this.result == AsyncResult.PENDING;
        final long scheduledEnd = System.currentTimeMillis() + timeout;
        AsyncError err = AsyncError.NONE;
        while (true) {
            synchronized (this) {
                // Any other result, such as FAILURE while waiting for SUCCESS, does not end the
                // wait; polling goes on until the timeout.
                if (this.result == result) {
                    break;
                }
            }

            if ((scheduledEnd - System.currentTimeMillis()) < 0) {
                err = AsyncError.TIMED_OUT;
                break;
            }

            Thread.sleep(CHECK_INTERVAL);
        }

        lockedThread = null;

        return err;
    }

    public synchronized void setResult(AsyncResult res) {
        if (Thread.currentThread() == lockedThread) {
            throw new IllegalStateException("Can't set result from same thread as is being locked.");
        }
        result = res;
    }

    public void waitFor(AsyncResult result, long timeout) throws InterruptedException {
        final long start = System.currentTimeMillis();
        AsyncError status = waitForLooper(result, timeout);
        final AsyncResult recorded = this.result;
        this.result = AsyncResult.PENDING;
        switch (status) {
            case TIMED_OUT:
                fail("Timed out with status: " + status + " while waiting for: " + result + ", recorded result: " + recorded + " after " + (System.currentTimeMillis() - start) + "ms");
        }
    }

}
