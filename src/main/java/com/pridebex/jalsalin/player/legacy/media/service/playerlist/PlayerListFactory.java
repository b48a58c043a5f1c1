/*
 * Builds filtered, loadable list windows while letting the filter be chosen later. A factory holds
 * one function from a predicate to a window, and create applies it, so each call yields a new,
 * separate window. The partialListFactory overloads capture every other setting up front and
 * produce PartialListWindow instances. Along the way they turn the station type into a loading
 * policy number.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.PlaybackSourceLoadingPolicy;
import com.pridebex.jalsalin.utils.rx.lifecycle.ActivityTracker;

import java.util.List;

import rx.Observable;

public final class PlayerListFactory<T> {

    /**
     * Called once per create; everything except the filter is already bound inside it.
     */
    private final Function<Predicate<T>, LoadableFilteredListWindow<T>> mCreator;

    private PlayerListFactory(
            Function<Predicate<T>, LoadableFilteredListWindow<T>> creator
    ) {
        mCreator = creator;
    }

    /**
     * Same as the full overload, with no index finder.
     */
    public static <S, T> PlayerListFactory<T> partialListFactory(
            ActivityTracker activityTracker,
            Function<Consumer<PartialListWindow.PartialList.Change>, PartialListWindow.PartialList<S>> playerList,
            int windowMaxSize,
            Observable<Boolean> mayHaveMore,
            PartialListWindow.LoopMode loopMode,
            PlaylistStationType stationType,
            Function<S, T> trackConverter,
            BiFunction<S, S, Boolean> equal
    ) {
        return partialListFactory(activityTracker, playerList, windowMaxSize, mayHaveMore, loopMode, stationType, trackConverter, equal, Optional.empty());
    }

    /**
     * indexFinder is passed through untouched, so Optional.empty() leaves the window's default
     * lookup in place.
     */
    public static <S, T> PlayerListFactory<T> partialListFactory(
            ActivityTracker activityTracker,
            Function<Consumer<PartialListWindow.PartialList.Change>, PartialListWindow.PartialList<S>> playerList,
            int windowMaxSize,
            Observable<Boolean> mayHaveMore,
            PartialListWindow.LoopMode loopMode,
            PlaylistStationType stationType,
            Function<S, T> trackConverter,
            BiFunction<S, S, Boolean> equal,
            Optional<BiFunction<List<S>, T, Integer>> indexFinder
    ) {
        // The loading policy is looked up each time a window is built, not once per factory; the
        // result is the same because the policy map is fixed.
        return new PlayerListFactory<>(filter -> new PartialListWindow<>(
                activityTracker,
                playerList,
                windowMaxSize,
                mayHaveMore,
                loopMode,
                PlaybackSourceLoadingPolicy.getLoadingPolicy(stationType),
                trackConverter,
                filter,
                equal,
                indexFinder
        ));
    }

    /**
     * Returns a new window per call, so two calls with the same filter do not share state.
     */
    public LoadableFilteredListWindow<T> create(Predicate<T> filter) {
        return mCreator.apply(filter);
    }
}
