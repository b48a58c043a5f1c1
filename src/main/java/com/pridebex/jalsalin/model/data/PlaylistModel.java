/*
 * Forwards station edits and station listings to a playlist service, prefixing each request with
 * the current user's profile id from the application manager. Every method returns the service's
 * Operation and passes its callback through untouched.
 */
package com.pridebex.jalsalin.model.data;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.Variety;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.SortBy;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.pridebex.jalsalin.utils.operations.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PlaylistModel {

    private final PlaylistService mService;
    private final ApplicationManager mManager;


    public PlaylistModel(PlaylistService service, ApplicationManager manager) {
        mService = service;
        mManager = manager;
    }

    /**
     * Each edit names its station by both type and id, both forwarded as given.
     */
    public Operation setVariety(PlaylistStationType stationType, String stationId, Variety variety, AsyncCallback<GenericStatusResponse> callback) {
        return mService.setVariety(getUserProfile(), stationType, stationId, variety, callback);
    }

    public Operation rename(PlaylistStationType stationType, String stationId, String newName, AsyncCallback<GenericStatusResponse> callback) {
        return mService.renameStation(getUserProfile(), stationType, stationId, newName, callback);
    }

    public Operation delete(PlaylistStationType stationType, String stationId, AsyncCallback<GenericStatusResponse> callback) {
        return mService.deleteStation(getUserProfile(), stationType, stationId, callback);
    }

    /**
     * start, size, the type set and the optional sort order pass straight through to the service.
     */
    public Operation getStationsByType(int start, int size, Set<PlaylistStationType> mTypes, Optional<SortBy> sortBy, List<String> stationIds, AsyncCallback<CustomStation> callback) {
        // The service has no station filter: its list argument names the response fields, so
        // stationIds is not passed on.
        return mService.getStationsByType(getUserProfile(), start, size, mTypes, sortBy, new ArrayList<>(), callback);
    }

    /**
     * Read on every call rather than kept in a field, so each request carries the profile id the
     * manager reports at that moment.
     */
    private String getUserProfile(){
        return mManager.user().profileId();
    }
}
