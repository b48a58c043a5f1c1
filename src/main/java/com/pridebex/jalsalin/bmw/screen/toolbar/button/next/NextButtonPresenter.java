/*
 * Presents the toolbar Next button, whose tooltip and enabled flag follow the state reported by
 * the NextActionProvider. On attach the button is refreshed and two listeners are subscribed. A
 * state-change Runnable refreshes the button, and a result Receiver turns a failed next into an
 * alert about the daily or per-station skip limit. Detach unsubscribes both before the base detach
 * runs. A click asks the provider for next() unless the inherited no-network check has handled it,
 * and the outcome arrives later through the result listener.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.next;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextResult;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseNetworkAwareToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

/*
    This button can be in the following states:
    1. Can scan (enabled) - shows the Scan tooltip
    2. Can skip track (enabled) - shows the Skip tooltip
    3. Any other state (disabled)
 */
public class NextButtonPresenter extends BaseNetworkAwareToolbarButtonPresenter {

	private static final String TAG = "iHRBMW." + NextButtonPresenter.class.getSimpleName();

	private final NextActionProvider mNextActionProvider;
	private final ResourceUtil mResourceUtil;

	/**
	 * Kept in a field so that onViewDetach can unsubscribe the same instance that onViewAttach
	 * subscribed.
	 */
	private Runnable mOnNextActionStateChanged = new Runnable() {
		@Override
		public void run() {
			updateButton();
		}
	};

	/**
	 * Only the two FAILED results raise an alert, and any other result, including null, is
	 * ignored. For example, FAILED_DAY shows the daily skip limit text and FAILED_STATION shows
	 * the per-station text.
	 */
	private Receiver<NextResult> mOnNextResult = new Receiver<NextResult>() {
		@Override
		public void receive(final NextResult nextResult) {
			if (nextResult == NextResult.FAILED_DAY) {
				showDailySkipLimitReachedAlert();
			} else if (nextResult == NextResult.FAILED_STATION) {
				showStationSkipLimitReachedAlert();
			}
		}
	};

	public NextButtonPresenter(final int id, @NonNull final ClickableView view,
							   @NonNull final NextActionProvider nextActionProvider,
							   @NonNull final ResourceUtil resourceUtil,
							   @NonNull NetworkStateProvider networkStateProvider,
							   @NonNull AlertController alertController) {
		super(id, view, networkStateProvider, alertController);
		mNextActionProvider = nextActionProvider;
		mResourceUtil = resourceUtil;
	}

    @Override
    public void onViewAttach(final View view) {
        Log.d(TAG, "onViewAttach");
        super.onViewAttach(view);
        // Syncing before subscribing makes the button reflect the current state even if no update
        // event follows.
        updateButton(); // make sure that button is in sync
        mNextActionProvider.onUpdateEvent().subscribeWeak(mOnNextActionStateChanged);
		mNextActionProvider.onResultEvent().subscribeWeak(mOnNextResult);
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
		// Both listeners are removed before the base detach, in the same order they were added on
		// attach.
		mNextActionProvider.onUpdateEvent().unsubscribe(mOnNextActionStateChanged);
		mNextActionProvider.onResultEvent().unsubscribe(mOnNextResult);
        super.onViewDetach();
    }

    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        // Defaults to the Scan tooltip and enabled, and only the default branch changes isEnabled.
        // Any state other than the two ENABLED cases keeps the Scan tooltip but disables the
        // button.
        int buttonTooltipResId = R.string.bmw_tooltip_scan;
        boolean isEnabled = true;

        switch (mNextActionProvider.getNextActionState()) {
            case ENABLED_FOR_SCAN:
                buttonTooltipResId = R.string.bmw_tooltip_scan;
                break;
			case ENABLED_FOR_SKIP:
				buttonTooltipResId = R.string.bmw_tooltip_skip;
				break;
			default:
				isEnabled = false;
				break;
        }

		// The icon id is the same in every state, so only the tooltip and the enabled flag vary.
		return
				builder
						.setToolTip(mResourceUtil.getString(buttonTooltipResId))
						.setEnabled(isEnabled)
						.setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_next_icon_id))
						.build();
    }

	@Override
	public void onButtonClick() {
		Log.d(TAG, "onButtonClick");
		// handleButtonClickIfNoNetwork returns true when it has dealt with the click itself, so
		// next() is requested only when it returns false.
		if(!handleButtonClickIfNoNetwork()){
			mNextActionProvider.next();
		}
	}

	private void showDailySkipLimitReachedAlert() {
		showAlert(R.string.bmw_alert_daily_skip_limit_reached);
	}

	private void showStationSkipLimitReachedAlert() {
		showAlert(R.string.bmw_alert_station_skip_limit_reached);
	}
}
