/*
 * Holds one Calendar snapshot: getTime replaces it with the current moment and every getter reads
 * that snapshot, so values taken from several getters agree with each other.
 */
package tg.utils;

import java.util.Calendar;

/**
 * The date and time of the last getTime call.
 */
public class GetDate {

	/**
	 * Taken at construction, so the getters work before the first getTime call.
	 */
	Calendar cal = Calendar.getInstance();

	/**
	 * Takes the current time; the getters read it until the next call.
	 */
	public void getTime() {
		cal = Calendar.getInstance();
	}

	/**
	 * 1 to 12.
	 */
	public int getMonth() {
		return cal.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 0 to 23.
	 */
	public int getHour_real() {
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public int getMin() {
		return cal.get(Calendar.MINUTE);
	}

	public int getSec() {
		return cal.get(Calendar.SECOND);
	}
}
