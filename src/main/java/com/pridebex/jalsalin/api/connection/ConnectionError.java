/*
 * Describes one failed request: a fixed type chosen by a static factory, plus an optional message,
 * HTTP code, request info, cause and raw string data set through chainable with-methods. A handled
 * flag lets one consumer mark the error, and others can check it through isHandledAlready or
 * isStillNotHandled. AsyncCallback, for example, builds serverError().withCode(503) for a response
 * code of 503, since any code of 400 or above becomes a server error.
 */
package com.pridebex.jalsalin.api.connection;

import com.pridebex.jalsalin.http.RequestInfo;
import com.jalsalin.util.ToStringBuilder;

public class ConnectionError {
	/**
	 * Type codes returned by type(); no constant here has the value 7, so the codes are not
	 * contiguous.
	 */
	public static final int Type_IOError = 0;
	public static final int Type_GenericError = 1;
	public static final int Type_ParserError = 2;
	public static final int Type_WorkflowError = 3;
	public static final int Type_DualLoginError = 4;
	public static final int Type_ServerError = 5;
	public static final int Type_GracefulExit = 6;
	public static final int Type_ConnectionError = 8;
	public static final int TYPE_FORBIDDEN_ERROR = 9;
	
	private boolean _handledAlready;
	private String mMessage;
	/**
	 * Stays 0 unless withCode is called.
	 */
	private int mCode;
	private RequestInfo mRequestInfo;
	private Throwable mThrowable;
	private String _stringData;

	public static final int Code_UserLoggedOut = 401;

	/**
	 * Set once at construction; the with-methods change every other field but never this one.
	 */
	private final int mType;

	/**
	 * Private, so instances come only from the static factories below.
	 */
	private ConnectionError(int type) {
		mType = type;
	}
	
	public static ConnectionError ioProblem() {
		return new ConnectionError(Type_IOError);
	}
	
	public static ConnectionError genericProblem() {
		return new ConnectionError(Type_GenericError);
	}
	
	public static ConnectionError graceFulExit() {
		return new ConnectionError(Type_GracefulExit);
	}
	
	public static ConnectionError parserProblem() {
		return new ConnectionError(Type_ParserError);
	}
	
	public static ConnectionError workflowProblem() {
		return new ConnectionError(Type_WorkflowError);
	}
	
	public static ConnectionError connectionError() {
		return new ConnectionError(Type_ConnectionError);
	}
	
	public static ConnectionError serverError() {
		return new ConnectionError(Type_ServerError);
	}
	
	public static ConnectionError dualLoginError() {
		return new ConnectionError(Type_DualLoginError);
	}

	public static ConnectionError forbiddenError() {
		return new ConnectionError(TYPE_FORBIDDEN_ERROR);
	}

	/**
	 * Each with-method changes this instance and returns it rather than a copy, so every holder of
	 * the error sees the change.
	 */
	public ConnectionError withThrowable(Throwable throwable) {
		mThrowable = throwable;
		return this;
	}
	
	public ConnectionError withRequestInfo(RequestInfo requestInfo) {
		mRequestInfo = requestInfo;
		return this;
	}

	public ConnectionError withMessage(String message) {
		mMessage = message;
		return this;
	}
	
	public ConnectionError withCode(int code) {
		mCode = code;
		return this;
	}
	
	public ConnectionError withStringData(String stringData) {
		_stringData = stringData;
		return this;
	}

	public String message() {
		return mMessage;
	}
	
	public Throwable throwable() {
		return mThrowable;
	}
	
	public RequestInfo requestInfo() {
		return mRequestInfo;
	}
	
	public String stringData() {
		return _stringData;
	}
	
	public int code() {
		return mCode;		
	}

	public int type() {
		return mType;
	}

	/**
	 * Nothing here resets the flag to false.
	 */
	public void setHandledAlready() {
		_handledAlready = true;
	}

	public boolean isHandledAlready() {
		return _handledAlready;
	}

	public boolean isStillNotHandled() {
		return !isHandledAlready();
	}

	@Override
	public String toString() {
		// Lists every field, including the handled flag, which helps when logging an error.
		return new ToStringBuilder(this)
				.field("mMessage", mMessage)
				.field("mThrowable", mThrowable)
				.field("mType", mType)
				.field("mCode", mCode)
				.field("mRequestInfo", mRequestInfo)
				.field("_stringData", _stringData)
				.field("_handledAlready", _handledAlready)
				.toString();
	}
}
