/*
 * Checks that xmlParser turns the stream Parsing_Source gives for a station code into its
 * destinations, and that getExitNum and GetExitNum, asked afterwards on the same Parser, answer
 * from that page.
 */
package tg.util.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tg.SmartRainAlarm.Phone;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	Parser parser = new Parser();

	@Before
	public void phone() throws Exception {
		Phone.setUp();
	}

	@Test
	public void aStationPageGivesItsExitsAndTheirDestinations() throws Exception {
		String[] destinations = parser.xmlParser("101", parser.Parsing_Source("101"));
		assertArrayEquals(new String[] {"시청", "부산우체국", "중앙동", "부산역", "차이나타운", "국제여객터미널"}, destinations);
		assertArrayEquals(new String[] {"1", "2", "3"}, parser.getExitNum());
		assertEquals(3, parser.GetExitNum("차이나타운"));
		assertEquals(2, parser.GetExitNum("중앙동"));
		// A destination missing from the page gives 0, not an error.
		assertEquals(0, parser.GetExitNum("해운대"));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void aDestinationBeforeAnyExitReachesTheCallerAsAnError() throws Exception {
		parser.Parsing_Source("102");
		String list = "<ul><li>해운대</li><li class=\"title\">1번출구</li><li>서면시장</li></ul>";
		// The list is encoded as MS949, as StubServer encodes station pages, and its first
		// destination comes before any exit title.
		parser.xmlParser("102", new ByteArrayInputStream(list.getBytes("MS949")));
	}
}
