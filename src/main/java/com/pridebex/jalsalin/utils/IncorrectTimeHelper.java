/*
 * Shows a modal error dialog whenever the request notifier reports an incorrect time, as long as
 * this helper is subscribed. The owning screen calls onActivityCreate to subscribe and
 * onActivityDestroy to unsubscribe, and the dialog is built on the context given to the
 * constructor. The dialog always offers an exit button, and it adds a help button only when a FAQ
 * URL is configured.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;

import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CurrentTime;
import com.pridebex.jalsalin.api.connection.SimpleRequestEventNotifier;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ApplicationUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class IncorrectTimeHelper {

    private static final String TAG = IncorrectTimeHelper.class.getSimpleName();
    Context mContext;

    /**
     * Held in a field so the same listener instance reaches both subscribeListenerWeak and
     * unsubscribeListener.
     */
    SimpleRequestEventNotifier.EventListener mListener = new SimpleRequestEventNotifier.EventListener() {

        @Override
        public void onInCorrectTime(CurrentTime currentTime) {
            // With a null context the event is ignored entirely, and neither analytics nor the
            // dialog runs.
            if (null != mContext) {
                Log.d(TAG, "IncorrectTimeManager - Received Incorrect Time " );
                SUIAnalyticsModel.instance().tagEvent("Modal Incorrect Time");

                Runnable explicitClickHandler = new Runnable() {
                    @Override
                    public void run() {
                        ApplicationUtils.exitApp();
                    }
                };

                // Without a FAQ URL the white button keeps resource id 0 and a null handler.
                int explicitButtonResId = 0;
                Runnable explicitClickHandler1 = null;

                // The FAQ URL is read again when help is clicked, so the link follows the config
                // at that moment.
                if (new ClientConfig().getFaqUrl() != null) {
                    explicitButtonResId = R.string.help;
                    explicitClickHandler1 = new Runnable() {
                        @Override
                        public void run() {
                            SUIAnalyticsModel.instance().tagScreen("Options Help");
                            IntentUtils.launchInternalBrowser(mContext, new ClientConfig().getFaqUrl());
                        }
                    };
                }

                // The description shows today's date in month/day/year order, using the default
                // locale.
                String currentDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
                String descStr = String.format(mContext.getString(R.string.communication_error_format_desc), currentDate);

                // The dialog is modal and marked not replaceable; exiting the app is its only
                // fixed action.
                new CustomDialog.Builder(mContext).
                        setTitleText(mContext.getString(R.string.communication_error_title)).
                        setDescText(descStr).
                        setButtonRedResId(R.string.menu_item_exit).
                        setButtonRedClickHandler(explicitClickHandler).
                        setButtonWhiteResId(explicitButtonResId).
                        setButtonWhiteClickHandler(explicitClickHandler1).
                        setIsModal(true).
                        setIsReplaceable(false).
                        build().show();
            }
        }
    };

    public IncorrectTimeHelper(Context context){
        mContext = context;
    }

    /**
     * Must be paired with onActivityDestroy so that the listener is removed again.
     */
    public void onActivityCreate(){
        subscribeListener();
    }

    public void onActivityDestroy(){
        unsubscribeListener();
    }

    private void subscribeListener(){
        SimpleRequestEventNotifier.instance().subscribeListenerWeak(mListener);
    }

    private void unsubscribeListener(){
        SimpleRequestEventNotifier.instance().unsubscribeListener(mListener);
    }
}
