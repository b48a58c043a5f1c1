/*
 * Runs added operations one after another: perform resets the cursor and starts the first step,
 * and each step's completion, through the inner observer, reports progress and starts the next. An
 * error from any step goes to the outer observer and ends the chain, since no further step is
 * started. Once the cursor passes the last step, the outer observer's onComplete fires; with no
 * steps it fires at once.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.bootstrap.ProgressObserver;

import java.util.ArrayList;
import java.util.List;

public class OperationSequence implements Operation {
	
	private final List<Operation> _steps = new ArrayList<Operation>();
	private Operation.Observer _observer;
	final OperationObserver _operationObserver = new OperationObserver();
	
	private int _current;
	
	private ProgressObserver _progressObserver;

	class OperationObserver implements Operation.Observer {
		@Override
		public void onComplete() {
			if(_progressObserver != null){
				_progressObserver.onProgress(_current, _steps.size());
			}
			startCurrentOperation();
		}

		@Override
		public void onError(final ConnectionError pError) {
			_observer.onError( pError );
		}
	}

	public OperationSequence() {
		// Empty.
	}
	
	public void add(final Operation operation) {
		_steps.add(operation);
	}

	@Override
	public void perform(final Operation.Observer observer) {
		_current = 0;
		_observer = observer;
		startCurrentOperation();
	}
	
	public void setObserver(final Operation.Observer observer) {
		_observer = observer;
	}
	
	public void setProgressObserver(final ProgressObserver observer) {
		_progressObserver = observer;
	}

	public void startCurrentOperation() {
		if (_current >= _steps.size()) {
			_observer.onComplete();
			return;
		}
		else {
			final Operation operation = _steps.get( _current );
			// The cursor advances before the step runs, so a step that completes synchronously
			// re-enters here with the next index, and the progress reported after a step equals
			// the steps finished, e.g. 1 of 3 after the first.
			_current += 1;
			operation.perform( _operationObserver );
		}
	}
	
	public void clear() {
		_steps.clear();
	}
}
