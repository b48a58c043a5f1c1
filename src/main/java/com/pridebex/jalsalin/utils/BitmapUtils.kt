/*
 * Crops bitmaps to a circle and moves them to and from streams and files. All encoding goes
 * through bitmapToStream as PNG, so bitmapStream and writeBitmap write the same bytes for the same
 * bitmap. writeBitmap fills a temporary file beside the target and renames it over the target.
 * readBitmap opens and closes the stream itself through the caller's IOAction. Read and write
 * failures are logged and not thrown.
 */
package com.pridebex.jalsalin.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.annimon.stream.Optional
import com.pridebex.jalsalin.utils.io.RxUtils
import com.pridebex.jalsalin.utils.io.StreamUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.JvmStatic
import timber.log.Timber

object BitmapUtils {
    private val TEMP_PREFIX = "Bitmap"
    private val HIGHEST_QUALITY = 100

    @JvmStatic
    fun getCircleBitmap(bitmap: Bitmap): Bitmap {
        // ARGB_8888 keeps an alpha channel, so pixels outside the circle can stay fully
        // transparent.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        paint.isAntiAlias = true
        // Clears the canvas to transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        // The mask is centred in the bitmap with a radius of half the width. For a 200x200 input,
        // the centre is (100,100) and the radius is 100.
        canvas.drawCircle((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat(), (bitmap.width / 2).toFloat(), paint)
        // SRC_IN keeps the source pixels only where the mask was drawn, so only the mask's
        // coverage, not its colour, affects the result.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    @JvmStatic
    fun bitmapStream(bitmap: Bitmap): InputStream {
        val bos = ByteArrayOutputStream()
        bitmapToStream(bitmap, bos)

        // The bytes are copied into the new input stream before the output stream is closed.
        return ByteArrayInputStream(bos.toByteArray()).apply {
            StreamUtils.close(bos)
        }
    }

    @JvmStatic
    fun writeBitmap(file: File, bitmap: Bitmap) {
        var output: Optional<OutputStream> = Optional.empty()
        try {
            // The temp file sits in the target's directory and uses its name as a suffix. The
            // target is replaced only by the rename.
            val tempFile = File.createTempFile(TEMP_PREFIX, file.name, file.parentFile)
            output = Optional.of(FileOutputStream(tempFile))
            bitmapToStream(bitmap, output.get())
            output.get().flush()
            // A failed rename becomes an exception, so it is logged like any other failure.
            if (!tempFile.renameTo(file)) {
                throw RuntimeException("Renaming failed.")
            }
        } catch (e: Throwable) {
            // Catches Throwable, so callers never see an error. When the rename is not reached or
            // fails, the target file is not replaced.
            Timber.d("Writing bitmap failed.", e)
        } finally {
            output.ifPresent { StreamUtils.close(it) }
        }

    }

    /**
     * PNG is lossless, so the quality value is ignored.
     */
    private fun bitmapToStream(bitmap: Bitmap, out: OutputStream) {
        bitmap.compress(Bitmap.CompressFormat.PNG, HIGHEST_QUALITY, out)
    }

    /**
     * Returns empty when the action throws IOException or decodeStream yields null. The finally
     * block passes the stream to StreamUtils.close even if it is still null.
     */
    @JvmStatic
    fun readBitmap(createInputStream: RxUtils.IOAction<InputStream>): Optional<Bitmap> {
        var input: InputStream? = null
        var result: Optional<Bitmap> = Optional.empty()
        try {
            input = createInputStream.doAction()
            result = Optional.ofNullable(BitmapFactory.decodeStream(input))
        } catch (e: IOException) {
            Timber.d("Reading bitmap failed.", e)
        } finally {
            StreamUtils.close(input)
        }
        return result
    }
}
