/*
 * Turns a list of entity objects into car-screen list items and attaches them to a ListScreenList.
 * setItems checks its arguments and asks createItems for an array of widget items whose class is
 * picked from the first entity's type. It then fills each item from the entity and listener at the
 * same index through setItem, and only then hands the whole array to the list. The fill methods
 * build on each other: the triple-line filler calls the dual-line one, which calls the
 * single-line-with-logo one, which calls the plain single-line one, so each adds only its own
 * extra line or icon.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.list.widget.DualLineIconTextItem;
import com.sysalio.connected.car.list.widget.ListScreenList;
import com.sysalio.connected.car.list.widget.SingleLineIconTextItem;
import com.sysalio.connected.car.list.widget.SingleLineTextItem;
import com.sysalio.connected.car.list.widget.TripleLineIconTextItem;
import com.sysalio.connected.car.widget.Item;
import com.sysalio.connected.car.widget.ItemCreator;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.bmw.screen.widget.DualLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntity;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntity;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.TripleLineListEntityWithLogo;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

import javax.inject.Inject;

public class ItemAdapter {
    private static final String TAG = "iHRBMW." + ItemAdapter.class.getSimpleName();

    /**
     * Source of fallback icon bytes for entities that carry no icon of their own.
     */
    private final DefaultImageProvider mDefaultImageProvider;

    @Inject
    public ItemAdapter(@NonNull final DefaultImageProvider defaultImageProvider) {
        mDefaultImageProvider = defaultImageProvider;
    }

    /**
     * Entities and listeners are paired by index, so screenListenerList needs at least as many
     * entries as entityList or get(i) throws IndexOutOfBoundsException. An empty entityList is
     * rejected inside createItems. Every item gets the class chosen from the first entity, while
     * setItem casts each item to the class its own entity needs, so all entities are expected to
     * be of one kind.
     */
    void setItems(final ListScreenList listScreenList, final List<? extends ListEntity> entityList, final List<ScreenListener> screenListenerList) {
        if (listScreenList == null || entityList == null || screenListenerList == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        Item[] items = createItems(listScreenList, entityList);
        for (int i = 0; i < entityList.size(); i++) {
            setItem(items[i], entityList.get(i), screenListenerList.get(i));
        }

        listScreenList.setItems(items);
    }

    /**
     * The most specific type is tested first: the fill methods show that a triple-line entity is
     * also a dual-line entity, which is also a single-line entity with logo, which is also a
     * single-line entity, so testing a wider type earlier would catch the narrower ones. Example:
     * a first entity of type DualLineListEntityWithLogo in a list of 3 yields three
     * DualLineIconTextItem objects.
     */
    Item[] createItems(final ListScreenList listScreenList, final List<? extends ListEntity> entityList) {
        if (listScreenList == null || entityList == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        // Empty input is refused because the item class is read from element 0.
        if (entityList.size() <= 0) {
            throw new IllegalArgumentException("entityList can not be empty");
        }

        Item[] items;
        final ListEntity entity = entityList.get(0);
        if (entity instanceof TripleLineListEntityWithLogo) {
            Log.v(TAG, "This is a TripleLineListEntityWithLogo");
            items = ItemCreator.createItems(listScreenList, TripleLineIconTextItem.class, entityList.size());
        } else if (entity instanceof DualLineListEntityWithLogo) {
            Log.v(TAG, "This is a DualLineListEntityWithLogo");
            items = ItemCreator.createItems(listScreenList, DualLineIconTextItem.class, entityList.size());
        } else if (entity instanceof SingleLineListEntityWithLogo) {
            Log.v(TAG, "This is a SingleLineListEntityWithLogo");
            items = ItemCreator.createItems(listScreenList, SingleLineIconTextItem.class, entityList.size());
        } else if (entity instanceof SingleLineListEntity) {
            Log.v(TAG, "This is a SingleLineListEntity");
            items = ItemCreator.createItems(listScreenList, SingleLineTextItem.class, entityList.size());
        } else {
            throw new IllegalArgumentException("Argument entityList contains unknown type");
        }

        return items;
    }

    /**
     * Uses the same type order as createItems and casts the item to the widget class for this
     * entity's type, so the item must be of that class or a subclass of it.
     */
    void setItem(final Item item, final ListEntity entity, final ScreenListener screenListener) {
        if (item == null || entity == null || screenListener == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        if (entity instanceof TripleLineListEntityWithLogo) {
            setTripleLineListItemWithLogo((TripleLineIconTextItem) item, (TripleLineListEntityWithLogo) entity, screenListener);
        } else if (entity instanceof DualLineListEntityWithLogo) {
            setDualLineListItemWithLogo((DualLineIconTextItem) item, (DualLineListEntityWithLogo) entity, screenListener);
        } else if (entity instanceof SingleLineListEntityWithLogo) {
            setSingleLineListItemWithLogo((SingleLineIconTextItem) item, (SingleLineListEntityWithLogo) entity, screenListener);
        } else if (entity instanceof SingleLineListEntity) {
            setSingleLineListItem((SingleLineTextItem) item, (SingleLineListEntity) entity, screenListener);
        } else {
            throw new IllegalArgumentException("Argument entityList contains unknown type");
        }
    }

    void setSingleLineListItem(final SingleLineTextItem item, final SingleLineListEntity entity, final ScreenListener screenListener) {
        item.setLine(entity.getLine1());
        item.setData(entity.getData());
        item.setScreenListener(screenListener);
    }

    void setSingleLineListItemWithLogo(final SingleLineIconTextItem item, final SingleLineListEntityWithLogo entity, final ScreenListener screenListener) {
        setSingleLineListItem(item, entity, screenListener);

        // Example: an entity with a null icon and a provider present gets the default image's
        // bytes at the entity's icon size; with no provider the null icon is passed on as it is.
        if (entity.getIcon() == null && mDefaultImageProvider != null) {
            item.setIcon(mDefaultImageProvider.getImageAsByteArray(entity.getIconSize()));
        } else {
            item.setIcon(entity.getIcon());
        }
    }

    protected void setDualLineListItemWithLogo(final DualLineIconTextItem item, final DualLineListEntityWithLogo entity, final ScreenListener screenListener) {
        setSingleLineListItemWithLogo(item, entity, screenListener);
        item.setLine2(entity.getLine2());
    }

    void setTripleLineListItemWithLogo(final TripleLineIconTextItem item, final TripleLineListEntityWithLogo entity, final ScreenListener screenListener) {
        setDualLineListItemWithLogo(item, entity, screenListener);
        item.setLine3(entity.getLine3());
    }
}
