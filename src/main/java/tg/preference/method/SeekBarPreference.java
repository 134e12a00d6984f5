/*
 * Holds an int set with a SeekBar. The constructor reads the maximum from the android max
 * attribute, and the dialog starts at the stored value (0 when none). Only the positive button
 * persists the position.
 */
package tg.preference.method;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Dialog preference that stores a SeekBar's position as an int, from 0 to android:max (100
 * without it).
 */
public class SeekBarPreference extends DialogPreference {

	int m_max;
	SeekBar sb;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read from the Android namespace; a layout without the attribute gets 100.
		m_max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
	}

	@Override
	protected View onCreateDialogView() {
		sb = new SeekBar(getContext());
		sb.setMax(m_max);
		// A stored value above m_max is clamped by the SeekBar to m_max.
		sb.setProgress(getPersistedInt(0));
		return sb;
	}

	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (which == DialogInterface.BUTTON_POSITIVE)
			persistInt(sb.getProgress());
	}
}
