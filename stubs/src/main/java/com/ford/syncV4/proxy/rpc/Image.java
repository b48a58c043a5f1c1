/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.ImageType;

public class Image {
    private ImageType mImageType;
    private String mValue;

    public void setImageType(ImageType imageType) {
        mImageType = imageType;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
