/*
 * Drives the connection through a static MSAPI registration, with this object receiving its
 * connection callbacks. connect sets the session to IDLE and registers only once, guarded by
 * mIsRegistered; disconnect ends the session, unregisters and clears the guard. Connection
 * callbacks pass through setConnectionState. A logged-in user is always required. When the user is
 * not logged in, handleNotLoggedIn shows a full-gate modal dialog and stores an action that runs
 * on the next disconnected state.
 */
package com.pridebex.jalsalin.connect.connections;

import android.app.Activity;
import android.content.Context;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;
import com.pridebex.jalsalin.connect.msapi.MSAPI;
import com.pridebex.jalsalin.connect.msapi.MySpinParkingInfoProvider;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Dbg;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.jalsalin.functional.Getter;

public class BoschConnection extends AbstractConnection implements MSAPI.IMSCallback {

    private String TAG = getClass().getSimpleName();
    
    private boolean mIsConnected;
    private boolean mIsRegistered;
    private final Context mContext;

    /**
     * True while the full-gate dialog is pending; it is set together with the stored action, so
     * the action exists whenever this flag is true.
     */
    private boolean mIsShowingFullGate;
    private Runnable mStateChangeFromFullGateAction;

    public BoschConnection(Context ctx) {
        this(ctx, new MySpinParkingInfoProvider());
    }
    
    protected BoschConnection(Context ctx, ParkingInfoProvider parkingInfoProvider) {
        super(parkingInfoProvider);
        mContext = ctx;
    }

    @Override
    public boolean connect(final Getter<?> resultGetter) {
        // The session becomes IDLE even when the call returns false because the application is
        // already registered.
        setSessionState(SessionState.IDLE);
        if (!mIsRegistered){
            Dbg.Debug(Dbg.DEBUG_BOSCH,TAG, "connect");
            MSAPI.registerApplication(ConnectApplication.instance(),this);
            mIsRegistered = true;
            return true;
        }
        return false;
    }

    @Override
    public void disconnect() {
        // The session is ended before unregistering, and the guard is cleared so a later connect
        // registers again.
        setSessionState(SessionState.ENDED);
        Dbg.Debug(Dbg.DEBUG_BOSCH, TAG, "disconnect");
        MSAPI.unregisterApplication();
        mIsRegistered = false;
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.BOSCH;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }


    @Override
    public boolean isPlayerScreenOnly() {
        return true;
    }

    @Override
    public void handleNotLoggedIn(final Context context) {
        // The dialog is modal and cannot be replaced, so it stays up until the connection drops
        // and the stored action runs.
        new CustomDialog.Builder(context)
                .setTitleText(context.getString(R.string.account_require))
                .setDescText(context.getString(R.string.account_required_disconnect))
                .setIsModal(true)
                .setIsReplaceable(false)
                .setIsFullGateModal(true)
                        .build().show();

            mIsShowingFullGate = true;
            mStateChangeFromFullGateAction = new Runnable() {
                @Override
                public void run() {
                    // Requires the context passed to handleNotLoggedIn to be an Activity. If it is
                    // already the login gate, nothing is finished or opened.
                    Activity activity = (Activity) context;
                    if (!(activity instanceof LoginGateActivity)) {
                        activity.finish();
                        ThumbplayNavigationFacade.goToLoginGate(context);
                    }
                }
            };
        }


    @Override
    public void mSConnectionStateChanged(boolean isConnected) {
        Dbg.Debug(Dbg.DEBUG_BOSCH, TAG, "mSConnectionStateChanged:"+isConnected);
        setConnectionState(isConnected);

    }

    /**
     * setState is called on every report, whether or not the value changed.
     */
    public void setConnectionState(boolean isConnected){
        mIsConnected = isConnected;
        if (mIsConnected) {
            setState(Connection.State.CONNECTED);
        } else {
            setState(Connection.State.DISCONNECTED);
        }
        // Only a disconnect runs the pending action, and the flag is cleared first so the action
        // runs at most once per dialog.
        if (mIsShowingFullGate && mIsConnected == false) {
            mIsShowingFullGate = false;
            mStateChangeFromFullGateAction.run();
        }
    }

    @Override
    public String getTrackingName() {
        return "sui_bosch";
    }

}
