/*
 * Drives the auto-complete popup through key events sent to the pane, then reads the popup's
 * entries the way its renderer shows them. complete opens the editor and presses Ctrl+Space at the
 * end of the text. It finds the showing list in a second event-thread step that runs after the
 * first. itemsFor closes the editor after each lookup, so every lookup starts from a new panel.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteList;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.Test;

/** The auto-complete popup at each level, its keys and its insert. */
public class AutoCompleteTest extends EditorFixture {

	/** Opens the text, puts the caret at its end, presses Ctrl+Space and returns the popup's list. */
	private AutoCompleteList complete(String text) throws Exception {
		openEditor(text);
		onEdt(() -> {
			pane().setCaretPosition(text.length());
			key(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
			return null;
		});
		// Searches every window and returns the first AutoCompleteList that is showing, or null if
		// the popup never opened.
		return onEdt(() -> {
			for (Window w : Window.getWindows()) {
				for (AutoCompleteList list : find(w, AutoCompleteList.class)) {
					if (list.isShowing()) {
						return list;
					}
				}
			}
			return null;
		});
	}

	private void key(int keyCode, int modifiers) {
		// Only a KEY_PRESSED event is sent, with no typed or released event, so the pane's
		// pressed-key handling alone must react.
		pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private List<String> itemsFor(String text) throws Exception {
		List<String> items = shownTexts(complete(text));
		closeEditor();
		return items;
	}

	@Test
	public void listsEachLevelForSingleAndMultiWordNames() throws Exception {
		List<String> commands = itemsFor("FRE");
		assertTrue(commands.contains("FREQUENCIES"));
		// At the command level the list is not narrowed to the typed prefix "FRE", and multi-word
		// command names are entries of their own.
		assertTrue(commands.contains("SORT CASES"));
		assertEquals(List.of("FORMAT", "STATISTICS"), itemsFor("FREQUENCIES VARIABLES=a /"));
		assertEquals(List.of("OUTFILE", "PASS PROTECT"), itemsFor("SORT CASES BY a /"));
		assertEquals(List.of("NOTABLE", "ORDER"), itemsFor("FREQUENCIES VARIABLES=a /FORMAT "));
		assertEquals(List.of("ENCRYPTED PASSWORD", "PASSWORD"), itemsFor("SORT CASES BY a /PASS PROTECT "));
		// After the equals sign the list holds the subcommand's values first, then its keywords.
		// For example ANALYSIS and FILE come before NOTABLE and ORDER.
		assertEquals(List.of("ANALYSIS", "FILE", "NOTABLE", "ORDER"), itemsFor("FREQUENCIES VARIABLES=a /FORMAT ORDER="));
		assertEquals(List.of("NO", "YES", "ENCRYPTED PASSWORD", "PASSWORD"),
				itemsFor("SORT CASES BY a /PASS PROTECT ENCRYPTED PASSWORD="));
	}

	@Test
	public void keysMoveTheSelectionAndEnterInsertsIt() throws Exception {
		String text = "FREQUENCIES VARIABLES=a /FORMAT ORDER=";
		AutoCompleteList list = complete(text);
		onEdt(() -> { key(KeyEvent.VK_PAGE_DOWN, 0); return null; });
		// The list is ANALYSIS, FILE, NOTABLE, ORDER, so Page Down lands on the last entry, index
		// 3.
		assertEquals(3, (int) onEdt(() -> list.getSelectedIndex()));
		onEdt(() -> {
			// Home returns to index 0 and Down moves to FILE. Enter inserts FILE at the caret,
			// just after the equals sign.
			key(KeyEvent.VK_HOME, 0);
			key(KeyEvent.VK_DOWN, 0);
			key(KeyEvent.VK_ENTER, 0);
			return null;
		});
		assertEquals(text + "FILE", text());
	}

	@Test
	public void aValueTypedAfterTheEqualsNarrowsTheListAndIsCompleted() throws Exception {
		String text = "FREQUENCIES VARIABLES=a\n  /FORMAT ORDER=F";
		AutoCompleteList list = complete(text);
		// The typed F selects FILE, and Enter replaces the F rather than appending after it.
		assertEquals("FILE", shownTexts(list).get(onEdt(() -> list.getSelectedIndex())));
		onEdt(() -> { key(KeyEvent.VK_ENTER, 0); return null; });
		assertEquals("FREQUENCIES VARIABLES=a\n  /FORMAT ORDER=FILE", text());
	}
}
