package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.utils.lang.StringUtils;

/**
 * Formats Shoutcast metadata into a single "StreamTitle=" string. Artist and title are only
 * included for songs and PSAs; the stream url and comment are appended when present.
 */
public class ShoutcastMetadataFormatter {
    
    public String format(String streamUrl, String artistName, String songTitle, String comment) {
        // A PSA needs both song_spot="T" and cartcutId="0" in the url, and a song needs
        // song_spot="M". Any other url is still appended, but without artist and title.
        final boolean isPSA = StringUtils.isNotEmpty(streamUrl) && streamUrl.contains("song_spot=\"T\"") && streamUrl.contains("cartcutId=\"0\"");
        final boolean isSong = StringUtils.isNotEmpty(streamUrl) && streamUrl.contains("song_spot=\"M\"");
        final boolean doShowArtistTitleInfo = isPSA || isSong;
        
        StringBuilder streamTitle = new StringBuilder("StreamTitle=");
        if (doShowArtistTitleInfo) {
            if (StringUtils.isNotEmpty(artistName)) {
                streamTitle.append(artistName).append(" - ");
            }
            if (StringUtils.isNotEmpty(songTitle)) {
                // Wrap the title in text="..." unless it already starts that way
                final String prefix = "text=\"";
                // The trim is only used for the check, and the untrimmed title is appended. For
                // example, url song_spot="M", artist A and title B give: StreamTitle=A - text="B"
                // song_spot="M"
                final boolean doWrapInQuotes = !songTitle.trim().startsWith(prefix);
                if (doWrapInQuotes) {
                    streamTitle.append(prefix);
                }
                streamTitle.append(songTitle);
                if (doWrapInQuotes) {
                    streamTitle.append("\"");
                }
            }
        }
        // The url always goes after the artist and title, separated by one space.
        if (StringUtils.isNotEmpty(streamUrl)) {
            streamTitle.append(" ").append(streamUrl);
        }
        if (StringUtils.isNotEmpty(comment)) {
            streamTitle.append(" comment=\"");
            streamTitle.append(comment);
            streamTitle.append("\"");
        }
        return streamTitle.toString();
    }
}
