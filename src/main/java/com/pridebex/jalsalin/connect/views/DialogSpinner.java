/*
 * Wraps an AlertDialog that shows a message beside a spinning progress image. The constructor
 * builds the dialog at once. Its onCreate inflates the layout returned by getViewWrapper and looks
 * up the message and spinner views. onStart writes the stored message and starts the spin, and
 * onStop stops it. The dialog is also registered with ConnectionFacade.
 */
package com.pridebex.jalsalin.connect.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ContextManager;

public class DialogSpinner {  
    private AlertDialog mDialog;  
        
    private CharSequence mMessage = "";  
        
    private TextView mMessageView;  
    private CustomProgressSpinner mProgressImage;

    private Context mContext;
    private ConnectionFacade mConnection;
        
    public DialogSpinner(Context context, CharSequence message) {  
        mContext = context;
        mMessage = message;
        mConnection = new ConnectionFacade();
        createDialog();  
    }  
    
    public void show() {
    	// Showing is skipped silently unless the ContextManager exists and its running activity is
    	// not finishing; that activity is checked, not the context given to the constructor.
    	if(ContextManager.instance() != null && !ContextManager.instance().getRunningActivity().isFinishing()) {
	    	mDialog.show();
    	}
    }
    
    public void dismiss() {
        // The constructor's context must be an Activity, or this cast fails.
        Activity activity = (Activity) mContext;
        if (mDialog.isShowing() && !activity.isFinishing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Only the stored text changes; it reaches the message view at the dialog's next onStart, not
     * while it is already showing.
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
    }
    
    private void createDialog(){  
        mDialog = new AlertDialog(mContext) {  
            
                @Override  
                public void onCreate(Bundle savedInstanceState) {  
                    
                    setContentView(getViewWrapper());
                
                    mMessageView = (TextView) findViewById(R.id.spinner_text_message);
                    mProgressImage = (CustomProgressSpinner) findViewById(R.id.img_progress_spinner);
                }
                
                @Override
                public void onStart(){
                    super.onStart();
                    mMessageView.setText(mMessage);
                    mProgressImage.startProgressAnim();
                }
                
                @Override
                public void onStop() {
                    mProgressImage.stopProgressAnim();
                    super.onStop();
                }
        };
        // Window features have to be requested before the dialog's content is set, which happens
        // later in onCreate.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        mConnection.MsApiRegisterDialog(mDialog);
    }
    
    /**
     * Subclasses may supply another layout, which must still contain the spinner_text_message and
     * img_progress_spinner ids.
     */
    protected int getViewWrapper() {
    	return R.layout.dialog_spinner;
    }
    
}
