/*
 * Checks FileProcess on real files in a temporary folder: getFileExtLength measures the extension,
 * and getFileExt and getFileNameWithOutFileExt take that length to cut a path's name apart;
 * copyFile keeps a text file's lines.
 */
package tg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileProcessTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	FileProcess fp = new FileProcess();

	@Test
	public void folderExtensionBareNameAndTextCopy() throws IOException {
		File memo = tmp.newFile("memo.txt");
		Files.write(memo.toPath(), Arrays.asList("비", "우산"));
		String path = memo.getPath();
		assertEquals(tmp.getRoot().getPath() + "/", fp.getFilePathWithOutFileAndExt(path));
		assertEquals(3, fp.getFileExtLength(path));
		assertEquals("txt", fp.getFileExt(path, 3));
		assertEquals("memo", fp.getFileNameWithOutFileExt(path, 3));

		String copy = tmp.getRoot() + "/copy.txt";
		assertTrue(fp.copyFile(path, copy));
		assertEquals(Arrays.asList("비", "우산"), Files.readAllLines(new File(copy).toPath()));
		// A path with no file behind it gives null from getFileExt.
		assertNull(fp.getFileExt(tmp.getRoot() + "/none.txt", 3));
	}

	@Test
	public void theExtensionIsTheNamesLastPartAndTheBareNameKeepsTheRest() throws IOException {
		// The folder names hold a dot, so alarmlog getting 0 shows that only the last path part is
		// searched for one.
		File folder = tmp.newFolder("tg.SmartRainAlarm", "files");
		// rain.2026.12.17.txt and a.tar.gz show that only the part after the last dot counts as
		// the extension.
		String[][] cases = {{"alarmlog", "0", "", "alarmlog"}, {"gifts.gif", "3", "gif", "gifts"},
				{"rain.2026.12.17.txt", "3", "txt", "rain.2026.12.17"}, {"a.tar.gz", "2", "gz", "a.tar"}};
		for (String[] c : cases) {
			File file = new File(folder, c[0]);
			assertTrue(file.createNewFile());
			String path = file.getPath();
			int length = Integer.parseInt(c[1]);
			assertEquals(c[0], length, fp.getFileExtLength(path));
			assertEquals(c[0], c[2], fp.getFileExt(path, length));
			assertEquals(c[0], c[3], fp.getFileNameWithOutFileExt(path, length));
		}
	}
}
