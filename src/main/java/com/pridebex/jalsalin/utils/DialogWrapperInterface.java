/*
 * Single display operation, implemented by DialogWrapper.
 */
package com.pridebex.jalsalin.utils;

public interface DialogWrapperInterface {

    void show();

}
