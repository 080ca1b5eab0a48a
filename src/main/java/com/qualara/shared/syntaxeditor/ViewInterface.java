/*
 * Declares the operations on one line view of the syntax editor: its start and end document
 * offsets, plus bookmark, highlight, line type, block ID, collapse, breakpoint, error, nesting
 * level and parsed command state. SyntaxViewHelper supplies bodies for every one of these except
 * the two offset getters.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

public interface ViewInterface {

    /**
     * return start of view
     */
    public int getStartOffset();

    /**
     * return end of view
     */
    public int getEndOffset();


    /**
     * clear bookmark
     */
    public void clearBookMark();

    public boolean hasBookmark();

    /**
     * In SyntaxViewHelper, -1 means the line has no bookmark.
     */
    public int getBookmarkNum();

    public BookmarkInfo getBookmarkInfo();

    public void setBookmarkID(int bookmarkID);

    public void setBookmarkInfo(BookmarkInfo bInfo);



    /**
     * set highlighted status
     *
     * @param higlighted
     */
    public void setHighlighted(boolean higlighted);

    public boolean hasBeenHighlighted();


    public void setType(SyntaxHighlightDocument.LINE_TYPE type);

    public SyntaxHighlightDocument.LINE_TYPE getLineType();

    public void clearLineType();

    public void setBlockID(double blockID);

    public double getBlockID();


    /**
     * In SyntaxViewHelper this is true only for a count above zero.
     */
    public boolean isCollpased();

    public void removeCollapsed();


    public void setBreakpoint(boolean flag);

    public void toggleBreakpoint();

    public boolean hasBreakPoint();

    public void clearBreakpoint();

    /**
     * first is the text kept for the collapsed lines, and numLines is how many lines are hidden.
     */
    public void collapse(String first, int numLines);

    public int getNumLinesCollapsed();

    public String getCollapsedText();


    // errors
    public void clearErrors();

    public void clearSecondaryErrors();


    public void setLineErrorInfo(LineErrorInfo errorInfo);

    /**
     * Merges into errors already present, or adopts errorInfo when there are none.
     */
    public void addErrors(LineErrorInfo errorInfo);

    public LineErrorInfo getLineErrorInfo();

    public String getCommandName();

    public String getCommandID();

    public boolean hasError();

    public boolean hasNormalErrors();


    public void setLevel(int level);

    public int getLevel();

    public void setStartLevel(boolean isStartLevel);

    public boolean isStartLevel();


    /**
     * return the command parse info
     */
    public CommandParseInfo getCommandParseInfo();

    public boolean isCommentCommand();

    public void setCommandParseInfo(CommandParseInfo mCmdParseInfo);

}
