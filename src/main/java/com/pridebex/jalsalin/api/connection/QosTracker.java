/*
 * Acts as a watchdog that runs a bad-connection action when a request step outlives its deadline.
 * Each start call (onStarted, onReadStarted, onSkipStarted) replaces the pending deadline on one
 * shared timer thread, and the matching end call cancels it. If the deadline fires, issueBadQoS
 * runs the action on that timer thread. A separate static counter tracks connection retries across
 * all trackers.
 */
package com.pridebex.jalsalin.api.connection;

import android.os.Debug;

import com.pridebex.jalsalin.logging.Logging;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps track of http requests and detects the bad (i.e. too slow) connections.
 */
public class QosTracker {
	 // keep track of connect failure / HTTP requests
    private static int tries = 0;
    /**
     * isMaxReTried turns true once tries exceeds 18, that is after 19 increments since the last
     * reset.
     */
    private static final int MAX_RETRY = 18;

    private static final int Max_ResponseWait = 15000; // milliseconds 
    /**
     * Per-tracker read or skip deadline; setIOTimeout changes it for the next start call, not for
     * one already scheduled.
     */
    private long Max_TimeForIO = 30000; // milliseconds
    
    private final Runnable _badQosAction;
    private TimerTask _task;
    private final Integer _index;

    private static int _staticIndex = 0;
    private static Timer _timer;

    private static Timer timer() {
        synchronized(QosTracker.class) {
            if (_timer == null) {
                _timer = new Timer("QoS Timer");
            }
        }
        return _timer;
    }

    public QosTracker(Runnable badQosAction) {
        synchronized (getClass()) {
            _index = _staticIndex;
            _staticIndex += 1;
        }
        _badQosAction = badQosAction;
    }

    public synchronized void onStarted() {
        reschedule(Max_ResponseWait, "waiting for response");
    }

    public synchronized void onResponse() {
        stop();
    }

    public synchronized void onReadStarted() {
        onInputStart("reading data");
    }

    public synchronized void onReadCompleted() {
        onInputEnd();
    }

    public synchronized void onSkipStarted() {
        onInputStart("skipping data");
    }

    public synchronized void onSkipCompleted() {
        onInputEnd();
    }

    private synchronized void onInputStart(final String step) {
        reschedule(Max_TimeForIO, step);
    }

    private synchronized void onInputEnd() {
        stop();
    }

    public synchronized void onComplete() {
        stop();
    }

    public synchronized void stop() {
        cancel();
    }

    private synchronized void cancel() {
        if (_task != null) {
            _task.cancel();
            _task = null;
        }
    }

    private synchronized void reschedule(final long time, final String step) {
        cancel();

        // A TimerTask can be scheduled only once, so every deadline needs a new task, and the
        // cancel call above leaves at most one pending per tracker.
        _task = new TimerTask() {
            @Override
            public void run() {
                issueBadQoS(step);
            }
        };

        long useTime = time;
        if (Debug.isDebuggerConnected()) {
            // Triples the wait under a debugger, so 15000 ms becomes 45000 ms and pausing at
            // breakpoints does not trip it.
            useTime *= 3;
        }

        timer().schedule(_task, useTime);
    }

    public void issueBadQoS(String step) {
        Logging.QoS.fail("Tracker ", _index, " Issuing bad connection: ", step, " timed out");
        Runnable action;
        // Reads the action under the lock but runs it outside, so the action may call back into
        // this tracker without holding its monitor.
        synchronized (this) {
            action = _badQosAction;
        }

        if (action != null) {
            action.run();
        }
    }

    public static void resetTries() {
    	tries = 0;
    }
    
    public static boolean isMaxReTried() {
    	if(tries <= MAX_RETRY){    		
    		return false;
    	}
    	return true;
    }
    
    public static void incrementRetry() {
    	tries++;
    }

    public void setIOTimeout(long timeout) {
        Max_TimeForIO = timeout;
    }
}
