package com.pridebex.jalsalin.http;

import android.os.Looper;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.connect.LocalServer;


import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Completable;
import rx.Single;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the replacement radio backend once, points the app's API host at it, and
 * waits for answers that the app delivers on the main thread.
 */
public final class RadioBackend {

    private RadioBackend() {
    }

    /**
     * Before the application is created (@BeforeClass): the app's configuration names the
     * backend, so the application starts against it.
     */
    public static void start() {
        LocalServer.start();
    }

    /**
     * Points the API host at the backend and lets the next test create the application afresh.
     */
    public static void use() {
        ServerUrls.instance().setApiHost(LocalServer.start());
    }

    /**
     * Waits for the anonymous profile that the silent bootstrap creates at start.
     */
    public static UserDataManager anonymousProfile() {
        use();
        final UserDataManager user = ApplicationManager.instance().user();
        until(() -> user.profileId() != null && !user.profileId().isEmpty());
        return user;
    }

    /**
     * Runs the main looper until done holds; the limit only fails the test.
     */
    public static void until(final BooleanSupplier done) {
        final long end = System.currentTimeMillis() + 90000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(final Single<T> single) {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        single.subscribe(result -> {
            value.set(result);
            done.set(true);
        }, failure -> {
            error.set(failure);
            done.set(true);
        });
        until(done::get);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    public static void await(final Completable completable) {
        await(completable.toSingleDefault(Boolean.TRUE));
    }
}
