/*
 * Creates an account with an email and password, signs in with them, then checks the error codes
 * for a wrong password and for an unknown email. Each AccountApi call returns an Either inside a
 * Single: the right side holds the response, the left a ConnectionError whose throwable carries
 * the server's error.
 */
package com.pridebex.jalsalin.http.retrofit.signin;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Error;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.RadioBackend;
import com.jalsalin.functional.Either;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sign-up and sign-in with email through the app's AccountApi against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private AccountApi mApi;

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Before
    public void setUp() {
        RadioBackend.use();
        mApi = new AccountApi(IHeartApplication.instance().retrofitApiFactory(), ApplicationManager.instance().user());
    }

    /**
     * A wrong password comes back as the server's error, a DataError with its code.
     */
    @Test
    public void signsUpThenSignsInWithEmail() {
        final CreateUserAccountResponse created = RadioBackend.await(signUp("listener@example.com", "secret")).right().get();
        // isNewUser tells a created account from an existing one, so this shows the email had no
        // account yet.
        assertTrue(created.isNewUser());

        final LoginResponse login = RadioBackend.await(mApi.login("listener@example.com", "secret")).right().get();
        // Signing in reaches the same profile the sign-up created.
        assertEquals(created.profileId(), login.profileId());
        assertTrue(!login.sessionId().isEmpty());

        assertEquals(Error.BAD_PASSWORD, errorCode(RadioBackend.await(mApi.login("listener@example.com", "wrong"))));
        assertEquals(Error.USER_NOT_FOUND, errorCode(RadioBackend.await(mApi.login("nobody@example.com", "secret"))));
    }

    private rx.Single<Either<ConnectionError, CreateUserAccountResponse>> signUp(final String email, final String password) {
        // Only the email and password vary; the other values are fixed sign-up details.
        return mApi.loginOrCreateUser(email, password, "10001", "1990", "F", "false", "0", false,
                                      "ANDROID", "2020-01-01", "carrier", "pname", "1.0");
    }

    private static int errorCode(final Either<ConnectionError, ?> result) {
        // left().get() fails if the call succeeded, so a login that should fail cannot pass by
        // succeeding.
        final Throwable cause = result.left().get().throwable();
        assertTrue("a DataError, got " + cause, cause instanceof DataError);
        // This code is what the asserts compare with Error.BAD_PASSWORD and Error.USER_NOT_FOUND.
        return ((DataError) cause).getError().getCode();
    }
}
