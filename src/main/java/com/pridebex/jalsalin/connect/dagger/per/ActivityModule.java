package com.pridebex.jalsalin.connect.dagger.per;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity a per-activity component was built for.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @PerActivity
    Activity activity() {
        return mActivity;
    }
}
