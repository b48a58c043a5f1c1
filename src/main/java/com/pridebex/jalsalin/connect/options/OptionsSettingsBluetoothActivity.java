/*
 * Lists known Bluetooth integrations from IntegrationStateManager and lets the user forget one. A
 * tap stores the device's MAC and opens OptionsSettingsRemoveConnectionActivity. If that screen
 * returns RESULT_OK, the matching state is deleted and the list is rebuilt. The adapter holds
 * positions into mAllDevices rather than devices. When no devices exist, a single INVALID_POSITION
 * placeholder renders one "none" row, and taps on it are ignored.
 */
package com.pridebex.jalsalin.connect.options;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.IntegrationState;
import com.pridebex.jalsalin.connect.utils.IntegrationStateManager;
import com.pridebex.jalsalin.connect.views.CustomButton;

import java.util.ArrayList;
import java.util.List;

public class OptionsSettingsBluetoothActivity extends BaseActivity {
    private List<IntegrationState> mAllDevices;
    /**
     * Adapter positions mapped to indices in mAllDevices, for example [0, 1, 2] for three devices,
     * or [INVALID_POSITION] when the list is empty.
     */
    private ArrayList<Integer> mValidDevicePositions;
    private boolean mHasValidPositions;
    private IntegrationStateArrayAdapter mAdapter;
    /**
     * MAC of the last tapped device. It is saved in the instance state so onActivityResult can
     * still find it after the activity is recreated.
     */
    private String mSelectedMac;
    private static final int INVALID_POSITION = -1;


    @Override
    public void onOnCreate(Bundle savedInstanceState) {
        // This screen never sets another result, so its caller always receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        if (savedInstanceState != null) {
            mSelectedMac = savedInstanceState.getString("selected_mac");
        }

        setContentView(R.layout.options_view_wrapper);
        LinearLayout settingsViewCntr = (LinearLayout) findViewById(R.id.settings_view_wrapper);
        ViewGroup settingsView = (ViewGroup) getLayoutInflater().inflate(R.layout.options_bluetooth_connections_view_layout, settingsViewCntr);

        TextView headerText = (TextView) findViewById(R.id.option_label);
        headerText.setText(R.string.bluetooth_connections);

        CustomButton backBtnView = (CustomButton) findViewById(R.id.option_back_btn);
        backBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before the adapter is built, because the adapter constructor takes
        // mValidDevicePositions as its backing list.
        setValidDevicePositions();

        ListView deviceListView = (ListView) settingsView.findViewById(R.id.device_list);
        mAdapter = new IntegrationStateArrayAdapter(this);
        deviceListView.setAdapter(mAdapter);

        // Click on a device
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // With no devices, position 0 maps to INVALID_POSITION (-1). This lookup itself is
                // fine, and the check below keeps -1 from indexing mAllDevices.
                int clickedPos = mValidDevicePositions.get(position);

                // Only valid positions have devices, so other positions do nothing
                if(mHasValidPositions) {
                    IntegrationState topicOfClicked = mAllDevices.get(clickedPos);
                    mSelectedMac = topicOfClicked.getMac();
                    gotoRemoveScreen();
                }
            }
        });
    }

    /*
     * Reloads mAllDevices and fills in mValidDevicePositions and mHasValidPositions.
     *
     * mValidDevicePositions contains a list of indices into mAllDevices. If there are no
     * devices, the list contains a single integer INVALID_POSITION.
     */
    private void setValidDevicePositions() {
        // Populate list of valid indices
        ArrayList<Integer> validDevicePositions = new ArrayList<Integer>();
        mAllDevices = IntegrationStateManager.instance().getKnownIntegrations();
        for(int i = 0; i < mAllDevices.size(); i++) {
            validDevicePositions.add(i);
        }

        // Use the valid index list to populate mValidDevicePositions
        if (validDevicePositions.size() > 0) {
            mHasValidPositions = true;
            mValidDevicePositions = new ArrayList<Integer>(validDevicePositions);
        }
        else {
            mHasValidPositions = false;
            mValidDevicePositions = new ArrayList<Integer>();
            mValidDevicePositions.add(INVALID_POSITION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selected_mac", mSelectedMac);
    }

    private void gotoRemoveScreen() {
        Intent i = new Intent(this, OptionsSettingsRemoveConnectionActivity.class);
        i.putExtra("mac", mSelectedMac);
        // Request code 1 is the value onActivityResult checks before deleting anything.
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the device list unchanged.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            // Forget this device
            IntegrationState deviceToRemove = IntegrationStateManager.instance().getState(mSelectedMac);
            IntegrationStateManager.instance().deleteState(deviceToRemove);

            // Update adapter (delete the device name just removed from the options list)
            setValidDevicePositions();
            // The adapter keeps the list it was constructed with, while setValidDevicePositions
            // assigns a new list. Clearing and re-adding copies the fresh positions into the
            // adapter's own list.
            mAdapter.clear();
            for(Integer topicPos : mValidDevicePositions) {
                mAdapter.add(topicPos);
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    private class IntegrationStateArrayAdapter extends ArrayAdapter<Integer> {
        Context mContext;

        public IntegrationStateArrayAdapter(Context context) {
            // Passes mValidDevicePositions as the adapter's data, so the item count follows that
            // list, which always has at least one entry.
            super(context, R.layout.options_list_item_layout, R.id.option_list_item_text, mValidDevicePositions);
            this.mContext = context;
        }

        public void clear() {
            super.clear();
        }

        public void add(Integer topicPosition) {
            super.add(topicPosition);
        }

        /** Returns a custom layout for each device in the list **/
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.options_list_item_layout, parent, false);
            TextView listIndicator = (TextView) itemView.findViewById(R.id.option_list_item_text);

            // Reads the current field rather than the adapter's own list; after a refresh both
            // hold the same positions, for example position 1 maps to mAllDevices.get(1).
            if (mHasValidPositions) {
                IntegrationState topicToDisplay = mAllDevices.get(mValidDevicePositions.get(position));
                listIndicator.setText(topicToDisplay.getName());
            }
            else {
                listIndicator.setText(R.string.none);
            }
            return itemView;
        }
    }

}
