/*
 * Wraps a playlist name and ID into a CustomStation of KnownType Collection, with Variety.Min,
 * zero numeric fields, false flags, null optional fields and two new empty lists.
 */
package com.pridebex.jalsalin.api

class PlaylistRadioStationBuilder {
    fun create(playlistName: String, playlistId: String): CustomStation {
        return CustomStation(
            playlistId,
            playlistName,
            0,
            0,
            0,
            false,
            Variety.Min,
            0,
            0,
            0,
            0,
            CustomStation.KnownType.Collection,
            null,
            null,
            false,
            0,
            null,
            null,
            null,
            null,
            null,
            ArrayList(),
            ArrayList()
        )
    }
}
