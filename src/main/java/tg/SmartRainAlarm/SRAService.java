/*
 * Runs the rain alarm as a service. Each start reads preferences and SRAReceiver's static state,
 * then does one of three things: stops the ringing tone, schedules a daily forecast check, or
 * cancels the schedule. The scheduled task looks up grid coordinates for the stored location,
 * parses the forecast and compares the rain probability with the chosen threshold. When the
 * threshold is reached it opens SRAAlarm, logs the message and plays the ring tone; otherwise it
 * posts a notification and logs the numbers. Time_Query must run before scheduling, because it
 * fills sub_sec, the delay until the next alarm time.
 */
package tg.SmartRainAlarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

import tg.utils.GetDate;
import tg.utils.GetLocationCode;
import tg.utils.Parser;

public class SRAService extends Service {
	String tag = "SmartRainAlarm";

	/**
	 * Static, so these values outlive a single service instance and other classes can read them;
	 * setpop holds "<None>" when no threshold was chosen.
	 */
	public static String location, time, setpop, pop, gridx, gridy;
	boolean isActive;
	public static AudioTrack player;
	boolean isDaily;
	boolean isOneAlarm;
	boolean isStop;

	int cur_rainny_pop;
	int hour;
	int min;
	int cur_hour;
	int cur_min;
	int convert_sec;
	int remained_sec;
	int sub_sec;
	int cur_sec;
	int sec;

	Uri m_uri;
	public static MediaPlayer mp;

	float mp_length;
	public static boolean isAutoAlram;
	public static String strRingTonePath;

	public static String str;

	Parser parser = new Parser();
	GetLocationCode glc = new GetLocationCode();
	GetDate gd = new GetDate();

	SRAReceiver receiver;
	IntentFilter filter;

	Timer timer;
	TimerTask second_ins;

	SharedPreferences sp;
	TextToSpeech tts;

	public static NotificationManager mNotificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs the start logic already at creation, using the intent SRAReceiver keeps.
		onStart(SRAReceiver.intent, 0);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		// 미디어 사운드 설정
		strRingTonePath = sp.getString("SetRingTone", " ");

		// SRAReceiver로부터 정보 가져옴
		if ((strRingTonePath == null || strRingTonePath.equals(" "))
				&& (SRAReceiver.strRingTone != null && !SRAReceiver.strRingTone
						.equals(" "))) {
			strRingTonePath = SRAReceiver.strRingTone;
		}

		// 필터와 리시버 생성 및 등록
		receiver = new SRAReceiver();
		filter = null;

		isStop = false;

		// 자동알람 활성화
		if (sp.getBoolean("AutoAlarm", false)) {
			if (SRAReceiver.isOff)
				filter = new IntentFilter(
						"com.tg.Smart_Rain_Alarm_OFF_TTS_Alarm");
			else
				filter = new IntentFilter(
						"com.tg.Smart_Rain_Alarm_Set_TTS_Alarm");
		}

		// 자동알람 비활성화
		else
			filter = new IntentFilter(
					"com.tg.Smart_Rain_Alarm_Release_TTS_Alarm");

		// The receiver is unregistered again at the end of this same call, so it only listens
		// while onStart runs.
		registerReceiver(receiver, filter);

		// 자동 알람 동작
		if (sp.getBoolean("AutoAlarm", false)) {
			// 중지 동작
			if (SRAReceiver.isOff) {
				Stop_Alarm();
			} else { // 가동 동작
				setpop = sp.getString("SetPop", "<None>");
				pop = "0";
				location = sp.getString("UserLocation", "서울시");

				// Falls back to the settings text file only when both preference values come back
				// null.
				if (setpop == null && location == null)
					Read_Txt(1);
				else {
					time = SRAReceiver.time;
					gridx = Parser.gridx;
					gridy = Parser.gridy;
				}

				// isActive is an instance field, so this only cancels a schedule this instance
				// started earlier; without it two timers would fire each day.
				if (isActive)
					Release_Alarm();

				isActive = true;
				m_uri = Uri.parse(strRingTonePath);

				// The old player is released before a new one replaces it; MediaPlayer.create
				// returns null when the tone cannot be opened, which is why later uses check mp
				// for null.
				if (mp != null)
					mp.release();
				mp = null;
				mp = MediaPlayer.create(this, m_uri);

				timer = new Timer();

				// 알람가동
				Start_Alarm();
			}

		} else {
			Release_Alarm();
		}

		unregisterReceiver(receiver);
		Destroy();
	}

	/**
	 * Silences the AudioTrack and the MediaPlayer, then recreates the player for the same tone so
	 * a later alarm can play it again.
	 */
	private void Stop_Alarm() {
		// 톤정지
		isStop = true;
		if (player != null) {
			player.stop();
		}

		m_uri = Uri.parse(strRingTonePath);

		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}

		mp = MediaPlayer.create(this, m_uri);

		// Only the tone stops; the daily timer stays active.
		Time_Query();
		Alarm_Information();
	}

	private void Start_Alarm() {
		second_ins = null;

		Time_Query();
		Alarm_Information();

		second_ins = new TimerTask() {
			@Override
			public void run() {
				try {
					gridx = glc.GetGridx(location);
					gridy = glc.GetGridy(location);
					parser.xmlParser(gridx, gridy);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

				pop = parser.GetRainyPop();

				if (pop == null)
					pop = "0";

				cur_rainny_pop = Integer.parseInt(pop);

				// Recomputes the countdown and writes a fresh set log; the schedule keeps its
				// fixed one-day period.
				Time_Query();

				// Without a chosen threshold (the "<None>" default) the alarm does not sound.
				if (setpop.matches("[0-9]+") && cur_rainny_pop >= Integer.parseInt(setpop)) {
					try {
						if (mp != null)
							mp.prepare();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					GetDate gd = new GetDate();
					gd.getTime();

					str = gd.getMonth() + "월 " + gd.getDay() + "일 "
							+ location + "의 강수확률은 " + cur_rainny_pop
							+ "퍼센트 입니다. ";

					// Integer division before the float conversion, so the length is in whole
					// seconds; 0 without a ring tone (no player).
					mp_length = (mp != null) ? mp.getDuration() / 1000 : 0;

					Intent intent = new Intent(SRAService.this, SRAAlarm.class);
					intent.putExtra("LOCATION", location);
					intent.putExtra("POP", pop);
					intent.putExtra("MP_LENGTH", mp_length);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					Write_Whether_Info();

					// The completion listener is set after start, and hands the message to
					// Start_TTS once the tone ends.
					if (mp != null) try {
						mp.start();
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// 무조건 실행한다.
								Start_TTS(str);
							}
						});
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				} else {

					// A null message is what makes Start_TTS take the notification path.
					str = null;

					Start_TTS(str);
				}
			}
		};
		// sub_sec is always between 1 and 86400, so the first run is never immediate and the
		// largest delay, 86,400,000 ms, still fits in an int.
		timer.schedule(second_ins, sub_sec * 1000, 86400 * 1000);
	}

	/**
	 * Computes sub_sec, the seconds from now until the next alarm time. Example: at 08:00:00 with
	 * alarm 7:50, now is 28800 and the target 28200 lies in the past, so it becomes 114600; the
	 * difference is -85800, giving 85800 s (23 h 50 min).
	 */
	private void Time_Query() {
		if (time == null) {
			time = sp.getString("SetTime", "7:50");
		}

		StringTokenizer stk = new StringTokenizer(time);

		// Passing ":" changes the tokenizer's delimiter set for later calls too, so the plain
		// nextToken after it also splits on ":" ("7:50" gives "7" and "50").
		String str_hour = stk.nextToken(":");
		String str_min = stk.nextToken();

		GetDate gd = new GetDate();
		gd.getTime();

		cur_hour = gd.getHour_real();
		cur_min = gd.getMin();
		cur_sec = gd.getSec();

		remained_sec = (cur_hour * 3600) + (cur_min * 60) + cur_sec;

		hour = Integer.parseInt(str_hour);
		min = Integer.parseInt(str_min);

		convert_sec = (hour * 3600) + (min * 60);

		// Equal times are not "greater", so at the exact alarm second the difference is 0 and
		// becomes a full day below.
		if (remained_sec > convert_sec)
			convert_sec += 86400;

		sub_sec = remained_sec - convert_sec;

		if (sub_sec < 0)
			sub_sec = -sub_sec;

		if (sub_sec == 0) {
			sub_sec = 86400;
		}

		try {
			File file = new File("/sdcard/SRA/LOG");
			// mkdir creates only the last directory; any write error is silently ignored.
			if (file.isDirectory() == false) {
				file.mkdir();
			}

			BufferedWriter out = new BufferedWriter(new FileWriter(
					"/sdcard/SRA/LOG/setLog" + gd.getMonth() + "월"
							+ gd.getDay() + "일" + gd.getHour_real() + "시"
							+ gd.getMin() + "분.txt"));

			out.write("현재 시간 : " + cur_hour + "시" + cur_min + "분");
			out.newLine();
			out.write("알람 시간 : " + hour + "시 " + min + "분");
			out.newLine();
			out.write("알람까지 남은 시간 : " + (sub_sec / 3600) + "시간 "
					+ ((sub_sec % 3600) / 60) + "분" + ((sub_sec % 3600) % 60)
					+ "초");
			out.newLine();
			out.write("설정 위치 : " + location);
			out.newLine();
			out.write("설정 확률 : " + setpop);

			out.close();
		} catch (IOException e) {
		}
	}

	private void Alarm_Information() {
	}

	/**
	 * A null text means the threshold was not reached, so it goes to Notification; a non-null text
	 * only rebuilds the local string.
	 */
	private void Start_TTS(String str) {
		if (str == null) {
			Notification();
		} else {

			gd = new GetDate();
			str = gd.getMonth() + "월 " + gd.getDay() + "일 " + location
					+ "의 강수확률은 " + cur_rainny_pop + "퍼센트 입니다. ";
		}
	}

	/**
	 * Names the file from the field gd, not the local GetDate used in the timer task.
	 */
	private void Write_Whether_Info() {
		try {
			File file = new File("/sdcard/SRA/LOG");
			if (file.isDirectory() == false) {
				file.mkdir();
			}
			BufferedWriter out = new BufferedWriter(new FileWriter(
					"/sdcard/SRA/LOG/activeLog" + gd.getMonth() + "월"
							+ gd.getDay() + "일" + gd.getHour_real() + "시"
							+ gd.getMin() + "분.txt"));

			// Without a message it records the probability and threshold that were compared.
			if (str == null)
				out.write("cur_rainny_pop = " + cur_rainny_pop + ", setpop = "
						+ setpop);
			else
				out.write(str);

			out.close();
		} catch (IOException e) {
		}
	}

	private void Notification() {
		// 알림서비스 가져옴
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// 알림을 눌렀을 때 실행할 인텐트
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, SRAIndex.class), 0);

		// 알림바를 출력시키기 위한 내용 설정
		CharSequence tickerText = "현재 강수확률이 설정한 강수확률보다 낮아 알람을 실행시키지 않습니다.";
		Notification notification = new Notification(R.drawable.sra_icon,
				tickerText, System.currentTimeMillis());
		notification.setLatestEventInfo(this, "SmartRainAlarm", tickerText,
				contentIntent);

		// 알림설정
		notification.defaults = Notification.DEFAULT_VIBRATE;

		// Reusing one fixed id means each new notification replaces the previous one instead of
		// stacking.
		mNotificationManager.notify(R.layout.main_index, notification);

		Write_Whether_Info();
	}

	/**
	 * Cancels both the task and the timer and drops the AudioTrack reference; the MediaPlayer is
	 * stopped but kept.
	 */
	private void Release_Alarm() {
		// 음악 출력 서비스 중지
		if (player != null)
			player = null;

		if (mp != null) {
			if (mp.isPlaying())
				mp.stop();
		}

		if (second_ins != null)
			second_ins.cancel();
		second_ins = null;

		if (timer != null) {
			timer.cancel();
		}
		timer = null;

		isActive = false;
	}

	/**
	 * Drops the receiver and filter references and invokes onDestroy on this instance.
	 */
	private void Destroy() {
		if (receiver != null)
			receiver = null;

		if (filter != null)
			filter = null;

		onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Reads /sdcard/sra_setting.txt. Its first line sets isAutoAlram only when it is exactly
	 * "true". With val 0 the reader is closed after that line; any other val reads further lines
	 * in this order: location, setpop, pop, gridx, gridy, time.
	 */
	private void Read_Txt(int val) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/sdcard/sra_setting.txt"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (br.readLine().equals("true"))
				isAutoAlram = true;
			else
				isAutoAlram = false;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (val == 0)
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		else {
			try {
				location = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				setpop = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				pop = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				gridx = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				gridy = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				time = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
