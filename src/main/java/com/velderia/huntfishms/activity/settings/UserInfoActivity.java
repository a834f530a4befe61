/*
 * Shows the customer's name, number, date of birth, phone and email from the cached identity, and
 * offers log out. If there is no cached identity or customer, the fields stay as laid out and the
 * logout button is hidden. Logging out calls IdentityWorker.logOut and then closes the screen.
 */
package com.velderia.huntfishms.activity.settings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.licensing.Identity;
import com.velderia.huntfishms.rest.licensing.IdentityWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoActivity extends BaseActivity {
	@BindView(R.id.name)
	TextView name;

	@BindView(R.id.mdwfpNumber)
	TextView mdwfpNumber;

	@BindView(R.id.dob)
	TextView dob;

	@BindView(R.id.phoneNumber)
	TextView phoneNumber;

	@BindView(R.id.email)
	TextView email;

	@BindView(R.id.logout)
	Button logout;

	private IdentityWorker identityWorker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Kept in a field because logoutClicked uses it later.
		identityWorker = IdentityWorker.getInstance(this);
		Identity identity = identityWorker.getCachedIdentity();
		if(identity != null && identity.getCustomer() != null) {
			name.setText(getName(identity.getCustomer().getFirstName(), identity.getCustomer().getLastName(), identity.getCustomer().getMiddleName(), identity.getCustomer().getSuffix()));
			mdwfpNumber.setText(String.valueOf(identity.getCustomer().getCustomerId()));
			dob.setText(formatDate(identity.getCustomer().getDateofBirth()));
			phoneNumber.setText(formatPhone(identity.getCustomer().getPhone()));
			email.setText(identity.getCustomer().getEmail());
		} else {
			logout.setVisibility(View.GONE);
		}
	}

	/**
	 * A 12-character value drops its first two characters, so "+12223334444" becomes "(222) 333
	 * 4444". Any other length of at least 10 uses the first ten characters, so "2223334444" gives
	 * the same result. Null or shorter input is returned unchanged.
	 */
	private String formatPhone(String input) {
		String result = input;

		if (input != null && input.length() >= 10) {
			if (input.length() == 12) {
				result = "(" + input.substring(2, 5) + ") " + input.substring(5, 8) + " " + input.substring(8, 12);
			} else {
				result = "(" + input.substring(0, 3) + ") " + input.substring(3, 6) + " " + input.substring(6, 10);
			}
		}

		return result;
	}

	@OnClick(R.id.logout)
	public void logoutClicked() {
		identityWorker.logOut();
		this.finish();
	}

	@Override
	public boolean onSupportNavigateUp(){
		finish();
		return true;
	}

	/**
	 * Joins only the parts that are present, so "Jan", "Rue", "K", "III" give "Jan K. Rue, III". A
	 * missing first name leaves a leading space.
	 */
	private String getName(String fName, String lName, String mName, String suffix) {
		StringBuilder result = new StringBuilder();

		if (fName != null) {
			result.append(fName);
		}

		if (mName != null) {
			result.append(" " + mName + ".");
		}

		if (lName != null) {
			result.append(" " + lName);
		}

		if (suffix != null) {
			result.append(", " + suffix);
		}

		return result.toString();
	}

	/**
	 * Converts yyyyMMdd to MM/dd/yyyy; null or unparsable input yields an empty string.
	 */
	private String formatDate(String input) {
		if (input == null) {
			return "";
		}

		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");

		try {
			Date inputDate = inputFormat.parse(input);
			return outputFormat.format(inputDate);
		} catch (ParseException e) {
			// Could not parse dob
		}

		return "";
	}

}
