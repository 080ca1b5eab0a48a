/*
 * Exercises the editing features of SyntaxMasterPanel and its pane through their public calls,
 * mostly on the five-line BLOCKS text. Each test opens the editor through EditorFixture and runs
 * its steps on the event thread with onEdt. It then checks the document text, the caret's
 * zero-based line, the colours, the line views or the gutter width. Tests that change highlighting
 * call settle so that the delayed highlighting pass has run before the colours or line types are
 * read.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;

import java.util.List;

import javax.swing.JList;

import org.junit.Test;

/** Bookmarks, comments, indent, navigation and error panes, options round trip. */
public class EditingTest extends EditorFixture {

	static final String BLOCKS = "COMPUTE a = 1.\nDO IF (a > 0).\nCOMPUTE b = 2.\nEND IF.\nEXECUTE.\n";

	/**
	 * Converts the caret offset to a zero-based line through the document.
	 */
	private int caretLine() throws Exception {
		return onEdt(() -> doc().getLineNumberFromCharacterPos(pane().getCaretPosition()));
	}

	@Test
	public void nextAndPreviousBookmarkMoveBetweenBookmarkedLines() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			mPanel.toggleBookmark(1);
			mPanel.toggleBookmark(3);
			pane().setCaretPosition(0);
			mPanel.processBookmarkNext();
			return null;
		});
		assertEquals(1, caretLine());
		onEdt(() -> { mPanel.processBookmarkNext(); return null; });
		assertEquals(3, caretLine());
		onEdt(() -> { mPanel.processBookmarkPrevious(); return null; });
		assertEquals(1, caretLine());
	}

	/**
	 * The gutter's preferred width grows while a bookmark or breakpoint column is shown, so a
	 * narrower gutter means the column was removed.
	 */
	private int gutterWidth() throws Exception {
		return onEdt(() -> mPanel.getGutterPanel().getPreferredSize().width);
	}

	@Test
	public void bookmarksAreRenamedFoundByNameAndClearedWithTheirColumns() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			mPanel.toggleBookmark(1);
			mPanel.toggleBookmark(3);
			mPanel.renameBookmark(new BookmarkInfo(mPanel.getBookmarkInfos().get(1).getBookmarkID()), "Totals");
			mPanel.gotoBookmark(new BookmarkInfo("Totals", -1));
			return null;
		});
		assertEquals(3, caretLine());
		int markedWidth = gutterWidth();
		// The change list is cleared so that exactly one BOOKMARK_CHANGE from the clear-all is
		// checked.
		mChanges.clear();
		onEdt(() -> { mPanel.doClearAlBookmarks(); return null; });
		assertEquals(List.of(SyntaxMasterPanel.SyntaxCallback.BOOKMARK_CHANGE), mChanges);
		assertTrue(gutterWidth() < markedWidth);
		onEdt(() -> { mPanel.toggleBreakpoint(1); return null; });
		markedWidth = gutterWidth();
		onEdt(() -> { mPanel.doClearAllBreakpoints(); return null; });
		assertTrue(gutterWidth() < markedWidth);
	}

	@Test
	public void savedBookmarksComeBackWhenTheTextIsOpened() throws Exception {
		openEditor(BLOCKS);
		String saved = onEdt(() -> {
			mPanel.toggleBookmark(1);
			mPanel.toggleBookmark(3);
			mPanel.renameBookmark(new BookmarkInfo(mPanel.getBookmarkInfos().get(1).getBookmarkID()), "");
			// The saved form is the plain text followed by the pane's postfix, which carries the
			// bookmarks, one of them with an empty name.
			return mPanel.getAllText() + pane().getPostfixSaveText();
		});
		onEdt(() -> {
			mPanel.setContent("");
			pane().processOpenDocument(saved);
			return null;
		});
		assertEquals(BLOCKS, text());
		assertTrue(onEdt(() -> pane().getViewFromLine(1).hasBookmark() && pane().getViewFromLine(3).hasBookmark()));
	}

	@Test
	public void commentThenUncommentGivesTheTextBack() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			pane().select(0, BLOCKS.indexOf("(a"));
			mPanel.doCommentSelection();
			return null;
		});
		assertTrue(text().startsWith(" * COMPUTE a = 1.\n * DO IF (a > 0).\nCOMPUTE b"));
		onEdt(() -> {
			// Offset 20 falls inside the second commented line, because " * COMPUTE a = 1." plus
			// its newline takes 18 characters.
			pane().select(0, 20);
			mPanel.doUnCommentSelection();
			return null;
		});
		assertEquals(BLOCKS, text());
		// The command colour is read before the round trip over the whole text. It must apply to
		// DO IF again afterwards, so highlighting has to be restored as well.
		Color command = colorAt("EXECUTE", 0);
		onEdt(() -> { pane().selectAll(); mPanel.doCommentSelection(); return null; });
		onEdt(() -> { pane().selectAll(); mPanel.doUnCommentSelection(); return null; });
		assertEquals(BLOCKS, text());
		assertEquals(command, colorAt("DO IF", 0));
	}

	@Test
	public void autoIndentIndentsTheBodyOfABlock() throws Exception {
		openEditor(BLOCKS);
		// Only the block's body line gains leading whitespace; the DO IF and END IF lines stay
		// flush left.
		onEdt(() -> { pane().selectAll(); mPanel.autoIndent(); return null; });
		String[] lines = text().split("\n");
		assertEquals("DO IF (a > 0).", lines[1]);
		assertTrue(lines[2], lines[2].matches("\\s+COMPUTE b = 2\\."));
		assertEquals("END IF.", lines[3]);
	}

	@Test
	public void optionsRoundTripKeepsThePanes() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			mPanel.setNavigationPaneVisible(true);
			mPanel.setAutoOpenErrorWhenError(true);
			// Passing the panel its own state back must keep the navigation pane showing. The copy
			// returned by getSyntaxState is then changed and applied to check that a single option
			// really takes effect.
			mPanel.setState(mPanel.getSyntaxState());
			return null;
		});
		assertTrue(mPanel.isNavPaneShowing());
		SyntaxEditorState state = onEdt(() -> mPanel.getSyntaxState());
		assertTrue(state.isAutoDisplayErrorPane());
		state.setAutoDisplayErrorPane(false);
		onEdt(() -> { mPanel.setState(state); return null; });
		assertFalse(onEdt(() -> mPanel.getSyntaxState()).isAutoDisplayErrorPane());
	}

	@Test
	public void errorPaneStartsHiddenOpensOnAnErrorAndGoesToItsLine() throws Exception {
		openEditor(BLOCKS);
		assertFalse(mPanel.isErrorPaneShowing());
		onEdt(() -> {
			mPanel.setAutoOpenErrorWhenError(true);
			mPanel.addSyntaxError(new ErrorInfoTable.ErrorInfo("3", "DO IF", "an error"));
			return null;
		});
		assertTrue(mPanel.isErrorPaneShowing());
		onEdt(() -> { mPanel.getErrorInfoTable().setRowSelectionInterval(0, 0); return null; });
		assertEquals(2, caretLine());
	}

	@Test
	public void errorPaneOverflowRowMovesTheCaretNowhere() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			for (int i = 0; i < 52; i++) {
				mPanel.addSyntaxError(new ErrorInfoTable.ErrorInfo("2", "DO IF", "error " + i));
			}
			pane().setCaretPosition(0);
			ErrorInfoTable table = mPanel.getErrorInfoTable();
			table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
			return null;
		});
		assertEquals(0, caretLine());
	}

	@Test
	public void navigationListHoldsTheCommandsAndGoesToThem() throws Exception {
		openEditor(BLOCKS + "BEGIN DATA.\n1 2\nEND DATA.\n");
		JList<?> list = onEdt(() -> {
			mPanel.setFocusInNavigationPane();
			return find(mPanel, JList.class).get(0);
		});
		List<String> items = shownTexts(list);
		// Entries follow the command order. The command nested in DO IF is indented, END DATA
		// keeps its period, and the data line "1 2" has no entry.
		assertEquals(List.of("COMPUTE", "DO IF", "   COMPUTE", "END IF", "EXECUTE", "BEGIN DATA", "END DATA."), items);
		onEdt(() -> {
			list.setSelectedIndex(0);
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		assertEquals(1, (int) onEdt(() -> list.getSelectedIndex()));
		assertEquals(1, caretLine());
	}

	@Test
	public void overtypeReplacesCharactersOfTheLineOnly() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			pane().setOvertypeMode(true);
			// In overtype mode, offset 8 replaces the "a" with "b". At the line's end, where the
			// newline sits, the "x" is inserted and the newline stays.
			pane().setCaretPosition(8);
			pane().replaceSelection("b");
			pane().setCaretPosition(BLOCKS.indexOf("\n"));
			pane().replaceSelection("x");
			return null;
		});
		assertTrue(text().startsWith("COMPUTE b = 1.x\nDO IF"));
	}

	@Test
	public void aSelectionMovedOntoItselfStaysWhereItWas() throws Exception {
		openEditor(BLOCKS);
		onEdt(() -> {
			// "COMPUTE" (offsets 0 to 7) is moved to the vertical middle of offset 3, inside
			// itself. The text must not change.
			pane().select(0, 7);
			Rectangle at = pane().modelToView(3);
			DropTarget target = pane().getDropTarget();
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(at.x, at.y + at.height / 2),
					DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE, true) {
				public Transferable getTransferable() {
					return new StringSelection("COMPUTE");
				}
			});
			return null;
		});
		assertEquals(BLOCKS, text());
	}

	@Test
	public void collapseHidesTheBodyAndExpandGivesTheTextBack() throws Exception {
		String text = "COMPUTE a = 1.\nFREQUENCIES VARIABLES=a\n  /FORMAT NOTABLE\n  /STATISTICS=MEAN.\nEXECUTE.\n";
		openEditor(text);
		onEdt(() -> { mPanel.toggleCollapseView(1); return null; });
		assertEquals("COMPUTE a = 1.\nFREQUENCIES VARIABLES=a\nEXECUTE.\n", text());
		assertEquals(5, (int) onEdt(() -> mPanel.getGutterPanel().getDisplayNumFromLineNum(2)));
		onEdt(() -> { mPanel.toggleCollapseView(1); return null; });
		assertEquals(text, text());
	}

	@Test
	public void theCommandAfterACollapsedBlockStaysItsOwn() throws Exception {
		String text = "FREQUENCIES VARIABLES=age\n  /FORMAT ORDER=ANALYSIS\n  /STATISTICS=MEAN.\nSORT CASES BY age.\nEXECUTE.\n";
		openEditor(text);
		onEdt(() -> { mPanel.toggleCollapseView(0); return null; });
		settle();
		assertEquals(colorAt("EXECUTE", 0), colorAt("SORT", 0));
		assertEquals(colorAt("EXECUTE", 0), colorAt("FREQUENCIES", 0));
		assertEquals(SyntaxHighlightDocument.LINE_TYPE.BLOCK_SOLO, onEdt(() -> pane().getViewFromLine(1).getLineType()));
		onEdt(() -> { mPanel.toggleBreakpoint(1); return null; });
		assertFalse(onEdt(() -> pane().getViewFromLine(0).hasBreakPoint()));
		onEdt(() -> { mPanel.toggleCollapseView(0); return null; });
		settle();
		assertEquals(text, text());
		assertEquals(SyntaxHighlightDocument.LINE_TYPE.BLOCK_MID, onEdt(() -> pane().getViewFromLine(1).getLineType()));
		assertTrue(onEdt(() -> pane().getViewFromLine(3).hasBreakPoint()));
	}
}
