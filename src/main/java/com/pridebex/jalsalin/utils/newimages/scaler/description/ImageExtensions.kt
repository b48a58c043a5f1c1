/*
 * Extension shortcuts that wrap an Image in a resize, circle or blur layer; blur without a radius
 * uses BlurredImage's one-argument constructor.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description

fun Image.scale(x: Int, y: Int): ResizedImage {
    return ResizedImage(this, x, y)
}

fun Image.circle(): CircleImage {
    return CircleImage(this)
}

fun Image.blur(radius: Int? = null): BlurredImage {
    val intRadius = radius
    return if (intRadius != null) {
        BlurredImage(this, intRadius)
    } else {
        BlurredImage(this)
    }
}
