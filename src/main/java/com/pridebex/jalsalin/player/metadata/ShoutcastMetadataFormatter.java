/*
 * Builds a StreamTitle= line in the shape that MetaDataUtils.parseMetaDataString reads. Artist and
 * title are prepended only when the raw tag text marks a song spot or a companion ad
 * (song_spot="T" with cartcutId="0"). Non-empty raw input and comment are always appended.
 */
package com.pridebex.jalsalin.player.metadata;

import com.jalsalin.util.StringUtils;

public class ShoutcastMetadataFormatter {


    public String format(String metadataInput, String artist, String title, String comment) {
        boolean isMetadataFormatted = StringUtils.isNotEmpty(metadataInput);
        boolean isCompanionAd = isMetadataFormatted
                && metadataInput.contains("song_spot=\"T\"")
                && metadataInput.contains("cartcutId=\"0\"");
        boolean isSongSpot = isMetadataFormatted && metadataInput.contains("song_spot=\"M\"");
        boolean isSpecialShoutcast = isCompanionAd || isSongSpot;

        StringBuilder sb = new StringBuilder("StreamTitle=");
        if (isSpecialShoutcast) {
            if (StringUtils.isNotEmpty(artist)) {
                sb.append(artist);
                sb.append(" - ");
            }
            if (StringUtils.isNotEmpty(title)) {
                // A title already starting with text=" after trimming is appended as is; otherwise
                // it is wrapped. For example, artist "A", title "B" and input song_spot="M" give
                // StreamTitle=A - text="B" song_spot="M".
                boolean hasTextDeclaration = title.trim().startsWith("text=\"");
                if (!hasTextDeclaration) {
                    sb.append("text=\"");
                }
                sb.append(title);
                if (!hasTextDeclaration) {
                    sb.append("\"");
                }
            }
        }
        if (StringUtils.isNotEmpty(metadataInput)) {
            sb.append(" ");
            sb.append(metadataInput);
        }
        if (StringUtils.isNotEmpty(comment)) {
            sb.append(" comment=\"");
            sb.append(comment);
            sb.append("\"");
        }

        return sb.toString();
    }
}
