/*
 * Checks the image scaler's jobs and transformations under Robolectric. It covers how a job's
 * operations become the query of its resolved URL, how cancelling stops delivery to the target,
 * and the output sizes of the fit and rounded-corner transformations.
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pridebex.jalsalin.utils.newimages.scaler.description.RoundedCornersImage;
import com.pridebex.jalsalin.utils.newimages.scaler.iscale.CatalogIscaleSource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;
import com.pridebex.jalsalin.utils.newimages.scaler.transformations.FitTransformation;
import com.pridebex.jalsalin.utils.newimages.scaler.transformations.RoundedCornersTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageScalingTest {

    @Test
    public void urlOperationsFollowTheResourcePathInOrder() {
        final Job job = new Job(new CatalogResource.Track(12))
                .operation(new ResizeOperation(300, 150))
                .operation(new QualityOperation("80"));
        // url is read only after resolveUrl. The source passed in supplies the host, while the
        // catalog resource supplies the path checked below.
        job.resolveUrl(new CatalogIscaleSource("http://images.test/"));
        final Uri url = job.url();
        assertEquals("/catalog/track/12", url.getPath());
        // Operations appear in the order they were added. The 300 by 150 resize is written as
        // fit(300,150), with its comma percent-encoded as %2C, which getEncodedQuery keeps as is.
        assertEquals("ops=fit(300%2C150)&quality=80", url.getEncodedQuery());
    }

    @Test
    public void onlyAnUncancelledJobDelivers() {
        final List<Bitmap> delivered = new ArrayList<>();
        final Job job = new Job(new CatalogResource.Live("5"));
        // The target is a callback, and delivered::add collects each bitmap it is handed.
        job.target(delivered::add);
        final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        job.deliver(bitmap);
        job.cancel();
        job.deliver(bitmap);
        // The delivery before cancel counts and the one after it is dropped, so exactly one
        // arrives.
        assertEquals(1, delivered.size());
    }

    @Test
    public void fitKeepsTheAspectRatioAndRoundingKeepsTheSize() {
        final Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // Fitting 400 by 200 into 100 by 100 takes the smaller scale, min(100/400, 100/200) =
        // 0.25, which gives 100 by 50.
        final Bitmap fitted = new FitTransformation(100, 100).apply(wide);
        assertEquals(100, fitted.getWidth());
        assertEquals(50, fitted.getHeight());

        final Bitmap rounded = new RoundedCornersTransformation(8, RoundedCornersImage.Mode.TopOnly).apply(wide);
        assertEquals(400, rounded.getWidth());
        assertEquals(200, rounded.getHeight());
        // This compares references: the rounded result must be a new bitmap, not the input drawn
        // on in place.
        assertTrue(rounded != wide);
    }
}
