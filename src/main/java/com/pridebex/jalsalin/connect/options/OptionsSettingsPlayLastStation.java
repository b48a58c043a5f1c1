/*
 * Lets the user switch playing the last station at startup on or off. A tap flips the toggle, tags
 * the new value for analytics and stores it in the user data from ApplicationManager. Each resume
 * reloads the toggle from that stored value, so it matches any change made elsewhere.
 */
package com.pridebex.jalsalin.connect.options;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomButton;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.connect.views.CustomTextView;

public class OptionsSettingsPlayLastStation extends BaseActivity {
	
	private CustomOnOffToggleButton mAutoPlayOnOffButton;
	
	@Override
	public void onOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.options_view_wrapper);
		
		LinearLayout mContainer = findViewById(R.id.settings_view_wrapper);		
		ViewGroup m_view = (ViewGroup) getLayoutInflater().inflate(R.layout.options_play_last_station_view_layout, mContainer);
		((CustomTextView)findViewById(R.id.option_label)).setText(R.string.play_last_station);
		((CustomButton)findViewById(R.id.option_back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}			
		});

		mAutoPlayOnOffButton = m_view.findViewById(R.id.autoplay_on_off_toggle_button);
		mAutoPlayOnOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// toggle returns the state after flipping, so the same value goes to analytics and
				// to storage.
				boolean bNewSetting = mAutoPlayOnOffButton.toggle();
				SUIAnalyticsModel.instance().tagButtonAutoplay(bNewSetting);	
				ApplicationManager.instance().user().setPlayLastStationStartUp(bNewSetting);
			}			
		});		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UserDataManager userData = ApplicationManager.instance().user();
		// The toggle is resynced on every resume, not only at creation, so it never shows a stale
		// value.
		mAutoPlayOnOffButton.setState(userData.playLastStationStartUp());
	}
	
	/**
	 * Returns the same content layout that onOnCreate inflates directly.
	 */
	protected int getLayoutId() {
		return R.layout.options_play_last_station_view_layout;
	}
}
