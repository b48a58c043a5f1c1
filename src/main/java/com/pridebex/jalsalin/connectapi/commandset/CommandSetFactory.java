/*
 * Maps an API version string to its command set. "0.5" and "1.0" get only the context; "2.0" and
 * "2.1" also get the profile. Any other string logs an error and returns null, so callers must
 * check the result. A null version throws NullPointerException from the string switch.
 */
package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;

public class CommandSetFactory {
    public static final String TAG = CommandSetFactory.class.getSimpleName();
    public static GenericCommandSet create( final Context context, final GenericProfile profile, String apiVersion ) {
        switch( apiVersion ) {
            case "0.5":
                return new V05CommandSet( context );
            case "1.0":
                return new V1CommandSet( context );
            case "2.0":
                return new V2CommandSet( context, profile );
            case "2.1":
                return new V2_1CommandSet(context, profile);
            default:
                Log.e( TAG, "API version is wrong! Check must be one of those in @link IAPISyntax" );
                break;
        }
        return null;
    }
}
