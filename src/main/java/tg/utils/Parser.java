/*
 * Downloads the forecast XML for a grid and keeps one summary for each of the next three days.
 * xmlParser resets the results, then streams the XML with a pull parser. Day, sky and pty values
 * are remembered as they pass, and each pop tag decides whether those values replace the stored
 * ones for its day. The getters only read what the last xmlParser call left.
 */
package tg.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the national weather service's town forecast XML for a grid: header/tm is the issue
 * time, and each body/data holds day (0 today, 1 tomorrow, 2 the day after), sky (1 clear, 2
 * few clouds, 3 mostly cloudy, 4 overcast), pty (0 none, else rain or snow) and pop (rain
 * probability in %). Each day keeps the data with its highest pop.
 */
public class Parser {

	/**
	 * Static, so the last requested grid can be read without a Parser instance, as SRANewsTest
	 * does.
	 */
	public static String gridx, gridy;
	String url = "http://www.kma.go.kr/wid/queryDFS.jsp?gridx=";

	String strTime;
	String[] strSky = new String[3], strPty = new String[3], strPop = new String[3];

	public void xmlParser(String x, String y) throws IOException, XmlPullParserException {
		gridx = x;
		gridy = y;
		// Reset before the connection opens, so a failed download leaves every getter returning
		// null rather than the previous grid's data.
		strTime = null;
		strSky = new String[3];
		strPty = new String[3];
		strPop = new String[3];

		InputStream in = new URL(url + x + "&gridy=" + y).openStream();
		try {
			XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(in, "UTF-8");
			// Stays -1 until a day tag is read, so a pop before any day is ignored.
			int day = -1;
			String sky = null, pty = null;
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = xpp.getName();
					// nextText reads the element's text and moves to its end tag.
					if (name.equals("tm"))
						strTime = xpp.nextText();
					else if (name.equals("day"))
						day = Integer.parseInt(xpp.nextText().trim());
					else if (name.equals("sky"))
						sky = xpp.nextText().trim();
					else if (name.equals("pty"))
						pty = xpp.nextText().trim();
					else if (name.equals("pop")) {
						String pop = xpp.nextText().trim();
						// The first data of a day, or one with a higher pop, stands for that day.
						if (day >= 0 && day < 3 && (strPop[day] == null
								|| Integer.parseInt(pop) > Integer.parseInt(strPop[day]))) {
							// Sky and pty are those last read, so they must come before pop within
							// each data. Example: day 1 with pops 30 then 80 keeps 80 and its sky
							// and pty; a later 60 changes nothing, and an equal pop keeps the
							// first.
							strPop[day] = pop;
							strSky[day] = sky;
							strPty[day] = pty;
						}
					}
				}
				eventType = xpp.next();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Today's rain probability, or null when the answer held no forecast for today.
	 */
	public String GetRainyPop() {
		return strPop[0];
	}

	/**
	 * The issue time "yyyyMMddHHmm" as "yyyy.MM.dd HH:mm", or null without one.
	 */
	public String GetTime() {
		// Text shorter than 12 characters is returned as is; characters after the twelfth are
		// dropped.
		if (strTime == null || strTime.length() < 12)
			return strTime;
		return strTime.substring(0, 4) + "." + strTime.substring(4, 6) + "." + strTime.substring(6, 8)
				+ " " + strTime.substring(8, 10) + ":" + strTime.substring(10, 12);
	}

	/**
	 * day must be 0 to 2, or the array access throws.
	 */
	public String GetPop(int day) {
		return strPop[day];
	}

	public String GetSky(int day) {
		return strSky[day];
	}

	public String GetPty(int day) {
		return strPty[day];
	}
}
