/*
 * Base for an operation started through perform, holding the context it was built with and one
 * ProgressDialog created with the object; handleError and handleComplete do nothing unless
 * overridden.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;

public abstract class AbstractOperation {

	protected final ProgressDialog dialog() {
		return mProgressDialog;
	}

	private final ProgressDialog mProgressDialog = new ProgressDialog();

	protected AbstractOperation(Context context) {
		_context = context;
	}

    protected Context context() {
        return _context;
    }

	public abstract void perform();

    public void handleError(Object operationResult) {}

    public void handleComplete() {}

    private final Context _context;

}
