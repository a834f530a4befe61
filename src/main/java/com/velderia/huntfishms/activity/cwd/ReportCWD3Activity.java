/*
 * Third report step: takes CWDReportData from the previous screen and requires one of five radio
 * buttons to be checked. It stores that button's number, "1" to "5", as the selected condition and
 * starts ReportCWD4Activity with the data under "reportData". Up closes this screen.
 */
package com.velderia.huntfishms.activity.cwd;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.CWDReportData;

public class ReportCWD3Activity extends BaseActivity {

	@BindView(R.id.condition1)
	RadioButton condition1;
	@BindView(R.id.condition2)
	RadioButton condition2;
	@BindView(R.id.condition3)
	RadioButton condition3;
	@BindView(R.id.condition4)
	RadioButton condition4;
	@BindView(R.id.condition5)
	RadioButton condition5;
	
	private CWDReportData reportData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_cwd3);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

		ButterKnife.bind(this);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Same key as the earlier steps; the object is null if the extra is absent.
		reportData = getIntent().getParcelableExtra("reportData");
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@OnClick(R.id.next)
	public void clickedNext() {

		// With no button checked the method stops here, so the next screen always receives a
		// condition.
		if (!condition1.isChecked() && !condition2.isChecked() && !condition3.isChecked() && !condition4.isChecked() && !condition5.isChecked()) {
			Toast.makeText(this, "Please select a condition", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent saveToDataIntent = new Intent(this, ReportCWD4Activity.class);
				
		// Each later check overwrites the earlier one, so if several were checked the highest
		// number would win; for example 2 and 4 give "4".
		if (condition1.isChecked())
			reportData.setSelectedCondition("1");
		if (condition2.isChecked())
			reportData.setSelectedCondition("2");
		if (condition3.isChecked())
			reportData.setSelectedCondition("3");
		if (condition4.isChecked())
			reportData.setSelectedCondition("4");
		if (condition5.isChecked())
			reportData.setSelectedCondition("5");

		saveToDataIntent.putExtra("reportData", reportData);

		startActivity(saveToDataIntent);
	}
}
