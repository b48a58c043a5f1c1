/*
 * Holds the text used as the HLS server error reason.
 */
package com.pridebex.jalsalin.media.service;

public interface HLSErrorReason {
    String SERVER_ERROR = "Server Error";
}
