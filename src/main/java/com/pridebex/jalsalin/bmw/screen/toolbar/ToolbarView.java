/*
 * View contract for the toolbar: presenters push button models in, and the screen reports clicks
 * out by index.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;

public interface ToolbarView extends View {

    void updateToolbarButton(@NonNull ToolbarButtonModel model);

    void onToolbarButtonClick(int buttonIndex);
}
