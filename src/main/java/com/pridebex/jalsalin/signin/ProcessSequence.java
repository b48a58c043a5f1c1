/*
 * Runs a list of OperationProcess steps one after another as a single OperationProcess, feeding
 * each step's result into the next step as its params. The internal ProcessObserver advances the
 * shared index on completion. On error it reports to the outer observer and then rolls back the
 * started steps, newest first.
 */
package com.pridebex.jalsalin.signin;

import java.util.ArrayList;
import java.util.List;

public class ProcessSequence implements OperationProcess {
    private Observer _observer;

    private int _current = 0;
    ProcessObserver _operationObserver = new ProcessObserver();

    private List<OperationProcess> _steps = new ArrayList<OperationProcess>();

    public void add( OperationProcess step ) {
        _steps.add( step );
    }

    @Override
    public void perform( Observer observer, Object params ) {
        _current = 0;
        _observer = observer;
        startCurrentOperation( params );
    }

    @Override
    public void rollback() {
        for( int i = _current - 1; i >= 0; --i ) {
            OperationProcess currentStep = _steps.get( i );
            currentStep.rollback();
        }
    }

    public void startCurrentOperation( Object result ) {
        if( _current >= _steps.size() ) {
            _observer.onComplete( result );
        } else {
            OperationProcess currentStep = _steps.get( _current );
            // Incremented before perform, so when a step fails, rollback also covers the failing
            // step.
            _current++;
            currentStep.perform( _operationObserver, result );
        }
    }

    class ProcessObserver implements OperationProcess.Observer {
        @Override
        public void onComplete( Object results ) {
            startCurrentOperation( results );
        }

        @Override
        public void onError( Object error ) {
            _observer.onError( error );
            rollback();
        }

        @Override
        public void onCancelled() {
            // Cancellation does not trigger a rollback.
            _observer.onCancelled();
        }
    }
}
