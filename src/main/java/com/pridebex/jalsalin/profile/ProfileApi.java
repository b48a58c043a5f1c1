/*
 * Fetches the signed-in user's profile with preferences and exposes the callback-based service
 * call as an RxJava Single. create() wires in a new ProfileService and the UserDataManager from
 * the ApplicationManager singleton, whose profile and session ids are read again on each
 * subscription. Connection errors come back as values rather than Single errors.
 */
package com.pridebex.jalsalin.profile;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.ProfileResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.ProfileService;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.Single;
import rx.SingleEmitter;

public final class ProfileApi {

    private final ProfileService mProfileService;
    private final UserDataManager mUserDataManager;

    public static ProfileApi create() {
        return new ProfileApi(new ProfileService(), ApplicationManager.instance().user());
    }

    private ProfileApi(ProfileService profileService, UserDataManager userDataManager) {
        mProfileService = profileService;
        mUserDataManager = userDataManager;
    }

    /**
     * The profile id is passed twice and the three booleans are fixed, so every call makes the
     * same request for the current user.
     */
    public Single<Either<ConnectionError, Optional<ProfileResponse>>> getProfileWithPreferences() {
        return Rx.from((SingleEmitter<Either<ConnectionError, Optional<ProfileResponse>>> emitter) -> mProfileService.profileGetProfile(mUserDataManager.profileId(), mUserDataManager.profileId(), mUserDataManager.sessionId(),
                false, false, true, new AsyncCallback<ProfileResponse>(ProfileResponseReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(List<ProfileResponse> result) {
                        // Only the first profile in the list is kept; an empty list gives an empty
                        // Optional rather than an error.
                        emitter.onSuccess(Either.right(Stream.of(result).findFirst()));
                    }

                    @Override
                    public void onError(ConnectionError error) {
                        // Delivered through onSuccess as a Left, so subscribers check the Either
                        // instead of handling onError.
                        emitter.onSuccess(Either.left(error));
                    }
        }));
    }

}
