/*
 * Shared screen logic for filing a new harvest report or editing an existing one, while a concrete
 * subclass supplies the species fields, the network calls and the earliest allowed date. The
 * subclass binds its views and then calls commonSetup, which fills the county list. When a
 * HarvestInfo arrives in the "harvest" intent extra, commonSetup also loads it and locks the
 * fields that its age requires. Tapping submit asks for confirmation, then submitReport fetches an
 * access token and hands the form values to the subclass's submit or update observable. If the
 * token request fails, getSubmissionDataAsJSON snapshots the form into the PendingHarvests
 * preference set instead, and the user is still told the report went through.
 */
package com.velderia.huntfishms.activity.harvest;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class HarvestReportActivity extends BaseActivity {

	@BindView(R.id.confirmationNumberLabel)
	TextView confirmationNumberLabel;
	@BindView(R.id.confirmationNumber)
	EditText confirmationNumber;
	@BindView(R.id.harvestDate)
	Button harvestDate;
	@BindView(R.id.county)
	Spinner county;
	@BindView(R.id.privateLand)
	RadioButton privateLand;
	@BindView(R.id.publicLand)
	RadioButton publicLand;
	@BindView(R.id.submit)
	Button submit;

	/**
	 * Index into the county array resource, or -1 when the spinner reports no selection; every
	 * reader turns -1 into a null county.
	 */
	int countySelected = -1;
	/**
	 * Holds the harvest date shown on the button and sent on submit; it starts at the current
	 * moment, and its time of day survives date picking because the picker only sets year, month
	 * and day.
	 */
	Calendar harvestCal = Calendar.getInstance();

	/**
	 * Report being edited, or null for a new report; both submit branches and the JSON snapshot
	 * switch on this.
	 */
	HarvestInfo harvest;

	/**
	 * Must run after view binding, because every step touches bound views. The defaults are public
	 * land and today's date, and an existing report then overwrites them.
	 */
	protected void commonSetup(Bundle savedInstanceState) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.counties_mississippi, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		county.setAdapter(adapter);
		county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				countySelected = i;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				countySelected = -1;
			}
		});

		publicLand.setChecked(true);
		updateHarvestDate();

		// The extra is optional; without it the report is new, so there is no confirmation number
		// to show.
		harvest = (HarvestInfo) getIntent().getSerializableExtra("harvest");
		if (harvest == null) {
			confirmationNumber.setVisibility(View.GONE);
			confirmationNumberLabel.setVisibility(View.GONE);
		} else {
			// Reports entered more than 2400 hours ago can no longer be edited
			Calendar editCutoff = Calendar.getInstance();
			// Going back 2400 hours puts the cutoff 100 days back; a report entered before that
			// keeps its values on screen but loses the submit button and all inputs.
			editCutoff.add(Calendar.HOUR_OF_DAY, -2400);
			submit.setText(R.string.update_report);
			if (editCutoff.getTime().after(harvest.getDateEnteredAsDate())) {
				submit.setVisibility(View.GONE);
				harvestDate.setEnabled(false);
				county.setEnabled(false);
				privateLand.setEnabled(false);
				publicLand.setEnabled(false);
			}

			confirmationNumber.setText(harvest.getConfirmationNumber());
			if (harvest.getHarvestDateAsDate() != null) {
				// Only a parsable stored harvest date replaces today's date; otherwise the button
				// keeps showing today.
				harvestCal.setTime(harvest.getHarvestDateAsDate());
				updateHarvestDate();
			}
			// The harvest date is locked on every existing report, even one still inside the edit
			// window.
			harvestDate.setEnabled(false);
			String[] counties = getResources().getStringArray(R.array.counties_mississippi);
			// Matching is by prefix and the loop does not stop, so the last entry that the stored
			// county starts with wins; for example, a stored "Xyz County" selects an entry "Xyz".
			for (int i = 0; i < counties.length; ++i) {
				if ((harvest.getCounty() != null) && harvest.getCounty().startsWith(counties[i])) {
					county.setSelection(i);
				}
			}
			// Any value other than exactly "Public", null included, shows the report as private
			// land.
			if ("Public".equals(harvest.getPublicPrivateLand())) {
				publicLand.setChecked(true);
			} else {
				privateLand.setChecked(true);
			}
		}
	}

	private void updateHarvestDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		harvestDate.setText(dateFormat.format(harvestCal.getTime()));
	}

	@OnClick(R.id.harvestDate)
	public void harvestDateClicked() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.activity_harvest_report_date);
		dialog.setTitle("Select Harvest Date");

		// This local shadows the harvestDate button field, so inside the dialog the name means the
		// picker.
		final DatePicker harvestDate = dialog.findViewById(R.id.harvestDate);
		harvestDate.setMaxDate(System.currentTimeMillis());
		Long minDate = getMinDate();
		if (minDate != null) {
			harvestDate.setMinDate(minDate);
		}

		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.setDate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only year, month and day are copied, so the hour, minute and second already in
				// harvestCal go out unchanged in the submitted timestamp.
				harvestCal.set(Calendar.YEAR, harvestDate.getYear());
				harvestCal.set(Calendar.MONTH, harvestDate.getMonth());
				harvestCal.set(Calendar.DAY_OF_MONTH, harvestDate.getDayOfMonth());
				updateHarvestDate();
				dialog.dismiss();
			}
		});

		// Starts the picker at the current harvestCal date rather than at the picker's own
		// default.
		harvestDate.updateDate(harvestCal.get(Calendar.YEAR), harvestCal.get(Calendar.MONTH),
				harvestCal.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	@OnClick(R.id.submit)
	public void submitTapped() {
		AlertDialog.Builder builder;
		// The Material alert theme is only passed on Lollipop or newer, where that style exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		builder.setMessage("Are you sure you would like to " + (harvest == null ? "submit" : "update") + " this " +
				"report for " + prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveProfileName", "") + "?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						submitReport();
					}
				})
				.setNegativeButton("No", null)
				.show();
	}

	/**
	 * Shows a blocking progress dialog and builds a fresh HTTP client and Retrofit service for
	 * this one request. It then chains the token fetch and the report call, and each path that
	 * ends the flow dismisses the dialog first.
	 */
	private void submitReport() {
		final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.submitting));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();

		// Retrofit tries converter factories in the order they were added, so
		// StringConverterFactory gets the first chance at each type and Gson handles the rest.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(getString(R.string.rest_url_nris))
				.addConverterFactory(StringConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(client)
				.build();

		final NRISService nris = retrofit.create(NRISService.class);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The token request uses the stored username, or an empty string when none is stored.
		Observable<AccessToken> tokenObs = nris.getAccessToken("password",
				prefs.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""),
				"");

		// Full timestamp for the API, unlike the date-only format shown on the button.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		final String[] counties = getResources().getStringArray(R.array.counties_mississippi);

		// Network work runs on the IO scheduler and results return on the main thread, where the
		// views and dialogs are touched.
		tokenObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Consumer<AccessToken>() {
					@Override
					public void accept(AccessToken accessToken) {
						// New reports go to the subclass's submit call; existing ones go to its
						// update call with the stored id, entry time and confirmation number.
						if (harvest == null) {
							String authHeader = "Bearer " + accessToken.getAccessToken();
							String userEntityId = prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", "");
							String date = dateFormat.format(harvestCal.getTime());
							// The property entity id is null on both calls made from this class,
							// and the county is null when none is selected.
							Observable<Response<String>> harvestObs = submitHarvestObservable(
									nris, authHeader, null, userEntityId, date,
									countySelected == -1 ? null : counties[countySelected],
									publicLand.isChecked() ? "Public" : "Private");

							harvestObs.subscribeOn(Schedulers.io()).observeOn(
									AndroidSchedulers.mainThread()).subscribe(
									new Consumer<Response<String>>() {
										@Override
										public void accept(Response<String> response) {
											dialog.dismiss();
											if (response.isSuccessful()) {
												// The response body is shown as the confirmation
												// number.
												submitted("Harvest report successful. Confirmation number: " +
														response.body());
											} else {
												// A non-2xx reply leaves the activity open so the
												// user can try again.
												Toast.makeText(HarvestReportActivity.this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
											}
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) {
											// A failure after a token was obtained is not queued
											// for later; only the toast reports it.
											Log.e(HarvestReportActivity.this.getClass().getName(), "Network error", throwable);
											dialog.dismiss();
											Toast.makeText(HarvestReportActivity.this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
										}
									}
							);
						} else {
							String authHeader = "Bearer " + accessToken.getAccessToken();
							String harvestId = String.valueOf(harvest.getId());
							String userEntityId = prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", "");
							String date = dateFormat.format(harvestCal.getTime());
							String dateEntered = dateFormat.format(harvest.getDateEnteredAsDate());
							Observable<Response<String>> harvestObs = updateHarvestObservable(
									nris, authHeader, harvestId, null, userEntityId, date,
									dateEntered, countySelected == -1 ? null : counties[countySelected],
									publicLand.isChecked() ? "Public" : "Private",
									harvest.getConfirmationNumber());

							harvestObs.subscribeOn(Schedulers.io()).observeOn(
									AndroidSchedulers.mainThread()).subscribe(
									new Consumer<Response<String>>() {
										@Override
										public void accept(Response<String> response) {
											dialog.dismiss();
											if (response.isSuccessful()) {
												submitted("Harvest report updated.");
											} else {
												Toast.makeText(HarvestReportActivity.this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
											}
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) {
											Log.e(HarvestReportActivity.this.getClass().getName(), "Network error", throwable);
											dialog.dismiss();
											Toast.makeText(HarvestReportActivity.this, R.string.could_not_submit, Toast.LENGTH_SHORT).show();
										}
									}
							);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws JSONException {
						dialog.dismiss();
						// Without a token, keep the report locally to send later
						JSONObject jsonData = getSubmissionDataAsJSON();

						// The set returned by getStringSet must not be modified, so a copy is
						// extended and written back. Because it is a set, an identical snapshot
						// queued twice is stored once.
						Set<String> pendingHarvests = prefs.getStringSet("PendingHarvests", new HashSet<String>());
						Set<String> newPendingHarvests = new HashSet<>(pendingHarvests);
						newPendingHarvests.add(jsonData.toString());
						SharedPreferences.Editor prefsEditor = prefs.edit();
						prefsEditor.putStringSet("PendingHarvests", newPendingHarvests);
						prefsEditor.apply();

						// The user sees success even though nothing reached the server; a new
						// report shows "pending" in place of a confirmation number.
						if (harvest == null) {
							submitted("Harvest report successful. Confirmation number: pending");
						} else {
							submitted("Harvest report updated.");
						}
					}
				});
	}

	/**
	 * Shows the final message; only the OK button finishes the activity, so dismissing the dialog
	 * another way leaves the form open.
	 */
	private void submitted(String message) {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				})
				.show();
	}

	/**
	 * Snapshots the current form, not the stored report, for the offline queue. It holds the user
	 * entity id, full timestamp, county and land type, plus the stored id, confirmation number,
	 * entry date and weapon for edits; the subclass then adds its own keys.
	 */
	protected JSONObject getSubmissionDataAsJSON() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String[] counties = getResources().getStringArray(R.array.counties_mississippi);

		jsonObject.put("userEntityId", prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", ""));
		jsonObject.put("date", dateFormat.format(harvestCal.getTime()));
		// JSONObject.put with a null value removes the key, so with no county selected the
		// snapshot has no county key at all.
		jsonObject.put("county", countySelected == -1 ? null : counties[countySelected]);
		jsonObject.put("publicPrivate", publicLand.isChecked() ? "Public" : "Private");
		if (harvest != null) {
			jsonObject.put("id", harvest.getId());
			jsonObject.put("confirmationNumber", harvest.getConfirmationNumber());
			// The update call sends the parsed entry date re-formatted, but this stores the
			// report's raw value.
			jsonObject.put("dateEntered", harvest.getDateEntered());
			// The stored harvest's weapon; the deer screen replaces it with the one chosen.
			jsonObject.put("weapon", harvest.getWeapon());
		}

		// Runs last, so subclass keys replace any of the same name set above.
		fillSubmissionDataJSON(jsonObject);

		return jsonObject;
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * Builds the species-specific create request; submitReport subscribes to it on the IO
	 * scheduler.
	 */
	protected abstract Observable<Response<String>> submitHarvestObservable(NRISService nris,
																			String authHeader,
																			String propertyEntityId,
																			String userEntityId,
																			String date,
																			String county,
																			String publicPrivate);

	protected abstract Observable<Response<String>> updateHarvestObservable(NRISService nris,
																			String authHeader,
																			String id,
																			String propertyEntityId,
																			String userEntityId,
																			String date,
																			String dateEntered,
																			String county,
																			String publicPrivate,
																			String confirmationNumber);

	/**
	 * Adds the species fields to the offline snapshot; keys written here override the common ones.
	 */
	protected abstract void fillSubmissionDataJSON(JSONObject jsonObject) throws JSONException;

	/**
	 * Earliest selectable harvest date in epoch milliseconds, or null for no lower bound.
	 */
	protected abstract Long getMinDate();
}
