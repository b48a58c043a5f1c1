/*
 * Applies three models in turn to toolbar position 0 of a bare InternalPlayerScreen, then reads
 * the last value each setter sent to that button. The result shows what a later model overwrites
 * and what it leaves alone. Icon 117 from the first model survives the two models without an icon.
 * The tooltip stays "My Stations" once a model is not selectable. The listener from the clickable
 * view stays although the third model has none.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.internal.InternalPlayerScreen;
import com.sysalio.connected.car.internal.widget.InternalWidget;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * How a toolbar button model reaches the player screen's button at its position.
 */
public class ToolbarAdapterTest {

    @Test
    public void aButtonKeepsItsIconWithoutANewOneAndItsTextWhenNotSelectable() {
        final ScreenListener recents = new ScreenListener() {
            @Override public void onCreate(Screen screen) { }
            @Override public void onWaitingAnimationCanceled() { }
            @Override public void onEnter() { }
            @Override public void onExit() { }
            @Override public void onDestroy(Screen screen) { }
        };
        final ClickableView view = () -> recents;
        final InternalPlayerScreen screen = new InternalPlayerScreen("player", null);
        final ToolbarAdapter adapter = new ToolbarAdapter(screen);

        adapter.updateToolbarButton(new ToolbarButtonModel.Builder().setPosition(0).setClickableView(view)
                .setSelectable(true).setEnabled(true).setToolTip("Recent Stations").setIconId(117).build());
        // Second model: disabled, with a new tooltip and no icon id.
        adapter.updateToolbarButton(new ToolbarButtonModel.Builder().setPosition(0).setClickableView(view)
                .setSelectable(true).setEnabled(false).setToolTip("My Stations").build());
        // Third model: no clickable view, not selectable, and a tooltip "Blank" that never reaches
        // the button.
        adapter.updateToolbarButton(new ToolbarButtonModel.Builder().setPosition(0)
                .setSelectable(false).setToolTip("Blank").build());

        final InternalWidget button = screen.getToolbarButton(0);
        assertEquals(117, button.sent("setImage"));
        assertEquals("My Stations", button.sent("setTooltip"));
        assertEquals(Boolean.FALSE, button.sent("setEnabled"));
        assertEquals(Boolean.FALSE, button.sent("setSelectable"));
        assertSame(recents, button.getScreenListener());
    }
}
