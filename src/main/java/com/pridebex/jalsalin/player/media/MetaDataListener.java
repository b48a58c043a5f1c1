/*
 * Callback that receives the new MetaData each time metadata changes.
 */
package com.pridebex.jalsalin.player.media;

import com.pridebex.jalsalin.player.metadata.MetaData;

public interface MetaDataListener {
    void onMetaDataChanged(MetaData metaData);
}
