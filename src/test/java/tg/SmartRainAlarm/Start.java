/*
 * Walks through the app's screens in the order a user meets them and records each one with show.
 * app follows the splash screen's next started activity into SRAMain, waits for the forecast tab's
 * progress dialog, then switches to the settings tab; the other tests each open a single activity.
 * waitFor is static and is reused by the other test classes to let background work finish before
 * they assert.
 */
package tg.SmartRainAlarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import tg.preference.Preference_Sample;
import tg.server.ranking.RankingMain;

/**
 * Starts the app under Robolectric as a phone would, with the servers from stubs/, and shows
 * each screen: its visible texts on standard output and a screenshot in target/screens.
 * app: mvn -q test -Dtest=Start#app; preference sample: -Dtest=Start#preference; ranking:
 * -Dtest=Start#ranking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Start {

	@Before
	public void phone() throws IOException {
		Phone.setUp();
	}

	@Test
	public void app() {
		// Uses the launcher intent so SRAIndex starts with the same intent a home-screen launch
		// would give it.
		SRAIndex index = Robolectric.buildActivity(SRAIndex.class, launcher()).setup().get();
		show("1-splash", index);
		// Advances the main looper clock by one second, so messages the splash screen posted with
		// a delay of up to that long run, including the start of the next activity.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		Intent next = shadowOf(index).getNextStartedActivity();
		SRAMain main = Robolectric.buildActivity(SRAMain.class, next).setup().get();
		// The forecast screen runs as a child activity of the tab host under the tag tab1.
		SRANews news = (SRANews) main.getLocalActivityManager().getActivity("tab1");
		// pdl may still be null if the tab has not created its dialog.
		waitFor(() -> news.pdl == null || !news.pdl.isShowing());
		show("2-main-forecast", main);

		SRAMain.tabHost.setCurrentTab(1);
		// Tab index 1 holds SRASetting, whose loading dialog is pdl_init.
		waitFor(() -> !SRASetting.pdl_init.isShowing());
		show("3-main-settings", main);
	}

	@Test
	public void preference() {
		show("preference-sample", Robolectric.buildActivity(Preference_Sample.class).setup().get());
	}

	@Test
	public void ranking() {
		// TOTAL is the score that RankingMain ranks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingMain.class).putExtra("TOTAL", 500);
		RankingMain ranking = Robolectric.buildActivity(RankingMain.class, intent).setup().get();
		TextView list = (TextView) ranking.findViewById(R.id.rank_tv_list);
		TextView myrank = (TextView) ranking.findViewById(R.id.rank_tv_myrank);
		// Waits for both texts, because the list and the own-rank line are filled separately.
		waitFor(() -> list.getText().length() > 0 && myrank.getText().toString().contains("등"));
		show("ranking", ranking);
	}

	static Intent launcher() {
		// This is the intent the launcher would send for this package. getLaunchIntentForPackage
		// returns null if the manifest declares no launcher activity.
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline uses wall-clock time, because work on other threads does not follow the
		// looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				// The sleep gives background threads time to post their results to the main
				// looper.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A final idle runs anything posted just as the condition became true or the deadline
		// passed. No timeout is reported, so callers assert the state themselves.
		ShadowLooper.idleMainLooper();
	}

	/** The text of the activity's TextView with this id. */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void show(String name, Activity activity) {
		ShadowLooper.idleMainLooper();
		View decor = activity.getWindow().getDecorView();
		System.out.println("=== " + name + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(decor);
		// The decor must already be laid out with a non-zero size, because createBitmap throws for
		// a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		System.out.println("    screenshot: " + file);
	}

	static void printTexts(View view) {
		// isShown also checks ancestors, so a hidden view is skipped together with its whole
		// subtree.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("    " + ((TextView) view).getText().toString().replace("\n", "\n    "));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
