/*
 * Root menu that the controller pushes first; it only forwards its constructor arguments.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.ViewGroup;

public class MainMenu extends DefaultMainMenu {

    public MainMenu(MenuController menuController, ViewGroup parent) {
        super(menuController, parent);
    }

}
