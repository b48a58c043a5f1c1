/*
 * Implements the podcast category loader strategy with empty bodies. None of the three requests
 * loads anything, and neither the success consumer nor the error consumer is ever called. Callers
 * that wait on one of these callbacks therefore receive no result and no error.
 */
package com.pridebex.jalsalin.connect.player;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.podcast.IPodcastCategoryLoaderStrategy;

import java.util.List;

public class AutoPodcastCategoryLoaderStrategy implements IPodcastCategoryLoaderStrategy {
    @Override
    public void getAllCategories(boolean isForceLoad, Consumer<List<TalkCategory>> onSuccess, Consumer<ConnectionError> onError) {

    }

    @Override
    public void getCategoryInfo(int id, boolean isForceLoad, Consumer<CategoryShowsResponse> onSuccess, Consumer<ConnectionError> onError) {

    }

    @Override
    public void getTalkShow(long id, int page, int items, Consumer<TalkShow> onSuccess, Consumer<ConnectionError> onError) {

    }
}
