/*
 * Keeps a response body as raw text: parseJSONList stores the input string and returns a list
 * holding only this instance, which getString then reads.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.api.EntityWithParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Let a callback get the raw webdata string.
 */
public class WebData extends EntityWithParser<WebData> {

    private static final long serialVersionUID = 1L;
    private String data = null;

    @Override
    public List<WebData> parseJSONList(String json) {
        List<WebData> list = new ArrayList<WebData>();
        data = json;
        list.add(this);
        return list;
    }

    public String getString() {
        return data;
    }
}
