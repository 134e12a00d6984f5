/*
 * Edits a date with a DatePicker and persists it as zero-padded "yyyy-MM-dd". onCreateDialogView
 * fills the picker from the stored text, and onClick writes it back only for the positive button.
 */
package tg.preference.method;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

/**
 * Dialog preference that stores a date as a "yyyy-MM-dd" string.
 */
public class DatePickerPreference extends DialogPreference {

	DatePicker dp;

	public DatePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * The picker starts at the stored date, or at today when none is stored.
	 */
	@Override
	protected View onCreateDialogView() {
		dp = new DatePicker(getContext());
		String date = getPersistedString(null);
		// Stored text not in the four-two-two digit form is ignored and the picker keeps today.
		if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			String[] ymd = date.split("-");
			// DatePicker months run 0 to 11, so a stored month 03 becomes 2.
			dp.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		}
		return dp;
	}

	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (which == DialogInterface.BUTTON_POSITIVE)
			persistString(String.format("%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
	}
}
