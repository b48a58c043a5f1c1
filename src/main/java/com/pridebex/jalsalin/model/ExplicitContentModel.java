/*
 * Wraps two profile operations as RxJava Observables: one sends the explicit-content radio option
 * to the server, the other runs a profile update and reports success or failure. The work sits
 * inside Observable.create, so each operation starts only when a subscriber subscribes, and it
 * starts again for each new subscription.
 */
package com.pridebex.jalsalin.model;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.SaveProfileOperation;
import com.pridebex.jalsalin.views.signin.ProfileUpdateOperation;

import java.util.HashMap;

import rx.Observable;

public class ExplicitContentModel {

    private static final String OPTION_ON = "1";
    private static final String OPTION_OFF = "0";

    private final Context mContext;

    public ExplicitContentModel(final Context context) {
        mContext = context;
    }

    public Observable<Boolean> savePreferenceToServer(final boolean isOn) {
        final HashMap<String, String> params = new HashMap<>();
        // The boolean goes to the server as the string "1" for on or "0" for off, under the
        // "custom.radio" profile key.
        params.put("custom.radio", isOn ? OPTION_ON : OPTION_OFF);

        return Observable.create(subscriber -> {
            new SaveProfileOperation(mContext, params) {
                // Only the error path is overridden here. On failure the user's stored
                // explicit-content flag is flipped from its current value, and the flipped value
                // is emitted before the stream completes.
                @Override
                public void handleError(Object connectionError) {
                    // The server rejected the change: revert the local setting
                    boolean isOn = !ApplicationManager.instance().user().isExplicitContentOn();
                    ApplicationManager.instance().user().setExplicitContent(isOn);
                    subscriber.onNext(isOn);
                    subscriber.onCompleted();
                }
            }.perform();
        });
    }

    public Observable<Void> checkServerStatus() {
        return Observable.create(subscriber -> {
            new ProfileUpdateOperation().perform(new Operation.Observer() {
                @Override
                public void onComplete() {
                    // Void carries no data, so null is emitted only to signal that the update
                    // finished.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }

                @Override
                public void onError(ConnectionError connectionError) {
                    // The underlying throwable is used when present. Otherwise the error's text is
                    // wrapped in a RuntimeException, so onError always gets a non-null Throwable.
                    final Throwable cause = connectionError.throwable();
                    subscriber.onError(cause != null ? cause
                            : new RuntimeException("ConnectionError: " + connectionError));
                }
            });
        });
    }
}
