/*
 * Inflates layout resources through the context's LayoutInflater service and reads dimension
 * resources as pixel sizes.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {
	
	public static View loadLayout(Context context, int layoutResource) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the view is not attached, and its root layout parameters from the XML
		// are dropped.
		return inflater.inflate(layoutResource, null);
	}

    public static View loadLayout(Context context, int layoutResource, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null parent the inflated view is attached to it, and the parent, not the new
        // view, is returned.
        return inflater.inflate(layoutResource, parent);
    }

    public static View loadLayout(Context context, int layoutResource,ViewGroup parent, boolean attachToParent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToParent false, the parent only supplies layout parameters, and the inflated
        // view itself is returned.
        return inflater.inflate(layoutResource, parent, attachToParent);
    }

	public static int getDimensionPixelSize(Context context, int resourceId) {
		// The dimension is converted to whole pixels for the current display.
		return context.getResources().getDimensionPixelSize(resourceId);
	}
}
