/*
 * Opens syntax with known mistakes and reads back, per line, the error messages the editor
 * attaches and the tooltip shown at a given offset. errors and tooltip wrap those lookups on the
 * event thread; the last test writes its own two-file schema into a temporary folder before
 * opening the editor.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Validation colouring and error tooltips. */
public class ValidationTest extends EditorFixture {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	static final String ERRORS = "COMPUTE a = 1\n\nFREQUENCIES VARIABLES age /FORMAT NOTABLE=1.\n"
			+ "COMPUTE b = 'open.\nCOMPUTE c = (1 + 2.\nDO IF (a > 0).\nCOMPUTE d = 1.\nEXECUTE.\n";

	private List<String> errors(int line) throws Exception {
		return onEdt(() -> {
			List<String> messages = new ArrayList<String>();
			// A line with no LineErrorInfo yields an empty list, not null.
			LineErrorInfo info = pane().getViewFromLine(line).getLineErrorInfo();
			if (info != null) {
				for (LineErrorInfo.ErrorDetail detail : info.getErrorDetails()) {
					messages.add(detail.getErrorMsg());
				}
			}
			return messages;
		});
	}

	private String tooltip(int line, String at) throws Exception {
		// The offset is the line's start plus where the text first appears in it, so the tooltip
		// is taken at that word's first character.
		return onEdt(() -> pane().createTooltip(line, doc().getStartDocOffset(line) + doc().getLineText(line).indexOf(at)));
	}

	@Test
	public void eachErrorIsFoundAndShownInItsTooltip() throws Exception {
		openEditor(ERRORS);
		assertEquals(List.of("The syntax block is missing its closing period"), errors(0));
		assertEquals(List.of("Missing equals sign", "Equals sign not allowed"), errors(2));
		assertEquals("Missing equals sign", tooltip(2, "VARIABLES"));
		assertEquals("Equals sign not allowed", tooltip(2, "NOTABLE"));
		// Tooltips depend on position: a clean word on a line with errors gives null.
		assertNull(tooltip(2, "age"));
		assertEquals(List.of("Missing closing quote"), errors(3));
		assertEquals(List.of("Missing closing bracket"), errors(4));
		assertEquals(List.of("The DO IF command requires a matching END IF"), errors(5));

		onEdt(() -> { mPanel.showErrorHighlighting(false); return null; });
		for (int line = 0; line < 8; line++) {
			assertTrue(errors(line).isEmpty());
		}
	}

	@Test
	public void colouringOffLeavesCommentAndLongLinesPlain() throws Exception {
		openEditor("* A comment.\nCOMPUTE y = 1.\nCOMPUTE z = " + "1".repeat(260) + ".\n");
		Color plain = colorAt("y =", 0);
		// With error highlighting on, the 260-digit line is not drawn in the plain colour of the
		// short COMPUTE line.
		assertNotEquals(plain, colorAt("z =", 0));
		onEdt(() -> { mPanel.showErrorHighlighting(false); return null; });
		assertEquals(plain, colorAt("z =", 0));
		assertNotEquals(plain, colorAt("A comment", 0));
		onEdt(() -> { mPanel.showHighlighting(false); return null; });
		// Only turning off all highlighting takes the comment back to the plain colour.
		assertEquals(plain, colorAt("A comment", 0));
	}

	@Test
	public void aBracketClosedWrongOnALaterLineIsMarkedAtItsOpener() throws Exception {
		openEditor("COMPUTE c = (1\n + 2].\n");
		assertEquals(List.of("Missing closing bracket"), errors(0));
		// The ']' does not close the '(', so each line reports its own half of the mismatch.
		assertEquals("Missing closing bracket", tooltip(0, "("));
		assertEquals(List.of("Missing opening bracket"), errors(1));
	}

	@Test
	public void anArbitraryBlockWithoutItsEndIsReported() throws Exception {
		mSchemaFolder = mTemp.newFolder();
		Files.writeString(new File(mSchemaFolder, "define.xml").toPath(), "<Command Name=\"DEFINE\" EndRequired=\"Block\" EndStatement=\"ENDDEFINE\" IsArbitrary=\"True\"/>");
		Files.writeString(new File(mSchemaFolder, "enddefine.xml").toPath(), "<Command Name=\"ENDDEFINE\"/>");
		openEditor("DEFINE !m ().\n");
		assertEquals(List.of("The DEFINE command requires a matching ENDDEFINE"), errors(0));
	}
}
