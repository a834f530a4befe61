/*
 * Deer version of the harvest report screen: it adds sex, antler age and weapon to the shared form
 * and sends them through the deer create and update calls. onCreate sets the layout, binds views
 * and runs the shared setup. It then fills the age and weapon lists and restores an existing
 * report's deer details. The same sex, age and weapon getters feed both network calls and the
 * offline snapshot, so all three carry the same values.
 */
package com.velderia.huntfishms.activity.harvest;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.rest.nris.NRISService;

import io.reactivex.Observable;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class HarvestReportDeerActivity extends HarvestReportActivity {

	@BindView(R.id.doe)
	RadioButton doe;
	@BindView(R.id.buck)
	RadioButton buck;
	@BindView(R.id.antlers)
	LinearLayout antlers;
	@BindView(R.id.age)
	Spinner age;
	@BindView(R.id.weapon)
	Spinner weapon;

	int ageSelected = -1;
	int weaponSelected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView; the bar then overlays the layout with a fully transparent background.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_harvest_report_deer);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

		// Binding has to come before commonSetup, which reads the bound views.
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		commonSetup(savedInstanceState);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.deer_ages, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		age.setAdapter(adapter);
		age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				ageSelected = i;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				ageSelected = -1;
			}
		});

		adapter = ArrayAdapter.createFromResource(this, R.array.weapons, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weapon.setAdapter(adapter);
		weapon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				weaponSelected = i;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				weaponSelected = -1;
			}
		});

		// Buck is the default, which keeps the antler section visible for new reports.
		buck.setChecked(true);

		harvest = (HarvestInfo) getIntent().getSerializableExtra("harvest");
		if (harvest != null) {
			// Deer details are locked once the report is more than 24 hours old
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.HOUR_OF_DAY, -24);
			if (yesterday.getTime().after(harvest.getDateEnteredAsDate())) {
				age.setEnabled(false);
				buck.setEnabled(false);
				doe.setEnabled(false);
				weapon.setEnabled(false);
			}

			String ageStr;
			// A stored inside-spread value takes priority over the deer age. Only "0" to "3"
			// select a list position; anything else leaves the spinner where it was.
			if (harvest.getInsideSpreadMainBeam() != null) {
				ageStr = harvest.getInsideSpreadMainBeam();
			} else {
				ageStr = harvest.getDeerAge();
			}
			if ("0".equals(ageStr)) {
				age.setSelection(0);
			}
			if ("1".equals(ageStr)) {
				age.setSelection(1);
			}
			if ("2".equals(ageStr)) {
				age.setSelection(2);
			}
			if ("3".equals(ageStr)) {
				age.setSelection(3);
			}

			// Expects the weapons array to have at least four entries; a stored weapon matching
			// none of them leaves the default selection.
			String[] weapons = getResources().getStringArray(R.array.weapons);
			if (weapons[0].equals(harvest.getWeapon())) {
				weapon.setSelection(0);
			}
			if (weapons[1].equals(harvest.getWeapon())) {
				weapon.setSelection(1);
			}
			if (weapons[2].equals(harvest.getWeapon())) {
				weapon.setSelection(2);
			}
			if (weapons[3].equals(harvest.getWeapon())) {
				weapon.setSelection(3);
			}

			// A buck is read back from exactly "M" and a doe from "F" or "D" in any case, while
			// any other value keeps the buck default. Sending uses "B" and "D" instead.
			if ("M".equals(harvest.getDeerSex())) {
				buck.setChecked(true);
			}
			if ("F".equalsIgnoreCase(harvest.getDeerSex()) || "D".equalsIgnoreCase(harvest.getDeerSex())) {
				doe.setChecked(true);
			}
			// Called directly so the antler section matches the restored sex even when no check
			// actually changed.
			sexChanged();
		}
	}

	@OnCheckedChanged({R.id.doe, R.id.buck})
	void sexChanged() {
		if (doe.isChecked()) {
			antlers.setVisibility(View.GONE);
		} else {
			antlers.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A doe is always sent as "0". For a buck, positions 1 to 3 give "1" to "3", and position 0 or
	 * any other position gives "0"; for example, a buck at position 2 sends "2".
	 */
	private String getAgeStr() {
		if (doe.isChecked()) {
			return "0";
		}
		if (age.getSelectedItemPosition() == 1) {
			return "1";
		}
		if (age.getSelectedItemPosition() == 2) {
			return "2";
		}
		if (age.getSelectedItemPosition() == 3) {
			return "3";
		}
		return "0";
	}

	private String getWeaponStr() {
		// Sends the visible weapon text, or null when the spinner has nothing selected.
		return (String) weapon.getSelectedItem();
	}

	private String getSexStr() {
		return buck.isChecked() ? "B" : "D";
	}

	@Override
	protected Observable<Response<String>> submitHarvestObservable(NRISService nris,
																   String authHeader,
																   String propertyEntityId,
																   String userEntityId,
																   String date,
																   String county,
																   String publicPrivate) {
		// The shared arguments pass through unchanged, while sex, age and weapon come from the
		// current form.
		return nris.deerHarvest(authHeader,
				propertyEntityId,
				userEntityId,
				date,
				county,
				publicPrivate,
				getSexStr(),
				getAgeStr(),
				getWeaponStr());
	}

	@Override
	protected Observable<Response<String>> updateHarvestObservable(NRISService nris,
																   String authHeader,
																   String id,
																   String propertyEntityId,
																   String userEntityId,
																   String date,
																   String dateEntered,
																   String county,
																   String publicPrivate,
																   String confirmationNumber) {
		return nris.updateDeerHarvest(authHeader,
				id,
				propertyEntityId,
				userEntityId,
				date,
				dateEntered,
				county,
				publicPrivate,
				getSexStr(),
				getAgeStr(),
				confirmationNumber,
				getWeaponStr());
	}

	@Override
	protected void fillSubmissionDataJSON(JSONObject jsonObject) throws JSONException {
		jsonObject.put("sex", getSexStr());
		jsonObject.put("age", getAgeStr());
		jsonObject.put("weapon", getWeaponStr());
	}

	@Override
	protected Long getMinDate() {
		return null;
	}
}
