/*
 * Makes sure a profile id and session exist before use, and re-syncs the anonymous profile id when
 * login changes. start marks the cycle running, then either reports the cache or asks
 * AnonymousProfileSyncer for a profile id, telling the optional StartObserver about creation or
 * error. Each successful sync, from start or from a login change, is passed on to subscribers of
 * getOnSyncProfileIdComplete.
 */
package com.pridebex.jalsalin.user;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.anonymous.AnonymousProfileSyncer;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public class UserCycle {

    private final UserType mUserType;
    private final UserDataManager mUserDataManager;
    /**
     * Set by start and never cleared here, so it gates login-change handling from the first start
     * onward.
     */
    private boolean mUserCycleStarted;
    private final AnonymousProfileSyncer mAnonymousProfileSyncer;
    private BaseSubscription<AnonymousProfileSyncer.SyncProfileIdObserver> mOnSyncProfileIdComplete =
            new BaseSubscription<>();

    // Notifies every subscriber of getOnSyncProfileIdComplete() once a profile id sync succeeds
    private AnonymousProfileSyncer.SyncProfileIdObserver mSlaveSyncProfileIdObserver = () ->
            mOnSyncProfileIdComplete.run(new BaseSubscription.Action<AnonymousProfileSyncer.SyncProfileIdObserver>() {
                @Override
                public void doIt(AnonymousProfileSyncer.SyncProfileIdObserver observer) {
                    observer.onSuccess();
                }
            });

    private UserDataManager.Observer mObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            if (mUserCycleStarted) {
                handleLoginChanged();
            }
        }
    };

    public UserCycle(UserDataManager userDataManager, UserType userType, AnonymousProfileSyncer anonymousProfileSyncer) {
        mUserDataManager = userDataManager;
        mUserType = userType;
        mAnonymousProfileSyncer = anonymousProfileSyncer;
        // The subscription is made at construction, but mObserver drops every login event until
        // start has run.
        mUserDataManager.onEvent().subscribe(mObserver);
    }

    public UserCycle() {
        this(ApplicationManager.instance().user(),
                new UserType(),
                new AnonymousProfileSyncer());
    }

    public void start() {
        start(Optional.empty());
    }

    public void start(Optional<StartObserver> startObserver) {
        mUserCycleStarted = true;
        if (isUserReady()) {
            // With both ids stored, no sync runs and getOnSyncProfileIdComplete subscribers hear
            // nothing; only onCacheUsed fires.
            startObserver.ifPresent(observer -> observer.onCacheUsed());
        } else {
            AnonymousProfileSyncer.SyncProfileIdObserver observer = () -> {
                startObserver.ifPresent(listener -> listener.onProfiledIdCreated());
                // The start observer is told first, then the subscribers, so a start listener sees
                // creation before they do.
                mSlaveSyncProfileIdObserver.onSuccess();
            };
            // On this path a failure reaches only the start observer; subscribers are told only of
            // success.
            Optional<Consumer<ConnectionError>> errorListener = Optional.of(e -> startObserver.ifPresent(listener -> listener.onError(e)));
            mAnonymousProfileSyncer.syncProfileId(observer, errorListener);
        }
    }

    public Subscription<AnonymousProfileSyncer.SyncProfileIdObserver> getOnSyncProfileIdComplete() {
        return mOnSyncProfileIdComplete;
    }

    private boolean isUserReady() {
        return !TextUtils.isEmpty(mUserDataManager.profileId()) && !TextUtils.isEmpty(mUserDataManager.sessionId());
    }

    private void handleLoginChanged() {
        if (mUserType.isAnonymous()) {
            // For anonymous users the stored UUID is overwritten with an empty string before a new
            // profile id is requested, and here no error listener is passed; registered users skip
            // both steps.
            mUserDataManager.setAnonymousUUId("");
            mAnonymousProfileSyncer.syncProfileId(mSlaveSyncProfileIdObserver, Optional.empty());
        }
    }

    public interface StartObserver {
        void onCacheUsed();
        void onProfiledIdCreated();
        void onError(ConnectionError error);
    }
}
