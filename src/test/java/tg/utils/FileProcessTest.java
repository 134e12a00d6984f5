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
		assertNull(fp.getFileExt(tmp.getRoot() + "/none.txt", 3));
	}

	@Test
	public void theExtensionOfANameWithTwoDotsIsItsLastPart() throws IOException {
		String path = tmp.newFile("a.tar.gz").getPath();
		assertEquals(2, fp.getFileExtLength(path));
		assertEquals("gz", fp.getFileExt(path, 2));
	}
}
