package com.jalsalin.state;

import android.util.Pair;

import com.jalsalin.functional.Function2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A Builder to simplify building State Graphs for the {@link StateEngine}. It get the type of the
 * MachineState, Input, and GlobalState so you can build a State Graph without having to write the
 * [overly-complex] Generic type. Create the StateGraphBuilder providing the Generic types
 *
 * 1. Write all the transitions from any state to any other state in your state machine for any Input
 * comes along, using {@link #with(Object, Object, Function2)}
 * 2. Build the graph using {@link #build()} and pass it to the StateEngine constructor
 *
 * @param <MachineState> Type for all the possible states of this state machine. There is no
 *                       constraint on what tye type you use. Just remember to represent all the
 *                       possible states in this type
 * @param <Input>        Type for all the possible inputs this state machine can get. There is no
 *                       constraint on what tye type you use. Just remember to represent all the
 *                       possible inputs in this type
 * @param <GlobalState>  A special state that is shared by all the states of the state machine
 *                       (see above)
 */
public class StateGraphBuilder<MachineState, Input, GlobalState> {

    /**
     * A HashMap, so the order of with() calls carries no meaning and lookups depend on the keys'
     * equals and hashCode.
     */
    private final Map<Pair<MachineState, Input>, Function2<Transition<MachineState>, GlobalState, Object>> mStateGraph = new HashMap<>();

    /**
     * Let yourself defined a transitions from one state to another when receiving a particular
     * Input. You assign with this transition a function that represent the action to do when
     * this transition takes place.
     *
     * @param fromState The MachineState the StateEngine is currently on
     * @param input     The when received cause this transition to happen
     * @param action    A function to do when this transition happen. It gets the Global State and
     *                  generic Object data needed for the action (you can the define what it is),
     *                  and result in a Transition object which you should use to set the next state
     *                  of the State Engine. This function can have a side effect. If you
     *                  hypothetically, wanted to have side-effects or no side-effect do not forget
     *                  to call Transition#to(Object, Runnable) or Transition#to(Object)
     *                  respectively.
     */
    public <T> StateGraphBuilder<MachineState, Input, GlobalState> with(MachineState fromState,
                                                                        Input input,
                                                                        Function2<Transition<MachineState>, GlobalState, Object> action) {
        // One state can map different inputs to different actions, but each (state, input) pair
        // holds only one action. Adding the same pair again replaces the earlier action.
        mStateGraph.put(Pair.create(fromState, input), action);
        // Returns this instance so with() calls can be chained.
        return this;
    }

    /**
     * Returns a read-only view, not a copy. with() calls made after build() still change the graph
     * seen by any StateEngine holding it.
     */
    public Map<Pair<MachineState, Input>, Function2<Transition<MachineState>, GlobalState, Object>> build() {
        return Collections.unmodifiableMap(mStateGraph);
    }
}
