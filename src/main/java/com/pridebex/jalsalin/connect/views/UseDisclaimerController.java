/*
 * Asks the user to accept a use disclaimer before continuing and reports the outcome through
 * ResponseListener. prompt calls onAccept at once if the user's setting says the disclaimer should
 * not be shown. Otherwise it opens the disclaimer dialog, where accepting calls onAccept and
 * refusing opens a second dialog saying acceptance is required. In that second dialog, retry
 * reopens the disclaimer and refuse calls onDecline. The two dialogs can alternate until the user
 * accepts or declines.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;

public class UseDisclaimerController {

    private ConnectionFacade mConnectionFacade;
    private Context mContext;
    private ResponseListener mResposeListener;

	public interface ResponseListener {
		void onAccept();

		void onDecline();
	}
   
    public UseDisclaimerController(Context context, ResponseListener listener) {
        mContext = context;
        mResposeListener = listener;
        mConnectionFacade = new ConnectionFacade();
    }
    
    public void prompt() {
        if (ApplicationManager.instance().user().showUseDisclaimer()) {
            showDisclaimer();
        } else {
    		mResposeListener.onAccept();
        }
    }

    private void showDisclaimer() {
        Runnable acceptCallback = new Runnable() {
            @Override
            public void run() {
                mResposeListener.onAccept();
            }
        };

        Runnable refuseCallback = new Runnable() {
            @Override
            public void run() {
                showDisclaimerRequired();
            }
        };

        // This handler clears the user's show-disclaimer setting, so later prompt calls go
        // straight to onAccept; the checkbox starts checked.
        Runnable checkboxClick1 = new Runnable() {
            @Override
            public void run() {
                ApplicationManager.instance().user().setShowUseDisclaimer(false);
            }
        };

        // Both dialogs are modal and use the full-size configuration only when ConnectionFacade
        // reports no connection.
        new CustomDialog.Builder(mContext)
        	.setTitleText(mContext.getString(R.string.use_disclaimer_title))
        	.setDescText(mContext.getString(R.string.use_disclaimer_desc))
                .setButtonRedResId(R.string.disclaimer_ok)
        	.setButtonRedClickHandler(acceptCallback)
                .setButtonWhiteResId(R.string.disclaimer_refuse)
        	.setButtonWhiteClickHandler(refuseCallback)
                .setCheckBoxOneResId(R.string.location_dont_ask_again)
        	.setCheckBoxOneHandler(checkboxClick1)
        	.setIsCheckBoxChecked(true)
        	.setIsConfigureFullSize(!mConnectionFacade.MsApiIsConnected())
        	.setIsModal(true)
        	.build()
                .show();
    }

    private void showDisclaimerRequired() {
        Runnable retryCallback = new Runnable() {
            @Override
            public void run() {
                showDisclaimer();
            }
        };

        Runnable refuseCallback = new Runnable() {
            @Override
            public void run() {
                mResposeListener.onDecline();
            }
        };

        new CustomDialog.Builder(mContext)
        	.setTitleText(mContext.getString(R.string.use_disclaimer_reqd_title))
        	.setDescText(mContext.getString(R.string.use_disclaimer_reqd_desc))
                .setButtonRedResId(R.string.disclaimer_reqd_ok)
        	.setButtonRedClickHandler(retryCallback)
                .setButtonWhiteResId(R.string.disclaimer_reqd_refuse)
        	.setButtonWhiteClickHandler(refuseCallback)
        	.setIsConfigureFullSize(!mConnectionFacade.MsApiIsConnected())
        	.setIsModal(true)
        	.build()
                .show();
    }

    /**
     * The controller keeps no reference to its dialogs, so closing goes through CustomDialog's
     * static dismiss.
     */
    public void cancel() {
		CustomDialog.dismiss();
    }
}
