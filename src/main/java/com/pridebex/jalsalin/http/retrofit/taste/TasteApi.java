/*
 * Wraps the taste endpoints: fetching the genre list, reading a taste profile and saving chosen
 * genres. Each call creates a TasteApiService from the application's RetrofitApiFactory. It fills
 * in the profile and session ids read from UserDataManager at call time, plus the dash-separated
 * locale captured once in the constructor. It then applies Rx.applyRetrofitSchedulers to the
 * result.
 */
package com.pridebex.jalsalin.http.retrofit.taste;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.taste.TasteProfileResponse;
import com.pridebex.jalsalin.api.taste.TasteResponse;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsalin.error.Validate;

import java.util.Set;

import rx.Completable;
import rx.Single;

public class TasteApi {
    private final RetrofitApiFactory mRetrofitApiFactory;
    private final String mLocaleValueWithDash;
    private final UserDataManager mUserDataManager;
    public TasteApi(UserDataManager userDataManager, IHeartApplication iHeartApplication) {
        Validate.argNotNull(userDataManager, "userDataManager");
        Validate.argNotNull(iHeartApplication, "iHeartApplication");
        mRetrofitApiFactory = iHeartApplication.retrofitApiFactory();
        mUserDataManager = userDataManager;
        mLocaleValueWithDash = iHeartApplication.localeValueWithDash();
    }

    public Single<TasteResponse> getTasteGenres() {
        return mRetrofitApiFactory
                .createApi(TasteApiService.class)
                .getTasteGenres(mUserDataManager.profileId(), mUserDataManager.sessionId(), mLocaleValueWithDash)
                .compose(single -> Rx.applyRetrofitSchedulers(single));
    }

    /**
     * The owner in the path is always the current profile. The Optional's value is sent as the
     * fields query parameter; when the Optional is empty, null is passed and Retrofit leaves the
     * parameter out.
     */
    public Single<TasteProfileResponse> getTasteProfile(Optional<String> userIdOptional) {
        return mRetrofitApiFactory
                .createApi(TasteApiService.class)
                .getTasteProfile(
                        mUserDataManager.profileId(),
                        userIdOptional.orElse(null),
                        mUserDataManager.profileId(),
                        mUserDataManager.sessionId(),
                        mLocaleValueWithDash)
                .compose(single -> Rx.applyRetrofitSchedulers(single));
    }

    /**
     * Ids and the body are taken when this method runs, not when the Completable is subscribed, so
     * a session change in between is not picked up.
     */
    public Completable saveTasteGenres(Set<Integer> selectedGenreIds) {
        return mRetrofitApiFactory
                .createApi(TasteApiService.class)
                .saveTasteGenres(
                        mUserDataManager.profileId(),
                        getPostBody(selectedGenreIds),
                        mUserDataManager.profileId(),
                        mUserDataManager.sessionId(),
                        mLocaleValueWithDash)
                .compose(completable -> Rx.applyRetrofitSchedulers(completable));
    }

    /**
     * Builds {"genreIds":[...]} in the Set's iteration order; for example, {3, 7} gives
     * {"genreIds":[3,7]}. An empty set yields an empty array, and a null set throws
     * NullPointerException at the loop.
     */
    private JsonObject getPostBody(Set<Integer> genreIds) {
        final JsonObject body = new JsonObject();
        final JsonArray genreIdsJsonArray = new JsonArray();
        for (Integer id: genreIds) {
            genreIdsJsonArray.add(id);
        }
        body.add("genreIds", genreIdsJsonArray);
        return body;
    }
}
