/*
 * Shows a list of city names supplied by the caller and returns the tapped name as the activity
 * result. onOnCreate reads the names from the saved state, or else from the launching intent's
 * extras. It finishes early if there are none, and otherwise inflates the content layout into the
 * wrapper and binds the list. A tap in configureList sets RESULT_OK with the chosen name and
 * finishes. onSaveInstanceState stores the array under the same key that onOnCreate reads back.
 */
package com.pridebex.jalsalin.connect.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;

public class OptionsChooseCityActivity extends BaseActivity {

    public final static String EXTRA_CITY_NAMES = "city_names";

    public final static String EXTRA_SELECTED_CITY_NAME = "selected_city";

    private String[] cityNames;

    @Override
    public void onOnCreate(Bundle savedInstanceState) {
        // The result starts as canceled, so every early finish, back press or back-button tap
        // reports no selection.
        setResult(Activity.RESULT_CANCELED);

        Intent i = getIntent();
        // After recreation the saved bundle wins over the intent; both hold the array under
        // EXTRA_CITY_NAMES.
        Bundle extras = savedInstanceState == null ? i.getExtras() : savedInstanceState;

        if (extras == null) {
            finish();
            return;
        }

        cityNames = extras.getStringArray(EXTRA_CITY_NAMES);

        // A missing or empty array closes the screen before any layout is set; for example, length
        // 0 finishes with RESULT_CANCELED.
        if (cityNames == null || cityNames.length < 1) {
            finish();
            return;
        }

        setContentView(getViewWrapper());

        ViewGroup group = findViewById(R.id.settings_view_wrapper);
        getLayoutInflater().inflate(getViewContent(), group);

        TextView titleView = findViewById(R.id.option_label);
        titleView.setText(R.string.choose_city);
        View backButton = findViewById(R.id.option_back_btn);
        backButton.setOnClickListener((View v) -> finish());

        configureList();
    }

    private void configureList() {
        ListView listView = findViewById(R.id.city_list);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.options_list_item_layout, R.id.option_list_item_text, cityNames);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // getItem(position) is the entry of cityNames at that index; position 2 returns
            // cityNames[2].
            intent.putExtra(EXTRA_SELECTED_CITY_NAME, adapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (cityNames != null) {
            outState.putStringArray(EXTRA_CITY_NAMES, cityNames);
        }
    }

    /**
     * Protected, so a subclass may override this layout, but the content must still contain
     * city_list for configureList.
     */
    protected int getViewContent() {
        return R.layout.options_choose_city_view_layout;
    }

    /**
     * The wrapper must contain settings_view_wrapper, option_label and option_back_btn, because
     * onOnCreate looks all three up.
     */
    protected int getViewWrapper() {
        return R.layout.options_view_wrapper;
    }
}
