/*
 * Supplies the fixed set of search categories shown on the search screen: live radio, artists and
 * songs. Each category pairs a SearchType with a title read from string resources. The list is
 * filled once in the constructor and is only read afterwards.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class SearchCategoriesModel extends BaseModel {

    private final List<SearchCategory> mCategories;
    private final ResourceUtil mResourceUtil;

    @Inject
    public SearchCategoriesModel(@NonNull ResourceUtil resourceUtil) {
        mCategories = new ArrayList<>();
        mResourceUtil = resourceUtil;

        // Runs after mResourceUtil is assigned, because building the titles reads strings through
        // it.
        initCategories();
    }

    /**
     * The insertion order here is the order in which the presenter lists the rows.
     */
    private void initCategories() {
        mCategories.add(new SearchCategory.Builder()
                .setType(SearchType.LIVE_RADIO)
                .setTitle(mResourceUtil.getString(R.string.bmw_search_live_radio))
                .build());
        mCategories.add(new SearchCategory.Builder()
                .setType(SearchType.ARTIST)
                .setTitle(mResourceUtil.getString(R.string.bmw_search_artists))
                .build());
        mCategories.add(new SearchCategory.Builder()
                .setType(SearchType.SONG)
                .setTitle(mResourceUtil.getString(R.string.bmw_search_songs))
                .build());
    }

    public List<SearchCategory> getSearchCategories() {
        // Returns a read-only view over the same backing list, so callers cannot add or remove
        // categories.
        return Collections.unmodifiableList(mCategories);
    }
}
