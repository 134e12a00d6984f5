/*
 * Wraps one adapter row map and returns its TITLE, SUBTITLE and URL entries as text. Any non-null
 * value is converted with toString, and a missing key gives null.
 */
package tg.util.adapter;

import java.util.Map;

/**
 * One row of an adapter's list, read by its TITLE, SUBTITLE and URL keys.
 */
public class ListData {

	Map<String, ?> mRow;

	public ListData(Map<String, ?> row) {
		mRow = row;
	}

	public String getTitle() {
		return get("TITLE");
	}

	public String getSubtitle() {
		return get("SUBTITLE");
	}

	public String getUrl() {
		return get("URL");
	}

	private String get(String key) {
		Object obj = mRow.get(key);
		return (obj == null) ? null : obj.toString();
	}
}
