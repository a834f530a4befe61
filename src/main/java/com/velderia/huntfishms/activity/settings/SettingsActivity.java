/*
 * Settings menu screen whose push notification and account entries open
 * NotificationCategoriesActivity and UserInfoActivity. The action bar is transparent and overlays
 * the content, and Up closes the screen.
 */
package com.velderia.huntfishms.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;

public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before the content view is set.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onSupportNavigateUp(){
		// Returning true tells the support library that Up was handled, so no parent navigation
		// follows.
		finish();
		return true;
	}

	@OnClick(R.id.pushNotifications)
	public void pushNotificationsClicked() {
		startActivity(new Intent(this, NotificationCategoriesActivity.class));
	}

	@OnClick(R.id.account)
	public void accountClicked() {
		startActivity(new Intent(this, UserInfoActivity.class));
	}
}
