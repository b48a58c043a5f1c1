package com.pridebex.jalsalin.api;

import java.util.ArrayList;
import java.util.List;

public class DummyResponse extends EntityWithParser<DummyResponse> {
    private static final long serialVersionUID = -3956196394859466891L;

    /**
     * Ignores its input and always returns an empty list, without checking for errors.
     */
    public List<DummyResponse> parseJSONList(String jsonString)  {
        //we have no elements for creating new response;
       return new ArrayList<>();
    }
}
