/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

public class MetricsRequestParameters {

    public enum ContentType {
        LIVE("live"), PODCAST("podcast");

        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum DownloadType {
        STREAMING("streaming"), DOWNLOAD("download");

        private final String value;

        DownloadType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public ContentType contentType = ContentType.LIVE;
    public DownloadType downloadType = DownloadType.STREAMING;
}
