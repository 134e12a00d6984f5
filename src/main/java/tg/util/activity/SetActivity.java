/*
 * Prepares an activity's window in a single constructor call: window features first, then full
 * screen, orientation and finally the layout.
 */
package tg.util.activity;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Sets up an activity's window before its content: the title bar, full screen, the orientation,
 * then the content view.
 */
public class SetActivity {

	/**
	 * context must be the activity itself, called from its onCreate. isNoTitle requests the
	 * iNoTitle window feature, isFullScreen hides the status bar.
	 */
	public SetActivity(Context context, boolean isNoTitle, boolean isFullScreen, int iNoTitle, int iOrientation, int iLayout) {
		Activity activity = (Activity) context;
		// requestWindowFeature must come before setContentView, which is why the layout is set
		// last.
		if (isNoTitle)
			activity.requestWindowFeature(iNoTitle);
		if (isFullScreen)
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// iOrientation is an ActivityInfo screen orientation constant, such as SetActivityData's
		// portrait.
		activity.setRequestedOrientation(iOrientation);
		activity.setContentView(iLayout);
	}
}
