package tg.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tg.SmartRainAlarm.R;

@RunWith(RobolectricTestRunner.class)
public class Text4_AdapterTest {

	static HashMap<String, String> row(String number, String name, String title, String date) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("NUMBER", number);
		row.put("NAME", name);
		row.put("TITLE", title);
		row.put("DATE", date);
		return row;
	}

	@Test
	public void rowsShowFourTextsAndCheckedRowsAreReported() {
		List<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
		values.add(row("1", "서울시", "맑음", "12-16"));
		values.add(row("2", "부산시", "비", "12-17"));
		values.get(1).put("URL", "http://example.org/2");
		Text4_Adapter adapter = new Text4_Adapter(RuntimeEnvironment.getApplication(), values);
		assertEquals(2, adapter.getCount());

		android.view.View view = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("2", ((TextView) view.findViewById(R.id.text4_tv_number)).getText().toString());
		assertEquals("부산시", ((TextView) view.findViewById(R.id.text4_tv_name)).getText().toString());
		assertEquals("비", ((TextView) view.findViewById(R.id.text4_tv_title)).getText().toString());
		assertEquals("12-17", ((TextView) view.findViewById(R.id.text4_tv_date)).getText().toString());

		CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
		box.setTag("1");
		box.setOnCheckedChangeListener(adapter);
		box.setChecked(true);
		String report = adapter.getCheckedItemString();
		assertTrue(report, report.contains("Total Checked : 1\n") && report.contains("Position : 1\nTitle : 비\n")
				&& report.contains("Url : http://example.org/2"));

		adapter.removeCheckedItem();
		assertTrue(adapter.getCheckedItemString().contains("Total Checked : 0\n"));
	}
}
