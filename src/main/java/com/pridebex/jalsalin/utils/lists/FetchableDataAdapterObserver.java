/*
 * Receives callbacks when a data fetch starts, fails with a ConnectionError, or completes.
 */
package com.pridebex.jalsalin.utils.lists;

import com.pridebex.jalsalin.api.connection.ConnectionError;

public interface FetchableDataAdapterObserver {
	void fetchingStarted();
	void fetchingError( ConnectionError e );
	void fetchingCompleted();
}
