/*
 * Shows the signed-in user's turkey and deer harvest reports in a list, followed by reports still
 * waiting to be sent. Each resume fetches an access token, then turkey harvests, then deer
 * harvests, one after another, and only the deer callback builds the list, once both responses are
 * in hand. The fetched list is cached in default SharedPreferences under "HarvestsCache", and that
 * cache is shown only when the token request fails. addPendingHarvests appends entries from the
 * "PendingHarvests" string set, and ListAdapter with CustomViewHolder draws the rows.
 */
package com.velderia.huntfishms.activity.harvest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PreviousHarvestActivity extends BaseActivity
{
	/**
	 * Filled by ButterKnife.bind in onCreate and null before that call.
	 */
	@BindView (R.id.tableView)
	RecyclerView tableView;
	/**
	 * Every request subscription is added here so onDestroy can cancel requests still running when
	 * the screen closes.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before super.onCreate and setContentView install the
		// content.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_harvest_report_previous);
		// Alpha 0 makes the action bar fully transparent, and with the overlay feature it sits on
		// top of the content.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		ButterKnife.bind(this);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tableView.setLayoutManager(new LinearLayoutManager(this));

		TypedValue typedValue = new TypedValue();
		int actionBarHeight = 0;
		// If the theme has no actionBarSize, the height stays 0 and the list gets no extra top
		// space.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
		}

		// The list's left margin is reused for the left, right and bottom sides, while the top
		// margin becomes the action bar height so the first row clears the overlaid bar.
		int margins = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).leftMargin;
		((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).setMargins(margins, actionBarHeight, margins, margins);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		final ProgressDialog pd = ProgressDialog.show(this, "", getString(R.string.loading));
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The client is rebuilt on each resume; Retrofit uses the first converter factory that
		// accepts a type, so the string converter is tried before Gson.
		Retrofit retrofit =
			new Retrofit.Builder()
			.baseUrl(getString(R.string.rest_url_nris))
			.addConverterFactory(StringConverterFactory.create())
			.addConverterFactory(GsonConverterFactory.create())
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.build();

		final NRISService service = retrofit.create(NRISService.class);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only a failure of this token request falls back to the cache; its success starts the
		// turkey fetch.
		disposables.add(service.getAccessToken("password", prefs.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "").
			subscribeOn(Schedulers.io()).
			observeOn(AndroidSchedulers.mainThread()).
			subscribe(
				(AccessToken accessToken) ->
				{
					System.out.println(prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", ""));
					disposables.add(service.turkeyHarvests("Bearer " + accessToken.getAccessToken(), prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", "")).
						subscribeOn(Schedulers.io()).
						observeOn(AndroidSchedulers.mainThread()).
						subscribe(turkeyResponse -> disposables.add(service.deerHarvests("Bearer " + accessToken.getAccessToken(), prefs.getString("com.velderia.msi.mdwfp.HarvestUserEffectiveEntityId", "")).
								subscribeOn(Schedulers.io()).
								observeOn(AndroidSchedulers.mainThread()).
								subscribe(deerResponse ->
									{
										// Runs only after both responses have arrived; a null
										// response or body just contributes no entries.
										List<HarvestInfo> harvestList = new ArrayList<>();
										if (turkeyResponse != null && turkeyResponse.body() != null)
										{
											for (HarvestInfo turkeyHarvest : turkeyResponse.body())
											{
												// The types match those of the
												// adapter and addPendingHarvests.
												turkeyHarvest.setType(HarvestInfo.TYPE_TURKEY);
												harvestList.add(turkeyHarvest);
											}
										}
										if (deerResponse != null && deerResponse.body() != null)
										{
											for (HarvestInfo deerHarvest : deerResponse.body())
											{
												deerHarvest.setType(HarvestInfo.TYPE_DEER);
												harvestList.add(deerHarvest);
											}
										}
										// Sorts newest dateEntered first; entries without a
										// date go last.
										Collections.sort(harvestList,
											(o1, o2) ->
											{
												Date d1 = o1.getDateEnteredAsDate();
												Date d2 = o2.getDateEnteredAsDate();
												// If d1 is null and d2 is set, the result is 1, so
												// o1 sorts after o2; if both are null, the result is
												// 0.
												if (d1 == null || d2 == null)
													return d1 == d2 ? 0 : (d1 == null ? 1 : -1);
												// Negating reverses ascending order: an earlier d1
												// gives a negative compareTo, so the result is
												// positive and o1 sorts after the later o2.
												return -d1.compareTo(d2);
											});
										// Only fields marked with @Expose are written, and the
										// cache is saved before pending entries are added, so
										// pending reports never enter it.
										String cachedJSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(harvestList);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("HarvestsCache", cachedJSON);
										editor.commit();
										// Pending entries are appended after the sort, so they
										// follow the fetched ones in the order the set yields
										// them.
										addPendingHarvests(harvestList);
										tableView.setAdapter(new ListAdapter(harvestList.toArray(new HarvestInfo[0])));
										pd.dismiss();
									},
									throwable ->
									{
										pd.dismiss();
										Log.e(getClass().getName(), "Network error", throwable);
										Toast.makeText(this, "Error retrieving harvests", Toast.LENGTH_SHORT).show();
									})),
							throwable ->
							{
								// A turkey failure means the deer request is never made; neither
								// failure path reads the cache.
								pd.dismiss();
								Log.e(getClass().getName(), "Network error", throwable);
								Toast.makeText(this, "Error retrieving harvests", Toast.LENGTH_SHORT).show();
							}));
				},
				throwable ->
				{
					pd.dismiss();
					// With no cache the list stays empty and only a logon error shows; otherwise
					// the cached harvests are shown with pending ones appended.
					String cachedHarvests = prefs.getString("HarvestsCache", null);
					if (cachedHarvests == null)
					{
						Log.e(getClass().getName(), "Network error", throwable);
						Toast.makeText(this, "Error logging on", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Gson g = new Gson();
						List<HarvestInfo> harvestList = new ArrayList<>();
						harvestList.addAll(Arrays.asList(g.fromJson(cachedHarvests, HarvestInfo[].class)));
						addPendingHarvests(harvestList);
						tableView.setAdapter(new ListAdapter(harvestList.toArray(new HarvestInfo[0])));
					}
				}
			));
	}

	@Override
	protected void onDestroy()
	{
		// Cancels outstanding requests so no callback touches the views or the dialog after the
		// activity is gone.
		disposables.dispose();
		super.onDestroy();
	}

	/**
	 * Each string in the set is parsed as JSON. A missing required key (userEntityId, date,
	 * county, publicPrivate, plus age for deer or beardLength and spurLength for turkey) throws
	 * JSONException and ends the loop.
	 */
	private void addPendingHarvests(List<HarvestInfo> harvestList) throws JSONException
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Set<String> pendingSet = prefs.getStringSet("PendingHarvests", new HashSet<>());
		for (String json : pendingSet)
		{
			JSONObject pending = new JSONObject(json);
			HarvestInfo harvest = new HarvestInfo();
			// The entry is added before its fields are set, so an exception partway through leaves
			// a partly filled entry in the list.
			harvestList.add(harvest);

			if (pending.has("id"))
				harvest.setId(pending.getInt("id"));
			harvest.setUserEntityId(Integer.parseInt(pending.getString("userEntityId")));
			// A date in month/day/year form with 24-hour time is rewritten as
			// year-month-dayThour:minute:second; a date that does not match the input pattern is
			// kept unchanged.
			SimpleDateFormat sdfIn = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			try
			{
				harvest.setHarvestDate(sdfOut.format(sdfIn.parse(pending.getString("date"))));
			}
			catch (ParseException pe)
			{
				harvest.setHarvestDate(pending.getString("date"));
			}
			// Without dateEntered, the harvest date is used, so pending entries always get a
			// value.
			if (pending.has("dateEntered"))
				harvest.setDateEntered(pending.getString("dateEntered"));
			else
				harvest.setDateEntered(harvest.getHarvestDate());
			harvest.setCounty(pending.getString("county"));
			harvest.setPublicPrivateLand(pending.getString("publicPrivate"));
			if (pending.has("confirmationNumber"))
				harvest.setConfirmationNumber(pending.getString("confirmationNumber"));
			else
				harvest.setConfirmationNumber("PENDING");
			// The presence of a sex key marks a deer report; anything else is read as a turkey
			// report.
			if (pending.has("sex"))
			{
				harvest.setType(HarvestInfo.TYPE_DEER);
				harvest.setDeerSex(pending.getString("sex"));
				harvest.setDeerAge(pending.getString("age"));
				if (pending.has("weapon"))
					harvest.setWeapon(pending.getString("weapon"));
			}
			else
			{
				harvest.setType(HarvestInfo.TYPE_TURKEY);
				harvest.setBeardLength(pending.getString("beardLength"));
				harvest.setLongestSpurLength(pending.getString("spurLength"));
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}

	/**
	 * Holds a fixed array; to show new data, the activity builds a new adapter.
	 */
	private class ListAdapter extends RecyclerView.Adapter
	{
		private final HarvestInfo[] harvests;

		public ListAdapter(HarvestInfo[] harvests)
		{
			this.harvests = harvests;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_harvest_report_previous_list_row, parent, false);
			return new CustomViewHolder(itemView);
		}

		@Override
		@SuppressLint ("SimpleDateFormat")
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			if (holder instanceof CustomViewHolder)
			{
				// Uses a 12-hour clock with an AM/PM marker; a harvest date that yields no Date
				// shows an empty title.
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
				Date d = this.harvests[position].getHarvestDateAsDate();
				if (d != null)
					((CustomViewHolder) holder).title.setText(dateFormat.format(d));
				else
					((CustomViewHolder) holder).title.setText("");
				((CustomViewHolder) holder).subtitle.setText((this.harvests[position].getType() == HarvestInfo.TYPE_DEER ? "Deer: " : "Turkey: ") + this.harvests[position].getConfirmationNumber());
				// Only rows with a nonzero id are clickable. The else branch clears the chevron
				// and the listener because recycled holders would otherwise keep the click handler
				// of an earlier row.
				if (this.harvests[position].getId() != 0)
				{
					((CustomViewHolder) holder).revealChevron.setVisibility(View.VISIBLE);
					((CustomViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Deer rows open HarvestReportDeerActivity and all other rows open
							// HarvestReportTurkeyActivity, each with the harvest as the "harvest"
							// extra.
							Intent intent =
								new Intent(PreviousHarvestActivity.this,
									(harvests[position].getType() == HarvestInfo.TYPE_DEER ? HarvestReportDeerActivity.class : HarvestReportTurkeyActivity.class));
							intent.putExtra("harvest", harvests[position]);
							startActivity(intent);
						}
					});
				}
				else
				{
					((CustomViewHolder) holder).revealChevron.setVisibility(View.GONE);
					((CustomViewHolder) holder).mainLayout.setOnClickListener(null);
				}
			}
		}

		@Override
		public int getItemCount()
		{
			return this.harvests.length;
		}
	}

	private class CustomViewHolder extends RecyclerView.ViewHolder
	{
		public TextView title;
		public TextView subtitle;
		public LinearLayout mainLayout;
		public TextView revealChevron;

		public CustomViewHolder(View itemView)
		{
			super(itemView);
			title = itemView.findViewById(R.id.title);
			subtitle = itemView.findViewById(R.id.subtitle);
			mainLayout = itemView.findViewById(R.id.mainLayout);
			revealChevron = itemView.findViewById(R.id.revealChevron);
		}
	}
}
