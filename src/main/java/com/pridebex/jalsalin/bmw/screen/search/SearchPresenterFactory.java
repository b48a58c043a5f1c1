/*
 * Creates SearchPresenter instances that share four injected dependencies and take the search type
 * and alert controller per call. This lets one factory produce presenters for different search
 * types.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import javax.inject.Inject;

public class SearchPresenterFactory {
    private final SearchModel mSearchModel;
    private final ResourceUtil mResourceUtil;
    private final PlayProvider mPlayProvider;
    private final NetworkStateProvider mNetworkStateProvider;

    @Inject
    public SearchPresenterFactory(final SearchModel searchModel,
                                  final ResourceUtil resourceUtil,
                                  final PlayProvider playProvider,
                                  final NetworkStateProvider networkStateProvider) {
        mSearchModel = searchModel;
        mResourceUtil = resourceUtil;
        mPlayProvider = playProvider;
        mNetworkStateProvider = networkStateProvider;
    }

    /**
     * Each call builds a new presenter; a null searchType makes the presenter constructor throw
     * IllegalArgumentException.
     */
    public SearchPresenter get(final SearchType searchType, final AlertController alertController) {
        return new SearchPresenter(mSearchModel, mResourceUtil, mPlayProvider, mNetworkStateProvider, alertController, searchType);
    }
}
