/*
 * Holds the editor state kept for one line view: bookmark, highlight flag, line type and block ID,
 * collapse count and text, breakpoint, errors, nesting level and the parsed command. Its public
 * methods match those declared by ViewInterface apart from the two offset getters. Collapse state
 * gates setType, so removeCollapsed must run before the line type can change again.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

public class SyntaxViewHelper {

    /**
     * Null means the line has no bookmark, which hasBookmark reports and getBookmarkNum turns into
     * -1.
     */
    private BookmarkInfo bookmarkInfo = null;
    private boolean mHighlighted;
    private SyntaxHighlightDocument.LINE_TYPE mLineType;
    /**
     * -1 marks a line outside any block; setType with EMPTY_VIEW puts it back to -1.
     */
    private double mBlockID = -1;
    // # lines collapsed, == -1 means not collapsed
    int mLinesCollapsed = -1;
    private boolean breakPoint = false;
    private String mCollapsedText;
    // error info
    private LineErrorInfo mLineErrorInfo = null;
    private int level = -1;
    private boolean isStartLevel;
    private CommandParseInfo mCmdParseInfo;

    public SyntaxViewHelper() {
        super();
    }


    // Bookmark stuff
    /**
     * clear bookmark
     */
    public void clearBookMark() {
        this.bookmarkInfo = null;
    }

    public boolean hasBookmark() {
        return this.bookmarkInfo != null;
    }

    public int getBookmarkNum() {
        return bookmarkInfo != null ? bookmarkInfo.getBookmarkID() : -1;
    }

    public BookmarkInfo getBookmarkInfo() {
        return this.bookmarkInfo;
    }

    public void setBookmarkID(int bookmarkID) {
        // Replaces any existing bookmark with a new BookmarkInfo that carries only this ID.
        this.bookmarkInfo = new BookmarkInfo(bookmarkID);
    }

    public void setBookmarkInfo(BookmarkInfo bInfo) {
        this.bookmarkInfo = bInfo;
    }

    /**
     * set highlighted status
     *
     * @param higlighted
     */
    public void setHighlighted(boolean higlighted) {
        this.mHighlighted = higlighted;
    }

    public boolean hasBeenHighlighted() {
        return this.mHighlighted;
    }

    /**
     * setType is ignored whenever mLinesCollapsed is not -1, so collapse(text, 0) also blocks it
     * even though isCollpased then returns false.
     */
    public void setType(SyntaxHighlightDocument.LINE_TYPE type) {
        // can't override collapsed type afer collapsing
        if (this.mLinesCollapsed == -1) {
            this.mLineType = type;
            if (type == SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW) {
                mBlockID = -1;
            }
        }
    }

    public SyntaxHighlightDocument.LINE_TYPE getLineType() {
        return this.mLineType;
    }

    /**
     * Unlike setType, this skips the collapse check and leaves mBlockID as it was.
     */
    public void clearLineType() {
        this.mLineType = SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW;
    }

    public void setBlockID(double blockID) {
        this.mBlockID = blockID;
    }

    public double getBlockID() {
        return this.mBlockID;
    }

    public boolean isCollpased() {
        return this.mLinesCollapsed > 0;
    }

    public void removeCollapsed() {
        // Setting -1 rather than 0 is what lets setType change the line type again.
        this.mLinesCollapsed = -1;
        this.mCollapsedText = null;
    }


    public void setBreakpoint(boolean flag) {
        breakPoint = flag;
    }

    public void toggleBreakpoint() {
        breakPoint = !breakPoint;
    }

    public boolean hasBreakPoint() {
        return breakPoint;
    }

    public void clearBreakpoint() {
        breakPoint = false;
    }

    /**
     * numLines is stored unchecked; only values above zero make isCollpased true.
     */
    public void collapse(String first, int numLines) {
        this.mCollapsedText = first;
        this.mLinesCollapsed = numLines;
    }

    public int getNumLinesCollapsed() {
        return this.mLinesCollapsed;
    }

    public String getCollapsedText() {
        return this.mCollapsedText;
    }

    public void clearErrors() {
        mLineErrorInfo = null;
    }

    public void clearSecondaryErrors() {
        if (mLineErrorInfo != null) {
            mLineErrorInfo.clearSecondaryErrors();
        }

    }

    public void setLineErrorInfo(LineErrorInfo errorInfo) {
        this.mLineErrorInfo = errorInfo;
    }

    /**
     * With no current errors the given object is stored as is, so later merges go into the
     * caller's instance.
     */
    public void addErrors(LineErrorInfo errorInfo) {
        if (mLineErrorInfo != null) {
            mLineErrorInfo.addErrors(errorInfo);
        } else {
            mLineErrorInfo = errorInfo;
        }
    }

    public LineErrorInfo getLineErrorInfo() {
        return mLineErrorInfo;
    }

    public String getCommandName() {
        // getCommandName and getCommandID differ only in the flag passed to createNameString; both
        // return null when there is no parse info or it has no master parts.
        String parts[] = mCmdParseInfo != null ? mCmdParseInfo
                .getMasterCmdParts() : null;
        return parts != null ? SyntaxCommandMaster
                .createNameString(true, parts) : null;
    }

    public String getCommandID() {
        String parts[] = mCmdParseInfo != null ? mCmdParseInfo
                .getMasterCmdParts() : null;
        return parts != null ? SyntaxCommandMaster.createNameString(false,
                parts) : null;
    }

    public boolean hasError() {
        return mLineErrorInfo != null;
    }

    public boolean hasNormalErrors() {
        // False when there is no error info at all.
        return mLineErrorInfo != null ? mLineErrorInfo.hasNormalError()
                : false;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setStartLevel(boolean isStartLevel) {
        this.isStartLevel = isStartLevel;
    }

    public boolean isStartLevel() {
        return this.isStartLevel;
    }

    public CommandParseInfo getCommandParseInfo() {
        return this.mCmdParseInfo;
    }

    public boolean isCommentCommand() {
        // False when no command has been parsed for this line.
        return this.mCmdParseInfo != null ? this.mCmdParseInfo
                .isCommentCommand() : false;
    }

    public void setCommandParseInfo(CommandParseInfo cmdParseInfo) {
        this.mCmdParseInfo = cmdParseInfo;
    }
}
