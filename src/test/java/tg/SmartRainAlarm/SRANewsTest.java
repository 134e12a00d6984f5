/*
 * Drives SRANews against Phone's stub forecast server. The tests cover the three-day display for a
 * stored place, a fetch forced by refresh on return from settings, and an unknown place. A last
 * test checks Parser alone on an answer with no forecast.
 */
package tg.SmartRainAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tg.utils.Parser;

@RunWith(RobolectricTestRunner.class)
public class SRANewsTest {

	@Before
	public void phone() throws Exception {
		Phone.setUp();
		// location is static and outlives the previous test's activity; clearing it keeps a
		// left-over place from deciding what onResume fetches.
		SRANews.location = null;
	}

	static ActivityController<SRANews> open(String userLocation) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UserLocation", userLocation).commit();
		ActivityController<SRANews> tab = Robolectric.buildActivity(SRANews.class).setup();
		// The fetch runs on a worker thread; a null pdl means no fetch started, as for an unknown
		// place.
		Start.waitFor(() -> tab.get().pdl == null || !tab.get().pdl.isShowing());
		return tab;
	}

	static int icon(SRANews news, int id) {
		return shadowOf(((ImageView) news.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheThreeDaysOfTheUsersPlace() {
		SRANews news = open("부산시").get();
		assertEquals("지역 : 부산시", Start.text(news, R.id.news_tv_location));
		assertEquals("오늘", Start.text(news, R.id.news_tv_day1));
		assertEquals("10%", Start.text(news, R.id.news_tv_pro1));
		assertEquals(R.drawable.sra_news_small_cloud, icon(news, R.id.news_iv_icon1));
		assertEquals("80%", Start.text(news, R.id.news_tv_pro2));
		assertEquals(R.drawable.sra_news_rainny, icon(news, R.id.news_iv_icon2));
		assertEquals("모레", Start.text(news, R.id.news_tv_day3));
		assertEquals("20%", Start.text(news, R.id.news_tv_pro3));
		// rainy_pop holds today's pop without the percent sign.
		assertEquals("10", SRANews.rainy_pop);
		// Parser.gridx records the grid GetLocationCode gave for 부산시.
		assertEquals("98", Parser.gridx);
	}

	@Test
	public void refreshSetBySettingsFetchesAgainOnReturn() {
		// Paused so the later resume runs onResume again.
		ActivityController<SRANews> tab = open("부산시").pause();
		SRANews news = tab.get();
		SRANews.location = "서울시"; // as SRASetting's auto location sets it
		SRANews.refresh = true;
		// With AutoLocation on, Get_Location returns the static location, so the resume fetches
		// for 서울시 whatever UserLocation holds.
		PreferenceManager.getDefaultSharedPreferences(news).edit().putBoolean("AutoLocation", true).commit();
		tab.resume();
		// pdl is now the dialog of this second fetch.
		Start.waitFor(() -> !news.pdl.isShowing());
		assertEquals("지역 : 서울시", Start.text(news, R.id.news_tv_location));
		assertEquals("70%", Start.text(news, R.id.news_tv_pro1));
	}

	@Test
	public void unknownPlaceShowsWrongLocationAndFetchesNothing() {
		SRANews news = open("아틀란티스").get();
		assertEquals(news.getString(R.string.NewsWrongLocation), Start.text(news, R.id.news_tv_title));
		// A null pdl shows no dialog was opened and no fetch started.
		assertNull(news.pdl);
	}

	@Test
	public void answerWithoutForecastGivesNoRainyPop() throws Exception {
		Parser parser = new Parser();
		// The stub's answer for grid 1,1 holds no forecast for today, so day 0 stays null.
		parser.xmlParser("1", "1");
		assertNull(parser.GetRainyPop());
	}
}
