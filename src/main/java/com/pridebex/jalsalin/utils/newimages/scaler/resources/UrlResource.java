/*
 * Wraps an image URL and compares and hashes by that URL string alone. A null URL equals only
 * another null URL and hashes to 0.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.resources;

public class UrlResource extends BaseResource {

    private final String mUrl;

    public UrlResource(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return  mUrl;
    }

    @Override
    public String toString() {
        return String.format("%s url=%s", getClass().getSimpleName(), mUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UrlResource that = (UrlResource) o;

        if (mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mUrl != null ? mUrl.hashCode() : 0;
    }

    @Override
    public String key() {
        // String concatenation turns a null URL into "url=null".
        return "url=" + mUrl;
    }

}
