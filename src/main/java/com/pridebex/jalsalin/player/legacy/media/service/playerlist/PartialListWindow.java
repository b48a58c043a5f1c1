/*
 * Presents a fixed-size, mapped and filtered window over a list that loads in pages, moving one
 * position at a time and optionally wrapping or cycling. Input elements go into a cache (shuffled
 * while the shuffle observable says so), are filtered through mapper and output filter, and
 * mCurrent indexes that filtered list. Input changes, shuffle changes and shifts all re-run
 * update, which relocates the current item by isSame, and then fire onWindowChanged. Forward
 * shifts past the loaded data request more and finish when the input reports a List change. Public
 * calls and callbacks must run on the main thread.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.rx.lifecycle.ActivityTracker;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.utils.OptionalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class PartialListWindow<S, T> implements LoadableFilteredListWindow<T> {

    /**
     * Source of elements loaded incrementally; implementations notify the window through the
     * Change consumer given at creation.
     */
    public interface PartialList<T> {

        /**
         * List means the elements changed; Requesting means the loading state changed.
         */
        enum Change {List, Requesting}

        List<T> elements();

        boolean haveMore();

        void requestMore();

        /**
         * Returns true while a requestMore() call is outstanding.
         */
        boolean isRequesting();
    }

    /**
     * cycle lets listWindow wrap past the end and lets update fold an out-of-range index back to
     * the start; wrapForward and wrapBackward let shifts jump last-to-first and first-to-last.
     * ForwardLoopOnly wraps forward but stops at the start going back.
     */
    public enum LoopMode {
        Loop(true, true, true), ForwardLoopOnly(true, true, false), NoLoop(false, false, false);

        LoopMode(final boolean cycle, final boolean wrapForward, final boolean wrapBackward) {
            this.cycle = cycle;
            this.wrapForward = wrapForward;
            this.wrapBackward = wrapBackward;
        }

        public final boolean cycle;
        public final boolean wrapForward;
        public final boolean wrapBackward;
    }

    private final int mRequiredCount;
    private final PartialList<S> mInputList;
    private final LoopMode mLoopMode;
    private final BiFunction<S, S, Boolean> mIsSame;
    private final Optional<BiFunction<List<S>, T, Integer>> mFindIndex;
    private final Function<S, T> mMapper;
    private final Predicate<T> mOutputFilter;
    private final RunnableSubscription mOnListChanged = new RunnableSubscription();
    private final RunnableSubscription mRequestingChanged = new RunnableSubscription();
    private final ActivityTracker mActivityTracker;
    private final Observable<Boolean> mShouldShuffle;

    /**
     * Index into mFilteredInputElements; without cycling it may equal the filtered size, leaving
     * the window empty past the end.
     */
    private int mCurrent;
    /**
     * Set when a forward shift waits for more elements to load; cleared at the start of every
     * shift.
     */
    private boolean mForwardShiftPending;
    private boolean mShuffled;
    /**
     * Possibly shuffled copy of the input elements, rebuilt only by adoptInputListChanges.
     */
    private List<S> mCachedInputElements;
    /**
     * mCachedInputElements after the output filter; starts as the raw input so the first update
     * can find the start element.
     */
    private List<S> mFilteredInputElements;

    /**
     * Used by recreate to build a window over the same input list at a new position; skips
     * argument validation.
     */
    private PartialListWindow(final int position,
                              final Observable<Boolean> shouldShuffle,
                              final LoopMode loopMode,
                              final int requiredCount,
                              final Function<S, T> mapper,
                              final Predicate<T> outputFilter,
                              final BiFunction<S, S, Boolean> isSame,
                              final PartialList<S> partialList,
                              final ActivityTracker activityTracker,
                              final Optional<BiFunction<List<S>, T, Integer>> findIndex) {
        mCurrent = position;
        mRequiredCount = requiredCount;
        mMapper = mapper;
        mOutputFilter = outputFilter;
        mIsSame = isSame;
        mInputList = partialList;
        mLoopMode = loopMode;
        mFilteredInputElements = mInputList.elements();
        mActivityTracker = activityTracker;
        mShouldShuffle = shouldShuffle;
        mFindIndex = findIndex;
        initialize();
    }

    /**
     * @param activityTracker     Provides lifecycle for subscriptions
     * @param createList          The partial list to windowize.  MUST forward callback notifications to result
     *                            of this method.
     * @param startPosition       The start position
     * @param requiredCount       The number of indices to present in the window.
     * @param mapper              Function to apply to each window element.
     * @param outputFilter        Only entries matching this filter are included.
     * @param isSame              Tests if two S objects identify the same item, though they may not be exactly equal
     *                            with equals().
     * @param findTargetPosition  Optionally finds the position of a given element, used by recreate().
     */
    PartialListWindow(final ActivityTracker activityTracker,
                      final Function<Consumer<PartialList.Change>, PartialList<S>> createList,
                      final int startPosition,
                      final Observable<Boolean> shouldShuffle,
                      final LoopMode loopMode,
                      final int requiredCount,
                      final Function<S, T> mapper,
                      final Predicate<T> outputFilter,
                      final BiFunction<S, S, Boolean> isSame,
                      Optional<BiFunction<List<S>, T, Integer>> findTargetPosition) {
        Validate.isMainThread();
        Validate.argNotNull(createList, "createList");
        Validate.argNotNull(mapper, "mapper");
        Validate.argNotNull(outputFilter, "outputFilter");
        Validate.argNotNull(isSame, "isSame");
        Validate.assertIsTrue(startPosition >= 0, "startPosition >= 0");
        Validate.assertIsTrue(requiredCount > 0, "requiredCount > 0");

        mCurrent = startPosition;
        mRequiredCount = requiredCount;
        mMapper = mapper;
        mOutputFilter = outputFilter;
        mIsSame = isSame;
        // Routes the list's notifications: List re-adopts the input, Requesting is forwarded to
        // onLoadingChanged subscribers.
        mInputList = createList.apply(change -> {
            Validate.argNotNull(change, "change");
            Validate.isMainThread();
            //noinspection EnumSwitchStatementWhichMissesCases
            switch (change) {
                case List:
                    onInputListChanged();
                    break;
                case Requesting:
                    mRequestingChanged.run();
                    break;
            }
        });
        mLoopMode = loopMode;
        mFilteredInputElements = mInputList.elements();
        mActivityTracker = activityTracker;
        mShouldShuffle = shouldShuffle;
        mFindIndex = findTargetPosition;
        initialize();
    }

    /**
     * Adopts the input first so the cache is filled; each shuffle emission stores the flag and
     * re-adopts the input, which reshuffles or restores the input order.
     */
    private void initialize() {
        adoptInputListChanges();
        mActivityTracker.rx()
                .subscribe(mShouldShuffle,
                        shuffle -> {
                            mShuffled = shuffle;
                            onInputListChanged();
                        },
                        throwable -> IHeartApplication.onException(throwable));
    }

    @Override
    public boolean isLoading() {
        Validate.isMainThread();
        return mInputList.isRequesting();
    }

    /**
     * Returns the current window.  A snapshot of the window; will never change.
     */
    @Override
    public List<T> listWindow() {
        Validate.isMainThread();
        // Also covers a filter that rejects every element.
        if (mFilteredInputElements.size() == 0) {
            return Collections.emptyList();
        }

        // Cycles only once the input is fully loaded, so the window can run past the end to the
        // start; e.g. 3 elements, mCurrent 2, required 3 gives elements 2, 0, 1.
        final Stream<S> prepared = !mInputList.haveMore() && mLoopMode.cycle ?
                StreamUtils.cycle(mFilteredInputElements) :
                Stream.of(mFilteredInputElements);

        final List<T> result = prepared.skip(mCurrent)
                .limit(mRequiredCount)
                .map(mMapper)
                .toList();
        return result;
    }

    /**
     * Will notify when list changes.  Subscribers get notified with a runnable whenever list changes.
     */
    @Override
    public Subscription<Runnable> onWindowChanged() {
        return mOnListChanged;
    }

    /**
     * Will notify when loading changes.  Subscribers get notified with a runnable whenever loading state
     * changes.
     */
    @Override
    public Subscription<Runnable> onLoadingChanged() {
        return mRequestingChanged;
    }

    /**
     * May asynchronously load more forward elements if necessary.
     */
    @Override
    public void shiftForward() {
        Validate.isMainThread();
        // Refilter first so the bounds below use the current filtered size.
        mForwardShiftPending = false;
        refilter();
        final int count = mFilteredInputElements.size();
        // Not yet at the last filtered element: step, then request a page if few elements remain
        // ahead.
        if (mCurrent < count - 1) {
            ++mCurrent;
            ensureVisibleEnoughElements();
        } else if (mInputList.haveMore()) {
            mForwardShiftPending = true;
            mInputList.requestMore();
        } else if ( mLoopMode.wrapForward ) {
            mCurrent = 0;
        } else {
            // No wrap: moves one past the last element (e.g. count 3, mCurrent 2 becomes 3),
            // giving an empty window; min keeps repeated shifts at count.
            mCurrent = Math.min(mCurrent + 1, count);
        }
        mOnListChanged.run();
    }

    @Override
    public void shiftBackward() {
        Validate.isMainThread();
        mForwardShiftPending = false;
        refilter();
        if (mCurrent > 0) {
            --mCurrent;
        } else if ( mLoopMode.wrapBackward && !mInputList.haveMore() ) {
            mCurrent = Math.max(0, mFilteredInputElements.size() - 1);
        }
        mOnListChanged.run();
    }

    private void ensureVisibleEnoughElements() {
        Validate.isMainThread();
        // Counts the current element too; e.g. 10 filtered, mCurrent 8, required 3 gives 2, so
        // another page is requested.
        final int numAfter = mFilteredInputElements.size() - mCurrent;
        if (numAfter < mRequiredCount && mInputList.haveMore()) {
            mInputList.requestMore();
        }
    }

    @Override
    public void refilter() {
        // Reuses the cache and only reapplies the filter; notifies only when the item under
        // mCurrent changed.
        if ( update(false)) {
            mOnListChanged.run();
        }
    }

    @NonNull
    @Override
    public LoadableFilteredListWindow<T> recreate(final T current) {
        // Without a finder the new window keeps this index; the finder receives the filtered list,
        // so its result indexes that list.
        final int position = mFindIndex.map(fi -> fi.apply(mFilteredInputElements, current)).orElse(mCurrent);
        return new PartialListWindow<S, T>(position, mShouldShuffle, mLoopMode, mRequiredCount, mMapper, mOutputFilter, mIsSame,
                mInputList, mActivityTracker, mFindIndex);
    }

    private void adoptInputListChanges() {
        update(true);
    }

    private boolean update( boolean refreshCache) {
        // Captured before refiltering so the same item can be found again afterwards.
        final Optional<S> current = Stream.of(mFilteredInputElements).skip(mCurrent).findFirst();
        if ( refreshCache ) {
            final List<S> updated = Immutability.frozenCopy(mInputList.elements());
            // While shuffled, every cache refresh produces a new random order; the current item is
            // then kept by the isSame lookup below.
            if (mShuffled) {
                mCachedInputElements = shuffled(updated);
            } else {
                mCachedInputElements = updated;
            }
        }
        // An element stays when its mapped value passes the output filter.
        mFilteredInputElements = Stream.of(mCachedInputElements).filter(e -> mOutputFilter.test(mMapper.apply(e)))
                .toList();
        // Moves mCurrent to the first filtered element isSame matches with the old one; if it was
        // filtered out, the old index is kept.
        current.ifPresent(oldSong ->
                mCurrent = Stream.of(mFilteredInputElements)
                        .custom(StreamUtils.indexMatching(s -> mIsSame.apply(s, oldSong)))
                        .orElse(mCurrent)
        );
        final int count = mFilteredInputElements.size();
        // Clamps to [0, count]; with cycling, an index at or past the end folds back, e.g. count
        // 4, index 4 becomes 0. Without cycling it may stay at count.
        mCurrent = Math.max(0, Math.min(mCurrent, count));
        if ( mLoopMode.cycle && count > 0) {
            while (mCurrent >= count)  {
                mCurrent -= count;
            }
        }
        // True when the element under mCurrent differs by isSame, including appearing or
        // disappearing.
        return !OptionalUtils.sameOptionalValues(current, Stream.of(mFilteredInputElements).skip(mCurrent).findFirst(), mIsSame);
    }

    /**
     * Shuffles a mutable copy so the cached input order is left as it was.
     */
    private static <T> List<T> shuffled(final List<T> original) {
        final List<T> copy = new ArrayList<>(original);
        Collections.shuffle(copy);
        return Immutability.frozen(copy);
    }

    private void onInputListChanged() {
        Validate.isMainThread();

        adoptInputListChanges();
        // A forward shift waiting on this load completes now and notifies by itself; otherwise
        // listeners are notified here and another page is requested if needed.
        if ( mForwardShiftPending ) {
            shiftForward();
        } else {
            mOnListChanged.run();
            ensureVisibleEnoughElements();
        }
    }
}
