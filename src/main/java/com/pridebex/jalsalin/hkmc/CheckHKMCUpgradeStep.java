/*
 * An Operation step that asks an app store, by broadcast, for the latest version of this package
 * and waits for an UPDATE_INFO reply or a timeout. perform stores the observer, and checkAppUpdate
 * then registers the receiver, sends the request and starts the timer. Whichever fires first tears
 * down the other path: the timer unregisters the receiver and completes the step, and the receiver
 * cancels the timer before handling the reply. A successful reply opens a version dialog whose OK
 * button runs handleUpdateNew. That may lead to an upgrade dialog, which ends the step with
 * onComplete or a graceful-exit error.
 */
package com.pridebex.jalsalin.hkmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.BootStrapErrorCodeUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.Operation;

public class CheckHKMCUpgradeStep implements Operation {

    private static final String TAG = CheckHKMCUpgradeStep.class.getSimpleName();

    /**
     * String.split takes a regex, so the dot must be escaped; "2.9.9" splits into three parts.
     */
    public static final String VERSION_STRING_SPLITTER = "\\.";
    /**
     * The minimum number of dot-separated parts handleUpdate needs before it compares parts 0 to
     * 2.
     */
    public static final int APP_VERSION_LENGTH = 3;
    public static final String APP_UNSUPPORTED_NOW = "FFFF";
    /**
     * The minimum string length checkMajorVersionChange accepts; "2.9.9" is exactly 5.
     */
    public static final int APP_VERSION_CHAR_LENGTH = 5;
    /**
     * The wait passed to runAfter; when it runs out, the step completes without a store reply.
     */
    public static final Long TIME_OUT_PERIOD = 3000L;

    private Context mContext;
    private Observer mObserver;
    private MainThreadTimer mTimer;
    /**
     * Set each time checkAppUpdate registers the receiver. Exactly one of the receiver callback or
     * the timer unregisters it.
     */
    private BroadcastReceiver mUpdateInfoReceiver = null;

    /**
     * When set, checkAppUpdate posts a simulated store reply through CTHandler.
     */
    private boolean mTesting = false;

    public CheckHKMCUpgradeStep(Context context) {
        mContext = context;
    }

    @Override
    public void perform(Observer observer) {
        // Stored first, because the receiver, the timer and every dialog callback report through
        // it.
        mObserver = observer;
        checkAppUpdate();
    }

    private void checkAppUpdate() {
        // The receiver is registered before the request goes out, so a reply that arrives
        // immediately is not lost.
        registerAppUpdateInfoReceiver();
        final Intent intent = new Intent("com.soltavel.appstore.CHECK_UPDATE");
        intent.putExtra("packageName", ApplicationManager.instance().getPackageName());
        mContext.sendBroadcast(intent);
        // Started after the send. If no reply arrives in time, the timer unregisters the receiver
        // and completes the step.
        startTimer();
       
        if (mTesting) {
            CTHandler.get().post(new Runnable() {
                public void run() {
                    simulateUpdateInfo();
                }         
            });
        }
    }
    
    private void registerAppUpdateInfoReceiver() {
        mUpdateInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // Cancelling the timer first stops it from later unregistering the receiver a
                // second time and reporting completion twice.
                cancelTimer();
                unregisterAppUpdateInfoReceiver();

                // handling update information
                if(intent.getAction().equals("com.soltavel.appstore.UPDATE_INFO")) {
                    String strPackageName = intent.getStringExtra("packageName");
                    if(strPackageName.equals(ApplicationManager.instance().getPackageName())) {
                        boolean bResult = intent.getBooleanExtra("result", false);
                        if(bResult) {
                            String strVersion = intent.getStringExtra("version");
                            String strUpdateDate = intent.getStringExtra("updateDate");
                            String strProductID = intent.getStringExtra("productID");
                            // Returns without completing, because the dialog chain now owns the
                            // observer's final callback.
                            showVersionDialog(ApplicationManager.instance().version(), strVersion, strProductID);
                            return;
                        }
                    }
                }

                mObserver.onComplete();
            }
        };
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.soltavel.appstore.UPDATE_INFO");
        mContext.registerReceiver(mUpdateInfoReceiver, filter);
    }
    
    private void unregisterAppUpdateInfoReceiver() {
        mContext.unregisterReceiver(mUpdateInfoReceiver);
    }
    
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    
    private void startTimer() {
        // Clearing any pending timer first ensures only one timeout can be outstanding.
        cancelTimer();
        mTimer = new MainThreadTimer(new Runnable() {
            @Override
            public void run() {
                unregisterAppUpdateInfoReceiver();
                mObserver.onComplete();
            }
        });
        mTimer.runAfter(TIME_OUT_PERIOD);
    }
    
    /**
     * Compares the dot-separated parts as strings for equality only. A different first part forces
     * an upgrade, and a different second or third part makes it optional; forced wins when both
     * differ. Fewer than three parts completes the step. For example, installed "2.9.9" against
     * store "2.10.0" has equal first parts and a different second part, so the upgrade is
     * optional.
     */
    private void handleUpdate(String strCurrVersion, String strAppCenterVersion, String strProductID) {
        if (strAppCenterVersion.compareTo(APP_UNSUPPORTED_NOW) == 0) {
            showAppUnsupportedDialog();
        } 
        else {
            String[] appCenterVersionNumbers = null;
            String[] currVersionNumbers = null;
            try {
                appCenterVersionNumbers = strAppCenterVersion.split(VERSION_STRING_SPLITTER);
                currVersionNumbers = strCurrVersion.split(VERSION_STRING_SPLITTER);
            } catch (NullPointerException ne) {
                mObserver.onError(BootStrapErrorCodeUtils.createConnectionErrorWithBootStrapError(ConnectionError.genericProblem(),
                            BootStrapErrorCodeUtils.BootStrapError.APP_UPGRADE_ERROR));
            }
           
            
            if ( (appCenterVersionNumbers.length < APP_VERSION_LENGTH) || (currVersionNumbers.length < APP_VERSION_LENGTH) ) {
                mObserver.onComplete();
            }
            else {
                boolean bNeedForcedUpgrade = false;
                boolean bNeedOptionalUpgrade = false;

                if (appCenterVersionNumbers[0].compareTo(currVersionNumbers[0]) != 0) {
                    bNeedForcedUpgrade = true;
                }

                if ( (appCenterVersionNumbers[1].compareTo(currVersionNumbers[1]) != 0) ||
                     (appCenterVersionNumbers[2].compareTo(currVersionNumbers[2]) != 0) ) {
                    bNeedOptionalUpgrade = true;
                }

                if (bNeedForcedUpgrade) {
                    showUpgradeDialog(true, strAppCenterVersion, strProductID);
                } 
                else if (bNeedOptionalUpgrade) {
                    showUpgradeDialog(false, strAppCenterVersion, strProductID);
                }
                else {
                    mObserver.onComplete();
                }
            }
        }
    }
    
    /**
     * Decides using checkMajorVersionChange and then whole-string equality. A result of -1 sets
     * neither flag, so the step completes. For example, installed "2.9.9" against "3.0.0" is
     * forced; against "2.9.8" it is optional unless "2.9.8" was already declined.
     */
    private void handleUpdateNew(String strCurrVersion, String strAppCenterVersion, String strProductID) {

        if (strAppCenterVersion.compareTo(APP_UNSUPPORTED_NOW) == 0) {
            showAppUnsupportedDialog();
        } 
        else {
            boolean bNeedForcedUpgrade = false;
            boolean bNeedOptionalUpgrade = false;
            
            int mMainVersionChange = checkMajorVersionChange(strCurrVersion, strAppCenterVersion);
            if (mMainVersionChange == 1) {
                Log.d(TAG, "Major version is changed  !!!!");
                bNeedForcedUpgrade = true;
            }
            else if (mMainVersionChange == 0) {
                if (compareVersion(strCurrVersion, strAppCenterVersion) != 0) {
                    // The ignored version is the one stored when the user declines an optional
                    // upgrade, so the same store version is not offered twice.
                    if (compareVersion(SettingsManager.instance().getKiaAppVersionIgnoredByUser(), strAppCenterVersion) != 0) {
                        Log.d(TAG, "Minor version is changed  !!!!");
                        bNeedOptionalUpgrade = true;
                    }
                    else {
                        Log.d(TAG, "The user already rejected to update this version  !!!!");
                    }
                }
                else {
                    Log.d(TAG, "There is no new version !!!!");
                }
            }
            
            if (bNeedForcedUpgrade) {
                showUpgradeDialog(true, strAppCenterVersion, strProductID);
            } 
            else if (bNeedOptionalUpgrade) {
                showUpgradeDialog(false, strAppCenterVersion, strProductID);
            }
            else {
                mObserver.onComplete();
            }
        }
    }

    //
    // return value
    // 1  : major version is changed
    // 0  : major version is not changed
    // -1 : a version is null or too short
    private int checkMajorVersionChange(String strCurVersion, String strAppCenterVersion) {    
        // Only the first two characters are compared. "2.9.9" against "3.0.0" differs at '2'
        // versus '3' and gives 1, while "12.0.0" against "13.0.0" differs at the second character
        // and also gives 1.
        if ( (strCurVersion == null) || (strAppCenterVersion == null) ) {
            Log.d(TAG, "===== checkMajorVersionChange : installedVersion or appCenterVersion is null !!! ");
            return -1;            
        }

        int nVersionChange = 0;
        
        Log.d(TAG, "===== checkMajorVersionChange : installedVersion = " + strCurVersion + ", appCenterVersion = " + strAppCenterVersion);
        
        // A version such as "2.9" is shorter than five characters and yields -1, which
        // handleUpdateNew treats as no upgrade.
        if ( (strCurVersion.length() < APP_VERSION_CHAR_LENGTH) || (strAppCenterVersion.length() < APP_VERSION_CHAR_LENGTH) ) {
            Log.d(TAG, "=====checkMajorVersionChange : the length of installedVersion or appCenterVersion is less than 5 !!! ");
            return -1;
        }
        
        if (strCurVersion.charAt(0) == strAppCenterVersion.charAt(0) && strCurVersion.charAt(1) == strAppCenterVersion.charAt(1)) {
            Log.d(TAG, "===== checkMajorVersionChange : major version is not changed !!! ");
        } 
        else {
            Log.d(TAG, "===== checkMajorVersionChange : major version is changed !!! ");
            nVersionChange = 1;
        }

        return nVersionChange;
    }
    
    private int compareVersion(String strInstalledVersion, String strAppCenterVersion) {
        // This is a lexicographic compareTo, and callers only test it for zero, so it serves as an
        // equality check. For example, "2.10.0" against "2.9.9" is nonzero.
        int nRet = strInstalledVersion.compareTo(strAppCenterVersion);
        Log.d(TAG, "===== compareVersion - compareTo = " + nRet);
        return nRet;
    }

    /**
     * Informational dialog: its only button always goes on to handleUpdateNew, so the upgrade
     * decision is made after the user dismisses it.
     */
    private void showVersionDialog(String installedVersion, String appCenterVersion, String strProductID) {
        Runnable upgradeRunnable = new Runnable() {
            @Override
            public void run() {
                handleUpdateNew(installedVersion, appCenterVersion, strProductID);
            }
        };

        String strMsg = mContext.getString(R.string.kia_version_info_desc);
        // The installed version and then the store version are passed as the format arguments.
        strMsg = String.format(strMsg, installedVersion, appCenterVersion);
        new CustomDialog.Builder(mContext).setTitleText(mContext.getString(R.string.kia_version_info))
                .setDescText(strMsg)

                .setButtonWhiteResId(R.string.ok_button_label)
                .setButtonWhiteClickHandler(upgradeRunnable)

                .setIsModal(true).build().show();
    }

    private void showAppUnsupportedDialog() {
        // The only button ends the step with a graceful-exit error, so an unsupported app cannot
        // continue past this step.
        Runnable continueRunnable = new Runnable() {
            @Override
            public void run() {
                mObserver.onError(ConnectionError.graceFulExit());
            }
        };

        new CustomDialog.Builder(mContext).setTitleText(mContext.getString(R.string.kia_app_unsupported_title))
                .setDescText(mContext.getString(R.string.kia_app_unsupported_desc))

                .setButtonWhiteResId(com.pridebex.jalsalin.commons.R.string.continue_button_label)
                .setButtonWhiteClickHandler(continueRunnable)

                .setIsModal(true).build().show();
    }

    /**
     * The forced and optional dialogs differ only in their description text. "No" and cancelling
     * the dialog share one handler.
     */
    private void showUpgradeDialog(final boolean forcedUpgrade, final String appCenterVersion, final String productID) {        
        Runnable cancelRunnable = new Runnable() {
            @Override
            public void run() {
                // Declining a forced upgrade ends the step with an error.
                if (forcedUpgrade) {
                    mObserver.onError(ConnectionError.graceFulExit());
                } 
                else {
                    // Declining an optional upgrade records that version as ignored, then lets the
                    // step complete normally.
                    SettingsManager.instance().setKiaAppVersionIgnoredByUser(appCenterVersion);
                    mObserver.onComplete();
                }
            }
        };

        Runnable upgradeRunnable = new Runnable() {
            @Override
            public void run() {         
                // A failure to start the store activity is ignored, and the step ends with the
                // graceful-exit error either way.
                try {
                    Intent intent = new Intent("com.soltavel.appstore.action.DETAIL_INFO");
                    intent.putExtra("productID", productID);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
                mObserver.onError(ConnectionError.graceFulExit());
            }
        };
        
        if (forcedUpgrade) {
            new CustomDialog.Builder(mContext).setTitleText(mContext.getString(R.string.kia_update_required_title))
                    .setDescText(mContext.getString(R.string.kia_forced_update_desc))

                    .setButtonRedResId(R.string.yes)
                    .setButtonRedClickHandler(upgradeRunnable)

                    .setButtonWhiteResId(R.string.no)
                    .setButtonWhiteClickHandler(cancelRunnable)
                    .setCancelHandler(cancelRunnable)

                    .setIsModal(true).build().show();
        } 
        else {
            new CustomDialog.Builder(mContext).setTitleText(mContext.getString(R.string.kia_update_required_title))
                    .setDescText(mContext.getString(R.string.kia_optional_update_desc))

                    .setButtonRedResId(R.string.yes)
                    .setButtonRedClickHandler(upgradeRunnable)

                    .setButtonWhiteResId(R.string.no)
                    .setButtonWhiteClickHandler(cancelRunnable)
                    .setCancelHandler(cancelRunnable)

                    .setIsModal(true).build().show();
        }
    }
    
    // Simulate UpdateReceiver flow
    private boolean simulateUpdateInfo() {
        // Builds a fake UPDATE_INFO reply with fixed values and broadcasts it, so it passes
        // through the registered receiver like a real reply. Always returns true.
        boolean bResult = true;
        final Intent intent = new Intent("com.soltavel.appstore.UPDATE_INFO");
        intent.putExtra("packageName", ApplicationManager.instance().getPackageName());
        intent.putExtra("result", true);
        intent.putExtra("version", "2.9.9");
        intent.putExtra("updateDate", "20140129");
        intent.putExtra("productID", "iHA");
        mContext.sendBroadcast(intent);
        
        return bResult;
    }
}
