/*
 * Drives the alarm service end to end under Robolectric. Each test stores the alarm preferences,
 * sends the Set broadcast, lets the receiver start SRAService, and then runs the service's daily
 * task by hand instead of waiting for its timer. Results are read back from the shadow
 * application: the activity started, the notifications posted, the static media player, and the
 * service's own timer and delay fields. Release and OFF broadcasts are each followed by
 * startCommand with a new start id, so the service handles a further start after the receiver has
 * acted.
 */
package tg.SmartRainAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import tg.utils.GetDate;

@RunWith(RobolectricTestRunner.class)
public class SRAServiceTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept as an instance field rather than a constant so that a test can clear it before calling
	 * alarmSet. JUnit builds a fresh instance for every test, so the change does not carry into
	 * other tests.
	 */
	String ringTone = Phone.RINGTONE.toString();

	@Before
	public void phone() throws Exception {
		Phone.setUp();
	}

	/** The settings' Set broadcast, and the service it starts. */
	ServiceController<SRAService> alarmSet(String time, String setPop) {
		// AutoAlarm must be true for the alarm path, and SetPop holds the rain-probability
		// threshold. commit is used rather than apply so the values are written before the
		// broadcast is handled.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("AutoAlarm", true)
				.putString("SetPop", setPop).putString("UserLocation", "서울시").commit();
		app.sendBroadcast(new Intent("com.tg.Smart_Rain_Alarm_Set_TTS_Alarm").putExtra("TIME", time)
				.putExtra("RINGTONE", ringTone));
		// Broadcasts are delivered on the main looper, so SRAReceiver sees nothing until the
		// looper is idled.
		ShadowLooper.idleMainLooper();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(SRAService.class.getName(), start.getComponent().getClassName());
		// The controller is built from the very intent the receiver started and is only created.
		// onStartCommand therefore runs only when a test calls startCommand.
		return Robolectric.buildService(SRAService.class, start).create();
	}

	@Test
	public void atTheSetTimeAPopOverTheThresholdOpensTheAlarmAndRings() {
		// The expected POP below is 70, which is at least the threshold of 30, so the alarm screen
		// is expected instead of a notification.
		ServiceController<SRAService> controller = alarmSet("7:50", "30");
		assertEquals("7:50", SRAReceiver.time);
		SRAService service = controller.get();
		service.second_ins.run(); // the daily task, at 7:50

		Intent alarm = shadowOf(app).getNextStartedActivity();
		assertEquals(SRAAlarm.class.getName(), alarm.getComponent().getClassName());
		assertEquals("서울시", alarm.getStringExtra("LOCATION"));
		assertEquals("70", alarm.getStringExtra("POP"));
		assertEquals(3f, alarm.getFloatExtra("MP_LENGTH", 0), 0);
		assertTrue(SRAService.mp.isPlaying());

		// AutoAlarm is turned off before the Release broadcast. After one more start command the
		// service must be left with no timer.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("AutoAlarm", false).commit();
		app.sendBroadcast(new Intent("com.tg.Smart_Rain_Alarm_Release_TTS_Alarm"));
		ShadowLooper.idleMainLooper();
		controller.startCommand(0, 2);
		assertNull(service.timer);
	}

	@Test
	public void aPopBelowTheThresholdPostsTheNotificationThatOpensTheApp() {
		// A threshold of 90 is above the 70 forecast, so no activity starts and exactly one
		// notification is posted.
		SRAService service = alarmSet("7:50", "90").get();
		service.second_ins.run();

		assertNull(shadowOf(app).getNextStartedActivity());
		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		// getSavedIntent reads back the intent wrapped in the notification's PendingIntent, which
		// must open SRAIndex.
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(SRAIndex.class.getName(), open.getComponent().getClassName());

		alarmSet("7:50", null).get().second_ins.run(); // no threshold chosen: "<None>"
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutARingToneTheAlarmScreenStillOpens() {
		ringTone = null;
		alarmSet("7:50", "30").get().second_ins.run();
		Intent alarm = shadowOf(app).getNextStartedActivity();
		// A default of -1 proves that the extra is present. With no tone, MP_LENGTH is sent as 0
		// rather than being left out.
		assertEquals(0f, alarm.getFloatExtra("MP_LENGTH", -1), 0);
	}

	@Test
	public void offStopsTheToneAndTheNextSetKeepsOneDailyTask() {
		ServiceController<SRAService> controller = alarmSet("7:50", "30");
		// The first daily task is kept so the test can later check that a new Set cancelled it.
		TimerTask first = controller.get().second_ins;
		first.run();
		app.sendBroadcast(new Intent("com.tg.Smart_Rain_Alarm_OFF_TTS_Alarm"));
		ShadowLooper.idleMainLooper();
		controller.startCommand(0, 2);
		assertFalse(SRAService.mp.isPlaying());

		// This Set broadcast carries no RINGTONE extra.
		app.sendBroadcast(new Intent("com.tg.Smart_Rain_Alarm_Set_TTS_Alarm").putExtra("TIME", "7:50"));
		ShadowLooper.idleMainLooper();
		controller.startCommand(0, 3);
		assertFalse(first.cancel()); // already cancelled by the new start
	}

	@Test
	public void aTimeAlreadyPassedTodayWaitsUntilTomorrow() {
		GetDate now = new GetDate();
		int hour = now.getHour_real(), min = now.getMin();

		// An alarm one hour before now, at (hour + 23) % 24 and the same minute, has already
		// passed today, so the delay is close to 23 h = 82800 s. The 120 s window covers the
		// seconds already gone in the current minute. For example, at 14:30:40 the alarm is 13:30
		// and the delay is 82800 − 40 = 82760.
		int earlier = alarmSet(((hour + 23) % 24) + ":" + min, "30").get().sub_sec;
		assertTrue(earlier + "", earlier > 82800 - 120 && earlier <= 82800);

		// An alarm one hour ahead gives just under 3600 s, by the same reasoning.
		int later = alarmSet(((hour + 1) % 24) + ":" + min, "30").get().sub_sec;
		assertTrue(later + "", later > 3600 - 120 && later <= 3600);
	}
}
