/*
 * Validates a registration form and, after the user confirms, first tries to log on with the
 * entered identity to find out whether the account already exists. If that log-on fails, the flow
 * branches on whether a primary user is already stored in default shared preferences. With a
 * stored user, it logs on as that user and adds a profile under the stored entity id, updating
 * only the effective keys. Without one, it registers a new account and stores every identity key.
 * These are the keys HarvestReportLoginActivity writes, and onCreate reads them to relabel the
 * screen for adding an additional user.
 */
package com.velderia.huntfishms.activity.harvest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HarvestReportRegisterActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate; registerTapped reads them, and the network
     * callbacks read them again after the dialog is confirmed.
     */
    @BindView(R.id.firstName) EditText firstName;
    @BindView(R.id.lastName) EditText lastName;
    @BindView(R.id.lastFourSSN) EditText lastFourSSN;
    @BindView(R.id.lastFourDLN) EditText lastFourDLN;
    @BindView(R.id.dob) EditText dob;
    @BindView(R.id.email) EditText email;
    @BindView(R.id.profileName) EditText profileName;
    @BindView(R.id.residentSwitch) Switch residentSwitch;
    /**
     * Kept as a field so onCreate can relabel it when a user is already stored.
     */
    @BindView(R.id.register) Button register;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; the overlay lets the layout sit under the transparent
        // action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_harvest_report_register);

        // Make the action bar transparent
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0,255,255,255)));

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any non-null stored username switches the title and button to the additional-user
        // wording; registerTapped checks the same key to choose between adding a profile and
        // registering.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences.getString("com.velderia.msi.mdwfp.HarvestUserUsername", null) != null) {
            getSupportActionBar().setTitle(R.string.additional_user);
            register.setText(R.string.add_user);
        }
    }


    /**
     * Checks stop at the first failure, in this order: last name, one of SSN or DLN, exactly four
     * characters in each filled field, not both filled, date of birth present and parsable, then
     * email and profile name. Example: SSN "123" fails the length check with the same message as a
     * missing value; SSN "1234" with DLN "5678" gets the not-both message.
     */
    @OnClick(R.id.register) public void registerTapped() {

        if (lastName.getText().length() == 0) {
            Toast.makeText(this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
            return;
        } else if (lastFourSSN.getText().length() == 0 && lastFourDLN.getText().length() == 0) {
            Toast.makeText(this, "Please enter Last 4 of SSN or DLN", Toast.LENGTH_SHORT).show();
            return;
        } else if ((lastFourSSN.getText().length() > 0 && lastFourSSN.getText().length() != 4) || (lastFourDLN.getText().length() > 0 && lastFourDLN.getText().length() != 4)) {
            Toast.makeText(this, "Please enter Last 4 of SSN or DLN", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (lastFourSSN.getText().length() > 0 && lastFourDLN.getText().length() > 0) {
            Toast.makeText(this, "Please enter either SSN or DLN, not both", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (dob.getText().length() == 0) {
            Toast.makeText(this, "Please enter Date of Birth", Toast.LENGTH_SHORT).show();
            return;
        } else {

            // Date of birth is parsed as MM/dd/yyyy. If it does not parse, registration stops here.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                Date d = dateFormat.parse(dob.getText().toString());
                Calendar today = Calendar.getInstance();
                Calendar dobCal = Calendar.getInstance();
                dobCal.setTime(d);

                // Birthday not yet reached this year
                int age = today.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
                // Example: today is March 10, 2024 and the birth date is June 1, 2000; the year
                // difference is 24, and March comes before June, so age becomes 23.
                if (today.get(Calendar.MONTH) < dobCal.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dobCal.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dobCal
                        .get(Calendar.DAY_OF_MONTH))) {
                    age--;
                }

                // Email is required unless the resident switch is on and the age is outside 16 to
                // 65, with both ends inclusive. Example: a resident aged 70 may leave it blank; a
                // non-resident of any age may not.
                if (!residentSwitch.isChecked() || (age >= 16 && age <= 65)) {
                    if (email.getText().length() == 0) {
                        Toast.makeText(this, "Please enter Email", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "Please enter Date of Birth", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only after the date parsed, since the catch block returns.
            if (profileName.getText().length() == 0) {
                Toast.makeText(this, "Please enter your Profile Name", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // No request is sent until Confirm is pressed. Cancel has an empty handler and only closes
        // the dialog.
        AlertDialog.Builder confirmDlg;

        // Uses the Material alert theme on API 21 and above, and the default theme below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            confirmDlg = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            confirmDlg = new AlertDialog.Builder(this);
        }
        confirmDlg.setMessage("Please review all information before proceeding.").setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialog progressDialog = ProgressDialog.show(HarvestReportRegisterActivity.this, "", "Registering...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getString(R.string.rest_url_nris))
                        .addConverterFactory(StringConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                final NRISService nrisService = retrofit.create(NRISService.class);

                // Same lastName|lastFour|dob|kind format as the log-on screen; here it is used
                // only to probe whether the account exists.
                String username = lastName.getText().toString() + "|" + (lastFourSSN.getText().toString().length() > 0 ? lastFourSSN.getText().toString() : lastFourDLN.getText().toString()) + "|" + dob.getText().toString() + "|" + (lastFourSSN.getText().toString().length() > 0 ? "ssn" : "dln");

                // A successful log on means the account already exists
                Consumer<AccessToken> onAccessTokenSuccess = new Consumer<AccessToken>() {
                    @Override
                    public void accept(AccessToken accessToken) {
                        // The screen stays open and nothing is stored.
                        progressDialog.dismiss();
                        Toast.makeText(HarvestReportRegisterActivity.this, "This account is already registered.", Toast.LENGTH_SHORT).show();
                    }
                };
                // Any failure of the probe, including a network error, is taken to mean the
                // account is new and leads to registration.
                Consumer<Throwable> onAccessTokenFailure = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(HarvestReportRegisterActivity.this);
                        // A stored primary username means this entry becomes an additional profile
                        // under that user instead of a new account.
                        if (sharedPreferences.getString("com.velderia.msi.mdwfp.HarvestUserUsername", null) != null) {
                            Consumer<AccessToken> onAccessTokenSuccess = new Consumer<AccessToken>() {
                                public void accept(final AccessToken accessToken) {

                                    // Supplies the stored primary entity id that addProfile
                                    // receives as its last argument.
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(HarvestReportRegisterActivity.this);
                                    Consumer<Response<String>> onRegisterResponse = new Consumer<Response<String>>() {
                                        @Override
                                        public void accept(Response<String> entityIDResponse) {
                                            // A 409 is reported as a duplicate email and checked
                                            // first. Any other 2xx saves the profile, and any
                                            // other status shows a generic error.
                                            if (entityIDResponse.code() == 409) {
                                                progressDialog.dismiss();
                                                Toast.makeText(HarvestReportRegisterActivity.this, "This email address is already registered.", Toast.LENGTH_SHORT).show();
                                            } else if (entityIDResponse.isSuccessful()) {
                                                @SuppressLint("ApplySharedPref") SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HarvestReportRegisterActivity.this).edit();

                                                // Only the effective keys change; the primary
                                                // username and entity id stay those of the first
                                                // user, and the returned body string becomes the
                                                // effective entity id.
                                                editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", entityIDResponse.body());
                                                editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", profileName.getText().toString());
                                                editor.apply();

                                                finish();
                                                progressDialog.dismiss();
                                            } else {
                                                progressDialog.dismiss();
                                                Toast.makeText(HarvestReportRegisterActivity.this, "Error adding user. Please check your entry.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    };
                                    Consumer<Throwable> onRegisterFailure = new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            progressDialog.dismiss();
                                            Log.e(HarvestReportRegisterActivity.this.getClass().getName(), "Network error", throwable);
                                            Toast.makeText(HarvestReportRegisterActivity.this, "Error adding user", Toast.LENGTH_SHORT).show();
                                        }
                                    };

                                    // SSN and DLN are concatenated, and because validation rejects
                                    // both being filled, the result is whichever one was entered.
                                    // Its kind is "dln" when DLN is filled and "ssn" otherwise;
                                    // residency is sent as the string "true" or "false". The
                                    // bearer token belongs to the stored primary user.
                                    nrisService.addProfile("Bearer " + accessToken.getAccessToken(), firstName.getText().toString(), lastName.getText().toString(), lastFourSSN.getText().toString() + lastFourDLN.getText().toString(), (lastFourDLN.getText().length() > 0 ? "dln" : "ssn"), (residentSwitch.isChecked() ? "true" : "false"), dob.getText().toString(), email.getText().toString(), profileName.getText().toString(), sharedPreferences.getString("com.velderia.msi.mdwfp.HarvestUserEntityId", null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onRegisterResponse, onRegisterFailure);
                                }
                            };

                            // Logs on with the stored primary username. A failure here dismisses
                            // the dialog and shows a toast without logging the error.
                            nrisService.getAccessToken("password", sharedPreferences.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAccessTokenSuccess, tokenError -> {
                                progressDialog.dismiss();
                                Toast.makeText(HarvestReportRegisterActivity.this, "Error adding user", Toast.LENGTH_SHORT).show();
                            });
                        } else {
                            Consumer<Response<String>> onRegisterResponse = new Consumer<Response<String>>() {
                                @Override
                                public void accept(Response<String> entityIDResponse) {
                                    // Same three outcomes as the add-profile path, but a success
                                    // here stores every identity key.
                                    if (entityIDResponse.code() == 409) {
                                        progressDialog.dismiss();
                                        Toast.makeText(HarvestReportRegisterActivity.this, "This email address is already registered.", Toast.LENGTH_SHORT).show();
                                    } else if (entityIDResponse.isSuccessful()) {
                                        @SuppressLint("ApplySharedPref") SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HarvestReportRegisterActivity.this).edit();
                                        // Concatenation works because only one of SSN and DLN is
                                        // non-empty. Example: DLN "5678" gives
                                        // "Doe|5678|01/02/1980|dln", matching the log-on format.
                                        String username = lastName.getText().toString() + "|" + lastFourSSN.getText().toString() + lastFourDLN.getText().toString() + "|" + dob.getText().toString() + "|" + ((lastFourSSN.getText().toString().isEmpty()) ? "dln" : "ssn");
                                        editor.putString("com.velderia.msi.mdwfp.HarvestUserUsername", username);
                                        // The response body, read as a string, becomes both the
                                        // primary and the effective entity id.
                                        editor.putString("com.velderia.msi.mdwfp.HarvestUserEntityId", entityIDResponse.body());
                                        editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", entityIDResponse
                                                .body());
                                        editor.putString("com.velderia.msi.mdwfp.HarvestUserProfileName", profileName.getText().toString());
                                        editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", profileName.getText().toString());
                                        editor.apply();

                                        finish();
                                        progressDialog.dismiss();
                                    } else {
                                        progressDialog.dismiss();
                                        Toast.makeText(HarvestReportRegisterActivity.this, "Error submitting registration. Please check your entry.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            Consumer<Throwable> onRegisterFailure = new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    progressDialog.dismiss();
                                    Log.e(HarvestReportRegisterActivity.this.getClass().getName(), "Network error", throwable);
                                    Toast.makeText(HarvestReportRegisterActivity.this, "Error registering", Toast.LENGTH_SHORT).show();
                                }
                            };

                            // Registration sends no token; it carries the same fields as
                            // addProfile but no entity id.
                            nrisService.register(firstName.getText().toString(), lastName.getText().toString(), lastFourSSN.getText().toString() + lastFourDLN.getText().toString(), (lastFourDLN.getText().length() > 0 ? "dln" : "ssn"), (residentSwitch.isChecked() ? "true" : "false"), dob.getText().toString(), email.getText().toString(), profileName.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onRegisterResponse, onRegisterFailure);
                        }
                    }
                };

                // The existence probe runs first; its outcome decides which of the paths above
                // runs.
                nrisService.getAccessToken("password", username, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAccessTokenSuccess, onAccessTokenFailure);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    /**
     * Up navigation closes this screen without registering; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }

}
