/*
 * Turns an Image description into a scaler Uri in two steps over one shared builder: unwrap peels
 * wrapper layers and records their operations, then resolve builds the path from the innermost
 * image. Catalog images get a path under the V3 server. URL-based images are either passed through
 * when their host is a known media server or Base64-encoded into a V3 path. Any other image type
 * yields an empty Optional.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.url

import android.net.Uri
import android.util.Base64
import com.annimon.stream.Optional
import com.annimon.stream.function.Supplier
import com.pridebex.jalsalin.utils.newimages.scaler.description.CatalogImage
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageWrapper
import com.pridebex.jalsalin.utils.newimages.scaler.description.PlaylistImage
import kotlin.jvm.JvmStatic

/**
 * Class that transform instances of Image (or it wrappers) to Uri. Uri contains all information
 * that is needed for IScaler to understand it. To actually download and scale image Uri
 * should be used as and url string pass to IScaler library.
 */
object IScalerUriResolver {

    /**
     * Path segment that marks a catalog image after the V3 base URL.
     */
    private var CATALOG = "catalog"
    /**
     * Path segment that marks a Base64-wrapped external URL under the V3 base.
     */
    internal var IMG_BASE64 = "url"

    /**
     * Pass value that implements Image interface to get Uri from it
     */
    @JvmStatic
    fun resolveUri(image: Image): Optional<Uri> {
        // A fresh builder per call, so operations from one image never leak into another's Uri.
        val uriBuilder = IScalerUriBuilder()

        // Must run before resolve so that every wrapper operation is already on the builder when
        // build is called.
        val unwrappedImage = unwrap(image, uriBuilder)

        return resolve(unwrappedImage, uriBuilder)
    }

    /**
     * Recurses from the outermost layer inward, and each layer implementing IScaleOperation adds
     * its operation before descending, so operations are added outer to inner. It returns the
     * first layer that is not an ImageWrapper.
     */
    private fun unwrap(image: Image, uriBuilder: IScalerUriBuilder): Image {
        if (image is IScaleOperation) {
            uriBuilder.addOperation(image.operation())
        }
        if (image is ImageWrapper) {
            val originalImage = image.originalImage()
            return unwrap(originalImage, uriBuilder)
        }
        return image
    }

    /**
     * A URL on a known media host goes to the builder unchanged through customUrl; any other URL
     * is Base64-wrapped under the V3 server.
     */
    private fun matchIScaleUri(imageUrl: String, uriBuilder: IScalerUriBuilder): Optional<Uri> {
        return IScaleUriMatcher.match(imageUrl,
                Supplier {
                    Optional.of(uriBuilder
                            .customUrl(imageUrl)
                            .build())
                },
                Supplier { wrapEncodedImageUrl(uriBuilder, imageUrl) })
    }

    private fun resolve(image: Image, uriBuilder: IScalerUriBuilder): Optional<Uri> {
        // A CatalogImage with id 42, for example, becomes the V3 base followed by catalog, its
        // type value and 42.
        return when (image) {
            is CatalogImage -> Optional
                    .of(uriBuilder
                            .basePath(IScaleUriMatcher.V3_SERVER_URL)
                            .appendPath(CATALOG)
                            .appendPath(image.type().value)
                            .appendPath(image.id())
                            .build())
            is PlaylistImage -> matchIScaleUri(image.url(), uriBuilder)
            is ImageFromUrl -> matchIScaleUri(image.url(), uriBuilder)
            else -> Optional.empty()
        }
    }

    @Suppress("ReplaceCallWithBinaryOperator")
    private fun wrapEncodedImageUrl(uriBuilder: IScalerUriBuilder, imageUrl: String): Optional<Uri> {
        return Optional
                .ofNullable(imageUrl)
                .map {
                    uriBuilder
                            .basePath(IScaleUriMatcher.V3_SERVER_URL)
                            .appendPath(IMG_BASE64)
                            .appendPath(encodeUrlWithBase64(it))
                            .build()
                }
    }

    /**
     * Percent-encodes first, then applies Base64 with the URL-safe alphabet, no padding and no
     * line breaks, so the result has no '/', '+', '=' or newline and fits in one path segment.
     */
    private fun encodeUrlWithBase64(url: String): String {
        val encodedUrl = Uri.encode(url)
        return Base64.encodeToString(encodedUrl.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
