/*
 * Looks up a customer id from last name, date of birth, and either a driver's license number or
 * the last four SSN digits, and hands it back to the launching screen. findNumberClicked validates
 * the fields locally, shows a spinner, parses the date and calls CustomerService. On success the
 * callback returns "customerId" and the typed "dob" with RESULT_OK and finishes. A null id shows a
 * toast and keeps the form open. ButterKnife binds the form fields in onCreate, which has to
 * happen before any click can reach the handler.
 */
package com.velderia.huntfishms.activity.licensing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.customer.CustomerService;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FindMDWFPNumberActivity extends BaseActivity {

    @BindView(R.id.lastName)
    EditText lastName;
    @BindView(R.id.lastFourSSN)
    EditText lastFourSSN;
    @BindView(R.id.dln)
    EditText dln;
    @BindView(R.id.dob)
    EditText dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_number);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

        // Binding must follow setContentView, because the views have to exist in the hierarchy
        // before they can be looked up.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.findNumber)
    public void findNumberClicked() {
        String lastNameString = lastName.getText().toString();
        String lastFourSSNString = lastFourSSN.getText().toString();
        String dlnString = dln.getText().toString();
        // The driver's license number is used when given, otherwise the SSN digits
        String identifierString;
        boolean isDLN;
        // A blank license field falls back to the SSN digits. For example, dln "" and SSN "1234"
        // sends "1234" with isDLN false, while any non-empty dln wins even if SSN digits were also
        // typed.
        if (dlnString == null || dlnString.isEmpty()) {
            identifierString = lastFourSSNString;
            isDLN = false;
        } else {
            identifierString = dlnString;
            isDLN = true;
        }
        String dobString = dob.getText().toString();

        // The four-digit check only applies when the SSN is the identifier; a license number is
        // passed on without a format check.
        if (!isDLN && !lastFourSSNString.matches("\\d{4}")) {
            Toast.makeText(this, R.string.last_four_ssn_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        // This checks shape only, two, two and four digits with slashes, so a value such as
        // "13/45/2000" is not rejected here.
        if (!dobString.matches("\\d{2}/\\d{2}/\\d{4}")) {
            Toast.makeText(this, R.string.dob_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        // ".+" needs at least one character, so only an empty last name fails.
        if (!lastNameString.matches(".+")) {
            Toast.makeText(this, R.string.last_name_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        // The pattern matches the regex above. The ParseException branch below covers strings the
        // regex lets through but the parser still refuses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        ProgressDialog dialog = ProgressDialog.show(FindMDWFPNumberActivity.this, "", getString(R.string.please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        try {
            // The callbacks run after this call returns, so each callback path dismisses the
            // dialog itself.
            CustomerService.getCustomerIdByDOBLastNameIdentifier(FindMDWFPNumberActivity.this, dateFormat.parse(dobString), identifierString, lastNameString, isDLN, customerId -> {
                if (customerId != null) {
                    Intent intent = new Intent();
                    intent.putExtra("customerId", customerId);
                    // The dob goes back in the same MM/dd/yyyy form the user typed, so the caller
                    // can put it straight into its own field.
                    intent.putExtra("dob", dobString);
                    setResult(Activity.RESULT_OK, intent);
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, R.string.could_not_find_custid, Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                // On a request error the failure is only logged; the user sees the spinner close
                // with no message.
                dialog.dismiss();
                Log.e(getLocalClassName(), "findNumberClicked: ", error);
            });
        } catch (ParseException pe) {
            dialog.dismiss();
            Toast.makeText(this, R.string.dob_invalid, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
