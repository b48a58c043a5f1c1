/*
 * Category loader strategy that fetches categories and a category's shows through PodcastApi's
 * reactive calls, then maps the podcast models into the older TalkCategory and TalkShow types.
 * Results and failures reach the caller only through the two Consumer arguments, and any failure
 * is wrapped with ConnectionError.connectionError().withThrowable. The usePgUri flag is accepted
 * but not read. Single-show details still go through the callback-based ThumbplayHttpUtilsFacade,
 * just as in the V1 loader.
 */
package com.pridebex.jalsalin.podcast;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkShowReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.jalsalin.functional.Immutability;

import java.util.List;

import javax.inject.Inject;

public class PodcastV3CategoryLoader implements IPodcastCategoryLoaderStrategy {

    private final PodcastApi mPodcastCategoryProvider;

    @Inject
    public PodcastV3CategoryLoader(final PodcastApi podcastCategoryProvider) {
        mPodcastCategoryProvider = podcastCategoryProvider;
    }

    @Override
    public void getAllCategories(final boolean usePgUri,
                                 final Consumer<List<TalkCategory>> onResult,
                                 final Consumer<ConnectionError> onError) {
        // Each category's id goes through Long.valueOf and is narrowed with intValue, which keeps
        // only the low 32 bits, so 4294967297 would become 1. The list is then collected in
        // response order.
        mPodcastCategoryProvider.getAllCategories()
                .map(response -> Stream.of(response).map(podcastCategory ->
                        new TalkCategory(Long.valueOf(podcastCategory.getId()).intValue(), podcastCategory.getName())).toList())
                .subscribe(
                        onResult::accept,
                        error -> onError.accept(ConnectionError.connectionError().withThrowable(error))
                );
    }

    @Override
    public void getCategoryInfo(final int categoryID,
                                final boolean usePgUri,
                                final Consumer<CategoryShowsResponse> onResult,
                                final Consumer<ConnectionError> onError) {
        // categoryID is passed on unchanged, and each podcast in the category becomes a TalkShow
        // built from eight of its fields, in the order TalkShow.create takes them.
        mPodcastCategoryProvider.getCategoryById(categoryID)
                .map(category -> Stream.of(category.getPodcasts())
                        .map(podcast -> TalkShow.create(podcast.getId(), podcast.getTitle(), podcast.getSubtitle(), podcast.getImage(),
                                podcast.getSlug(), podcast.getDescription(), podcast.isIsExternal(), podcast.isFollowing()))
                        .toList()
                )
                .subscribe(
                        items -> onResult.accept(new CategoryShowsResponse(Immutability.frozenCopy(items))),
                        error -> onError.accept(ConnectionError.connectionError().withThrowable(error))
                );
    }

    /**
     * Does not use PodcastApi. It calls the facade with the episode limits unchanged, has
     * TalkShowReader.LIST_FROM_JSON_STRING parse the reply, and forwards the show or error as
     * received.
     */
    @Override
    public void getTalkShow(final long showID,
                            final int maxRequestedEpisodes,
                            final int totalRequestedEpisodes,
                            final Consumer<TalkShow> onResult,
                            final Consumer<ConnectionError> onError) {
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
