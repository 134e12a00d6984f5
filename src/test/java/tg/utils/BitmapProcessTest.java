/*
 * Runs BitmapProcess on a Robolectric Application with native graphics, so bitmaps are really
 * encoded and decoded. The first test chains download, save, reload, rotate and .nomedia on one
 * temporary path, so its steps depend on their order.
 */
package tg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tg.SmartRainAlarm.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapProcessTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	BitmapProcess bp = new BitmapProcess();
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void downloadSaveLoadRotateAndNoMedia() throws Exception {
		Phone.setUp();
		Bitmap picture = bp.downloadBitmap("http://203.0.113.10/picture.png");
		assertEquals(64, picture.getWidth());

		String path = tmp.getRoot() + "/picture.png";
		assertTrue(bp.saveBitmapToFile(picture, path));
		assertEquals(48, bp.getBitmapFromFile(path).getHeight());
		assertFalse(bp.getRotateBitmap(bp.getBitmapFromFile(path), 0).isRecycled());
		// Saving null returns false and leaves no file, even where a picture was saved there a
		// moment before.
		assertFalse(bp.saveBitmapToFile(null, path));
		assertFalse(new File(path).exists());

		// A 90 degree turn swaps the sides: the 64 by 48 picture becomes 48 wide and 64 high.
		Bitmap turned = bp.getRotateBitmap(picture, 90);
		assertEquals(48, turned.getWidth());
		assertEquals(64, turned.getHeight());

		assertTrue(bp.makeNoMedia(tmp.getRoot().getPath()));
		assertTrue(new File(tmp.getRoot(), ".nomedia").isFile());
	}

	@Test
	public void aPictureLargerThanTheDisplayIsDecodedWithTheLargerWholeRatioAsSampleSize() {
		Display display = app.getSystemService(WindowManager.class).getDefaultDisplay();
		int w = display.getWidth(), h = display.getHeight();
		String path = tmp.getRoot() + "/large.png";
		bp.saveBitmapToFile(Bitmap.createBitmap(w * 4 + 10, h * 2, Bitmap.Config.ARGB_8888), path);

		Bitmap scaled = bp.getResizingBitmap(app, path, display);
		assertEquals((w * 4 + 10) / 4, scaled.getWidth());
		assertEquals(h * 2 / 4, scaled.getHeight());
		// A missing file gives null, not an exception.
		assertNull(bp.getResizingBitmap(app, tmp.getRoot() + "/none.png", display));
	}
}
