/*
 * Signs the user in with a numeric license number and an MM/dd/yyyy date of birth, prefilling both
 * from stored credentials. onCreate converts the stored yyyyMMdd date back into the typed form.
 * logInClicked validates the fields, converts the date to yyyyMMdd, calls IdentityWorker, and
 * finishes when a customer comes back. findNumberClicked launches FindMDWFPNumberActivity with
 * request code 1, and onActivityResult copies the returned customerId and dob into the form.
 */
package com.velderia.huntfishms.activity.licensing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.licensing.IdentityWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.licenseNumber)
    EditText licenseNumber;
    @BindView(R.id.dob)
    EditText dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Pair<String, String> credentials = IdentityWorker.getInstance(this).getStoredCredentials();
        if (credentials != null) {
            // Reformat dob back to mdy
            SimpleDateFormat inboundDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat outboundDateFormat = new SimpleDateFormat("yyyyMMdd");

            licenseNumber.setText(credentials.first);
            // Stored dates are yyyyMMdd, so "19800315" appears as "03/15/1980". If parsing fails,
            // the dob field stays empty while the number is still filled in.
            try {
                dob.setText(inboundDateFormat.format(outboundDateFormat.parse(credentials.second)));
            } catch (ParseException pe) {
            }
        }
    }

    @OnClick(R.id.logIn)
    public void logInClicked() {
        String licenseNumberString = licenseNumber.getText().toString();
        String dobString = dob.getText().toString();

        // "\\d+" requires at least one digit and nothing else, so "12a" and "" are both rejected.
        if (!licenseNumberString.matches("\\d+")) {
            Toast.makeText(this, R.string.license_number_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        // This checks shape only; the parser below turns the accepted text into a date.
        if (!dobString.matches("\\d{2}/\\d{2}/\\d{4}")) {
            Toast.makeText(this, R.string.dob_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        SimpleDateFormat inboundDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outboundDateFormat = new SimpleDateFormat("yyyyMMdd");
        ProgressDialog dialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        try {
            // The date is sent as yyyyMMdd, so "03/15/1980" becomes "19800315". Both callbacks
            // dismiss the dialog because they run after this call returns.
            IdentityWorker.getInstance(this).getIdentityByHunterAndDOB(licenseNumberString, outboundDateFormat.format(inboundDateFormat.parse(dobString)), identity -> {
                dialog.dismiss();
                // A reply without a customer keeps the form open with an access-denied toast.
                // Success just closes this screen and returns to its launcher, for example
                // LicensingActivity, which reloads on resume.
                if (identity.getCustomer() != null) {
                    finish();
                } else {
                    Toast.makeText(this, R.string.access_denied, Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                dialog.dismiss();
                Toast.makeText(this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
            }, false);
        } catch (ParseException pe) {
            // Shape-valid text the parser refuses is reported as an invalid date, and the spinner
            // is closed.
            dialog.dismiss();
            Toast.makeText(this, R.string.dob_invalid, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.findNumber)
    public void findNumberClicked() {
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(new Intent(this, FindMDWFPNumberActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled lookup, or any other request, leaves the form untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String customerId = data.getStringExtra("customerId");
            String dob = data.getStringExtra("dob");

            // The looked-up customer id goes into the license-number field, and the dob arrives
            // already in MM/dd/yyyy, ready for logInClicked.
            licenseNumber.setText(customerId);
            this.dob.setText(dob);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
