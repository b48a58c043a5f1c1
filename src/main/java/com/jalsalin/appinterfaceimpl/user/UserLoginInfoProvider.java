/*
 * Tracks whether the user is logged in. A BehaviorSubject is seeded with the current flag and
 * updated by a UserDataManager observer on each login change, and get() returns that subject, so a
 * new subscriber first receives the latest value.
 */
package com.jalsalin.appinterfaceimpl.user;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.DataProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class UserLoginInfoProvider implements DataProvider<Boolean> {

    private final UserDataManager mUserDataManager;

    private final BehaviorSubject<Boolean> mBehaviorSubject;

    /**
     * Kept in a field so the observer stays strongly reachable as long as this provider is, since
     * the constructor registers it with subscribeWeak.
     */
    private UserDataManager.Observer mObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            mBehaviorSubject.onNext(mUserDataManager.isLoggedIn());
        }
    };

    @Inject
    public UserLoginInfoProvider(@NonNull UserDataManager userDataManager) {
        mUserDataManager = userDataManager;
        // The subject must be assigned before the observer is registered on the next line; a
        // callback arriving earlier would call onNext on a null subject.
        mBehaviorSubject = BehaviorSubject.create(mUserDataManager.isLoggedIn());
        mUserDataManager.onEvent().subscribeWeak(mObserver);
    }


    @Override
    public Observable<Boolean> get() {
        // Every caller gets the same subject instance, and nothing in this class ever completes
        // it.
        return mBehaviorSubject;
    }

}
