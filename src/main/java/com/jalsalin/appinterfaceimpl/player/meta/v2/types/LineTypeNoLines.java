/*
 * Passes live, custom and talk records through a builder without setting any display line. Records
 * of other kinds are still returned as the same object by the base dispatch.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl.Builder;

public class LineTypeNoLines extends BaseLinesMapper {

    @NonNull
    @Override
    protected DisplayMetadata mapLive(@NonNull DisplayMetadata input) {
        return new Builder(input).build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapCustom(@NonNull DisplayMetadata input) {
        return new Builder(input).build();
    }

    @NonNull
    @Override
    protected DisplayMetadata mapTalk(@NonNull DisplayMetadata input) {
        return new Builder(input).build();
    }
}
