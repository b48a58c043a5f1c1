/*
 * Switches the app language to the one named in "localeId". parseParams accepts only ids that
 * start with "en", "fr" or "es". execute rewrites the resources configuration, records the raw id
 * as the system LANGUAGE property and stores it through the language utilities. It then replies
 * with a success status.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the locale for the app
 */
public class SetLocale extends V2APICommand {

    private String mLanguageLocale;
    /**
     * Log tag used by execute; parseParams logs under the app layer's tag instead.
     */
    private static String TAG = "SetLocale";

    @Override
    public boolean parseParams(JSONObject params) {
        if(params == null){
            return false;
        }
        try {
            mLanguageLocale =JSONUtil.getStringFromJson(params, "localeId", null);

            //TODO: Discuss if we need to check each param of locale or just check starts with.
            if(mLanguageLocale == null || (!mLanguageLocale.startsWith("en") &&
                    !mLanguageLocale.startsWith("fr") && !mLanguageLocale.startsWith("es"))){
                // Rejected ids are logged at debug level. Only the prefix is checked: "fr_CA"
                // passes and "de" fails, and any longer string with an accepted prefix also
                // passes.
                Log.d(appLayer.getLogTag(), "Incorrect languageLocale or languageLocale missing in " + this.getClass().getName() + "#parseParams");
                return false;
            }
        } catch(JSONException e){
            return false;
        }
        return true;
    }

    @Override
    public GenericResponse execute() {
        Log.d(TAG, "setting languageLocale to: " + mLanguageLocale);

        Resources res = appLayer.getServiceContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The string is split into language and optional region on '-' or '_'.
        // This changes the shared configuration of the service context's resources.
        String[] localeParts = mLanguageLocale.split("[-_]");
        // "en-US" becomes Locale("en", "US") and "fr" becomes Locale("fr"); parts after the second
        // are ignored.
        conf.locale = localeParts.length > 1 ? new Locale(localeParts[0], localeParts[1]) : new Locale(localeParts[0]);
        res.updateConfiguration(conf, dm);

        // The unsplit id, including any region, is what gets recorded and stored.
        singletonManager.getSystemInfo().setProperty(SystemInfo.Property.LANGUAGE, mLanguageLocale);

        singletonManager.getLanguageUtils().storeLanguage(mLanguageLocale);

        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
            }
        };

        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);

        return commandResponse;
    }

}
