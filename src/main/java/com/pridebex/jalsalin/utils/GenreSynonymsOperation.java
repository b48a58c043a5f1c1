/*
 * Fetches genre synonyms as JSON from the URL given by ConnectConfig, using MiscService. It parses
 * the JSON into GenreSynonym entries and keeps them as a map from genre id to a Vector of
 * synonyms. Completion or failure is reported through the handleComplete and handleError hooks
 * inherited from AbstractOperation.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;

import com.pridebex.jalsalin.api.GenreSynonym;
import com.pridebex.jalsalin.api.GenreSynonymReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.config.ConnectConfig;
import com.pridebex.jalsalin.http.rest.MiscService;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GenreSynonymsOperation extends AbstractOperation {

    private Map<String, Vector<String>> _synonymsMap;
    private String url;

    /**
     * Null until a non-empty result has arrived. An empty result leaves the map as it was.
     */
    public Map<String, Vector<String>> SynonymsMap()
    {
        return _synonymsMap;
    }

    public GenreSynonymsOperation(Context context) {
        super(context);
    }

    @Override
    public void perform() {
        process();
    }

    /**
     * Replaces the whole map. For a repeated id the later entry wins, and Hashtable throws
     * NullPointerException for a null id or a null synonym list.
     */
    private void toMap(List<GenreSynonym> list) {
        _synonymsMap = new Hashtable<>();

        for (GenreSynonym gs : list) {
            _synonymsMap.put(gs.id(), toVector(gs.synonyms()));
        }
    }

    private Vector<String> toVector(List<String> strings) {
        Vector<String> res = new Vector<>(strings.size());

        for (String s : strings) {
            res.add(s);
        }

        return res;
    }

    public void process() {
        AsyncCallback<GenreSynonym> cb = new AsyncCallback<GenreSynonym>(GenreSynonymReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<GenreSynonym> list) {

                // An empty list still completes the operation, but builds no map.
                if (list.size() > 0) {
                    toMap(list);
                }

                handleComplete();
            }

            @Override
            public void onError(ConnectionError ce) {
                handleError(ce);
            }
        };

        url = new ConnectConfig().getFordSyncGenreSynonymsUrl();
        new MiscService().getUrlGet(url, cb);
    }
}
