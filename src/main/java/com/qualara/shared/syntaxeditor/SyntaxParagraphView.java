/*
 * A paragraph view for one line of the syntax document that also carries that line's editor state.
 * This state covers bookmark, highlight, line type and block ID, collapsed text, breakpoint,
 * errors, command name and ID, nesting level, and parse info. Layout and painting come from
 * ParagraphView, and each ViewInterface method hands its call, unchanged, to a helper that only
 * this view holds. The command panel reads the line type, errors, command name and ID, and level
 * through this interface to build its navigation list.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

import javax.swing.text.Element;
import javax.swing.text.ParagraphView;

public class SyntaxParagraphView extends ParagraphView implements ViewInterface {

	/**
	 * Created with the view and never replaced, so every value set through this view is read back
	 * from the same helper.
	 */
	SyntaxViewHelper mViewHelper = new SyntaxViewHelper();
	
	
	/**
	 * Receives the paragraph element for this line, and the superclass lays out its contents.
	 */
	public SyntaxParagraphView(Element e) {
		super(e);
	}
	
	@Override
	public void clearBookMark() {
		mViewHelper.clearBookMark();
	}

	@Override
	public boolean hasBookmark() {
		return mViewHelper.hasBookmark();
	}

	@Override
	public int getBookmarkNum() {
		return mViewHelper.getBookmarkNum();
	}

	@Override
	public BookmarkInfo getBookmarkInfo() {
		return mViewHelper.getBookmarkInfo();
	}

	@Override
	public void setBookmarkID(int bookmarkNum) {
		mViewHelper.setBookmarkID(bookmarkNum);
	}

	@Override
	public void setBookmarkInfo(BookmarkInfo bookmarkInfo) {
		mViewHelper.setBookmarkInfo(bookmarkInfo);
	}

	@Override
	public void setHighlighted(boolean bHighlighted) {
		mViewHelper.setHighlighted(bHighlighted);
	}
	
	@Override
	public boolean hasBeenHighlighted() {
		return mViewHelper.hasBeenHighlighted();
	}

	@Override
	public void setType(SyntaxHighlightDocument.LINE_TYPE type) {
		mViewHelper.setType(type);
	}

	/**
	 * populateListBox relies on this value to pair BLOCK_START or BLOCK_SOLO lines with BLOCK_END
	 * or BLOCK_SOLO lines.
	 */
	@Override
	public SyntaxHighlightDocument.LINE_TYPE getLineType() {
		return mViewHelper.getLineType();
	}

	@Override
	public void clearLineType() {
		mViewHelper.clearLineType();
	}
	@Override
	public void setBlockID(double idBlock) {
		mViewHelper.setBlockID(idBlock);
	}

	@Override
	public double getBlockID() {
		return mViewHelper.getBlockID();
	}

	@Override
	public boolean isCollpased() {
		return mViewHelper.isCollpased();
	}

	@Override
	public void removeCollapsed() {
		mViewHelper.removeCollapsed();
	}
	@Override
	public void setBreakpoint(boolean bBreakpoint) {
		mViewHelper.setBreakpoint(bBreakpoint);
	}
	@Override
	public void toggleBreakpoint() {
		mViewHelper.toggleBreakpoint();
	}
	@Override
	public boolean hasBreakPoint() {
		return mViewHelper.hasBreakPoint();
	}
	@Override
	public void clearBreakpoint() {
		mViewHelper.clearBreakpoint();
	}
	/**
	 * Stores the text to show and the count of hidden lines together; getCollapsedText and
	 * getNumLinesCollapsed read them back.
	 */
	@Override
	public void collapse(String text, int numberCollapsed) {
		mViewHelper.collapse(text, numberCollapsed);
	}
	@Override
	public int getNumLinesCollapsed() {
		return mViewHelper.getNumLinesCollapsed();
	}
	@Override
	public String getCollapsedText() {
		return mViewHelper.getCollapsedText();
	}

	@Override
	public void clearErrors() {
		mViewHelper.clearErrors();
	}

	@Override
	public void clearSecondaryErrors() {
		mViewHelper.clearSecondaryErrors();
	}

	@Override
	public void setLineErrorInfo(LineErrorInfo lineErrorInfo) {
		mViewHelper.setLineErrorInfo(lineErrorInfo);
	}
	@Override
	public void addErrors(LineErrorInfo lineErrorInfo) {
		mViewHelper.addErrors(lineErrorInfo);
	}

	/**
	 * The command panel keeps this only when it is non-null and reports errors, and attaches it to
	 * the next command it closes.
	 */
	@Override
	public LineErrorInfo getLineErrorInfo() {
		return mViewHelper.getLineErrorInfo();
	}
	/**
	 * The command panel treats a null name on a start line as an unknown command.
	 */
	@Override
	public String getCommandName() {
		return mViewHelper.getCommandName();
	}
	@Override
	public String getCommandID() {
		return mViewHelper.getCommandID();
	}
	@Override
	public boolean hasError() {
		return mViewHelper.hasError();
	}
	@Override
	public boolean hasNormalErrors() {
		return mViewHelper.hasNormalErrors();
	}
	@Override
	public void setLevel(int level) {
		mViewHelper.setLevel(level);
	}
	/**
	 * Used by the command panel to indent each entry's label by its nesting depth.
	 */
	@Override
	public int getLevel() {
		return mViewHelper.getLevel();
	}
	@Override
	public void setStartLevel(boolean level) {
		mViewHelper.setStartLevel(level);
	}

	@Override
	public boolean isStartLevel() {
		return mViewHelper.isStartLevel();
	}

	@Override
	public CommandParseInfo getCommandParseInfo() {
		return mViewHelper.getCommandParseInfo();
	}

	@Override
	public boolean isCommentCommand() {
		return mViewHelper.isCommentCommand();
	}

	@Override
	public void setCommandParseInfo(CommandParseInfo cpi) {
		mViewHelper.setCommandParseInfo(cpi);
	}
	
	
}
