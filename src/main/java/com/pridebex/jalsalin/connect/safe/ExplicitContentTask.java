/*
 * Gates an action on the user's explicit-content setting. When the setting is on, execute returns
 * true at once. Otherwise the user is asked, and on confirming is routed through the driving
 * checks of SafeAccessTask to settings.
 */
package com.pridebex.jalsalin.connect.safe;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.DisconnectActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

public class ExplicitContentTask extends SafeAccessTask {

    private static String TAG = ExplicitContentTask.class.getSimpleName();

    public ExplicitContentTask(Context context) {
        // No task is passed, so execute only reports whether the setting is on. The confirm button
        // uses the options label, and the options extra goes to the disconnect screen if one is
        // needed.
        super(context, null,
            context.getResources().getString(R.string.explicit_content_alert_title),
                context.getResources().getString(R.string.explicit_content_alert_desc),
                R.string.options_menu_label, DisconnectActivity.INTENT_EXTRA_OPTIONS);
    }

    @Override
    protected boolean canExecuteNow() {
        return ApplicationManager.instance().user().isExplicitContentOn();
    }

    @Override
    protected void goToDestination() {
        Log.d(TAG, "goToDestination()");
        ThumbplayNavigationFacade.goToSettings(mContext);
    }


}
