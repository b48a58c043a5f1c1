/*
 * Builds a scaler image URI from a base path, extra path segments and a set of operation strings,
 * which are joined with commas into one "ops" query parameter. customUrl seeds the base path and
 * the existing operations from a full URL, appendPath and addOperation collect further pieces, and
 * build assembles them. Each setter returns the builder, so calls can be chained. Operations from
 * both sources are merged and reordered by prefix, so that fit, merge and blur come in that order.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.url;

import android.annotation.TargetApi;
import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.utils.StreamUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builder for IScaler URLs, capable of handling multiple operations and merging them for
 * the same URL
 */
final class IScalerUriBuilder {


    /**
     * Name of the query parameter that holds the comma-joined operation list, used both when
     * reading an existing URL and when writing the result.
     */
    private static final String QUERY_OPERATIONS = "ops";

    private String mBasePath = "";
    private List<String> mExtraPathComponents = new ArrayList<>();
    private List<String> mAddedOperations = new ArrayList<>();
    private List<String> mOperationsOnOriginalUrl = new ArrayList<>();
    /**
     * Sets the order in which operations must appear. An operation's position is the index of the
     * entry it starts with, and operations matching no entry go after all of these.
     */
    private List<String> ALLOWED_OPERATIONS_ORDER = Arrays.asList(
            "fit",   // fit needs to come first
            "merge", // merge needs to be next
            "blur"
    );

    public IScalerUriBuilder(){
    }

    public IScalerUriBuilder basePath(String basePath){
        this.mBasePath = basePath;
        return this;
    }

    @TargetApi(11)
    public IScalerUriBuilder customUrl(String url) {
        final Uri parsed = Uri.parse(url);

        // Drops the whole query, so the "ops" values are not duplicated when build appends the
        // merged list again. Any other query parameters are dropped as well.
        mBasePath = parsed.buildUpon().clearQuery().toString();

        // Takes every "ops" value from the URL, and a value that already holds several
        // comma-joined operations is kept as one string. This replaces earlier original operations
        // but keeps those added with addOperation.
        final List<String> operationsOnOriginalUrl = Optional.ofNullable(parsed.getQueryParameters(QUERY_OPERATIONS)).orElse(Collections.emptyList());
        mOperationsOnOriginalUrl.clear();
        mOperationsOnOriginalUrl.addAll(operationsOnOriginalUrl);

        return this;
    }

    public IScalerUriBuilder appendPath(String pathComponent){
        mExtraPathComponents.add(pathComponent);
        return this;
    }

    public IScalerUriBuilder addOperation(String operationString){
        mAddedOperations.add(operationString);
        return this;
    }

    /**
     * Build IScaler URI by appending extra path components
     * and merging query operations
     *
     * @return the built URI
     */
    public Uri build(){

        Uri.Builder builder = Uri.parse(mBasePath).buildUpon();

        Stream.of(mExtraPathComponents)
                .forEach(builder::appendPath);

        final List<String> operations = sortedOperations();
        // With no operations at all, the URI carries no "ops" parameter.
        if(operations.size() > 0)
            builder.appendQueryParameter(QUERY_OPERATIONS, TextUtils.join(",", operations));

        return builder.build();
    }

    private List<String> sortedOperations() {
        // Added operations come before the URL's own ones, so they keep that order within a group.
        // Duplicates are not removed.
        final Stream<String> operationsStream = Stream.concat(Stream.of(mAddedOperations), Stream.of(mOperationsOnOriginalUrl));
        final int invalidIndex = ALLOWED_OPERATIONS_ORDER.size();
        // Example: added "blur_a" and original "fit_b" and "other" get keys 2, 0 and none, and
        // none sorts as 3. The result is "fit_b", "blur_a", "other".
        return operationsStream
                .groupBy(operation -> Stream.of(ALLOWED_OPERATIONS_ORDER).custom(StreamUtils.indexMatching(operation::startsWith)))
                .sortBy(o -> o.getKey().orElse(invalidIndex))
                .flatMap(entry -> Stream.of(entry.getValue()))
                .toList();
    }
}
