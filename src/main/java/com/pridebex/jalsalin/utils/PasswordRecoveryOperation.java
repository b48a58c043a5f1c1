package com.pridebex.jalsalin.utils;

import android.content.Context;

import com.pridebex.jalsalin.api.ResendUserPasswordResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.commons.R;

public abstract class PasswordRecoveryOperation extends AbstractOperation {

    private final String mEmail;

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

    public void terminate() {
        if (!mEnded) {
            mEnded = true;
        }
    }

    private AsyncCallback<ResendUserPasswordResponse> createCallback() {
        return new AsyncCallback<ResendUserPasswordResponse>(new ParseEntityTemplateJson(new ResendUserPasswordResponse())) {
            @Override
            public void onResult(ResendUserPasswordResponse result) {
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
