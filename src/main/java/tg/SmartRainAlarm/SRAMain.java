/*
 * Hosts the two-tab main screen: a forecast tab that runs SRANews and a settings tab that runs
 * SRASetting, each shown with a MyView icon-and-label indicator. After the tabs are added, the
 * first tab is selected and highlighted. A change listener then repaints both indicators by tag
 * whenever the selection moves.
 */
package tg.SmartRainAlarm;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import tg.util.activity.SetActivity;
import tg.util.activity.SetActivityData;
import tg.util.dataStore.DataStore;
import tg.util.error.ErrorReporter;

public class SRAMain extends TabActivity {
	String tag;
	Typeface face;
	SetActivity sa;
	DataStore ds = new DataStore();
	SetActivityData sad = new SetActivityData();
	ErrorReporter er = new ErrorReporter();
	Context context = this;
	
	boolean isExit = false;
	/**
	 * These three arrays run in parallel, indexed by tab position: tag, selected icon and normal
	 * icon. The tags must match those passed to newTabSpec, or no indicator is highlighted.
	 */
	String[] strMenu = {"tab1", "tab2"};
    int[] iIconS = {R.drawable.sra_main_news_s, R.drawable.sra_main_setting_s};
    int[] iIconN = {R.drawable.sra_main_news_n, R.drawable.sra_main_setting_n};
    public static TabHost tabHost;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		sa = new SetActivity(context, true, false, sad.getNoTitle(), sad.getOriPor(), R.layout.main_main);
		er.init(context);
        try {
			tag = ds.init(context);
			face = Typeface.createFromAsset(context.getAssets(), "font.ttf"); // 서체 설정
		} catch (PackageManager.NameNotFoundException e) {
			er.showErrorDialog(context, "에러 발생", "에러가 발생했습니다...", 0, e);
		}
		
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(new MyView(context, R.drawable.sra_main_news_n, "예보", face))
        .setContent(new Intent(context, SRANews.class)));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(new MyView(context, R.drawable.sra_main_setting_n, "설정", face))
        .setContent(new Intent(context, SRASetting.class)));

        tabHost.setCurrentTab(0);
        // The listener is attached only after this, so the starting highlight is applied by hand
        // here.
        changeTopWidgetColor("tab1");
        
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {		
			@Override
			public void onTabChanged(String strTitle) {
				changeTopWidgetColor(strTitle);
			}
		});
	}

	protected void changeTopWidgetColor(String strTitle) {
		LinearLayout ll; TextView tv; ImageView iv;
		for (int i = 0; i < strMenu.length; i++) {
			// Child 0 is cast to ImageView and child 1 to TextView. This works because MyView adds
			// the image before the text whenever the icon resource is nonzero. An indicator built
			// with 0 would hold only a TextView, and these casts would fail.
			ll = (LinearLayout)tabHost.getTabWidget().getChildTabViewAt(i);
			tv = (TextView)ll.getChildAt(1);
			iv = (ImageView)ll.getChildAt(0);
			if (strTitle.equals(strMenu[i])) {
				iv.setImageResource(iIconS[i]);
				tv.setTextColor(Color.WHITE);
			} else {
				iv.setImageResource(iIconN[i]);
				tv.setTextColor(0xFFDDDDDD);
			}
		}	//end-for
	}	//end-changeTopWidgetColor()
	
}	//end-main
