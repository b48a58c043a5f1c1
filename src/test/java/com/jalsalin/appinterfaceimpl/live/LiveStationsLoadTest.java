/*
 * Subscribes to the live stations provider for city 159 and waits until it completes. It then
 * checks that exactly one list arrived, that the list names the two expected stations, and that
 * the subscription has ended.
 */
package com.jalsalin.appinterfaceimpl.live;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.api.LiveStation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A data provider the program hands the head units loads from the backend and tells its
 * subscriber: one list, then completion.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStationsLoadTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void theStationsOfACityReachTheSubscriber() {
        final List<List<LiveStation>> lists = new ArrayList<>();
        // A one-element array so that the completion lambda can set the flag.
        final boolean[] completed = {false};
        final Subscription subscription = ConnectApplication.instance().getDataProviderFactory()
                .getLiveStationsByCityProvider(159).get()
                .subscribe(lists::add, error -> { throw new AssertionError(error); }, () -> completed[0] = true);
        await("the city's stations", () -> completed[0]);

        assertEquals(1, lists.size());
        final List<String> names = Stream.of(lists.get(0)).map(LiveStation::getName).collect(Collectors.toList());
        // A size of 2 together with containsAll means exactly these two names, in any order.
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Rock 101", "Country 94")));
        // In RxJava 1, subscribe wraps the callbacks in a SafeSubscriber, which unsubscribes after
        // onCompleted. This holds once the completed flag is set.
        assertTrue(subscription.isUnsubscribed());
    }
}
