package com.pridebex.jalsalin.appinterface.user;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import java.util.Set;

/**
 * Provides information about user, sync.
 * User is a person signed in into the IHR app.
 * @see ApplicationReadyStateProvider to verify user permissions.
 */
public interface UserProvider {

    String getUserGender();

    int getUserAge();

    boolean isLoggedIn();

    Subscription<Runnable> onUpdateEvent();

    Subscription<Runnable> onTasteProfileUpdateEvent();

    /**
     * The result goes to the receiver instead of being returned, so it may arrive later.
     */
    void getTasteGenres(Receiver<Set<Integer>> tasteProfileUpdateEvent);

    boolean isExplicitContentOn();

    void setExplicitContent(Boolean isExplicitContent);

    String profileId();

    boolean playLastStationStartUp();

    void setPlayLastStationStartUp(Boolean playLastStationStartUp);

    /**
     * Each loggedInWith method reports one sign-in method; isLoggedIn is the general check.
     */
    boolean loggedInWithFacebook();

    boolean loggedInWithGooglePlus();

    boolean loggedInWithIHR();

    boolean loggedInWithActivationCode();
}
