package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

import java.awt.Point;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

/**
 * Lays out its children left to right and passes all line state (bookmarks, breakpoints, errors,
 * collapse, level, parse info) to a SyntaxViewHelper.
 */
public class SyntaxBoxView extends BoxView implements ViewInterface
{
	SyntaxViewHelper mViewHelper = new SyntaxViewHelper();

	public SyntaxBoxView(Element elem)
	{
		super(elem, View.X_AXIS);
		mViewHelper = new SyntaxViewHelper();
	}

	@Override
	public void clearBookMark()
	{
		mViewHelper.clearBookMark();
	}

	@Override
	public boolean hasBookmark()
	{
		return mViewHelper.hasBookmark();
	}

	@Override
	public int getBookmarkNum()
	{
		return mViewHelper.getBookmarkNum();
	}

	@Override
	public BookmarkInfo getBookmarkInfo()
	{
		return mViewHelper.getBookmarkInfo();
	}

	@Override
	public void setBookmarkID(int index)
	{
		mViewHelper.setBookmarkID(index);
	}

	@Override
	public void setBookmarkInfo(BookmarkInfo bookmark)
	{
		mViewHelper.setBookmarkInfo(bookmark);
	}

	@Override
	public void setHighlighted(boolean highlight)
	{
		mViewHelper.setHighlighted(highlight);
	}

	@Override
	public boolean hasBeenHighlighted()
	{
		return mViewHelper.hasBeenHighlighted();
	}

	@Override
	public void setType(SyntaxHighlightDocument.LINE_TYPE type)
	{
		mViewHelper.setType(type);
	}

	@Override
	public SyntaxHighlightDocument.LINE_TYPE getLineType()
	{
		return mViewHelper.getLineType();
	}

	@Override
	public void clearLineType()
	{
		mViewHelper.clearLineType();
	}

	@Override
	public void setBlockID(double id)
	{
		mViewHelper.setBlockID(id);
	}

	@Override
	public double getBlockID()
	{
		return mViewHelper.getBlockID();
	}

	@Override
	public boolean isCollpased()
	{
		return mViewHelper.isCollpased();
	}

	@Override
	public void removeCollapsed()
	{
		mViewHelper.removeCollapsed();
	}

	@Override
	public void setBreakpoint(boolean breakpoint)
	{
		mViewHelper.setBreakpoint(breakpoint);
	}

	@Override
	public void toggleBreakpoint()
	{
		mViewHelper.toggleBreakpoint();
	}

	@Override
	public boolean hasBreakPoint()
	{
		return mViewHelper.hasBreakPoint();
	}

	@Override
	public void clearBreakpoint()
	{
		mViewHelper.clearBreakpoint();
	}

	/**
	 * Used to collapsed text on view
	 * @param text
	 * @param lineOffset
	 */
	@Override
	public void collapse(String text, int lineOffset)
	{
		mViewHelper.collapse(text, lineOffset);
	}

	/**
	 * Return the number of lines collapsed
	 * @return
	 */
	@Override
	public int getNumLinesCollapsed()
	{
		return mViewHelper.getNumLinesCollapsed();
	}

	/**
	 * Return the text displayed when collapsed
	 * @return
	 */
	@Override
	public String getCollapsedText()
	{
		return mViewHelper.getCollapsedText();
	}

	@Override
	public void clearErrors()
	{
		mViewHelper.clearErrors();
	}

	@Override
	public void clearSecondaryErrors()
	{
		mViewHelper.clearSecondaryErrors();
	}

	@Override
	public void setLineErrorInfo(LineErrorInfo errorInfo)
	{
		mViewHelper.setLineErrorInfo(errorInfo);
	}

	@Override
	public void addErrors(LineErrorInfo errorInfo)
	{
		mViewHelper.addErrors(errorInfo);
	}

	@Override
	public LineErrorInfo getLineErrorInfo()
	{
		return mViewHelper.getLineErrorInfo();
	}

	@Override
	public String getCommandName()
	{
		return mViewHelper.getCommandName();
	}

	@Override
	public String getCommandID()
	{
		return mViewHelper.getCommandID();
	}

	@Override
	public boolean hasError()
	{
		return mViewHelper.hasError();
	}

	@Override
	public boolean hasNormalErrors()
	{
		return mViewHelper.hasNormalErrors();
	}

	/**
	 * Set the level of the command. If a command begins a block of commands this value increments all
	 * the commands contained inside of the block.
	 * @param level
	 */
	@Override
	public void setLevel(int level)
	{
		mViewHelper.setLevel(level);
	}

	/**
	 * Return the level of the command. If a command begins a block of commands this value increments all
	 * the commands contained inside of the block
	 * @return
	 */
	@Override
	public int getLevel()
	{
		return mViewHelper.getLevel();
	}

	/**
	 * Indicates that this command starts a new level.
	 * @param value
	 */
	@Override
	public void setStartLevel(boolean value)
	{
		mViewHelper.setStartLevel(value);
	}

	/**
	 * Return true if this command starts a new level.
	 * @return
	 */
	@Override
	public boolean isStartLevel()
	{
		return mViewHelper.isStartLevel();
	}

	@Override
	public CommandParseInfo getCommandParseInfo()
	{
		return mViewHelper.getCommandParseInfo();
	}

	@Override
	public boolean isCommentCommand()
	{
		return mViewHelper.isCommentCommand();
	}

	@Override
	public void setCommandParseInfo(CommandParseInfo commandParseInfo)
	{
		mViewHelper.setCommandParseInfo(commandParseInfo);
	}

    @Override
    public float getAlignment(int axis) {
        // Align at the given percentage of the baseline.
        if (axis == View.Y_AXIS) {
            // A y alignment of 1.0 puts this view's alignment point at its bottom edge. Along x
            // the point is the left edge.
            return 1.0f;
        } else {
            return 0.0f;
        }
    }

    /**
     * Performs layout along the minor axis.
     */
    protected void layoutMinorAxis(int targetSpan, int axis,
                                     int[] offsets, int[] spans) {
    // The minor axis here is Y, so children are placed by their own y alignment and share one
    // baseline instead of being stretched to the full height.
    baselineLayout(targetSpan, axis, offsets, spans);
    }

    /**
     * Fetches the requirements along the minor axis.
     */
    protected SizeRequirements calculateMinorAxisRequirements(int axis,
				      SizeRequirements r) {
    	return baselineRequirements(axis, r);
    }

    @Override
    public float getPreferredSpan(int axis) {
        // A view whose isVisible() is false asks for no room on either axis, so it takes no space
        // in the parent's layout.
        if (!isVisible()) {
            return 0;
        }
        return super.getPreferredSpan(axis);
    }

    /**
     * Finds the caret position one child up (NORTH) or down from pos. Returns -1 when there is no
     * child in that direction.
     */
    protected int getNextNorthSouthVisualPositionFrom(int pos, Position.Bias b,
                                                    Shape a,
                                                    int direction,
                                                    Position.Bias[] biasRet)
	      throws BadLocationException {
    	int vIndex;
	    if(pos == -1) {
	      // A pos of -1 means the caret is entering from outside. Direction 1 is
	      // SwingConstants.NORTH, so moving up starts at the last child and moving down starts at
	      // the first.
	      vIndex = (direction == 1) ? getViewCount() - 1 : 0;
	    } else {
	      // With backward bias the character before pos decides the child, so a caret at the end
	      // of one child is not taken for the start of the next.
	      if(b == Position.Bias.Backward && pos > 0)
	        vIndex = getViewIndexAtPosition(pos - 1);
	      else
	        vIndex = getViewIndexAtPosition(pos);
	      if(direction == SwingConstants.NORTH) {
	        if(vIndex == 0)
	          return -1;
	        vIndex--;
	      }
	      else {
	        // SOUTH
	        vIndex++;
	        if(vIndex >= getViewCount())
	          return -1;
	      }
	    }

	    JTextComponent text = (JTextComponent) getContainer();
	    Caret c = text.getCaret();
	    // The magic caret x keeps the column steady across a run of vertical moves. Without it the
	    // x of pos is used, or 0 when pos cannot be mapped to the view.
	    Point magicPoint = (c != null) ? c.getMagicCaretPosition() : null;
	    int x;
	    if(magicPoint == null) {
	      Shape loc;
			try {
				loc = text.getUI().modelToView(text, pos, b);
			} catch (BadLocationException e) {
				loc = null;
			}
			if(loc == null)
	        x = 0;
	      else
	        x = loc.getBounds().x;
	    }
	    else
	      x = magicPoint.x;
	    return getClosestPositionTo(pos, b, a, direction, biasRet,
	                                vIndex, x);
   }

    /**
     * Returns the closest model position to <code>x</code>. The text
     * component's <code>modelToView</code> method is used to
     * determine the bounds of the children.
     */
    protected int getClosestPositionTo
	(int pos, Position.Bias bias, Shape a,
	 int direction, Position.Bias[] biasRet,
	 int rowIndex, int x) throws BadLocationException {
    // Within the given child, returns the last offset of the first group of offsets whose x is at
    // least x. For example, offsets 10 to 15 at x 0, 7, 14, 14, 21, 28 with x 12: the scan stops
    // at 12, skips 13 because it has the same x, and steps back to return 13. When every position
    // lies left of x, the offset just before the end is returned.
    JTextComponent text = (JTextComponent) getContainer();
    Document doc = getDocument();
    AbstractDocument adoc = (doc instanceof AbstractDocument) ?
                            (AbstractDocument)doc : null;
	
    View row = getView(rowIndex);
    int retValue = -1;
    // The returned bias is always Forward.
    biasRet[0] = Position.Bias.Forward;
    int lineCount = row.getViewCount();
    int loopCount = lineCount;
    // A child with no views is searched, as this view itself, only when pos is -1. Otherwise the
    // loop does not run and -1 is returned.
    if(pos == -1 && lineCount == 0)
      loopCount = 1;
    // The first view holding a position at or right of x gives the result; when none does, it
    // comes from the last view in the row.
    for(int lineIndex = 0; lineIndex < loopCount; lineIndex++) {
      View v;
      if(lineCount == 0) {
        v = this;
      }
      else
	v = row.getView(lineIndex);
      int start = v.getStartOffset();

      // The text direction is taken from the first character of each view only.
      boolean ltr = (adoc == null) ? true :
	                isLeftToRight(adoc, start, start + 1);
      if(ltr) {
        retValue = start;
        int maxCounter = v.getEndOffset();
        while(retValue < maxCounter) {
          float rectX = text.modelToView(retValue).getBounds().x;
          if(rectX < x) {
            retValue++;
            continue;
          }
          // skip the following positions that share the same x coordinate
          while(++retValue < maxCounter && text.modelToView(retValue).getBounds().x == rectX) {}
          return --retValue;
        }
        retValue--;
      } else {
	// Right-to-left text is scanned from the end backward, mirroring the left-to-right case.
	retValue = v.getEndOffset() - 1;
        while(retValue >= start) {
          float rectX = text.modelToView(retValue).getBounds().x;
          if(rectX < x) {
            retValue--;
            continue;
          }
          // skip the preceding positions that share the same x coordinate
          while(--retValue >= start && text.modelToView(retValue).getBounds().x == rectX) {}
          return ++retValue;
        }
        retValue++;
      }
    }
    return retValue;
    }


    /**
     * Returns true unless the document's "i18n" property is Boolean.TRUE and the bidi run holding
     * start also covers end with an odd level. A run that ends before end counts as left to right.
     */
    private boolean isLeftToRight(AbstractDocument doc,
				  int start, int end) {
        if(!doc.getProperty("i18n").equals(Boolean.TRUE))
	    return true;
        Element bidiRoot = doc.getBidiRootElement();
        int bidiIndex = bidiRoot.getElementIndex(start);
        Element bidiElem = bidiRoot.getElement(bidiIndex);
        if(bidiElem.getEndOffset() >= end)
	    return (StyleConstants.getBidiLevel(bidiElem.getAttributes()) % 2 ==0);
	return true;
    }
}
