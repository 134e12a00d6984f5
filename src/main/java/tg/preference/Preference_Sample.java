/*
 * Shows a settings screen built from a preference XML resource and writes the stored value of each
 * preference into that preference's summary. onResume loads every value into fields, logs them,
 * refreshes all summaries and registers this activity as a change listener. On each change, only
 * the changed key's field is reloaded, then all summaries are refreshed again. onPause removes the
 * listener, so updates arrive only while the screen is in the foreground. A ringtone URI is shown
 * by the "title" column that the content resolver returns for it.
 */
package tg.preference;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.util.Log;

import tg.SmartRainAlarm.R;
import tg.preference.method.ButtonClickPreference;
import tg.preference.method.DatePickerPreference;
import tg.preference.method.SeekBarPreference;
import tg.util.adapter.AutoCompliteTextViewPreference;
import tg.util.adapter.TimePickerPreference;

public class Preference_Sample extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Static, so its value is shared by every instance of this activity.
	 */
	public static String strButton;
	
	SharedPreferences      sp;
	PreferenceCategory     pc1, pc2;
	CheckBoxPreference     cbp;
	EditTextPreference     etp;
	ListPreference         lp;	
	AutoCompliteTextViewPreference actv;
	RingtonePreference	   rtp;
	DatePickerPreference   dp;
	TimePickerPreference   tp;
	SeekBarPreference      sb;
	ButtonClickPreference  bt;
	
	String tag = "tg.SmartEtiquette";

	String strRingTone, strEditText, strListSelect, strActv, strDate, strTime;
	int    volume;
	boolean isCheck;
	Uri m_uri;
	ContentResolver mCr;

	/**
	 * Each key must name a preference of the matching cast type in the XML resource; Init casts
	 * what findPreference returns, and ReFresh_Summary calls methods on every field.
	 */
	String KEY_Check       = "PK_cb";
	String KEY_EditText    = "PK_et";
	String KEY_List        = "PK_list";
	String KEY_RingTone    = "PK_rt";
	String KEY_Actv        = "PK_actv";
	String KEY_DatePicker  = "PK_dp";
	String KEY_TimePicker  = "PK_tp";
	String KEY_SeekBar     = "PK_sb";
	String KEY_ButtonClick = "PK_bt";

	/**
	 * Key_Load has no case for OPTION_ALL (0), so it, like any unlisted value, falls into the
	 * default branch and loads every key.
	 */
	final int	OPTION_ALL = 0;
	final int	OPTION_CHECK = 1;
	final int	OPTION_EDITTEXT = 2;
	final int	OPTION_LIST = 3;
	final int	OPTION_RINGTONE = 4;
	final int	OPTION_ACTV = 5;
	final int	OPTION_DATEPICKER = 6;
	final int	OPTION_TIMEPICKER = 7;
	final int	OPTION_SEEKBAR = 8;
	final int	OPTION_BUTTONCLICK = 9;

	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The resource must be added before Init, because findPreference searches the hierarchy it
		// creates.
		addPreferencesFromResource(R.xml.preference);
		
        Init();
	}

	
    private void Init() {
        sp =PreferenceManager.getDefaultSharedPreferences(this);
        
		pc1 = (PreferenceCategory)    findPreference("category1");
		pc2 = (PreferenceCategory)    findPreference("category2");
		cbp = (CheckBoxPreference)    findPreference(KEY_Check);
		etp = (EditTextPreference)    findPreference(KEY_EditText);
		lp  = (ListPreference)        findPreference(KEY_List);
		rtp = (RingtonePreference)    findPreference(KEY_RingTone);
		actv= (AutoCompliteTextViewPreference) findPreference(KEY_Actv);
		dp  = (DatePickerPreference)  findPreference(KEY_DatePicker);
		tp  = (TimePickerPreference)  findPreference(KEY_TimePicker);
		sb  = (SeekBarPreference)     findPreference(KEY_SeekBar);
		bt  = (ButtonClickPreference) findPreference(KEY_ButtonClick);

		mCr = getContentResolver();

    }	
	
	@Override
	protected void onResume(){
		super.onResume();
		// Values are loaded before the listener is registered, and Print_Log then copies them into
		// the summaries.
		Key_Load(OPTION_ALL);
		Print_Log();
		
		// Key 리스너를 등록
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
    private void ReFresh_Summary() {
		cbp.setSummary("활성화 On/Off : " + isCheck);
		etp.setSummary("텍스트 : " + strEditText);
		lp.setSummary("리스트 텍스트 : " + strListSelect);
		rtp.setSummary("링톤 : " + strRingTone);
		actv.setSummary("자동완성 : " + strActv);
		dp.setSummary("날짜 설정 : " + strDate);
		tp.setSummary("시간 설정 : " + strTime);
		sb.setSummary("볼륨 설정 : " + volume);
		bt.setSummary("버튼 클릭: " + strButton);
	}
    
	/**
	 * A single space is the stored default for most string keys and marks an unset value.
	 */
	private void Key_Load(int option){
		switch(option){
		case OPTION_CHECK:
			isCheck = sp.getBoolean(KEY_Check, false);
			break;
		case OPTION_EDITTEXT:
			// 에디트 텍스트     
			strEditText = sp.getString(KEY_EditText, " ");
			break;
		case OPTION_LIST:
			// 리스트
			strListSelect = sp.getString(KEY_List, " ");
			break;
		case OPTION_RINGTONE:
			// 링톤
			m_uri = Uri.parse(sp.getString(KEY_RingTone, " "));
			// Uri를 Ringtone 이름으로 변환
			Cursor cursor = mCr.query(m_uri, null, null, null, null);
			// The ringtone URI is turned into a display name by reading the "title" column of the
			// first row the content resolver returns; without one (silent) the stored value shows.
			strRingTone = sp.getString(KEY_RingTone, " ");
			// On a new cursor, moveToNext moves to the first row.
			if (cursor != null && cursor.moveToNext())
				strRingTone = cursor.getString(cursor.getColumnIndex("title"));
			if (cursor != null)
				cursor.close();
			break;
		case OPTION_ACTV:
			// 자동완성     
			strActv = sp.getString(KEY_Actv, " ");
			break;
		case OPTION_DATEPICKER:
			// 날짜 설정     
			strDate = sp.getString(KEY_DatePicker, "2011-05-20");
			break;
		case OPTION_TIMEPICKER:
			// 시간 설정     
			strTime = sp.getString(KEY_TimePicker, "07:00");
			break;
		case OPTION_SEEKBAR:
			// 볼륨 설정     
			volume = sp.getInt(KEY_SeekBar, 5);
			break;
		case OPTION_BUTTONCLICK:
			// 버튼 클릭     
			strButton = sp.getString(KEY_ButtonClick, " ");
			// A stored "1" is shown as a blank and only logged.
			if(strButton.equals("1")){
				strButton = " ";
				Log.d(tag,"### startActivity!! ");
			}
			break;
		default:
			// 체크박스     
			isCheck = sp.getBoolean(KEY_Check, false);

			// 에디트 텍스트     
			strEditText = sp.getString(KEY_EditText, " ");

			// 리스트
			strListSelect = sp.getString(KEY_List, " ");

			// 링톤
			strRingTone = sp.getString(KEY_RingTone, " ");
			// When no ringtone is stored, the phone's current default ringtone URI is used to find
			// a title.
			if (strRingTone == null || strRingTone.equals(" ")) {
				// 값이 없으면 현재 링톤 설정을 불러온다.
				m_uri = RingtoneManager.getActualDefaultRingtoneUri(Preference_Sample.this, RingtoneManager.TYPE_RINGTONE);
			} else {
				// 설정한 값이 있단다~
				m_uri = Uri.parse(sp.getString(KEY_RingTone, " "));
			}
			// Uri를 Ringtone 이름으로 변환
			cursor = (m_uri == null) ? null : mCr.query(m_uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext())
				strRingTone = cursor.getString(cursor.getColumnIndex("title"));
			if (cursor != null)
				cursor.close();

			// 자동완성     
			strActv = sp.getString(KEY_Actv, " ");

			// 날짜 설정     
			strDate = sp.getString(KEY_DatePicker, "2011-05-20");

			// 시간 설정     
			strTime = sp.getString(KEY_TimePicker, "07:00");

			// 볼륨 설정     
			volume = sp.getInt(KEY_SeekBar, 5);

			// 버튼 클릭     
			strButton = sp.getString(KEY_ButtonClick, " ");				
			break;
		}
	}
	
	private void Print_Log(){
		Log.d(tag,"##### Print_Log()... ##### Start...");		
		Log.d(tag,"### isCheck = "      + isCheck);
		Log.d(tag,"### strEditText = "   + strEditText);
		Log.d(tag,"### strListSelect = " + strListSelect);
		Log.d(tag,"### strRingtone = "   + strRingTone);				
		Log.d(tag,"### strActv= " + strActv);
		Log.d(tag,"### strDate = "    + strDate);
		Log.d(tag,"### strTime = "    + strTime);
		Log.d(tag,"### (Integer type) Volume= " + volume);
		Log.d(tag,"### strButton = " + strButton);		
		Log.d(tag,"##### Print_Log()... ##### End!...");
		
		ReFresh_Summary();
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
		Log.d(tag,"### onSharedPreferenceChanged Listener... key = " + key);
		
		// 선택된 값이 무엇이냐에 따라서 내부 값을 업데이트 한다.
		if(key.equals(KEY_Check)){
			// 체크박스     
			Key_Load(OPTION_CHECK);
		} else if(key.equals(KEY_EditText)){
			// 에디트 텍스트     
			Key_Load(OPTION_EDITTEXT);
		} else if(key.equals(KEY_List)){
			// 리스트
			Key_Load(OPTION_LIST);
		} else if(key.equals(KEY_RingTone)){
			// 링톤
			Key_Load(OPTION_RINGTONE);
		} else if(key.equals(KEY_Actv)){
			// 자동완성     
			Key_Load(OPTION_ACTV);
		} else if(key.equals(KEY_DatePicker)){
			// 날짜 설정     
			Key_Load(OPTION_DATEPICKER);
		} else if(key.equals(KEY_TimePicker)){
			// 시간 설정     
			Key_Load(OPTION_TIMEPICKER);
		} else if(key.equals(KEY_SeekBar)){
			// 볼륨 설정     
			Key_Load(OPTION_SEEKBAR);
		} else if(key.equals(KEY_ButtonClick)){
			// 버튼 클릭     
			Key_Load(OPTION_BUTTONCLICK);
		} else {
			// Keys outside the nine known ones reload every value.
			Log.d(tag,"### Unknown KEY.... key = " + key);
			Key_Load(OPTION_ALL);
		}
		
		// Print_Log also calls ReFresh_Summary, so every change updates all summaries, not just
		// the changed one.
		Print_Log();
	}

	/**
	 * Formats "name : value", for example "title : <value>". The cursor must be on a row, and
	 * cname must be one of its columns.
	 */
	private String GetColumeValue(Cursor cursor, String cname) {
		// DB에서 원하는 column 값 가져오는 함수
		String cValue = cname + " : " + cursor.getString(cursor.getColumnIndex(cname));
	    return cValue;		
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Key 리스너를 제거
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onRestart(){
		super.onRestart();
	}	
}
