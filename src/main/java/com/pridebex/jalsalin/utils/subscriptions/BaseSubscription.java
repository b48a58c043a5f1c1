package com.pridebex.jalsalin.utils.subscriptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * A Subscription which sends events to subscribers and receives unsubscribe requests
 *
 * @param <ListenerType> May be a Listener or a Function. This type is the type of the subscribed listeners.
 */
public class BaseSubscription<ListenerType> implements Subscription<ListenerType> {
    public enum Run {
        Completed,
        WasStoppedByListener,
    }

    /**
     * Lets strong and weak subscriptions share one list; get() returns null once a weak listener
     * is collected.
     */
    private interface ListenerRef<ListenerType> {
        ListenerType get();
    }

    public abstract static class Action<ListenerType> {
        public abstract void doIt(ListenerType listener);

        /**
         * Throws to unwind out of run(), which catches it and returns WasStoppedByListener, so
         * later listeners are skipped.
         */
        protected final void dontPropagateEventFurther() {
            throw new StopNotifyingException();
        }
    }

    @Override
    public final Subscription<ListenerType> subscribe(final ListenerType listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }

        final ListenerRef<ListenerType> ref = new ListenerRef<ListenerType>() {
            @Override
            public ListenerType get() {
                return listener;
            }
        };

        return addListenerReference(ref);
    }

    @Override
    public final Subscription<ListenerType> subscribeWeak(ListenerType listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }

        final WeakReference<ListenerType> weakRef = new WeakReference<>(listener);
        ListenerRef<ListenerType> ref = new ListenerRef<ListenerType>() {
            @Override
            public ListenerType get() {
                return weakRef.get();
            }
        };

        return addListenerReference(ref);
    }

    private Subscription<ListenerType> addListenerReference(ListenerRef<ListenerType> ref) {
        removeFrom(mListeners, null); // Get rid of dead references
        // Duplicates are allowed: a listener subscribed twice is notified twice, and one
        // unsubscribe removes both.
        mListeners.add(ref);
        return this;
    }

    @Override
    public final Subscription<ListenerType> unsubscribe(ListenerType listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }

        removeFrom(mListeners, listener);
        // Also remove it from the snapshots of any run() in progress, so a listener unsubscribed
        // mid-event, even by another listener, is not called later in that event.
        for (List<ListenerRef<ListenerType>> listenerReferences : mListenersReceivingEventsNow) {
            removeFrom(listenerReferences, listener);
        }

        return this;
    }

    /**
     * Run an action for each listener.
     * <p>
     * The action can stop further listeners from receiving the event by calling dontPropagateEventFurther()
     *
     * @param action the action to run for each listener
     * @return Run.WasStoppedByListener if an action stopped the event, Run.Completed otherwise.
     */
    public final Run run(Action<ListenerType> action) {
        // Iterates over a copy so listeners may subscribe or unsubscribe during the event.
        // Listeners added now first hear the next event. Nested runs each register their own
        // snapshot.
        List<ListenerRef<ListenerType>> listenerReferences = new LinkedList<>(mListeners);
        mListenersReceivingEventsNow.add(listenerReferences);

        try {
            while (listenerReferences.size() > 0) {
                ListenerRef<ListenerType> listenerRef = listenerReferences.remove(0);
                ListenerType listener = listenerRef.get();

                if (listener != null) {
                    // Any exception other than StopNotifyingException propagates and skips the
                    // remaining listeners; finally still drops the snapshot.
                    action.doIt(listener);
                } else {
                    // A collected weak listener is removed from the live list when it is reached.
                    mListeners.remove(listenerRef);
                }
            }
            return Run.Completed;
        } catch (StopNotifyingException e) {
            return Run.WasStoppedByListener;
        } finally {
            mListenersReceivingEventsNow.remove(listenerReferences);
        }
    }

    /**
     * Counts dead weak references too until they are pruned, whereas CountSubscribers counts only
     * live ones.
     */
    public final boolean haveSubscribers() {
        return mListeners.size() > 0;
    }




    private void removeFrom(List<ListenerRef<ListenerType>> references, ListenerType listener) {
        if (references == null) {
            return;
        }

        // Remove the given listener; a null listener removes dead references
        ListIterator<ListenerRef<ListenerType>> listenerIt = references.listIterator();
        while (listenerIt.hasNext()) {
            ListenerRef<ListenerType> ref = listenerIt.next();
            if (listener == ref.get()) { // Compare with reference, not equality
                listenerIt.remove();
            }
        }
    }

    private static final class StopNotifyingException extends RuntimeException {
        public StopNotifyingException() {
            super("Stop notifying");
        }

        private static final long serialVersionUID = 1L;
    }

    private final List<ListenerRef<ListenerType>> mListeners = new ArrayList<>();
    private final List<List<ListenerRef<ListenerType>>> mListenersReceivingEventsNow = new ArrayList<>();
}
