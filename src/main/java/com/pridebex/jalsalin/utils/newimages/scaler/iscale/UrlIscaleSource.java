/*
 * Builds the image URL for an arbitrary source URL by URL-encoding it, Base64-encoding that text
 * in URL-safe form, and placing the result under base/img/b64/. ResourceLoader routes UrlResource
 * jobs here.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.iscale;

import android.net.Uri;
import android.util.Base64;

import com.pridebex.jalsalin.utils.newimages.scaler.BaseSource;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.UrlResource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlIscaleSource extends BaseSource {

    public UrlIscaleSource(String base) {
        super(base);
    }


    @Override
    public Uri resolve(Job job) {
        UrlResource resource = (UrlResource) job.resource();
        Uri.Builder builder = getBuilder()
                .appendPath("img")
                .appendPath("b64")
                .appendPath(urlEncodeB64(resource.getUrl()));

        return builder.build();
    }

    /**
     * Two layers of encoding: URLEncoder first, so "a b" becomes "a+b", then URL-safe Base64 with
     * no padding or line breaks, so the segment holds only letters, digits, '-' and '_'.
     */
    private static String urlEncodeB64(String url) {
        final String ENCODE = "UTF-8";
        String encodedString;

        try {
            encodedString = URLEncoder.encode(url, ENCODE);
            // After URLEncoder the string is pure ASCII, so getBytes() gives the same bytes under
            // any ASCII-compatible default charset.
            encodedString = Base64.encodeToString(
                    encodedString.getBytes(),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalArgumentException("Can't encode string: " + url);
        }

        return encodedString;
    }
}
