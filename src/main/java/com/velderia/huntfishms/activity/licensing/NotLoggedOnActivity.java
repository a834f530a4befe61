/*
 * Shows a screen for a user with no stored credentials, offering log on or license purchase.
 * onResume closes it whenever credentials exist, including after the user returns from a
 * successful log on.
 */
package com.velderia.huntfishms.activity.licensing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.WebActivity;
import com.velderia.huntfishms.rest.licensing.IdentityWorker;

public class NotLoggedOnActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay feature has to be requested before content is set. The zero-alpha background
		// then lets the layout show through the action bar.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_logged_on);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every return to the front, not just on creation.
		IdentityWorker idWorker = IdentityWorker.getInstance(this);
		if(idWorker.getStoredCredentials() != null) {
			finish();
		}
	}

	@Override
	public boolean onSupportNavigateUp(){
		// Up simply closes the screen, and returning true marks the navigation as handled.
		finish();
		return true;
	}

	@OnClick(R.id.logon)
	public void logonClicked() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@OnClick(R.id.purchase)
	public void purchaseClicked() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", getString(R.string.purchase_a_license));
		intent.putExtra("url", getString(R.string.purchase_license_url));
		startActivity(intent);
	}
}
