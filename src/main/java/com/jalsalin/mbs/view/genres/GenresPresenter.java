/*
 * Builds the browse list of genres. loadItems fetches every genre and then asks the user provider
 * for the user's taste genre ids. It sorts taste genres ahead of the rest and caps the list at a
 * size read from resources. It then turns each genre into an Item, stores that list in the
 * analytics model and hands the same list to the receiver. Only a failure of the genres fetch is
 * answered with an empty list.
 */
package com.jalsalin.mbs.view.genres;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@RadioServiceScope
public class GenresPresenter extends BaseListPresenter {
    private final GenresProvider mGenresProvider;
    private final UserProvider mUserProvider;

    /**
     * Read once in the constructor, so a change to the resource takes effect only for a new
     * presenter.
     */
    private final int mLimit;

    private final MbsAnalyticsModel mAnalyticsModel;

    @Inject
    public GenresPresenter(@NonNull final GenresProvider genresProvider,
                           @NonNull final UserProvider userProvider,
                           @NonNull final MbsAnalyticsModel analyticsModel,
                           @NonNull ResourceUtils resourceUtils,
                           @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                           @NonNull NetworkStateProvider networkStateProvider,
                           @NonNull ItemFactory itemFactory,
                           @NonNull ItemsImageLoaderFactory imageLoaderFactory) {
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, imageLoaderFactory);

        mGenresProvider = genresProvider;
        mUserProvider = userProvider;
        mLimit = resourceUtils.getInteger(R.integer.mbs_max_genres_items);

        mAnalyticsModel = analyticsModel;
    }

    @Override
    protected void loadItems(Receiver<List<Item>> receiver) {
        mGenresProvider.get().subscribe(list -> {
            // The receiver is answered from inside this callback, so if getTasteGenres never calls
            // back, the load never completes.
            mUserProvider.getTasteGenres(ids -> {
                // Sorting happens before limiting, so taste genres win the capped slots: genres
                // [A, B, C] with taste ids {C} and a limit of 1 give [C].
                List<GenreItem> genres = moveTasteGenresToTop(list, ids)
                        .limit(mLimit)
                        .collect(Collectors.toList());
                loadItems(receiver, genres);
            });
        }, e -> {
            receiver.receive(new ArrayList<>());
        });
    }

    /**
     * The comparator only splits genres into two groups, taste and non-taste; two genres in the
     * same group compare as 0.
     */
    private Stream<GenreItem> moveTasteGenresToTop(List<GenreItem> items, Set<Integer> tasteIds) {
        return Stream.of(items)
                .sorted((genre1, genre2) -> {
                    boolean inTasteGenres1 = tasteIds.contains(genre1.getId());
                    boolean inTasteGenres2 = tasteIds.contains(genre2.getId());
                    // Stays 0 when both genres are taste genres or neither is.
                    int result = 0;

                    if (inTasteGenres1 && !inTasteGenres2) {
                        result = -1;
                    } else if (!inTasteGenres1 && inTasteGenres2) {
                        result = 1;
                    }
                    return result;
                });
    }

    /**
     * Overload of loadItems that converts already filtered genres; it maps every genre and removes
     * no nulls.
     */
    private void loadItems(Receiver<List<Item>> receiver, List<GenreItem> genres) {
        List<Item> items = Stream.of(genres)
                .map(mItemFactory::createFromGenreItem)
                .collect(Collectors.toList());

        // The analytics model gets the same list, and it is set before the receiver is told.
        mAnalyticsModel.setGenres(items);

        receiver.receive(items);
    }
}
