/*
 * Feeds search results into a SearchInputScreen as a suggestion list of plain strings. The screen
 * is attached with setInputScreen, and every other public method throws IllegalStateException
 * while none is attached. setSearchResults sends the first text line of each result entity, or a
 * single localized no-results message when the result list is null or empty.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.input.SearchInputScreen;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntity;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchScreenAdapter {
    private static final String TAG = "iHRBMW." + SearchScreenAdapter.class.getSimpleName();

    private final ResourceUtil mResourceUtil;

    /**
     * Null until setInputScreen is called.
     */
    private SearchInputScreen mSearchInputScreen;

    @Inject
    public SearchScreenAdapter(@NonNull final ResourceUtil resourceUtil) {
        mResourceUtil = resourceUtil;
    }

    public void setSearchTitle(final String title) {
        Log.d(TAG, "setSearchTitle:" + title);

        if (mSearchInputScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }
    }

    public void showMessage(final String message) {
        if (mSearchInputScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }

        // The message becomes the only entry of a one-element suggestion array.
        mSearchInputScreen.setSuggestionList(new String[] {message});
    }

    public void setSearchResults(final List<SingleLineListEntity> list) {
        Log.d(TAG, "setSearchResults:" + list);

        if (mSearchInputScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }

        if (list != null && list.size() > 0) {
            setList(list);
        } else {
            showMessage(mResourceUtil.getString(R.string.bmw_search_no_results_found));
        }
    }

    /**
     * Order is kept: entities whose first lines are "A" and "B" produce the suggestions {"A",
     * "B"}.
     */
    private void setList(final List<SingleLineListEntity> list) {
        if (mSearchInputScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }

        if (list == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }

        final List<String> listNames = new ArrayList<>();

        for (SingleLineListEntity singleLineListEntity : list) {
            listNames.add(singleLineListEntity.getLine1());
        }

        mSearchInputScreen.setSuggestionList(listNames.toArray(new String[listNames.size()]));
    }

    public void setInputScreen(final SearchInputScreen searchInputScreen) {
        mSearchInputScreen = searchInputScreen;
    }
}
