package com.qualara.shared.syntaxeditor.example;

import com.qualara.shared.syntaxeditor.SyntaxMasterPanel;
import com.qualara.shared.syntaxeditor.dialog.SyntxEditorOptionsPanel;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Does the embedding program's part: a frame with a syntax editor built from the schema folder,
 * opening the syntax file given as the first argument (saved bookmarks come back), with the error
 * table's Copy item and an Options button that edits the editor's state.
 * Arguments: [syntax file [schema folder]].
 */
public class SyntaxEditorExample {

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(() -> {
			File schema = new File(args.length > 1 ? args[1] : "schema");
			final SyntaxMasterPanel editor = new SyntaxMasterPanel(null, null, schema, true, false, true);
			editor.getErrorInfoTable().addCopyMenuItem("Copy");
			if (args.length > 0) {
				try {
					editor.getSpssSyntaxTextPane().processOpenDocument(Files.readString(new File(args[0]).toPath()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			final JFrame frame = new JFrame("Syntax editor" + (args.length > 0 ? " - " + args[0] : ""));
			JButton options = new JButton("Options...");
			options.addActionListener(e -> {
				SyntaxEditorState state = editor.getSyntaxState();
				if (JOptionPane.showConfirmDialog(frame, new SyntxEditorOptionsPanel(state, false), "Options",
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
					editor.setState(state);
				}
			});
			frame.add(options, "North");
			frame.add(editor);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(900, 650);
			frame.setVisible(true);
		});
	}
}
