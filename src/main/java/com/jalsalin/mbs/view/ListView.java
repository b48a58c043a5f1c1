package com.jalsalin.mbs.view;

import com.jalsalin.mbs.domain.Item;

import java.util.List;

/**
 * A list View - hold a List of Type item - Usually sent to MBS for AA
 */
public interface ListView extends View {

    /**
     * Ask the View to update his content.
     * @param items updated content
     */
    void update(List<Item> items);

    /**
     * @return true it the item have a subtitle
     */
    boolean hasSubtitle();
}
