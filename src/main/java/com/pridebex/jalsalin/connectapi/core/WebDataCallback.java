/*
 * Callback base for requests whose result is a WebData: it builds the parser from the given
 * WebData template and leaves error and result handling to subclasses.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;

public abstract class WebDataCallback extends AsyncCallback<WebData> {

    public WebDataCallback(WebData resultType) {
        super(ParseEntityTemplateJson.create(resultType), false);
    }

    @Override
    public abstract void onError(ConnectionError error);

    @Override
    public abstract void onResult(WebData result);
}
