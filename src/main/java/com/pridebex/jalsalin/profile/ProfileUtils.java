/*
 * Loads the user profile through ProfileApi, copies a received profile into the app-wide managers,
 * then runs the optional update callback. The returned Single carries only the connection error,
 * if any.
 */
package com.pridebex.jalsalin.profile;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.ProfileResponseProcessor;
import com.jalsalin.functional.Either;

import rx.Single;

public final class ProfileUtils {

    private ProfileUtils() {}

    public static Single<Optional<ConnectionError>> loadUserProfile(ProfileApi profileApi, Optional<Runnable> onUpdate) {
        return profileApi.getProfileWithPreferences()
                .doOnSuccess(either -> either
                        .right()
                        .ifPresent(maybeResponse -> maybeResponse.ifPresent(
                                (ProfileResponse response) -> {
                                    ProfileResponseProcessor.putResponseDataToAppMgrAndUserDataMgr(response);
                                    // Runs only after the response data has been stored, and only
                                    // when a profile actually arrived.
                                    onUpdate.ifPresent(Runnable::run);
                                })))
                .map(either -> either.left());
    }
}
