/*
 * Exposes the player's current metadata, either raw as MetaData or as DisplayMetadata with an
 * optional line-type code. It also offers a Subscription of Runnables tied to update events.
 */
package com.pridebex.jalsalin.appinterface.player.meta;

import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface PlayerMetadataProvider {

    DisplayMetadata getDisplayMetadata(int lineType);

    DisplayMetadata getDisplayMetadata();

    MetaData getMetadata();

    Subscription<Runnable> onUpdateEvent();
}
