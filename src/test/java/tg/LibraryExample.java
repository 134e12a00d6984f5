/*
 * Runs each library helper once inside a Robolectric activity, with Phone's stub servers and a
 * temporary folder. It prints what each helper returns instead of asserting. The steps are
 * independent, except that FileProcess splits the path of the list file FileIO wrote. The activity
 * serves as context for the version server, adapter, toast and error dialog.
 */
package tg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tg.SmartRainAlarm.Phone;
import tg.fileio.FileIO;
import tg.server.VersionServer;
import tg.util.adapter.Text4_Adapter;
import tg.util.error.ErrorReporter;
import tg.util.parser.Parser;
import tg.utils.BitmapProcess;
import tg.utils.CommonToast;
import tg.utils.FileProcess;

/**
 * Calls the library parts the way an app would, against the stub servers:
 * mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

	@Test
	public void run() throws Exception {
		// Comes first because the version notice, the subway data and the picture download are
		// fetched from the stub servers it starts.
		Phone.setUp();
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		// A new temporary folder each run, so the list and picture files start absent.
		File dir = Files.createTempDirectory("example").toFile();

		VersionServer vs = new VersionServer(app);
		System.out.println("notice: version " + vs.getStrNewVer() + ", " + vs.getStrUpdate() + " / " + vs.getStrNotifi());

		Parser subway = new Parser();
		// The source fetched for station "101" is handed straight back to xmlParser for the same
		// station.
		String[] destinations = subway.xmlParser("101", subway.Parsing_Source("101"));
		System.out.println("station 101 exits " + Arrays.toString(subway.getExitNum()) + ", destinations "
				+ Arrays.toString(destinations) + "; 부산역 is at exit " + subway.GetExitNum("부산역"));

		String list = dir + "/list.txt";
		FileIO io = new FileIO();
		io.addLocation(list, "집", "서울시 중구", "Bell", 37.56, 126.97, 100, "Vibrator");
		io.setVolume(list, 0);
		System.out.println("list file: " + Arrays.toString(io.getSmartVolumeList(list)[0]));

		FileProcess fp = new FileProcess();
		System.out.println("file " + list + ": folder " + fp.getFilePathWithOutFileAndExt(list) + ", name "
				+ fp.getFileNameWithOutFileExt(list, fp.getFileExtLength(list)));

		BitmapProcess bp = new BitmapProcess();
		// The picture is turned 90 degrees before saving, so the printed width and height are
		// those after the turn.
		Bitmap picture = bp.getRotateBitmap(bp.downloadBitmap("http://203.0.113.10/picture.png"), 90);
		bp.saveBitmapToFile(picture, dir + "/picture.png");
		System.out.println("picture turned and saved: " + picture.getWidth() + "x" + picture.getHeight());

		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		rows.add(new HashMap<String, String>());
		rows.get(0).put("TITLE", "우산 챙기기");
		Text4_Adapter adapter = new Text4_Adapter(app, rows);
		CheckBox box = new CheckBox(app);
		// The box is tagged "0", the index of the only row, before the adapter becomes its
		// listener.
		box.setTag("0");
		box.setOnCheckedChangeListener(adapter);
		// The box starts unchecked, so setChecked(true) is a change and calls the adapter before
		// its checked items are printed.
		box.setChecked(true);
		System.out.println(adapter.getCheckedItemString());

		new CommonToast(app).showToast("비가 옵니다", Toast.LENGTH_SHORT);
		ErrorReporter er = new ErrorReporter();
		er.init(app);
		// The error dialog shows the message followed by "java.lang.Exception: example".
		er.showErrorDialog(app, "에러 발생", "에러가 발생했습니다...", 0, new Exception("example"));
		System.out.println("toast and error dialog shown");
	}
}
