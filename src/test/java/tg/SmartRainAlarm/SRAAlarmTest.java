/*
 * Opens SRAAlarm the way an alarm would, with place 부산시, rain probability 80 and a 3 second tone
 * length. It checks the screen's labels, the vibration pattern and the close button.
 */
package tg.SmartRainAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SRAAlarmTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsPlaceAndPopVibratesEveryFifthTickAndClosesWithOff() throws Exception {
		// POP "80" is expected back as "80%", with the percent sign added by the screen.
		Intent intent = new Intent(app, SRAAlarm.class).putExtra("LOCATION", "부산시").putExtra("POP", "80")
				.putExtra("MP_LENGTH", 3f);
		SRAAlarm alarm = Robolectric.buildActivity(SRAAlarm.class, intent).setup().get();
		assertEquals("현재 위치 : ", Start.text(alarm, R.id.sra_aa_tv1));
		assertEquals("부산시", Start.text(alarm, R.id.sra_aa_tv2));
		assertEquals("현재 강수확률 : ", Start.text(alarm, R.id.sra_aa_tv3));
		assertEquals("80%", Start.text(alarm, R.id.sra_aa_tv4));

		// The timer is cancelled so only the manual runs below tick it, and sec goes back to 0 so
		// the count starts fresh.
		alarm.second.cancel();
		Thread.sleep(100);
		alarm.sec = 0;
		for (int i = 0; i < 5; i++)
			alarm.second.run();
		// Five ticks from 0 give one vibration of 1000 ms.
		assertEquals(1000, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

		alarm.findViewById(R.id.sra_ib_close).performClick();
		// Runs the posted main-thread work, so finishing and the broadcast happen before the
		// checks.
		ShadowLooper.idleMainLooper();
		assertTrue(alarm.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is the OFF action, and isOff true shows SRAReceiver handled it.
		assertEquals("com.tg.Smart_Rain_Alarm_OFF_TTS_Alarm", sent.get(sent.size() - 1).getAction());
		assertTrue(SRAReceiver.isOff);
	}
}
