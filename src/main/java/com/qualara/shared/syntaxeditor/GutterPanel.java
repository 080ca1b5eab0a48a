/*
 * Draws the gutter strip beside a syntax text pane. For each visible line it paints caret-row
 * shading with an arrow, command-span block markers, numbered bookmark boxes, breakpoint and
 * run-range marks, and the line number. calculateGutterWidth lays the columns out left to right
 * and stores their x offsets in fields. paintComponent, getToolTipText and the mouse-move handler
 * read those offsets later, so the width must be recomputed whenever a column is shown or hidden.
 * Line geometry, line types, blocks, bookmarks and breakpoints all come from the
 * SyntaxMasterPanel; document and caret listeners attached by initListeners trigger repaints, and
 * mouse presses toggle breakpoints or open a popup that delegates back to that panel.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument.LINE_TYPE;
import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GutterPanel extends JPanel
{
  /**
   * Fill for the row holding the caret; COLOR_SELECTED_LINE below colours span lines and is used
   * when a block is selected or hovered.
   */
  private Color COLOR_SELECTED_ROW = new Color(155, 205, 255);
  private Color COLOR_SELECTED_LINE = new Color(108, 108, 255);

  private SyntaxMasterPanel mSyntaxMasterPanel;
  private JPopupMenu mPopupMenu;

  /**
   * Block icons loaded in the constructor; mBlockIcon sets the span column's width in
   * calculateGutterWidth, and mBlockSingleIcon's half width centres the vertical span line.
   */
  ImageIcon mBlockIcon;
  ImageIcon mBlockStartIcon;
  ImageIcon mBlockEndIcon;
  ImageIcon mBlockSingleIcon;
  ImageIcon mBlockStartSelectedIcon;
  ImageIcon mBlockEndSelectedIcon;
  ImageIcon mBlockSingleSelectedIcon;

  ImageIcon mBlockCollapsedIcon;
  ImageIcon mSelectedBlockCollapsedIcon;

  ImageIcon mToggleBreakpointIcon;
  ImageIcon mToggleBookmarkIcon;
  ImageIcon mClearAllBreakpointsIcon;
  ImageIcon mClearAllBookmarksIcon;
  ImageIcon mBreakpointDisabledIcon;
  ImageIcon mRunOneIcon;
  ImageIcon mRunFromIcon;
  ImageIcon mRunToIcon;
  ImageIcon mArrowIcon;
  ImageIcon mBreakPointIcon;
  
  /**
   * Kept as fields so initListeners registers these same instances.
   */
  private MyDocumentListener mMyDocumentListener = new MyDocumentListener();
  MyCaretListener mCaretListener = new MyCaretListener();

  /**
   * Block id under the mouse in the span column, or -1; drawCommandSpans treats a line whose block
   * id equals it like a line of the selected block.
   */
  private double mHighlightBlockID = -1;

  /**
   * Width of a BookmarkIcon, which is fixed at 12, used to reserve the bookmark column.
   */
  private int mBookMarkIconWidth;
  private boolean mShowLineNums = true;
  private boolean mShowCommandSpans = true;

  /**
   * Column x offsets written by calculateGutterWidth; each stays -1 until that column is first
   * laid out and keeps its last value afterwards.
   */
  int mCommandSPanIconPos = -1;
  int mArrowIconPos = -1;
  int mBookmarkIconPos = -1;
  int mBreakPointIconPos = -1;
  /**
   * x of the vertical span line, the centre of the span icon column; mRunToLinePos is the x of the
   * run-range bar, the middle of the breakpoint column.
   */
  private int mCommandSpanLinePos;
  private int mRunToLinePos;

  /**
   * When true the breakpoint column is reserved even with no breakpoints, so run-from and run-to
   * icons have a place to draw.
   */
  private boolean mShowRunFeedback;

  /**
   * Menu labels read from resources; since a JMenuItem's action command defaults to its text,
   * PopUpMenuActionListener compares commands against these same strings to pick an action.
   */
  public static final String IDS_GUTTER_LINENUMS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_LINENUMS_MENU");
  public static final String IDS_COMMANDSPANS_LINENUMS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_COMMANDSPANS_MENU");
  public static final String IDS_GUTTER_TOGGLE_BREAKPOINT_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_TOGGLE_BREAKPOINT_MENU");
  public static final String IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU");
  public static final String IDS_GUTTER_TOGGLE_BOOKMARK_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_TOGGLE_BOOKMARK_MENU");
  public static final String IDS_GUTTER_CLEARALL_BOOKMARKS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_CLEARALL_BOOKMARKS_MENU");
  public static final String IDS_GUTTER_RENAME_BOOKMARK_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_RENAME_BOOKMARK_MENU");
  


  /**
   * Icons are loaded before the width is computed because calculateGutterWidth reads the
   * breakpoint, arrow and block icon widths. The height of the preferred size is kept, so only the
   * width changes.
   */
  public GutterPanel(SyntaxMasterPanel syntaxMasterPanel){
    
    mSyntaxMasterPanel = syntaxMasterPanel;
    addMouseListener(new MyMouseListener());
    addMouseMotionListener(new MyMouseMotionAdapter());
    // Setting any tooltip text registers the panel with the tooltip manager, which then asks
    // getToolTipText(MouseEvent) for per-column text.
    setToolTipText("");
    setFont(new Font("Arial",Font.PLAIN,12));
    // Built only to read the fixed icon width; the number passed does not affect it.
    BookmarkIcon icon = new BookmarkIcon(100);
    mBookMarkIconWidth = icon.getIconWidth();

    mToggleBreakpointIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Breakpoint.png"));
    mBreakpointDisabledIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Breakpoint_disabled.png"));
    mToggleBookmarkIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Bookmarks.png"));

    mClearAllBreakpointsIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Clear-All-Breakpoints.png"));
    mClearAllBookmarksIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Clear-All-Bookmarks.png"));
    
   
    mBlockIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_arrow.jpg"));
    mBreakPointIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Breakpoint.png")); 
    
    mBlockStartIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_start.png"));
    mBlockEndIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_end.png"));
    mBlockSingleIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_single.jpg"));
    mBlockStartSelectedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_start_selected.png"));
    mBlockEndSelectedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_end_selected.png"));
    mBlockSingleSelectedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_single_selected.jpg"));
    
    mArrowIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("line_l_arrow.jpg"));
    mBlockCollapsedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("collapsed_block.jpg"));
    mSelectedBlockCollapsedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("collapsed_block_selected.jpg"));
    mBookMarkIconWidth = icon.getIconWidth();
   
    mRunOneIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("run_one.gif"));
    mRunFromIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("run_from.gif"));
    mRunToIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("run_to.gif"));
    
    // Force a recalculation
    int width = calculateGutterWidth();
    setPreferredSize(new Dimension(width, getPreferredSize().height));
  }

  
  @Override
  protected void paintComponent(Graphics g)
  {
    // The clip is filled first so that rows are drawn over a fresh background.
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    Rectangle clip = g2.getClipBounds();
    drawWhiteBackground(g2, clip);
    // The clip's top and bottom are mapped to lines; the +1 makes the loop's exclusive bound
    // include the last partly visible line.
    int topLineNum = mSyntaxMasterPanel.getSpssSyntaxTextPane().getLineNumberFromPos(clip.getLocation());
    int bottomLineNum = mSyntaxMasterPanel.getSpssSyntaxTextPane().getLineNumberFromPos((new Point(0, (int) clip.getMaxY()))) + 1;
    int numLines = mSyntaxMasterPanel.getSpssSyntaxTextPane().getNumLines();
    
    bottomLineNum = bottomLineNum > -1 ? Math.min (bottomLineNum, numLines) : numLines;
    
    for (int lineNum = topLineNum; lineNum < bottomLineNum; lineNum++)
    {
      Rectangle rect = getLineRectangle(lineNum);
      
      // A zero-width line rectangle is widened to the gutter's width, keeping its y and height, so
      // the fills and icons below have a real row to use.
      if (rect != null && rect.getWidth() == 0)
      {
        rect = new Rectangle((int) rect.getX(), (int) rect.getY(), (int) getBounds().getWidth(), rect.height);
      }
      // A row counts when any of it meets the clip, so a row cut by the clip's top is drawn too.
      if (rect != null && rect.y + rect.height > clip.y && rect.y <= clip.y + clip.height)
      {
        ViewInterface view = mSyntaxMasterPanel.getViewFromLine(lineNum);

        // The caret shading comes first so that span marks, bookmarks, breakpoints and numbers
        // paint on top of it.
        colorCaretLineBGColor(g2, lineNum, rect);

        if (mShowCommandSpans)
        {
          drawCommandSpans(g2, view, rect);
        }
        drawBookMark(g2, view, rect);
        drawBreakPoint(g2, lineNum, view, rect);

        if (mShowLineNums)
        {
          drawLineNumber(g2, lineNum, view, rect);
        }
      }
    }
  }
  
  private void processDocChange(){
    repaint();
  }
  
  // we need to listen to the document and caret changes, so we know when to repaint
  public void initListeners(){
    // Must be called after the text pane has its document; the trailing call repaints once with
    // the current state.
    mSyntaxMasterPanel.getSpssSyntaxTextPane().getDocument().addDocumentListener(mMyDocumentListener);
    mSyntaxMasterPanel.addEditorCaretListener(mCaretListener);
    processDocChange();
  }

  /**
   * Columns lie left to right as line numbers, bookmark, breakpoint, arrow and span, so x is
   * tested against their offsets from the right, and the first match wins. With bookmark 32,
   * breakpoint 48, arrow 62 and span 76, x = 50 fails span and arrow and hits breakpoint. A null
   * resource string falls back to the default tooltip.
   */
  @Override
  public String getToolTipText(MouseEvent event)
  {
    String tip = "";
    int locX = (int) event.getPoint().getX();
    if (mShowCommandSpans && locX >= mCommandSPanIconPos)
    {
      tip = SyntaxEditorResUtil.getString("IDS_GUTTER_COMMAND_SPANS");
    }
    else if (mArrowIconPos != -1 && locX >= mArrowIconPos)
    {
      tip = SyntaxEditorResUtil.getString("IDS_GUTTER_ARROW_COL");
    }
    else if (mBreakPointIconPos != -1 && locX >= mBreakPointIconPos) 
      {
        // Resolves the line under the pointer so the text can say whether that line already has a
        // breakpoint.
        int line = mSyntaxMasterPanel.getLineNumberFromPos(event.getPoint());
        ViewInterface view = mSyntaxMasterPanel.getViewFromLine(line);        
        tip = SyntaxEditorResUtil.getString(view.hasBreakPoint() ? "IDS_GUTTER_BREAKPOINT" : "IDS_GUTTER_BREAKPOINTCOLUMN");
      }
    else if (mBookmarkIconPos != -1 && locX >= mBookmarkIconPos)
    {
      // Verify if we are on a line that has bookmark
      int line = mSyntaxMasterPanel.getLineNumberFromPos(event.getPoint());
      ViewInterface view = mSyntaxMasterPanel.getViewFromLine(line);      
      // A bookmarked line shows its own bookmark text; otherwise the column's generic text is
      // shown.
      tip =  view.hasBookmark() ? view.getBookmarkInfo().getTooltipText() : SyntaxEditorResUtil.getString("IDS_GUTTER_BOOKMARKCOLUMN");
    }
    else
    {
      tip = SyntaxEditorResUtil.getString("IDS_GUTTER_LINE_NUMS");
    }
    return (tip == null) ? super.getToolTipText(event) : tip;
  }

  /**
   * Draws vertical dashes down the left edge x and the right edge x + width - 1: each dash is 2
   * pixels long, with one every 3 pixels, so y = 0 and height 7 gives dashes at 0–1, 3–4 and 6–7.
   */
  public static void drawDashedHorizLine(Graphics g, int x, int y, int width, int height)
  {
    for (int i = y; i < y + height; i+=3)
    {
      g.drawLine(x, i, x, i+1);
      g.drawLine((x + width) - 1, i, (x + width) - 1, i+1);
    }
  }

  private void colorCaretLineBGColor(Graphics2D g2, int lineNum, Rectangle rect)
  {
    // if the caret is on this line, change background color to match what's used in text panel
    if (getLineNumberFromCharacterPos(mSyntaxMasterPanel.getCaretPosition()) == lineNum)
    {
      g2.setColor(COLOR_SELECTED_ROW);
      int width = getWidth();
      g2.fillRect(0, rect.y, width, rect.height);
      mArrowIcon.paintIcon(this, g2, mArrowIconPos, rect.y + (rect.height - mArrowIcon.getIconHeight()) / 2);      
    }
  }

  private void drawWhiteBackground(Graphics2D g2, Rectangle clip)
  {
    // paint the whole background
    g2.setColor(new Color(225, 225, 225));
    g2.fillRect((int) clip.getX(), (int) clip.getY(), (int) clip.getWidth(), (int) clip.getHeight());
  }

  private void drawLineNumber(Graphics2D g2, int lineNum, ViewInterface view, Rectangle rect)
  {
    g2.setColor(Color.BLACK);
    // The number drawn comes from the master panel's mapping and is not the raw line index;
    // collapsed lines add "..." after it.
    int displayLineNumber = getDisplayNumFromLineNum(lineNum);
    String displayLine = displayLineNumber + "";

    if (view.isCollpased())
      displayLine += "...";
  
    Font font = mSyntaxMasterPanel.getSpssSyntaxTextPane().getFont();
    // The gutter takes the text pane's font so digits match the text's size;
    // calculateLineTextWidth later measures with this font.
    setFont(font);
    FontMetrics fm = getFontMetrics(font);
    Rectangle2D textRect = fm.getStringBounds(displayLine, g2);
    int textHeight = (int) (textRect.getHeight());
    
    Rectangle lineRect = getLineRectangle(lineNum);
    // Baseline is the row bottom minus half the spare height; for a row height of 18 and text
    // height 14 it sits at rect.y + 16.
    g2.drawString(displayLine, 2, rect.y + rect.height - ((lineRect.height - textHeight) / 2));
  }

  private void drawCommandSpans(Graphics2D g2, ViewInterface view, Rectangle rect)
  {
    Color oldColor = g2.getColor();
    LINE_TYPE type = view.getLineType();

    if (type != null)
    {
      double selectedID = mSyntaxMasterPanel.getSelectedBlockID();
      // A line is highlighted when its block id equals the master panel's selected id (ignored
      // when that is -1) or the hovered id in mHighlightBlockID.
      boolean selectedBlock = selectedID != -1 && view.getBlockID() == selectedID ? true : false;
      selectedBlock |= (view.getBlockID() == mHighlightBlockID);        

      if (type == LINE_TYPE.BLOCK_MID)
      {
        g2.setColor(selectedBlock ? COLOR_SELECTED_LINE : Color.BLACK);
        // Middle lines get a full-height line stretched 4 pixels past each end so consecutive rows
        // join without gaps.
        g2.drawLine(mCommandSpanLinePos, rect.y -4, mCommandSpanLinePos, rect.y + rect.height + 4); // expand 4 on each end
      }
      else if ((type == LINE_TYPE.BLOCK_START && !view.isCollpased()) || type == LINE_TYPE.BLOCK_END)
      {
        g2.setColor(selectedBlock ? COLOR_SELECTED_LINE : Color.BLACK);
        // A start line draws from the row middle down, and an end line from the top to the middle;
        // for rect.y 40 and height 16 that is 48–56 or 40–48. A collapsed start line draws no
        // line, only its collapsed icon.
        int start = type == LINE_TYPE.BLOCK_START ? rect.y + rect.height / 2 : rect.y; // block start			
        int end = type == LINE_TYPE.BLOCK_START ? rect.y + rect.height : rect.y + rect.height / 2; // BLock End			      
        g2.drawLine(mCommandSpanLinePos, start, mCommandSpanLinePos, end);
      } 

      // The icon is painted after the line so it covers the point where the line meets the row
      // middle.
      ImageIcon icon = getIconForBlock(type, selectedBlock, view.isCollpased());
      if (icon != null)
      {
        int topY4IconDraw = rect.y + (rect.height - icon.getIconHeight()) / 2;
        icon.paintIcon(this, g2, mCommandSPanIconPos, topY4IconDraw);
      }
    }  
    // Return old color
    g2.setColor(oldColor);
  }

  /**
   * Only BLOCK_START and BLOCK_END map to an icon; a collapsed start uses the collapsed variant,
   * and every other type yields null so nothing is painted.
   */
  private ImageIcon getIconForBlock(LINE_TYPE type, boolean selectedBlock, boolean isCollapsed)
  {
    ImageIcon icon = null;
    ImageIcon startIcon = selectedBlock ? mBlockStartSelectedIcon : mBlockStartIcon;
    ImageIcon endIcon = selectedBlock ? mBlockEndSelectedIcon : mBlockEndIcon;
    ImageIcon collapsedBlockIcon = selectedBlock ? mSelectedBlockCollapsedIcon : mBlockCollapsedIcon;
    switch (type)
    {
    case BLOCK_START:
      icon = isCollapsed ? collapsedBlockIcon : startIcon;
      break;
    case BLOCK_END:
      icon = endIcon;
      break;
    default:
      break;
    }
    return icon;
  }

  private ViewInterface drawBookMark(Graphics g, ViewInterface view, Rectangle rect)
  {
    // -1 means the line has no bookmark; a new BookmarkIcon is made per row because it carries the
    // number to print.
    int bookmarkNum = view.getBookmarkNum();

    if (bookmarkNum != -1)
    {
      BookmarkIcon bi = new BookmarkIcon(bookmarkNum);
      int y = rect.y + (rect.height - bi.getIconHeight()) / 2;

      bi.paintIcon(this, g, mBookmarkIconPos, y);
    }
    return view;
  }
  
  private ViewInterface drawBreakPoint(Graphics g, int currentLine,ViewInterface view, Rectangle rect)
  {
    // Breakpoints use the disabled icon while the master panel is not honouring them.
    ImageIcon breakPointIcon = mSyntaxMasterPanel.isHonorBreakpoints() ? mBreakPointIcon : mBreakpointDisabledIcon;
    
    int runFrom = mSyntaxMasterPanel.getSpssSyntaxTextPane().getRunFromLine();
    int runTo = mSyntaxMasterPanel.getSpssSyntaxTextPane().getRunToLine();
    
    // True when run-from and run-to are both set and both equal this line; the breakpoint icon is
    // then hidden so the run-one icon stands alone.
    boolean singleRun = ((runFrom != -1 && runTo != -1) && currentLine == runFrom && runFrom == runTo);
    
    if (view.hasBreakPoint() && !singleRun)
    {
      int y = rect.y + ((rect.height - mBreakPointIcon.getIconHeight()) / 2);
      breakPointIcon.paintIcon(this,g,mBreakPointIconPos,y);
    }
    
    if (currentLine == runFrom)
    {
      // if the line has a breakpoint, make sure we draw the icon for run op and not the breakpoint
      if(!view.hasBreakPoint() || (runFrom == runTo))
      {
        ImageIcon breakpointDrawIcon = runFrom == runTo ? mRunOneIcon : mRunFromIcon;
        int y = rect.y + ((rect.height - mBreakPointIcon.getIconHeight()) / 2);
        breakpointDrawIcon.paintIcon(this, g, mBreakPointIconPos,y);        
      }
    }
    else if (currentLine == runTo)
    {
      int y = rect.y + ((rect.height - mBreakPointIcon.getIconHeight()) / 2);
      mRunToIcon.paintIcon(this, g, mBreakPointIconPos, y);
    }
    else if (currentLine > runFrom && currentLine < runTo)
    {
      g.setColor (Color.BLACK);
      g.drawLine(mRunToLinePos - 1, rect.y, mRunToLinePos -1, rect.y + rect.height);
      g.drawLine(mRunToLinePos, rect.y, mRunToLinePos, rect.y + rect.height);
    }
    return view;
  }

  /**
   * These helpers forward to the master panel, which owns the line geometry and numbering.
   */
  private int getLineNumberFromCharacterPos(int dot)
  {
    return mSyntaxMasterPanel.getLineNumberFromCharacterPos(dot);
  }

  private Rectangle getLineRectangle(int line)
  {
    return mSyntaxMasterPanel.getLineRectangle(line);
  }

  private int getLineNumberFromPos(int y)
  {
    return mSyntaxMasterPanel.getLineNumberFromPos(new Point(0, y));
  }
  
  private int getDisplayLineNumberFromPos(int linePos) 
  {
    return mSyntaxMasterPanel.getDisplayLineNumberFromPos(linePos);
  }
  
  public int getDisplayNumFromLineNum (int lineNum)
  {
    return mSyntaxMasterPanel.getDisplayNumFromLineNum(lineNum);
  }

  public boolean isShowLineNums()
  {
    return mShowLineNums;
  }

  /**
   * Both size and preferred size get the new width, so the change shows at once and a parent
   * layout keeps it; the current height is kept.
   */
  public void recalculateWidth(){
    int width = calculateGutterWidth();
    setSize(new Dimension(width, getSize().height));
    setPreferredSize(new Dimension(width, getSize().height));
  }

  public void toggleLineNums(){
    setShowLineNums(!mShowLineNums);
  }

  /**
   * Showing or hiding numbers changes the first column's width, so every offset after it is
   * recomputed.
   */
  public void setShowLineNums(boolean showLineNums){
    mShowLineNums = showLineNums;
    recalculateWidth();
  }

  public boolean isShowCommandSpans()
  {
    return mShowCommandSpans;
  }

  public void setShowCommandSpans(boolean showCommandSpans)
  {
    setShowCommandSpans(showCommandSpans, true);
  }

  /**
   * Passing false lets a caller change the flag now and recompute the width later.
   */
  public void setShowCommandSpans(boolean showCommandSpans, boolean recalculate){
    mShowCommandSpans = showCommandSpans;
    if (recalculate)
      recalculateWidth();
  }

  /**
   * With no bookmarks, no line numbers and no spans, the width is 0 and the offsets keep their old
   * values. Otherwise each icon column adds a 2-pixel gap before it and after it. Example with
   * numbers 30 wide, bookmarks, no breakpoints, arrow 8 and block icon 10: bookmark at 32, then
   * pos 44; arrow at 46, pos 54; span at 56, pos 66; plus 5 gives 71.
   */
  private int calculateGutterWidth(){
    int pos = 0; 
    // Should we calculate the margins
    //
    if ( mSyntaxMasterPanel.hasBookmarks() || mShowLineNums || mShowCommandSpans )
    {
      int lineNumWidth = calculateLineTextWidth();

      // Hidden line numbers still leave a 4-pixel margin.
      pos += mShowLineNums ? lineNumWidth : 4;

      // BookMArk
      if ( mSyntaxMasterPanel.hasBookmarks() ){
        mBookmarkIconPos = pos + 2;
        pos += mBookMarkIconWidth + 2;        
      }
      
      // BreakPoint
      if ( mSyntaxMasterPanel.hasBreakPoints() || mShowRunFeedback){
        mBreakPointIconPos = pos + 2;
        pos += mBreakPointIcon.getIconWidth() + 2 ;
        mRunToLinePos = mBreakPointIconPos + mBreakPointIcon.getIconWidth()/2;        
      }
      
      // Selected Line Arrow
      mArrowIconPos = pos + 2;
      pos += mArrowIcon.getIconWidth() + 2;

      // Command Span
      if ( mShowCommandSpans ){
        mCommandSPanIconPos = pos + 2;
        pos += mBlockIcon.getIconWidth() + 2;                
      }
      // Computed even when spans are hidden, from whatever mCommandSPanIconPos last held.
      mCommandSpanLinePos = mCommandSPanIconPos + mBlockSingleIcon.getIconWidth() / 2; // Vertical line for the icon

      pos += 5;// end ofline margins

    }

    return pos;
  }

  /**
   * Before the panel is displayable getGraphics returns null and the fixed 45 is used. Otherwise
   * the width is the width of the total line count's digits plus 10, so 1234 lines reserves the
   * width of "1234" plus 10. The flag is fixed false, so no room for "..." is added. The graphics
   * context from getGraphics is disposed after measuring.
   */
  private int calculateLineTextWidth(){
    final boolean USE_ELIPISIS = false;
    
    int width = USE_ELIPISIS ? 60 : 45;
    Graphics2D g2 = (Graphics2D) this.getGraphics();
    if (g2 != null) {
      int numLines = mSyntaxMasterPanel.getSyntaxHighlightDocument().getNumLines();
      FontMetrics fm = this.getFontMetrics(g2.getFont());
      width = USE_ELIPISIS ? fm.stringWidth(numLines + "...") + 10 : fm.stringWidth(numLines + "") + 10;    
      g2.dispose();
    }
    return width;
  }
  
  /**
   * Width is recomputed only when the flag changes, but the repaint always runs so changed run
   * lines redraw.
   */
  public void showRunFeedback(boolean showRun){
      if (showRun != mShowRunFeedback)
      {        
        mShowRunFeedback  = showRun;
        recalculateWidth();
      }
      repaint();
  }

  /**
   * The menu is rebuilt on each right-click so check marks and enabled states match the current
   * flags. One listener bound to the clicked line serves every item.
   */
  private JPopupMenu createPopupForLineNum(int lineNum)
  {
    JPopupMenu popupMenu = new JPopupMenu();
    PopUpMenuActionListener listener = new PopUpMenuActionListener(lineNum);

    JMenuItem showLineNums = new JCheckBoxMenuItem(IDS_GUTTER_LINENUMS_MENU);
    showLineNums.addActionListener(listener);
    showLineNums.setEnabled(true);
    showLineNums.setSelected(mShowLineNums);
    showLineNums.setHorizontalTextPosition(SwingConstants.RIGHT);
    popupMenu.add(showLineNums);

    JMenuItem showCommandSpans = new JCheckBoxMenuItem(IDS_COMMANDSPANS_LINENUMS_MENU);
    showCommandSpans.addActionListener(listener);
    showCommandSpans.setEnabled(true);
    showCommandSpans.setSelected(mShowCommandSpans);
    showCommandSpans.setHorizontalTextPosition(SwingConstants.RIGHT);
    
    popupMenu.add(showCommandSpans);
    popupMenu.addSeparator();
    
    // Breakpoints
    JMenuItem toggleBP = new JMenuItem(IDS_GUTTER_TOGGLE_BREAKPOINT_MENU);
    toggleBP.addActionListener(listener);
    // A breakpoint cannot be toggled on a line the master panel reports as empty.
    toggleBP.setEnabled(!mSyntaxMasterPanel.isEmptyLine(lineNum));
    toggleBP.setHorizontalTextPosition(SwingConstants.RIGHT);
    toggleBP.setIcon(mToggleBreakpointIcon);
    popupMenu.add(toggleBP);     
    
    JMenuItem clearAllBPs = new JMenuItem(IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU);
    clearAllBPs.addActionListener(listener);
    clearAllBPs.setEnabled(mSyntaxMasterPanel.hasBreakPoints());
    clearAllBPs.setHorizontalTextPosition(SwingConstants.RIGHT);
    clearAllBPs.setIcon(mClearAllBreakpointsIcon);
    popupMenu.add(clearAllBPs);
    popupMenu.addSeparator();
    
    // Bookmarks
    JMenuItem toggleBookmark = new JMenuItem(IDS_GUTTER_TOGGLE_BOOKMARK_MENU);
    toggleBookmark.addActionListener(listener);
    toggleBookmark.setEnabled(true);
    toggleBookmark.setHorizontalTextPosition(SwingConstants.RIGHT);
    toggleBookmark.setIcon(mToggleBookmarkIcon); // Add icon
    popupMenu.add(toggleBookmark);           

    JMenuItem clearAllBookmarks = new JMenuItem(IDS_GUTTER_CLEARALL_BOOKMARKS_MENU);
    clearAllBookmarks.addActionListener(listener);
    clearAllBookmarks.setEnabled(mSyntaxMasterPanel.hasBookmarks());
    clearAllBookmarks.setHorizontalTextPosition(SwingConstants.RIGHT);
    clearAllBookmarks.setIcon(mClearAllBookmarksIcon);
    popupMenu.add(clearAllBookmarks);
    popupMenu.setBorder(new BevelBorder(BevelBorder.RAISED));
    
    return popupMenu;
  }

  private void toggleBreakpoint(int lineNum)
  {
      mSyntaxMasterPanel.toggleBreakpoint(lineNum);
  }
  
  
  public void mouseClicked(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e){
  }

  public void mouseExited(MouseEvent e){
  }

  
  // **************************************
  // Inner Classes
  // **************************************
  
  class MyDocumentListener implements DocumentListener
  {
    public void insertUpdate(DocumentEvent documentEvent)
    {
      processDocChange();
    }

    public void removeUpdate(DocumentEvent documentEvent)
    {
      processDocChange();
    }
    
    public void changedUpdate(DocumentEvent documentEvent)
    {
      processDocChange();
    }
  }

  /**
   * Caret moves change which row is shaded and gets the arrow.
   */
  private class MyCaretListener implements CaretListener
  {
    public void caretUpdate(CaretEvent e){
      repaint();
    }
  }
  
  class MyMouseMotionAdapter extends MouseMotionAdapter
  {
   
    /**
     * Right of the span icon offset, hovering a block's start or end line records that block's id
     * and repaints; middle lines leave the id as it was. Moving left clears the id, and repaints
     * only if one was set.
     */
    public void mouseMoved(MouseEvent e){
      super.mouseMoved(e);
      if ((int) e.getPoint().getX() > mCommandSPanIconPos) {
        int lineNum = mSyntaxMasterPanel.getLineNumberFromPos(e.getPoint());
        ViewInterface view = mSyntaxMasterPanel.getViewFromPos(e.getPoint());
        LINE_TYPE type = view.getLineType();
        if (type != null &&  (type == LINE_TYPE.BLOCK_START || type == LINE_TYPE.BLOCK_END ) ){
          mHighlightBlockID = mSyntaxMasterPanel.getBlockID(lineNum);
          repaint();
        }
      }
      else{
        if ( mHighlightBlockID != -1 ){
          mHighlightBlockID = -1;
          repaint();
        }
      }
    }
  }

  /**
   * Items are told apart by action command, which equals their label. The line number is fixed
   * when the popup is built. After any action the gutter repaints and the popup is hidden and
   * dropped, so the next right-click builds a fresh one.
   */
  class PopUpMenuActionListener implements ActionListener{
    int mLineNum = -1;
    
    PopUpMenuActionListener(int lineNum){
      mLineNum = lineNum;
    }
    
    public void actionPerformed(ActionEvent ae){
      
      if (ae.getActionCommand().equals(IDS_GUTTER_LINENUMS_MENU)){
        // The toggle goes through the master panel and is not set directly here.
        mSyntaxMasterPanel.showLineNumbers(!mShowLineNums);
      }
      else if (ae.getActionCommand().equals(IDS_COMMANDSPANS_LINENUMS_MENU)){
        mSyntaxMasterPanel.showCommandSpans(!mShowCommandSpans);
      }
      else if (ae.getActionCommand().equals(IDS_GUTTER_TOGGLE_BREAKPOINT_MENU)){
        mSyntaxMasterPanel.toggleBreakpoint(mLineNum);
      }
      else if (ae.getActionCommand().equals(IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU)){
        mSyntaxMasterPanel.doClearAllBreakpoints();
      }      
      else if (ae.getActionCommand().equals(IDS_GUTTER_TOGGLE_BOOKMARK_MENU)){
       mSyntaxMasterPanel.getSpssSyntaxTextPane().toggleBookmark(mLineNum);
      }
      else if (ae.getActionCommand().equals(IDS_GUTTER_CLEARALL_BOOKMARKS_MENU)){
        mSyntaxMasterPanel.doClearAlBookmarks();
      }

      repaint();
      mPopupMenu.setVisible(false);
      mPopupMenu = null;
    }
  }

  class MyMouseListener extends MouseAdapter
  {
    /**
     * A left press anywhere in the gutter toggles the breakpoint on that row when the line index
     * is not negative. A right press shows the menu at the press point.
     */
    public void mousePressed(MouseEvent e){
      if (SwingUtilities.isLeftMouseButton(e)){
        int lineNum = mSyntaxMasterPanel.getLineNumberFromPos(e.getPoint());
        if (lineNum >= 0){
          toggleBreakpoint(lineNum);
        }
        repaint();
      }
      else if (SwingUtilities.isRightMouseButton(e)){
        int lineNum = mSyntaxMasterPanel.getLineNumberFromPos(e.getPoint());
        mPopupMenu = createPopupForLineNum(lineNum);
        mPopupMenu.show (e.getComponent(), e.getX(), e.getY());
      }
    }
    public void mouseExited(MouseEvent e){
      super.mouseExited(e);
      // Leaving the panel clears the hovered block so its highlight does not stay on.
      mHighlightBlockID = -1;
      repaint();
    }
  }

  /**
   * An image-less icon that paints a pale yellow 12-pixel box with a black border, starting 2
   * pixels left of x, and centres the stored number in 8-point Arial; drawBookMark passes the
   * bookmark number.
   */
  private static class BookmarkIcon extends ImageIcon
  {
    private int mLineNumber;
    public BookmarkIcon(int lineNumber)
    {
      mLineNumber = lineNumber;
    }

    public synchronized void paintIcon(Component c, Graphics g, int x, int y)
    {

      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(new Color(255, 255, 215));
      g2.fillRect(x - 2, y, getIconWidth() - 1 , getIconHeight());

      Font oldFont = c.getFont();
      g2.setColor(Color.BLACK);
      g2.drawRect(x - 2, y, getIconWidth() - 1 , getIconHeight());

      Font font = new Font("Arial", Font.PLAIN, 8);
      g2.setFont(font);
      Rectangle2D textRect = g.getFontMetrics(font).getStringBounds(mLineNumber + "", g2);

      int textHeight = (int) (textRect.getHeight());
      int textWidth = (int) (textRect.getWidth());

      int textStartX = (x - 2) + (getIconWidth() - textWidth) / 2;
      // Baseline example: y 100 and text height 10 gives 100 - 1 + 12 - 1 = 110.
      int textStartY = (y - (getIconHeight() - textHeight) / 2) + getIconHeight() - 1;
      g2.drawString(mLineNumber + "", textStartX, textStartY);
      // The component's font is put back on the shared Graphics so later drawing is unaffected.
      g2.setFont(oldFont);
    }

    /**
     * Fixed size, used by the constructor to reserve the bookmark column and by paintIcon to
     * centre the number.
     */
    public int getIconWidth()
    {
      return 12;
    }

    public int getIconHeight()
    {
      return 12;
    }
  }
}
