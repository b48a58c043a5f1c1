/*
 * Dagger subcomponent built from the service module. Its builder must receive that module before
 * build(), and inject() fills the service's injected fields.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.connection.BMWService;

import dagger.Subcomponent;

@BMWServiceScope
@Subcomponent(modules = {BMWServiceModule.class})
public interface BMWServiceComponent {

    @Subcomponent.Builder
    interface Builder {
        Builder bmwServiceModule(BMWServiceModule module);
        BMWServiceComponent build();
    }

    void inject(BMWService bmwService);
}
