package com.sysalio.connected.car.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a button of the player screen's toolbar. The icon is an
 * id of the car's own icon set.
 */
public interface ToolbarButton extends Clickable {
    void setIcon(int iconId);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setTooltip(String tooltip);

    void setSelectable(boolean selectable);
}
