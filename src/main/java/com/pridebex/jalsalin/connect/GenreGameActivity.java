/*
 * Runs the genre picker screen: it builds a per-activity Dagger component, injects the presenter,
 * binds a GenreGame view to it and wires a continue button and an optional cancel button. Continue
 * proceeds only when at least one genre is selected; the presenter then saves, and a receiver
 * moves on to whatever screen the navigation provider picks. Analytics events record entry, exit
 * and a visit counter kept in settings preferences. While resumed, the activity listens to
 * connection state and closes itself when the connection carries one particular integration id.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.dagger.per.ActivityModule;
import com.pridebex.jalsalin.connect.swipernav.GenreGame;
import com.pridebex.jalsalin.connect.swipernav.GenreGameView;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.presenter.DaggerGenreGameComponent;
import com.pridebex.jalsalin.presenter.GenreGameComponent;
import com.pridebex.jalsalin.presenter.GenreGamePresenter;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.utils.PreferencesUtils;

import javax.inject.Inject;

public class GenreGameActivity extends BaseActivity {

    private static final String TAG = GenreGameActivity.class.getSimpleName();

    public static final String INTENT_EXTRA_SHOW_CANCEL_BUTTON = "show_cancel_button";
    public static final String INTENT_EXTRA_PREVIOUS_SCREEN = "previous_screen";

    /**
     * Settings key for the visit counter. The stored value persists across launches, while the
     * times_accessed field only mirrors it during onOnCreate.
     */
    public static final String PREFS_TIMES_ACCESSED = "times_accessed_genre_game";
    private int times_accessed = 0;

    private GenreGameView mGenreGameView;

    @Inject GenreGamePresenter mPresenter;
    private Button mButton;
    private Button mCancelButton;

    private GenreGameComponent component;

    /**
     * Builds the component on the first call and reuses it afterwards, so each activity instance
     * gets one graph that combines the application component with an ActivityModule bound to this
     * activity.
     */
    GenreGameComponent component() {
        if (component == null) {
            component = DaggerGenreGameComponent
                    .builder()
                    .applicationComponent(ConnectApplication.instance().applicationComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return component;
    }


    /**
     * Besides creating the view, this assigns mRootContainer, which onOnCreate later passes to the
     * view's onCreate. It therefore has to run after setContentView, or findViewById returns null.
     */
    public GenreGameView getGenreGameView() {
        mRootContainer = (FrameLayout) findViewById(R.id.menu_content_container);
        return new GenreGame(mRootContainer);
    }

    protected int getViewWrapper() {
        return R.layout.genre_game;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        // Injection comes first because the presenter is handed to the view and used right after.
        component().inject(this);

        setContentView(getViewWrapper());

        mGenreGameView = getGenreGameView();
        mGenreGameView.setPresenter(mPresenter);
        mGenreGameView.onCreate(mRootContainer);
        mPresenter.onCreateInit(mGenreGameView.getGenreStateChangeListener());
        mButton = (Button) findViewById(R.id.continue_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);

        // Saving success and saving error are handled identically: both record a Save exit and
        // move on, so the user leaves the screen either way.
        final TasteProfileService.GenericReceiver receiver = new TasteProfileService.GenericReceiver() {
            @Override
            public void onResult() {
                SUIAnalyticsModel.instance().tagEventGenrePicker("exit_type", "Save");
                next();
            }

            @Override
            public void onError(ConnectionError error) {
                SUIAnalyticsModel.instance().tagEventGenrePicker("exit_type", "Save");
                next();
            }
        };
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With zero genres selected nothing is saved; a modal explains the requirement and
                // the event is tagged as an error.
                if (mPresenter.getGenreSelectedCount() > 0) {
                    mPresenter.handleContinueButton(receiver);
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_count", mPresenter.getGenreSelectedCount()+"");
                    SUIAnalyticsModel.instance().tagEventGenrePicker("error_appeared", "false");
                } else {
                    showValidationModal();
                    SUIAnalyticsModel.instance().tagEventGenrePicker("error_appeared", "true");
                }
            }
        });
        // The extra defaults to false, so callers that do not set it get a hidden cancel button
        // with no click handler.
        if (getIntent().getBooleanExtra(INTENT_EXTRA_SHOW_CANCEL_BUTTON, false)) {
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SUIAnalyticsModel.instance().tagEventGenrePicker("exit_type", "Cancel");
                    finish();
                }
            });
        } else {
            mCancelButton.setVisibility(View.GONE);
        }
        mPresenter.onCreateFirstTimeExperience();
        mGenreGameView.onShow();

        // This may be null when the caller passed no extra; it is logged and tagged as is.
        String previousScreen = getIntent().getStringExtra(INTENT_EXTRA_PREVIOUS_SCREEN);
        Log.v(TAG, "tagEventGenrePicker previousScreen:"+previousScreen);
        SUIAnalyticsModel.instance().tagEventGenrePicker("previous_screen", previousScreen);

        // Read, increment, tag, write back: a stored 2 (or 0 when the key is absent) becomes 3,
        // which is both reported and saved for the next visit.
        times_accessed = PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.SETTINGS).getInt(PREFS_TIMES_ACCESSED,0);
        times_accessed++;
        SUIAnalyticsModel.instance().tagEventGenrePicker("times_accessed",times_accessed+"");
        PreferencesUtils.instance().putInt(PreferencesUtils.PreferencesName.SETTINGS, PREFS_TIMES_ACCESSED, times_accessed);

    }

    private void showValidationModal() {
        new CustomDialog.Builder(getContext())
                .setTitleText(getContext().getString(R.string.genre_game_modal_commit_validation_title))
                .setDescText(getContext().getString(R.string.genre_game_modal_commit_validation_copy))
                .setButtonWhiteResId(R.string.ok)
                .setIsModal(true)
                .build()
                .show();
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // The observer is subscribed in onResume and removed in onPause, so connection callbacks
        // arrive only while the screen is in the foreground.
        ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
        ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The incoming state is not inspected. Any connection or session event finishes the screen
     * when the current integration id matches, unsubscribing first so no further callbacks arrive,
     * and tags the exit as Cancel.
     */
    private void checkConnectionState() {
        if (mConnection.getIntegrationId() == Connection.IntegrationId.BMW) {
            ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
            SUIAnalyticsModel.instance().tagEventGenrePicker("exit_type", "Cancel");
            finish();
        }
    }

    /**
     * getCallingActivity is null unless this screen was started for a result, and the provider
     * decides what that means. When the provider returns no activity, the screen simply closes.
     */
    private void next() {
        Class<? extends Activity> nextActivity = ConnectApplication.instance().getNavigationProvider().getNextFromGenreGame(getCallingActivity());
        if (nextActivity != null) {
            ThumbplayNavigationFacade.goToActivity(this, nextActivity);
        }
        finish();
    }


    private StateObserver mConnectionStateObserver = new StateObserver() {

        @Override
        public void onStateChanged(Connection.State state) {
            checkConnectionState();
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState state) {
            checkConnectionState();
        }

        @Override
        public void onError(StateObserver.Error error) {}
    };

}
