/*
 * Exercises the settings screen SRASetting through its preferences. Each test stores a place and a
 * threshold, builds the activity and waits for its first progress dialog to close, then clicks
 * preferences, types into their dialogs, or flips the alarm and auto-location switches. Effects
 * are checked in the preference summaries, in the default SharedPreferences, in the broadcasts
 * sent for the alarm, in the latest toast and in the vibrator. The static progress dialogs
 * pdl_init and pdl_gps show when background work is done, so each step that starts such work is
 * followed by Start.waitFor on them.
 */
package tg.SmartRainAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tg.util.dataStore.DataStore;

@RunWith(RobolectricTestRunner.class)
public class SRASettingTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same default SharedPreferences the screen reads and writes, so tests can seed
	 * values here and assert on the screen's writes.
	 */
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void phone() throws Exception {
		Phone.setUp();
		new DataStore().init(app); // as SRAMain and the forecast tab do before this tab opens
		// autoLocationTakesTheLocalityOfTheLastKnownLocation expects the switch to replace this
		// static value, so every test starts from the same place.
		SRANews.location = "서울시";
	}

	SRASetting open(String userLocation) {
		// SetPop 30 is stored up front, and the Set broadcast is expected to carry it as SETPOP.
		sp.edit().putString("UserLocation", userLocation).putString("SetPop", "30").commit();
		SRASetting setting = Robolectric.buildActivity(SRASetting.class).setup().get();
		// The activity shows pdl_init while it loads, and tests must not touch the screen before
		// that dialog closes.
		Start.waitFor(() -> !SRASetting.pdl_init.isShowing());
		return setting;
	}

	/**
	 * The toast carries its message in a child view with id text, so the message is read from that
	 * view rather than from the toast itself.
	 */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the newest broadcast is returned. The call throws IndexOutOfBoundsException if none
		// has been sent.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void summariesAndTheAlarmSwitch() {
		SRASetting setting = open("서울시");
		assertEquals("수동 설정 지역 : 서울시", setting.actv.getSummary());
		assertEquals("알람 설정 시간 : 7:50", setting.tp.getSummary());
		assertEquals("강수확률 설정 : 30 ", setting.setPop.getSummary());
		assertEquals("알람음 : 빗소리", setting.setTone.getSummary());

		// Checking the switch must send a Set broadcast with the time, place, threshold and tone,
		// toast the time, and disable the time picker while the alarm is on.
		SRASetting.autoTTS.setChecked(true);
		Start.waitFor(() -> !SRASetting.pdl_gps.isShowing());
		Intent set = lastBroadcast();
		assertEquals("com.tg.Smart_Rain_Alarm_Set_TTS_Alarm", set.getAction());
		assertEquals("7:50", set.getStringExtra("TIME"));
		assertEquals("서울시", set.getStringExtra("LOCATION"));
		assertEquals("30", set.getStringExtra("SETPOP"));
		assertEquals(Phone.RINGTONE.toString(), set.getStringExtra("RINGTONE"));
		assertEquals("7:50에 알람이 설정되었습니다.", toast());
		assertFalse(setting.tp.isEnabled());

		// Unchecking the switch must send the Release action and show the cancel message.
		SRASetting.autoTTS.setChecked(false);
		Start.waitFor(() -> !SRASetting.pdl_gps.isShowing());
		assertEquals("com.tg.Smart_Rain_Alarm_Release_TTS_Alarm", lastBroadcast().getAction());
		assertEquals(setting.getString(R.string.SettingCancelAlarm), toast());
	}

	@Test
	public void alarmSwitchWithAnUnknownPlaceWarnsUnchecksAndVibrates() {
		SRASetting setting = open("서울시");
		// An unknown place is still stored, but its summary turns into an error message naming it.
		typePlace(setting, "아틀란티스");
		assertEquals("아틀란티스", sp.getString("UserLocation", null));
		assertEquals("아틀란티스 : 지역명이 올바르지 않습니다. 다시 입력해주세요.", setting.actv.getSummary());
		// The number of broadcasts before the switch is recorded so that only later broadcasts are
		// inspected.
		int sent = shadowOf(app).getBroadcastIntents().size();

		SRASetting.autoTTS.setChecked(true);
		assertEquals(setting.getString(R.string.SettingWrongLocationMsg), toast());
		assertFalse(SRASetting.autoTTS.isChecked());
		// The default of true makes this check fail if AutoAlarm was never written as false.
		assertFalse(sp.getBoolean("AutoAlarm", true));
		// The warning includes a 500 ms vibration.
		assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		Start.waitFor(() -> !SRASetting.pdl_gps.isShowing());
		// None of the broadcasts sent after the switch may be a Set action.
		for (Intent i : shadowOf(app).getBroadcastIntents().subList(sent, shadowOf(app).getBroadcastIntents().size()))
			assertFalse(i.getAction().endsWith("_Set_TTS_Alarm"));
	}

	@Test
	public void theManualPlaceIsTypedInItsDialogWithSuggestions() {
		SRASetting setting = open("서울시");
		AlertDialog dialog = tapPlace(setting);
		AutoCompleteTextView box = find(dialog.getWindow().getDecorView(), AutoCompleteTextView.class);
		assertEquals("서울시", box.getText().toString());
		box.setText("대");
		// AutoCompleteTextView filters off the main thread, so the test waits until both places
		// starting with the typed letter are listed.
		Start.waitFor(() -> box.getAdapter().getCount() == 2);
		assertEquals("대구시 대전시", box.getAdapter().getItem(0) + " " + box.getAdapter().getItem(1));
		// Cancel must leave the stored place unchanged.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("서울시", sp.getString("UserLocation", null));

		typePlace(setting, "대구시");
		assertEquals("대구시", sp.getString("UserLocation", null));
		assertEquals("수동 설정 지역 : 대구시", setting.actv.getSummary());
	}

	static AlertDialog tapPlace(SRASetting setting) {
		// performClick on a DialogPreference opens its dialog, which is then the latest dialog
		// shown.
		setting.actv.performClick(setting.getPreferenceScreen());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Opens the place dialog, types the place and presses OK. It then idles so that change
	 * listeners run before the caller asserts.
	 */
	static void typePlace(SRASetting setting, String place) {
		AlertDialog dialog = tapPlace(setting);
		find(dialog.getWindow().getDecorView(), AutoCompleteTextView.class).setText(place);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void autoLocationTakesTheLocalityOfTheLastKnownLocation() {
		SRASetting setting = open("서울시");
		// Per the expected values, the locality found replaces SRANews.location, the switch
		// summary and UserLocation together.
		setting.autoLocation.setChecked(true);
		Start.waitFor(() -> !SRASetting.pdl_gps.isShowing());
		assertEquals("부산시", SRANews.location);
		assertEquals("현재 설정된 지역 : 부산시", setting.autoLocation.getSummary());
		assertEquals("부산시", sp.getString("UserLocation", null));
	}

	@Test
	public void autoLocationWithoutAnAddressClosesItsDialog() {
		SRASetting setting = open("서울시");
		// An empty address list means no locality can be found, and the GPS dialog must still
		// close.
		Phone.Geocoding.addresses = Collections.emptyList();
		setting.autoLocation.setChecked(true);
		Start.waitFor(() -> !SRASetting.pdl_gps.isShowing());
		// waitFor returns after its 10 s limit even if the condition never held, so the state is
		// asserted again here.
		assertFalse(SRASetting.pdl_gps.isShowing());
	}

	@Test
	public void aSilentOrDeletedRingToneShowsNoTitle() {
		SRASetting setting = open("서울시");
		// An empty value leaves nothing after the colon in the summary.
		sp.edit().putString("SetRingTone", "").commit();
		assertEquals("알람음 : ", setting.setTone.getSummary());
		// A content URI with no title found is shown as the raw URI string.
		sp.edit().putString("SetRingTone", "content://media/internal/audio/media/3").commit();
		assertEquals("알람음 : content://media/internal/audio/media/3", setting.setTone.getSummary());
	}

	@Test
	public void timePickerStoresTheChosenTime() {
		SRASetting setting = open("서울시");
		setting.tp.performClick(setting.getPreferenceScreen());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
		// Hour 21 and minute 5 are stored as "21:05", with the minute padded to two digits; the
		// hour is not padded, as in "7:50".
		picker.setHour(21);
		picker.setMinute(5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("21:05", sp.getString("SetTime", null));
		assertEquals("21:05", SRANews.set_time);
		assertEquals("알람 설정 시간 : 21:05", setting.tp.getSummary());

		setting.tp.performClick(setting.getPreferenceScreen()); // 9:05 chosen, then cancelled
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), TimePicker.class).setHour(9);
		// Cancel must not store 9:05.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		setting.tp.performClick(setting.getPreferenceScreen()); // reopened at 21:05, OK
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancel did not write 9:05, and the reopened picker still held 21:05, so OK stored 21:05
		// again.
		assertEquals("21:05", sp.getString("SetTime", null));
	}

	/**
	 * Depth-first search of the view tree that checks a view before its children, in child order,
	 * and returns the first instance of the type. It returns null if there is none, so callers
	 * fail with a NullPointerException when a widget is missing.
	 */
	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
