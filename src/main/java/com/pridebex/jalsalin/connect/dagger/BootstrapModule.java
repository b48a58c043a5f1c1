/*
 * Dagger module that binds the bootstrap objects, building ThumbplayBootstrap from the
 * application, a SilentBootstrap and an OperationSequence.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.bootstrap.SilentBootstrap;
import com.pridebex.jalsalin.bootstrap.ThumbplayBootstrap;
import com.pridebex.jalsalin.utils.OperationSequence;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class BootstrapModule {
    /**
     * This binding is unscoped, so each injection of OperationSequence gets a new instance.
     */
    @Provides
    OperationSequence provideOperationSequence() {
        return new OperationSequence();
    }

    @Singleton
    @Provides
    SilentBootstrap provideSilentBootstrap() {
        // This SilentBootstrap receives its own new OperationSequence rather than the one bound
        // above.
        return new SilentBootstrap(new OperationSequence());
    }

    @Singleton
    @Provides
    ThumbplayBootstrap provideThumbplayBootstrap(ConnectApplication application, SilentBootstrap silentBootstrap, OperationSequence operationSequence) {
        return new ThumbplayBootstrap(application, operationSequence, silentBootstrap);
    }
}
