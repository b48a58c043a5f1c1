/*
 * Runs a short startup sequence of pname setup, anonymous profile, remote media registration and
 * receiver registration, built once in the constructor. Only one run happens at a time; a perform
 * during a run just replaces the observer, so only the latest caller hears the outcome. The
 * started flag is cleared on completion or error, so each later perform runs all steps again.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.mediasession.IhrRemoteControlReceiver;
import com.pridebex.jalsalin.player.legacy.player.MusicIntentReceiver;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.OperationSequence;

import javax.inject.Inject;

public class SilentBootstrap {
    private final OperationSequence mBootstrapSequence;
    private boolean mIsStarted;
    private Operation.Observer mObserver;

    @Inject
    public SilentBootstrap(final OperationSequence sequence) {
        mBootstrapSequence = sequence;

        mBootstrapSequence.add(new PnameSetup());
        mBootstrapSequence.add(new AnonymousProfileStep());
        mBootstrapSequence.add(new RemoteSetupStep());
        mBootstrapSequence.add(new RegisterReceiversStep(ConnectApplication.instance(),
                new MusicIntentReceiver(),
                new IhrRemoteControlReceiver()));
    }

    private void startIfNecessary() {
        if (mIsStarted) {
            return;
        }
        mIsStarted = true;

        // onComplete reports before clearing the flag, so a perform made inside that callback only
        // swaps the observer and starts nothing; onError clears first, so a perform there starts a
        // new run.
        mBootstrapSequence.perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                if (mObserver != null) {
                    mObserver.onComplete();
                }
                mIsStarted = false;
            }

            @Override
            public void onError(final ConnectionError connectionError) {
                mIsStarted = false;
                if (mObserver != null) {
                    mObserver.onError(connectionError);
                }

            }
        });
    }

    public void perform(final Operation.Observer observer) {
        mObserver = observer;
        startIfNecessary();
    }
}
