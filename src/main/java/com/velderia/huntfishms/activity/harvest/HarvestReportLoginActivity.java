/*
 * Validates the log-on form, exchanges an identity string for an access token from NRISService,
 * saves the returned identity in default shared preferences, then fetches turkey and deer harvests
 * in turn and caches them as JSON before closing the screen. logInTapped builds each stage's
 * success and failure callbacks inside the previous stage's success callback. As a result, the
 * turkey request starts only after a token arrives, and the deer request starts only after the
 * turkey request has answered. Every request runs on the io scheduler and reports on the main
 * thread, where the progress dialog and toasts are handled.
 */
package com.velderia.huntfishms.activity.harvest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HarvestReportLoginActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate and read only by logInTapped, so they are unusable
     * before binding.
     */
    @BindView(R.id.lastName) EditText lastName;
    @BindView(R.id.lastFourSSN) EditText lastFourSSN;
    @BindView(R.id.lastFourDLN) EditText lastFourDLN;
    @BindView(R.id.dob) EditText dob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat window features must be requested before content is set, so this precedes
        // setContentView; the overlay lets the layout draw under the action bar, which is made
        // transparent below.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_harvest_report_login);

        // Make the action bar transparent
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0,255,255,255)));

        // Binding must follow setContentView because the lookups need the inflated layout; it also
        // wires the log-in button to logInTapped.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Checks run in a fixed order and stop at the first gap: date of birth, last name, then at
     * least one of the two last-four fields. Lengths are not checked here, so a three-digit entry
     * still goes to the server.
     */
    @OnClick(R.id.logIn) public void logInTapped() {

        if (dob.getText().length() == 0) {
            Toast.makeText(this, "Please enter Date of Birth", Toast.LENGTH_SHORT).show();
            return;
        } else if (lastName.getText().length() == 0) {
            Toast.makeText(this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
            return;
        } else if (lastFourSSN.getText().length() == 0 && lastFourDLN.getText().length() == 0) {
            Toast.makeText(this, "Please enter Last 4 of SSN or DLN", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before any request and is shared by every callback below, each of
        // which dismisses it when its path ends.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Logging on...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // A fresh Retrofit client is built on each tap. Retrofit tries converter factories in the
        // order added, so StringConverterFactory gets the first chance at each type before Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_nris))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        final NRISService nrisService = retrofit.create(NRISService.class);

        // Builds lastName|lastFour|dob|kind, preferring SSN when both are filled. Example: last
        // name "Doe", SSN "1234", DLN "5678", date "01/02/1980" gives "Doe|1234|01/02/1980|ssn";
        // with SSN empty it gives "Doe|5678|01/02/1980|dln". The register screen composes the same
        // format.
        String username = lastName.getText().toString() + "|" + (lastFourSSN.getText().toString().length() > 0 ? lastFourSSN.getText().toString() : lastFourDLN.getText().toString()) + "|" + dob.getText().toString() + "|" + (lastFourSSN.getText().toString().length() > 0 ? "ssn" : "dln");

        Consumer<AccessToken> onAccessTokenSuccess = new Consumer<AccessToken>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void accept(final AccessToken accessToken) {

                // The editor is final so the deer-stage callback can reuse it for the harvest
                // cache. The primary and effective keys get the same token values here; the
                // register screen later replaces only the effective ones when another user is
                // added. commit writes synchronously, which is why the lint warning is suppressed.
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HarvestReportLoginActivity.this).edit();
                editor.putString("com.velderia.msi.mdwfp.HarvestUserUsername", username);
                editor.putString("com.velderia.msi.mdwfp.HarvestUserEntityId", accessToken.getEntityID());
                editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", accessToken.getEntityID());
                editor.putString("com.velderia.msi.mdwfp.HarvestUserProfileName", accessToken.getProfileName());
                editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", accessToken.getProfileName());
                editor.commit();

                // Runs once the turkey request has answered; it only starts the deer request,
                // which closes over turkeyHarvestResponse so both lists can be merged in one
                // place.
                Consumer<Response<HarvestInfo[]>> onTurkeyHarvestResponse = new Consumer<Response<HarvestInfo[]>>() {
                    @Override
                    public void accept(final Response<HarvestInfo[]> turkeyHarvestResponse) {
                        Consumer<Response<HarvestInfo[]>> onDeerHarvestResponse = new Consumer<Response<HarvestInfo[]>>() {
                            @Override
                            public void accept(Response<HarvestInfo[]> deerHarvestResponse) {
                                // A null response or null body adds nothing, so a user with no
                                // harvests of either kind still gets an empty JSON array cached.
                                List<HarvestInfo> harvestInfos = new ArrayList<HarvestInfo>();
                                if (turkeyHarvestResponse != null && turkeyHarvestResponse.body() != null) {
                                    for (HarvestInfo harvestInfo : turkeyHarvestResponse.body()) {
                                        // Each entry is tagged with its type before
                                        // merging, so each entry keeps its kind in the combined
                                        // list.
                                        harvestInfo.setType(HarvestInfo.TYPE_TURKEY);

                                        harvestInfos.add(harvestInfo);
                                    }
                                }
                                if (deerHarvestResponse != null && deerHarvestResponse.body() != null) {
                                    for (HarvestInfo harvestInfo :  deerHarvestResponse.body()) {
                                        harvestInfo.setType(HarvestInfo.TYPE_DEER);

                                        harvestInfos.add(harvestInfo);
                                    }
                                }

                                // Newest entries first
                                Collections.sort(harvestInfos, new Comparator<HarvestInfo>() {
                                    @Override
                                    public int compare(HarvestInfo o1, HarvestInfo o2) {
                                        // If either date is null the pair compares equal.
                                        // Collections.sort is stable, so such entries keep their
                                        // merge order, with turkey entries before deer entries.
                                        // Example: date1 = March 5, date2 = January 10 gives
                                        // compareTo > 0, and negating it puts March 5 first.
                                        Date date1 = o1.getDateEnteredAsDate();
                                        Date date2 = o2.getDateEnteredAsDate();

                                        if (date1 != null && date2 != null) {
                                            return -date1.compareTo(date2);
                                        } else {
                                            return 0;
                                        }
                                    }
                                });

                                // Only fields marked @Expose are written, and the "HarvestsCache"
                                // value replaces any earlier one. The login keys were already
                                // committed before the harvest calls began.
                                editor.putString("HarvestsCache", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(harvestInfos));
                                editor.commit();

                                // finish() does not stop this method, so the dialog is still
                                // dismissed on the next line.
                                finish();

                                progressDialog.dismiss();
                            }
                        };
                        // A deer failure closes the screen without writing the harvest cache,
                        // although the identity keys were already saved.
                        Consumer<Throwable> onDeerHarvestFailure = new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                finish();

                                progressDialog.dismiss();
                                Log.e(HarvestReportLoginActivity.this.getClass().getName(), "Network error", throwable);
                                Toast.makeText(HarvestReportLoginActivity.this, "Error retrieving harvests", Toast.LENGTH_SHORT).show();
                            }
                        };

                        // The token goes in as a bearer authorization value along with the entity
                        // id from the same token response.
                        nrisService.deerHarvests("Bearer " + accessToken.getAccessToken(), accessToken.getEntityID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onDeerHarvestResponse, onDeerHarvestFailure);
                    }
                };
                // A turkey failure ends the chain: the deer request is never made and the screen
                // closes.
                Consumer<Throwable> onTurkeyHarvestFailure = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        finish();

                        progressDialog.dismiss();
                        Log.e(HarvestReportLoginActivity.this.getClass().getName(), "Network error", throwable);
                        Toast.makeText(HarvestReportLoginActivity.this, "Error retrieving harvests", Toast.LENGTH_SHORT).show();
                    }
                };

                nrisService.turkeyHarvests("Bearer " + accessToken.getAccessToken(), accessToken.getEntityID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onTurkeyHarvestResponse, onTurkeyHarvestFailure);
            }
        };
        // On log-on failure the screen stays open so the entries can be corrected, and nothing is
        // written to preferences.
        Consumer<Throwable> onAccessTokenFailure = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                progressDialog.dismiss();
                Log.e(HarvestReportLoginActivity.this.getClass().getName(), "Network error", throwable);
                Toast.makeText(HarvestReportLoginActivity.this, "Error logging on", Toast.LENGTH_SHORT).show();
            }
        };

        // The grant type is "password", the username is the composed string above, and the
        // password argument is empty.
        nrisService.getAccessToken("password", username, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAccessTokenSuccess, onAccessTokenFailure);
    }


    /**
     * Up navigation just closes this screen; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }

}
