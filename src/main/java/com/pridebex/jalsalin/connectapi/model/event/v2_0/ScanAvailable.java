package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Scan is available.
 * See interface {@link Reduced}
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScanAvailable {

    private Boolean isScanAvailable;
    private Integer isScanAvailableRed;

    /**
     * Test is scan available.
     */
    @JsonProperty("isScanAvailable")
    public Boolean isScanAvailable() {
        return isScanAvailable;
    }

    /**
     * Set scan availability.
     */
    public void setScanAvailable(Boolean scanAvailable) {
        isScanAvailable = scanAvailable;
    }

    /**
     * Test is scan available.
     */
    public Integer isScanAvailableRed() {
        return isScanAvailableRed;
    }

    /**
     * Set scan availability.
     */
    public void setScanAvailableRed(Integer scanAvailableRed) {
        isScanAvailableRed = scanAvailableRed;
    }

    /**
     * Sets only one of the two fields, chosen by isReduced. Null becomes false or 0, and NON_NULL
     * drops the field left null. isReduced must not be null.
     */
    public void initScanAvailable(Boolean isReduced, Boolean isScanAvailable) {
        if (isScanAvailable == null) {
            isScanAvailable = false;
        }

        if (isReduced) {
            setScanAvailableRed(!isScanAvailable ? 0 : 1);
        } else {
            setScanAvailable(isScanAvailable);
        }
    }

    /**
     * Fields that are required to send to the client when this is a reduced object
     */
    public interface Reduced {
        /**
         * Hidden so that only the 0/1 value under isScnAvl is sent.
         */
        @JsonIgnore
        Boolean isScanAvailable();

        /**
         * indicates whether scan is available or not
         * 0 = does not allow scan
         * 1 = allow scan
         */
        @JsonProperty("isScnAvl")
        Integer isScanAvailableRed();
    }
}
