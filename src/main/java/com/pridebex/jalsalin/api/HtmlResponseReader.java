/*
 * Provides a parser that takes the whole response text, without any parsing, as the body of a
 * single HtmlResponse and returns it in a one-element list.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.List;

public final class HtmlResponseReader{
    
    public static final ParseResponse<List<HtmlResponse>, String> LIST_FROM_STRING =
            new ParseResponse<List<HtmlResponse>, String>() {
        @Override
        public List<HtmlResponse> parse(String from) {
            return Literal.list(new HtmlResponse(from));
        }
    };


}
