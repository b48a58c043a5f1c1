package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.api.CurrentTime;
import com.pridebex.jalsalin.api.CurrentTimeReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.CmsService;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.Operation;

import java.util.Calendar;

/**
 * Callback has 3 outcomes: 1) Time received back. 2) An error came back. 3) Neither happens so a timer forces an error.
 *
 */
public class GetDateStep implements Operation {

    /**
     * One timer per step. Any timer left from a previous run is cancelled at the start of perform.
     */
    private MainThreadTimer mMainThreadTimer;
    private final static int sTimeoutMilliseconds = 5000;
    private Operation.Observer mObserver;
    /**
     * Set once the observer has been told. Whichever of result, error or timeout comes later then
     * does nothing, so onComplete fires at most once.
     */
    private boolean mObserverCalled;

    @Override
    public void perform(final Observer observer) {
        mObserver = observer;
        // Reset so the same instance can be performed again.
        mObserverCalled = false;

        if (mMainThreadTimer != null) {
            mMainThreadTimer.cancel();
            mMainThreadTimer = null;
        }

        final AsyncCallback<CurrentTime> callback = new AsyncCallback<CurrentTime>(CurrentTimeReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(CurrentTime currentTime) {
                // Ignore a late result once the observer has been called
                if(mObserverCalled) return;

                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentTime.getTime());
                int currentYear = calendar.get(Calendar.YEAR); //get the year from the server
                SettingsManager.instance().setCopyrightYear(currentYear);
                mMainThreadTimer.cancel(); // Prevent the timer from forcing onComplete
                onComplete();
            }

            @Override
            public void onError(ConnectionError error) {
                // Ignore a late error once the observer has been called
                if(mObserverCalled) return;

                final String message = (error.throwable() != null) ? ("GetDateStep.perform asyncTask came back onError. " + error.throwable().getMessage()) : "GetDateStep.perform asyncTask came back onError. ";
                IHeartApplication.crashlytics().logException(new Exception(message));
                // On error or timeout the device clock's year is used instead, and the step still
                // completes.
                setDefaultTime();
                mMainThreadTimer.cancel(); // Prevent the timer from forcing onComplete
                onComplete();
            }};

        new CmsService().getCurrentTime(callback);

        // Timer to force onComplete if the service call fails to return an error or success
        mMainThreadTimer = new MainThreadTimer(
            () -> {
                if (mObserverCalled) return;

                IHeartApplication.crashlytics().logException(new Exception("GetDateStep.perform asyncTask timeout. "));
                setDefaultTime();
                onComplete();
              });

        // After 5000 ms with no reply, the timeout path logs and completes with the device year.
        mMainThreadTimer.runAfter(sTimeoutMilliseconds);
    }

    private void onComplete() {
        mObserverCalled = true;
        mObserver.onComplete();
    }

    private void setDefaultTime() {
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR); //set default year to the one from device
        SettingsManager.instance().setCopyrightYear(currentYear);
    }
}
