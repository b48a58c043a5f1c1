package com.pridebex.jalsalin.api.connection;

import android.util.Pair;

import com.pridebex.jalsalin.api.DummyResponse;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

public abstract class AsyncCallback<T> {

	private final ParseResponse<List<T>, String> mParser;
	
	private final boolean mAcceptJson;

	/** By default, will accept any json.*/
	public AsyncCallback(final ParseResponse<List<T>, String> parser) {
		this(parser, true);
	}
	
	public AsyncCallback(final ParseResponse<List<T>, String> parser, boolean acceptJson) {
		mParser = parser;
		mAcceptJson = acceptJson;
	}

	public abstract void onError(ConnectionError connectionError);

	/** Parses the string quickly on the current thread */
	public final List<T> parseList(final String objectsAsString) throws Throwable {
		// The input is trimmed before parsing, so surrounding whitespace never reaches the parser.
		// A null string throws here.
		return mParser.parse(objectsAsString.trim());
	}
	
	/**
	 * Codes below 400 count as success. Any code of 400 or more becomes a server error carrying
	 * that code, e.g. 404.
	 */
	public void onResult(final int code, final List<T> objects) {
		if (code < 400) {
			onResult(objects);
		}
		else {
			onError(ConnectionError.serverError().withCode(code));
		}
	}

	/** This method will pass only first object of the list.
	 *  Please override this method to use all object on the list */
	public void onResult(final List<T> objects) {
		if (objects != null) Log.d("AsyncCallback", "result list size: " + Integer.toString(objects.size()));
		// A null list and an empty list both end in onResult(), which by default reports a generic
		// error. Only the first item is used.
		if (objects != null && objects.size() > 0) {
			onResult(objects.get(0));
		}
		else {
			onResult();
		}
	}

	/** This method will be called if query has returned no result */
	public void onResult() {
		onError(ConnectionError.genericProblem());
	}

	/**
	 * By default the item is ignored and reported as no result, so subclasses that want single
	 * items must override this.
	 */
	public void onResult(T parsedItem) {
		onResult();
	}

	public void onResponseHeaders(List<Pair<String, String>> headers) {
	}
	
	public final boolean acceptJSON() {
		return mAcceptJson;
	}

	public static AsyncCallback<Entity> newDummyCallback() {
		// Raw cast: the callback is typed for DummyResponse but returned as an Entity callback.
		// Its errors are ignored.
		return (AsyncCallback) new AsyncCallback<DummyResponse>(ParseEntityTemplateJson.create(new DummyResponse())) {

			@Override
			public void onError(final ConnectionError connectionError) {
			}

		};
	}

	public final ParseResponse<List<T>, String> getParser() {		
		return mParser;
	}
	

}
