package com.pridebex.jalsalin.connect.utils;

import android.app.Activity;
import android.widget.TextView;

import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.connect.R;

public class CopyrightTextUpdater {

    public void update(Activity activity){

        TextView tv = (TextView) activity.findViewById(R.id.copyright_text);

        if (tv  != null) {
            int currentYear = SettingsManager.instance().getCopyrightYear();
            String text = activity.getString(R.string.clear_channel_copy_right);
            tv.setText(String.format(text, currentYear));
        }
    }
}
