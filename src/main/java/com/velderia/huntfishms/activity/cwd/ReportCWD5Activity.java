/*
 * Last step of the report: fills in location, symptoms and comments on the object from the
 * launching intent, then uploads it. updateLocationData refreshes the coordinates and label on
 * open and after a pick in PickLocationActivity. A manual pick sets the override flag, so the
 * device's last known fix no longer replaces it. Submitting fetches an access token, then sends
 * the fields and up to three image parts in a second call. Success reveals the submitted layout
 * and its done action returns home; any failure re-enables the form for a retry.
 */
package com.velderia.huntfishms.activity.cwd;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.home.HomeActivity;
import com.velderia.huntfishms.rest.nris.CWDReportData;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportCWD5Activity extends BaseActivity {

  /**
   * Ties the location picker's result back to onActivityResult.
   */
  private static final int PICK_LOCATION_CHILD = 25638;

  @BindView(R.id.submittedLayout)
  ConstraintLayout submittedLayout;

  @BindView(R.id.symptoms)
  EditText symptoms;

  @BindView(R.id.comments)
  EditText comments;

  @BindView(R.id.location)
  TextView location;

  @BindView(R.id.submit)
  Button submit;

  private CWDReportData reportData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_report_cwd5);
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0x00, 0xFF, 0xFF, 0xFF)));
    ButterKnife.bind(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    reportData = getIntent().getParcelableExtra("reportData");

    updateLocationData();
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @OnClick(R.id.location)
  public void pickLocationClicked() {
    Intent intent = new Intent(this, PickLocationActivity.class);
    // Current coordinates go to the picker so it can start there; both extras are left out while
    // either is null.
    if (reportData.getLatitude() != null && reportData.getLongitude() != null) {
      intent.putExtra("latitude", reportData.getLatitude());
      intent.putExtra("longitude", reportData.getLongitude());
    }
    startActivityForResult(intent, PICK_LOCATION_CHILD);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == PICK_LOCATION_CHILD) {
      if (resultCode == Activity.RESULT_OK) {
        // The picker may return OK without coordinates; the old ones stay, but the override is
        // still set.
        if (data.getSerializableExtra("latitude") != null &&
            data.getSerializableExtra("longitude") != null) {

          reportData.setLatitude((Double) data.getSerializableExtra("latitude"));
          reportData.setLongitude((Double) data.getSerializableExtra("longitude"));
        }
        reportData.setLocationOverride(true);
        updateLocationData();
      }
    }
  }

  private void updateLocationData() {
    // The device fix is used only while the user has not picked a spot and fine or coarse
    // permission is already granted; nothing is requested here.
    if (!reportData.isLocationOverride() &&
        (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
      LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
      // Passing true limits the choice to enabled providers; with none enabled there is no fix.
      String provider = locationManager.getBestProvider(new Criteria(), true);
      // With no cached fix this is null, and coordinates already in the report are kept.
      Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
      if (location != null) {
        reportData.setLatitude(location.getLatitude());
        reportData.setLongitude(location.getLongitude());
      }
    }

    // Example: latitude 32.3 and longitude -90.18 show as "32.30N, 90.18W"; values above zero get
    // N or E, others S or W.
    if (reportData.getLatitude() != null && reportData.getLongitude() != null) {
      DecimalFormat df = new DecimalFormat("0.00");
      this.location.setText(
        "" +
        df.format(Math.abs(reportData.getLatitude())) + (reportData.getLatitude() > 0 ? "N" : "S") +
        ", " +
        df.format(Math.abs(reportData.getLongitude())) + (reportData.getLongitude() > 0 ? "E" : "W"));
    } else {
      this.location.setText(R.string.select_location);
    }
  }

  @OnClick(R.id.submit)
  public void clickedSubmit() {
    // Only latitude is checked; this class sets latitude and longitude together.
    if (reportData.getLatitude() == null) {
      Toast.makeText(this, "Please select Location", Toast.LENGTH_SHORT).show();
      return;
    }

    if (getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    // The form stays disabled while the request runs; each failure path below turns it back on.
    symptoms.setEnabled(false);
    comments.setEnabled(false);
    submit.setEnabled(false);
    location.setEnabled(false);

    // Text is copied in just before sending, so edits made after a failed try go out on the next
    // one.
    reportData.setOtherSymptoms(symptoms.getText().toString());
    reportData.setComments(comments.getText().toString());

    final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.submitting));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    Retrofit retrofitToken = new Retrofit.Builder()
      .baseUrl(getString(R.string.rest_url_nris))
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build();
    NRISService service = retrofitToken.create(NRISService.class);
    // Both calls run on the io scheduler and deliver on the main thread, so the callbacks can
    // update views directly.
    service.getAccessToken("password", "NRISAPI|9999|01/01/1901", "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(accessToken -> {

          // Retrofit consults converter factories in the order added, so StringConverterFactory
          // gets the first chance at each type and Gson takes the rest.
          Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(getString(R.string.rest_url_nris))
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
          NRISService service1 = retrofit.create(NRISService.class);
          SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
          // The token goes as a Bearer value, the date as month/day/year 24-hour text; imageToPart
          // turns each slot into a part or null.
          service1.reportDiseasedDeer(
              "Bearer " + accessToken.getAccessToken(),
              sdf.format(reportData.getObservationDate()),
              reportData.getFirstName(),
              reportData.getLastName(),
              reportData.getPhone(),
              reportData.getEmail(),
              reportData.getSelectedCondition(),
              reportData.getAge(),
              reportData.getSex(),
              reportData.getOtherSymptoms(),
              reportData.getComments(),
              reportData.getLatitude(),
              reportData.getLongitude(),
              reportData.getSelectedSign(),
              imageToPart(reportData.getImage1()),
              imageToPart(reportData.getImage2()),
              imageToPart(reportData.getImage3()))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
            // A non-success HTTP status arrives here, not in the error callback, so this path also
            // re-enables the form.
            progressDialog.dismiss();
            if (response.isSuccessful()) {
              submittedLayout.setVisibility(View.VISIBLE);
            } else {
              Toast.makeText(this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
              symptoms.setEnabled(true);
              comments.setEnabled(true);
              submit.setEnabled(true);
              location.setEnabled(true);
            }
          }, reportError -> {
            Log.e(getClass().getName(), "Network error", reportError);
            progressDialog.dismiss();
            symptoms.setEnabled(true);
            comments.setEnabled(true);
            submit.setEnabled(true);
            location.setEnabled(true);
            Toast.makeText(this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
          });
        }, throwable -> {
        // The token fetch failed, so the upload is never attempted.
        Log.e(getClass().getName(), "Network error", throwable);
        progressDialog.dismiss();
        symptoms.setEnabled(true);
        comments.setEnabled(true);
        submit.setEnabled(true);
        location.setEnabled(true);
        Toast.makeText(this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
      });
  }

  /**
   * Copies the image's bytes from its content Uri into a part named Image with the stored
   * filename, typed image/jpeg. Returns null for an empty slot or an unreadable stream;
   * try-with-resources closes the stream either way.
   */
  private MultipartBody.Part imageToPart(CWDReportData.ImageData file) {
    if (file == null) return null;
    try (BufferedInputStream bufferedInputStream =
        new BufferedInputStream(getContentResolver().openInputStream(file.getUri()))) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      int i;
      // read returns -1 at end of stream; bytes are copied one by one while the buffered stream
      // batches the underlying reads.
      while ((i = bufferedInputStream.read()) != -1) {
        bos.write(i);
      }

      RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bos.toByteArray());
      return MultipartBody.Part.createFormData("Image",
          file.getFilename(), requestFile);
    } catch (FileNotFoundException e) {
      Log.e("NOFILE", "Could not read image", e);
    } catch (IOException e) {
      Log.e("ERRFILE", "Could not read image", e);
    }
    return null;
  }

  @OnClick(R.id.done)
  public void clickedDone() {
    Intent intent = new Intent(this, HomeActivity.class);
    // CLEAR_TOP reuses a HomeActivity already in the task and finishes the activities above it,
    // removing the report screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("skip_animation", true);
    startActivity(intent);
  }

}
