package com.pridebex.jalsalin.media.service;

import com.obleno.openhls.MetaDataFormatter;
import com.obleno.openhls.Metadata;
import com.pridebex.jalsalin.player.metadata.ShoutcastMetadataFormatter;

/**
 * Formats the {@link Metadata} sent from the {@link com.obleno.openhls.HLSProxy} into the stream
 * so that it can be in the same format as the shoutcast decoder.
 * This allows us to keep the same metadata parsing as we use for shoutcast streams
 */
public class HlsMetadataFormatter implements MetaDataFormatter {
    private final ShoutcastMetadataFormatter mMetadataFormatter = new ShoutcastMetadataFormatter();

    @Override
    public String format(Metadata metadata) {
        // Arguments must follow the shoutcast formatter's order: url, artist, title, comment. The
        // output then goes through the same parsing as shoutcast metadata.
        return mMetadataFormatter.format(metadata.url, metadata.artist, metadata.title, metadata.comment);
    }
}
