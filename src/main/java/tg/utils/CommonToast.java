package tg.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tg.SmartRainAlarm.R;

/**
 * Toast that shows text in a custom layout using the font.ttf asset.
 */
public class CommonToast extends Toast
{
	
	Context mContext;
	
	Typeface face;
	public CommonToast(Context context)
	{
		super(context);
		mContext = context;
		// The typeface is loaded once per toast instance. If the asset is absent, the constructor
		// fails.
		face = Typeface.createFromAsset(mContext.getAssets(), "font.ttf");
	}
	
	//보여줄 메세지와, 보여줄 시간을 인자값으로 쓴다
	//메세지는 String으로, 시간은 LENGTH_SHORT와 LENGTH_LONG 두가지 설정이 가능하다
	public void showToast(String strMsg, int iTime) {
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView)layout.findViewById(R.id.text);
		tv.setText(strMsg);
		tv.setTypeface(face);
		show(this,layout,iTime);
	}
	
	//화면 중앙에 보여주도록 설정
	//toast 파라메타
	//view 파라메타
	//보여줄 시간 설정
	private void show(Toast toast, View view, int iTime)
	{
		// Positioned at vertical center, offset 330 pixels downward.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 330);
		toast.setDuration(iTime);
		toast.setView(view);
		toast.show();
	}
}
