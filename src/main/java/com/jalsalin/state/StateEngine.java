package com.jalsalin.state;

import android.util.Pair;

import com.jalsalin.functional.Function2;
import com.jalsalin.functional.Getter;

import java.util.Map;

/**
 * A Finite State Machine for dealing with transitions between your states. The machine transitions
 * from one state to another when it gets a particular input. The GlobalState is a special state
 * shared by all states.
 *
 * @param <MachineState> Type for all the possible states of this state machine. There is no
 *                       constraint on what tye type you use. Just remember to represent all the
 *                       possible states in this type
 * @param <Input>        Type for all the possible inputs this state machine can get. There is no
 *                       constraint on what tye type you use. Just remember to represent all the
 *                       possible inputs in this type
 * @param <GlobalState>  A special state that is shared by all the states of the state machine and
 *                       can be gotten from any state. What this state is depend on you, but for
 *                       simplicity of the API, it is a single object that will be shared with all
 *                       states. To represent multiple states, this object can hold other objects
 *                       inside of it, for example a large POJO holding all the states.
 */
public class StateEngine<MachineState, Input, GlobalState> {

    /**
     * Keyed by (state, input) pairs. Pair compares both members by equality, so MachineState and
     * Input need consistent equals and hashCode.
     */
    private final Map<Pair<MachineState, Input>, Function2<Transition<MachineState>, GlobalState, Object>> mStateGraph;

    private final Getter<GlobalState> mGlobalStateGetter;

    /**
     * Changed only in onInput.
     */
    private MachineState mState;

    /**
     * @param initialState      The initial state the state machine is on when it is created
     * @param stateGraph        A map representing the state graph of the state machine. It is base
     *                          on Associations to a Function2. Construct the graph by associating
     *                          with each Pair<MachineState, Input> an action to do when the Input
     *                          is received in that MachineState.
     *                          Every function gets the current Global State and an additional
     *                          parameter, and returns a Transition object holding the next
     *                          state of the machine.
     * @param globalStateGetter A getter to get the the current global state when needed.
     */
    public StateEngine(final MachineState initialState,
                       final Map<Pair<MachineState, Input>, Function2<Transition<MachineState>, GlobalState, Object>> stateGraph,
                       final Getter<GlobalState> globalStateGetter) {
        mState = initialState;
        mStateGraph = stateGraph;
        mGlobalStateGetter = globalStateGetter;
    }

    public MachineState getState() {
        return mState;
    }

    /**
     * Same as onInput(input, null): actions reached this way get null as their additional
     * parameter.
     */
    public void onInput(final Input input) {
        onInput(input, null);
    }

    /**
     * An input with no action for the current state is ignored. The state stays unchanged, and
     * neither the global state getter nor any side effect runs.
     */
    public void onInput(final Input input, final Object additionalParameter) {
        final Function2<Transition<MachineState>, GlobalState, Object> action = mStateGraph.get(Pair.create(mState, input));
        if (action != null) {
            // The global state is read fresh for each handled input, not cached from construction.
            final Transition<MachineState> transition = action.call(mGlobalStateGetter.get(), additionalParameter);
            // The state is updated before the side effect runs. A side effect therefore sees the
            // new state through getState(), and an onInput call made from inside it starts from
            // the new state.
            mState = transition.nextState;
            transition.sideEffect.ifPresent(Runnable::run);
        }
    }
}
