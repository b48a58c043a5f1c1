/*
 * Asks the user to confirm removal of one connection, chosen by the "mac" string extra. The result
 * starts as RESULT_CANCELED, so leaving by the back button or any other way reports a cancel. Only
 * the remove button sets RESULT_OK before finishing, which tells the caller to act. The
 * connection's name comes from IntegrationStateManager and is shown as the prompt text.
 */
package com.pridebex.jalsalin.connect.options;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.IntegrationState;
import com.pridebex.jalsalin.connect.utils.IntegrationStateManager;
import com.pridebex.jalsalin.connect.views.CustomButton;

public class OptionsSettingsRemoveConnectionActivity extends BaseActivity {
	
	@Override
	public void onOnCreate(Bundle savedInstanceState) {
		// Set before anything else so every exit that does not go through the remove button
		// reports a cancel.
		setResult(RESULT_CANCELED);
		String sMacAddress = getIntent().getStringExtra("mac");
		if ( sMacAddress == null || sMacAddress.length() == 0 )
			finish();
		setContentView(R.layout.options_view_wrapper);
		
		LinearLayout mContainer = findViewById(R.id.settings_view_wrapper);	
		ViewGroup m_view = (ViewGroup) getLayoutInflater().inflate(R.layout.options_remove_connections_view_layout, mContainer);
		((CustomButton)findViewById(R.id.option_back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Looks up the stored state by the same key the intent passed in.
		IntegrationState btdConnection = IntegrationStateManager.instance().getState(sMacAddress);

		TextView tv = findViewById(R.id.remove_connection_text);
		tv.setText(btdConnection.getName());
		
		CustomButton cb = (CustomButton)findViewById(R.id.remove_connection_button);
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SUIAnalyticsModel.instance().tagEvent("Button Options Connection Removed");
				// The result must be set before finish so the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
		
	}
}
