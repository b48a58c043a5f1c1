/*
 * Category loader strategy built entirely on the callback-based ThumbplayHttpUtilsFacade. Each
 * method builds an anonymous AsyncCallback with a reader that parses the JSON reply, then passes
 * the parsed value or the ConnectionError straight to the caller's consumers. The class keeps no
 * state. The usePgUri argument is never read: categories always ask the facade with false and
 * category details always with true.
 */
package com.pridebex.jalsalin.podcast;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.CategoryShowsResponseReader;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkCategoryReader;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkShowReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;

import java.util.List;

public class TalkStationV1CategoryLoader implements IPodcastCategoryLoaderStrategy {

    @Override
    public void getAllCategories(final boolean usePgUri,
                                 final Consumer<List<TalkCategory>> onResult,
                                 final Consumer<ConnectionError> onError) {
        // The literal false is sent whatever usePgUri holds, and this callback overrides the List
        // form of onResult because the reader yields a list of categories.
        ThumbplayHttpUtilsFacade.getTalkCategories(false, new AsyncCallback<TalkCategory>(TalkCategoryReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(final List<TalkCategory> result) {
                onResult.accept(result);
            }

            @Override
            public void onError(final ConnectionError connectionError) {
                onError.accept(connectionError);
            }
        });
    }

    @Override
    public void getCategoryInfo(final int categoryID,
                                final boolean usePgUri,
                                final Consumer<CategoryShowsResponse> onResult,
                                final Consumer<ConnectionError> onError) {
        // The literal true is sent whatever usePgUri holds, and CategoryShowsResponseReader parses
        // the reply into a single response object.
        ThumbplayHttpUtilsFacade.getTalkCategory(categoryID, true,
                new AsyncCallback<CategoryShowsResponse>(CategoryShowsResponseReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(CategoryShowsResponse response) {
                        onResult.accept(response);
                    }

                    @Override
                    public void onError(ConnectionError connectionError) {
                        onError.accept(connectionError);
                    }
                });
    }

    @Override
    public void getTalkShow(final long showID,
                            final int maxRequestedEpisodes,
                            final int totalRequestedEpisodes,
                            final Consumer<TalkShow> onResult,
                            final Consumer<ConnectionError> onError) {
        // Same call and forwarding as the V3 loader, so both strategies produce identical show
        // details.
        ThumbplayHttpUtilsFacade.getTalkShow(showID, maxRequestedEpisodes,
                totalRequestedEpisodes, new AsyncCallback<TalkShow>(TalkShowReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(TalkShow show) {
                        onResult.accept(show);
                    }

                    @Override
                    public void onError(ConnectionError connectionError) {
                        onError.accept(connectionError);
                    }
                });
    }
}
