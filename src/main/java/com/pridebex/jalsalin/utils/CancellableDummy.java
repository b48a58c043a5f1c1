/*
 * Cancellable whose cancel does nothing, handed out through one lazily created shared instance.
 */
package com.pridebex.jalsalin.utils;

import com.jalsalin.util.Cancellable;

public class CancellableDummy implements Cancellable {

    private static CancellableDummy _sharedInstance;

    @Override
	public void cancel() {
		// Dummy implementation
	}

	public static CancellableDummy instance() {
		// The object is created on the first call, and later calls return the same object.
		if (_sharedInstance == null) {
			_sharedInstance = new CancellableDummy();
		}
		return _sharedInstance;
	}
}
