/*
 * Checks SRAMain's tab indicators. The selected tab shows its "_s" icon with white text, and the
 * other tab shows its "_n" icon with light grey text 0xFFDDDDDD. Both tabs change when the current
 * tab is switched.
 */
package tg.SmartRainAlarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SRAMainTest {

	@Test
	public void selectedTabShowsItsSelectedIconAndWhiteText() {
		Robolectric.buildActivity(SRAMain.class).setup();
		assertTab(0, R.drawable.sra_main_news_s, Color.WHITE);
		assertTab(1, R.drawable.sra_main_setting_n, 0xFFDDDDDD);

		// tabHost is static on SRAMain, so the test switches tabs through it directly.
		SRAMain.tabHost.setCurrentTab(1);
		assertTab(0, R.drawable.sra_main_news_n, 0xFFDDDDDD);
		assertTab(1, R.drawable.sra_main_setting_s, Color.WHITE);
	}

	/**
	 * Each indicator is a LinearLayout with the icon ImageView first and the label TextView
	 * second; the icon is compared by the resource id its drawable was built from.
	 */
	static void assertTab(int i, int icon, int color) {
		LinearLayout tab = (LinearLayout) SRAMain.tabHost.getTabWidget().getChildTabViewAt(i);
		assertEquals(icon, shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(color, ((TextView) tab.getChildAt(1)).getCurrentTextColor());
	}
}
