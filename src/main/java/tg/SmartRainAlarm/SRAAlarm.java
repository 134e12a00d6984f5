/*
 * Shows a wake-up screen over the lock screen with the location and rain probability taken from
 * the launching Intent, vibrates on a one-second timer, and closes itself after a limit. onCreate
 * sets up the window and views, reads the extras and then starts the timer. Closing runs through
 * Exit_App, which sets SRAReceiver.isOff and broadcasts the OFF action. The timer task shares sec,
 * vibe and LIMIT_THRESHORLD with the UI code.
 */
package tg.SmartRainAlarm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import tg.util.activity.SetActivity;
import tg.util.activity.SetActivityData;
import tg.util.dataStore.DataStore;
import tg.util.error.ErrorReporter;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SRAAlarm extends Activity{

	String extraStr;
	String tag;
	TabHost tabHost;
	String location;
	String pop;
	float mp_length;
	int sec;
	TextView sra_aa_tv1;
	TextView sra_aa_tv2;
	TextView sra_aa_tv3;
	TextView sra_aa_tv4;
	ImageButton sra_ib_close;
	Typeface face;
	Vibrator vibe;
	SetActivity sa;
	/**
	 * The number of ticks after which the screen closes itself. Get_Extras sets it from MP_LENGTH
	 * before Check_sec starts the timer.
	 */
	private static int LIMIT_THRESHORLD;
	TimerTask second;
	
    DataStore ds = new DataStore();
	SetActivityData sad = new SetActivityData();
	ErrorReporter er = new ErrorReporter();
	Context context = this;
	Timer timer = new Timer();
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Turns off all StrictMode thread checks, so disk or network work on the main thread is
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		sa = new SetActivity(context, true, false, sad.getNoTitle(), sad.getOriPor(), R.layout.main_alarm);
		er.init(context);
        try {
			tag = ds.init(context);
			face = Typeface.createFromAsset(context.getAssets(), "font.ttf"); // 서체 설정
		} catch (PackageManager.NameNotFoundException e) {
			er.showErrorDialog(context, "에러 발생", "에러가 발생했습니다...", 0, e);
		}
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE); 

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // 잠금 화면 위에 표시
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 화면 켜기
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Sleep 안드로이드 해제		
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); //Keyguard 해제

        Init();
		// The two value views are filled only when the Intent carries a location or a probability;
		// otherwise they keep their layout text.
		if(Get_Extras()) Update_TextViews();
		
		Check_sec();
		
		sra_ib_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Exit_App();
			}
		});		
	}	
	
	private void Init(){
		sra_aa_tv1 = (TextView)findViewById(R.id.sra_aa_tv1);
		sra_aa_tv2 = (TextView)findViewById(R.id.sra_aa_tv2);
		sra_aa_tv3 = (TextView)findViewById(R.id.sra_aa_tv3);
		sra_aa_tv4 = (TextView)findViewById(R.id.sra_aa_tv4);
		sra_ib_close = (ImageButton)findViewById(R.id.sra_ib_close);
		sra_aa_tv1.setTypeface(face); sra_aa_tv2.setTypeface(face); sra_aa_tv3.setTypeface(face); sra_aa_tv4.setTypeface(face); // 서체 설정
		sra_aa_tv1.setText("현재 위치 : "); sra_aa_tv3.setText("현재 강수확률 : "); // 현재 위치 
		location = null; pop = null;
	}
	
	
	private boolean Get_Extras(){
		Intent intent = getIntent();
		location = intent.getStringExtra("LOCATION");
		pop = intent.getStringExtra("POP");
			// Without MP_LENGTH the length is 60, which gives a limit of 90 ticks. A fractional
			// value is truncated, so 2.7 gives 32.
			mp_length = intent.getFloatExtra("MP_LENGTH", 60);	
		extraStr = intent.getStringExtra("STR");
		LIMIT_THRESHORLD = (int)mp_length+30;
		boolean isData = location!=null||pop!=null;
		
		return isData;
	}
	
	private void Update_TextViews(){
		sra_aa_tv2.setText(location);
		if(pop != null) sra_aa_tv4.setText(pop + "%");
	}

	private void Check_sec(){
		sec = 0;
		second = new TimerTask(){
			@Override
			public void run(){
				sec++;
				if(sec >= LIMIT_THRESHORLD)
					Exit_App();
				
				Vibrator v = vibe; // Exit_App clears the field on the UI thread
				// Vibrates for one second on every fifth tick while at least three ticks remain.
				// With a limit of 90 the last buzz is at tick 85; with 32 it is at tick 25.
				if((sec%5) == 0 && (sec + 2) < LIMIT_THRESHORLD && v != null)
					v.vibrate(1000);
			}
		};
		// The first run is immediate and later runs come every 1000 ms, so sec reaches 1 at once
		// and then counts roughly in seconds.
		timer.schedule(second, 0, 1000);
	}
	
	/**
	 * This is reached from the close button, from Back and from the timer. It stops further ticks,
	 * the timer's thread and any vibration, broadcasts the OFF action and finishes.
	 */
	protected void Exit_App(){
		SRAReceiver.isOff = true;
		second.cancel();
		timer.cancel();
		if(vibe != null)
			vibe.cancel();
		// Clearing the field makes later timer ticks read null and skip vibrating.
		vibe = null;
		Intent intent = new Intent();
		intent.setAction("com.tg.Smart_Rain_Alarm_OFF_TTS_Alarm");
		sendBroadcast(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		Exit_App();
	}
	
}
