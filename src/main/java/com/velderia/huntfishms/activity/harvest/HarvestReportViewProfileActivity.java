/*
 * Shows one harvest-reporting profile, found by the EntityID intent extra, and lets the user edit
 * it, make it the effective profile, or delete it. Each time the screen resumes, it gets an access
 * token for the stored username and then queries the profile. The switch button is disabled when
 * the profile matches the stored effective entity id, and the delete button when it matches
 * HarvestUserEntityId. Switching and deleting rewrite the effective entity id and profile name in
 * the default SharedPreferences, then rebuild the cached harvest list for the new effective
 * profile. Network work runs on the io scheduler and results arrive on the main thread.
 */
package com.velderia.huntfishms.activity.harvest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;
import com.velderia.huntfishms.rest.nris.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HarvestReportViewProfileActivity extends BaseActivity {
    @BindView(R.id.email) TextView email;
    @BindView(R.id.edit) Button edit;
    @BindView(R.id.switchProfile) Button switchProfile;
    @BindView(R.id.delete) Button delete;

    /**
     * Filled only when the lookup succeeds. The edit, switch and delete handlers all read its id
     * and fields.
     */
    private UserInfo profile;
    /**
     * Holds the token and profile-lookup subscriptions so that onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before any content is set, as window features must be.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_harvest_report_view_profile);
        // A fully transparent action bar background, so the layout shows beneath the overlaid bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The lookup runs on every resume, not only on create, so coming back from the edit screen
     * shows the updated email.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent, so it marks a missing id, and the screen
        // closes instead of querying.
        final int userInfoEntityId = intent.getIntExtra("EntityID", -1);
        if (userInfoEntityId == -1) {
            Toast.makeText(this, "Error retrieving profile", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The spinner blocks the screen until the lookup ends, and every exit path below dismisses
        // it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Retrofit tries converter factories in the order they were added, so the string converter
        // gets the first chance and Gson handles the rest. The call adapter lets service methods
        // return Rx types.
        final NRISService nrisClient =
                new Retrofit.Builder()
                        .baseUrl(getString(R.string.rest_url_nris))
                        .addConverterFactory(StringConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(NRISService.class);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a stored username no token can be requested, so the else branch closes the
        // screen.
        String username = settings.getString("com.velderia.msi.mdwfp.HarvestUserUsername", null);
        if (username != null) {
            // The token is requested with the "password" grant type for the stored username. The
            // profile query is nested inside the token callback because it needs that token.
            disposables.add(nrisClient.getAccessToken("password", settings.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "")
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(accessToken -> {
                          // The inner subscription joins the same composite. If the activity was
                          // already destroyed, RxJava disposes it as soon as it is added.
                          disposables.add(nrisClient.userInfo("Bearer " + accessToken.getAccessToken(), "" + userInfoEntityId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(userInfoResponse -> {
                                            // The body is an array, and an empty array counts as a
                                            // failure that closes the screen. Otherwise the first
                                            // entry is taken as the profile.
                                            if (userInfoResponse.isSuccessful() && userInfoResponse.body().length > 0) {
                                                progressDialog.dismiss();

                                                profile = userInfoResponse.body()[0];
                                                email.setText(profile.getEmail());
                                                // This profile is already the effective one, so
                                                // switching to it would change nothing, and the
                                                // button is greyed out and disabled.
                                                if (String.valueOf(profile.getEntityID()).equals(settings.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", ""))) {
                                                    switchProfile.setBackgroundResource(R.drawable.harvest_button_dark_inactive);
                                                    switchProfile.setTextColor(ContextCompat.getColor(this, R.color.inactiveLight));
                                                    switchProfile.setEnabled(false);
                                                }
                                                // The profile matching HarvestUserEntityId cannot be
                                                // deleted from this screen, so its delete button is
                                                // greyed out and disabled.
                                                if (String.valueOf(profile.getEntityID()).equals(settings.getString("com.velderia.msi.mdwfp.HarvestUserEntityId", ""))) {
                                                    delete.setBackgroundResource(R.drawable.harvest_button_red_inactive);
                                                    delete.setTextColor(ContextCompat.getColor(this, R.color.inactiveLight));
                                                    delete.setEnabled(false);
                                                }
                                            } else {
                                                progressDialog.dismiss();
                                                Toast.makeText(HarvestReportViewProfileActivity.this, "Error retrieving profile", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                    }, error -> {
                                        // A failed lookup ends the same way as an unsuccessful
                                        // response: the spinner is dismissed, the error is logged
                                        // and shown, and the screen closes.
                                        progressDialog.dismiss();
                                        Log.e(getClass().getName(), "Network error", error);
                                        Toast.makeText(HarvestReportViewProfileActivity.this, "Error retrieving profile", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }));
                      },
                               error -> {
                                   // Failing to get a token closes the screen just like a failed
                                   // lookup, so the user never sees an empty profile.
                                   progressDialog.dismiss();
                                   Log.e(getClass().getName(), "Network error", error);
                                   Toast.makeText(HarvestReportViewProfileActivity.this, "Error retrieving profile", Toast.LENGTH_SHORT).show();
                                   finish();
                               }));
        } else {
            // The dialog was already shown before the username check, so this branch must dismiss
            // it too.
            progressDialog.dismiss();
            Toast.makeText(this, "Error retrieving profile", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a pending lookup so its callbacks don't touch the views of a destroyed
        // activity. The delete and cache chains are not in this composite, so they keep running.
        disposables.dispose();
        super.onDestroy();
    }

    @OnClick(R.id.edit)
    public void editTapped() {
        // Relies on the lookup having filled profile. The edit screen receives the email and id,
        // and this screen reloads on resume after it closes.
        Intent intent = new Intent(this, HarvestReportEditProfileActivity.class);
        intent.putExtra("Email", profile.getEmail());
        intent.putExtra("EntityID", profile.getEntityID());
        startActivity(intent);
    }

    @OnClick(R.id.switchProfile)
    public void switchTapped() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        // Makes this profile the effective one. This is the id that cacheHarvests reads when it
        // fetches harvests.
        editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", String.valueOf(profile.getEntityID()));
        editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", profile.getProfileName());
        // commit writes synchronously, so the new effective id and name are stored before the
        // cache refresh starts.
        editor.commit();

        // Starts an asynchronous refresh that is not tied to this activity, so it keeps going
        // after finish below closes the screen.
        cacheHarvests();

        finish();
    }

    @OnClick(R.id.delete)
    public void deleteTapped() {
        AlertDialog.Builder alertBuilder;
        // The Material alert theme exists only from Lollipop on, and older versions use the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage("Please confirm profile delete")
                    .setPositiveButton("Delete",
                                       (dialogInterface, i) -> {
                                           // A client is built fresh when the delete is confirmed,
                                           // with the same converters and call adapter as the
                                           // lookup client.
                                           final NRISService nrisClient =
                                                   new Retrofit.Builder()
                                                           .baseUrl(getString(R.string.rest_url_nris))
                                                           .addConverterFactory(StringConverterFactory.create())
                                                           .addConverterFactory(GsonConverterFactory.create())
                                                           .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                                           .build()
                                                           .create(NRISService.class);

                                           SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                                           // The same token-then-call chain as the lookup, but
                                           // these subscriptions are not added to disposables, so
                                           // leaving the screen does not cancel them.
                                           nrisClient.getAccessToken("password", settings.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "")
                                                     .subscribeOn(Schedulers.io())
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .subscribe(accessToken -> {
                                                                    // The request sends the profile's id and the stored
                                                                    // HarvestUserEntityId, and both parts are needed by
                                                                    // this endpoint.
                                                                    nrisClient.removeProfile("Bearer " + accessToken.getAccessToken(), "" + profile.getEntityID(), settings.getString("com.velderia.msi.mdwfp.HarvestUserEntityId", ""))
                                                                              .subscribeOn(Schedulers.io())
                                                                              .observeOn(AndroidSchedulers.mainThread())
                                                                              .subscribe(removeResponse -> {
                                                                                             // If the deleted profile was the effective one, the
                                                                                             // effective id and name fall back to
                                                                                             // HarvestUserEntityId and HarvestUserProfileName, so
                                                                                             // they stop pointing at the removed profile. The
                                                                                             // harvest cache is then rebuilt for that fallback.
                                                                                             if (String.valueOf(profile.getEntityID()).equals(settings.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", ""))) {
                                                                                                 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                                                                                                 editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", settings.getString("com.velderia.msi.mdwfp.HarvestUserEntityId", ""));
                                                                                                 editor.putString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", settings.getString("com.velderia.msi.mdwfp.HarvestUserProfileName", ""));
                                                                                                 editor.commit();

                                                                                                 cacheHarvests();
                                                                                             }
                                                                                             // After a delete the screen closes whether or not
                                                                                             // the effective profile changed.
                                                                                             finish();
                                                                                         }, error -> {
                                                                                                // On failure the screen stays open, so the user can
                                                                                                // try the delete again.
                                                                                                Log.e(getClass().getName(), "Network error", error);
                                                                                                Toast.makeText(HarvestReportViewProfileActivity.this, "Error deleting profile", Toast.LENGTH_SHORT).show();
                                                                                            });
                                                                },
                                                                error -> {
                                                                    Log.e(getClass().getName(), "Network error", error);
                                                                    Toast.makeText(HarvestReportViewProfileActivity.this, "Error deleting profile", Toast.LENGTH_SHORT).show();
                                                                });
                                       })
                    .setNegativeButton("Cancel",
                                       (dialogInterface, i) -> {
                                       })
                    .show();
    }

    /**
     * Fetches turkey harvests and then deer harvests for the effective entity id, tags each one
     * with its type, merges them newest first and stores the result as JSON under HarvestsCache.
     * The calls are chained, so the deer request starts only after the turkey response arrives,
     * and any failure leaves the previous cache in place.
     */
    private void cacheHarvests() {
        final NRISService nrisClient =
                new Retrofit.Builder()
                        .baseUrl(getString(R.string.rest_url_nris))
                        .addConverterFactory(StringConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(NRISService.class);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        nrisClient.getAccessToken("password", settings.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "")
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(accessToken -> {
                      // One editor is shared by the nested callbacks, and it is committed only
                      // after both lists have been merged.
                      final SharedPreferences.Editor editor = settings.edit();
                      nrisClient.turkeyHarvests("Bearer " + accessToken.getAccessToken(), settings.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", ""))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(turkeyHarvestResponse -> {
                                    nrisClient.deerHarvests("Bearer " + accessToken.getAccessToken(), settings.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", ""))
                                              .subscribeOn(Schedulers.io())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(deerHarvestResponse -> {
                                                  List<HarvestInfo> combinedList = new ArrayList<>();
                                                  // A null body, as Retrofit returns for an
                                                  // unsuccessful response, just leaves that species
                                                  // out of the cache.
                                                  if (turkeyHarvestResponse != null && turkeyHarvestResponse.body() != null) {
                                                      final HarvestInfo[] turkeyHarvests = turkeyHarvestResponse.body();
                                                      for (HarvestInfo harvest : turkeyHarvests) {
                                                          // The type is set here because both endpoints return
                                                          // the same HarvestInfo class.
                                                          harvest.setType(HarvestInfo.TYPE_TURKEY);
                                                          combinedList.add(harvest);
                                                      }
                                                  }

                                                  if (deerHarvestResponse != null && deerHarvestResponse.body() != null) {
                                                      final HarvestInfo[] deerHarvests = deerHarvestResponse.body();
                                                      for (HarvestInfo harvest : deerHarvests) {
                                                          harvest.setType(HarvestInfo.TYPE_DEER);
                                                          combinedList.add(harvest);
                                                      }
                                                  }

                                                  // Sorts by entry date, newest first. Example: for an
                                                  // earlier and a later date, compareTo returns a
                                                  // negative number, negating it makes it positive,
                                                  // and the later one comes first. A null date sorts
                                                  // after any real date, and two nulls compare equal.
                                                  Collections.sort(combinedList, (o1, o2) -> {
                                                      final Date o1Date = o1.getDateEnteredAsDate();
                                                      final Date o2Date = o2.getDateEnteredAsDate();
                                                      if (o1Date != null && o2Date != null)
                                                          return -o1Date.compareTo(o2Date);
                                                      else
                                                          return o1Date == o2Date ? 0 : (o1Date == null ? 1 : -1);
                                                  });

                                                  // Only fields marked with Gson's @Expose are
                                                  // written, so other fields of HarvestInfo are left
                                                  // out of the cache.
                                                  final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                                  editor.putString("HarvestsCache", gson.toJson(combinedList));
                                                  editor.commit();
                                              }, error -> {
                                                  // A failure in the deer request discards the turkey
                                                  // results too, since nothing is written until both
                                                  // have arrived.
                                                  Log.e(getClass().getName(), "Network error", error);
                                                  Toast.makeText(HarvestReportViewProfileActivity.this, "Error retrieving harvests", Toast.LENGTH_SHORT)
                                                       .show();
                                              });
                                }, error -> {
                                    Log.e(getClass().getName(), "Network error", error);
                                    Toast.makeText(HarvestReportViewProfileActivity.this, "Error retrieving harvests", Toast.LENGTH_SHORT)
                                         .show();
                                });
                  }, error -> {
                      Log.e(getClass().getName(), "Network error", error);
                      Toast.makeText(HarvestReportViewProfileActivity.this, "Error logging on", Toast.LENGTH_SHORT)
                           .show();
                  });

    }

    /**
     * Up navigation just closes this screen, which returns to whatever started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
