package com.pridebex.jalsalin.bmw.screen;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

/**
 * Base class for models that holds or provides data required for a list.
 */
public abstract class BaseListModel<T> extends BaseModel {

    /**
     * Provides data that should be shown by the view. This is not a synchronous call; the data
     * is passed to the receiver, and the failure handler is run on failure.
     */
    public abstract void getData(final Receiver<T> receiver, final Runnable failureHandler);

    /**
     * Runnable is invoked when data was updated internally in the model
     */
    public abstract Subscription<Runnable> onUpdateEvent();
}
