package com.pridebex.jalsalin.utils.lists;

/**
 * An item of a list shown from a DataProvider.
 */
public interface ListItem<T> {
}
