package com.jalsalin.mbs.dagger;

import com.jalsalin.mbs.RadioService;

import dagger.Subcomponent;

/**
 * Graph of one RadioService: built from the MbsComponent with the service's own
 * RadioServiceModule, it injects the service's members.
 */
@RadioServiceScope
@Subcomponent(modules = {RadioServiceModule.class})
public interface RadioServiceComponent {
    void inject(RadioService radioService);

    @Subcomponent.Builder
    interface Builder {
        Builder radioServiceModule(RadioServiceModule radioServiceModule);

        RadioServiceComponent build();
    }
}
