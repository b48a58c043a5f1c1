package com.jalsalin.state;

import com.annimon.stream.Optional;

/**
 * A Transition from one state to another. Has the state to transition to and an optional Side Effect
 * to do after transition takes place.
 *
 * @param <T> The states type
 */
public class Transition<T> {

    /**
     * Becomes the engine's state before the side effect runs.
     */
    public final T nextState;

    public final Optional<Runnable> sideEffect;

    public static <T> Transition<T> to(T nextState) {
        return new Transition<>(nextState, Optional.empty());
    }

    public static <T> Transition<T> to(T nextState, Runnable sideEffect) {
        // A null side effect becomes an empty Optional, the same as to(nextState).
        return new Transition<>(nextState, Optional.ofNullable(sideEffect));
    }

    public Transition(T nextState, Optional<Runnable> sideEffect) {
        this.nextState = nextState;
        this.sideEffect = sideEffect;
    }
}
