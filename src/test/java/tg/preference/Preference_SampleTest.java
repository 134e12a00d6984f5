/*
 * Checks that Preference_Sample shows each preference's stored value in its summary. The summaries
 * must also follow later writes to the default SharedPreferences made without touching the
 * activity. The ring tone summary shows the tone's title, and an empty or missing tone shows no
 * title, with slightly different spacing in each case.
 */
package tg.preference;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tg.SmartRainAlarm.Phone;

@RunWith(RobolectricTestRunner.class)
public class Preference_SampleTest {
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void phone() throws Exception {
		Phone.setUp();
	}

	@Test
	public void summariesShowStoredValuesAndFollowEachChange() {
		Preference_Sample sample = Robolectric.buildActivity(Preference_Sample.class).setup().get();
		// These are the summaries before any key is written.
		assertEquals("링톤 : 빗소리", sample.rtp.getSummary());
		assertEquals("날짜 설정 : 2011-05-20", sample.dp.getSummary());
		assertEquals("볼륨 설정 : 5", sample.sb.getSummary());

		// A single commit changes every key, and each summary must pick up its own key.
		sp.edit().putBoolean("PK_cb", true).putString("PK_et", "메모").putString("PK_list", "green")
				.putString("PK_rt", Phone.RINGTONE2.toString()).putString("PK_actv", "부산시")
				.putString("PK_dp", "2026-12-16").putString("PK_tp", "9:05").putInt("PK_sb", 7).commit();
		assertEquals("활성화 On/Off : true", sample.cbp.getSummary());
		assertEquals("텍스트 : 메모", sample.etp.getSummary());
		assertEquals("리스트 텍스트 : green", sample.lp.getSummary());
		assertEquals("링톤 : 천둥", sample.rtp.getSummary());
		assertEquals("자동완성 : 부산시", sample.actv.getSummary());
		assertEquals("날짜 설정 : 2026-12-16", sample.dp.getSummary());
		assertEquals("시간 설정 : 9:05", sample.tp.getSummary());
		assertEquals("볼륨 설정 : 7", sample.sb.getSummary());
	}

	@Test
	public void aSilentRingToneOrNoDefaultOneShowsNoTitle() {
		Preference_Sample sample = Robolectric.buildActivity(Preference_Sample.class).setup().get();
		sp.edit().putString("PK_rt", "").commit(); // silent
		assertEquals("링톤 : ", sample.rtp.getSummary());

		// With the key removed and the system default ringtone cleared, the summary ends in a
		// trailing space after the colon, unlike the empty-value case above.
		sp.edit().remove("PK_rt").commit();
		Settings.System.putString(sample.getContentResolver(), Settings.System.RINGTONE, null);
		// A new activity is built so the summary is worked out from the cleared default.
		assertEquals("링톤 :  ", Robolectric.buildActivity(Preference_Sample.class).setup().get().rtp.getSummary());
	}

	@Test
	public void aClickOnTheButtonStoresOneWhichShowsAsBlank() {
		// The value is stored before the activity is built, so the first summary shows it.
		sp.edit().putString("PK_bt", "대기").commit();
		Preference_Sample sample = Robolectric.buildActivity(Preference_Sample.class).setup().get();
		assertEquals("버튼 클릭: 대기", sample.bt.getSummary());

		// Clicking the button stores "1" under PK_bt, yet the summary shows a blank in its place.
		sample.bt.performClick(sample.getPreferenceScreen());
		assertEquals("1", sp.getString("PK_bt", null));
		assertEquals("버튼 클릭:  ", sample.bt.getSummary());
	}
}
