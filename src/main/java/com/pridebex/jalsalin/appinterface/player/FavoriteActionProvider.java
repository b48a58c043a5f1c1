/*
 * Favorite actions for an implicit current item: its state, change notifications via a
 * subscription, and add or remove with success and FavoriteError callbacks.
 */
package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

public interface FavoriteActionProvider {
    Subscription<Runnable> onUpdateEvent();

    FavoriteState getFavoriteState();

    void addToFavorites(Runnable onSuccess, Receiver<FavoriteError> error);

    void removeFromFavorites(Runnable onSuccess, Receiver<FavoriteError> error);
}
