package com.pridebex.jalsalin.bmw.screen;

import com.sysalio.connected.car.widget.Item;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithClickableView;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;

import java.util.List;

/**
 * Base interface for all List Views.
 * ListViews are views that are presented as a list on the car screen.
 */
public interface ListView extends View {

    /**
     * Simple list with each element holding an image (as possible).
     */
    void showList(final List<ListEntityWithLogo> list);

    /**
     * List of sub-lists.
     */
    void showListOfLists(final List<SubListOfEntities> listOfLists);

    /**
     * List of entity widget with clickable widget
     */
    void showListOfEntityWithClickableView(final List<ListEntityWithClickableView> listOfEntityWithClickableViews);

    /**
     * true shows the loading indicator, false hides it.
     */
    void showLoading(final boolean show);

    /**
     * Called with the section and the position within that section of the clicked item.
     */
    void onItemClick(int section, int position, Item item);
}
