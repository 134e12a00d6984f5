/*
 * Checks Text4_Adapter as a ListView adapter over a list of maps. Each row shows the NUMBER, NAME,
 * TITLE and DATE values. The adapter is also the checkbox listener that records checked positions
 * from each box's tag, and it can report or remove the checked rows. Eleven rows are built so that
 * tag 10 names a row past the first ten.
 */
package tg.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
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
	public void rowsShowFourTextsAndCheckedRowsAreReportedAndRemoved() {
		List<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
		values.add(row("1", "서울시", "맑음", "12-16"));
		values.add(row("2", "부산시", "비", "12-17"));
		// Only the second row has a URL, and the report must include it.
		values.get(1).put("URL", "http://example.org/2");
		for (int i = 3; i <= 11; i++)
			values.add(row(String.valueOf(i), "대구시", "흐림", "12-18"));
		Text4_Adapter adapter = new Text4_Adapter(RuntimeEnvironment.getApplication(), values);
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setAdapter(adapter);
		assertEquals(11, adapter.getCount());

		// With a null convertView the adapter inflates a new row view.
		android.view.View view = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("2", ((TextView) view.findViewById(R.id.text4_tv_number)).getText().toString());
		assertEquals("부산시", ((TextView) view.findViewById(R.id.text4_tv_name)).getText().toString());
		assertEquals("비", ((TextView) view.findViewById(R.id.text4_tv_title)).getText().toString());
		assertEquals("12-17", ((TextView) view.findViewById(R.id.text4_tv_date)).getText().toString());

		// Tags are positions as strings. Checking a box passes its tag to the adapter, here rows
		// 10, 1 and 9 out of order.
		for (String position : new String[] {"10", "1", "9"}) {
			CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
			box.setTag(position);
			box.setOnCheckedChangeListener(adapter);
			box.setChecked(true);
		}
		String report = adapter.getCheckedItemString();
		// Position 1 is the second row, so the report lists its title 비 and its URL.
		assertTrue(report, report.contains("Total Checked : 3\n") && report.contains("Position : 1\nTitle : 비\n")
				&& report.contains("Url : http://example.org/2"));

		// Removing positions 1, 9 and 10 deletes numbers 2, 10 and 11 from the very list given to
		// the constructor, leaving 1 and 3 to 9. The ListView's count follows, and the checked set
		// is emptied.
		adapter.removeCheckedItem();
		assertEquals(8, adapter.getCount());
		assertEquals(8, list.getCount());
		String numbers = "";
		for (HashMap<String, String> left : values)
			numbers += left.get("NUMBER") + " ";
		assertEquals("1 3 4 5 6 7 8 9 ", numbers);
		assertTrue(adapter.getCheckedItemString().contains("Total Checked : 0\n"));
	}
}
