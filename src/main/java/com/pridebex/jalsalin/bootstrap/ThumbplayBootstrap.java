/*
 * Runs the app's full startup as one ordered OperationSequence built in the constructor: cache and
 * update checks, the silent bootstrap, client and localization config, further config and location
 * steps, station and date steps, and last a step marking the application ready. The localization
 * request completes its step on success and on error alike. Any number of callers can join through
 * perform; the first starts the run, and later ones are added to the observer lists and caught up
 * on progress. When the sequence completes or fails, every collected observer is told, the lists
 * are emptied and the started flag drops, so a later perform starts over.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.OperationSequence;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigStep;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ThumbplayBootstrap {

    private static final String TAG = ThumbplayBootstrap.class.getSimpleName();
    private final OperationSequence mBootstrapSequence;
    /**
     * Callers waiting on the current run; null entries are allowed and skipped when notifying.
     */
    private final List<Operation.Observer> mObserver = new ArrayList<>();
    private final List<ProgressObserver> mProgressObserver = new ArrayList<>();
    private boolean mIsStarted;
    /**
     * Latest step counts reported by the sequence, kept so late joiners can be caught up.
     */
    private int mCurrent;
    private int mTotal;

    @Inject
    public ThumbplayBootstrap(final ConnectApplication application,
                              final OperationSequence sequence,
                              final SilentBootstrap silentBootstrap) {
        mBootstrapSequence = sequence;
        mBootstrapSequence.add(new ClearFavoritesCacheIfNecessaryStep());
        mBootstrapSequence.add(new CheckApplicationUpdateStep());
        // Wraps the silent bootstrap as one step and forwards its result. If that bootstrap is
        // already running from elsewhere, this call only takes over its observer, so the step ends
        // when that run ends.
        mBootstrapSequence.add((Operation) (observer) -> silentBootstrap.perform(
                new Operation.Observer() {
                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void onError(ConnectionError connectionError) {
                        observer.onError(connectionError);
                    }
                }));

        mBootstrapSequence.add(new GetClientConfigStep());
        // The location config names the country and the cards host that the content calls read.
        mBootstrapSequence.add(observer -> application.getLocalizationManager().requestConfig()
                .subscribe(config -> observer.onComplete(), error -> observer.onComplete()));
        mBootstrapSequence.add(new TosUpdateStep());
        mBootstrapSequence.add(new IntegrationConfigStep());
        mBootstrapSequence.add(new DefaultCheckUpgradeStep());
        mBootstrapSequence.add(getLBSStep());
        mBootstrapSequence.add(new IHRStationDeltaUpdateStep(application));
        mBootstrapSequence.add(new PrepareMediaPlayerStep());
        mBootstrapSequence.add(new GetDateStep());
        // Added last, so the ready flag is set only once the sequence reaches the end of the list.
        mBootstrapSequence.add(observer -> {
            ApplicationManager.instance().setReady(true);
            observer.onComplete();
        });
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    private LBSStep getLBSStep() {
        return new LBSStep(ConnectApplication.instance().getLocalLocationManager(),
                ConnectApplication.instance().getLocationProvider(),
                ServiceConfiguration.instance(),
                UiConfiguration.instance(), SUIAnalyticsModel.instance(),
                ApplicationManager.instance().user(),
                ContextManager.instance());
    }

    private void startIfNecessary() {
        if (mIsStarted) {
            return;
        }
        // Stores the counts and pushes them to every progress observer; for example, a report of 4
        // of 12 is logged and delivered to each joined caller.
        mBootstrapSequence.setProgressObserver((current, total) -> {
            mCurrent = current;
            mTotal = total;
            notifyProgress();
        });

        mCurrent = 0;
        mIsStarted = true;
        mBootstrapSequence.perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                for (Operation.Observer observer : mObserver) {
                    if (observer != null) {
                        observer.onComplete();
                    }
                }
                mIsStarted = false;
                clearObservers();
            }

            // Copies and clears the lists and the flag before notifying, so an observer that calls
            // perform from onError starts a new run and keeps its registration.
            @Override
            public void onError(final ConnectionError connectionError) {
                final List<Operation.Observer> observers = new ArrayList<>(mObserver);
                mIsStarted = false;
                clearObservers();
                for (Operation.Observer observer : observers) {
                    if (observer != null) {
                        observer.onError(connectionError);
                    }
                }
            }
        });
    }

    private void notifyProgress() {
        for (ProgressObserver observer : mProgressObserver) {
            if (observer != null) {
                Log.d(TAG, "Completed " + mCurrent + " bootstrap steps of " + mTotal);
                observer.onProgress(mCurrent, mTotal);
            }
        }
    }

    public void perform(final Operation.Observer observer, final ProgressObserver progressObserver) {
        mObserver.add(observer);
        mProgressObserver.add(progressObserver);
        startIfNecessary();
        // mCurrent was reset to 0 if this call started the run, so the starter gets no stale
        // counts; a caller joining at 3 of 12 gets onProgress(3, 12) at once.
        if (mCurrent > 0) {
            notifyProgress();
        }
    }

    private void clearObservers() {
        mProgressObserver.clear();
        mObserver.clear();

    }
}
