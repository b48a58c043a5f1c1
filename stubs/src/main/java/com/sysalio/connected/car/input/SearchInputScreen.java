package com.sysalio.connected.car.input;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.internal.InternalScreen;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the speller screen: the user types, the app answers
 * with suggestions, and picking one returns to the return screen.
 */
public class SearchInputScreen extends InternalScreen {
    private String[] mSuggestions = new String[0];
    private ScreenListener mReturnScreenListener;

    public SearchInputScreen(String ident, ScreenListener listener, Screen parent) {
        super(ident, listener, parent);
    }

    public void setSuggestionList(String[] suggestions) {
        mSuggestions = suggestions.clone();
    }

    public String[] getSuggestionList() {
        return mSuggestions.clone();
    }

    public void setReturnScreenListener(ScreenListener returnScreenListener) {
        mReturnScreenListener = returnScreenListener;
    }

    public ScreenListener getReturnScreenListener() {
        return mReturnScreenListener;
    }
}
