/*
 * Routes a display metadata record to one of three station-kind layouts, which subclasses fill in
 * by setting display line values. The kind checks run in a fixed order, so a record that reports
 * itself as both live and custom is handled as live.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;

public abstract class BaseLinesMapper implements LinesMapper {
    @Override
    public DisplayMetadata map(DisplayMetadata input) {
        if (input.isLiveStation()) {
            return mapLive(input);
        } else if (input.isCustomStation()) {
            return mapCustom(input);
        } else if (input.isTalkStation()) {
            return mapTalk(input);
        }
        // A record of none of the three kinds is returned as the very same object, without passing
        // through a builder.
        return input;
    }

    @NonNull
    protected abstract DisplayMetadata mapCustom(@NonNull DisplayMetadata input);

    @NonNull
    protected abstract DisplayMetadata mapTalk(@NonNull DisplayMetadata input);

    @NonNull
    protected abstract DisplayMetadata mapLive(@NonNull DisplayMetadata input);
}
