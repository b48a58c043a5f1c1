/*
 * Header names and the type codes written under the "type" key.
 */
package com.jalsalin.android.modules.favorite.util;

public interface FavoriteConstant {
    String ETAG = "ETag";
    String STATUS_CODE = "Status-Code";

    String TYPE_LIVE = "LR";
    String TYPE_TALK = "CT";
    String TYPE_RADIO = "CR";
}
