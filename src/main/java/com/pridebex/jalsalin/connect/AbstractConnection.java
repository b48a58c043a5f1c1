/*
 * Base class for Connection that gives default answers for most methods, so a subclass overrides
 * only what differs; isConnected, the connection state, service setup and release, and the
 * tracking name have no default. Its one real behaviour loads the lock-screen logo. With a client
 * id, it builds a URL from the configured base path, scales the downloaded image with
 * ResourceLoader and sets it on the view; without one, it shows a bundled drawable. The
 * authentication-required flag is the only state that the interface can set.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pridebex.jalsalin.R;
import com.pridebex.jalsalin.config.ConnectConfig;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.newimages.scaler.CenterInsideOperation;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.ResourceLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.UrlResource;
import com.jalsalin.util.Cancellable;

public abstract class AbstractConnection implements Connection {
	private static int sCounter = 1;
	/**
	 * Handle of the pending logo load; each call to setLockScreenLogo replaces it.
	 */
	private Cancellable mRequest;
	private static String TAG = AbstractConnection.class.getSimpleName();
	private boolean mAuthRequired = false;
	
	public AbstractConnection() { }
	
	public boolean isPlayerScreenOnly() {
		return false;
	}
	
	public String getDisplayName() {
		return null;
	}

	@Override
	public boolean startSession() {
		return false;
	}

	@Override
	public void endSession() {
	}

	@Override
	public boolean usesBluetoothA2dp() {
		return true;
	}
	
	@Override
	public boolean isUsingBluetoothDevice(BluetoothDevice dev) {
		return true;
	}

	@Override
	public int getIntegrationStateType() {
		return 0;
	}

	@Override
	public void handleNotLoggedIn(Context curAct) {
	}

	@Override
	public void handleExplicitContentOff(Context curAct) {
	}
	
	@Override
	public void setLockScreenLogo(final ImageView view) {
		if(!TextUtils.isEmpty(getClientId())){
			// The base path, the client id and ".png" are joined as they are, so base ".../logos/"
			// and id "abc" give ".../logos/abc.png".
			String url = getLogoBaseUrl()+getClientId() + ".png";	
			UrlResource res = new UrlResource(url);
			final int height = (int)view.getContext().getResources().getDimension(R.dimen.logo_height);
			// The bounding box is ten times as wide as the logo height, so a height of 48 px gives
			// a 480 by 48 box for center-inside scaling.
			int width = height*10;
			Job job = null;
			// When the dimension resolves to zero or less, the fixed 500 by 50 box below is used
			// instead.
			if(height > 0) {
				job = new Job(res).operation(new CenterInsideOperation(width,height));
			}
			else{
				job = new Job(res).operation(new CenterInsideOperation(500,50)); // fallback for lockscreen logo size
			}
			mRequest = ResourceLoader.instance().resolve(job,new Receiver<Bitmap>(){
				@Override
				public void receive(Bitmap t) {
						if (t==null){
							Log.d(TAG, "bitmap is null");
						}		
						// The bitmap is set even when it is null, which leaves the view without an
						// image.
						view.setImageBitmap(t);
				}
				// Makes the receiver compare equal to the ImageView it targets, rather than only
				// to itself.
				public boolean equals(Object obj) {
		            return (view.equals(obj));
				}
			});
		}else{
			// Without a client id, the bundled launcher logo is shown and the view is made
			// visible.
			view.setImageResource(getLogoResId());
			view.setVisibility(View.VISIBLE);
		}
	}
	
	public int getLogoResId() {
		return R.drawable.ic_launcher;
	}
	
	protected String getLogoBaseUrl(){
		ConnectConfig cfg = new ConnectConfig();
		return cfg.getLockScreenLogoPath();
	}
	
	@Override
	public String getClientId() {
		return null;
	}

	@Override
	public void setClientId(final String clientId) {
	}

	@Override
	public boolean isAuthenticationRequired() {		 
		 return mAuthRequired;
	 }
	
	@Override
	public void setAuthenticationRequired(boolean isRequired) {
		mAuthRequired = isRequired;
	}
	
	@Override
	public void setLockActivity(Activity act) {
	}
	
	@Override
	public boolean isShowOptionsWhileDriving() {
		return true;
	}

	@Override
	public IntegrationId getIntegrationId() {
		return null;
	}
}
