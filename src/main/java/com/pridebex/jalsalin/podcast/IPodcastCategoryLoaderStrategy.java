/*
 * Callback-based contract for loading podcast categories, one category's shows and a paged talk
 * show; each method takes separate consumers for the result and for a ConnectionError.
 */
package com.pridebex.jalsalin.podcast;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.connection.ConnectionError;

import java.util.List;

public interface IPodcastCategoryLoaderStrategy {
    void getAllCategories(boolean clearCache, Consumer<List<TalkCategory>> onSuccess, Consumer<ConnectionError> onError);
    void getCategoryInfo(int id, boolean clearCache, Consumer<CategoryShowsResponse> onSuccess, Consumer<ConnectionError> onError);
    /**
     * Paging here is by page number and size rather than by a next-page key.
     */
    void getTalkShow(long id, int pageNumber, int size, Consumer<TalkShow> onSuccess, Consumer<ConnectionError> onError);
}
