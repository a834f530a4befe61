/*
 * Lists the user's harvest profiles sorted by name and opens a profile screen when a row is
 * tapped. Each resume fetches an access token, then the profile list for the stored
 * HarvestUserEntityId. Before sorting, it adds an entry for the user's own profile built from
 * preferences. The result replaces the profiles field and is shown through a new ListAdapter that
 * shares that list. The menu's add item opens HarvestReportRegisterActivity, and returning from it
 * resumes this activity, which reloads the list.
 */
package com.velderia.huntfishms.activity.harvest;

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
import android.view.Menu;
import android.view.MenuItem;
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

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.ProfileInfo;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfilesActivity extends BaseActivity
{
	@BindView (R.id.tableView)
	RecyclerView tableView;
	/**
	 * Replaced as a whole on each successful load; the adapter holds this same list reference.
	 */
	private List<ProfileInfo> profiles = new ArrayList<>();
	private ListAdapter adapter = null;
	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_harvest_report_profiles);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		ButterKnife.bind(this);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tableView.setLayoutManager(new LinearLayoutManager(this));
		TypedValue typedValue = new TypedValue();
		int actionBarHeight = 0;
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
		}
		// The top margin becomes the action bar height so rows start below the transparent
		// overlaid bar; the left margin is reused for the other three sides.
		int margins = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).leftMargin;
		((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).setMargins(margins, actionBarHeight, margins, margins);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Dismissed in each of the three outcome callbacks.
		final ProgressDialog pd = ProgressDialog.show(this, "", getString(R.string.loading));
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(getString(R.string.rest_url_nris))
				.addConverterFactory(StringConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		final NRISService service = retrofit.create(NRISService.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The profile request runs only after the token arrives and sends it as a Bearer header. A
		// token failure reports a logon error, and a profile failure reports a retrieval error;
		// neither path uses a cache.
		disposables.add(service.getAccessToken("password", prefs.getString("com.velderia.msi.mdwfp.HarvestUserUsername", ""), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((AccessToken accessToken) -> disposables.add(service.listProfiles("Bearer " + accessToken.getAccessToken(), prefs.getString("com.velderia.msi.mdwfp.HarvestUserEntityId", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Response<ProfileInfo[]> response) -> {
			// This local list shadows the field until it is assigned to the field after sorting.
			List<ProfileInfo> profiles = new ArrayList<>();
			if (response != null && response.body() != null)
			{
				for (ProfileInfo pi : response.body())
				{
					profiles.add(pi);
				}
			}
			// Represents the user's own profile, with the parent id set equal to the child id.
			ProfileInfo pi = new ProfileInfo();
			pi.setChildProfileName(prefs.getString("com.velderia.msi.mdwfp.HarvestUserProfileName", ""));
			pi.setChildUser_EntityID(Integer.parseInt(prefs.getString("com.velderia.msi.mdwfp.HarvestUserEntityId", "")));
			pi.setParentUser_EntityID(pi.getChildUser_EntityID());
			profiles.add(pi);
			Collections.sort(profiles, (profileInfo, profileInfo2) -> {
				String p1 = profileInfo.getChildProfileName();
				String p2 = profileInfo2.getChildProfileName();
				// A null name on either side counts as equal to the other name.
				if (p1 == null || p2 == null)
				{
					return 0;
				}
				return p1.compareTo(p2);
			});
			this.profiles = profiles;
			adapter = new ListAdapter(this.profiles);
			tableView.setAdapter(adapter);
			pd.dismiss();
		}, throwable -> {
			pd.dismiss();
			Log.e(getClass().getName(), "Network error", throwable);
			Toast.makeText(this, "Error retrieving profiles", Toast.LENGTH_SHORT).show();
		})), throwable -> {
			pd.dismiss();
			Log.e(getClass().getName(), "Network error", throwable);
			Toast.makeText(this, "Error logging on", Toast.LENGTH_SHORT).show();
		}));
	}

	@Override
	protected void onDestroy()
	{
		// Cancels pending requests so no callback runs against a destroyed activity.
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.add, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The super result is returned even after the add item starts the register screen.
		if (item.getItemId() == R.id.add)
		{
			Intent intent = new Intent(this, HarvestReportRegisterActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	private class ListAdapter extends RecyclerView.Adapter
	{
		private List<ProfileInfo> profiles;

		public ListAdapter(List<ProfileInfo> profiles)
		{
			this.profiles = profiles;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_harvest_report_profile_list_row, parent, false);
			return new CustomViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			if (holder instanceof CustomViewHolder)
			{
				((CustomViewHolder) holder).title.setText(profiles.get(position).getChildProfileName());
				((CustomViewHolder) holder).mainLayout.setOnClickListener(v -> {
					Intent intent = new Intent(ProfilesActivity.this, HarvestReportViewProfileActivity.class);
					intent.putExtra("EntityID", profiles.get(position).getChildUser_EntityID());
					startActivity(intent);
				});
			}
		}

		@Override
		public int getItemCount()
		{
			return profiles.size();
		}
	}

	private class CustomViewHolder extends RecyclerView.ViewHolder
	{
		public TextView title;
		public LinearLayout mainLayout;

		public CustomViewHolder(View itemView)
		{
			super(itemView);
			title = itemView.findViewById(R.id.title);
			mainLayout = itemView.findViewById(R.id.mainLayout);
		}
	}
}
