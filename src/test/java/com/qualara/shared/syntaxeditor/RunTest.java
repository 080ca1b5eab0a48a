/*
 * Runs segments of a nine-line sample through processRunSyntax and checks which lines each run
 * covers and the syntax it returns. Breakpoints cut a full run short, CONTINUE resumes where the
 * last run stopped, and steps advance one command at a time, so the order of runs within a test
 * matters.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.shared.syntaxeditor.shared_objects.RunInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums.SyntaxSegment;

import org.junit.Test;

/** Run segments, stepping and breakpoints. */
public class RunTest extends EditorFixture {

	// The spaces of the comment sit where a line number read as an offset would look.
	static final String SAMPLE = "*    Run test.\nCOMPUTE a = 1.\nCOMPUTE b = 2.\nFREQUENCIES VARIABLES=a\n  /FORMAT NOTABLE.\n"
			+ "LOOP #i = 1 TO 3.\nCOMPUTE c = #i.\nEND LOOP.\nEXECUTE.\n";

	/**
	 * Inclusive at both ends and joined without a trailing newline: lines(0, 2) gives the comment
	 * and both COMPUTE lines.
	 */
	private String lines(int from, int to) {
		String[] lines = SAMPLE.split("\n");
		return String.join("\n", java.util.Arrays.copyOfRange(lines, from, to + 1));
	}

	private String run(SyntaxSegment segment, int startLine, int endLine) throws Exception {
		RunInfo info = onEdt(() -> pane().processRunSyntax(segment));
		assertEquals(segment + " start", startLine, info.getStartLine());
		assertEquals(segment + " end", endLine, info.getEndLine());
		return info.getSyntax();
	}

	@Test
	public void runAllStopsAtABreakpointAndContinueRunsTheRest() throws Exception {
		openEditor(SAMPLE);
		onEdt(() -> { mPanel.toggleBreakpoint(3); return null; });
		assertEquals(lines(0, 2), run(SyntaxSegment.ALL, 0, 2));
		assertTrue(onEdt(() -> pane().canContinue()));
		assertEquals(lines(3, 8), run(SyntaxSegment.CONTINUE, 3, 8));
		assertFalse(onEdt(() -> pane().canContinue()));
	}

	@Test
	public void stepsRunTheWholeLoop() throws Exception {
		openEditor(SAMPLE);
		run(SyntaxSegment.STEP_FIRST_COMMAND, 0, 0);
		run(SyntaxSegment.CONTINUE, 1, 1);
		run(SyntaxSegment.CONTINUE, 2, 2);
		run(SyntaxSegment.CONTINUE, 3, 4);
		assertEquals(lines(5, 7), run(SyntaxSegment.CONTINUE, 5, 7));
		run(SyntaxSegment.CONTINUE, 8, 8);

		// a first step that starts a loop runs the whole loop once
		onEdt(() -> { pane().select(doc().getStartDocOffset(5), doc().getStartDocOffset(5) + 4); return null; });
		run(SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION, 5, 7);
		run(SyntaxSegment.CONTINUE, 8, 8);
	}

	@Test
	public void selectionCurrentAndToEndRunTheirLines() throws Exception {
		openEditor(SAMPLE);
		onEdt(() -> { pane().select(doc().getStartDocOffset(2) + 2, doc().getStartDocOffset(4) + 2); return null; });
		run(SyntaxSegment.SELECTION, 2, 4);
		onEdt(() -> { pane().setCaretPosition(doc().getStartDocOffset(4) + 3); return null; });
		// The caret sits on the subcommand line, so CURRENT and TO_END both start at the command's
		// first line, 3.
		run(SyntaxSegment.CURRENT, 3, 4);
		run(SyntaxSegment.TO_END, 3, 8);
		assertEquals(SAMPLE.trim(), onEdt(() -> mPanel.getTextSyntaxSegment(SyntaxSegment.ALL)).trim());
	}

	@Test
	public void breakpointsToggleOnTheCommandStartClearAndCanBeIgnored() throws Exception {
		openEditor(SAMPLE);
		onEdt(() -> { mPanel.toggleBreakpoint(4); return null; });
		// A breakpoint toggled on a continuation line lands on the line where its command starts.
		assertTrue(onEdt(() -> pane().getViewFromLine(3).hasBreakPoint()));
		assertFalse(onEdt(() -> pane().getViewFromLine(4).hasBreakPoint()));

		onEdt(() -> { mPanel.setHonorBreakpoints(false); return null; });
		run(SyntaxSegment.ALL, 0, 8);
		onEdt(() -> { mPanel.setHonorBreakpoints(true); mPanel.doClearAllBreakpoints(); return null; });
		assertFalse(onEdt(() -> pane().getViewFromLine(3).hasBreakPoint()));
		run(SyntaxSegment.ALL, 0, 8);
	}
}
