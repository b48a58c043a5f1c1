/*
 * Sends a password-resend request for one email address while a waiting dialog is shown. The
 * callback dismisses the dialog and then reports success through handleComplete or failure through
 * the subclass's handleError. Once terminate has been called, a late response is ignored
 * completely and the dialog is left as it is.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;

import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.GenericStatusResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.commons.R;

public abstract class PasswordRecoveryOperation extends AbstractOperation {

    private final String mEmail;

    /**
     * Volatile, so a terminate call on one thread is seen by the callback when it runs on another.
     */
    private volatile boolean mEnded;

    public PasswordRecoveryOperation(String email, Context context) {
        super(context);

        mEmail = email;
    }

    @Override
    public void perform() {
        dialog().show(context(), R.string.dialog_name_waiting);
        ThumbplayHttpUtilsFacade.resendPassword(mEmail, createCallback());
    }

    /**
     * Only marks the operation as ended: the request keeps running and the dialog is not dismissed
     * here.
     */
    public void terminate() {
        if (!mEnded) {
            mEnded = true;
        }
    }

    private AsyncCallback<GenericStatusResponse> createCallback() {
        return new AsyncCallback<GenericStatusResponse>(GenericStatusResponseReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(GenericStatusResponse result) {
                if (!mEnded) {
                    dialog().dismiss();
                    handleComplete();
                }
            }

            @Override
            public void onError(ConnectionError connError) {
                if (!mEnded) {
                    dialog().dismiss();
                    handleError(connError);
                }
            }
        };
    }

    abstract public void handleError(ConnectionError connError);

}
