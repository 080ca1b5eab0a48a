/*
 * Opens sample syntax in a SyntaxMasterPanel through the shared fixture and checks the colours,
 * gutter width and painting, command lookup, options panel and resource texts. Swing work mostly
 * goes through onEdt, whose lambda's result is returned, so assertions compare values taken on the
 * event thread.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.shared.syntaxeditor.dialog.SyntxEditorOptionsPanel;
import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;
import com.qualara.uitools.drop_menu_button.DropButton;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class EditorTest extends EditorFixture {

	static final String SAMPLE = "* A comment.\nFREQUENCIES VARIABLES=age\n  /FORMAT ORDER=ANALYSIS.\n";

	@Test
	public void openedTextIsColouredByKind() throws Exception {
		openEditor(SAMPLE);
		assertEquals(SAMPLE, text());
		// colorAt's second argument indexes into the found text; index 10 of 'FREQUENCIES' is its
		// final S, so the command colour must reach the word's end.
		assertEquals(doc().getCommentFontState().getColor(), colorAt("A comment", 0));
		assertEquals(doc().getCommandsFontState().getColor(), colorAt("FREQUENCIES", 10));
		assertEquals(doc().getKeywordFontState().getColor(), colorAt("VARIABLES", 0));
		assertEquals(doc().getSubCommandFontState().getColor(), colorAt("FORMAT", 0));
		assertEquals(doc().getValuesFontState().getColor(), colorAt("ANALYSIS", 7));
		assertNotEquals(doc().getCommandsFontState().getColor(), colorAt("age", 0));
	}

	@Test
	public void indentedAndPeriodEndedCommandsAreColouredOverTheirWords() throws Exception {
		openEditor("+FREQUENCIES VARIABLES=age.\nDO IF (age > 1).\nEND IF.\n");
		Color command = doc().getCommandsFontState().getColor();
		// In '+FREQUENCIES' index 0 is the plus, 1 to 11 are the letters and 12 is the space, so
		// the colour starts after the plus and stops at the word's end.
		assertNotEquals(command, colorAt("+FREQ", 0));
		assertEquals(command, colorAt("+FREQ", 1));
		assertEquals(command, colorAt("+FREQ", 11));
		assertNotEquals(command, colorAt("+FREQ", 12));
		// In 'END IF.' index 5 is the F and 6 the period: both words of the closing command are
		// coloured, the period is not.
		assertEquals(command, colorAt("END IF.", 5));
		assertNotEquals(command, colorAt("END IF.", 6));
	}

	@Test
	public void theNoArgumentEditorBuildsAndTakesText() throws Exception {
		mPanel = onEdt(() -> new SyntaxMasterPanel());
		mFrame = onEdt(() -> new JFrame());
		onEdt(() -> {
			mFrame.add(mPanel);
			mFrame.setVisible(true);
			mPanel.setContent(SAMPLE);
			return null;
		});
		assertEquals(SAMPLE, onEdt(() -> mPanel.getAllText()));
	}

	@Test
	public void gutterColumnsChangeItsWidth() throws Exception {
		openEditor(SAMPLE);
		int full = onEdt(() -> mPanel.getGutterPanel().getPreferredSize().width);
		onEdt(() -> { mPanel.showLineNumbers(false); return null; });
		int noNumbers = onEdt(() -> mPanel.getGutterPanel().getPreferredSize().width);
		onEdt(() -> { mPanel.showCommandSpans(false); return null; });
		int bare = onEdt(() -> mPanel.getGutterPanel().getPreferredSize().width);
		// Both checks are strict: each gutter column turned off must narrow the gutter.
		assertTrue(full > noNumbers);
		assertTrue(noNumbers > bare);
	}

	/** The gutter painted with a clip from the given y to its bottom. */
	private BufferedImage paintGutter(int clipY) throws Exception {
		return onEdt(() -> {
			GutterPanel gutter = mPanel.getGutterPanel();
			BufferedImage image = new BufferedImage(gutter.getWidth(), gutter.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			// Outside the clip the image keeps its initial black, so only pixels inside the clip
			// are comparable.
			g.setClip(0, clipY, gutter.getWidth(), gutter.getHeight() - clipY);
			gutter.paintComponent(g);
			g.dispose();
			return image;
		});
	}

	@Test
	public void aRowCutByTheClipTopIsStillPainted() throws Exception {
		openEditor(SAMPLE);
		Rectangle row = onEdt(() -> mPanel.getLineRectangle(1));
		BufferedImage whole = paintGutter(0);
		// A clip starting two pixels into row 1 cuts that row at its top; the visible part must
		// still match the unclipped painting.
		BufferedImage cut = paintGutter(row.y + 2);
		for (int y = row.y + 2; y < row.y + row.height; y++) {
			for (int x = 0; x < whole.getWidth(); x++) {
				assertEquals(whole.getRGB(x, y), cut.getRGB(x, y));
			}
		}
	}

	@Test
	public void aPartialMatchTakesTheCommandTheLastWordStartsWith() throws Exception {
		openEditor(SAMPLE);
		// The first word runs into '/FORMAT' with no space yet still resolves to FREQUENCIES; a
		// word that starts no known command gives null.
		assertEquals("FREQUENCIES", onEdt(() -> doc().findCommandForLineText(0, "FREQUENCIES/FORMAT NOTABLE.", 0, true)).getCommandID());
		assertEquals(null, onEdt(() -> doc().findCommandForLineText(0, "XYZ.", 0, true)));
	}

	@Test
	public void optionsPanelEditsTheStateThatSetStateApplies() throws Exception {
		openEditor(SAMPLE);
		final SyntaxEditorState state = onEdt(() -> mPanel.getSyntaxState());
		final JDialog dialog = onEdt(() -> {
			JDialog d = new JDialog(mFrame);
			d.add(new SyntxEditorOptionsPanel(state, false));
			d.pack();
			d.setVisible(true);
			// Clicking the line-numbers option turns it off, as the assertion below expects.
			for (AbstractButton b : find(d, AbstractButton.class)) {
				if (SyntaxEditorResUtil.getString("IDS_DISPLAY_LINE_NUMS").equals(b.getText())) {
					b.doClick();
				}
			}
			// the first colour button is the commands' one; a click drops its palette
			find(d, DropButton.class).get(0).doClick();
			return d;
		});
		Color picked = onEdt(() -> {
			JPopupMenu palette = null;
			// A Swing popup may live in its own window or in the dialog's layered pane, so showing
			// windows are searched first and the dialog is the fallback.
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !find(w, JPopupMenu.class).isEmpty()) {
					palette = find(w, JPopupMenu.class).get(0);
				}
			}
			if (palette == null) {
				palette = find(dialog, JPopupMenu.class).get(0);
			}
			// The fifth swatch is picked; its background is the colour it selects, so it serves as
			// the expected value.
			JButton swatch = (JButton) palette.getComponent(4);
			swatch.doClick();
			return swatch.getBackground();
		});
		// The options panel writes into the state object itself, before setState is called.
		assertFalse(state.isDisplayLineNums());
		assertEquals(picked, state.getCommandsFontState().getColor());

		// setState carries the edited state to the panel, hiding line numbers and recolouring
		// commands.
		onEdt(() -> { mPanel.setState(state); dialog.dispose(); return null; });
		assertFalse(mPanel.isLineNumsShowing());
		assertEquals(picked, colorAt("FREQUENCIES", 0));
	}

	@Test
	public void resourceLocaleChangesTheTexts() throws Exception {
		SyntaxMasterPanel panel = onEdt(() -> new SyntaxMasterPanel());
		try {
			// getString is static, so the locale set through one panel changes it everywhere;
			// finally restores English so later tests see the English texts.
			panel.setResourceLocale(new Locale("ru"));
			assertEquals("Зазор", SyntaxEditorResUtil.getString("IDS_GUTTER_TITLE"));
		} finally {
			panel.setResourceLocale(Locale.ENGLISH);
		}
		assertEquals("Gutter", SyntaxEditorResUtil.getString("IDS_GUTTER_TITLE"));
	}
}
