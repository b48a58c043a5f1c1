/*
 * Adapts the user data manager, the taste profile service and the configuration to the
 * UserProvider interface. Most methods delegate directly to the manager. One observer registered
 * on the manager turns login and taste-profile changes into runs of two RunnableSubscription
 * events, which callers reach through onUpdateEvent() and onTasteProfileUpdateEvent().
 * getTasteGenres turns the service's callback into a set of genre ids, and configuration can
 * override the explicit-content setting.
 */
package com.jalsalin.appinterfaceimpl.user;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.taste.TasteProfile;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserProviderImpl implements UserProvider {

    private final UserDataManager mUserDataManager;
    private final TasteProfileService mTasteProfileService;
    /**
     * Run on each login change and handed out by onUpdateEvent().
     */
    private final RunnableSubscription mOnLoginChangedEvent = new RunnableSubscription();
    /**
     * Run on each taste-profile change and handed out by onTasteProfileUpdateEvent().
     */
    private final RunnableSubscription mOnTasteProfileChangedEvent = new RunnableSubscription();
    private final Configuration mConfiguration;

    /**
     * Held in a field so it stays strongly reachable while this object lives, since it is
     * registered with subscribeWeak.
     */
    private UserDataManager.Observer mObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            mOnLoginChangedEvent.run();

        }

        @Override
        public void onTasteProfileChanged() {
            mOnTasteProfileChangedEvent.run();
        }
    };

    @Inject
    public UserProviderImpl(UserDataManager userDataManager,
                            TasteProfileService tasteProfileService, Configuration configuration) {
        mUserDataManager = userDataManager;
        // Registration happens before the other two fields are assigned. This is fine because the
        // observer only touches the two event fields, which are initialised before the constructor
        // body runs.
        mUserDataManager.onEvent().subscribeWeak(mObserver);
        mTasteProfileService = tasteProfileService;
        mConfiguration = configuration;
    }

    @Override
    public boolean isLoggedIn() {
        return mUserDataManager.isLoggedIn();
    }

    @Override
    public String profileId() {
        return mUserDataManager.profileId();
    }

    @Override
    public void getTasteGenres(final Receiver<Set<Integer>> receiver) {
        // The receiver is called from whichever service callback fires, so the result is delivered
        // asynchronously rather than returned.
        mTasteProfileService.getTasteProfile(new TasteProfileService.ProfileReceiver() {
            @Override
            public void onResult(final TasteProfile profile, boolean isNewProfile) {
                receiver.receive(profile.getGenreIds());
            }

            @Override
            public void onError(final ConnectionError error) {
                // A connection error yields a new empty set, so callers cannot tell a failed
                // lookup from a profile with no genres.
                receiver.receive(new HashSet<Integer>());
            }
        });
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        // Login changes are exposed as the general update event; any Runnable added to this
        // subscription runs on each onLoginChanged.
        return mOnLoginChangedEvent;
    }

    @Override
    public Subscription<Runnable> onTasteProfileUpdateEvent() {
        return mOnTasteProfileChangedEvent;
    }

    @Override
    public boolean playLastStationStartUp() {
        return mUserDataManager.playLastStationStartUp();
    }

    @Override
    public boolean isExplicitContentOn() {
        // When the configuration says to ignore the check, the method reports true whatever the
        // stored setting is; for example, a user who turned explicit content off still gets true.
        if (mConfiguration.ignoreExplicitContentCheck()) {
            return true;
        } else {
            return mUserDataManager.isExplicitContentOn();
        }
    }


    @Override
    public void setPlayLastStationStartUp(Boolean state) {
        // The setters write straight through to the manager; any change notifications come from
        // the manager, not from this class.
        mUserDataManager.setPlayLastStationStartUp(state);
    }

    @Override
    public void setExplicitContent(Boolean state) {
        mUserDataManager.setExplicitContent(state);
    }

    @Override
    public int getUserAge() {
        return mUserDataManager.getUserAge();
    }

    @Override
    public String getUserGender() {
        return mUserDataManager.getUserGender();
    }

    @Override
    public boolean loggedInWithIHR() {
        return mUserDataManager.loggedInWithIHR();
    }

    @Override
    public boolean loggedInWithFacebook() {
        return mUserDataManager.loggedInWithFacebook();
    }

    @Override
    public boolean loggedInWithGooglePlus() {
        return mUserDataManager.loggedInWithGooglePlus();
    }

    @Override
    public boolean loggedInWithActivationCode() {
        // Delegates to the manager's authentication-code login check.
        return mUserDataManager.loggedInWithAuthenticationCode();
    }
}
