/*
 * First step of a multi-screen report: collects when the observation happened and who is
 * reporting, then starts ReportCWD2Activity with a CWDReportData holding those values under the
 * "reportData" extra. Tapping the observation-date field opens a date dialog, whose choice opens a
 * time dialog, whose choice writes the formatted text back into the field. clickedNext parses that
 * text with the same pattern the picker writes and stops with a toast at the first missing or
 * unreadable required value.
 */
package com.velderia.huntfishms.activity.cwd;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.CWDReportData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ReportCWD1Activity extends BaseActivity {

	@BindView(R.id.observationDate)
	EditText observationDate;
	@BindView(R.id.firstName)
	EditText firstName;
	@BindView(R.id.lastName)
	EditText lastName;
	@BindView(R.id.phoneNumber)
	EditText phoneNumber;
	@BindView(R.id.email)
	EditText email;
	
	MyEditTextDatePicker picker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content;
		// the overlay lets the layout draw under the action bar.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_cwd1);

		// Alpha 0 makes the action bar background fully transparent.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Created after setContentView and bind because its constructor looks the field up by id
		// and attaches itself as its click listener.
		picker = new MyEditTextDatePicker(this, R.id.observationDate);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@OnClick(R.id.next)
	public void clickedNext() {
		// Checked before parsing so an empty field gets its own message rather than the format
		// hint.
		if (observationDate.getText().length() == 0) {
			Toast.makeText(this, "Please enter Observation Date", Toast.LENGTH_SHORT).show();
			return;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		// Strict parsing rejects out-of-range parts such as month 13 instead of rolling them into
		// the next year.
		dateFormat.setLenient(false);
		Date date;
		try {
			date = dateFormat.parse(observationDate.getText().toString());
		} catch (ParseException e) {
			Toast.makeText(this, "Please enter Observation Date in the following format: MM/DD/YYYY HH:MM AM", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (firstName.getText().length() == 0) {
			Toast.makeText(this, "Please enter First Name", Toast.LENGTH_SHORT).show();
			return;
		}
		if (lastName.getText().length() == 0) {
			Toast.makeText(this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
			return;
		}
		// Email is the only field not checked here, so it may be passed on empty.
		if (phoneNumber.getText().length() == 0) {
			Toast.makeText(this, "Please enter Phone Number", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent saveToDataIntent = new Intent(this, ReportCWD2Activity.class);
		
		CWDReportData reportData = new CWDReportData();
		reportData.setFirstName(firstName.getText().toString());
		reportData.setLastName(lastName.getText().toString());
		reportData.setPhone(phoneNumber.getText().toString());
		reportData.setEmail(email.getText().toString());
		// Only the parsed Date is stored, not the field text.
		reportData.setObservationDate(date);
		
		saveToDataIntent.putExtra("reportData", reportData);
		
		startActivity(saveToDataIntent);
	}
	
	/**
	 * Drives the date-then-time dialog sequence for one EditText and keeps the chosen parts until
	 * the time is set; the host must be an Activity because the constructor casts the context to
	 * find the view.
	 */
	public class MyEditTextDatePicker implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
		
		EditText _editText;
		private Context _context ;
		private  int _year;
	    /**
	     * Zero-based month as DatePickerDialog gives it, matching Calendar.MONTH, so it can go
	     * straight into Calendar.set and into the today comparison below.
	     */
	    private  int _month;
		private  int _day;
		private  int _hour;
	    private  int _minute;
		
		public MyEditTextDatePicker(Context context, int editTextId) {
			_editText = ((Activity) context).findViewById(editTextId);
			_editText.setOnClickListener(this);
			this._context = context ;
	    }
	    
	    @Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	    	
	    	_year = year;
	    	_month = monthOfYear;
	    	_day = dayOfMonth;
	    	
	    	Calendar c = Calendar.getInstance(TimeZone.getDefault());
			
			// The time dialog opens at the current hour and minute in 12-hour mode; the last
			// argument is true only when the chosen day is today, which switches on the upper
			// bound in BoundedTimePickerDialog.
			BoundedTimePickerDialog timePicker	= new BoundedTimePickerDialog(_context,
					android.R.style.Theme_Holo_Dialog, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false, year == c.get(Calendar.YEAR) && monthOfYear == c.get(Calendar.MONTH) && dayOfMonth == c.get(Calendar.DATE));
			timePicker.show();
	    }
	    
	    @Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
	    	_hour = hour;
	    	_minute = minute;
	    	
	    	updateDisplay();
		}

	    @Override
		public void onClick(View v) {
		    Calendar c = Calendar.getInstance(TimeZone.getDefault());
			DatePickerDialog datePicker	= new DatePickerDialog(_context,
					android.R.style.Theme_Holo_Dialog, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
			// Caps the selectable date at the present moment, so future days cannot be picked; the
			// bound on the time for today is handled separately.
			datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
			datePicker.show();
		}

	    private void updateDisplay() {
	    	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
			// Seconds and milliseconds keep their current values, but the pattern drops them, so
			// only minute precision shows.
			Calendar c = Calendar.getInstance();
			c.set(_year, _month, _day, _hour, _minute);
			
			// Same pattern that clickedNext parses with, so picked values read back; for example
			// hour 14 and minute 7 appear as "02:07 PM" after the date.
			_editText.setText(dateFormat.format(c.getTime()));
		}
		/**
		 * A time dialog that, when limitToCurrent is set, will not hold a time later than the
		 * moment the change is made.
		 */
		private class BoundedTimePickerDialog extends TimePickerDialog {
			
			boolean limitToCurrent;
			
		    public BoundedTimePickerDialog(Context context, int theme,
					OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView, boolean limitToCurrent) {
		        super(context, theme, listener, hourOfDay, minute, is24HourView);
		        this.limitToCurrent = limitToCurrent;
		    }

		    @Override
		    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
		        super.onTimeChanged(timePicker, hourOfDay, minuteOfHour);
		        // When today is picked, snap back any time later than now
		        if (limitToCurrent) {
		        	Calendar c = Calendar.getInstance(TimeZone.getDefault());
		        	int currentHour = c.get(Calendar.HOUR_OF_DAY);
		        	int currentMinute = c.get(Calendar.MINUTE);
					// Example: at 10:30, scrolling to 11:00 or 10:45 resets the dialog to 10:30,
					// while 10:15 is kept.
					if (hourOfDay > currentHour || (hourOfDay == currentHour && minuteOfHour > currentMinute))
						updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		        }
		    }
		}
	}
}
