/*
 * Dagger subcomponent, created from the application component, that fills the injected fields of
 * seven activity types.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.connect.login.LoginActivity;
import com.pridebex.jalsalin.connect.login.LoginBaseActivity;
import com.pridebex.jalsalin.connect.login.RegisterActivity;
import com.pridebex.jalsalin.connect.options.OptionsFacebookSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsGooglePlusSettingActivity;

import dagger.Subcomponent;

@Subcomponent
public interface ActivityComponent {

    /**
     * Dagger injects against the declared parameter type. Passing a subclass instance to a
     * supertype overload fills only that supertype's fields.
     */
    void inject(BaseActivity activity);

    void inject(SplashActivity activity);

    void inject(LoginActivity activity);

    void inject(LoginBaseActivity loginBaseActivity);

    void inject(OptionsGooglePlusSettingActivity optionsGooglePlusSettingActivity);

    void inject(RegisterActivity registerActivity);

    void inject(OptionsFacebookSettingActivity optionsFacebookSettingActivity);
}
