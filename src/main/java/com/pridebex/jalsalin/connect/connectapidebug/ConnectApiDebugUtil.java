/*
 * Follows the lock screen screen through app lifecycle callbacks so it can put the head unit logo
 * on it, and keeps a capped backlog of debug message strings. The lifecycle listener decides from
 * ContextManager's running activity whether the lock screen is in front, then records the activity
 * given to the callback and sets its logo image under a shared lock. The adapter, the message
 * backlog and the lock are static, so every instance shares them, while the lock screen activity
 * reference and the logo resource belong to each instance.
 */
package com.pridebex.jalsalin.connect.connectapidebug;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.connect.LockScreenActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.DefaultActivitiesLifecycleListener;
import com.pridebex.jalsalin.connect.connections.ConnectApiConnection;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.logging.Log;

import java.util.LinkedList;

public class ConnectApiDebugUtil implements ConnectionControl.ConnectionStateObserver, ConnectApiDebugConstants {

    /**
     * Log lines are tagged with ConnectApiConnection's simple name, not this class's name.
     */
    private static final String TAG = ConnectApiConnection.class.getSimpleName();

    private static boolean changedToDebugLockScreenActivity = false;
    private Activity mLockScreenActivity = null;
    /**
     * Static, so all instances lock on the same object when they swap the lock screen activity.
     */
    private static Object mLockScreenActivityLock = new Object();
    private static ArrayAdapter<String> mConversationArrayAdapter;
    private static boolean mFinishedInitDebugView = false;
    private int mHeadUnitTypeRes = R.drawable.ic_launcher_ihr;
    private static LinkedList<String> mSavedMsgs;
    private final Connection mConnection;

    /**
     * onCreate and onResume store the activity only when the running activity is a
     * LockScreenActivity, while onDestroy clears the stored reference for every activity that is
     * destroyed.
     */
    IHeartApplication.ActivitiesLifecycleListener mActivitiesLifecycleListener = new DefaultActivitiesLifecycleListener() {
        @Override
        public void onCreate(Activity activity) {
            if (isLockScreenActivity()) {
                setLockScreenActivity(activity);
            }
        }

        @Override
        public void onResume(Activity activity) {
            if (isLockScreenActivity()) {
                setLockScreenActivity(activity);
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            if (isLockScreenActivity()) {
                destroyDebugView();
            }
            // Runs whether or not the destroyed screen was the lock screen, so any activity's
            // destruction drops the stored reference.
            mLockScreenActivity = null;
        }
    };

    public ConnectApiDebugUtil(final Connection connection) {
        mConnection = connection;
        mHeadUnitTypeRes = R.drawable.ic_launcher_ihr;
    }


    /**
     * The check uses ContextManager's running activity, not the activity the callback passes in,
     * and instanceof gives false when nothing is running.
     */
    private boolean isLockScreenActivity() {
        if (ContextManager.instance().getRunningActivity() instanceof LockScreenActivity)
            return true;
        return false;
    }

    /**
     * Resets changedToDebugLockScreenActivity to false and sets the activity's logo_img view to
     * mHeadUnitTypeRes; the layout must contain that view id for the image to be set.
     */
    private void setLockScreenActivity(final Activity newActivity) {

        synchronized (mLockScreenActivityLock) {
            mLockScreenActivity = newActivity;
            changedToDebugLockScreenActivity = false;
            ImageView headUnitImg = (ImageView) mLockScreenActivity.findViewById(R.id.logo_img);
            Log.d(TAG, "headUnitType setLockScreenActivity:" + mHeadUnitTypeRes);
            headUnitImg.setImageResource(mHeadUnitTypeRes);
        }
    }

    public void initDebugView() {
        synchronized (mLockScreenActivityLock) {
        }
    }

    public void destroyDebugView() {
        if (mConversationArrayAdapter != null) {
            mConversationArrayAdapter.clear();
        }
        // Nulling the static adapter affects every instance, not just this one.
        mConversationArrayAdapter = null;
        if (mConversationArrayAdapter != null) {
            mSavedMsgs.clear();
        }
        mSavedMsgs = null;

        // Marks the debug view as needing initialisation again.
        mFinishedInitDebugView = false;
    }


    private void addMessageInfo(String content) {
    }


    @Override
    public void connecting() {
    }

    @Override
    public void listening() {
    }

    @Override
    public void connected(BrandType brand, String clientName, String displayName) {
    }

    @Override
    public void disconnected() {
    }

    @Override
    public void msgReceived(String content) {
    }

    @Override
    public void msgWritten(String content) {
    }

    // keeps a bounded backlog of debug messages, dropping the oldest first
    private void addMsg(String message) {
        if (mSavedMsgs == null) {
            mSavedMsgs = new LinkedList<>();
        }

        // The check runs before the add, so the backlog tops out at 51: with 50 entries nothing is
        // removed and the add makes 51; with 51 the oldest is removed and the add brings it back
        // to 51.
        if (mSavedMsgs.size() > 50) {
            mSavedMsgs.removeFirst();
        }

        mSavedMsgs.add(message);

        // Each new message calls initDebugView, which takes the shared lock.
        initDebugView();
    }

    private void addMessageReceived(String message) {
    }

    private void addMessageSent(String message) {
    }
}
