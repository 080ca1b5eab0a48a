/*
 * Runs the launcher in a separate JVM, once per test, against registry data written to a temporary
 * file and against the programs in the stubs folder, which are placed first on the child's PATH.
 * startLauncher builds the data and the environment and records where the started program's line
 * will be logged. startedLine then polls that log. The dialog test answers the launcher's question
 * with Robot key presses. The last test calls the resource utility directly in the test JVM.
 */
package com.qualara.shared.spo_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.shared.spo_launcher.resources.SPOLauncherResourceUtil;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the launcher as its own process, as users do, with stubs/ (reg and the two executables)
 * first on its PATH.
 */
public class MainTest {

	/**
	 * Both keys are written as plain registry paths; each registry line a test builds is the key,
	 * a value name and its data, separated by tabs.
	 */
	private static final String APP_KEY = "HKLM\\SOFTWARE\\SPSS\\SPSS for Windows\\15.0\\Setup";
	private static final String VIEWER_KEY = "HKLM\\SOFTWARE\\SPSS\\SPSS Viewer\\15.0\\Setup";

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private File mLog;

	/**
	 * DIR in the registry text becomes the absolute stubs path with a trailing separator, so each
	 * LicenseDirectory value points at the stubs folder.
	 */
	private Process startLauncher(String registry, String... args) throws Exception {
		File stubs = new File("stubs").getAbsoluteFile();
		File data = mTemp.newFile("registry.txt");
		Files.writeString(data.toPath(), registry.replace("DIR", stubs.getPath() + File.separator));
		mLog = new File(mTemp.getRoot(), "started.log");
		// The child runs Main with this JVM's own java and class path, followed by the test's
		// arguments.
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), Main.class.getName()));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
		// Prepending stubs puts its programs ahead of any others of the same name on the PATH.
		builder.environment().put("PATH", stubs.getPath() + File.pathSeparator + System.getenv("PATH"));
		builder.environment().put("REG_STUB_DATA", data.getPath());
		builder.environment().put("SPO_STUB_LOG", mLog.getPath());
		return builder.start();
	}

	/** Waits for the started stand-in's line; the launcher does not wait for it. */
	private String startedLine() throws Exception {
		// Polls at most 100 times, 100 ms apart (about 10 s). It keeps waiting until the log
		// exists and ends in a newline, so a half-written line is never read.
		for (int i = 0; i < 100 && !(mLog.exists() && Files.readString(mLog.toPath()).endsWith("\n")); i++) {
			Thread.sleep(100);
		}
		return Files.readString(mLog.toPath()).trim();
	}

	@Test
	public void applicationKeyStartsTheApplicationWithTheFiles() throws Exception {
		Process launcher = startLauncher(APP_KEY + "\tLicenseDirectory\tDIR\n" + VIEWER_KEY + "\tLicenseDirectory\tDIR\n",
				"my data.sav", "out.spv");
		assertEquals(0, launcher.waitFor());
		// The file name with a space arrives as a single argument and is logged as it was given.
		assertEquals("spsswin.exe my data.sav out.spv", startedLine());
	}

	@Test
	public void onlyTheViewerKeyStartsTheViewer() throws Exception {
		Process launcher = startLauncher(VIEWER_KEY + "\tLicenseDirectory\tDIR\n", "out.spv");
		assertEquals(0, launcher.waitFor());
		assertEquals("spssnav.exe out.spv", startedLine());
	}

	/**
	 * With an empty registry the launcher must ask, and after a No answer it must exit with 0 and
	 * start nothing.
	 */
	@Test
	public void noKeyShowsTheDialogAndNoStartsNothing() throws Exception {
		Process launcher = startLauncher("", "out.spv");
		Robot robot = new Robot();
		// No is preselected and the default button follows focus, so Enter answers No.
		for (int i = 0; i < 60 && !launcher.waitFor(500, TimeUnit.MILLISECONDS); i++) {
			// Polls up to 60 times, 500 ms apart. Enter is first pressed after four polls (about 2
			// s), giving the dialog time to appear.
			if (i >= 4) {
				robot.keyPress(KeyEvent.VK_ENTER);
				robot.keyRelease(KeyEvent.VK_ENTER);
			}
		}
		assertFalse(launcher.isAlive());
		assertEquals(0, launcher.exitValue());
		assertFalse(mLog.exists());
	}

	@Test
	public void resourcesGiveTheBundleTextsAndConvertNumbers() {
		assertEquals("Yes", SPOLauncherResourceUtil.getString("YES_OPTION"));
		assertTrue(Main.mMessage.contains("Legacy Viewer"));
		// The locale is set in the test JVM only. The strings are trimmed and converted between
		// the dot and the German comma, in both directions.
		SPOLauncherResourceUtil.setSPSSLocale(Locale.GERMANY);
		assertEquals("-1,5", SPOLauncherResourceUtil.addLocale(" -1.5 "));
		assertEquals("-1.5", SPOLauncherResourceUtil.removeLocale("-1,5"));
	}
}
