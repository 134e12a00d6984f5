/*
 * Checks the splash timing: after 900 ms of main-looper time SRAIndex is still open, and 100 ms
 * later it has started SRAMain and is finishing.
 */
package tg.SmartRainAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SRAIndexTest {

	@Test
	public void splashOpensMainAfterOneSecond() {
		SRAIndex index = Robolectric.buildActivity(SRAIndex.class).setup().get();
		// Only the main looper's clock moves, so the delayed start runs exactly when the total
		// reaches 1000 ms.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertFalse(index.isFinishing());

		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(SRAMain.class.getName(), next.getComponent().getClassName());
		assertTrue(index.isFinishing());
	}
}
