/*
 * Runs searches for the search screen. Each call to search asks the data provider factory for a
 * provider set up with the query, the search type and a limit read once from resources. It
 * subscribes to that provider and forwards the result, or a failure, to the caller's callbacks.
 * Only one search is kept live, because starting a new one first unsubscribes the previous one.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.search.SearchResponse;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;

import rx.Subscription;

@BMWPlayerScreenScope
public class SearchModel extends BaseListModel<SearchResponse> {

    private static final String TAG = "iHRBMW." + SearchModel.class.getSimpleName();

    private final DataProviderFactory mDataProviderFactory;
    /**
     * Read from an integer resource in the constructor and passed unchanged to every search
     * request.
     */
    private final int mSearchLimit;
    private DataProvider<SearchResponse> mSearchProvider;
    /**
     * The rx subscription of the most recent search; null until the first search runs.
     */
    private Subscription mCurrentSearch;

    private final RunnableSubscription mOnSearchProviderUpdated = new RunnableSubscription();

    @Inject
    public SearchModel(@NonNull DataProviderFactory dataProviderFactory,
                       @NonNull ResourceUtil resourceUtil) {
        mDataProviderFactory = dataProviderFactory;
        mSearchLimit = resourceUtil.getInteger(R.integer.bmw_search_limit);
    }

    public void search(@NonNull String query,
                       @NonNull SearchType searchType,
                       @NonNull Receiver<SearchResponse> onSuccess,
                       @NonNull Runnable onError) {

        // Cancelling here means that if a second query starts before the first has answered, only
        // the second query's callbacks are expected to fire.
        if (mCurrentSearch != null) {
            mCurrentSearch.unsubscribe();
        }

        mCurrentSearch = mDataProviderFactory.getSearchProvider(query, searchType, mSearchLimit).get().subscribe(response -> {
            if (onSuccess != null) {
                onSuccess.receive(response);
            }
        }, e -> {
            if (onError != null) {
                onError.run();
            }
        });
    }

    @Override
    public com.pridebex.jalsalin.utils.subscriptions.Subscription<Runnable> onUpdateEvent() {
        return mOnSearchProviderUpdated;
    }

    @Override
    public void getData(Receiver<SearchResponse> onSuccess, Runnable onError) {
        // Do nothing
    }
}
