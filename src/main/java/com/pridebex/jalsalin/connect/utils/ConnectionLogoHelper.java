/*
 * Fills a lock-screen logo view either with a remote PNG named after the client id or with a local
 * drawable resource.
 */
package com.pridebex.jalsalin.connect.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pridebex.jalsalin.config.ConnectConfig;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.widget.ConnectLogoImageView;

public class ConnectionLogoHelper {

    private static final String TAG = "ConnectionLogoHelper";

    public void setLockScreenLogo(ImageView imageView, String clientId, final int resLogoId) {
        Log.d(TAG, "Image Height : "+imageView.getHeight()+" , Width: "+imageView.getWidth());
        // A non-empty client id needs a ConnectLogoImageView and otherwise throws
        // IllegalArgumentException; a null or empty id uses resLogoId and makes the view visible.
        if (!TextUtils.isEmpty(clientId)) {
            if ((imageView instanceof ConnectLogoImageView)) {
                // No separator is inserted, so the configured base path must end with one; for
                // client "abc" the URL is the base path followed by "abc.png".
                final String logoUrl = getLogoBaseUrl() + clientId + ".png";
                ((ConnectLogoImageView) imageView).setRequestedImage(new ImageFromUrl(logoUrl));
            } else {
                throw new IllegalArgumentException("Logo or ImageView should be of ConnectLogoImageView type, please change it in your layout file.");
            }
        } else {
            imageView.setImageResource(resLogoId);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private String getLogoBaseUrl() {
        // A new ConnectConfig is built on each call, so the path is read every time a logo is set.
        final ConnectConfig connectConfig = new ConnectConfig();
        return connectConfig.getLockScreenLogoPath();
    }
}
