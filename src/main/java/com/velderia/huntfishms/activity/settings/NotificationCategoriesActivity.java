/*
 * Lets the user choose which notification categories to receive. onCreate loads the stored
 * selection of category ids from shared preferences and fetches the categories. It then drops
 * selections that are no longer active, sorts by display order and shows one checkbox row per
 * category. Checkbox changes edit the shared selectedCategories set directly, and onPause writes
 * that set back and calls NotificationsClient.updateCategories.
 */
package com.velderia.huntfishms.activity.settings;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.notifications.NotificationCategory;
import com.velderia.huntfishms.rest.notifications.NotificationsClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NotificationCategoriesActivity extends BaseActivity {
	@BindView(R.id.tableView)
	RecyclerView tableView;

	/**
	 * Ids are kept as decimal strings because shared preferences stores a string set; a category
	 * with id 7 is held as "7".
	 */
	private Set<String> selectedCategories = new HashSet<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_categories);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tableView.setLayoutManager(new LinearLayoutManager(this));

		ProgressDialog dialog = ProgressDialog.show(this, "", this.getString(R.string.loading));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Copied into a new HashSet so later edits do not touch the set instance the preferences
		// returned.
		selectedCategories = new HashSet<>(preferences.getStringSet("com.velderia.msi.mdwfp.SelectedNotificationCategories", new HashSet<String>()));

		try {
			NotificationsClient.getCategories(this,
					categories -> {
						// Only active categories count as existing. Inactive ones are still listed
						// and sorted below, but any stored selection of them is removed, so their
						// rows show unchecked.
						Set<String> existingCategories = new HashSet<>();
						for(NotificationCategory cat : categories) {
							if(cat.getActive()) {
								existingCategories.add(String.valueOf(cat.getId()));
							}
						}

						// Drop stored selections for categories that are no longer active
						selectedCategories.retainAll(existingCategories);

						dialog.dismiss();
						// Ascending by display order, so orders 3, 1, 2 become 1, 2, 3.
						Arrays.sort(categories, (notificationCategory, t1) -> notificationCategory.getDisplayOrder() - t1.getDisplayOrder());
						tableView.setAdapter(new LinksAdapter(categories));
					},
					error -> {
						dialog.dismiss();
						Toast.makeText(this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
					});
		} catch (Exception e) {
			dialog.dismiss();
			Toast.makeText(this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
		}

		// The action bar overlays the content, so the list's top margin is set to the action bar
		// height to keep the first row visible. The height stays 0 if the theme has no
		// actionBarSize.
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}


		// The existing left margin is reused for the other sides; a left margin of 16 px and a bar
		// of 56 px give margins 16, 56, 16, 16.
		int margins = ((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).leftMargin;
		((ConstraintLayout.LayoutParams) tableView.getLayoutParams()).setMargins(margins, actionBarHeight, margins, margins);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = preferences.edit();
		// Writes the whole current set, including edits made since onCreate. commit writes
		// synchronously, so the save finishes before updateCategories runs.
		editor.putStringSet("com.velderia.msi.mdwfp.SelectedNotificationCategories", selectedCategories);
		editor.commit();

		NotificationsClient.updateCategories(this);
	}

	@Override
	public boolean onSupportNavigateUp(){
		finish();
		return true;
	}

	/**
	 * Shows the sorted categories array as checkbox rows whose checked state mirrors
	 * selectedCategories.
	 */
	private class LinksAdapter extends RecyclerView.Adapter {

		private final NotificationCategory[] categories;

		LinksAdapter(NotificationCategory[] categories) {
			this.categories = categories;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
			View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notification_categories_list_row, parent, false);
			return new CustomViewHolder(layoutView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof CustomViewHolder) {
				CustomViewHolder customViewHolder = (CustomViewHolder)holder;

				customViewHolder.title.setText(categories[position].getName());

				boolean isSelected = selectedCategories.contains(String.valueOf(categories[position].getId()));
				// Detach the listener of a recycled row so setChecked does not change another category
				customViewHolder.title.setOnCheckedChangeListener(null);
				customViewHolder.title.setChecked(isSelected);
				// Toggling adds or removes this row's id string in selectedCategories; nothing is
				// saved until onPause.
				customViewHolder.title.setOnCheckedChangeListener((compoundButton, isChecked) -> {
					if(isChecked) {
						selectedCategories.add(String.valueOf(categories[position].getId()));
					}
					else {
						selectedCategories.remove(String.valueOf(categories[position].getId()));
					}
				});

			}
		}

		@Override
		public int getItemCount() {
			return this.categories.length;
		}
	}

	private class CustomViewHolder extends RecyclerView.ViewHolder {
		public CheckBox title;

		public CustomViewHolder(View itemView) {
			super(itemView);
			this.title = itemView.findViewById(R.id.title);
		}
	}
}
