/*
 * Shows an error in a dialog with an OK button. init stores a fallback context for calls that pass
 * null.
 */
package tg.util.error;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a screen's errors in a dialog.
 */
public class ErrorReporter {

	Context mContext;

	/**
	 * Keeps the screen's context for a dialog asked for without one.
	 */
	public void init(Context context) {
		mContext = context;
	}

	/**
	 * Shows title and message with the exception's text below; iIcon 0 shows no icon.
	 */
	public void showErrorDialog(Context context, String strTitle, String strMsg, int iIcon, Exception e) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context != null ? context : mContext);
		builder.setTitle(strTitle);
		// The exception is appended after a line break through its toString: new
		// Exception("example") adds "java.lang.Exception: example".
		builder.setMessage(strMsg + "\n" + e);
		if (iIcon != 0)
			builder.setIcon(iIcon);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}
}
