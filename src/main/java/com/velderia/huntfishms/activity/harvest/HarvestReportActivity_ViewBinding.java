/*
 * Connects the base harvest activity's fields to the views under a root view, and routes clicks on
 * the date and submit buttons to harvestDateClicked and submitTapped. The constructor looks up
 * each view by id and fails if one is absent or of the wrong type. unbind clears the fields and
 * click listeners again and may run only once.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportActivity_ViewBinding implements Unbinder {
	private HarvestReportActivity target;

	private View view7f0900f9;
	private View view7f0901f0;

	public HarvestReportActivity_ViewBinding(HarvestReportActivity target) {
		// For an activity, the window's decor view is the root that is searched.
		this(target, target.getWindow().getDecorView());
	}

	public HarvestReportActivity_ViewBinding(final HarvestReportActivity target, View source) {
		this.target = target;

		View view;
		target.confirmationNumberLabel = Utils.findRequiredViewAsType(source, R.id.confirmationNumberLabel,
				"field 'confirmationNumberLabel'", TextView.class);
		target.confirmationNumber = Utils.findRequiredViewAsType(source, R.id.confirmationNumber, "field " +
				"'confirmationNumber'", EditText.class);
		view = Utils.findRequiredView(source, R.id.harvestDate, "field 'harvestDate' and method " +
				"'harvestDateClicked'");
		target.harvestDate = Utils.castView(view, R.id.harvestDate, "field 'harvestDate'", Button.class);
		view7f0900f9 = view;
		// The debouncing listener drops further clicks until the main thread has handled the
		// first, so a quick double tap does not open two dialogs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.harvestDateClicked();
			}
		});
		target.county = Utils.findRequiredViewAsType(source, R.id.county, "field 'county'", Spinner.class);
		target.privateLand = Utils.findRequiredViewAsType(source, R.id.privateLand, "field 'privateLand'",
				RadioButton.class);
		target.publicLand = Utils.findRequiredViewAsType(source, R.id.publicLand, "field 'publicLand'",
				RadioButton.class);
		view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method " +
				"'submitTapped'");
		target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
		view7f0901f0 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.submitTapped();
			}
		});
	}

	@Override
	public void unbind() {
		HarvestReportActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.confirmationNumberLabel = null;
		target.confirmationNumber = null;
		target.harvestDate = null;
		target.county = null;
		target.privateLand = null;
		target.publicLand = null;
		target.submit = null;

		// Detaching the listeners drops their references to the activity.
		view7f0900f9.setOnClickListener(null);
		view7f0900f9 = null;
		view7f0901f0.setOnClickListener(null);
		view7f0901f0 = null;
	}
}
