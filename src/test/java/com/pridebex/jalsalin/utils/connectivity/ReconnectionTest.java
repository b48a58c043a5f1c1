/*
 * Tests Reconnection's Rx transformers against a BehaviorSubject that stands for connection
 * availability and starts at false. JUnit builds a new test object per method, so each test gets
 * fresh state. detectConnectionFail turns an IOException into Left and a value into Right, and
 * passes other errors on. retryOnConnectionFail waits for availability and resubscribes. Once
 * online, an IOException becomes ConnectionFailException.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.jalsalin.functional.Either;
import com.pridebex.jalsalin.model.data.ConnectionFail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Single;
import rx.observers.TestSubscriber;
import rx.subjects.BehaviorSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReconnectionTest {

    /**
     * A BehaviorSubject replays its latest value, so a new subscriber sees false until
     * onNext(true).
     */
    private final BehaviorSubject<Boolean> mAvailable = BehaviorSubject.create(false);
    private final Reconnection mReconnection = new Reconnection(mAvailable);

    @Test
    public void onlyIoErrorsCountAsConnectionFails() {
        final Either<ConnectionFail, Integer> failed = Single.<Integer>error(new IOException("down"))
                .compose(mReconnection.<Integer>detectConnectionFail()).toBlocking().value();
        assertTrue(failed.isLeft());
        assertEquals(Integer.valueOf(5), Single.just(5)
                .compose(mReconnection.<Integer>detectConnectionFail()).toBlocking().value().right().get());

        final TestSubscriber<Either<ConnectionFail, Integer>> other = new TestSubscriber<>();
        Single.<Integer>error(new IllegalStateException()).compose(mReconnection.<Integer>detectConnectionFail())
                .subscribe(other);
        // A non-IO error stays an error instead of becoming Left.
        other.assertError(IllegalStateException.class);
    }

    @Test
    public void failureWhileOfflineRestartsTheSourceOnReconnect() {
        final AtomicInteger calls = new AtomicInteger();
        // defer runs the lambda on each subscription, so calls counts subscriptions: the first
        // fails with an IOException and the second succeeds.
        final Single<String> source = Single.defer(() -> calls.incrementAndGet() == 1
                ? Single.<String>error(new IOException("down")) : Single.just("ok"));
        final TestSubscriber<String> subscriber = new TestSubscriber<>();
        source.compose(mReconnection.<String>retryOnConnectionFail()).subscribe(subscriber);

        // While offline the failure is held back, so neither a value nor an error has arrived.
        subscriber.assertNoTerminalEvent();
        assertEquals(1, calls.get());
        // The resubscription happens on this thread during onNext, which is why the assertions
        // right after it can pass without waiting.
        mAvailable.onNext(true);
        subscriber.assertValue("ok");
        assertEquals(2, calls.get());
    }

    @Test
    public void failureWithAConnectionIsPassedOn() {
        // Set before subscribing, so the replayed value is already true when the failure arrives.
        mAvailable.onNext(true);
        final TestSubscriber<String> subscriber = new TestSubscriber<>();
        Single.<String>error(new IOException("refused"))
                .compose(mReconnection.<String>retryOnConnectionFail()).subscribe(subscriber);
        subscriber.assertError(Reconnection.ConnectionFailException.class);

        final TestSubscriber<String> failing = new TestSubscriber<>();
        Single.<String>error(new IOException("refused"))
                .compose(mReconnection.<String>failIfNoConnection()).subscribe(failing);
        // failIfNoConnection also reports an IOException as ConnectionFailException while
        // availability is true.
        failing.assertError(Reconnection.ConnectionFailException.class);
    }
}
