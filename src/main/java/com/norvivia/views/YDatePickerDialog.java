/*
 * Date picker dialog whose title follows the selected year and month as the user changes the date.
 */
package com.norvivia.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class YDatePickerDialog extends DatePickerDialog {

	public YDatePickerDialog(Context context, OnDateSetListener listener, int year, int month,
							 int dayOfMonth) {
		super(context, listener, year, month, dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month,
							  int dayOfMonth) {
		super.onDateChanged(view, year, month, dayOfMonth);
		// Picker months start at 0, so month 11 is shown as 12 in a title like "year-12".
		setTitle(year + "-" + (month + 1));

	}

}
