/*
 * Turns an implicit service intent into an explicit one. It asks the PackageManager which services
 * match the intent and names the single match as the intent's component.
 */
package com.pridebex.jalsalin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pridebex.jalsalin.logging.Log;

import java.util.List;

public class ExplicitIntentCreatorUtil {
    public Intent getExplicitIntent(final Context context, final Intent implicitIntent) {
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> query = pm.queryIntentServices(implicitIntent, 0);
        // Exactly one match is required. No match, or several matches, returns null, so callers
        // must handle a null result.
        if (query != null && query.size() == 1) {
            final ResolveInfo resolveInfo = query.get(0);
            final String packageName = resolveInfo.serviceInfo.packageName;
            final String className = resolveInfo.serviceInfo.name;
            // The matched service's package and class name form the component that makes the
            // copied intent explicit.
            final ComponentName componentName = new ComponentName(packageName, className);

            // Create a new intent to avoid modifying the given one.
            final Intent explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(componentName);
            return explicitIntent;
        } else {
            final String error = query == null ? "Could not resolve intent for : " : "Ambiguity in resolving intent, more than one entry found for : ";
            Log.d(ExplicitIntentCreatorUtil.class.getSimpleName(), error + implicitIntent);
            return null;
        }
    }
}
