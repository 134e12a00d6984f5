/*
 * Checks FileIO's plain-text record files, using temporary files. The location list holds one
 * entry per line, with eight fields joined by # in the order Title, Detail, OnOff, BellType,
 * Latitude, Longitude, Coverage, Convert; the other files hold single values or one boolean per
 * line. Each test writes its input with file, calls FileIO, and reads the raw lines back to see
 * exactly what was written.
 */
package tg.fileio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIOTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	FileIO io = new FileIO();

	/**
	 * Creates a new temporary file with each line followed by a line separator. Called with no
	 * arguments, it gives an empty file.
	 */
	String file(String... lines) throws IOException {
		File f = tmp.newFile();
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	static List<String> lines(String path) throws IOException {
		return Files.readAllLines(new File(path).toPath());
	}

	@Test
	public void listFileAddReadModifyToggleDeleteAndClear() throws IOException {
		String list = file();
		// New entries are stored with OnOff set to ON, placed between the detail and the bell
		// type.
		io.addLocation(list, "집", "서울시 중구", "Bell", 37.5, 127.0, 100, "Vibrator");
		io.addLocation(list, "회사", "부산시", "Mute", 35.1, 129.0, 50, "Sound");
		assertArrayEquals(new String[] {"회사", "부산시", "ON", "Mute", "35.1", "129.0", "50", "Sound"}, io.getSmartVolumeList(list)[1]);

		// setVolume toggles the OnOff field of the given line: ON becomes OFF here and turns back
		// to ON below.
		io.setVolume(list, 1);
		assertEquals("OFF", io.getLocationName(list, 1, "OnOff"));
		// modifierLocation rewrites every other field but keeps the OnOff state, so the OFF set
		// above survives.
		io.modifierLocation(list, 1, "학교", "대구시", "Bell", 35.8, 128.6, 70, "Vibrator");
		assertEquals("학교#대구시#OFF#Bell#35.8#128.6#70#Vibrator", lines(list).get(1));
		io.setVolume(list, 1);
		assertEquals("ON", io.getLocationName(list, 1, "OnOff"));

		io.setDeleteLine(list, 0);
		assertEquals(Arrays.asList("학교#대구시#ON#Bell#35.8#128.6#70#Vibrator"), lines(list));
		// After the list is cleared, getSmartVolumeList returns null rather than an empty array.
		io.setSmartVolumeList(list);
		assertNull(io.getSmartVolumeList(list));
	}

	@Test
	public void theToggleChangesOnlyTheOnOffField() throws IOException {
		// The detail contains the text "ON", yet only the third field changes, so the toggle goes
		// by field position and not by text.
		String list = file("LONDON#ON AIR#OFF#Bell#1.0#2.0#30#Vibrator");
		io.setVolume(list, 0);
		assertEquals("LONDON#ON AIR#ON#Bell#1.0#2.0#30#Vibrator", lines(list).get(0));
	}

	@Test
	public void anEntryWithSevenFieldsGetsVibratorAsItsEighth() throws IOException {
		String list = file("a#b#ON#c#1.0#2.0#100", "d#e#OFF#f#3.0#4.0#50#Sound");
		// Only the seven-field line gets #Vibrator appended, and the working file named after the
		// list plus _temp.txt must be gone afterwards.
		io.checkListFile(list);
		assertEquals(Arrays.asList("a#b#ON#c#1.0#2.0#100#Vibrator", "d#e#OFF#f#3.0#4.0#50#Sound"), lines(list));
		assertFalse(new File(list + "_temp.txt").exists());
	}

	@Test
	public void getLocationNameReadsEachFieldByItsName() throws IOException {
		String list = file("skip", "t#d#ON#b#1.5#2.5#30#c");
		String[] names = {"Title", "Detail", "OnOff", "BellType", "Latitude", "Longitude", "Coverage", "Convert"};
		String[] values = {"t", "d", "ON", "b", "1.5", "2.5", "30", "c"};
		for (int i = 0; i < names.length; i++)
			assertEquals(values[i], io.getLocationName(list, 1, names[i]));
		// An unknown field name gives null, as does a line index past the end of the file.
		assertNull(io.getLocationName(list, 1, "Name"));
		assertNull(io.getLocationName(list, 2, "Title"));
	}

	@Test
	public void smallFiles() throws IOException {
		String checks = file("true", "false", "true");
		// Index 2 is the third line.
		assertTrue(io.getBooleanPosition(2, checks));
		// Positions beyond the end of the file read as false.
		assertArrayEquals(new boolean[] {true, false, true, false}, io.getBooleanArray(4, checks));
		try (BufferedReader br = new BufferedReader(new FileReader(file("3", "true", "false")))) {
			// Both calls share the reader: isEquals compares the first line, 3, and getCheckList
			// then reads the next two lines.
			assertTrue(io.isEquals(br, 3));
			assertArrayEquals(new boolean[] {true, false}, io.getCheckList(br, 2));
		}
		// A null reader gives an all-false array of the requested size.
		assertArrayEquals(new boolean[2], io.initCheckList(null, 2));

		assertEquals("5", io.getPhoneNumCount(file("5")));
		assertEquals("no", io.getIsFirst(file("no")));
		assertFalse(io.isFirst(tmp.getRoot() + "/none"));
		assertEquals("1234", io.getPassWord(file("1234")));
		assertEquals("9999", io.getTempPassWord(file("9999")));
		assertTrue(io.getPassWordSave(file("true")));
		// Only the exact text true counts, so "True" reads as false.
		assertFalse(io.getPassWordSave(file("True")));

		String accept = file();
		// Writes three ON lines into the empty file.
		io.setSmartEtiquetteAccept(accept);
		assertEquals(Arrays.asList("ON", "ON", "ON"), lines(accept));
	}
}
