/*
 * Supplies the no-title window feature and the portrait orientation constants that screens pass to
 * SetActivity.
 */
package tg.util.activity;

import android.content.pm.ActivityInfo;
import android.view.Window;

/**
 * The window values SetActivity is given.
 */
public class SetActivityData {

	public int getNoTitle() {
		return Window.FEATURE_NO_TITLE;
	}

	public int getOriPor() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
}
