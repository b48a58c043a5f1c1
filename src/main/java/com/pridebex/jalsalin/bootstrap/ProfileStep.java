/*
 * For a user with a profile id, starts a profile update. Its completion handler stores the
 * timeline-publishing setting and, when no account type is recorded yet, adopts the returned
 * account type and name if the type is one of two accepted values; it then tags a login event. The
 * observer is completed right after the update starts, without waiting for its result, and errors
 * are ignored.
 */
package com.pridebex.jalsalin.bootstrap;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.localytics.LocalyticsAuto;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.lang.StringUtils;
import com.pridebex.jalsalin.views.signin.ProfileUpdateOperation;

public class ProfileStep implements Operation {
	private Observer _observer;
	private Context _context;

	@Override
	public void perform(Operation.Observer observer) {
		_observer = observer;
        updateProfile();
	}

    /**
     * The context is handed to each ProfileUpdateOperation.
     */
    public ProfileStep(Context context) {
        _context = context;
    }

    private void updateProfile(){
        ProfileUpdateOperation operation = new ProfileUpdateOperation(_context){
            @Override
            public void handleComplete() {
                // Update account type and related information
                UserDataManager user = ApplicationManager.instance().user();
                // Only a non-empty value is applied, and it must parse as an int.
                if ((null != getFbPublishing()) && !StringUtils.isEmpty(getFbPublishing())) {
                    user.setFbTimelinePublishing(Integer.parseInt(getFbPublishing()));
                }

                // account type has not been set yet but profile
                // id is available
                if (user.profileId() != null && user.userAccountType() == null) {
                    String fbProfileType = accountType();
                    String fbName = getName();
                    if ("FACEBOOK".equals(fbProfileType) || "IHR_FACEBOOK".equals(fbProfileType)) {
                        user.setUserAccountType(fbProfileType);
                        user.setFBUsername(fbName);
                    }
                }
                LocalyticsAuto.instance().tagEventLogin();
            }

            @Override
            public void handleError(Object additionalParam) {
            }
        };

        UserDataManager user = ApplicationManager.instance().user();
        // Without a profile id no update runs, but the step still completes.
        if(user.profileId()!=null) {
            operation.perform();
        }
        _observer.onComplete();
    }

}
