/*
 * Presents the thumbs-up toolbar button, whose tooltip, icon and enabled flag depend on whether
 * the user is logged in and on the thumb state held by the ThumbProvider. Attach refreshes the
 * button once and then subscribes mOnThumbChanged to the provider's update event, so later thumb
 * changes refresh it again. Detach unsubscribes that same runnable. A click sends a thumb-up to
 * the provider unless the base class's no-network handling takes the click.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.thumbup;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseLoginAwareToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

public class ThumbUpButtonPresenter extends BaseLoginAwareToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + ThumbUpButtonPresenter.class.getSimpleName();

    private final ThumbProvider mThumbProvider;

    private final ResourceUtil mResourceUtil;

    public ThumbUpButtonPresenter(int id,
                                  @NonNull ClickableView view,
                                  @NonNull ThumbProvider thumbProvider,
                                  @NonNull ResourceUtil resourceUtil,
                                  @NonNull UserProvider userProvider,
                                  @NonNull NetworkStateProvider networkStateProvider,
                                  @NonNull AlertController alertController) {
        super(id, view, userProvider, networkStateProvider, alertController);

        mThumbProvider = thumbProvider;
        mResourceUtil = resourceUtil;
    }

    /**
     * Declared after the constructor, but as a field initializer it is assigned before the
     * constructor body runs. Keeping it in a field means the instance unsubscribed in onViewDetach
     * is the one subscribed in onViewAttach.
     */
    private final Runnable mOnThumbChanged = new Runnable() {
        @Override
        public void run() {
            updateThumbsUpButton();
        }
    };

    @Override
    public void onViewAttach(View view) {
        Log.d(TAG, "onViewAttach");
        super.onViewAttach(view);

        // Refreshing before subscribing shows the current thumb state at once instead of waiting
        // for the next update event.
        updateThumbsUpButton();

        mThumbProvider.onUpdateEvent().subscribe(mOnThumbChanged);
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        super.onViewDetach();

        mThumbProvider.onUpdateEvent().unsubscribe(mOnThumbChanged);
    }

    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        // Logged-out users always get a disabled button with the anonymous tooltip and the plain
        // icon; the thumb state is not read on this path.
        if (!isUserLoggedIn()) {
            return builder.setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_thumbs_up_anonymous))
                    .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_thumbs_up_icon_id))
                    .setEnabled(false)
                    .build();
        }

        boolean uiIsEnabled = false;
        // Holds a resource id, not the icon itself; getInteger turns it into the actual icon id
        // only when the model is built.
        int iconId = R.integer.bmw_toolbar_button_thumbs_up_icon_id;
        // THUMBED_UP picks the selected icon and falls through to enable the button; THUMBED_DOWN
        // and NONE enable it with the plain icon; any other state leaves it disabled with the
        // plain icon. For example, THUMBED_DOWN yields the plain icon and enabled true.
        switch(mThumbProvider.getThumbState()) {
            case THUMBED_UP:
                iconId = R.integer.bmw_toolbar_button_thumbs_up_selected_icon_id; // fall through
            case THUMBED_DOWN:
            case NONE:
                uiIsEnabled = true;
                break;
            default:
                break;
        }

        return builder.setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_thumbs_up))
                      .setIconId(mResourceUtil.getInteger(iconId))
                      .setEnabled(uiIsEnabled)
                      .build();
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
        // thumbUp is called only when handleButtonClickIfNoNetwork returns false, so a click the
        // base class handles never reaches the provider.
        if (!handleButtonClickIfNoNetwork()) {
            mThumbProvider.thumbUp(null, null);
        }
    }

    private void updateThumbsUpButton() {
        updateButton();
    }
}
