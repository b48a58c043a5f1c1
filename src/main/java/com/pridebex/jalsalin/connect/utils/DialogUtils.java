/*
 * Sizes dialogs. One method stretches a dialog window to full screen on a black background and
 * insets a chosen child layout with margins taken as fractions of the screen. The other reads the
 * platform status bar height.
 */
package com.pridebex.jalsalin.connect.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

	private final static float HORIZONTAL_MARGIN = 0.15f;
	private final static float VERTICAL_MARGIN = 0f;

	public static void configureFullScreen(Dialog dialog, int parentLayoutId) {
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.black);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The view with parentLayoutId must exist in the decor view and carry MarginLayoutParams,
		// or the lookup or cast fails.
		MarginLayoutParams params = (MarginLayoutParams) window.getDecorView().findViewById(parentLayoutId)
				.getLayoutParams();
		
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = ((WindowManager)dialog.getContext().getSystemService(Context.WINDOW_SERVICE));
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels  - getStatusBarHeight(dialog.getContext());

		int verticalMargin = (int)(screenHeight * VERTICAL_MARGIN);
		// For example, a 1080-pixel-wide screen gives (int)(1080 * 0.15) = 162 pixels left and
		// right; vertical margins use the screen height less the status bar, times
		// VERTICAL_MARGIN.
		int horizontalMargin = (int)(screenWidth * HORIZONTAL_MARGIN);
		
		params.topMargin = verticalMargin;
		params.rightMargin = horizontalMargin;
		params.bottomMargin = verticalMargin;
		params.leftMargin = horizontalMargin;
	}
	
	public static int getStatusBarHeight(Context context) { 
		int result = 0;
		// Returns 0 when the platform defines no status_bar_height dimen, since getIdentifier then
		// returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
