/*
 * Hooks that a state machine calls when a state is entered and when it is left.
 */
package com.pridebex.jalsalin.utils.statemachine;

public interface State {
    void initState();
    void deinitState();
}
