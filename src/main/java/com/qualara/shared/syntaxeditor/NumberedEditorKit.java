package com.qualara.shared.syntaxeditor;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The editor kit of the syntax text pane. Each line (paragraph element) gets a view that implements
 * ViewInterface, so the pane and the gutter can keep line state on it: a SyntaxBoxView for a left to
 * right locale, else a SyntaxParagraphView. Other elements keep the styled kit's views.
 */
public class NumberedEditorKit extends StyledEditorKit {

	private SyntaxMasterPanel mSyntaxMasterPanel;

	public NumberedEditorKit(SyntaxMasterPanel syntaxMasterPanel) {
		mSyntaxMasterPanel = syntaxMasterPanel;
	}

	@Override
	public ViewFactory getViewFactory() {
		return new NumberedViewFactory();
	}

	class NumberedViewFactory implements ViewFactory {

		private ViewFactory mDefaultFactory = NumberedEditorKit.super.getViewFactory();

		public View create(Element elem) {
			if (AbstractDocument.ParagraphElementName.equals(elem.getName())) {
				if (mSyntaxMasterPanel.isLeftToRightLocale()) {
					return new SyntaxBoxView(elem);
				}
				return new SyntaxParagraphView(elem);
			}
			return mDefaultFactory.create(elem);
		}
	}
}
