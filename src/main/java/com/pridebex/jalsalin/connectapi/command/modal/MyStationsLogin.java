/*
 * Builds a fixed two-button modal that asks a user without an account to create one before
 * reaching saved stations: "create_account" triggers "loginPrompt", "cancel" does "noOp".
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

public class MyStationsLogin extends ModalScreen {

    public MyStationsLogin() {
        setMessage("Create a free account to access your saved stations.");
        setName("MyStationsLogin");
        setTimeout(20L);
        setTitle("My Stations");
        addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
        addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
        setJSONRequest();
    }
}
