/*
 * Shows a toast and an error dialog on a plain Activity built by Robolectric, then reads them back
 * through Robolectric's latest-toast and latest-dialog shadows.
 */
package tg.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tg.SmartRainAlarm.R;
import tg.util.error.ErrorReporter;

/** The two ways the screens tell the user something: CommonToast and ErrorReporter's dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonToastTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void toastShowsItsTextInToastLayout() {
		new CommonToast(activity).showToast("우산을 챙기세요", Toast.LENGTH_LONG);
		Toast toast = ShadowToast.getLatestToast();
		// The text is read from R.id.text in the toast's own view, so CommonToast must set a
		// custom view holding that id.
		assertEquals("우산을 챙기세요", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
		assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
	}

	@Test
	public void errorDialogShowsTitleAndMessage() {
		ErrorReporter er = new ErrorReporter();
		er.init(activity);
		er.showErrorDialog(activity, "에러 발생", "에러가 발생했습니다...", 0, new IllegalStateException("x"));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("에러 발생", dialog.getTitle().toString());
		// The message is the given text, a newline, then the exception's toString, its class name
		// and message.
		assertEquals("에러가 발생했습니다...\njava.lang.IllegalStateException: x", dialog.getMessage().toString());
	}
}
