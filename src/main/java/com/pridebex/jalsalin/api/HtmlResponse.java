/*
 * Holds a response body as an unparsed string for callers that need the raw text.
 */
package com.pridebex.jalsalin.api;

public class HtmlResponse implements Entity{
    
    private final String mBody;
    
    public HtmlResponse(String body){
        mBody = body;
    }
    
    public String getBody(){
        return mBody;
    }

}
