/*
 * Shows an on/off toggle for the explicit content setting, with a progress view shown while the
 * setting is refreshed. onOnCreate builds the layout and gives the toggle and an
 * ExplicitContentModel to an ExplicitContentPresenter, which handles each tap. On every resume the
 * main view is hidden. A logged-in user then gets a server check through checkServerStatus, while
 * anyone else sees the locally stored value at once. The server subscription is kept in a field so
 * that onPause, or any later check, can cancel it before it touches the views.
 */
package com.pridebex.jalsalin.connect.options;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.model.ExplicitContentModel;
import com.pridebex.jalsalin.presenter.ExplicitContentPresenter;
import com.pridebex.jalsalin.utils.IntentUtils;
import com.jalsalin.threading.CTHandler;

import rx.Subscriber;
import rx.Subscription;

public class OptionsSettingsExplicitActivity extends BaseActivity {
    private CustomOnOffToggleButton mOnOffButton;
    private View mMain;
    private View mProgress;

    private ExplicitContentModel mExplicitContentModel;
    private ExplicitContentPresenter mExplicitContentPresenter;
    private Subscription mServerStatusSubscription;

    @Override
    public void onOnCreate(Bundle savedInstanceState) {
        // The wrapper layout must be set first, since the settings_view_wrapper container looked
        // up below lives inside it.
        setContentView(getViewWrapper());
        mExplicitContentModel = new ExplicitContentModel(this);

        ViewGroup mContainer = findViewById(R.id.settings_view_wrapper);
        // With a non-null root, inflate attaches the content and returns that root, so m_view is
        // the container and later lookups search inside it.
        ViewGroup m_view = (ViewGroup) getLayoutInflater().inflate(getViewContent(), mContainer);

        ((TextView) findViewById(R.id.option_label)).setText(R.string.explicit_content);
        findViewById(R.id.option_back_btn).setOnClickListener(view -> finish());
        mOnOffButton = m_view.findViewById(R.id.explicit_on_off_toggle_button);

        // The presenter gets the same model instance that checkServerStatus uses, so both work
        // through one object.
        mExplicitContentPresenter = new ExplicitContentPresenter(mOnOffButton, mExplicitContentModel);

        mMain = m_view.findViewById(R.id.mainView);
        mProgress = m_view.findViewById(R.id.progressBarView);

        mOnOffButton.setOnClickListener(view -> mExplicitContentPresenter.onButtonToggle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made invisible rather than gone so the layout keeps its space while a refresh runs; each
        // branch below makes it visible again.
        mMain.setVisibility(View.INVISIBLE);

        UserProvider userProvider = ConnectApplication.instance().getUserProvider();

        if (userProvider.isLoggedIn()) {
            checkServerStatus();
        }
        else {
            mProgress.setVisibility(View.GONE);
            mMain.setVisibility(View.VISIBLE);
            mOnOffButton.setState(userProvider.isExplicitContentOn());
        }
    }

    @Override
    public void onPause() {
        // Cancelling here keeps callbacks from reaching the views after the activity leaves the
        // foreground.
        if (mServerStatusSubscription != null) {
            mServerStatusSubscription.unsubscribe();
        }
        super.onPause();
    }

    public void checkServerStatus() {
        mProgress.setVisibility(View.VISIBLE);
        UserProvider userProvider = ConnectApplication.instance().getUserProvider();
        // Drops any earlier check so that two subscriptions never both set the toggle.
        if (mServerStatusSubscription != null) {
            mServerStatusSubscription.unsubscribe();
        }
        mServerStatusSubscription = mExplicitContentModel.checkServerStatus().subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                // On failure the toggle falls back to the value the user provider already holds,
                // so the screen still shows a setting before the message appears.
                boolean status = userProvider.isExplicitContentOn();
                mOnOffButton.setState(status);
                mProgress.setVisibility(View.GONE);
                mMain.setVisibility(View.VISIBLE);
                IntentUtils.showMessage(OptionsSettingsExplicitActivity.this,
                        CTHandler.get(), "Retrieving setting failed.");
            }

            @Override
            public void onNext(Void v) {

                // The stream carries no value; its arrival only signals that the provider's
                // explicit flag can now be read.
                boolean status = userProvider.isExplicitContentOn();
                mOnOffButton.setState(status);
                mProgress.setVisibility(View.GONE);
                mMain.setVisibility(View.VISIBLE);
            }
        });

    }

    protected int getViewContent() {
        return R.layout.options_explicit_content_view_layout;
    }

    protected int getViewWrapper() {
        return R.layout.options_view_wrapper;
    }
}
