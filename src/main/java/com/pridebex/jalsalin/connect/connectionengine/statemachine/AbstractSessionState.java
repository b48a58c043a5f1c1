/*
 * Base for every session state: each transition request by default logs an error naming the
 * current state and changes nothing, so a subclass permits a move only by overriding that method
 * and switching through the shared manager; asking for the state already held always ends here.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.logging.Log;

abstract class AbstractSessionState implements SessionState {

    /**
     * Shared manager that holds the current states; subclasses switch state only through its
     * setters.
     */
    protected final ConnectionStateManager mManager;

    AbstractSessionState(ConnectionStateManager manager) {
        mManager = manager;
    }

    @Override
    public void idle() {
        Log.e("TAG", "Can not move to idle session state from state " + getName());
    }

    @Override
    public void started() {
        Log.e("TAG", "Can not move to started session state from state " + getName());
    }

    @Override
    public void known() {
        Log.e("TAG", "Can not move to known session state from state " + getName());
    }

    @Override
    public void ended() {
        Log.e("TAG", "Can not move to ended session state from state " + getName());
    }

    @Override
    public void waitForAuth() {
        Log.e("TAG", "Can not move to waitForAuth session state from state " + getName());
    }

}
