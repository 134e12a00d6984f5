package tg.SmartRainAlarm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tg.util.adapter.AutoCompliteTextViewPreference;
import tg.util.adapter.TimePickerPreference;
import tg.util.dataStore.DataStore;
import tg.utils.CommonToast;
import tg.utils.GetLocationCode;

/**
 * Preference screen for location, alarm time, rain probability and ring tone; the static fields
 * are shared with other screens.
 */
public class SRASetting extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	public static boolean isAutoLocation;
	String location; // 사용자 지역
	boolean isGetLocError, isLocError; // 위치를 잡는 과정에서 에러 발생 여부
	public static String strOptionalMsg, strRingToneName, strRingTonePath; // 사용자 선택
																			// 지역,
																			// 알람음
																			// Name,
																			// 경로
	boolean firstonResume; // 최초 초기화 중인지 여부
	Handler handler; // 위치 수신 후 UI Refresh를 위한 Handler
	CommonToast toast;
	public static ProgressDialog pdl_gps, pdl_init; // 위치 수신 시 사용할 ProgressDlg
	GetLocationCode glc; // 지역 정보와 관련된 Code를 생성, 관리하는 Class

	private Location currentLocation; // 수신받은 위치 정보를 담을 Location
	private String bestProvider; // 위치 수신 방식 결정
	ContentResolver mCr; // 알람음 정보 조회에 사용할 ContentResolver

	DataStore ds = new DataStore();
	String tag = "SmartRainAlarm";
	Uri m_uri;
	public static Vibrator vibe;
	Context context;
	// 설정 할당 부분
	SharedPreferences defaultSharedPref;
	AutoCompliteTextViewPreference actv;
	CheckBoxPreference autoLocation;
	public static CheckBoxPreference autoTTS;
	TimePickerPreference tp;
	ListPreference setPop;
	RingtonePreference setTone;
	PreferenceCategory category1, category2, category3;
	AlertDialog.Builder builder;
	boolean isReg, issucess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		addPreferencesFromResource(R.xml.settings);
		context = this;
		glc = new GetLocationCode();
		handler = new Handler(); // 위치 수신 후 UI Refresh를 위한 Handler
		defaultSharedPref = PreferenceManager
				.getDefaultSharedPreferences(SRASetting.this);

		category1 = (PreferenceCategory) findPreference("category1");
		category2 = (PreferenceCategory) findPreference("category2");
		category3 = (PreferenceCategory) findPreference("category3");
		autoLocation = (CheckBoxPreference) findPreference("AutoLocation");
		actv = (AutoCompliteTextViewPreference) findPreference("UserLocation");
		autoTTS = (CheckBoxPreference) findPreference("AutoAlarm");
		tp = (TimePickerPreference) findPreference("SetTime");
		setPop = (ListPreference) findPreference("SetPop");
		setTone = (RingtonePreference) findPreference("SetRingTone");

		isReg = false;
		firstonResume = true;

		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		toast = new CommonToast(context);

		mCr = getContentResolver();
		pdl_init = ProgressDialog.show(context, ds.getSettingProgressTitle(),
				ds.getSettingProgressMsg(), true);
		// Init runs off the main thread while the pdl_init dialog shows; every path ends with
		// pdl_init.dismiss(), and the categories are enabled or disabled on the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					Init();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/*
	 * Init() AutoLocation/SetTime/AutoAlarm 을 초기화 시키는 메소드.
	 */
	protected void Init() throws IOException {

		// 세팅값을 불러옴
		isAutoLocation = defaultSharedPref.getBoolean("AutoLocation", false);
		SRANews.isAutoAlram = defaultSharedPref.getBoolean("AutoAlarm", false);
		SRANews.set_pop = defaultSharedPref.getString("SetPop", "<None>");
		SRANews.set_time = defaultSharedPref.getString("SetTime", "7:50");

		// 알람음 설정은 별도로 처리한다.
		if (strRingToneName == null || strRingToneName.equals(" ")) {
			// 알람음이 설정되지 않은 경우 기본 path 설정
			m_uri = RingtoneManager.getActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE);
		}

		// 기본 알람이 설정이 되어있지 않거나 혹은 해제되어있을 경우
		if (SRANews.set_time == null || !SRANews.isAutoAlram) {
			Intent i = new Intent();
			i.setAction("com.tg.Smart_Rain_Alarm_Release_TTS_Alarm");
			sendBroadcast(i);

			handler.post(new Runnable() {
				public void run() {
					category1.setEnabled(true);
					category3.setEnabled(true);
				}
			});

		} else if (SRANews.set_time != null && SRANews.isAutoAlram)// 설정된 알람 시간이 있고,
																	// 알람버튼이
																	// 체크되어있는
																	// 경우
		{

			// Init clears firstonResume when it ends, so the automatic lookup runs only during
			// this first initialization; later lookups come from the AutoLocation handler.
			if (firstonResume && isAutoLocation) { // 최초 초기화 시에만
													// 자동 위치를 가져옴

				try {
					location = Get_Auto_Location();
				} catch (IOException e1) {
					e1.printStackTrace();
					pdl_init.dismiss();
				}
			} else
				pdl_init.dismiss();

			Send_Broadcast();

			handler.post(new Runnable() {
				public void run() {
					category1.setEnabled(false);
					category3.setEnabled(false);
				}
			});

		}
		pdl_init.dismiss();
		firstonResume = false;
	}

	/*
	 * Send_Broadcast() 알람을 설정할 Broadcast를 보내는 메소드
	 */
	private void Send_Broadcast() {
		// 인텐트를 생성하여 지정한 액션을 실행시킨다
		Intent i = new Intent();

		// The receiver gets TIME, LOCATION, SETPOP, POP and RINGTONE; RINGTONE is null until a
		// ringtone query has succeeded.
		i.setAction("com.tg.Smart_Rain_Alarm_Set_TTS_Alarm");
		i.putExtra("TIME", SRANews.set_time);
		i.putExtra("LOCATION", SRANews.location);
		i.putExtra("SETPOP", SRANews.set_pop);
		i.putExtra("POP", SRANews.rainy_pop);

		i.putExtra("RINGTONE", strRingTonePath);

		sendBroadcast(i);

	}

	/*
	 * onResume 처음 시작시, 설정창에서의 이벤트까지 모두 처리 분담을 받음
	 */
	@Override
	protected void onResume() {

		super.onResume();

		isAutoLocation = defaultSharedPref.getBoolean("AutoLocation", false);

		// Defaults when nothing is stored: UserLocation "서울시", SetPop "<None>", SetTime "7:50".
		strOptionalMsg = defaultSharedPref.getString("UserLocation", "서울시");
		SRANews.set_pop = defaultSharedPref.getString("SetPop", "<None>");
		SRANews.set_time = defaultSharedPref.getString("SetTime", "7:50");

		SRANews.isAutoAlram = defaultSharedPref.getBoolean("AutoAlarm", false);

		if (SRANews.isAutoAlram) {
			tp.setEnabled(false);
			category1.setEnabled(false);
			category3.setEnabled(false);
		} else {
			tp.setEnabled(true);
			category1.setEnabled(true);
			category3.setEnabled(true);
		}

		if (isAutoLocation == true) {
			actv.setEnabled(false);
			autoLocation.setSummary("현재 설정된 지역 : "
					+ SRANews.location);
		}

		else {
			actv.setEnabled(true);
			// 지역명이 유효하지 않을 경우,

			if (glc.IsCode(strOptionalMsg) == false)

			{
				actv.setSummary(strOptionalMsg
						+ " : 지역명이 올바르지 않습니다. 다시 입력해주세요.");
			} else {
				actv.setSummary("수동 설정 지역 : " + strOptionalMsg);

			}
			autoLocation
					.setSummary("Check하면 네트워크를 이용하여 자동으로 위치를 설정합니다.");
		}

		/* Set Default Summary Value */
		tp.setSummary("알람 설정 시간 : " + SRANews.set_time);
		setPop.setSummary("강수확률 설정 : " + SRANews.set_pop + " ");

		strRingToneName = defaultSharedPref.getString("SetRingTone", " ");
		// A single space is the stored default meaning no ring tone was chosen; then the device
		// default ringtone URI is used.
		if (strRingToneName != null && !strRingToneName.equals(" ")) {
			m_uri = Uri.parse(defaultSharedPref.getString("SetRingTone", " "));
		} else {
			m_uri = RingtoneManager.getActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE);
		}

		try {
			// If the query fails, strRingToneName keeps the raw value read above, so the summary
			// shows the URI text or a single space.
			Cursor _cursor = mCr.query(m_uri, null, null, null, null);
			if (_cursor.moveToNext()) {
				strRingToneName = _cursor.getString(_cursor
						.getColumnIndex(MediaStore.MediaColumns.TITLE));

				strRingTonePath = m_uri.toString();
			}
			_cursor.close();

		} catch (NullPointerException e) {
		}
		setTone.setSummary("알람음 : " + strRingToneName);

		try {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, m_uri);
			mediaPlayer.release();
		} catch (NullPointerException e) {
		}

		// This runs on every resume and after each change; registering the same listener again
		// keeps a single entry, and onPause removes it.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	/*
	 * 유저 지정 값이 변경되었을 때의 이벤트를 처리
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		/*
		 * 자동 위치 체크
		 */
		if (key.equals("AutoLocation")) {

			isAutoLocation = defaultSharedPref.getBoolean("AutoLocation", false);

			if (isAutoLocation == true) // 세팅값을 바꿈
			{
				pdl_gps = ProgressDialog.show(context,
						ds.getSettingLoadLocationTitle(),
						ds.getSettingLoadLocationMsg(), true);
				new Thread() {
					public void run() {

						try {
							location = Get_Auto_Location();
						} catch (IOException e) {
							isGetLocError = true;
							if (firstonResume)
								pdl_init.dismiss();
							else
								pdl_gps.dismiss();
						}
					}
				}.start();

				// location이 정상적으로 초기화 되었을 때
				if (SRANews.location != null && !SRANews.location.equals("")) {
					actv.setDefaultValue(SRANews.location);
					actv.update(SRANews.location);
				}
				// 위치 정보를 얻는데 실패했을 경우
				else
					autoLocation
							.setSummary("네트워크 상태가 불안합니다.. 잠시후에 다시 실행시켜 주십시오. ");

				// autoLocation 값이 바뀌면 Alarm 설정 값도 이에 따라 바꿔줌
				if (SRANews.isAutoAlram == true) {
					Send_Broadcast();
				}

			}

			else { // 세팅값을 바꿈

				// isGetLocError is set when a lookup throws. The next uncheck then skips the
				// release dialog and toast and only clears the flag.
				if (!isGetLocError) {
					pdl_gps = ProgressDialog.show(context,
							ds.getSettingCancelLocationTitle(),
							ds.getSettingCancelLocationMsg(), true);
					new Thread() {
						public void run() {

							try {
								Release_GPS();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();

					toast.showToast(ds.getSettingSetLocation(), Toast.LENGTH_SHORT);
				} else
					isGetLocError = false;
			}

		}

		/*
		 * 강수 알람 설정 체크
		 */
		else if (key.equals("AutoAlarm")) {

			SRANews.isAutoAlram = defaultSharedPref.getBoolean("AutoAlarm",
					false);

			if (SRANews.set_time == null || SRANews.set_time.equals(""))
				toast.showToast(ds.getSettingAlarmTimeMsg(), Toast.LENGTH_SHORT);
			else {
				if (SRANews.isAutoAlram == true
						&& (SRANews.set_time != null || !SRANews.set_time
								.equals(""))) {

					if (!isAutoLocation) {
						if (glc.IsCode(strOptionalMsg) == false) {
							toast.showToast(ds.getSettingWrongLocationMsg(),
									Toast.LENGTH_SHORT);
							// Unchecking here persists false and fires this handler again with
							// AutoAlarm off, so it takes the release branch; isLocError makes that
							// nested call skip the cancel toast once and then clears itself.
							isLocError = true;
							autoTTS.setChecked(false);
							vibe.vibrate(500);
							return;
						}
					}

					pdl_gps = ProgressDialog.show(context,
							ds.getSettingAlarmTitle(), ds.getSettingAlarmMsg(),
							true);
					new Thread() {
						public void run() {

							Set_TTS_Alarm();
						}
					}.start();

					toast.showToast(SRANews.set_time + ds.getSettingAlarmOK(),
							Toast.LENGTH_SHORT);
				} else {
					pdl_gps = ProgressDialog.show(context,
							ds.getSettingAlarmCancelTitle(),
							ds.getSettingAlarmMsg(), true);
					new Thread() {
						public void run() {
							Release_TTS_Alarm();
						}
					}.start();

					if (!isLocError)
						toast.showToast(ds.getSettingCancelAlarm(), Toast.LENGTH_SHORT);
					else
						isLocError = false;
				}

			}
		}

		else if (key.equals("SetPop")) {
			SRANews.set_pop = defaultSharedPref.getString("SetPop", "<None>");
			setPop.setSummary("강수확률 설정 : " + SRANews.set_pop + " ");
		}

		else if (key.equals("SetRingTone")) {

			m_uri = Uri.parse(defaultSharedPref.getString("SetRingTone", " "));
			Cursor _cursor = mCr.query(m_uri, null, null, null, null);
			if (_cursor != null && _cursor.moveToNext())
				strRingToneName = _cursor.getString(_cursor
						.getColumnIndex(MediaStore.MediaColumns.TITLE));
			if (_cursor != null)
				_cursor.close();

			strRingTonePath = m_uri.toString();
		}

		// Every handled key ends here so the summaries and enabled states are rebuilt from the
		// stored values.
		onResume();
	}

	/*
	 * Release_GPS() 자동 위치 설정을 해제하는 함수
	 */
	protected boolean Release_GPS() throws InterruptedException {
		// The one-second pause keeps the release dialog on screen for at least that long before it
		// is dismissed.
		Thread.sleep(1000);
		isAutoLocation = false;
		pdl_gps.dismiss();
		SRANews.refresh = true;
		return true;
	}

	/*
	 * Set_TTS_Alarm() 사용자가 원하는 특정 시간에 알람을 설정
	 */
	protected void Set_TTS_Alarm() {
		if (SRANews.set_time != null) // 알람 시간이 설정되어 있을 때
		{
			Send_Broadcast();
		}

		pdl_gps.dismiss();
		vibe.vibrate(500);
	}

	/*
	 * Release_TTS_Alarm() 사용자가 원하는 특정 시간 알람을 해제함
	 */
	protected void Release_TTS_Alarm() {
		Intent i = new Intent();
		i.setAction("com.tg.Smart_Rain_Alarm_Release_TTS_Alarm");
		sendBroadcast(i);

		pdl_gps.dismiss();
		vibe.vibrate(500);
	}

	/*
	 * 사용자가 지정한 지역명을 반환해 주는 메소드. 값이 없는 경우 "<None>"을 return
	 */
	public String GetLocation() {

		defaultSharedPref = PreferenceManager
				.getDefaultSharedPreferences(SRASetting.this);
		// Get Application Preference
		return defaultSharedPref.getString("UserLocation", "<None>");

	}

	/*
	 * 1. 마지막으로 알려진 위치로부터 지역명을 얻음 2. Runnable을 사용하여
	 * UI를 리프레쉬함
	 */
	public String Get_Auto_Location() throws IOException {
		StringBuilder sb = new StringBuilder();
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 정교함
		criteria.setAltitudeRequired(false); // 고도
		criteria.setBearingRequired(false); // 방위
		criteria.setCostAllowed(true); // 위치 정보 비용
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 전원 소비량
		bestProvider = lm.getBestProvider(criteria, true);
		currentLocation = (bestProvider == null) ? null : lm.getLastKnownLocation(bestProvider);

		// With no provider or no last known fix, the previous SRANews.location is kept and the
		// Geocoder is not called.
		if (currentLocation == null) {
			location = SRANews.location;
			// While firstonResume is true the open dialog is pdl_init from onCreate, otherwise it is
			// pdl_gps, so the flag decides which one gets dismissed.
			if (firstonResume)
				pdl_init.dismiss();
			else
				pdl_gps.dismiss();
			return location;
		} else {

			Geocoder g = new Geocoder(getApplicationContext(),
					Locale.getDefault());
			Address adr = null;

			List<Address> adrs = g.getFromLocation(currentLocation.getLatitude(),
					currentLocation.getLongitude(), 1);
			if (adrs != null && !adrs.isEmpty())
				adr = adrs.get(0);

			// With no address or no locality the result is an empty string, and the check in the
			// AutoLocation handler treats that as a failed lookup.
			if (adr != null && adr.getLocality() != null)
				sb.append(adr.getLocality());

			location = sb.toString();
			SRANews.location = location;
			SRANews.refresh = true;
			Location_Refresh();
			if (firstonResume)
				pdl_init.dismiss();
			else
				pdl_gps.dismiss();
			return location;
		}
	}

	/*
	 * Location 정보를 받아와서 UI를 Refresh 해주는 기능을 하는 Runnable Handler
	 */
	private void Location_Refresh() {
		Runnable update_location = new Runnable() {
			public void run() {

				if (isAutoLocation == true) {
					actv.setEnabled(false);
					autoLocation.setSummary("현재 설정된 지역 : " + location);
				} else
					actv.setEnabled(true);

				actv.update(location);
			}

		};

		// handler was created on the main thread in onCreate, so the Runnable touches the
		// preference views there even though this method runs on worker threads.
		handler.post(update_location);

	}

	/*
	 * onPause 설정 변경 리스너를 해제
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// context is this activity, which implements the listener, so the cast holds.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(
						(OnSharedPreferenceChangeListener) context);

	}

	/*
	 * AutoLocation 설정값을 다시 읽어오는 메소드
	 */
	public void Settings() {
		isAutoLocation = defaultSharedPref.getBoolean("AutoLocation", false);

	}

	/*
	 * AutoLocation 의 값을 얻어오는 메소드
	 */
	public boolean Get_Is_AutoLocation() {
		defaultSharedPref = PreferenceManager
				.getDefaultSharedPreferences(SRASetting.this);
		return defaultSharedPref.getBoolean("AutoLocation", false);
	}

	/*
	 * 설정 탭에서 Back Pressed 이벤트 발생 시, MainTab을 호출
	 */
	public void onBackPressed() {
		// Back switches to the first tab instead of closing this activity.
		SRAMain.tabHost.setCurrentTab(0);
	}
}
