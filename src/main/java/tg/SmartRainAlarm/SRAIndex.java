/*
 * Splash screen: it sets up the layout, the data store and the error reporter, then after a fixed
 * delay opens SRAMain and closes itself.
 */
package tg.SmartRainAlarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import tg.util.activity.SetActivity;
import tg.util.activity.SetActivityData;
import tg.util.dataStore.DataStore;
import tg.util.error.ErrorReporter;

public class SRAIndex extends Activity {
 	String tag;
 	Typeface face;
 	SetActivity sa;
 	DataStore ds = new DataStore();
 	SetActivityData sad = new SetActivityData();
	ErrorReporter er = new ErrorReporter();
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sa = new SetActivity(context, false, false, sad.getNoTitle(), sad.getOriPor(), R.layout.main_index);
		er.init(context);
        try {
			tag = ds.init(context);
		} catch (PackageManager.NameNotFoundException e) {
			er.showErrorDialog(context, "에러 발생", "에러가 발생했습니다...", 0, e);
		}
		// A delay of 1 second before the main screen opens.
		tgShowLogo(context, SRAMain.class, 1);
	}
	
	/**
	 * Posts a Runnable on a Handler tied to the calling thread. After iTime seconds (1 gives 1000
	 * ms), it starts nextClass with the fade/hold transition and finishes, so Back from the next
	 * screen does not return here.
	 */
	public void tgShowLogo(final Context context, final Class<SRAMain> nextClass, int iTime)
	{
		Handler handler = new Handler();
		Runnable update = new Runnable() { 
			public void run() {
				Intent intent = new Intent(context, nextClass);
				startActivity(intent);
				// This must come straight after startActivity so the animation applies to this
				// screen change.
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
		}; 
		handler.postDelayed(update, iTime * 1000);
	}
	 
	private void setTTSServiceAgree(){
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(
				context);
		// 제목 설정
		gsDialog.setTitle(ds.getTTSServiceAgreeTitle());

		// OK 버튼 설정
		gsDialog.setMessage(ds.getTTSServiceAgreeMessage())
		.setIcon(R.drawable.ic_launcher)
		.setPositiveButton(ds.getButtonOK(),
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						startActivity(intent);
						finish();
					}
				}).create()
				.show();
	}
	
}
