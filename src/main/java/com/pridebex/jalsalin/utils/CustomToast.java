/*
 * Shows text as a toast, centred unless told otherwise, with an optional shorter lifetime. One
 * static field holding the toast is shared by all instances. Showing a new toast therefore cancels
 * the one on screen, and cancel on any instance hides the current one. Both show and cancel post
 * their work to the main thread through CTHandler.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.pridebex.jalsalin.IHeartApplication;

public class CustomToast {
	
	private static Toast mSingleToast;
	
	/**
	 * Milliseconds after which the shown toast is cancelled; 0 or less leaves it to the platform's
	 * long duration.
	 */
	private int mLimitedDuration = 0;
	private CharSequence mText;
	private boolean mCentered = true;
	private Context mApplicationContext;
	
	public CustomToast(int resId) {
		
		mApplicationContext = IHeartApplication.instance().getApplicationContext();
		mText = mApplicationContext.getString(resId);
	}
	
	public CustomToast(int resId, int limitedDuration) {
		this(resId);
		mLimitedDuration = limitedDuration;
	}
	
	public CustomToast(CharSequence text) {
		
		mApplicationContext = IHeartApplication.instance().getApplicationContext();
		mText = text;
	}
	
	public CustomToast(CharSequence text, int limitedDuration) {
		this(text);
		mLimitedDuration = limitedDuration;
	}
	
	public void show() {
		
		CTHandler.post(new Runnable() {
			
			@Override
			public void run() {
				
				if (mSingleToast != null) mSingleToast.cancel();
				
				mSingleToast = Toast.makeText(mApplicationContext, mText, Toast.LENGTH_LONG);
				
				if (mCentered) {
					mSingleToast.setGravity(Gravity.CENTER, 0, 0);
				}
				
				mSingleToast.show();

				if (mLimitedDuration > 0) {
					// The toast object is passed in rather than read later from the static field,
					// so the delayed cancel hides only this toast and not a newer one shown in
					// between.
					setToastMaxDuration(mSingleToast, mLimitedDuration);
				}
				// otherwise the Android timeout is used for closing the Toast
			}
		});
	}
	
	public CustomToast setCentered(boolean isCentered) {
		mCentered = isCentered;
		return this;
	}
	
	public void cancel() {
		
		CTHandler.post(new Runnable() {
			
			@Override
			public void run() {
					if (mSingleToast != null) {
						mSingleToast.cancel();
					}
			}
		});
	}
	
	private static void setToastMaxDuration(final Toast toast, final int duration){
        try{
        	CTHandler.postDelayed(new Runnable() {
        		
        		@Override
        		public void run() {
        			if (toast != null) toast.cancel();
        		}
        	}, duration);
           
        } catch (Exception e){
            Log.e("Toast error",e.getMessage());
        }
    }
}
