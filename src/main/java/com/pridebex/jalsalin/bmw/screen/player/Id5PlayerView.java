/*
 * View contract for the ID5 player: a toolbar view that can load its icons.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarView;

public interface Id5PlayerView extends ToolbarView {
    void setIcons();
}
