package com.pridebex.jalsalin.lists;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.utils.lists.ListItem;

/**
 * Determines a number to display before a list item. Typically this is used for lists numbered in sequence. 
 */
public interface ListItemNumbering<T extends Entity> {
    /**
     * A sentinel, so -1 can never be displayed as a real number.
     */
    int NoNumbering = -1;

    /**
     * @return Number to display before list item. NoNumbering if no number should be displayed. 
     */
    int number(ListItem<T> listItem);
}
