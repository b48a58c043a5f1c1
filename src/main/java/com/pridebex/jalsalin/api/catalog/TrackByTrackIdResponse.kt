/*
 * Gson-mapped entity with a track field that only deserialization or the class itself can set.
 */
package com.pridebex.jalsalin.api.catalog

import com.pridebex.jalsalin.api.Entity
import com.google.gson.annotations.SerializedName

class TrackByTrackIdResponse : Entity {
    @SerializedName("track")
    var catalogTrack: CatalogTrack? = null
        private set
}
