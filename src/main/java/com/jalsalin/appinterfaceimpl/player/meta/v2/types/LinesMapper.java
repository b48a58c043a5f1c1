/*
 * Maps one display metadata record to a new record holding its display lines.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.types;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;

public interface LinesMapper {

    @NonNull
    DisplayMetadata map(@NonNull DisplayMetadata displayMetadata);
}
