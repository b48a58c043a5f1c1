/*
 * Turns a taste-profile fetch into an RxJava Single whose value is an empty Optional on success or
 * when nothing needs loading, and the ConnectionError otherwise. The checks run when the Single is
 * subscribed, not when loadTasteProfile is called. A fetch starts only for a user with a profile
 * id while the service has no taste profile yet.
 */
package com.pridebex.jalsalin.taste;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.taste.TasteProfile;

import rx.Single;

public final class TasteProfileUtils {
    private TasteProfileUtils() {
    }

    public static Single<Optional<ConnectionError>> loadTasteProfile(final TasteProfileService tasteProfileService,
                                                                     final UserDataManager userDataManager) {
        // defer re-reads the profile id and the cached-profile state on every subscription.
        return Single.defer(() -> {

            final boolean shouldLoadTasteProfile = !TextUtils.isEmpty(userDataManager.profileId())
                    && !tasteProfileService.hasTasteProfile();

            if (shouldLoadTasteProfile) {
                return Single.fromEmitter(emitter -> {
                    tasteProfileService.getTasteProfile(new TasteProfileService.ProfileReceiver() {
                        @Override
                        public void onResult(final TasteProfile tasteProfile, final boolean fallbackData) {
                            // The loaded profile and fallback flag are ignored; only the outcome
                            // matters.
                            emitter.onSuccess(Optional.empty());
                        }

                        @Override
                        public void onError(final ConnectionError connectionError) {
                            // A connection error is emitted as a success value, so this Single
                            // does not fail through this path.
                            emitter.onSuccess(Optional.of(connectionError));
                        }
                    });
                });
            } else {
                return Single.just(Optional.empty());
            }
        });
    }
}
