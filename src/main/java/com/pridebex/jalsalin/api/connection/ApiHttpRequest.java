/*
 * Describes one HTTP request: its url, headers, parameters and flags, and the hooks that receive
 * its parsed result, error, cancellation and response headers, plus the last error recorded.
 */
package com.pridebex.jalsalin.api.connection;

import android.util.Pair;

import java.util.List;

public interface ApiHttpRequest {
	public static final String STATUS_CODE = "Status-Code";
	
	String url();

	List<Pair<String, String>> headers();

	List<Pair<String, String>> parameters();

	boolean postBody();

	boolean handleHeaders();

	/** Should the line breaks be preserved in the HTTP query? */
	boolean isPreserveLineBreak();

	int type();

	Runnable processResult(String result);

	void processError(ConnectionError connectionError);	
	
	void processCancelled();	

	void handleResponseHeaders(List<Pair<String, String>> headers);
	
	ConnectionError getLastError();
	
}
