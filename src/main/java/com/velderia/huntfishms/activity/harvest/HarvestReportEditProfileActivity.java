/*
 * Lets a harvest user change the email on a profile. The current email and the entity id come from
 * the launching intent. On submit, the new address goes to the NRIS REST service in two chained
 * asynchronous calls: first an access token is fetched with the stored username, then the email is
 * updated with that bearer token. Both calls run on the io scheduler and deliver results on the
 * main thread. A progress dialog covers the whole exchange and is dismissed on every outcome. Only
 * a successful update response closes the screen.
 */
package com.velderia.huntfishms.activity.harvest;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HarvestReportEditProfileActivity extends BaseActivity {

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Holds -1 when the intent carried no "EntityID", and submit refuses to send in that case.
     */
    private int entityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_harvest_report_edit_profile);
        // Alpha 0 makes the action bar background fully transparent over the overlaid content.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

        // Binding has to follow setContentView so the views exist to be found.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the extra is missing, getStringExtra returns null and the field starts empty.
        email.setText(getIntent().getStringExtra("Email"));
        entityId = getIntent().getIntExtra("EntityID", -1);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @OnClick(R.id.submit)
    public void submitTapped() {
        // Only an empty field is rejected here; any other text is sent as typed.
        if (email.getText().length() == 0) {
            Toast.makeText(this, "Please enter Email", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Checked before the progress dialog is shown, so this early return has no dialog to
        // dismiss.
        if (entityId == -1) {
            Toast.makeText(this, "Error saving profile", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog pd = ProgressDialog.show(this, "", "Updating...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Retrofit tries converter factories in the order added, so StringConverterFactory gets
        // the first chance at each body type before Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.rest_url_nris)).addConverterFactory(StringConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        NRISService nrisService = retrofit.create(NRISService.class);

        // With no stored username there is no logged-in user to request a token for, so no network
        // call is made.
        if (prefs.getString("com.velderia.msi.mdwfp.HarvestUserUsername", null) != null) {
            // The update call below starts only once a token arrives; a token failure goes to the
            // last error handler instead.
            nrisService.getAccessToken("password", prefs.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((AccessToken token) -> {
                // The entity id is sent as text by concatenation, e.g. 42 becomes "42".
                nrisService.updateEmail("Bearer " + token.getAccessToken(), "" + entityId, email.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Response<String> response) -> {
                    // A non-2xx reply keeps the screen open with the typed email so it can be
                    // corrected.
                    if (response.isSuccessful()) {
                        finish();
                        pd.dismiss();
                    } else {
                        pd.dismiss();
                        Toast.makeText(this, "Error saving profile. Please check your entry.", Toast.LENGTH_SHORT).show();
                    }
                }, (Throwable error) -> {
                    pd.dismiss();
                    Log.e(this.getClass().getName(), "Network error", error);
                    Toast.makeText(this, "Error saving profile", Toast.LENGTH_SHORT).show();
                });
            }, (Throwable tokenError) -> {
                pd.dismiss();
                Toast.makeText(this, "Error saving profile", Toast.LENGTH_SHORT).show();
            });
        } else {
            pd.dismiss();
            Toast.makeText(this, "Error saving profile", Toast.LENGTH_SHORT).show();
        }
    }
}
