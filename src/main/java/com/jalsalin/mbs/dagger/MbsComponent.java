/*
 * Singleton-scoped root graph built from MbsModule; injects MbsClientApplication and hands out the
 * radio-service subcomponent builder.
 */
package com.jalsalin.mbs.dagger;

import com.jalsalin.mbs.core.MbsClientApplication;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {MbsModule.class})
public interface MbsComponent {
    void inject(MbsClientApplication mbsClientApplication);
    RadioServiceComponent.Builder getRadioServiceComponentBuilder();
}
