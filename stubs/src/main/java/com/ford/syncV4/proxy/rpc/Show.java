/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;
import com.ford.syncV4.proxy.rpc.enums.TextAlignment;

import java.util.Vector;

/** Puts text and soft buttons on the car's screen. */
public class Show extends RPCRequest {
    private String mMainField1;
    private String mMainField2;
    private String mMediaTrack;
    private TextAlignment mAlignment;
    private Vector<SoftButton> mSoftButtons;

    public Show(String mainField1, String mainField2, String mediaTrack, Vector<SoftButton> softButtons,
                TextAlignment alignment) {
        mMainField1 = mainField1;
        mMainField2 = mainField2;
        mMediaTrack = mediaTrack;
        mSoftButtons = softButtons;
        mAlignment = alignment;
    }

    public String getMainField1() {
        return mMainField1;
    }

    public String getMainField2() {
        return mMainField2;
    }

    public String getMediaTrack() {
        return mMediaTrack;
    }

    public Vector<SoftButton> getSoftButtons() {
        return mSoftButtons;
    }
}
