package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.After;

/**
 * Builds the editor as the README example does, from the shipped schema folder, in a shown frame,
 * and runs test steps on the event thread.
 */
public abstract class EditorFixture {

	protected SyntaxMasterPanel mPanel;
	protected JFrame mFrame;
	/** The change codes the panel has passed to its host's callback. */
	protected final List<Integer> mChanges = new ArrayList<Integer>();
	/** The command definitions folder the editor is built from. */
	protected File mSchemaFolder = new File("schema");

	protected SyntaxMasterPanel openEditor(final String text) throws Exception {
		onEdt(() -> {
			mPanel = new SyntaxMasterPanel(null, new SyntaxMasterPanel.SyntaxCallback() {
				public void processChange(int pChangeCode) {
					mChanges.add(pChangeCode);
				}

				public boolean processDrop(DropTargetDropEvent pEvent) {
					return false;
				}
			}, mSchemaFolder, true, false, true);
			mFrame = new JFrame();
			mFrame.add(mPanel);
			mFrame.setSize(800, 600);
			mFrame.setVisible(true);
			mPanel.setContent(text);
			return mPanel;
		});
		return settle();
	}

	/** Waits out the pane's highlighting timer (400 ms after the last change) and its event. */
	protected SyntaxMasterPanel settle() throws Exception {
		Thread.sleep(900);
		onEdt(() -> null);
		return onEdt(() -> mPanel);
	}

	@After
	public void closeEditor() throws Exception {
		if (mFrame != null) {
			// a highlighting pass still due would look for the caret of a closed pane
			settle();
			onEdt(() -> { mFrame.dispose(); return null; });
		}
	}

	protected SpssSyntaxTextPane pane() {
		return mPanel.getSpssSyntaxTextPane();
	}

	protected SyntaxHighlightDocument doc() {
		return mPanel.getSyntaxHighlightDocument();
	}

	protected String text() throws Exception {
		return onEdt(() -> doc().getText(0, doc().getLength()));
	}

	/** The colour of the character at the first occurrence of the given text, plus an offset. */
	protected Color colorAt(String where, int plus) throws Exception {
		int offset = text().indexOf(where) + plus;
		return onEdt(() -> StyleConstants.getForeground(doc().getCharacterElement(offset).getAttributes()));
	}

	/** The texts a list shows, through its renderer. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected static List<String> shownTexts(final JList list) throws Exception {
		return onEdt(() -> {
			List<String> texts = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++) {
				texts.add(((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false)).getText());
			}
			return texts;
		});
	}

	/** The components of the given type under the root, depth first. */
	protected static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	protected static <T> T onEdt(final Callable<T> step) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(step.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}
}
