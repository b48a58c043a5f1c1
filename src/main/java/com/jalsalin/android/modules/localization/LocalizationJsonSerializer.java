/*
 * Declares conversion of location configuration data to a string and back; implementations choose
 * the format.
 */
package com.jalsalin.android.modules.localization;

import com.jalsalin.android.modules.localization.data.LocationConfigData;

public interface LocalizationJsonSerializer {

    public String serialize(LocationConfigData locConfig);

    public LocationConfigData deserialize(String serialization);
}
