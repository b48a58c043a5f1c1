/*
 * One playlist entry mapped by Gson: a content type string, its Content metadata, a stream URL and
 * a report payload, each exposed through a getter.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {
    @Expose
    @SerializedName("contentType")
    private String contentType;

    @Expose
    @SerializedName("content")
    private Content content;

    @Expose
    @SerializedName("streamUrl")
    private String streamUrl;

    @Expose
    @SerializedName("reportPayload")
    private String reportPayload;

    public String getContentType() {
        return contentType;
    }

    public Content getContent() {
        return content;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getReportPayload() {
        return reportPayload;
    }
}
