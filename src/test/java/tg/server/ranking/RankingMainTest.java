/*
 * Opens RankingMain with a score in the TOTAL extra and reads back the two texts it fills once the
 * server answers: the player's own rank line and the top list. Ranking data is reset before each
 * test, so every test starts from the same list.
 */
package tg.server.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;
import tg.SmartRainAlarm.Phone;
import tg.SmartRainAlarm.R;
import tg.SmartRainAlarm.Start;

@RunWith(RobolectricTestRunner.class)
public class RankingMainTest {

	@Before
	public void phone() throws Exception {
		Phone.setUp();
		StubServer.resetRanking();
	}

	/**
	 * Waits until the progress dialog has closed and the own-rank line ends with 등, then returns
	 * that line followed by the list text.
	 */
	static String[] play(int total) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingMain.class).putExtra("TOTAL", total);
		RankingMain ranking = Robolectric.buildActivity(RankingMain.class, intent).setup().get();
		TextView myrank = (TextView) ranking.findViewById(R.id.rank_tv_myrank);
		TextView list = (TextView) ranking.findViewById(R.id.rank_tv_list);
		Start.waitFor(() -> !ranking.pd.isShowing() && myrank.getText().toString().endsWith("등"));
		return new String[] {myrank.getText().toString(), list.getText().toString()};
	}

	@Test
	public void showsMyRankAndTheTopListFollowingThePoints() {
		String[] shown = play(500);
		assertEquals("010***45678 님 :  2 등", shown[0]);
		assertEquals("1등\t010***01234 \t 900 점\n2등\t010***45678 \t 500 점\n"
				+ "3등\t010***04321 \t 450 점\n4등\t011***03333 \t 120 점\n", shown[1]);

		// 1000 beats the top score of 900 in the list above, so the same number moves to first
		// place.
		assertEquals("010***45678 님 :  1 등", play(1000)[0]);
	}

	@Test
	public void aPhoneWithoutItsNumberIsRankedWithoutACrash() {
		// With no line number, the player is listed as "0". A score of 300 falls below 900 and 450
		// but above 120, so it is third.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(null);
		String[] shown = play(300);
		assertEquals("0 님 :  3 등", shown[0]);
		assertEquals("3등\t0 \t 300 점", shown[1].split("\n")[2]);
	}
}
