/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.SoftButtonType;
import com.ford.syncV4.proxy.rpc.enums.SystemAction;

/** A button the car shows on its screen; pressing it sends OnButtonPress with its id. */
public class SoftButton {
    private String mText;
    private SoftButtonType mType;
    private Integer mSoftButtonID;
    private SystemAction mSystemAction;
    private Boolean mIsHighlighted;
    private Image mImage;

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setType(SoftButtonType type) {
        mType = type;
    }

    public void setSoftButtonID(Integer softButtonID) {
        mSoftButtonID = softButtonID;
    }

    public Integer getSoftButtonID() {
        return mSoftButtonID;
    }

    public void setSystemAction(SystemAction systemAction) {
        mSystemAction = systemAction;
    }

    public void setIsHighlighted(Boolean isHighlighted) {
        mIsHighlighted = isHighlighted;
    }

    public Boolean getIsHighlighted() {
        return mIsHighlighted;
    }

    public void setImage(Image image) {
        mImage = image;
    }
}
