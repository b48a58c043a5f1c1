/*
 * Converts Variety between its integer codes 1 to 3 and the string values held by each constant,
 * and reads an optional variety from a JSON object.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class VarietyReader {

    /**
     * Maps 1, 2 and 3 to Min, Average and Max; any other value, such as 0, throws instead of
     * returning a default.
     */
    public static Variety varietyFromInt(int varietyInt) {
        switch (varietyInt) {
        case 1:
            return Variety.Min;
        case 2:
            return Variety.Average;
        case 3:
            return Variety.Max;
        default:
            throw new RuntimeException("Invalid variety: " + varietyInt);
        }
    }
    
    /**
     * A missing key gives empty; an Integer code 1 to 3 maps to a constant; a String is matched
     * against the constants' values; any other type gives empty.
     */
    public static Optional<Variety> optVariety(JSONObject obj, String key) throws JSONException {
        if (!obj.has(key)) {
            return Optional.empty();
        }
        
        Object varietyObj = obj.get(key);
        if (varietyObj instanceof Integer) {
            // The value is already known to be an Integer, so optInt returns it; unknown codes
            // such as 4 give empty rather than throwing.
            switch (obj.optInt(key, 0)) {
            case 1:
                return Optional.ofNullable(Variety.Min);
            case 2:
                return Optional.ofNullable(Variety.Average);
            case 3:
                return Optional.ofNullable(Variety.Max);
            default:
                return Optional.empty();
            }
        } else if(varietyObj instanceof String) {
            return getVarietyFromString((String)varietyObj);
        } else {
            return Optional.empty();
        }
    }

    public static Optional<Variety> getVarietyFromString(String varietyString) {
        for (Variety variety : Variety.values()) {
            // Case-insensitive, so "mix" and "MIX" both map to Average; no match gives empty.
            if (varietyString.equalsIgnoreCase(variety.value)) {
                return Optional.ofNullable(variety);
            }
        }
        return Optional.empty();
    }
    
    /**
     * Inverse of varietyFromInt: Min, Average and Max map back to 1, 2 and 3.
     */
    public static int varietyToInt(Variety variety) {
        switch (variety) {
        case Min:
            return 1;
        case Average:
            return 2;
        case Max:
            return 3;
        default:
            throw new RuntimeException("Invalid variety: " + variety);
        }
    }

}
