/*
 * Exposes a View and takes integer values for previous, next and see-more.
 */
package com.pridebex.jalsalin.utils;

import android.view.View;

public interface ListNavigationItem {

    public void setPrev(int next);
    public void setNext(int next);
    public void setSeeMoreData(int d);
    public View getView();

}
