/*
 * Declares the player-screen subcomponent. Its Builder takes a BMWPlayerScreenModule before
 * build(), and the component injects a BMWPlayerScreenListener and exposes the ID5 player view.
 */
package com.pridebex.jalsalin.bmw.dagger;

import android.support.annotation.Nullable;

import com.pridebex.jalsalin.bmw.core.BMWPlayerScreenListener;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerView;

import dagger.Subcomponent;

@BMWPlayerScreenScope
@Subcomponent(modules = BMWPlayerScreenModule.class)
public interface BMWPlayerScreenComponent {

    /**
     * Nullable because the module returns null here for screens that are not ID5 screens.
     */
    @Nullable
    Id5PlayerView getId5PlayerView();

    void inject(BMWPlayerScreenListener playerScreenListener);

    @Subcomponent.Builder
    interface Builder {

        Builder bmwPlayerScreenModule(BMWPlayerScreenModule m);

        BMWPlayerScreenComponent build();
    }
}
