/*
 * Root singleton Dagger component built on BMWModule; it hands out builders for the player-screen
 * and service subcomponents and injects BMWApplication.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.shared.BMWApplication;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = BMWModule.class)
@Singleton
public interface BMWComponent {
    BMWPlayerScreenComponent.Builder getBMWPlayerScreenComponentBuilder();

    BMWServiceComponent.Builder getBMWServiceComponentBuilder();

    void inject(BMWApplication instance);
}
