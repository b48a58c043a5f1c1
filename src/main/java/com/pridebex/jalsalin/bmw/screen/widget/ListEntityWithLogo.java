/*
 * Marks list entities that carry icon bytes and an icon size.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.appinterface.image.ImageSize;

public interface ListEntityWithLogo<T>
        extends ListEntity<T> {

    byte[] getIcon();

    ImageSize getIconSize();

}
