/*
 * Collects what the SDK knows about one ad, either from a client-side AdResponse or from a
 * server-side stream of comma-separated Base64 chunks, each decoding to one key=value item.
 * fromEncodedString may be called many times as stream text arrives: a chunk cut off at the end of
 * one call is kept in the static pendingFragment and joined to the first chunk of the next call.
 * Decoded items fill adId, duration, context, companion zone and position through
 * processKeyValueString. The context is read lazily: getInteractiveInfo and isInteractiveAd parse
 * its "|i:" pair on demand, and buildEncodedContext strips that pair and caches a Base64 copy for
 * companion checks.
 */
package com.obleno.sdk.ad;

import android.util.Base64;

import com.obleno.sdk.AdData;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.MultiAdResponse;
import com.obleno.sdk.csapi.adinfo.vast.companion.model.CompanionResource;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.obleno.sdk.xml.CoordinateFormatter;

import java.util.ArrayList;

public class DefaultAdData implements AdData {

    private static final String TAG = "a";

    /**
     * The no-argument constructor keeps SERVER_SIDE; only the two-argument constructor changes it,
     * and reset leaves adType, adResponse and adInfoItems untouched.
     */
    private AdData.AdType adType = AdData.AdType.SERVER_SIDE;

    private AdResponse adResponse = null;

    private String oblenoContext;

    private String adId;

    private String companionZoneId;

    private long durationMilliseconds;

    private long position;

    /**
     * Static, so the partial chunk is shared by every instance and every caller of
     * fromEncodedString, not kept per ad.
     */
    private static String pendingFragment = "";

    private InteractiveInfo interactiveInfo;

    private ArrayList<CompanionResource> adInfoItems;

    /**
     * Filled by buildEncodedContext for interactive ads; null means not built yet.
     */
    private String encodedContext = null;

    public DefaultAdData(AdData.AdType adType, AdResponse adResponse) {
        reset();
        this.adType = adType;
        this.adResponse = adResponse;
    }

    public static DefaultAdData fromAdResponse(AdResponse adResponse) {
        DefaultAdData adData = new DefaultAdData(AdData.AdType.CLIENT_SIDE, adResponse);
        if (adResponse == null) {
            return adData;
        }
        // The response gives whole seconds, scaled here to milliseconds: a duration of 30 becomes
        // 30000.
        adData.setDurationMilliseconds(adResponse.duration * 1000);
        adData.setOblenoContext(adResponse.context);
        // The cast requires the response to be a MultiAdResponse; companions are copied only when
        // the list is non-empty, so otherwise adInfoItems stays null.
        MultiAdResponse multiAdResponse = (MultiAdResponse)adResponse;
        if (multiAdResponse.companionAds != null && multiAdResponse.companionAds.size() > 0) {
            adData.setAdInfoItems((multiAdResponse).companionAds);
        }
        return adData;
    }

    public static DefaultAdData fromContext(String oblenoContext) {
        DefaultAdData adData = new DefaultAdData();
        // Keeps the text before the first ";", so "abc;def" gives "abc"; input without ";" is kept
        // whole.
        adData.setOblenoContext(oblenoContext.split(";")[0]);
        return adData;
    }

    public DefaultAdData() {
        reset();
    }

    private void setAdInfoItems(ArrayList<CompanionResource> adInfoItems) {
        this.adInfoItems = adInfoItems;
    }

    /**
     * Returns null when the input has no comma, having only buffered it; otherwise each complete
     * chunk is decoded and applied to a fresh instance. Example: with "P" pending, "Q,R,S" decodes
     * "PQ" and "R" and leaves "S" pending, while "Q,R," decodes "PQ" and "R" and clears the
     * buffer.
     */
    public static DefaultAdData fromEncodedString(String encodedString) {
        if (!encodedString.contains(",")) {
            pendingFragment = pendingFragment + encodedString;
            return null;
        }

        DefaultAdData adData = new DefaultAdData();
        // String.split drops trailing empty strings, so "Q,R," yields two parts, and a string made
        // only of commas yields none, which clears the pending fragment without decoding it.
        String[] encodedParts = encodedString.split(",");
        // Text after the last comma may be the start of a chunk still arriving, so the loop skips
        // it and it is buffered below.
        boolean hasIncompleteLastPart = !encodedString.endsWith(",");
        for (int i = 0; i < encodedParts.length - (hasIncompleteLastPart ? 1 : 0); i++) {
            String encodedPart = encodedParts[i];
            // Empty parts are skipped, except the first one while a fragment is pending; then the
            // fragment alone makes up the chunk.
            if (encodedPart.length() <= 0 && (i != 0 || pendingFragment == null || pendingFragment.length() <= 0)) {
                // it might be an empty String
                continue;
            }

            if (i != 0 || pendingFragment == null || pendingFragment.length() <= 0) {
                // just use encodedPart
            } else {
                encodedPart = pendingFragment + encodedPart;
            }

            String decompressedKeyValueString = null;

            try {
                byte[] data = Base64.decode(encodedPart, Base64.DEFAULT);
                // The decoded bytes become text in the platform default charset.
                decompressedKeyValueString = new String(data);
            } catch (Exception e) {
                // left null: processKeyValueString logs and skips it
            }
            // A numeric item that fails to parse throws out of processKeyValueString and is not
            // caught here, so the remaining chunks and the pendingFragment update are skipped.
            adData.processKeyValueString(decompressedKeyValueString);
        }

        pendingFragment = hasIncompleteLastPart ? encodedParts[encodedParts.length - 1] : "";

        return adData;
    }

    /**
     * For an interactive ad, returns the decoded context minus each "^"-separated pair that holds
     * "|i:", re-joined with "^" and Base64-encoded; other ads get the raw context. Example:
     * decoded "a:1^b|i:X^c:2" becomes "a:1^c:2" before encoding.
     */
    private String buildEncodedContext() {
        if (isInteractiveAd()) {
            if (encodedContext != null) {
                // no need to create it again
                return encodedContext;
            }

            // here we make sure we remove interactiveInfo
            StringBuffer keyValueString = new StringBuffer();

            String oblenoContextWithoutInteractious = CoordinateFormatter.decode(oblenoContext);
            // If the decoded context has no "|i:" marker, the buffer stays empty, and that empty
            // text is what gets encoded and cached.
            if (oblenoContextWithoutInteractious.contains("|i:")) {
                for (String pair : oblenoContextWithoutInteractious.split("\\^")) {
                    if (pair.contains("|i:")) {
                        // no need to process the Interactious info
                        continue;
                    }
                    if (keyValueString.length() > 0) {
                        keyValueString.append("^");
                    }
                    keyValueString.append(pair);
                }
            }
            byte[] base64Bytes = Base64.encode(keyValueString.toString().getBytes(), Base64.DEFAULT);
            // The cache is cleared only by reset(), not by setOblenoContext().
            encodedContext = new String(base64Bytes);
            return encodedContext;
        }
        return oblenoContext;
    }

    /**
     * Parses once: while interactiveInfo is set the method returns early, so a later context never
     * replaces it until reset. Only the first "^"-separated pair containing "|i:" is used; if the
     * InteractiveInfo constructor throws, the field stays null and the next call tries again.
     */
    private void parseInteractiveInfo(String oblenoContext) {
        if (interactiveInfo != null) {
            return;
        }
        String oblenoContextWithoutCoordinate = CoordinateFormatter.decode(oblenoContext);
        if (oblenoContextWithoutCoordinate.contains("|i:")) {
            for (String pair : oblenoContextWithoutCoordinate.split("\\^")) {
                if (pair.contains("|i:")) {
                    // Keeps only the text after the "|i:" marker: "key|i:abc" gives "abc".
                    String valueString = pair.substring(pair.indexOf("|i:") + "|i:".length());
                    try {
                        interactiveInfo = new InteractiveInfo(valueString);
                    } catch (Exception e) {
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Uses -1 as the unknown mark for duration and position, and clears both cached derivations so
     * the next interactive check parses afresh.
     */
    public void reset() {
        this.adId = "";
        this.oblenoContext = "";
        this.companionZoneId = "";
        this.durationMilliseconds = -1;
        this.position = -1;
        this.interactiveInfo = null;
        this.encodedContext = null;
    }

    public void setDurationMilliseconds(long durationMilliseconds) {
        this.durationMilliseconds = durationMilliseconds;
    }

    /**
     * Parses on each call until a value has been stored, then returns that same value.
     */
    public InteractiveInfo getInteractiveInfo() {
        parseInteractiveInfo(oblenoContext);
        return interactiveInfo;
    }

    public ArrayList<CompanionResource> getAdInfoItems() {
        return adInfoItems;
    }

    /**
     * Handles exactly one decoded item, chosen by its prefix; the first matching prefix wins, and
     * unknown prefixes are only logged as errors.
     */
    public void processKeyValueString(String decompressedKeyValueString) {
        if (decompressedKeyValueString == null) {
            Logger.log(LoggingBehavior.INFORMATIONAL, "processKeyValueString", "keyValueString is null.");
            return;
        }

        boolean processed = false;

        if (decompressedKeyValueString.startsWith("adId=")) {
            adId = decompressedKeyValueString.substring("adId=".length(), decompressedKeyValueString.length());
            processed = true;
        } else if (decompressedKeyValueString.startsWith("duration=")) {
            // The number goes into durationMilliseconds unchanged, so "duration=15000" stores
            // 15000; a non-numeric value throws NumberFormatException to the caller.
            Long durationSeconds = Long.parseLong(decompressedKeyValueString.substring("duration=".length(), decompressedKeyValueString.length()));
            durationMilliseconds = durationSeconds;
            processed = true;
        } else if (decompressedKeyValueString.startsWith("ctx=")) {
            oblenoContext = decompressedKeyValueString.substring("ctx=".length(), decompressedKeyValueString.length());
            // Parsing right away lets isInteractiveAd use the result, but since parsing stops once
            // interactiveInfo is set, a second ctx item keeps the info of the first.
            parseInteractiveInfo(oblenoContext);
            processed = true;
        } else if (decompressedKeyValueString.startsWith("czid=")) {
            companionZoneId = decompressedKeyValueString.substring("czid=".length(), decompressedKeyValueString.length());
            processed = true;
        } else if (decompressedKeyValueString.startsWith("pos=")) {
            // Stored unchanged as well; non-numeric input throws as for duration.
            Long positionSeconds = Long.parseLong(decompressedKeyValueString.substring("pos=".length(), decompressedKeyValueString.length()));
            position = positionSeconds;
            processed = true;
        }

        if (processed) {
            Logger.log(LoggingBehavior.INFORMATIONAL, "processKeyValueString", "processed: "+decompressedKeyValueString);
        } else {
            Logger.log(LoggingBehavior.ERRORS, "processKeyValueString", "received unknown item: "+decompressedKeyValueString +". You probably should update the Obleno SDK.");
        }
    }

    public void setOblenoContext(String oblenoContext) {
        this.oblenoContext = oblenoContext;
    }

    public void setCompanionZoneId(String companionZoneId) {
        this.companionZoneId = companionZoneId;
    }

    @Override
    public String getAdID() {
        return this.adId;
    }

    @Override
    public AdResponse getAdResponse() {
        return this.adResponse;
    }

    @Override
    public AdData.AdType getAdType() {
        return this.adType;
    }

    @Override
    public String getOblenoContext() {
        return this.oblenoContext;
    }

    @Override
    public String getCompanionZoneId() {
        return this.companionZoneId;
    }

    @Override
    public long getDurationMilliseconds() {
        return this.durationMilliseconds;
    }

    @Override
    public boolean hasCompanionBanner() {
        // Server-side ads have a companion banner when the encoded context is non-empty,
        // client-side ads when the raw context is non-empty; any other type gives false.
        switch (this.getAdType()) {
            case SERVER_SIDE:
                String encodedContext = buildEncodedContext();
                return encodedContext != null && !encodedContext.isEmpty();
            case CLIENT_SIDE:
                return getOblenoContext() != null && !getOblenoContext().isEmpty();
        }
        return false;
    }

    @Override
    public boolean isInteractiveAd() {
        // Server-side ads are interactive when their context holds a parsable "|i:" pair,
        // client-side ones when their AdResponse carries interactiveInfo.
        switch (this.getAdType()) {
            case SERVER_SIDE:
                return getInteractiveInfo() != null;
            case CLIENT_SIDE:
                return (getAdResponse() != null && getAdResponse().interactiveInfo != null);
        }
        return false;
    }

    /**
     * An inner class, so each instance is tied to the DefaultAdData that created it; getValue and
     * getDirectSelectionUrl return the same decoded value.
     */
    public class InteractiveInfo {

        private String value;

        public InteractiveInfo(String value) {
            this.value = CoordinateFormatter.decode(value);
        }

        public String getValue() {
            return value;
        }

        /** The "|i:" value is the URL that selects the interactive ad on the ad server. */
        public String getDirectSelectionUrl() {
            return value;
        }
    }
}
