package com.pridebex.jalsalin.appinterface.drivingmode;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface DrivingModeProvider {
    /**
     * @return {@code true} if user is currently driving; {@code false} otherwise.
     */
    boolean isDriving();

    boolean isLbsBased();

    /**
     * @return the current driving mode GPS lock state
     */
    int getGpsLock();

    /**
     * The Runnable carries no state, so subscribers must call isDriving or getGpsLock again to
     * read the new values.
     */
    Subscription<Runnable> onUpdateEvent();
}
