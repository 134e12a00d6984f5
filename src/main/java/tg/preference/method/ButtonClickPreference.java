/*
 * Acts as a button in a preference screen: every click persists the string "1" under its key, with
 * no dialog and no call to the change listener.
 */
package tg.preference.method;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference used as a button: a click stores "1" under its key.
 */
public class ButtonClickPreference extends Preference {

	public ButtonClickPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		persistString("1");
	}
}
