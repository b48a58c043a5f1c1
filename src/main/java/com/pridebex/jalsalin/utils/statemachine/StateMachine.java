/*
 * Holds one current state and swaps it, deinitializing the old state before initializing the new
 * one and logging each switch as a string. The constructors default the logger to a no-op or to
 * LogLine.extra, and switchTo is checked against the thread recorded at construction.
 */
package com.pridebex.jalsalin.utils.statemachine;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.logging.LogLine;
import com.jalsalin.error.Validate;

public final class StateMachine<StateType extends State> {
    public StateMachine(StateType initialState) {
        this(logLine -> {}, initialState);
    }

    public StateMachine(LogLine logLine, StateType initialState) {
        this(logLine::extra, initialState);
    }

    public StateMachine(Consumer<String> logLine, StateType initialState) {
        Validate.argNotNull(initialState, "initialState");
        Validate.argNotNull(logLine, "logLine");
        mCurrentState = initialState;
        // The initial state is initialized here, so it gets initState before any switch can
        // deinitialize it.
        mCurrentState.initState();
        mLogLine = logLine;
        mValidateThread = Validate.rememberThread();
    }

    public void switchTo(StateType newState) {
        mValidateThread.validate();
        Validate.argNotNull(newState, "newState");
        mLogLine.accept("Switching state from " + stateName(mCurrentState) + " to " + stateName(newState));

        // Switching to the same instance deinitializes it and then initializes it again.
        mCurrentState.deinitState();
        mCurrentState = newState;
        mCurrentState.initState();
    }

    public StateType current() {
        return mCurrentState;
    }

    private static String stateName(Object state) {
        return state.getClass().getSimpleName();
    }

    private StateType mCurrentState;
    private final Consumer<String> mLogLine;
    private final Validate.ValidateThread mValidateThread;
}
