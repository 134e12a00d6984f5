/*
 * Shows the three-day rain forecast for the chosen place and publishes today's rain probability
 * through static fields. onCreate builds the window and views and sets refresh, so the first
 * onResume always fetches. Later resumes fetch only when refresh is set again or the place has
 * changed. A fetch looks up the place's grid in GetLocationCode and runs Parser on a worker thread
 * behind a progress dialog. It then posts Update_News to the main thread through handler, which
 * copies the parser's results into the labels and into rainy_pop.
 */
package tg.SmartRainAlarm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import tg.util.activity.SetActivity;
import tg.util.activity.SetActivityData;
import tg.util.dataStore.DataStore;
import tg.util.error.ErrorReporter;
import tg.utils.GetLocationCode;
import tg.utils.Parser;

/**
 * Forecast tab: the rain probability of today, tomorrow and the day after for the user's
 * location. The static fields are shared with SRASetting, SRAMain and TimePickerPreference.
 */
public class SRANews extends Activity {
	public static boolean isAutoAlram; // 알람 사용 여부
	public static boolean refresh; // 설정에서 지역이 바뀌어 예보를 다시 받아야 하는지
	public static String set_pop, set_time; // 알람 강수확률, 알람 시간 "H:MM"
	public static String location; // 현재 지역
	public static String rainy_pop; // 오늘 강수확률

	String tag;
	Typeface face;
	SetActivity sa;
	DataStore ds = new DataStore();
	SetActivityData sad = new SetActivityData();
	ErrorReporter er = new ErrorReporter();
	/**
	 * Instance initialisers run after Activity's constructor, so this already refers to the
	 * activity; SetActivity casts it back to Activity.
	 */
	Context context = this;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted to it from
	 * the worker thread run on the main thread, where views may be touched.
	 */
	Handler handler = new Handler(); // 예보 수신 후 UI Refresh를 위한 Handler
	ProgressDialog pdl;
	GetLocationCode glc = new GetLocationCode();
	Parser parser = new Parser();

	TextView news_tv_location, news_tv_time, news_tv_title;
	TextView[] news_tv_day = new TextView[3];
	TextView[] news_tv_pro = new TextView[3];
	ImageView[] news_iv_icon = new ImageView[3];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before Init: it sets the content view that findViewById reads, and it requests
		// the no-title feature before that view is set.
		sa = new SetActivity(context, true, false, sad.getNoTitle(), sad.getOriPor(), R.layout.main_news);
		er.init(context);
		try {
			tag = ds.init(context);
			face = Typeface.createFromAsset(context.getAssets(), "font.ttf"); // 서체 설정
		} catch (PackageManager.NameNotFoundException e) {
			er.showErrorDialog(context, "에러 발생", "에러가 발생했습니다...", 0, e);
		}
		Init();
		// Set after Init so the first onResume fetches even when the static location already
		// equals the place to show.
		refresh = true;
	}

	private void Init() {
		news_tv_location = (TextView) findViewById(R.id.news_tv_location);
		news_tv_time = (TextView) findViewById(R.id.news_tv_time);
		news_tv_title = (TextView) findViewById(R.id.news_tv_title);
		news_tv_day[0] = (TextView) findViewById(R.id.news_tv_day1);
		news_tv_day[1] = (TextView) findViewById(R.id.news_tv_day2);
		news_tv_day[2] = (TextView) findViewById(R.id.news_tv_day3);
		news_tv_pro[0] = (TextView) findViewById(R.id.news_tv_pro1);
		news_tv_pro[1] = (TextView) findViewById(R.id.news_tv_pro2);
		news_tv_pro[2] = (TextView) findViewById(R.id.news_tv_pro3);
		news_iv_icon[0] = (ImageView) findViewById(R.id.news_iv_icon1);
		news_iv_icon[1] = (ImageView) findViewById(R.id.news_iv_icon2);
		news_iv_icon[2] = (ImageView) findViewById(R.id.news_iv_icon3);
		news_tv_location.setTypeface(face); news_tv_time.setTypeface(face); news_tv_title.setTypeface(face); // 서체 설정
		for (int i = 0; i < 3; i++) {
			news_tv_day[i].setTypeface(face);
			news_tv_pro[i].setTypeface(face);
		}
	}

	/**
	 * Fetches again when the settings asked for it or the location changed since the last fetch.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String strLocation = Get_Location();
		// Example: stored place 부산시, last location 서울시, refresh false; the strings differ, so the
		// forecast for 부산시 is fetched.
		if (refresh || !strLocation.equals(location)) {
			// Cleared before the fetch, so another resume without a change does not fetch again.
			refresh = false;
			location = strLocation;
			Load_News();
		}
	}

	/*
	 * 자동 위치가 켜져 있고 찾은 지역이 있으면 그 지역, 아니면 수동 설정 지역(기본 서울시)
	 */
	private String Get_Location() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With auto location on, the static location itself is returned, so onResume's comparison
		// holds and only refresh starts a fetch.
		if (sp.getBoolean("AutoLocation", false) && location != null && !location.equals(""))
			return location;
		return sp.getString("UserLocation", "서울시");
	}

	/*
	 * 지역의 격자 좌표로 예보를 받아온다. 예보 수신은 별도 Thread에서 하고, 화면 갱신은 Handler로 한다.
	 */
	private void Load_News() {
		// The place label is set even for an unknown place, before the check below.
		news_tv_location.setText(ds.getNewsLocation() + location);
		if (!glc.IsCode(location)) {
			news_tv_title.setText(ds.getNewsWrongLocation());
			// Returns before any dialog or thread, so pdl stays null on a new screen and the day
			// views keep their layout text.
			return;
		}
		final String gridx = glc.GetGridx(location);
		final String gridy = glc.GetGridy(location);
		// The dialog is indeterminate and is dismissed only by the runnable posted once the parse
		// ends.
		pdl = ProgressDialog.show(context, ds.getNewsProgressTitle(), ds.getNewsProgressMsg(), true);
		new Thread() {
			@Override
			public void run() {
				try {
					// xmlParser clears its results before connecting, so after a failed download
					// every day reads null and Update_News shows "-" with no icon. The catches
					// below only print.
					parser.xmlParser(gridx, gridy);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				// Posted whether or not parsing succeeded, so the dialog is always dismissed.
				handler.post(new Runnable() {
					public void run() {
						Update_News();
						pdl.dismiss();
					}
				});
			}
		}.start();
	}

	private void Update_News() {
		String[] strDay = {ds.getNewsToday(), ds.getNewsNext(), ds.getNewsNextTo()};
		// Null when the answer held no forecast for today.
		rainy_pop = parser.GetRainyPop();
		news_tv_time.setText(ds.getNewsTime() + parser.GetTime());
		news_tv_title.setText(ds.getNewsTitle());
		for (int i = 0; i < 3; i++) {
			news_tv_day[i].setText(strDay[i]);
			String pop = parser.GetPop(i);
			// Example: pop "80" shows "80%"; a null pop shows "-", and image resource 0 below
			// clears the icon.
			news_tv_pro[i].setText(pop == null ? "-" : pop + "%");
			news_iv_icon[i].setImageResource(pop == null ? 0 : Get_Icon(parser.GetSky(i), parser.GetPty(i)));
		}
	}

	/*
	 * 강수 형태가 있으면 비, 없으면 하늘 상태(1 맑음, 2 구름조금, 3 구름많음, 4 흐림)의 아이콘
	 */
	private int Get_Icon(String sky, String pty) {
		// Any pty other than "0" wins over sky: pty "1" with sky "1" gives the rain icon. A null
		// pty counts as no rain.
		if (pty != null && !pty.equals("0"))
			return R.drawable.sra_news_rainny;
		if ("2".equals(sky))
			return R.drawable.sra_news_small_cloud;
		if ("3".equals(sky))
			return R.drawable.sra_news_large_cloud;
		if ("4".equals(sky))
			return R.drawable.sra_news_cloud;
		// Sky "1", null or any other value not matched above gives the clear icon.
		return R.drawable.sra_news_sunny;
	}
}
