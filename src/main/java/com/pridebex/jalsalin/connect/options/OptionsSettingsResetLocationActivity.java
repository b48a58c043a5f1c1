/*
 * Lets the user set their location either automatically from device location or by hand, through a
 * city list or a zip code. onOnCreate wires the views, syncs the auto-update toggle and asks the
 * location provider for the city list. handleCitiesResult fills mCitySet, mCityNames and
 * mStateIdXRef, which the city picker, its result and the city label all read.
 * updateAutoUpdateToggleState keeps the toggle and the saved use-LBS setting in step, and hides
 * the manual choices while auto update is on. Each lookup shows a spinner, and its callback
 * dismisses it and either reports the new city or offers a zip code retry.
 */
package com.pridebex.jalsalin.connect.options;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.EmbeddedUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.utils.PermissionHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jalsalin.threading.CTHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OptionsSettingsResetLocationActivity extends BaseActivity {

  /**
   * Request code that ties the city picker's result back to onActivityResult.
   */
  private static final int ACTIVITY_RC_CHOOSE_CITY = 1;

  private ImageView mDetectLocation;
  private TextView mCurrentCityView;
  private View mUpdateNowButton;
  private View mChooseCityItem;
  private View mEnterZipcodeItem;
  private CustomOnOffToggleButton mAutoUpdateOnOffButton;

  /**
   * Maps each "city, state" label to its index in mIHRCityArray, so a label picked from the list
   * leads back to its city object.
   */
  private HashMap<String, Integer> mCitySet;
  private String[] mCityNames;
  private IHRCity[] mIHRCityArray;
  private String mCurrentCity;
  /**
   * Despite its name, this map is keyed by city id as a string and holds that city's state
   * abbreviation.
   */
  private HashMap<String, String> mStateIdXRef;

  @Override
  public void onOnCreate(Bundle savedInstanceState) {
    setContentView(getViewWrapper());
    ViewGroup mContainer = (ViewGroup) findViewById(R.id.settings_view_wrapper);
    ViewGroup m_view = (ViewGroup) getLayoutInflater().inflate(getViewContent(), mContainer);

    ((TextView) findViewById(R.id.option_label)).setText(R.string.my_location);
    findViewById(R.id.option_done_btn).setVisibility(View.INVISIBLE);
    findViewById(R.id.option_back_btn).setOnClickListener(view -> finish());

    mCurrentCityView = m_view.findViewById(R.id.tv_current_city);
    mDetectLocation = (ImageView) m_view.findViewById(R.id.btn_detect_location);
    mDetectLocation.setOnClickListener(view -> getLocationByLBS());

    mUpdateNowButton = m_view.findViewById(R.id.use_current_location_item);
    mChooseCityItem = m_view.findViewById(R.id.choose_city_item);
    mEnterZipcodeItem = m_view.findViewById(R.id.enter_zipcode_item);

    mAutoUpdateOnOffButton = m_view.findViewById(R.id.auto_update_on_off_toggle_button);
    // Runs before the click listener is set, so the first state shown comes from saved settings
    // and permissions.
    setAutoUpdateToggleState();

    mAutoUpdateOnOffButton.setOnClickListener(view -> {
      // toggle returns the new state. Only a switch to on starts a location lookup, and the save
      // below stores whichever state survives the permission and service checks.
      if (mAutoUpdateOnOffButton.toggle()) {
        getLocationByLBS();
      }
      updateAutoUpdateToggleState(true);
    });

    try {
      // Results arrive through the two callbacks. The error callback passes null, so
      // handleCitiesError runs with no throwable.
      ConnectApplication.instance().getLocationProvider().getCities(this::handleCitiesResult, () -> handleCitiesError(null));
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }

    initListeners();
  }

  private void handleCitiesError(Throwable error) {
    // A generic error dialog appears only when the base activity's handleConnectionError returns
    // false.
    if (!handleConnectionError(error)) {
      showUnexpectedError();
    }
  }

  private void handleCitiesResult(List<IHRCity> citiesResult) {
    // A null or empty list leaves all the city fields untouched, so the picker and the label keep
    // their earlier data.
    if ((citiesResult != null) && (citiesResult.size() > 0)) {
      IHRCity[] allCities = citiesResult.toArray(new IHRCity[citiesResult.size()]);
      // filterCities runs before indexing, so the indices stored in mCitySet match positions in
      // mIHRCityArray.
      allCities = OptionsSettingsResetLocationActivity.filterCities(allCities);
      mIHRCityArray = allCities;

      mCitySet = new HashMap<>();
      mStateIdXRef = new HashMap<>();
      for (int i = 0; (i < allCities.length); i++) {
        IHRCity city = allCities[i];

        String cityName = city.getName();
        String stateAbbr = city.getState().getAbbreviation();
        String stateId = String.valueOf(city.getId());

        // Cities missing a name or a state abbreviation are skipped, so their indices never appear
        // in mCitySet, although the cities stay in mIHRCityArray.
        if ((cityName != null) && (cityName.length() > 0) && (stateAbbr != null) && (stateAbbr.length() > 0)) {

          String cityValue = cityName + ", " + stateAbbr;
          // Two cities with the same label collapse into one key and the later index wins; for
          // example, two "Springfield, IL" entries at indices 3 and 7 leave only 7.
          mCitySet.put(cityValue, Integer.valueOf(i));
          mStateIdXRef.put(stateId, stateAbbr);
        }
      }

      mCityNames = new String[mCitySet.size()];
      mCitySet.keySet().toArray(mCityNames);
      // Arrays.asList wraps the array, so sorting the list sorts mCityNames in place; the copy
      // then gives an alphabetical array for the picker.
      List<String> list = Arrays.asList(mCityNames);
      Collections.sort(list);
      mCityNames = list.toArray(new String[0]);

      // Runs after the labels are built so the current city can be matched against them.
      setCurrentCity();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    setAutoUpdateToggleState();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Only a successful pick from the city picker that carries extras gets through; a cancel
    // changes nothing.
    if ((requestCode == ACTIVITY_RC_CHOOSE_CITY) && (resultCode == RESULT_OK) && (intent.getExtras() != null)) {

      String sCityName = intent.getExtras().getString("selected_city");

      // Picking the city that is already current is ignored, so there is no needless update or
      // dialog.
      if ((sCityName != null) && !sCityName.equals(mCurrentCity)) {

        // The label is looked up in mCitySet to get the index of its city; the picker was given
        // mCityNames, which holds exactly this map's keys.
        int iCity = mCitySet.get(sCityName).intValue();
        ConnectApplication.instance().getLocationProvider().setLocalCity(mIHRCityArray[iCity]);
        updateCity();

        // Posted through CTHandler instead of being shown directly, so the dialog appears on a
        // later pass of that handler.
        CTHandler.get().post(() -> showLocationUpdateModal(R.string.location_updated_city_desc));
      }
    }
  }

  private void setAutoUpdateToggleState() {
    // Auto update shows as on only when permission, the saved setting and the provider's LBS check
    // all pass; if any one fails, it shows as off.
    if (ConnectApplication.instance().hasLocationPermission() && SettingsManager.instance().isUseLBS()
        && ConnectApplication.instance().getLocationProvider().isLBSEnabled()) {
      mAutoUpdateOnOffButton.setState(true);
      SUIAnalyticsModel.instance().tagButtonLocationAutoUpdate(true);
    } else {
      mAutoUpdateOnOffButton.setState(false);
      SUIAnalyticsModel.instance().tagButtonLocationAutoUpdate(false);
    }
    // With save false, the shown state is applied to the manual views but nothing is written back
    // to settings.
    updateAutoUpdateToggleState(false);
  }

  private void updateAutoUpdateToggleState(boolean save) {
    if (mAutoUpdateOnOffButton.getState()) {
      // If the toggle reads on but permission or the service is missing, the toggle is forced off
      // and, when saving, the setting is stored as off. The saved value therefore never claims an
      // auto update that cannot work.
      if (ConnectApplication.instance().hasLocationPermission()
          && ConnectApplication.instance().getLocationProvider().isLBSEnabled()) {
        if (save) {
          SettingsManager.instance().setUseLBS(true);
        }
        showHideManualLocation(true);
      } else {
        if (save) {
          SettingsManager.instance().setUseLBS(false);
        }
        mAutoUpdateOnOffButton.setState(false);
        showHideManualLocation(false);
      }
    } else {
      if (save) {
        SettingsManager.instance().setUseLBS(false);
      }
      showHideManualLocation(false);
    }
  }

  /**
   * bHide true hides the manual choices while auto update is in charge; false shows them, and
   * shows the city picker only when showCityPicker allows it.
   */
  protected void showHideManualLocation(boolean bHide) {
    if (bHide) {
      mUpdateNowButton.setVisibility(View.GONE);
      mChooseCityItem.setVisibility(View.GONE);
      mEnterZipcodeItem.setVisibility(View.GONE);
      // set_location is changed only when isGM is false; otherwise its visibility stays as the
      // layout left it.
      if (!EmbeddedUtils.isGM()) {
        findViewById(R.id.set_location).setVisibility(View.GONE);
      }
    } else {
      mUpdateNowButton.setVisibility(View.VISIBLE);
      if (showCityPicker()) {
        mChooseCityItem.setVisibility(View.VISIBLE);
      }
      mEnterZipcodeItem.setVisibility(View.VISIBLE);
      if (!EmbeddedUtils.isGM()) {
        findViewById(R.id.set_location).setVisibility(View.VISIBLE);
      }
    }
  }

  private void initListeners() {
    // One listener serves all three items, and handleItemClick tells them apart by comparing the
    // clicked view.
    View.OnClickListener listener = this::handleItemClick;

    mUpdateNowButton.setOnClickListener(listener);
    mChooseCityItem.setOnClickListener(listener);
    mEnterZipcodeItem.setOnClickListener(listener);
  }

  private void handleItemClick(final View v) {
    if (mUpdateNowButton.equals(v)) {
      getLocationByLBS();
    } else if (mChooseCityItem.equals(v)) {
      // Choosing a city by hand turns the toggle off on screen only; the saved setting is not
      // written here.
      mAutoUpdateOnOffButton.setState(false);
      Intent intent = new Intent(OptionsSettingsResetLocationActivity.this, OptionsChooseCityActivity.class);
      Bundle bundle = new Bundle();
      // The sorted labels are passed so the picker returns one of the keys of mCitySet.
      bundle.putStringArray("city_names", mCityNames);
      intent.putExtras(bundle);
      this.startActivityForResult(intent, ACTIVITY_RC_CHOOSE_CITY);
    } else if (mEnterZipcodeItem.equals(v)) {
      // Unlike the city picker path, this one also stores auto update as off.
      SettingsManager.instance().setUseLBS(false);
      mAutoUpdateOnOffButton.setState(false);
      showZipCodePromptDialog();
    }
  }

  private void getLocationByLBS() {
    // Without permission, only a permission request is made; no lookup starts from here.
    if (!ConnectApplication.instance().hasLocationPermission()) {
      requestLocationPermissionIfNeeded();
    } else if (ConnectApplication.instance().getLocationProvider().isLBSEnabled()) {
      // The spinner is shown after the request starts. The callback dismisses it and, on a null
      // city, offers zip code entry instead.
      ConnectApplication.instance().getLocationProvider().retrieveIHRCityByLatLng(city -> {
        dismissDialogSpinner();
        if (city == null) {
          showZipcodeEnterRetry(R.string.lbs_fail_and_use_zipcode_instead_title,
              R.string.lbs_fail_and_use_zipcode_instead_desc);
        } else {
          setCurrentCity();
          showLocationUpdateModal(R.string.location_updated_desc);
        }
      });
      showLocationRetrievingProgress();
    } else {
      // With permission but without the location service, the user is offered the system location
      // settings.
      showGoToLocationSettings();
    }
  }

  /**
   * Builds "name, abbr", taking the abbreviation from mStateIdXRef by city id, or the city's own
   * while the list lacks it. It returns "" when no local city is set.
   */
  protected String getCurrentLocation() {
    IHRCity curCity = ConnectApplication.instance().getLocationProvider().getLocalCity();
    if (curCity != null) {
      String cityName = curCity.getName();
      String stateAbbr = (mStateIdXRef != null && mStateIdXRef.containsKey(String.valueOf(curCity.getId())))
          ? mStateIdXRef.get(String.valueOf(curCity.getId())) : curCity.getState().getAbbreviation();
      return cityName + ", " + stateAbbr;
    }
    return "";
  }

  protected void setCurrentCity() {

    String currentCity = getCurrentLocation();
    // Until the city list has loaded, nothing is set or shown. Once it has, the label is shown
    // even if it matches no list entry, but mCurrentCity changes only on a match.
    if (mCityNames != null) {
      for (String cityName : mCityNames) {
        if (cityName.equals(currentCity)) {
          mCurrentCity = currentCity;
          break;
        }
      }
      mCurrentCityView.setText(currentCity);
    }
  }

  private void showGoToLocationSettings() {
    Runnable buttonRedHandler = () -> {
      Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      startActivity(intent);
    };

    getDialogBuilder().setDescText(getContext().getString(R.string.location_setting_change))
        .setButtonRedResId(R.string.continue_button).setButtonRedClickHandler(buttonRedHandler)
        .setButtonWhiteResId(R.string.not_now).build().show();
  }

  private void showZipcodeEnterRetry(int titleStrId, int descStrId) {

    Runnable buttonWhiteHandler = () -> {
      // The typed text is read through CustomDialog's static input when the Enter button is
      // tapped.
      getLocationByZipCodeAndSetCity(CustomDialog.getEditTextInput());
      showLocationRetrievingProgress();
    };

    getDialogBuilder().setTitleText(getContext().getString(titleStrId))
        .setDescText(getContext().getString(descStrId)).setButtonRedResId(R.string.not_now)
        .setButtonWhiteResId(R.string.enter).setButtonWhiteClickHandler(buttonWhiteHandler).setIsEditTextInput(true)
        .setIsModal(true).setIsShowSoftKeyboardForDialog(true).build().show();
  }

  private void showZipCodePromptDialog() {

    Runnable buttonRedHandler = () -> {
      // try using zip code
      String sZipcode = CustomDialog.getEditTextInput();
      // The zip code is stored for the user before the lookup, whether or not it resolves to a
      // city.
      ApplicationManager.instance().user().setUserZipcode(sZipcode);
      getLocationByZipCodeAndSetCity(sZipcode);
      showLocationRetrievingProgress();
    };

    getDialogBuilder().setTitleText(getContext().getString(R.string.enter_zipcode_title))
        .setDescText(getContext().getString(R.string.enter_zipcode_desc)).setButtonRedResId(R.string.ok_button_label)
        .setButtonRedClickHandler(buttonRedHandler).setButtonWhiteResId(R.string.cancel).setIsEditTextInput(true)
        .setIsModal(true).setIsShowSoftKeyboardForDialog(true).build().show();
  }

  private void showUnexpectedError() {
    getDialogBuilder().setDescText(getContext().getString(R.string.unexpected_error))
        .setButtonWhiteResId(R.string.ok).build().show();
  }

  private void getLocationByZipCodeAndSetCity(String sZipCode) {
    ConnectApplication.instance().getLocationProvider().retrieveIHRCityByZipcode(sZipCode, city -> {
      // A null city means the zip code did not resolve; the retry dialog comes back here through
      // its Enter button.
      if (city == null) {
        // show error modal and ask user to re-enter zip code
        showZipcodeEnterRetry(R.string.invalid_zipcode_message_title, R.string.invalid_zipcode_message_desc);
      } else {
        ConnectApplication.instance().getLocationProvider().setLocalCity(city);
        updateCity();
        showLocationUpdateModal(R.string.location_updated_by_zip_desc);
      }
      // Dismisses the spinner on both outcomes, after any dialog has been requested.
      dismissDialogSpinner();
    });
  }

  private void updateCity() {
    IHRCity city = ConnectApplication.instance().getLocationProvider().getLocalCity();

    String cityName = city.getName();
    String stateAbbr = city.getState().getAbbreviation();
    // The abbreviation from mStateIdXRef replaces the city's own only when the city's own is
    // non-empty and the map holds the id; for example, an id mapped to "TX" gives "Name, TX".
    if (!TextUtils.isEmpty(stateAbbr) && mStateIdXRef != null
        && mStateIdXRef.containsKey(String.valueOf(city.getId()))) {
      String stateId = String.valueOf(city.getId());
      stateAbbr = mStateIdXRef.get(stateId);
    }

    String cityValue = cityName + ", " + stateAbbr;
    // Unlike setCurrentCity, this sets mCurrentCity even when the label is not in mCityNames.
    mCurrentCity = cityValue;
    mCurrentCityView.setText(mCurrentCity);
  }

  private void showLocationRetrievingProgress() {
    showDialogSpinner(R.string.retrieving_location);
  }

  private void showLocationUpdateModal(int textId) {
    // The string resource is a format whose placeholder gets mCurrentCity, so that field must be
    // updated before this is called.
    String desc = String.format(getString(textId), mCurrentCity);
    getDialogBuilder().setTitleText(getContext().getString(R.string.location_updated_title)).setDescText(desc)
        .setButtonWhiteResId(R.string.continue_button).build().show();
  }

  private static IHRCity[] filterCities(IHRCity[] inCities) {

    List<IHRCity> allCities = new ArrayList<>(Arrays.asList(inCities));
    // Every city with this id is dropped from all the lists this screen builds.
    int killID = 539;
    Iterator<IHRCity> allCitiesIter = allCities.iterator();

    // Removing through the iterator avoids a ConcurrentModificationException while the list is
    // being walked.
    while (allCitiesIter.hasNext()) {
      IHRCity ihrCity = allCitiesIter.next();
      if (ihrCity.getId() == killID) {
        allCitiesIter.remove();
      }
    }
    return allCities.toArray(new IHRCity[allCities.size()]);
  }

  @Override
  protected void onLocationPermissionGranted() {
    // The toggle is flipped and the lookup runs; the resulting toggle state is then checked and
    // saved.
    mAutoUpdateOnOffButton.toggle();
    getLocationByLBS();
    updateAutoUpdateToggleState(true);
  }

  @Override
  protected void onLocationPermissionDenied() {
    // A denial where no rationale should be shown saves the toggle state and offers the app
    // settings screen; any other denial changes nothing here.
    if (!PermissionHelper.shouldShowRequestLocationPermissionRationale(this)) {
      // if selected never option
      // update the toggle state and save it
      updateAutoUpdateToggleState(true);
      getDialogBuilder().setTitleText(getString(R.string.permission_rationale_title))
          .setDescText(getString(R.string.permission_needed_message)).setButtonWhiteResId(R.string.cancel)
          .setButtonRedResId(R.string.permission_settings).setButtonRedClickHandler(this::goToAppSettings)
          .setIsModal(true).build().show();
    }
  }

  private void goToAppSettings() {
    Intent target = new Intent();
    target.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The package URI points the settings screen at this app's own details page.
    target.setData(Uri.fromParts("package", getPackageName(), null));
    startActivity(target);
  }

  protected int getViewContent() {
    return R.layout.options_reset_location_view_layout;
  }

  protected int getViewWrapper() {
    return R.layout.options_view_wrapper;
  }

  /**
   * A protected hook; returning false keeps the city picker hidden in showHideManualLocation.
   */
  protected boolean showCityPicker() {
    return true;
  }
}
