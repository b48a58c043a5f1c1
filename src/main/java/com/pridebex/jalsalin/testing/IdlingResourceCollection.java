package com.pridebex.jalsalin.testing;

import android.support.test.espresso.IdlingRegistry;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton.
 */
@Singleton
public class IdlingResourceCollection {

    /**
     * The enum constants copy these fields once, when IdlingResourceType is first initialized. A
     * collection must therefore be built before the enum is first used. Building another
     * collection later replaces these fields but not the references the enum already holds.
     */
    private static SimpleIdlingResource mTestSetupIdlingResource;

    private static SimpleIdlingResource mNavDrawerSplashCompleteIdlingResource;
    private static SimpleIdlingResource mSplashScreenDisplayedIdlingResource;
    private static SimpleIdlingResource mQRScreenIdlingResource;
    private static SimpleIdlingResource mHomeLoadingIdlingResource;
    private static SimpleIdlingResource mLoginIdlingResource;
    private static SimpleIdlingResource mRegisterIdlingResource;
    private static SimpleIdlingResource mGenreGameLoadingIdlingResource;
    private static IdlingResourceCollection instance;

    @Inject
    IdlingResourceCollection() {
        // Whichever instance is built last, whether injected or lazily created, is the one
        // instance() returns.
        instance = this;

        // Setup idling resources
        mTestSetupIdlingResource = new SimpleIdlingResource("Test Setup");

        mNavDrawerSplashCompleteIdlingResource = new SimpleIdlingResource("Nav Drawer Splash Complete");

        mSplashScreenDisplayedIdlingResource = new SimpleIdlingResource("Splash Screen Displayed");

        mQRScreenIdlingResource = new SimpleIdlingResource("QR code loading");

        mHomeLoadingIdlingResource = new SimpleIdlingResource("Home Loading");

        mLoginIdlingResource = new SimpleIdlingResource("Login");

        mRegisterIdlingResource = new SimpleIdlingResource("Register");

        mGenreGameLoadingIdlingResource = new SimpleIdlingResource("Load genre game");
    }

    /**
     * Creates a collection only if none was built yet. Synchronized on the class, so concurrent
     * callers get the same one.
     */
    public synchronized static IdlingResourceCollection instance() {
        if (instance == null) {
            instance = new IdlingResourceCollection();
        }
        return instance;
    }

    //////
    // PUBLIC METHODS
    //////

    // Enumeration of all supported Idling Resource types
    // Used with IdlingResourceCollection.setIdle(type, boolean)
    public enum IdlingResourceType {
        TEST_SETUP(mTestSetupIdlingResource),
        SPLASH_COMPLETE(mNavDrawerSplashCompleteIdlingResource),
        SPLASH_DISPLAYED(mSplashScreenDisplayedIdlingResource),
        QR_LOADING(mQRScreenIdlingResource),
        HOME_LOADING(mHomeLoadingIdlingResource),
        LOGIN(mLoginIdlingResource),
        GENRE_GAME_LOADING(mGenreGameLoadingIdlingResource),
        REGISTER(mRegisterIdlingResource);

        private final SimpleIdlingResource idlingResource;

        IdlingResourceType(SimpleIdlingResource idlingResource) {
            this.idlingResource = idlingResource;
        }

        private SimpleIdlingResource getIdlingResource() {
            return idlingResource;
        }

        @Override
        public String toString() {
            // For example, GENRE_GAME_LOADING becomes "genre game loading". This form appears in
            // the register and unregister exception messages.
            return super.toString().toLowerCase().replace("_", " ");
        }
    }

    /**
     * Sets the given idle state for a given Idling Resouce type.
     *
     * @param type    The Idling Resource type to update
     * @param idleNow True if goes/is idle now
     */
    public synchronized void setIdle(IdlingResourceType type, boolean idleNow) {
        // Synchronized on this collection, so concurrent idle changes are applied one at a time.
        final SimpleIdlingResource idlingResource = type.getIdlingResource();
        idlingResource.setIdle(idleNow);
    }

    /**
     * Add the given idling resource types, which will now be used during Espresso test waits.
     *
     * @param types The Idling Resource types to register
     * @throws Exception if a resource could not be registered
     */
    public void register(IdlingResourceType... types) throws Exception {
        // Stops at the first type the registry rejects. Types earlier in the array stay
        // registered.
        for (IdlingResourceType type : types) {
            if (!IdlingRegistry.getInstance().register(type.getIdlingResource())) {
                throw new Exception("Could not register idling resource: " + type.toString());
            }
        }
    }

    /**
     * Add the given idling resource types
     *
     * @param types The Idling Resource types to register
     * @throws Exception if a resource could not be registered
     */
    public void register(List<IdlingResourceType> types) throws Exception {
        // Same rule as the varargs form: earlier types stay registered when a later one fails.
        for (IdlingResourceType type : types) {
            if (!IdlingRegistry.getInstance().register(type.getIdlingResource())) {
                throw new Exception("Could not register idling resource: " + type.toString());
            }
        }
    }

    /**
     * Remove the given idling resource type, which will now ignored during Espresso test waits.
     *
     * @param types The Idling Resource types to unregister
     * @throws Exception if a resource could not be unregistered
     */
    public void unregister(IdlingResourceType... types) throws Exception {
        // Stops at the first rejected type. Types earlier in the array are already unregistered.
        for (IdlingResourceType type : types) {
            if (!IdlingRegistry.getInstance().unregister(type.getIdlingResource())) {
                throw new Exception("Could not unregister idling resource: " + type.toString());
            }
        }
    }

    /**
     * Remove the given idling resource type, which will now ignored during Espresso test waits.
     *
     * @param types The Idling Resource types to unregister
     * @throws Exception if a resource could not be unregistered
     */
    public void unregister(List<IdlingResourceType> types) throws Exception {
        // Same rule as the varargs form: earlier types stay unregistered when a later one fails.
        for (IdlingResourceType type : types) {
            if (!IdlingRegistry.getInstance().unregister(type.getIdlingResource())) {
                throw new Exception("Could not unregister idling resource: " + type.toString());
            }
        }
    }

}
