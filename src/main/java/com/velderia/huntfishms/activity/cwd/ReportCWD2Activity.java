/*
 * Second report step: reads the CWDReportData passed from the first step, records which signs the
 * user ticked as one string, and passes the data on to ReportCWD3Activity under the same
 * "reportData" key. Up simply closes this screen.
 */
package com.velderia.huntfishms.activity.cwd;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.CWDReportData;

import java.util.ArrayList;
import java.util.List;

public class ReportCWD2Activity extends BaseActivity {

	@BindView(R.id.salivation)
	CheckBox salivation;
	@BindView(R.id.underweight)
	CheckBox underweight;
	@BindView(R.id.droopingHead)
	CheckBox droopingHead;
	@BindView(R.id.wanderingCircles)
	CheckBox wanderingCircles;
	@BindView(R.id.dontKnow)
	CheckBox dontKnow;
	
	private CWDReportData reportData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_cwd2);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

		ButterKnife.bind(this);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Reads the object the previous step stored under "reportData"; it is null if the activity
		// is started without that extra.
		reportData = getIntent().getParcelableExtra("reportData");
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
	
	@OnClick(R.id.next)
	public void clickedNext() {
		Intent saveToDataIntent = new Intent(this, ReportCWD3Activity.class);

		List<String> conditions = new ArrayList<String>();
		// Labels are added in this fixed order regardless of tap order, and any combination is
		// accepted, including "Don't Know" together with real signs.
		if (salivation.isChecked())
			conditions.add("Excessive Salivation");
		if (underweight.isChecked())
			conditions.add("Severely Underweight");
		if (droopingHead.isChecked())
			conditions.add("Drooping Head");
		if (wanderingCircles.isChecked())
			conditions.add("Wandering/Walking in Circles");
		if (dontKnow.isChecked())
			conditions.add("Don't Know");
		
		// Signs are stored as an array of quoted strings
		StringBuilder conditionString = new StringBuilder();
		for (String condition:conditions) {
			// A comma goes only between items, never before the first.
			if (conditionString.length() > 0)
				conditionString.append(",");
			conditionString.append("\"" + condition + "\"");
		}
		
		// Example: with Excessive Salivation and Drooping Head ticked the value is ["Excessive
		// Salivation","Drooping Head"]; with nothing ticked it is [].
		reportData.setSelectedSign("[" + conditionString.toString() + "]");
		
		saveToDataIntent.putExtra("reportData", reportData);

		startActivity(saveToDataIntent);
	}
}
