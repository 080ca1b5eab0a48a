package com.qualara.shared.syntaxeditor.shared_objects;

import java.awt.Color;

/**
 * The style of one kind of syntax text: bold, italic, underline and color. As in
 * SyntaxEditorState, each value has a Changed flag that its setter does not touch.
 */
public class FontState {

	private boolean mBold = false;
	private boolean mItalic = false;
	private boolean mUnderline = false;
	private Color mColor = Color.BLACK;

	private boolean mBoldChanged = false;
	private boolean mItalicChanged = false;
	private boolean mUnderlineChanged = false;
	private boolean mColorChanged = false;

	public boolean isBold() {
		return mBold;
	}

	public void setBold(boolean bold) {
		mBold = bold;
	}

	public boolean isItalic() {
		return mItalic;
	}

	public void setItalic(boolean italic) {
		mItalic = italic;
	}

	public boolean isUnderline() {
		return mUnderline;
	}

	public void setUnderline(boolean underline) {
		mUnderline = underline;
	}

	public Color getColor() {
		return mColor;
	}

	public void setColor(Color color) {
		mColor = color;
	}

	public void setBoldChanged(boolean boldChanged) {
		mBoldChanged = boldChanged;
	}

	public void setItalicChanged(boolean italicChanged) {
		mItalicChanged = italicChanged;
	}

	public void setUnderlineChanged(boolean underlineChanged) {
		mUnderlineChanged = underlineChanged;
	}

	public void setColorChanged(boolean colorChanged) {
		mColorChanged = colorChanged;
	}
}
