package com.pridebex.jalsalin.utils.newimages.scaler.description

/**
 * Representation of Image that the only thing known about it is URL that points to it
 */
class ImageFromUrl(private val url: String) : Image {

    fun url(): String {
        return url
    }

    /**
     * The key depends only on the URL, so two instances with the same URL share a key.
     */
    override fun key(): String {
        return "Url: $url"
    }
}
