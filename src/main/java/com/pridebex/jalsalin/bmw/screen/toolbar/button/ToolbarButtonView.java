/*
 * View contract for a toolbar button, adding only a click callback.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

import com.pridebex.jalsalin.bmw.screen.View;

public interface ToolbarButtonView extends View {
    void onButtonClick();
}
