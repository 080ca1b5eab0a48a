/*
 * Checks FileUtil's string rules for names, extensions and paths, its file copying, backup and
 * temporary folders, and ExtensionFileFilter, all working in a JUnit temporary folder.
 */
package com.qualara.shared.syntaxeditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void nameExtensionPathAndWildcardRules() {
		assertEquals("report", FileUtil.getBaseName("/data/report.sps"));
		// A name that starts with its only dot is kept whole as the base name.
		assertEquals(".profile", FileUtil.getBaseName("/home/.profile"));
		assertEquals(".sps", FileUtil.getExtension("/data/report.sps"));
		assertEquals("/data/report.spv", FileUtil.addExtension("/data/report.sps", ".spv", true));
		assertEquals("a_b_.sps", FileUtil.cleanFileName("a:b?.sps"));

		// A bare file name is placed in the first path's folder.
		assertEquals("/a/c.sps", FileUtil.getSharedPathPrefix("/a/b.sps", "c.sps"));
		assertEquals("../c/y.sps", FileUtil.getRelativePath("a/b/x.sps", "a/c/y.sps"));

		Vector<String> accepted = new Vector<String>();
		accepted.add(".sp*");
		accepted.add(".sav");
		// '.sp*' matches '.SPV' regardless of case, but '.s' is too short to match it.
		assertTrue(FileUtil.validWildcardExtension(".SPV", accepted));
		assertTrue(FileUtil.validWildcardExtension(".sav", accepted));
		assertFalse(FileUtil.validWildcardExtension(".s", accepted));
		// An accepted extension is kept; any other is replaced, not appended to.
		assertEquals(new File("/d/x.sav"), FileUtil.addExtension(new File("/d/x.sav"), ".sps", accepted));
		assertEquals(new File("/d/x.sps"), FileUtil.addExtension(new File("/d/x.txt"), ".sps", accepted));
	}

	@Test
	public void copyBackupTemporaryFolderAndDelete() throws Exception {
		File source = mTemp.newFile("a.sps");
		FileUtil.logToFile("FREQUENCIES x.", source.getPath());
		assertEquals("FREQUENCIES x.", Files.readString(source.toPath()));

		File copy = new File(mTemp.getRoot(), "b.sps");
		FileUtil.copy(source, copy);
		assertEquals("FREQUENCIES x.", Files.readString(copy.toPath()));
		assertTrue(FileUtil.backup(source));
		// The backup copy's name is the file's name with '-' appended; a missing file gives false.
		assertTrue(new File(mTemp.getRoot(), "a.sps-").exists());
		assertFalse(FileUtil.backup(new File(mTemp.getRoot(), "none.sps")));

		String folder = FileUtil.createTemporaryDirectory("syntax");
		// The trailing separator lets a file name be appended by plain concatenation, as on the
		// next line.
		assertTrue(folder.endsWith(File.separator));
		FileUtil.copy(source, new File(folder + "c.sps"));
		// The folder still holds c.sps, so deleteDirectory removes its contents too.
		assertTrue(FileUtil.deleteDirectory(folder));
		assertFalse(new File(folder).exists());
		// Tab and newline become the two-character escapes backslash-t and backslash-n.
		assertEquals("a\\tb\\n", FileUtil.cleanDirectory("a\tb\n"));
	}

	@Test
	public void extensionFilterAcceptsFoldersAndListedExtensionsOnly() throws Exception {
		ExtensionFileFilter filter = new ExtensionFileFilter("Syntax", new String[] {"sps", "spv"});
		assertTrue(filter.accept(mTemp.newFolder("folder")));
		assertTrue(filter.accept(mTemp.newFile("a.sps")));
		assertTrue(filter.accept(mTemp.newFile("b.SPV")));
		assertFalse(filter.accept(mTemp.newFile("c.sav")));
	}
}
