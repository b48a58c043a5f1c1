/*
 * Keeps a URL together with the response obtained for it; close() releases that response.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.http.Connectivity;
import com.jalsalin.error.Validate;

final class Connection
{
    private final String mUrl;
    private final Connectivity.Response mResponse;

    public Connection(String url, Connectivity.Response response)
    {
        // Both are required non-null, so close() and the accessors need no null checks.
        Validate.argNotNull(url, "url");
        Validate.argNotNull(response, "response");

        mUrl = url;
        mResponse = response;
    }

    public String url()
    {
        return mUrl;
    }

    public Connectivity.Response response()
    {
        return mResponse;
    }

    public void close()
    {
        mResponse.close();
    }
}
