package com.pridebex.jalsalin.utils.rx;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.jalsalin.error.Validate;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Slot that holds {@link Observable}.
 * Can be used as a proxy to switch between different source observables;
 * subscribers of {@link #slaveOnNextOnError()} always follow the latest one set.
 *
 * @param <T> End data type
 */
// Main thread related
public final class ObservableSlot<T> {

    private static class DebugLogger {
        private final RxUtils.Logger mRxLogger = new RxUtils.Logger("ObservableSlot");
        private final AtomicInteger mSlaveNum = new AtomicInteger(0);

        void logSlaveSet(final boolean isInstanceOfData) {
            final long newSlaveNum = mSlaveNum.incrementAndGet();
            mRxLogger.log(String.format("set called; newSlave#%d isPresent=%s", newSlaveNum, isInstanceOfData));
        }

        <T> Observable.Transformer<T, T> slaveObservableLog() {
            // The label reads the counter when the source is composed, so it numbers the source
            // that was just set.
            return mRxLogger.observableLog("slave#" + mSlaveNum.get());
        }

        <T> Observable.Transformer<T, T> slaveOnNextOnErrorLog() {
            return mRxLogger.observableLog("slaveOnNextOnError");
        }

    }

    /**
     * RelayBehaviorSubject associated with stream of any story observables
     */
    private final BehaviorSubject<Observable<T>> mRelayBehaviorSubject = BehaviorSubject.create();
    private final DebugLogger mLogger = new DebugLogger();

    /**
     * Create new ObservableSlot without slave
     */
    public ObservableSlot() {
        set(Optional.empty());
    }

    /**
     * Create new ObservableSlot with slave
     *
     * @param slave - init slave
     */

    public ObservableSlot(@NonNull Observable<T> slave) {
        // Construction calls set, so it must also happen on the main thread.
        Validate.argNotNull(slave, "slave");
        set(Optional.of(slave));
    }

    /**
     * Set new subjectSlaveObservable in the Slot
     * Reset and terminate all subscription prev
     *
     * @param slave - Optional value of Observable
     */
    @MainThread
    public void set(Optional<Observable<T>> slave) {
        Validate.isMainThread();
        mLogger.logSlaveSet(slave.isPresent());
        // An empty Optional becomes an empty Observable, so the old source is dropped and
        // subscribers receive nothing until the next set.
        mRelayBehaviorSubject.onNext(slave.orElse(Observable.<T>empty()).compose(mLogger.slaveObservableLog()));
    }

    @NonNull
    public Observable<T> slaveOnNextOnError() {
        // switchMap drops the previous source whenever a new one is set. The BehaviorSubject
        // replays the latest source to each new subscriber, so late subscribers still follow the
        // current one.
        return mRelayBehaviorSubject.switchMap(o -> o)
                .compose(mLogger.slaveOnNextOnErrorLog());
    }

}
