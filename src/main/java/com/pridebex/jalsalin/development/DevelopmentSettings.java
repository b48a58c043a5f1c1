/*
 * Builds a full-window dialog of development options that override the day/night state, show the
 * computed sunrise and sunset, pick the analytics app key and toggle analytics debugging. Each
 * control writes straight into the DayNightWatcher or SUIAnalyticsModel singletons, and
 * updateDisplay then re-reads those singletons to set the radio group, times and spinner.
 * attachSettings is the hidden entry point: it installs one touch listener on two views, and a
 * burst of extra presses while a press is held opens a fresh instance. Each instance builds its
 * dialog in the constructor, so show can run right after construction.
 */
package com.pridebex.jalsalin.development;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomCheckBox;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher;

import java.util.Date;
import java.util.List;

public class DevelopmentSettings implements AdapterView.OnItemSelectedListener {

    private Dialog mDialog;
    private Context mContext;
    private Button mDoneButton;
    private TextView mSunriseText;
    private TextView mSunsetText;
    private Spinner mLocalyticsSpinner;
    private CustomCheckBox mCheckBoxDebugLocalytics;

    private RadioGroup mDayNightModeRadioGroup;
    private static final int DAY_NIGHT_MODE_ID_DAY     = R.id.day_night_mode_day;
    private static final int DAY_NIGHT_MODE_ID_DEFAULT = R.id.day_night_mode_default;
    private static final int DAY_NIGHT_MODE_ID_NIGHT   = R.id.day_night_mode_night;

    /**
     * Builds the whole dialog at once, so the singletons' state is read at construction time
     * rather than when the dialog is shown.
     */
    public DevelopmentSettings(Context context){
        mContext = context;
        init();
    }

    /**
     * Creates a new dialog on every call; nothing keeps or reuses an earlier instance.
     */
    public static void showSettings(Context context) {
        new DevelopmentSettings(context).show();
    }

    /**
     * Counts presses after the one that starts the gesture, so opening needs the initial press
     * plus six more, seven downs in all, before an UP or CANCEL arrives on the first view.
     */
    private final static int MINIMUM_TRIGGER_TAP_COUNT = 6;

    public static void attachSettings(final Context context, View panoramaScrollView, View widgetView) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            // The state lives in the listener object, so both views share one counter and one held
            // view.
            private int mTapCount = 0;
            private View mDownButton;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        //fall through
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A press while the starting view is still held counts, and returning true
                        // keeps the view's own touch handling from seeing it.
                        if(null != mDownButton) {
                            mTapCount++;
                            if(mTapCount >= MINIMUM_TRIGGER_TAP_COUNT) {
                                new DevelopmentSettings(context).show();
                                // Resetting after opening means another seven presses are needed
                                // for a second dialog.
                                mDownButton = null;
                                mTapCount = 0;
                            }
                            return true;
                        } else {
                            // The first press only arms the gesture and returns false, so normal
                            // scrolling and clicks still receive this event.
                            mDownButton = view;
                            mTapCount = 0;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        //fall through
                    case MotionEvent.ACTION_UP:
                        // Only an UP or CANCEL on the view that started the gesture resets it. An
                        // UP or CANCEL from the other view is ignored.
                        if(mDownButton == view) {
                            mDownButton = null;
                            mTapCount = 0;
                        }
                        break;
                }
                return false;
            }
        };
        // Sharing one listener lets a press held on one view be counted together with taps on the
        // other.
        panoramaScrollView.setOnTouchListener(onTouchListener);
        widgetView.setOnTouchListener(onTouchListener);
    }


    private void init(){
        mDialog = createDialog();
        // The layout must be set before the findViewById calls below, which otherwise find
        // nothing.
        mDialog.setContentView(R.layout.development_settings);

        mDoneButton = ((Button) mDialog.findViewById(R.id.done_btn));
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDayNightModeRadioGroup = ((RadioGroup) mDialog.findViewById(R.id.day_night_mode_radio_group));
        // Listeners are attached before updateDisplay runs at the end of init, so its check and
        // setSelection calls can call back into updateDayNightMode and onItemSelected; those write
        // back the same state just read from the singletons.
        mDayNightModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateDayNightMode(checkedId);
            }
        });


        mSunriseText = (TextView) mDialog.findViewById(R.id.sunrise_text);
        mSunsetText = (TextView) mDialog.findViewById(R.id.sunset_text);

        mLocalyticsSpinner = (Spinner) mDialog.findViewById(R.id.spinner_localytics);
        // Spinner positions match indexes in getAppKeyNames, and onItemSelected hands those
        // positions back to the model.
        LocalyticsAdapter adapter = new LocalyticsAdapter(
                mDialog.getContext(),
                R.layout.list_textview,
                SUIAnalyticsModel.instance().getAppKeyNames());
        mLocalyticsSpinner.setAdapter(adapter);
        mLocalyticsSpinner.setOnItemSelectedListener(this);

        mCheckBoxDebugLocalytics = (CustomCheckBox) mDialog.findViewById(R.id.checkbox_debug_localytics);
        // The saved value is applied before the listener is attached, so this initial sync does
        // not write back to the model.
        mCheckBoxDebugLocalytics.setChecked(SUIAnalyticsModel.instance().isDebugEnabled());
        mCheckBoxDebugLocalytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SUIAnalyticsModel.instance().setDebugEnabled(isChecked);
            }
        });

        updateDisplay();
    }

    /**
     * Ids other than the three modes, such as -1 when the group is cleared, leave the watcher
     * unchanged but still refresh the display.
     */
    private void updateDayNightMode(int checkedId) {
        switch (checkedId){
            case DAY_NIGHT_MODE_ID_DAY:
                DayNightWatcher.instance().setStaticState(DayNightWatcher.State.DAY);
                break;
            case DAY_NIGHT_MODE_ID_DEFAULT:
                DayNightWatcher.instance().reset();
                break;
            case DAY_NIGHT_MODE_ID_NIGHT:
                DayNightWatcher.instance().setStaticState(DayNightWatcher.State.NIGHT);
                break;
        }
        updateDisplay();
    }

    public void updateDisplay(){

        // A static state other than DAY is shown as Night; without a static state the Default
        // button is checked.
        if(DayNightWatcher.instance().isSetStaticState()){
            if(DayNightWatcher.instance().getCurrentState() == DayNightWatcher.State.DAY){
                mDayNightModeRadioGroup.check(DAY_NIGHT_MODE_ID_DAY);
            } else {
                mDayNightModeRadioGroup.check(DAY_NIGHT_MODE_ID_NIGHT);
            }
        } else {
            mDayNightModeRadioGroup.check(DAY_NIGHT_MODE_ID_DEFAULT);
        }

        // Cleared first so an absent sunrise or sunset shows blank instead of a stale time.
        mSunriseText.setText("");
        mSunsetText.setText("");
        DayNightWatcher.instance().getSunrise().ifPresent(
                (Date d) -> mSunriseText.setText(d.toString()));
        DayNightWatcher.instance().getSunset().ifPresent(
                (Date d) -> mSunsetText.setText(d.toString()));

        mLocalyticsSpinner.setSelection(SUIAnalyticsModel.instance().getCurrentAppKeyPos());
    }

    private void show(){
        mDialog.show();
    }

    private Dialog createDialog(){
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A fully transparent window background, so only the layout's own drawing is visible.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        dialog.getWindow().setBackgroundDrawable(cd);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The model is updated first; updateDisplay then selects getCurrentAppKeyPos, so the
        // spinner shows whatever position the model reports afterwards.
        SUIAnalyticsModel.instance().setAnalyticsAppKeyAtPos(position);
        updateDisplay();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Both overrides just delegate, so rows use ArrayAdapter's default rendering: each name's
     * toString placed in list_textview, whose root must be a TextView since no field id is passed.
     */
    private class LocalyticsAdapter extends ArrayAdapter<String> {

        private LocalyticsAdapter(Context context, int resource, List<String> appKeyNames) {
            super(context, resource, appKeyNames);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }
    }
}
