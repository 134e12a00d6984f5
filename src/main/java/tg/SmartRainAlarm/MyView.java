/*
 * Builds a tab indicator: a vertical layout on a blue background that holds an optional icon above
 * white, horizontally centered text of size 18 in the given typeface.
 */
package tg.SmartRainAlarm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyView extends LinearLayout {
	// 커스텀 클래스 구성자
	public MyView(Context context, int iRes, String strText, Typeface face) {
		super(context);
		ImageView iv = new ImageView(context);
		TextView tv = new TextView(context);
		tv.setText(strText);
		tv.setTextSize(18);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		if(face != null) tv.setTypeface(face);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(0xFF0099CC);
		
		// With no icon (0), the text gets 12 of padding above and below. Otherwise the icon takes
		// the top padding and the text sits under it.
		if (iRes == 0) {
			tv.setPadding(0, 12, 0, 12);
		} else {
			iv.setImageResource(iRes);
			iv.setPadding(0, 12, 0, 12);
			tv.setPadding(0, 0, 0, 12);
			this.addView(iv);
		}
		this.addView(tv);
	}
}
