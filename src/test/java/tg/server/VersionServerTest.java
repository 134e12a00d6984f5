/*
 * Builds VersionServer after Phone.setUp and checks the four values it reads from the served
 * notice: new version, update text, notice switch and notice text. It then checks that init fills
 * strCurVer with the installed version.
 */
package tg.server;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tg.SmartRainAlarm.Phone;

@RunWith(RobolectricTestRunner.class)
public class VersionServerTest {

	@Test
	public void readsTheNoticeFileAndTheInstalledVersion() throws Exception {
		Phone.setUp();
		Application app = RuntimeEnvironment.getApplication();
		VersionServer vs = new VersionServer(app);
		assertEquals("1.1", vs.getStrNewVer());
		assertEquals("새 버전이 나왔습니다. 업데이트해 주세요.", vs.getStrUpdate());
		assertEquals("ON", vs.getStrNotifi_ON());
		assertEquals("12월 20일 02시에 서버를 점검합니다.", vs.getStrNotifi());
		// strCurVer is checked only after init has run.
		vs.init(app);
		assertEquals("1.0", vs.strCurVer);
	}
}
