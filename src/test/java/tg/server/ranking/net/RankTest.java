/*
 * Tests Rank's JSON parsing helpers on literal arrays, and the request maps Rank builds by sending
 * them through ConnectControler to the ranking server. The listener receives a success flag, a
 * mode and the response data, and send turns that callback into a blocking call so each test can
 * assert on the result.
 */
package tg.server.ranking.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;
import tg.SmartRainAlarm.Phone;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
	Rank rank = new Rank();

	@Before
	public void phone() throws Exception {
		Phone.setUp();
		StubServer.resetRanking();
	}

	/** The listener's result flag, mode and data of one request to the ranking server. */
	static Object[] send(Map params, IRequestMethod.METHOD method, HttpConnection.DATA_TYPE type, String url) throws Exception {
		CompletableFuture<Object[]> got = new CompletableFuture<>();
		new ConnectControler(url, params, method).onConnection(type, (succ, mode, obj) -> got.complete(new Object[] {succ, mode, obj}));
		// The listener may be called on another thread, so the future hands its three values back.
		// get fails the test with a TimeoutException after 10 s.
		return got.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void parsesSingleMultipleAndListValues() throws Exception {
		JSONArray one = new JSONArray("[{\"rank\":\"3\",\"name\":\"010-1\"}]");
		// Takes the named value from the first object in the array.
		assertEquals("3", rank.PasingSingleValue(one, "rank"));
		Map both = rank.PasingMultiValue(one, "rank", "name");
		assertEquals("3", both.get("rank"));
		assertEquals("010-1", both.get("name"));
		// Gives one row per object, with the fields in the order the keys were given.
		String[][] list = rank.PasingStringList(new JSONArray("[{\"name\":\"a\",\"point\":\"9\"},{\"name\":\"b\",\"point\":\"4\"}]"), "name", "point");
		assertArrayEquals(new String[][] {{"a", "9"}, {"b", "4"}}, list);
	}

	@Test
	public void postAndGetBothReachTheServerWithTheMapsParameters() throws Exception {
		// A POST of addPoint must succeed and report MODE_ADD.
		Object[] added = send(rank.addPoint("010-9", "app", 70), IRequestMethod.METHOD.POST, HttpConnection.DATA_TYPE.JSON, ConnectControler.URL);
		assertEquals(true, added[0]);
		assertEquals(Rank.MODE_ADD, added[1]);

		Object[] mine = send(rank.getRank("010-9", "app"), IRequestMethod.METHOD.GET, HttpConnection.DATA_TYPE.JSON, ConnectControler.URL);
		assertEquals(true, mine[0]);
		assertEquals(Rank.MODE_RANK, mine[1]);
		// The rank of the number just added is read from the GET response with the same
		// single-value parser.
		assertEquals("1", rank.PasingSingleValue(mine[2], "rank"));
	}

	@Test
	public void aResultOfFalseReachesTheListener() throws Exception {
		// A number with no points gives a success flag of false.
		Object[] unknown = send(rank.getRank("010-0", "app"), IRequestMethod.METHOD.GET, HttpConnection.DATA_TYPE.JSON, ConnectControler.URL);
		assertFalse((Boolean) unknown[0]);
		// A response that is not JSON also gives false rather than throwing.
		Object[] notJson = send(new HashMap(), IRequestMethod.METHOD.GET, HttpConnection.DATA_TYPE.JSON, "http://203.0.113.10/notice/notice.txt");
		assertFalse((Boolean) notJson[0]);
	}

	@Test
	public void aBitmapRequestGivesTheListenerThePicture() throws Exception {
		// With the BITMAP data type, the third value is the decoded picture.
		Object[] got = send(new HashMap(), IRequestMethod.METHOD.GET, HttpConnection.DATA_TYPE.BITMAP, "http://203.0.113.10/picture.png");
		assertTrue((Boolean) got[0]);
		assertEquals(64, ((Bitmap) got[2]).getWidth());
	}
}
