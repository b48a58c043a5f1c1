/*
 * Contract for an asynchronous step: perform starts the work and reports an error or completion to
 * the observer.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.api.connection.ConnectionError;

public interface Operation {

	interface Observer {
		void onError(final ConnectionError error);
		void onComplete();
	}
	
	void perform(final Observer observer);
}
