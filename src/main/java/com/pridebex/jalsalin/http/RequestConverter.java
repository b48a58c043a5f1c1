/*
 * Rebuilds an OkRequest with chosen header and parameter values replaced, keeping its URL, method,
 * body, retry maximum, tag and response-header flag. convertRequestWithNewParameters reads those
 * fields from the source. It passes the one update list to both newHeaders and newParameters, then
 * feeds the results into a fresh OkRequest.Builder. Both merge helpers walk the original entries
 * in order and swap in the first update whose key matches exactly. Updates with no matching
 * original key are dropped, so no new header or parameter is ever added.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class RequestConverter {

    public OkRequest convertRequestWithNewParameters(OkRequest from, List<Pair<String, String>> paramUpdates) {
        final String uri = from.url();
        final OkRequest.Method method = from.method();
        final PostBody postBody = from.postBody();
        // Only the maximum count is read, so the number of retries the source has already used is
        // not passed to the builder.
        final int request_max_retry = from.retry().maxRetry();
        // The tag comes from the underlying built request, not from the OkRequest wrapper.
        final Object tag = from.request().tag();
        final HttpParam fromParams = from.parameter();
        final boolean useJML = from.enableResponseHeader();

        final Headers toHeaders = newHeaders(from.headers(), paramUpdates, new HeaderHelper());
        final List<Pair<String, String>> toParams = newParameters(fromParams, paramUpdates);
        final OkRequest.Builder toRequestBuilder = new OkRequest.Builder(method, uri);
        toRequestBuilder.headers(toHeaders).retry(request_max_retry).tag(tag).enableResponseHeader(useJML);
        // The body and its media type are copied only when both the wrapper and its inner body are
        // non-null.
        if(postBody != null && postBody.body() != null) {
            toRequestBuilder.postBody(postBody.body(), postBody.MediaType());
        }
        // Null only when the source had no HttpParam; the rebuilt request then gets no parameters.
        if (toParams != null) {
            for (Pair<String, String> pair : toParams) {
                toRequestBuilder.addParam(pair.first, pair.second);
            }
        }

        return toRequestBuilder.build();
    }

    public List<Pair<String, String>> newParameters(HttpParam fromParams, List<Pair<String, String>> paramsUpdate) {
        if (fromParams == null) {
            return null;
        }
        return newParameters(fromParams.parameters(), paramsUpdate);
    }

    /**
     * Example: original [(a,1),(b,2)] with updates [(b,9),(c,3)] gives [(a,1),(b,9)], and c is
     * dropped. Both lists must be non-null, and the original order is kept.
     */
    public List<Pair<String, String>> newParameters(List<Pair<String, String>> originalParams, List<Pair<String, String>> paramsUpdate) {
        List<Pair<String, String>> ret = new ArrayList<>(originalParams.size());
        for (Pair<String, String> item : originalParams) {
            Pair<String, String> newItem = searchParams(paramsUpdate, item.first);
            if (newItem != null) {
                ret.add(newItem);
            } else {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * Linear scan using case-sensitive equals; when the update list repeats a key, the first match
     * wins.
     */
    private Pair<String, String> searchParams(List<Pair<String, String>> whereSearch, String keyToFind) {
        for (Pair<String, String> item : whereSearch) {
            if (item.first.equals(keyToFind)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Header names are compared case-sensitively, so an update whose name differs only in letter
     * case from an existing header is ignored.
     */
    public Headers newHeaders(Headers fromHeaders, List<Pair<String, String>> headersUpdate, HeaderHelper headerHelper) {
        final int count = fromHeaders.size();
        List<Pair<String, String>> headerList = new ArrayList<>(count);
        for (int idx = 0; idx < count; idx++) {
            Pair<String, String> newItem = searchItem(headersUpdate, fromHeaders.name(idx));
            if (newItem != null) {
                headerList.add(newItem);
            } else {
                headerList.add(new Pair<>(fromHeaders.name(idx), fromHeaders.value(idx)));
            }
        }
        return headerHelper.toHeaders(headerList);
    }

    private Pair<String, String> searchItem(List<Pair<String, String>> whereSearch, String key) {
        for (Pair<String, String> item : whereSearch) {
            if (item.first.equals(key)) {
                return item;
            }
        }
        return null;
    }
}
