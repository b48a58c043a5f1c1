/*
 * Makes sure a local city is known before bootstrap continues. perform stores the observer and
 * posts the check to CTHandler. If no local city is set, it tries a lookup by device location when
 * permission and LBS are both on. If that finds nothing or cannot run, and the service
 * configuration allows it, the user is asked for a zip code, which is then looked up. A bad zip
 * leads to a retry-or-skip dialog, and skipping ends at a reminder that sets a default city. The
 * step only ever calls onComplete, never onError.
 */
package com.pridebex.jalsalin.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.utils.Operation;
import com.jalsalin.appinterfaceimpl.location.LocalLocationManager;
import com.jalsalin.threading.CTHandler;

public class LBSStep implements Operation {

    private final LocalLocationManager mLocalLocationManager;
    private final LocationProvider mLocationProvider;
    private final ServiceConfiguration mServiceConfiguration;
    private final UiConfiguration mUiConfiguration;
    private final SUIAnalyticsModel mSUIAnalyticsModel;
    private final UserDataManager mUserDataManager;
    /**
     * Last zip code typed into the prompt; set only by the submit action and sent with the
     * analytics event after a successful location lookup.
     */
    private String mZipCode;
    /**
     * Observer from the latest perform call; every asynchronous callback and dialog action
     * completes through it, so a second perform redirects pending completions to the new observer.
     */
    private Operation.Observer _observer;

    private final ContextManager mContextManager;

    public LBSStep(@NonNull LocalLocationManager localLocationManager,
                   @NonNull LocationProvider locationProvider,
                   @NonNull ServiceConfiguration serviceConfiguration,
                   @NonNull UiConfiguration uiConfiguration,
                   @NonNull SUIAnalyticsModel suiAnalyticsModel,
                   @NonNull UserDataManager userDataManager,
                   @NonNull ContextManager contextManager) {
        this.mLocalLocationManager = localLocationManager;
        this.mLocationProvider = locationProvider;
        this.mServiceConfiguration = serviceConfiguration;
        this.mUiConfiguration = uiConfiguration;
        this.mSUIAnalyticsModel = suiAnalyticsModel;
        this.mUserDataManager = userDataManager;
        this.mContextManager = contextManager;
    }

    @Override
    public void perform(final Observer observer) {
        this._observer = observer;
        CTHandler.get().post(() -> {  // Careful, we store the observer beforehand
            if (mLocalLocationManager.getLocalCity() == null) {
                getLocationByLBS();
            } else {
                _observer.onComplete();
            }
        });
    }

    /**
     * A city miss from LBS prompts with message 2, while LBS being unavailable prompts with
     * message 1; in both cases, if zip prompting is turned off, the step just completes without a
     * city.
     */
    private void getLocationByLBS() {
        if (ConnectApplication.instance().hasLocationPermission() && mLocationProvider.isLBSEnabled()) {
            mLocationProvider.retrieveIHRCityByLatLng(city -> {
                if (null == city) {
                    if (mServiceConfiguration.promptForZipCode()) {
                        showZipcodePromptDialog(R.string.enter_zipcode_message_2);
                    } else {
                        _observer.onComplete();
                    }
                } else {
                    mSUIAnalyticsModel.tagEventSelectGateZip("zip_code",
                            mZipCode);
                    _observer.onComplete();
                }
            });
        } else if (mServiceConfiguration.promptForZipCode()) {
            showZipcodePromptDialog(R.string.enter_zipcode_message_1);
        } else {
            _observer.onComplete();
        }
    }

    /**
     * Dialogs are built on whatever activity the ContextManager reports as running at call time,
     * so successive dialogs may attach to different activities.
     */
    private Context getContext() {
        return mContextManager.getRunningActivity();
    }

    /**
     * Shared by the invalid-zip dialog's skip button and its cancel handler, so dismissing that
     * dialog counts as a skip and leads to the reminder.
     */
    private void onInvalidZipcodeEntry() {
        mSUIAnalyticsModel.tagEventSelectGateZip("skip", "unknown");
        showReminderLocation();
    }

    private void showInvalidZipcodeEntry() {
        // Retrying reopens the zip prompt with message 1, whichever message the first prompt used.
        final Runnable retryTask = () -> showZipcodePromptDialog(R.string.enter_zipcode_message_1);

        new CustomDialog.Builder(getContext())
                .setTitleText(getContext().getString(R.string.invalid_zipcode_message_title))
                .setDescText(getContext().getString(R.string.invalid_zipcode_message_desc))
                .setButtonRedResId(R.string.enter_zipcode_negative_button)
                .setButtonRedClickHandler(this::onInvalidZipcodeEntry)
                .setButtonWhiteResId(R.string.enter_zipcode_positive_button)
                .setCancelHandler(this::onInvalidZipcodeEntry)
                .setButtonWhiteClickHandler(retryTask)
                .build()
                .show();
    }

    /**
     * Completes without showing anything if the running activity is finishing or another full gate
     * modal is up, so the step does not wait on a dialog that will not appear.
     */
    private void showZipcodePromptDialog(int msg) {
        if (mContextManager == null) {
            return;
        }

        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            _observer.onComplete();
            return;
        }

        if (CustomDialog.isShowingFullGateModal()) {//dont't show zipgate if we show other full gate modal
            _observer.onComplete();
            return;
        }

        mSUIAnalyticsModel.tagScreen("Zipgate");

        final Runnable skip = () -> {
            mSUIAnalyticsModel.tagEventSelectGateZip("skip",
                    "unknown");
            showReminderLocation();
        };

        // Saves the typed zip code to user data before it is checked, then looks it up; nothing
        // here undoes the stored value when the zip turns out unknown.
        final Runnable submit = () -> {
            mZipCode = CustomDialog.getEditTextInput();
            mUserDataManager.setUserZipcode(mZipCode);
            getLocationByZipcode(mZipCode);
        };
        new CustomDialog.Builder(getContext())
                .setDescText(getContext().getString(msg))
                .setButtonRedResId(R.string.enter_zipcode_negative_button)
                .setButtonRedClickHandler(skip)
                .setButtonWhiteResId(R.string.enter_zipcode_positive_button)
                .setButtonWhiteClickHandler(submit)
                .setIsEditTextInput(true)
                .setIsModal(true)
                .setIsShowSoftKeyboardForDialog(mUiConfiguration.showKeyboardForUserInput())
                .build()
                .show();
    }

    private void showReminderLocation() {
        // Used for both the OK button and cancel, so however the reminder closes, a default city
        // is set if still needed and the step completes.
        Runnable dismissCallback = () -> {
            mLocalLocationManager.setDefaultLocalCityIfNeeded();
            _observer.onComplete();
        };
        new CustomDialog.Builder(getContext())
                .setDescText(getContext().getString(R.string.location_set_reminder_message))
                .setButtonWhiteResId(com.jalsalin.mbs.R.string.ok_button_label)
                .setButtonWhiteClickHandler(dismissCallback)
                .setCancelHandler(dismissCallback)
                .build()
                .show();
    }

    private void getLocationByZipcode(String zipcode) {
        // A found city is stored as the local city before completing; no city opens the
        // invalid-entry dialog, whose retry starts the prompt-and-lookup cycle again.
        mLocationProvider.retrieveIHRCityByZipcode(zipcode, city -> {
            if (null == city) {
                showInvalidZipcodeEntry();
            } else {
                mLocalLocationManager.setLocalCity(city);
                _observer.onComplete();
            }
        });
    }
}
