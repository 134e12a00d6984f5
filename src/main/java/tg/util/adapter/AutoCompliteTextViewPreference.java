/*
 * Replaces EditTextPreference's text field with an AutoCompleteTextView that suggests
 * GetLocationCode's place names. The field is built once in the constructor and put into each
 * dialog in onBindDialogView. It is read back in onDialogClosed, where a positive close goes
 * through update.
 */
package tg.util.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.preference.EditTextPreference;

import tg.utils.GetLocationCode;

/**
 * Text preference whose dialog suggests the place names GetLocationCode knows.
 */
public class AutoCompliteTextViewPreference extends EditTextPreference {

	AutoCompleteTextView mEditText;

	public AutoCompliteTextViewPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEditText = new AutoCompleteTextView(context);
		// Suggestions appear after the first typed character.
		mEditText.setThreshold(1);
		mEditText.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, new GetLocationCode().GetLocationList()));
	}

	@Override
	public EditText getEditText() {
		return mEditText;
	}

	/*
	 * EditTextPreference adds its own EditText, kept out of sight: this one stands beside it.
	 */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		super.getEditText().setVisibility(View.GONE);
		// Refilled from the stored text each time the dialog opens, so text typed in a cancelled
		// dialog is dropped.
		mEditText.setText(getText());
		// The same view is reused across dialogs, and a view can have only one parent, so it is
		// detached from the previous dialog before being added to the new one.
		if (mEditText.getParent() != view) {
			if (mEditText.getParent() != null)
				((ViewGroup) mEditText.getParent()).removeView(mEditText);
			onAddEditTextToDialogView(view, mEditText);
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Skips super, so the hidden built-in EditText is never stored; only this field's text
		// counts.
		if (positiveResult)
			update(mEditText.getText().toString());
	}

	/**
	 * Stores value as this preference's value, as the dialog's OK does.
	 */
	public void update(String value) {
		// A change listener that returns false keeps the old value.
		if (callChangeListener(value))
			setText(value);
	}
}
