/*
 * Creates a MediaBrowserConfig for the client the connection currently reports, falling back to
 * ClientIdIdentifier's default when it reports none.
 */
package com.jalsalin.mbs.config;

import android.support.annotation.NonNull;

import com.jalsalin.mbs.ClientIdIdentifier;
import com.jalsalin.mbs.connection.ClientId;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.images.ImageSizeHelper;
import com.jalsalin.mbs.utils.ResourceUtils;

import javax.inject.Inject;

public class MediaBrowserConfigFactory {

    private final ResourceUtils   mResourceUtils;
    private final ImageSizeHelper mImageSizeHelper;
    private final Connection      mConnection;

    @Inject
    public MediaBrowserConfigFactory(@NonNull final ResourceUtils resourceUtils,
                                            @NonNull final ImageSizeHelper imageSizeHelper,
                                            @NonNull final ConnectionImpl connection) {
        mImageSizeHelper = imageSizeHelper;
        mResourceUtils = resourceUtils;
        mConnection = connection;
    }

    /**
     * Builds a fresh config on every call, so the result reflects the client id at call time.
     * clientId() is read twice, once for the null test and once for the value.
     */
    public MediaBrowserConfig get() {
        final ClientId clientId = mConnection.clientId() != null ? mConnection.clientId() : ClientIdIdentifier.getDefault();

        return new MediaBrowserConfig(clientId, mResourceUtils, mImageSizeHelper);
    }
}
