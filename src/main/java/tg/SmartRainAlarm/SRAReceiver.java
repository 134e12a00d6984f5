/*
 * Records the last alarm broadcast in static fields and always starts SRAService, which reads
 * them. A Set broadcast clears isOff and takes the time and ring tone extras. OFF sets isOff. Any
 * other action, such as Release, only replaces intent before the service starts.
 */
package tg.SmartRainAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Set, OFF and Release alarm broadcasts, keeps what SRAService reads and starts it.
 */
public class SRAReceiver extends BroadcastReceiver {
	public static boolean isOff; // 알람 화면이 닫혀 알람음을 멈춰야 하는지
	public static Intent intent; // 마지막으로 받은 Intent
	public static String strRingTone, time; // 알람음 경로, 알람 시간 "H:MM"

	@Override
	public void onReceive(Context context, Intent i) {
		intent = i;
		if (i.getAction().equals("com.tg.Smart_Rain_Alarm_Set_TTS_Alarm")) {
			isOff = false;
			time = i.getStringExtra("TIME");
			strRingTone = i.getStringExtra("RINGTONE");
		} else if (i.getAction().equals("com.tg.Smart_Rain_Alarm_OFF_TTS_Alarm")) {
			isOff = true;
		}
		context.startService(new Intent(context, SRAService.class));
	}
}
