/*
 * Caches the most recent display metadata built from player state and hands out line-layout views
 * of it. update replaces the cache with the factory's output for the given state.
 * getDisplayMetadata picks a mapper by type and applies it to whatever is cached. The cache starts
 * as the no-op instance, whose get returns null for every key and whose flags are all false, so
 * reads before the first update still get a non-null value.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.player.PlayerState;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.DisplayMetaDataFactory;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineType2Lines;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineType3Lines1;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineType3Lines2;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineType3Lines3;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineTypeNoLines;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LinesMapper;

import javax.inject.Inject;

public class DisplayMetadataHelper {

    private final DisplayMetaDataFactory mFactory;
    /**
     * Written only by update and read by getDisplayMetadata; it holds the last state passed in
     * until the next update.
     */
    private DisplayMetadata mDisplayMetadata;

    @Inject
    public DisplayMetadataHelper(@NonNull DisplayMetaDataFactory factory) {
        mFactory = factory;
        mDisplayMetadata = BaseDisplayMetadataImpl.NO_OP_DISPLAY_META_DATA;
    }

    public void update(PlayerState state) {
        mDisplayMetadata = mFactory.create(state);
    }

    /**
     * Maps the current metadata through the lines mapper for the given type.
     * Allowed values: 1, 2, 3, 4, 5.
     *
     * @return DisplayMetadata
     */
    public DisplayMetadata getDisplayMetadata(int type) {
        return getLinesMapper(type).map(mDisplayMetadata);
    }

    /**
     * A new mapper is made on each call; the switch covers five constants.
     */
    private LinesMapper getLinesMapper(int type) {
        switch (type) {
            case DisplayMetadata.LINE_TYPE_3_LINES_1:
                return new LineType3Lines1();
            case DisplayMetadata.LINE_TYPE_3_LINES_2:
                return new LineType3Lines2();
            case DisplayMetadata.LINE_TYPE_3_LINES_3:
                return new LineType3Lines3();
            case DisplayMetadata.LINE_TYPE_2_LINES:
                return new LineType2Lines();
            case DisplayMetadata.LINE_TYPE_NO_LINES:
                return new LineTypeNoLines();
            default:
                // Any other value fails fast, so an unsupported type 9, for example, throws with
                // the message "Unknown Type: 9".
                throw new IllegalArgumentException("Unknown Type: " + type);
        }
    }
}
