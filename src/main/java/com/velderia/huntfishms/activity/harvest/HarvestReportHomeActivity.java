/*
 * Acts as the hub of harvest reporting. It shows either the register and log-in buttons or the
 * report, history, profile and log-out controls, depending on whether a username is stored in
 * default shared preferences. onResume re-reads that key every time the screen returns, so a
 * log-in done in another screen shows up on return. Most buttons just start the matching activity.
 * Log out asks for confirmation, removes the stored user and profile keys and the harvest cache,
 * and then calls onResume directly to redraw in the logged-out state.
 */
package com.velderia.huntfishms.activity.harvest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;

public class HarvestReportHomeActivity extends BaseActivity {

    /**
     * These fields are filled by the generated binding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.logIn)
    Button logIn;
    @BindView(R.id.reportTurkey)
    Button reportTurkey;
    @BindView(R.id.reportDeer)
    Button reportDeer;
    @BindView(R.id.previousReports)
    Button previousReports;
    @BindView(R.id.logOut)
    Button logOut;
    @BindView(R.id.profileSwitch)
    LinearLayout profileSwitch;
    @BindView(R.id.profileSwitch2)
    LinearLayout profileSwitch2;
    @BindView(R.id.profileName)
    TextView profileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before setContentView; the overlay lets the content sit under the
        // action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_harvest_report_home);
        // Alpha 0 leaves the action bar background fully transparent.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @OnClick(R.id.logIn)
    public void logInClicked() {
        Intent intent = new Intent(this, HarvestReportLoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.register)
    public void registerClicked() {
        Intent intent = new Intent(this, HarvestReportRegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.reportDeer)
    public void reportDeerClicked() {
        Intent intent = new Intent(this, HarvestReportDeerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.reportTurkey)
    public void reportTurkeyClicked() {
        Intent intent = new Intent(this, HarvestReportTurkeyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.previousReports)
    public void previousReportsClicked() {
        Intent intent = new Intent(this, PreviousHarvestActivity.class);
        startActivity(intent);
    }

    /**
     * changeProfile has no field here; it is only a click target.
     */
    @OnClick(R.id.changeProfile)
    public void changeProfileClicked() {
        Intent intent = new Intent(this, ProfilesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.logOut)
    public void logoutClicked() {
        AlertDialog.Builder builder;
        // The Material alert theme is used only from API 21 (Lollipop) up; older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        // Nothing happens until the user picks Log Out, so a cancelled dialog leaves preferences
        // untouched.
        builder.setMessage("Please confirm log out").setPositiveButton("Log Out", (dialog, which) -> {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.remove("com.velderia.msi.mdwfp.HarvestUserUsername");
            edit.remove("HarvestsCache");
            edit.remove("com.velderia.msi.mdwfp.HarvestUserEntityId");
            edit.remove("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId");
            edit.remove("com.velderia.msi.mdwfp.HarvestUserProfileName");
            edit.remove("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName");
            // commit writes synchronously, so the username is already gone when onResume reads it
            // below.
            edit.commit();
            // Called directly rather than by the lifecycle, to reapply the logged-out visibility
            // at once.
            onResume();
        }).setNegativeButton("Cancel", (dialog, which) -> {

        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String username = prefs.getString("com.velderia.msi.mdwfp.HarvestUserUsername", null);

        // Only the username key decides the state; the entity-id and profile keys are not
        // consulted.
        if (username == null) {
            register.setVisibility(View.VISIBLE);
            logIn.setVisibility(View.VISIBLE);
            previousReports.setVisibility(View.GONE);
            logOut.setVisibility(View.GONE);
            reportTurkey.setVisibility(View.GONE);
            reportDeer.setVisibility(View.GONE);
            profileSwitch.setVisibility(View.GONE);
            profileSwitch2.setVisibility(View.GONE);
        } else {
            register.setVisibility(View.GONE);
            logIn.setVisibility(View.GONE);
            previousReports.setVisibility(View.VISIBLE);
            logOut.setVisibility(View.VISIBLE);
            reportTurkey.setVisibility(View.VISIBLE);
            reportDeer.setVisibility(View.VISIBLE);
            profileSwitch.setVisibility(View.VISIBLE);
            profileSwitch2.setVisibility(View.VISIBLE);

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // Falls back to an empty label when no effective profile name is stored.
            profileName.setText(sharedPref.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", ""));
        }
    }
}
