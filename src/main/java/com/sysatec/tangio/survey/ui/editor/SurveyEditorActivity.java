/*
 * Runs a survey as a series of pages and collects the answers. onCreate builds a Google API
 * client, injects the presenter and asks it to load the questions for the survey and outlet passed
 * in the intent. The presenter answers through loadSurveyQuestion, which wires a SurveyViewPager,
 * the previous and next buttons and a swipe listener. Together they check the current page with
 * validate before moving forward and merge its inputs into formData with buildFormDataResult.
 * saveSurveyData checks the last page and hands formData, the outlet and the last location fix to
 * the presenter. The location comes from onStart connecting the client, which leads through
 * onConnected to requestGpsLocation.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.survey.Survey;
import com.sysatec.tangio.survey.SurveyQuestion;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.ui.SurveyViewPager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.inject.Inject;

public class SurveyEditorActivity extends BaseActivity implements SurveyEditorActivityView,
        SurveyEditorFragment.SurveyEditorInterface, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    private static final String LOG_TAG = SurveyEditorActivity.class.getSimpleName();

    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult, so that an
     * accepted change to the location settings starts the location request again.
     */
    private static final int RESULT_GPS_SETTINGS_CHANGE = 1;

    private Survey survey;
    /**
     * Holds the answers of every page merged so far; formDataUpdated can replace the whole map,
     * and later merges then go into the new map.
     */
    private Map<String, Object> formData;
    private String outletUuid;

    @Inject
    SurveyEditorActivityPresenter surveyEditorActivityPresenter;

    @BindView(R.id.survey_form_button_previous)
    ImageButton prevButton;
    @BindView(R.id.survey_form_button_next)
    ImageButton nextButton;

    /**
     * Maps the key given to setCapturedSurveyPictures to the image paths captured for it;
     * saveSurveyData passes each path to the presenter.
     */
    private HashMap<Integer, HashSet<String>> surveyImagesMap = new HashMap<>();

    protected GoogleApiClient googleApiClient;

    /**
     * Last fix from onLocationChanged; it stays null until a fix arrives, and saveFormData then
     * gets null.
     */
    private Location location;


    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //create google client if not exist
        if (googleApiClient == null) {
            // Only builds the client here; onStart connects it and onStop disconnects it.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        ((TangioMobileApplication) getApplication()).getApplicationComponent().inject(this);
        // Injection runs before super.onCreate, so the presenter is set before it is used a few
        // lines below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_editor_activity);
        outletUuid = getIntent().getStringExtra("INTENT_OUTLET_UUID");
        surveyEditorActivityPresenter.setViewInterface(this);
        surveyEditorActivityPresenter.setViewReference(findViewById(R.id.activity_survey_editor));

        // The survey uuid comes from the "uuid" extra, while the outlet uuid and the title use
        // their own extras.
        String surveyUuid = getIntent().getExtras().getString("uuid");
        surveyEditorActivityPresenter.loadQuestions(surveyUuid, outletUuid);

        formData = new HashMap<>();

        if (getSupportActionBar() != null) {
            getToolbar().setNavigationOnClickListener(view -> SurveyEditorActivity.this.onBackPressed());
        }

        //Set title to survey name
        setTitle(getIntent().getStringExtra("surveyName"));
        //hide navigation buttons first
        prevButton.setVisibility(View.GONE);
        // Both navigation buttons stay hidden until the adapter's page callback shows them for a
        // position.
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void loadSurveyQuestion(Survey survey, TreeMap<Integer,List<SurveyQuestion>> groupedSurveyQuestion) {
        // Shows each button by position. With three page groups, position 0 hides previous and
        // shows next, position 1 shows both, and position 2 shows previous and hides next.
        SurveyEditorAdapter editorAdapter = new SurveyEditorAdapter(getSupportFragmentManager(),groupedSurveyQuestion) {
            @Override
            public void onPageChangeCallback(int position) {
                if(position == 0) {
                    prevButton.setVisibility(View.GONE);
                }
                else {
                    prevButton.setVisibility(View.VISIBLE);
                }
                if(position == groupedSurveyQuestion.size()-1) {
                    nextButton.setVisibility(View.GONE);
                }
                else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        };
        // The adapter's current position is the activity's own page counter, kept apart from the
        // ViewPager's item; the buttons and the swipe listener all compare against it.
        editorAdapter.setCurrentPosition(0);
        this.survey = survey;
        SurveyViewPager surveyViewPager = (SurveyViewPager) findViewById(R.id.survey_question_view_pager);
        surveyViewPager.setAdapter(editorAdapter);

        final SurveyEditorActivity activity = this;

        // Moves on only when the counter is below the last page and the current page passes
        // validate. A failed check leaves both the counter and the pager where they are, and the
        // page's inputs are not merged.
        nextButton.setOnClickListener(view -> {
            if(editorAdapter.getCurrentPosition() < editorAdapter.getCount()-1) {
                SurveyEditorFragment surveyEditorFragment = (SurveyEditorFragment) editorAdapter.getItem(editorAdapter.getCurrentPosition());
                Map<Integer, InputField> formFieldMap = surveyEditorFragment.getFormFieldMap();
                // Validate only current page
                if(activity.surveyEditorActivityPresenter.validate(formFieldMap, surveyEditorFragment.getFormContainerLayout(),true)) {
                    activity.surveyEditorActivityPresenter.buildFormDataResult(formFieldMap, formData, surveyEditorFragment.getFormContainerLayout());
                    editorAdapter.setCurrentPosition(editorAdapter.getCurrentPosition() + 1);
                    surveyViewPager.setCurrentItem(editorAdapter.getCurrentPosition());
                }
            }
        });

        // Going back skips validation, but the page's inputs are still merged, so edits made
        // before leaving the page are kept in formData.
        prevButton.setOnClickListener(view -> {
            if (editorAdapter.getCurrentPosition() > 0) {
                SurveyEditorFragment prevFragment = (SurveyEditorFragment)  editorAdapter.getItem(editorAdapter.getCurrentPosition());
                Map<Integer, InputField> formFieldMap = prevFragment.getFormFieldMap();
                activity.surveyEditorActivityPresenter.buildFormDataResult(formFieldMap, formData, prevFragment.formContainerLayout);
                editorAdapter.setCurrentPosition(editorAdapter.getCurrentPosition()-1);
                surveyViewPager.setCurrentItem(editorAdapter.getCurrentPosition());
            }
        });

        surveyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fragment is taken from the counter before it changes, so it is the page
                // being left. After a button tap, the counter already equals position, neither
                // branch matches, and the page is not validated twice. Jumps of more than one page
                // match no branch.
                SurveyEditorFragment currentFragment = (SurveyEditorFragment) editorAdapter.getItem(editorAdapter.getCurrentPosition());
                Map<Integer, InputField> formFieldMap = currentFragment.getFormFieldMap();
                // A forward swipe sets the counter first and checks the page it leaves. For
                // example, from page 1 a swipe to 2 with a missing required input sets the counter
                // back to 1 and calls setCurrentItem(1).
                if(editorAdapter.getCurrentPosition()+1 == position) {
                    editorAdapter.setCurrentPosition(position);
                    if(!activity.surveyEditorActivityPresenter.validate(formFieldMap, currentFragment.formContainerLayout,true)) {
                        editorAdapter.setCurrentPosition(position-1);
                        surveyViewPager.setCurrentItem(editorAdapter.getCurrentPosition());
                    }
                    else {
                        activity.surveyEditorActivityPresenter.buildFormDataResult(formFieldMap, formData, currentFragment.getFormContainerLayout());
                        surveyViewPager.setCurrentItem(editorAdapter.getCurrentPosition());
                    }
                }
                else if(editorAdapter.getCurrentPosition()-1 == position){
                    editorAdapter.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void formNotFound() {
        // Without a form there is nothing to edit, so the message is shown and the activity
        // closes.
        Toast.makeText(this, R.string.survey_not_found_message, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void formSaved(String surveyResultUuid) {
        //start OutletDetailsActivity
        Intent outletDetailsActivity = new Intent(this, OutletDetailsActivity.class);
        outletDetailsActivity.putExtra("surveyResultUuid", surveyResultUuid);
        outletDetailsActivity.putExtra("INTENT_SOURCE_CLASS",SurveyEditorActivity.class.getSimpleName());
        outletDetailsActivity.putExtra("INTENT_OUTLET_UUID",outletUuid);
        startActivity(outletDetailsActivity);
        finish();
    }

    @Override
    public void formDataUpdated(Map<String, Object> formData) {
        this.formData = formData;
    }

    @Override
    public void showError(Throwable e) {
        Log.e(LOG_TAG, "Error: " + e.getMessage(), e);
        handleException(e, null);
    }

    @Override
    protected void handleException(Throwable throwable, Runnable runnable) {
        // A dialog appears only when getAlertMessage returns text for the throwable; otherwise the
        // error is only logged by showError.
        String alertMessage = getAlertMessage(throwable);

        if (alertMessage != null) {
            showErrorDialog(alertMessage.trim(), runnable);
        }
    }

    @Override
    protected void showErrorDialog(String message, Runnable runnable) {
        Log.e(getClass().getName(), message);
        showDialog(getResources().getString(R.string.general_error_alert_title), message, runnable);
    }

    @Override
    public boolean saveSurveyData(Map<Integer, InputField> formFieldMap, LinearLayout formContainerLayout) {

        // Images are passed to saveSyncedSurveyImage before validation, so they go to the
        // presenter even when validation fails and false is returned.
        if (surveyImagesMap != null && !surveyImagesMap.isEmpty()) {
            Set<Integer> keySet = surveyImagesMap.keySet();
            for (int i : keySet) {
                for (String imagePath : surveyImagesMap.get(i)) {
                    surveyEditorActivityPresenter.saveSyncedSurveyImage(imagePath);
                }
            }
        }

        // Returns true once the last page passes validation and saveFormData has been called, and
        // false when validation fails; in that case formData is left unchanged.
        if (surveyEditorActivityPresenter.validate(formFieldMap, formContainerLayout,true)) {
            surveyEditorActivityPresenter.buildFormDataResult(formFieldMap, formData, formContainerLayout);
            surveyEditorActivityPresenter.saveFormData(survey, formData, location, outletUuid);
            return true;
        }
        return false;
    }

    @Override
    public void setCapturedSurveyPictures(int key, HashSet<String> images) {
        // An existing set for the key is cleared and refilled with the values from images. A null
        // images argument leaves an empty set under the key, and later changes to the caller's set
        // do not reach this map.
        if (surveyImagesMap.get(key) != null) {
            surveyImagesMap.get(key).clear();
        } else {
            surveyImagesMap.put(key, new HashSet<String>());
        }
        if (images != null) {
            for (String value : images) {
                surveyImagesMap.get(key).add(value);
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(LOG_TAG, "Google client connected");
        // Each connection, including the one after every onStart, starts a new location request.
        requestGpsLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(LOG_TAG,"Google client connection suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(LOG_TAG,"Google client connection failed.", new RuntimeException(connectionResult.getErrorMessage()));
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(LOG_TAG,location.toString());
        // Updates are removed at the first callback, so location holds the first fix after each
        // request rather than a stream of fixes.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        this.location = location;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting here and connecting again in onStart means that coming back to the screen
        // leads through onConnected to a fresh fix.
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates while paused; the client stays connected until onStop.
        if (googleApiClient != null &&  googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_GPS_SETTINGS_CHANGE:
                // Only an accepted settings dialog tries again; a cancel leaves location as it
                // was, possibly null.
                if (resultCode == RESULT_OK) {
                    requestGpsLocation();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestGpsLocation() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int connectionResultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        final SurveyEditorActivity activity = this;
        // Branches on the availability of Google Play services before any location work.
        switch (connectionResultCode) {
            case ConnectionResult.SUCCESS:
                // The client may not be connected yet, for example when this runs from
                // onActivityResult; the user then only sees a toast and no request is made.
                if (!googleApiClient.isConnected()) {
                    Toast.makeText(this, R.string.gps_location_service_not_ready_error, Toast.LENGTH_SHORT).show();

                }
                else {
                    // A 5000 ms interval at high accuracy. The same request is used for the
                    // settings check and for requestLocationUpdates.
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(mLocationRequest);

                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

                    result.setResultCallback(locationSettingsResult -> {
                        final Status status = locationSettingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // If neither fine nor coarse location is granted, the callback
                                // returns without requesting updates, and location stays null.
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, activity);
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the result
                                    // in onActivityResult().
                                    status.startResolutionForResult(activity, RESULT_GPS_SETTINGS_CHANGE);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.d(LOG_TAG,"Error occurred while launching GPS settings",e);
                                    Toast.makeText(activity, R.string.gps_location_service_unable_to_determine_settings_error, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // Any other settings status, such as settings that cannot be changed,
                            // ends the attempt with a toast.
                            default:
                                Log.d(LOG_TAG,"Unable to check GPS Settings");
                                Toast.makeText(activity, R.string.gps_location_service_unable_to_determine_settings_error, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    });
                }

                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                PackageInfo googlePackageInfo;
                try {
                    // The installed version of Google Play services is looked up only for the log;
                    // a lookup failure is logged and the dialog below still appears.
                    googlePackageInfo = getPackageManager().getPackageInfo("com.google.android.gms", 0);
                    String currentAppVersion = googlePackageInfo.versionName;
                    Log.d(LOG_TAG,"Location service update is required. Current device version is  " + currentAppVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(LOG_TAG,e.getLocalizedMessage(),e);
                }
                //ask user to update it from play store
                showDialog(getString(R.string.location_service_message_service_update), getString(R.string.location_service_message_update_required), () -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"))));

                break;
            case ConnectionResult.SERVICE_UPDATING:
                Toast.makeText(this,"Google play services is updating. Please wait", Toast.LENGTH_SHORT).show();
                break;
            default:
                // For every other result code, location capture is abandoned with a log entry and
                // a toast.
                Log.e(LOG_TAG,"unable to capture location due to connection result Code : " + googleApiAvailability.isGooglePlayServicesAvailable(this));
                Toast.makeText(this,"Unable to capture location", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar navigation set in onCreate, always asks first: the exit
        // button finishes without saving, and the continue button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        builder.setNegativeButton(R.string.survey_form_exit_button, (dialogInterface, i) -> {
            SurveyEditorActivity.this.finish();
        }).setPositiveButton(R.string.survey_form_continue_button, (dialogInterface, i) -> {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        });

        builder.setMessage(R.string.survey_form_exit_dialog_msg);
        builder.setTitle(R.string.survey_form_exit_dialog_title);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request code is checked; a denied result makes the method return at
        // once.
        switch (requestCode) {
            case Utils.PERMISSION_CAMERA_CODE: {
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                }
            }
            break;
        }
    }
}
