/*
 * Builds EndPoint objects for a user's collections under the v3 "collection/" base. Path templates
 * are built once at class load with makePath and keep placeholders. Each method fills the profile
 * id, and where needed the collection id, with EndpointPathBuilder, then attaches its HTTP method
 * via makeEndPoint. The result is base plus filled template.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest;

public class CollectionEndPoint extends BaseEndPoint {

    /**
     * Ends with "/" because makeEndPoint appends the path without a separator.
     */
    private static final String REST_API = "collection/";
    private static final String PARAM_COLLECTION = "collection";
    private static final String PARAM_COLLECTION_ID = "{collectionId}";
    private static final String PARAM_USER = "user";
    private static final String PARAM_TRACKS = "tracks";
    private static final String PARAM_PREPOPULATE = "prepopulate";

    /**
     * Example: this template becomes "user/{profileId}/collection"; the constants below add
     * segments to it.
     */
    private static final String PATH_GET_COLLECTION = makePath(PARAM_USER, PARAM_PROFILE_ID, PARAM_COLLECTION);
    /**
     * This template and the DEL and GET_BY_ID ones hold the same string; the endpoints that use
     * them differ only by HTTP method.
     */
    private static final String PATH_PUT_COLLECTION = makePath(PARAM_USER, PARAM_PROFILE_ID, PARAM_COLLECTION, PARAM_COLLECTION_ID);
    private static final String PATH_PUT_TRACKS = makePath(PARAM_USER, PARAM_PROFILE_ID, PARAM_COLLECTION, PARAM_COLLECTION_ID, PARAM_TRACKS);
    private static final String PATH_DEL_COLLECTION = makePath(PARAM_USER, PARAM_PROFILE_ID, PARAM_COLLECTION, PARAM_COLLECTION_ID);
    private static final String PATH_GET_COLLECTION_BY_ID = makePath(PARAM_USER, PARAM_PROFILE_ID, PARAM_COLLECTION, PARAM_COLLECTION_ID);
    private static final String PATH_POST_PREPOPULATE = makePath(PARAM_USER, PARAM_PROFILE_ID, PARAM_COLLECTION, PARAM_PREPOPULATE);

    /**
     * Gives "<host>/api/v3/collection/"; without this override makeEndPoint would throw.
     */
    @Override
    protected String baseUrl() {
        return urlBaseV3Secure() + REST_API;
    }

    public EndPoint getCollection(String profileId) {
        String path = new EndpointPathBuilder(PATH_GET_COLLECTION)
                .replace(PARAM_PROFILE_ID, profileId)
                .build();
        return makeEndPoint(OkRequest.Method.GET, path);
    }

    public EndPoint postPrepopulate(String profileId) {
        String path = new EndpointPathBuilder(PATH_POST_PREPOPULATE)
                .replace(PARAM_PROFILE_ID, profileId)
                .build();
        return makeEndPoint(OkRequest.Method.POST, path);
    }

    /**
     * Example: ("p1", "c7") gives "<host>/api/v3/collection/user/p1/collection/c7" with GET.
     */
    public EndPoint getCollectionById(String profileId, String collectionId) {
        String path = new EndpointPathBuilder(PATH_GET_COLLECTION_BY_ID)
                .replace(PARAM_PROFILE_ID, profileId)
                .replace(PARAM_COLLECTION_ID, collectionId)
                .build();
        return makeEndPoint(OkRequest.Method.GET, path);
    }

    /**
     * Shares the list path with getCollection; only the method changes to POST.
     */
    public EndPoint postCollection(String profileId) {
        String path = new EndpointPathBuilder(PATH_GET_COLLECTION)
                .replace(PARAM_PROFILE_ID, profileId)
                .build();
        return makeEndPoint(OkRequest.Method.POST, path);
    }

    public EndPoint putCollection(String profileId, String collectionId) {
        String path = new EndpointPathBuilder(PATH_PUT_COLLECTION)
                .replace(PARAM_PROFILE_ID, profileId)
                .replace(PARAM_COLLECTION_ID, collectionId)
                .build();
        return makeEndPoint(OkRequest.Method.PUT, path);
    }

    /**
     * Same as putCollection plus a trailing "tracks" segment.
     */
    public EndPoint putTracks(String profileId, String collectionId) {
        String path = new EndpointPathBuilder(PATH_PUT_TRACKS)
                .replace(PARAM_PROFILE_ID, profileId)
                .replace(PARAM_COLLECTION_ID, collectionId)
                .build();
        return makeEndPoint(OkRequest.Method.PUT, path);
    }

    public EndPoint delete(String profileId, String collectionId) {
        String path = new EndpointPathBuilder(PATH_DEL_COLLECTION)
                .replace(PARAM_PROFILE_ID, profileId)
                .replace(PARAM_COLLECTION_ID, collectionId)
                .build();
        return makeEndPoint(OkRequest.Method.DELETE, path);
    }

}
