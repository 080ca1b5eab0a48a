package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteInfo;
import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteList;
import com.qualara.shared.syntaxeditor.auto_complete.AutoCompletePanel;
import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.parse_info.MasterParseInfo;
import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;
import com.qualara.shared.syntaxeditor.shared_objects.RunInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

/**
 * Text pane of the syntax editor.
 *
 */
public class SpssSyntaxTextPane extends JTextPane implements SyntaxEditorEnums,AutoCompleteList.SelectionCallback {

	private SyntaxMasterPanel mSyntaxMasterPanel = null;

	private boolean isOvertypeMode = false;
	
	private Caret defaultCaret;
	private Caret overtypeCaret;
	
	private AutoCompletePanel mAutoCompletePanel;
	
	ParseSyntaxThreadManager threadManager = new ParseSyntaxThreadManager();
	
	MyTimer mTimer = new MyTimer();
	
	Popup mPopup = null;
	
	int mOldCaretPos = -1;
	
	boolean mIgnoreNextAutoComplete = false;
	
	// Is it allowed to show autocomplete list
	private boolean mAutoCompleteActive = true;
	
	// on run do we stop execution at first bookmark breakpoint?	
	private boolean mHonorBreakpoints = true;
		
	// flag for step command execution mde
	private boolean mInStep;

	// used to track if we are stepping
	private boolean mDoNotRemoveInStepFlag = false;
	
	// number of line where bookmark breakpoint occurred.
	// ProcessContinue will treat this as endo of block and automatically add block from it to mRunEndLine
	private int mActiveBreakLineNum = -1;
	
	// on runToEnd, this will be the last readable line of text
	private int mRunToLine = -1;
		
	// First line to run.
	private int mRunFromLine = -1;
	
	// the last line of the last command block
	private int mRunEndLine = -1;

	protected static final ClipboardOwner defaultClipboardOwner = new myClipboardOwner();
	
	/**
	 * Bookmarks are saved as trailing lines that start with this tag, one per bookmark, and
	 * readInBookmarks strips them again on load. The three tags below are the keys inside such a
	 * line.
	 */
	public static final String SERIALIZATION_BOOKMARK_TAG = "COMMENT BOOKMARK;";
	public static final String BOOKMARK_LINENUM_TAG = "LINE_NUM";
	public static final String BOOKMARK_NAME_TAG = "NAME";
	public static final String BOOKMARK_ID_TAG = "ID";
	
	
	private Cursor mDefaultCursor;

	
	/**
	 * 
	 * @param panel
	 * @param syntaxCommands
	 */
	public SpssSyntaxTextPane(SyntaxMasterPanel panel, ArrayList<SyntaxCommand> syntaxCommands) {
		this(panel,null,syntaxCommands);
	}
		
	/**
	 * 
	 * @param mSyntaxMasterPanel
	 * @param syntaxDoc
	 * @param syntaxCommands
	 */
	public SpssSyntaxTextPane(SyntaxMasterPanel mSyntaxMasterPanel,SyntaxHighlightDocument syntaxDoc,
			ArrayList<SyntaxCommand> syntaxCommands) {
		
		// Captures the cursor the text UI installed, so it can be restored after the arrow cursor
		// shown over a selection.
		mDefaultCursor = getCursor();
		
		// note, this is needed early on.
		this.mSyntaxMasterPanel = mSyntaxMasterPanel;
				
		setCaretColor(Color.black);
		
		// setEditorKit installs the kit's own default document, so the syntax document must be set
		// after it.
		setEditorKit(new NumberedEditorKit(mSyntaxMasterPanel));
		setDragEnabled(true);
		
		if (syntaxDoc != null) {
			syntaxDoc.setSyntaxHighlightDocCallback(this.mSyntaxMasterPanel);
			syntaxDoc.setSyntaxCommands(syntaxCommands);
		}
		else {
			syntaxDoc = new SyntaxHighlightDocument(this.mSyntaxMasterPanel,syntaxCommands);
		}
		setDocument(syntaxDoc);
		
		
		// The UI's caret becomes the default caret, and the overtype caret copies its blink rate.
		defaultCaret = getCaret();
		overtypeCaret = new OvertypeCaret();
		overtypeCaret.setBlinkRate(defaultCaret.getBlinkRate());
		
		// Starts in insert mode with the default caret installed.
		setOvertypeMode(false);

	
		final ToolTipManager ttm = ToolTipManager.sharedInstance();
        // Registration makes Swing call getToolTipText(MouseEvent) for error messages, even though
        // no fixed tooltip text is set.
        ttm.registerComponent(this);    // Register component for tool tips
		
		//This will enable keyboard support with tab etc.
		this.requestFocusInWindow();
	}



	/**
	 * Shows the default cursor while the mouse moves over the current
	 * selection, so that the selection can be dragged.
	 */
	@Override
	protected void processMouseMotionEvent(MouseEvent e) {		
		// Over a non-empty selection the arrow cursor shows that the text can be dragged.
		if (e.getID() == MouseEvent.MOUSE_MOVED) {
			int dot = getCharPosFromPoint(e.getPoint());
			int start = getSelectionStart();
			int end = getSelectionEnd();
			
			if (start != end && dot >= start && dot <= end) {	//pointer is over the selection
				setCursor(Cursor.getDefaultCursor());
			}
			else {
				setCursor(mDefaultCursor);
				super.processMouseEvent(e);
			}
		}
		super.processMouseMotionEvent(e);
	}


	protected void processMouseEvent(MouseEvent e) {
		// Three or more clicks select the whole command block under the pointer. The event is
		// consumed and not passed on, so the default triple-click line selection does not run.
		if (e.getClickCount() > 2) {
			e.consume();
			
			//capture the event,  prviously selected string in editor. this can be 
			//overwritten or used for context menu selection.					
			if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED) {
													
				int pos = getCharPosFromPoint(e.getPoint());						
				
				//clear the selected state of the word and select the entire corresponding line.
				select(pos,pos);
				
				//find the corresponding syntax command that the line represents
				int lineNum = getLineNumberFromPos(e.getPoint());
				
				ArrayList<SyntaxBlock> cmdBlocks = getSyntaxHighlightDocument().calculateCommandBlocks(lineNum,lineNum);
				
				
				//Capture the selection range
				selectSyntaxBlocks(cmdBlocks);
				
				repaint();	
			}
		}
		//Right click outside the selection moves the caret
		else if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isRightMouseButton(e)) {
			
			int pos = getCharPosFromPoint(e.getPoint());
			int start = getSelectionStart();
			int end = getSelectionEnd();
			// A right click outside the selection moves the caret there; inside it, the selection
			// is kept for the context menu.
			if (start == -1 || pos < start || end == -1 || pos > end) {
				setCaretPosition(pos);
			}
			else {
				super.processMouseEvent(e);
			}
		}
		else{
			super.processMouseEvent(e);
		}
	}
	
	public SyntaxMasterPanel.SyntaxCallback getCallback() {
		return mSyntaxMasterPanel.getCallback();
	}
	
	/**
	 * Adds local listeners.
	 *
	 */
	public void addListeners() {
		//Hide the auto complete popup and repaint when the view is scrolled.
		mSyntaxMasterPanel.getScrollPane().getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// The popup sits at fixed screen coordinates, so it is hidden rather than left
				// behind when the text scrolls.
				hideAutoCompletePopup();
				mSyntaxMasterPanel.getGutterPanel().repaint();
				repaint();			}
		});
		this.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				// Skipped while the document does only base processing (the bulk load in
				// initFromFileText, the inserts in doCommentSelection). Those edits therefore
				// cause no popup hiding, run-state reset or navigation scroll.
				if (!getSyntaxHighlightDocument().isDoOnlyBaseDocProcessing()) {
					processNewCaretPos();
				}
			}
		});
	}
	
	/**
	 * Called from caret _updated event. 
	 * Determines if auto complete feature needs to run
	 */
	public void processNewCaretPos() {
		
		int newPos = getCaretPosition();
		
		// hide window if caret moved by more than one position
		if (mOldCaretPos != newPos && mOldCaretPos + 1 != newPos && mOldCaretPos -1 != newPos) {
			hideAutoCompletePopup();
		}
		
		// Outside a run, any caret move ends stepping and removes the run highlight, so Continue
		// only applies to the position the last run left.
		if (!mDoNotRemoveInStepFlag) {
			mInStep = false;
			clearRunFeedback();
		}
		
		int lineNum = getLineNumberFromCharacterPos(newPos);
		int oldLineNum = getLineNumberFromCharacterPos(mOldCaretPos);
		// The navigation pane is scrolled only when the caret changes line.
		if (oldLineNum != lineNum) {
			mSyntaxMasterPanel.scrollNavPaneToCommandAtLineNum(lineNum);	
		}
		
		mOldCaretPos = newPos;
	}
	
	public void clearRunFeedback() {
		// clear breakpoint state
		mActiveBreakLineNum = -1;
		
		//clear run feedback
		mRunFromLine = -1;
		mRunToLine = -1;
		mRunEndLine = -1;	
		mSyntaxMasterPanel.getGutterPanel().showRunFeedback(false);
	}
	
	/**
	 * Called from view when user clicks on collapse/expand control  '[+]'
	 * @param lineNum associated with button
	 */
	public void toggleCollapseView(int lineNum) {
		
		// expand is true when the block is currently expanded, so that branch collapses it.
		boolean expand = !getViewFromLine(lineNum).isCollpased();
		if (expand) {
			collapseView(lineNum);
		}
		else {
			expandCollapsedView(lineNum);
		}
	}
	
	/**
	 * Adds collapsed text back to document and removes it from view state
	 * @param lineNum
	 */
	private void expandCollapsedView(int lineNum) {
		
		ViewInterface startView = getViewFromLine(lineNum);
		SyntaxHighlightDocument.LINE_TYPE lineType = startView.getLineType();
		
		// ok iff this is a collapsed block start view
		if (startView.isCollpased() && lineType != null && lineType == SyntaxHighlightDocument.LINE_TYPE.BLOCK_START) {
			String text = startView.getCollapsedText();
			if (text != null) {

				// insert text where view was before being collapsed
				int offset = getSyntaxHighlightDocument().getEndDocOffset(lineNum);
				
				try {                                        
					// Reinserts one past the start line's end offset, where collapseView removed
					// text from the next line's start. This relies on that start being the end
					// offset plus one.
					getDocument().insertString(offset + 1,text,null);

					// The collapsed state is cleared only after the insert succeeds; on
					// BadLocationException the view keeps the hidden text.
					startView.removeCollapsed();	                    
					// the insert saw the start line collapsed, so its block is cut again now
					getSyntaxHighlightDocument().processChangedLines(lineNum, lineNum);
				} catch(BadLocationException ble) {                            
					ble.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Controls logic for collapsing a block.
	 * @param lineNum relative to view at which user clicked on 
	 * 			[-] toggle button
	 * @return number of lines that were associated with block
	 */
	private int collapseView(int lineNum) {
				
		ViewInterface startView = getViewFromLine(lineNum);
		int numLines = 0;
		SyntaxHighlightDocument.LINE_TYPE lineType = startView.getLineType();
		
		//ok iff this is a block start view that is not collapsed yet
		if (!startView.isCollpased() && lineType != null && lineType == SyntaxHighlightDocument.LINE_TYPE.BLOCK_START) {
		
			double blockID = startView.getBlockID();
		
			//build up list of all view lines bocks with same blockID
			ArrayList<Integer> lineNums = new  ArrayList<Integer>();
			
			
			// Following lines with the same block ID belong to the block, and the first line with
			// another ID ends the scan. updateViewCommandSpanInfo assigns the IDs per block.
			for (int lineIndex = lineNum + 1; lineIndex < getSyntaxHighlightDocument().getNumLines(); ++lineIndex) {
				ViewInterface innerView = getViewFromLine(lineIndex);
				
				//Is this line in the block
				if (innerView.getBlockID() == blockID) {
					lineNums.add(lineIndex);
				}
				else {
					break;	//this line is just after the block
				}
			}
			
			//Do collapse logic
			if (lineNums.size() > 0) {

				numLines += lineNums.size();
				
				int offset = getSyntaxHighlightDocument().getStartDocOffset(lineNums.get(0));
				// The hidden lines go with their newline, so no empty line stays under the start line.
				int endOffset = Math.min(getSyntaxHighlightDocument().getEndDocOffset(lineNums.get(lineNums.size()-1)) + 1, getDocument().getLength());
				
				try {
					// The hidden text is stored on the start view before it is removed from the
					// document. numLines counts only the hidden lines, not the start line, and
					// getDisplayNumFromLineNum adds it back so displayed numbers stay correct.
					// Example: a 4-line block hides 3 lines.
					startView.collapse(getText(offset,endOffset - offset),numLines);
					getDocument().remove(offset, endOffset - offset);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}				
			}
		}
		return numLines;
	}

	public void syntaxBlockSizeChange() {
	}
	
	/**
	 * Called by Syntax Document right before a list of presumed new syntax blocks
	 * is processed. Hides the auto complete popup if the supplied text no longer
	 * matches any of its entries.
	 */
	public void preprocessBlockChange(String startLineText) {
		if (mAutoCompletePanel != null) {
			// The list is hidden only when no entry still starts with the new text.
			if (mAutoCompletePanel.indexOfNameStartingWith(startLineText) == -1) {
				hideAutoCompletePopup();
			}
		}
	}
	
	/**
	 * This method is called to update the view state whenever syntax blocks change.
	 * This can occur during the following scenarios:
	 * 1) whenever text chunged
	 * 2) when block merge occurs as a result of char insertion or removal
	 */
	public void processBlockChange(ArrayList<SyntaxBlock> cmds) {		
		// Hands the blocks to the debounce timer instead of parsing on every change.
		mTimer.processChangedSyntaxBlocks(cmds);
		
		// remove possible text format change leak during syntax block change.
		getInputAttributes().removeAttribute(StyleConstants.Foreground);
	}
	
	
	/**
	 * 
	 * @param cmds
	 */
	public void processSyntaxBlocksMerge(ArrayList<SyntaxBlock> cmds) {
		updateViewCommandSpanInfo(cmds);
	}
	
	/**
	 * This method sets the block lines spans for consecutive view lines.
	 * This information is used by the GutterPanel to display block highligtts.
	 * @param cmds
	 */
	public void updateViewCommandSpanInfo(ArrayList<SyntaxBlock> cmds) {

		if (cmds != null) {
			
			//Clear out any previous false block lines
			setViewBlockTypeEmpty(cmds);
			int startLineNum = Integer.MAX_VALUE;
			int endLineNum = Integer.MIN_VALUE;
			for (SyntaxBlock info : cmds){
				// One random ID per block. Only equality between lines matters, which getBlockID
				// and collapseView compare, and every update hands out new IDs.
				double blockID = Math.random();
				for (int lineIndex = 0; lineIndex < info.getNumLines(); ++lineIndex) {
					ViewInterface view = getViewFromLine(info.getStartLine() + lineIndex);

					startLineNum = Math.min(startLineNum,info.getStartLine());
					endLineNum = Math.max(endLineNum,info.getEndLine());

                                        
					// A one-line block is BLOCK_SOLO. Otherwise the first line is BLOCK_START, the
					// last BLOCK_END and the rest BLOCK_MID.
					if (info.getNumLines() == 1) {
						view.setType(SyntaxHighlightDocument.LINE_TYPE.BLOCK_SOLO);
					}                                        
					else if (lineIndex == 0) {
						view.setType(SyntaxHighlightDocument.LINE_TYPE.BLOCK_START);
					}
					else if (lineIndex == (info.getNumLines() - 1)) { 
						view.setType(SyntaxHighlightDocument.LINE_TYPE.BLOCK_END);
					}
					else {
						view.setType(SyntaxHighlightDocument.LINE_TYPE.BLOCK_MID);
					}
					view.setBlockID(blockID);
				}
			}
		}		
	}

	/**
	 * Removes no longer relevant view information
	 * @param cmds
	 */
	private void setViewBlockTypeEmpty(ArrayList<SyntaxBlock> cmds) {
		
		// Resets every line from the first block's start to the last block's end, so lines between
		// blocks end up EMPTY_VIEW. cmds is taken to be in line order.
		if (cmds != null && cmds.size() > 0) {
			
			int startLine = (cmds.get(0)).getStartLine();
			int endLine = (cmds.get(cmds.size() - 1)).getEndLine();
			
			for (int lineNum = startLine; lineNum <= endLine;++lineNum) {
				ViewInterface viewLine = getViewFromLine(lineNum);
				if (viewLine != null) {
					viewLine.setType(SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW);
				}
			}
		}
	}
	
	public boolean isCollapsed(int lineNum) {
		ViewInterface view = getViewFromLine(lineNum);
		return (view != null && view.isCollpased());
	}
	
	
	public void warningCallback(SyntaxHighlightDocument.ERROR_TYPES errType) {
		Toolkit.getDefaultToolkit().beep();
	}
	
	/**
	 * Supports client needed to highlight particular line. For syntax Pandl blocks,
	 * This occurs during step command handling
	 * @param relLineNum relative line number of block start line
	 */
	public void lineHighlighted(int relLineNum) {

		ViewInterface lineView = getViewFromLine(relLineNum);
		// lineNum must name an existing line, since the view is used without a null check.
		lineView.setHighlighted(true);
	}	
	
	public boolean doesBlockHaveErrors(int startLine,int endLine) {
		
		boolean hasErrors = false;
		for (int lineNum = startLine; lineNum <= endLine;++lineNum) {

			ViewInterface lineView = getViewFromLine(lineNum);
			if (lineView.hasNormalErrors()) {
				hasErrors = true;
				break;
			}
		}
		return hasErrors;
	}
	
	/**
	 * This is used by the gutter view to determine if two lines span the same syntax block
	 * in order to render the draw highlight.
	 * @param lineNum
	 * @return
	 */
	public double getBlockID(int lineNum) {
		
		double blockID = -1.0;
		
		int blockStart = getBlockStart(lineNum);
		if (blockStart != -1) {
			ViewInterface v = getViewFromLine(blockStart);
			if (v != null) {
				blockID = v.getBlockID();
			}
		}
		
		return blockID;
	}
	
	/**
	 * Returns the line number of the start line of the block that lineNum is in.
	 * @param lineNum
	 * @return
	 */
	public int getBlockStart(int lineNum) {
		
		ViewInterface view = getViewFromLine(lineNum);
		SyntaxHighlightDocument.LINE_TYPE type = view.getLineType();
		int blockStart = -1;
		if (type != null) {
			// EMPTY_VIEW or null types return -1. BLOCK_END and BLOCK_MID scan upward to the
			// nearest BLOCK_START. lineNum must name an existing line, since the view is used
			// without a null check.
			switch(type) {
			case BLOCK_START:
			case BLOCK_SOLO:
				blockStart = lineNum;
				break;
			case BLOCK_END:
			case BLOCK_MID:{
					for (int i = lineNum - 1; i >= 0;--i) {
						ViewInterface predView = getViewFromLine(i);		
						if (predView.getLineType() == SyntaxHighlightDocument.LINE_TYPE.BLOCK_START) {
							blockStart = i;
							break;
						}
					}
					break;
			}
			}
		}
		return blockStart;
	}
	
	/**
	 * Toggles the breakpoint for the line at the caret position.
	 * sets <code>toggleBreakpoint(...)</code>
	 */
	public void toggleBreakpoint() {
		int lineNum = getLineNumberForCaretPos();
		toggleBreakpoint(lineNum);
	}
	
	/**
	 * Sets breakpoint state for block associated with cursor location. The cursor location
	 * can be associated with the block top or it's subordinate lines.
	 * @param lineNum	line number of start line for corresponding block that is to have it's 
	 * setBreakpoint state toggled
	 */
	public void toggleBreakpoint(int lineNum) {
	 
	  //back up to block start level command
	 
	  for (int topLineNum = lineNum; topLineNum >= 0; --topLineNum) {
		  
		  int blockStartNum = getBlockStart(topLineNum);
		  ViewInterface view = getViewFromLine(blockStartNum);
		
		  // ok iff this is a block start level
		  if (view != null && view.getLevel() == 0 && view.isStartLevel()) {
			  view.toggleBreakpoint();
			  scrollLineToVisible(blockStartNum);
			  break;
		  }
	  }
	}
	
	/**
	  * Toggle bookmark state for context bassed on selection cursor location
	  */
	public void toggleBookmark() {
		int lineNum = getLineNumberForCaretPos();
		toggleBookmark(lineNum);
	}
	
	/**
	 * @param lineNum
	 */
	public void toggleBookmark(int  lineNum){
		ViewInterface activeView = getViewFromLine(lineNum);
		
		if (activeView != null) {
			if (activeView.hasBookmark()) {
				activeView.clearBookMark();
				
				//  Update navigation panel state
				mSyntaxMasterPanel.processBookmarkChange();
			}
			// Add a new bookmark
			else {
				doAddBookmark(lineNum);
			}
		}
	}
	
	/**
	 *  Keyboard support
	 */
	protected void processKeyEvent(KeyEvent e) {
		
		// Navigation keys for an open list are consumed there. The text pane's key bindings in
		// super.processKeyEvent do not act on consumed events, so the caret stays put.
		if (mAutoCompletePanel != null) {
			processAutoCompletePanelKeyEvent(e);
		}
		
		// handle Auto Complete when need be
		if (e.getID() == KeyEvent.KEY_PRESSED && 
				(e.isControlDown() || e.isMetaDown()) && 
				!e.isAltDown()) {
			
			// Explicit Auto Complete all
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				doAutoComplete(true);
			}
			// Copy
			else if (e.getKeyCode() == KeyEvent.VK_C) {
				doCopy();
			}
			// Home Up
			else if (e.getKeyCode() == KeyEvent.VK_UP) {
				doCaretHomeUpDown(true);
			}
			// Home Down
			else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				doCaretHomeUpDown(false);
			}
			// Auto indent
			else if (e.getKeyCode() == KeyEvent.VK_I)	{
				doAutoIndent();
			}
			// Next bookmark
			else if (e.getKeyCode() == KeyEvent.VK_EQUALS)	{
				doNextBookmark();
			}
			// Previous bookmark
			else if (e.getKeyCode() == KeyEvent.VK_MINUS)   {
				doPreviousBookmark();
			}
			//Toggle Namve pane focus 
			else if (e.getKeyCode() == KeyEvent.VK_G)    {
				mSyntaxMasterPanel.setFocusInNavigationPane();
			}
			// handle other bookmark Toggle
			else {
				// Ctrl+digit jumps to that bookmark; Ctrl+Shift+digit sets it on the caret line.
				int num = getKeyInt(e);
				if (num >= 0) {
					// Toggle bookmark
					if (e.isShiftDown()) {
						int lineNum = getLineNumberForCaretPos();
						if (lineNum >= 0) {
							addBookmark(num, lineNum);
						}
					}
					else {
						selectBookmarkLine(new BookmarkInfo(num));
					}
				}
			}
		}
		//Full  Refresh
		else if (e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_F5) {
			// F5 is acted on at key release and rehighlights every line.
			highlightAllLines();
		}
		//Toggle insert/overtype mode iff no modifier key combos
		else if (e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_INSERT &&
				!e.isShiftDown() && !e.isControlDown() && !e.isAltDown()) {
			// Insert toggles overtype only when released without Shift, Ctrl or Alt.
			setOvertypeMode(!isOvertypeMode());
		}
		else if (mPopup != null && mAutoCompletePanel != null &&
				(e.getKeyCode() == KeyEvent.VK_ESCAPE ||
						e.getKeyCode() == KeyEvent.VK_LEFT ||
						e.getKeyCode() == KeyEvent.VK_RIGHT)) {
			hideAutoCompletePopup();
		}
		super.processKeyEvent(e);
	}
	
	private void highlightAllLines() {
		try {
			getSyntaxHighlightDocument().highlightAllLines();
			
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	private void doCaretHomeUpDown(boolean isUp) {
		
		int currLineNum = getLineNumberForCaretPos();
				
		int newLineNum = -1;
		if (isUp) {
			newLineNum = Math.max(0,currLineNum - 1);
		}
		else {	//isDown
			newLineNum = Math.min(getNumLines() - 1, currLineNum + 1);
		}
		
		// Clamped at both ends: Up on line 0 stays on line 0, and Down on the last line stays
		// there.
		setCaretPosition(getLineStartDocOffset(newLineNum));
	}
	
	private void processAutoCompletePanelKeyEvent(KeyEvent e) {
		
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				mAutoCompletePanel.moveSelectionUp();
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				mAutoCompletePanel.moveSelectionDown();
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
				mAutoCompletePanel.moveSelectionPageUp();
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				mAutoCompletePanel.moveSelectionPageDown();
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_HOME) {
				mAutoCompletePanel.moveSelectionHome();
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_END) {
				mAutoCompletePanel.moveSelectionEnd();
				e.consume();
			}
			// intercept Enter key
			else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER){
				processAutoCompleteSelection();
				e.consume();
			}
		}
	}
	
	/**
	 * Called to insert the currently selected AutoComplete list selected text
	 * selection changes
	 */
	public void processAutoCompleteSelection() {
		
		String selText = (mAutoCompletePanel != null)?mAutoCompletePanel.getSelectedText():null;
		
		//Append an equal sign iff this is a sub command
		if (mAutoCompletePanel != null && mAutoCompletePanel.isEqualRequiredForSelectedObject()) {
			selText += " =";
		}
		
		if (selText != null) {
			
			AutoCompleteInfo autoCompleteInfo = (mAutoCompletePanel != null)?
					mAutoCompletePanel.getAutoCompleteInfo():null;
		
			int docOffset = (autoCompleteInfo != null)?
					autoCompleteInfo.getStartDocOffset():-1;
			
			if (docOffset >= 0) {
				try {
					
					// used to avoid recursive call back during callback 
					// handling issued when we replace when we replace characters
					// that is normally caught by <code>processNewCaretPos()</code>
					// Unless text is added requiring a '=';
					mIgnoreNextAutoComplete = (mAutoCompletePanel == null || !mAutoCompletePanel.isEqualRequiredForSelectedObject());
					
					if (autoCompleteInfo != null) {
						if (autoCompleteInfo.getPartialText().length() == 0) {
							
							//Insert after the preceding character unless a command name is completed
							if (autoCompleteInfo.getAutoCompleteLevel() != AutoCompleteInfo.AUTO_COMPLETE_LEVEL.command) {
								++docOffset;
							}
							getSyntaxHighlightDocument().insertString(docOffset, selText, null);
						}
						else {
							replace(selText,docOffset,autoCompleteInfo.getPartialText().length());
						}
					}
					
					//now hide the popup
					hideAutoCompletePopup();

					// Reset only when the insert succeeds. After a BadLocationException the flag
					// stays set until the next highlighting pass clears it.
					mIgnoreNextAutoComplete = false;
				} 
				catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * Inserts syntax into the document
	 * @param text
	 */
	public void insertString(int offs,String text) {
			
		try {
			getSyntaxHighlightDocument().insertString(offs, text, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces number of chars for given pos in the document
	 * @param text
	 * @throws BadLocationException
	 */
	public void replace(String text,int offs, int length) throws BadLocationException{
		getSyntaxHighlightDocument().replace(offs, length, text, null);
	}
	
	/**
	 * Appends syntax to the document
	 * @param text
	 * @throws BadLocationException
	 */
	public void append(String text) throws BadLocationException {
		int lineNum = getNumLines();
		if (lineNum >= 0) {
			int offs = getLineEndDocOffset(lineNum - 1);
			getSyntaxHighlightDocument().insertString(offs,text,null);
		}
	}
	
	/**
	 * Copies the text of the editor along with any collapsed views
	 */
	private void doCopy() {
		int start = getSelectionStart();
		int end = getSelectionEnd();
		
		SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
		int startLineNum = doc.getLineNumberFromCharacterPos(start);
		int endLineNum = doc.getLineNumberFromCharacterPos(end);
		
		StringBuffer buf = new StringBuffer();
		for (int lineNum = startLineNum; lineNum <= endLineNum; ++lineNum) {
			ViewInterface view = getViewFromLine(lineNum);
			SyntaxHighlightDocument.LINE_TYPE type = view.getLineType();
			int viewStart = view.getStartOffset();
			int viewEnd = view.getEndOffset();
			boolean appendCollapsedSyntax = false;
			
			int len = 0;
			
			if (lineNum == startLineNum) {		
				// The first line is copied from the selection start to the end of the selection or
				// of the line, whichever comes first.
				len = Math.min((end - start),(viewEnd - start));
				buf.append(doc.getText(start,len));	
			}
			else if (lineNum == endLineNum) {
				len = end - viewStart;
				buf.append(doc.getText(viewStart,len));
			}
			else {
				len = viewEnd - viewStart;
				buf.append(doc.getText(viewStart,len));
			}
			
			// When the copied part of this line stops one character short of the view's end
			// offset, a collapsed block start also contributes its hidden text, so the clipboard
			// holds lines the user cannot see.
			if ((viewEnd - viewStart - 1) == len) {
				appendCollapsedSyntax = true;
			}

			if (appendCollapsedSyntax && view.isCollpased() && type != null && type== SyntaxHighlightDocument.LINE_TYPE.BLOCK_START) {
				String collapsedText = view.getCollapsedText();
				if (collapsedText != null) {
					buf.append(collapsedText);
				}
			}	
		}
		String text = buf.toString();
		
		if (text != null) {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clipboard != null) {
				clipboard.setContents(new StringSelection(text),defaultClipboardOwner);
			}
		}
	}
	public boolean isInStep() {
	  return mInStep;
	}
	
	public boolean isInRunBreakPoint() {
		return (mActiveBreakLineNum != -1);
	}
	
	public boolean isOvertypeMode() {
		return this.isOvertypeMode;
	}
	
	public void setOvertypeMode(boolean isOvertypeMode) {      
		this.isOvertypeMode = isOvertypeMode;
		// Swapping the caret does not keep the position, so it is read before the swap and set
		// again after.
		int currPos = getCaretPosition();
		
		if (isOvertypeMode()) {
			setCaret(overtypeCaret);
		}
		else {
			setCaret(defaultCaret);
		}	
		setCaretPosition(currPos);
	}
	@Override
	public void replaceSelection(String text) {
	
		//Removes accidental color leaks from syntax parser
		//to insert attributes
		getInputAttributes().removeAttribute(StyleConstants.Foreground);
		
		//if overtype mode,
		if (isOvertypeMode()) {
			
			int currPos = getCaretPosition();
			
			String selText = getSelectedText();
			
			//No selected text and not at end of line
			if (selText == null && currPos < getDocument().getLength() && getSyntaxHighlightDocument().getCharAt(currPos) != '\n') {
				moveCaretPosition(currPos + 1);
			}
		}
		super.replaceSelection(text);
	}
	
	/**
	 * Sets the selection of the entire line. 
	 * Note: it does not set the cursor position.
	 * @param lineNum relative line number
	 */
	public void selectLine(int lineNum) {
		ViewInterface view = getViewFromLine(lineNum);
		if (view != null) {
			int start = view.getStartOffset();
			// Subtracting one leaves the line's trailing newline unselected.
			int end = view.getEndOffset() - 1;
			select(start,end);
		}
	}

	/**
	 * Given a bookmark, find the associated line and set the cursor to 
	 * that line number and scroll the line to visible if it is not already visible 
	 * @param searchItem
	 */
	private void selectBookmarkLine(BookmarkInfo searchItem){
		
		if (searchItem != null) {
			int bookMark = findBookmarkLine(searchItem);
			// A missing bookmark gives -1, then a null view, then a beep.
			ViewInterface view = getViewFromLine(bookMark);
			
			if (view != null) {				
				select(view.getStartOffset(),view.getEndOffset() - 1);
				
				//Scroll the selected line to visible
				scrollLineToVisible(bookMark);
			}
			else {
				Toolkit.getDefaultToolkit().beep();
			}	
		}
	}
	
	/**
	 * Scrolls selected line to visible.
	 * @param lineNum line number in view
	 */
	public void scrollLineToVisible(final int lineNum) {
		
		//set scroll to so that bookmark Line goes shove the topline
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
							
				Rectangle visRect = getVisibleRect();
				Rectangle rect2Visible = getLineRectangle(lineNum);

				// lets move the visible bounds so that the selected range
				int numVisLines = visRect.height / rect2Visible.height;
				int shiftValue = rect2Visible.height * numVisLines;
				shiftValue /= 4;

				if (visRect.y > rect2Visible.y - 20) {
					rect2Visible.y -= shiftValue;
				}
				else if (visRect.getMaxY() < rect2Visible.getMaxY() + 20) {
					rect2Visible.y += shiftValue * 3;
				}

				scrollRectToVisible(rect2Visible);

			}
		});
	}
	
	/**
	 * Returns digit value associated with key char
	 * @param e
	 * @return -1 if not a digit.
	 */
	private int getKeyInt(KeyEvent e) {
		int code = e.getKeyCode();
		int num = -1;
		// Only the digit keys of the main row map to a number; keypad digits return -1.
		switch (code) {
		case KeyEvent.VK_0: num = 0;break;
		case KeyEvent.VK_1: num = 1;break;
		case KeyEvent.VK_2: num = 2;break;
		case KeyEvent.VK_3: num = 3;break;
		case KeyEvent.VK_4: num = 4;break;
		case KeyEvent.VK_5: num = 5;break;
		case KeyEvent.VK_6: num = 6;break;
		case KeyEvent.VK_7: num = 7;break;
		case KeyEvent.VK_8: num = 8;break;
		case KeyEvent.VK_9: num = 9;break;
		}
		return num;
	}


	
	 /*
	  *  ******************************
	  *  Helper Methods
	  *********************************
	  */
	 
	 public int getViewCount() {
		 int numViews = 0;
		 View view= getRootView();
		 if (view != null) {
			 numViews = view.getViewCount();
		 }
		 return numViews;
	 }
	 
	 /**
	  * Searches the view space for the corresponding view for the supplied linenumber
	  * @param lineNum relative to start of document
	  * @return corresponding View 
	  */
	 public ViewInterface getViewFromLine(int lineNum) {
		 
		 ViewInterface viewLine = null;
		 View view= getRootView();
		 
		 // Negative or out-of-range line numbers give null.
		 if (view != null && (lineNum >= 0) && lineNum < view.getViewCount()) {
			 viewLine = (ViewInterface)view.getView(lineNum);
		 }
		 return viewLine;
	 }
	 
	 /**
	  * Based on cursor state, determines which bookmark can be added. 
	  * If no eligible bookmark are avaialable, a warning message is displayed.
	  */
	 public void doAddBookmark() {
		 doAddBookmark(getLineNumberForCaretPos());
	 }
	 
	 /**
	  * @param lineNum number of block to add book mark for
	  */
	 public void doAddBookmark(int lineNum) {
		 int bookmarkID = getFreeBookmarkID();
		 if (bookmarkID != -1) {
			 addBookmark(bookmarkID,lineNum);
		 }
		 else {
			 showNoEmptyBookmarkID();
		 }
	 }
	 
	private void showNoEmptyBookmarkID() {
		JOptionPane.showMessageDialog(mSyntaxMasterPanel,
				SyntaxEditorResUtil.getString("IDS_MAX_BOOKMARKS"));
	}
	 
	/**
     * Clears all the bookmarks in the specified view
     */
    public void doClearAlBookmarks(){
        for (int lineNum = 0; lineNum < getNumLines(); ++lineNum) {
            ViewInterface view = getViewFromLine(lineNum);
            if (view != null) {
                view.clearBookMark();
            }
        }
    }
    
	/**
	 * Set the bookmark if valid
	 * @param bookmarkID 0..9
	 * @param lineNum line number relative to 0 of block that corresponds to cursor
	 * @return
	 */
	public boolean addBookmark(int bookmarkID, int lineNum) {
		
		//First clear any previous bookmarks
		int lineMatch = removeExistingBookmark(bookmarkID);
						
		boolean isSet = false;
		
		//Update view with bookmark: note, this can result in unset state
		//if supplied block already has bookmark and user sets same bookmark
		if (lineNum != lineMatch) {
			ViewInterface view = getViewFromLine(lineNum);
			view.setBookmarkID(bookmarkID);
			isSet = true;
		}
	   
		//  Update navigation panel state
		mSyntaxMasterPanel.processBookmarkChange();
		clearRunFeedback();
		
		return isSet;
	}
	
	/**
	 * Finds ViewInterface that contains bookmark.
	 * @param searchItem
	 * @return matching view or null
	 */
	private ViewInterface findBookmarkView(BookmarkInfo searchItem) {
				
		ViewInterface foundView = null;
		
		//Find the bookmark and select the corresponding line 
		int foundLineNum = findBookmarkLine(searchItem);
		
		if (foundLineNum != -1) {
			foundView = getViewFromLine(foundLineNum);
		}
		return foundView;
	}
	

	/**
	 * Searches the doc for matching bookmark
	 * @param searchItem
	 * @return relative linenumber matching bookmark or -1
	 */
	private int findBookmarkLine(BookmarkInfo searchItem) {
		int foundLineNum = -1;
		
		// An ID other than -1 is matched by number; the name is compared only when the ID is -1.
		for( int i = 0; i < getLineCount(); ++i){
			ViewInterface view = getViewFromLine(i);
			int bookmarkID = searchItem.getBookmarkID();
			String name = searchItem.getBookMarkName();
			if (bookmarkID != -1) {
				if (view.getBookmarkNum() == bookmarkID) {
					foundLineNum = i;
					break;
				}
			}
			else if (name != null && view.getBookmarkInfo() != null && name.equals(view.getBookmarkInfo().getBookMarkName())) {
				foundLineNum = i;
				break;
			}
		}			
		return foundLineNum;
	}
	
	/**
	 * Checks for bookmarks in document.
	 * @return true iff document has bookmarks
	 */
	public boolean hasBookmarks() {
		boolean hasBookMark = false;
		for( int i = 0; i < getLineCount(); ++i){
			ViewInterface view = getViewFromLine(i);
			if (view.getBookmarkNum() != -1) {
				hasBookMark = true;
				break;
			}
		}			
		return hasBookMark;
	}
	
	/**
	 * 
	 * @param lineNum of block to check
	 * @return true iff corresponding block has bookmark set
	 */
	public boolean hasBookmark(int lineNum) {
		ViewInterface v = getViewFromLine(lineNum);
		return v.hasBookmark();
	}
	
	/**
	 * Checks for setBreakpoint in document. Returns true when there is a Breakpoints
	 * in document.
	 * @return true iff document has Breakpoints
	 */
	public boolean hasBreakPoints() {
		boolean hasBreakPoint = false;
		for( int i = 0; i < getLineCount(); ++i){
			if (hasBreakPoint(i)) {
				hasBreakPoint = true;
				break;
			}
		}			
		return hasBreakPoint;
	}
	
	/**
	 * 
	 * @param startLine
	 * @return true iff the line has a breakpoint
	 */
	public boolean hasBreakPoint(int startLine) {
		boolean hasBreak = false;
		ViewInterface view = getViewFromLine(startLine);
		if (view != null && view.hasBreakPoint()) {
			hasBreak  = true;
		}
		return hasBreak;
	}
	
	/**
	 * Find the line number of the next bookmarked line relative to 
	 * supplied fromLine.
	 * @param fromLine	number of line to start search from
	 * @param supportLoop if true and the search fails, the search continues from top of view
	 * @return match line number or -1 if not found
	 */
	private int findNextBookmarkLine(int fromLine, boolean supportLoop) {
	
		int searchLine = fromLine + 1;
		
		//if looping support is supplied, and the next line is
		//past the number of document lines, set fromLine to start
		//or bookmark search from the top of the document view
		if (supportLoop && searchLine > getLineCount()) {
			fromLine = 0;
		}
		
		int foundLineNum = -1;
		
		int viewCount = getLineCount();
		
		for( int i = searchLine; i < viewCount; ++i){
			ViewInterface view = getViewFromLine(i);
			if (view.getBookmarkNum() != -1) {
				foundLineNum = i;
				break;
			}
		}	
		
		//Search the first part of the search if supported
		if (foundLineNum == -1 && supportLoop) {
			// The wrap-around part covers only lines above fromLine.
			for(int i = 0; i < fromLine; ++i){
				ViewInterface view = getViewFromLine(i);
				if (view.getBookmarkNum() != -1) {
					foundLineNum = i;
					break;
				}
			}	
		}
		
		return foundLineNum;
	}
	
	/**
	 * Searches the lines above for each match
	 * @param backToLine
	 * @return
	 */
	private int findPreviousBookmarkLine(int backToLine) {

		int foundLineNum = -1;

		for( int i = backToLine - 1; i >= 0 ; --i){
			ViewInterface	 view = getViewFromLine(i);
			if (view != null &&  view.getBookmarkNum() != -1) {
				foundLineNum = i;
				break;
			}
		}			
		return foundLineNum;
	}
	

	
	/**
	 * removes bookmarks that match supplied id
	 * @param bookMarkID
	 * @return removed line, or -1 if none located
	 */
	private int removeExistingBookmark(int bookMarkID){
		
		int foundLineNum = -1;
		
		foundLineNum = findBookmarkLine(new BookmarkInfo(bookMarkID));
		
		if (foundLineNum != -1) {
			ViewInterface view = getViewFromLine(foundLineNum);
			view.clearBookMark();
		}
		return foundLineNum;
	}

        
	/**
	 * @return number of views in document model or listed lines in document
	 */
	public int getLineCount() {
		int numLines = 0;
		View view = getRootView();
		if (view != null) {
			numLines = view.getViewCount();
		}
		return numLines;
	}
	 
	
	/**
	 * Gets rendered geometry for supplied line. This may be help 
	 * in determining the linenumber of a given point
	 * @param lineNum relative to start of document 
	 * @return bounding rectangle of associated line
	 */
	public Rectangle getLineRectangle(int lineNum) {

		Rectangle linerectangle = null;
		try {
			linerectangle = modelToView(getRootView().getView(lineNum).getStartOffset());
		} catch (BadLocationException e) {}
		
		return linerectangle;
	}
	
	/**
	 * 
	 * @param pos
	 * @return point that corresponds to supplied char position
	 */
	public Point getPointFromCharPos(int pos) {
		Rectangle rect = null;
		try {
			rect = modelToView(pos);
		} catch (BadLocationException e) {}
		return rect!=null?new Point((int)rect.getX(),(int)rect.getY()):null;
	}
	
	/**
	 * 
	 * @param pt
	 * @return mouse position within syntax doc associated with supplied point
	 */
	public int getCharPosFromPoint(Point pt) {
		return viewToModel(pt);
	}
	
	/**
	 * @param pt point in view
	 * @return syntax document associated line number given the 
	 * 					supplied point
	 */
	public int getLineNumberFromPos(Point pt) {
		
		int lineNum = -1;
		int selPos = getCharPosFromPoint(pt);
		if (selPos >= 0) {
			lineNum = 
				getSyntaxHighlightDocument().getLineNumberFromCharacterPos(selPos);	
		}
		return lineNum;
	}
	
	/**
	 * Display line numbers is a combination of doc line num and the fact 
	 * that some blocks have been collapsed. This routine compensates for this
	 * @param pt point in view
	 * @return line number which corresponds to displayed user line number.
	 */
	public int getDisplayLineNumberFromPos(Point pt) {
		int lineNumRel = getLineNumberFromPos(pt);
		return getDisplayNumFromLineNum(lineNumRel);
	}
	
	/**
	 * 
	 * @param lineNumRel relative line number
	 * @return display to use
	 */
	public int getDisplayNumFromLineNum(int lineNumRel) {
		int collapsedOffset = 0;
		// Adds the lines hidden by each collapsed block above, and the +1 makes the result
		// one-based. Example: line 0 is a collapsed block hiding 3 lines, so view line 2 shows as
		// 6.
		for (int i = 0; i < lineNumRel;++i) {
			ViewInterface v = getViewFromLine(i);
			SyntaxHighlightDocument.LINE_TYPE type = v.getLineType();
			if (v.isCollpased() && type != null && type == SyntaxHighlightDocument.LINE_TYPE.BLOCK_START) {
				collapsedOffset += v.getNumLinesCollapsed();
			}
		}
		return lineNumRel + collapsedOffset + 1;
	}
	
	/**
	 * Calculates all sections of the document that can be run. 
	 * @return ArrayList of SyntaxBlock
	 */
	public ArrayList<SyntaxBlock> calculateAllCommandBlocks() {
		return calculateAllCommandBlocks(false);
	}
		
	/**
	 * Calculates all sections of the document that can be run. 
	 * @param updateSectionSetAndCheckBreakPoints true if we should update section set and check for debug cross points
	 * @return ArrayList of SyntaxBlock
	 */
	public ArrayList<SyntaxBlock> calculateAllCommandBlocks(boolean updateSectionSetAndCheckBreakPoints) {
		return getSyntaxHighlightDocument().calculateAllCommandBlocks(updateSectionSetAndCheckBreakPoints);		
	}
	
	
	/**
	 * @return line number associated with caret pos
	 */
	public int getLineNumberFromCharacterPos() {
		
		return getSyntaxHighlightDocument().getLineNumberFromCharacterPos(getCaretPosition());
	}
	
	public int getLineNumberForCaretPos() {
		return getLineNumberFromCharacterPos(getCaretPosition());
	}

	/**
	 * @return line number associated with pos
	 */
	public int getLineNumberFromCharacterPos(int pos) {
		
		return getSyntaxHighlightDocument().getLineNumberFromCharacterPos(pos);
	}
	
	/**
	 * 
	 * @param pt
	 * @return View that owns corresponding point
	 */
	public ViewInterface getViewFromPos(Point pt) {
		View view = getRootView();

		View rslt = null;
		int offset = viewToModel(pt);

		// With forward bias, an offset on a line boundary belongs to the view that starts there.
		View posView = view.getView(view.getViewIndex(offset,Position.Bias.Forward));

		View searchView  = null;
		for (int ii = 0,count = view.getViewCount(); ii < count;++ii) {

			searchView = view.getView(ii);

			//found it
			if (searchView == posView) {
				rslt = posView;
				break;
			}
		}

		return (ViewInterface)rslt;
	}
	
	/**
	 * 
	 * @return root editor view containing all line views
	 */
	private View getRootView(){
		// Child 0 of the UI's root view holds one child view per line, so a child index is a line
		// number.
		View root= getUI().getRootView(this);
		return root.getView(0);
	}
	
	/**
	 * 
	 * @return <code>SyntaxHighlightDocument</code> attached to Pane
	 */
	public SyntaxHighlightDocument getSyntaxHighlightDocument() {
		return (SyntaxHighlightDocument)getDocument();
	}
	
	/**
	 * @param lineNum
	 * @return document offset associated with start of given relative line number
	 */
	public int getLineStartDocOffset(int lineNum) {
		return getSyntaxHighlightDocument().getStartDocOffset(lineNum);
	}
	
	/**
	 * @param lineNum
	 * @return document offset associated with end of given relative line number
	 */
	public int getLineEndDocOffset(int lineNum) {
		return getSyntaxHighlightDocument().getEndDocOffset(lineNum);
	}
	
	/**
	 * Returns number of Lines
	 * @return
	 */
	public int getNumLines() {
		return getSyntaxHighlightDocument().getNumLines();
	}
	
	/**
	 * Checks if there are any collapsed block in document
	 * @return true iff there is a collapsed block
	 */
	public boolean hasCollapsedBlocks() {
		
		boolean rslt = false;
		
		int numLines = getSyntaxHighlightDocument().getNumLines();
		for (int i = 0; i < numLines; ++i) {
			if (isLineCollapsed(i)) {
				rslt = true;
				break;
			}
		}
		
		return rslt;	
	}

	/**
	 * @param lineNum
	 * @return true iff the given line is associated with a view
	 * marked as collapsed block
	 */
	private boolean isLineCollapsed(int lineNum) {
		
		ViewInterface view = getViewFromLine(lineNum);
		boolean rslt = false;
		if (view != null) {
			SyntaxHighlightDocument.LINE_TYPE lineType = view.getLineType();
			if (view.isCollpased() && lineType != null && lineType == SyntaxHighlightDocument.LINE_TYPE.BLOCK_START) {
				rslt = true;
			}
		}
		return rslt;
	}
	
	/**
	 * Determines logic for dealing with user request for next bookmark
	 */
	public void doNextBookmark() {
		
		int match = findNextBookmarkLine(getLineNumberForCaretPos(),false);
		
		if (match != -1) { 
			selectLine(match);
		}
		else {
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	public boolean hasNextBookmark() {
		return findNextBookmarkLine(getLineNumberForCaretPos(),false) >= 0;
	}
	
	public boolean hasPreviousBookmark() {
		return findPreviousBookmarkLine(getLineNumberForCaretPos()) >= 0;
	}
	
	/**
	 * Logic for processing previous bookmark request
	 */
	public void doPreviousBookmark() {
		
		int match = findPreviousBookmarkLine(getLineNumberForCaretPos());
		
		if (match != -1) { 
			selectLine(match);	
		}
		else {
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	/**
	 * Gets BookmarkInfo for view associated with lineNum
	 * @param lineNum < relative to document
	 * @return BookmarkInfo for Associated View or null
	 */
	public BookmarkInfo getBookmarkInfo(int lineNum){
		
		BookmarkInfo rslt = null;
		
		ViewInterface view = getViewFromLine(lineNum);
		if (view != null) {
			rslt = view.getBookmarkInfo();
		}
		return rslt;
	}
	
	/**
	 * Renames designated bookmark
	 */
	public void renameBookmark(BookmarkInfo searchItem, String newName) {
				
		ViewInterface view  = findBookmarkView(searchItem);
		
		if (view != null) {
			view.getBookmarkInfo().setBookMarkName(newName);
		}
	}
	
	/**
	 * 
	 * @return ArrayList of bookmarkInfo for document
	 */
	public ArrayList<BookmarkInfo> getBookmarkInfos() {
		
		ArrayList<BookmarkInfo> bookMarkArray = new ArrayList<BookmarkInfo>();
		
		for (int lineNum = 0; lineNum < getNumLines();++lineNum) {
			ViewInterface view = getViewFromLine(lineNum);
		
			BookmarkInfo info = null;
			if (view != null) {
				info = view.getBookmarkInfo();
			}
			if (info != null) {
				bookMarkArray.add(info);
				
			}
	
		}
		  return bookMarkArray;
	}

	/**
	 * Determine segment syntax for supplied segment type.
	 * @param segmentType
	 * @return Code fragment text or null
	 */
	public String getTextForSegment(SyntaxSegment segmentType) {
		ArrayList<SyntaxBlock> selectedCmdInfoArray = getSyntaxBlocksForSegment(segmentType);
		return getTextForSyntaxBlocks(selectedCmdInfoArray);
	}
	
	/**
	 *  Determines syntax text for supplied syntax blocks
	 * @param cmds
	 * @return
	 */
	public String getTextForSyntaxBlocks(ArrayList<SyntaxBlock> cmds) {
		String text = null;
		
		// An empty list gives null text. cmds must not be null.
		int startOffset = (cmds.size() > 0)?cmds.get(0).getStartDocOffset():-1;
		int endOffset = (cmds.size() > 0)?cmds.get(cmds.size() - 1).getEndDocOffset():-1;

		try {
			text = (startOffset != -1 && endOffset != -1 && startOffset < endOffset)?
				getText(startOffset, endOffset - startOffset):null;
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Selects the syntax blocks returned by <code>getSyntaxBlocksForSegment</code>
	 * for the supplied segment.
	 * @param segmentType
	 */
	public void selectSegment(SyntaxSegment segmentType) {
		ArrayList<SyntaxBlock> cmds = getSyntaxBlocksForSegment(segmentType);
		selectSyntaxBlocks(cmds);
	}
	
	/**
	 * Called from Callback handler to support run and step. After this 
	 * command <code>RunInfo</code> holds syntax text associated with supplied segment is returned
	 * @param runSegmentType
	 * @return <code>RunInfo</code> syntax command block intended to be run.
	 */
	public RunInfo processRunSyntax(SyntaxSegment runSegmentType) {
				
		ArrayList<SyntaxBlock> cmds = getSyntaxBlocksForSegment(runSegmentType);
		
		if (cmds != null && cmds.size() > 0) {
			
			if (runSegmentType == SyntaxSegment.ALL ||
				runSegmentType == SyntaxSegment.CURRENT ||
				runSegmentType == SyntaxSegment.SELECTION ||
				runSegmentType == SyntaxSegment.TO_END) {
				
				// Records where the requested range ends before breakpoints shorten it.
				// processContinue keeps later Continue runs within this end.
				mRunEndLine = (cmds.get(cmds.size() - 1)).getEndLine();
				
				if (mHonorBreakpoints) {
					cmds = runToFirstBreakPoint(cmds);
				}
			}
			
			if (runSegmentType == SyntaxSegment.STEP_FIRST_COMMAND ||
				runSegmentType == SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION) {
				mInStep = true;
			}
			// we need to call this method from multiple locations, so we can't 
			// automatically clear the step state of this object.
			else if (runSegmentType != SyntaxSegment.CONTINUE) { 
				mInStep = false;
			}
			// disable removal of inStep State
			mDoNotRemoveInStepFlag = true;
			doRunFeedbackForRunSyntaxBlocks(cmds);
			mDoNotRemoveInStepFlag = false;
		}
		
		int startLineNum = (cmds != null && cmds.size() > 0)?(cmds.get(0)).getStartLine():-1;
		int endLineNum = (cmds != null && cmds.size() > 0)?(cmds.get(cmds.size() - 1)).getEndLine():-1;
							
		String syntax = getTextForSyntaxBlocks(cmds);
		return new RunInfo(syntax,startLineNum,endLineNum);
	}
	
	/**
	 * Selects the document range covered by the supplied syntax blocks.
	 * @param cmds
	 */
	private void selectSyntaxBlocks(ArrayList<SyntaxBlock> cmds) {
 		
 		int startOffset = (cmds != null && cmds.size() > 0)?
				cmds.get(0).getStartDocOffset():-1; 

		int endOffset = (cmds != null && cmds.size() > 0)?
				cmds.get(cmds.size() - 1).getEndDocOffset():-1;

		if (startOffset != -1 && endOffset != -1) {
			select(startOffset,endOffset);
		}
	}

	/**
	 * Determine relevant Syntax Pandl segment to associate with run/step
	 * @param runSegmentType type of run segment requested
	 * @return the relevant sub set of syntax blocks
	 */
	public ArrayList<SyntaxBlock> getSyntaxBlocksForSegment(SyntaxSegment runSegmentType) {
		
		ArrayList<SyntaxBlock> cmds = new ArrayList<SyntaxBlock>();
		
		// Every segment except CONTINUE starts from a clean run state. CONTINUE depends on the
		// step range and break line left by the previous run.
		if (runSegmentType != SyntaxSegment.CONTINUE) {
			clearRunFeedback();
		}
		
		if (runSegmentType == SyntaxSegment.STEP_FIRST_COMMAND ||
			runSegmentType == SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION) {
			cmds = processsRunStep(runSegmentType);
		}
		else if (runSegmentType == SyntaxSegment.CONTINUE) {
			cmds = processContinue();
		}
		else {
			//get cmd info array
			switch(runSegmentType) {
			case ALL:
				cmds = getSyntaxHighlightDocument().calculateAllCommandBlocks(true);
				break;
			case SELECTION:
			case CURRENT:
				cmds = calculateSelectionSyntaxBlocks();
				break;
			case TO_END:
				int startLineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos(getSelectionStart());
				cmds = getSyntaxHighlightDocument().calculateCommandBlocks(startLineNum,getNumLines() - 1);
				break;
			}
		}		
		return cmds;
	}
	
	/**
	 * Collects the blocks to run up to the next breakpoint. The first block always runs, even if
	 * it has a breakpoint, so Continue from a break line moves forward. The first later block
	 * whose start line has a breakpoint is left out and recorded in mActiveBreakLineNum, which
	 * stays -1 when no such block is reached. Example: blocks starting at lines 0, 3 and 7 with a
	 * breakpoint on line 3 return only the block at 0 and set mActiveBreakLineNum to 3.
	 */
	private ArrayList<SyntaxBlock> runToFirstBreakPoint(ArrayList<SyntaxBlock> cmds) {
		
		ArrayList<SyntaxBlock> breakToBlocks = new ArrayList<SyntaxBlock>();
		mActiveBreakLineNum = -1;
		
		boolean foundFirstBlock = false;
		
		for (SyntaxBlock block:cmds) {
			int blockStart = block.getStartLine();
			ViewInterface view = getViewFromLine(blockStart);			
			// Blocks without a line view are skipped: they are neither run nor treated as
			// breakpoints.
			if (view == null) {
				continue;
			}
			if (foundFirstBlock && !view.hasBreakPoint()) {
				breakToBlocks.add(block);
				continue;
			}
			// stop at the next breakpoint after the first block
			if (foundFirstBlock) {
				mActiveBreakLineNum = blockStart;
				break;
			}
			// the first block is always run, even if it has a breakpoint
			breakToBlocks.add(block);
			foundFirstBlock = true;
		}
		doRunFeedbackForRunSyntaxBlocks(breakToBlocks);
		return breakToBlocks;
	}
	
	/**
	 * @param cmds
	 */
	private void doRunFeedbackForRunSyntaxBlocks(ArrayList<SyntaxBlock> cmds) {
		
		if (cmds != null && cmds.size() > 0) {
			SyntaxBlock block =  cmds.get(0);
			mRunFromLine = (block  != null)?block.getStartLine():-1;
			
			block = cmds.get(cmds.size() - 1);
			mRunToLine = (block  != null)?block.getEndLine():-1;
			mSyntaxMasterPanel.getGutterPanel().showRunFeedback(true);
		}
	}

	
	/**
	 * Keeps only the blocks that start at or before maxLineNum
	 * @param maxLineNum
	 * @param cmds
	 * @return
	 */
	private ArrayList<SyntaxBlock> removeBlocksAfterLineNum(int maxLineNum, ArrayList<SyntaxBlock> cmds) {
		
		ArrayList<SyntaxBlock> rslt = new ArrayList<SyntaxBlock>();
		for (SyntaxBlock block :cmds) {
			if (block.getStartLine() <= maxLineNum) {
				rslt.add(block);
			}
		}
		return rslt;
	}
	
	/**
	 * Interprets what the right command block is for a continue event
	 * @return
	 */
	private ArrayList<SyntaxBlock> processContinue() {
		
		ArrayList<SyntaxBlock> cmds = new ArrayList<SyntaxBlock>();
		if (mInStep) {	   // get next step command block
			
			// In step mode, recompute the blocks of the last step range (mRunFromLine to
			// mRunToLine) and step to the block after the last of them.
			ArrayList<SyntaxBlock> prevCmds = getSyntaxHighlightDocument().calculateCommandBlocks(mRunFromLine, mRunToLine,false);
			SyntaxBlock prevBlock = (prevCmds != null && prevCmds.size() > 0)?prevCmds.get(prevCmds.size() - 1):null;
			SyntaxBlock nextBlock = getNextStepSyntaxBlock(prevBlock);
			cmds =  expandBlockToLoopBoundaries(nextBlock);
		}
		
		else if (mActiveBreakLineNum != -1) {
			// After a breakpoint, run from the break line onward to the next breakpoint.
			// runToFirstBreakPoint always includes the break line's own block.
			cmds =  getSyntaxHighlightDocument().calculateCommandBlocks(mActiveBreakLineNum,getNumLines());
			cmds =  runToFirstBreakPoint(cmds);
			
			// filers out any block that might have begin start after last known block
			cmds = removeBlocksAfterLineNum(Math.min(mRunEndLine, mRunToLine), cmds);
		}
		
		return cmds;
	}
	
	/**
	 * @param runSegment
	 * @return blocks to run for a step
	 */
	private ArrayList<SyntaxBlock> processsRunStep(SyntaxSegment runSegment){
		
		// STEP_FIRST_COMMAND takes the whole document's blocks and the other step type the
		// selection's; only the first block is kept, widened to its loop as Continue does.
		ArrayList<SyntaxBlock> cmds = (runSegment == SyntaxSegment.STEP_FIRST_COMMAND)? 
				calculateAllCommandBlocks(true) : calculateSelectionSyntaxBlocks();
		
		// auto limit to first command
		if (runSegment == SyntaxSegment.STEP_FIRST_COMMAND ||
				runSegment == SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION) {
			SyntaxBlock firstBlock = (cmds != null && cmds.size() > 0)?cmds.get(0):null;
			if (firstBlock != null) {
				cmds = expandBlockToLoopBoundaries(firstBlock);
			}
		}
        
		return cmds;
	}
	
	/**
	 * Updates block to loop end boundaries
	 * @param block
	 * @return array of subsequent syntax blocks
	 */
	private ArrayList<SyntaxBlock> expandBlockToLoopBoundaries(SyntaxBlock block) {
		
		ArrayList<SyntaxBlock> cmds = new ArrayList<SyntaxBlock>();
		
		int startLineNum = -1;
		int endLineNum = -1;
		
		if (block != null) {
			
			startLineNum = block.getStartLine();
			endLineNum = -1;
									 
			ViewInterface startView = getViewFromLine(startLineNum);
			
			if (startView != null) {
				// on looping commands, scan forward for end
				if (getSyntaxHighlightDocument().isBlockEndRequiredCommand(block)) {
					endLineNum = findLoopEndLine(startLineNum);
				}
				//  there are three possible line types
					//1) not looping
					//2) looping: start line is first
					//3) looping: start line is insert sub command
				else if (startView.getLevel() != 0) {
					startLineNum = findLoopStartLine(startLineNum);
					endLineNum = findLoopEndLine(startLineNum); 
				}
			}	
			
			// ok if block is a looping command, or start line is a subordinate line
			if (startLineNum != -1 && endLineNum != -1 && startLineNum <= endLineNum) {				
				cmds = getSyntaxHighlightDocument().calculateCommandBlocks(startLineNum, endLineNum);
			}
			else {
				//Use the corresponding command block
				cmds.add(block);
			}
		}
		return cmds;	
	}
	
	/**
	 * Starting with startLineNum, scan back for exit of current loop 
	 * @param startLineNum		initial line
	 * @return first 
	 */
	private int findLoopStartLine(int startLineNum) {
		
		int match = -1;
		
		for (int i = startLineNum - 1; i >= 0;--i) {
			ViewInterface v = getViewFromLine(i);
			if (v != null && v.getLevel() == 0) {
				match = i;
				break;
			}
		}
		return (match >= 0)?match:startLineNum;
	}
	
	/**
	 * Starting with startLineNum, scan forward for exit of current loop 
	 * @param startLineNum		initial line
	 * @return first line at level 0 after startLineNum, or the last line
	 */
	private int findLoopEndLine(int startLineNum) {
		
		int match = -1;
		
		for (int i = startLineNum + 1; i < getNumLines();++i) {
			ViewInterface v = getViewFromLine(i);
			if (v != null && v.getLevel() == 0) {
				match = i;
				break;
			}
		}
		// With no later level-0 line, the loop is taken to end at the last line.
		return (match >= 0 && match < getNumLines())?match:getNumLines() - 1;
	}
	
	
	
	
	
	/**
	 * 
	 * @return true iff there is a command that can continue (step, break, or fins end of selection)
	 *  	   in document.
	 */
	public boolean canContinue() {
		return (isInStep() && hasNextStepSyntaxBlock()) ||
		       (isInRunBreakPoint() && canContinueAfterBreak());
	}
	
	public boolean canContinueAfterBreak() {
		
		boolean rslt = false;
		// Continuing after a break needs the break line inside the document and before the end of
		// the originally requested range, plus some non-blank text to run.
		if (mActiveBreakLineNum != -1 && mActiveBreakLineNum < getNumLines() &&
				mActiveBreakLineNum < mRunEndLine) {
			
			String breakText = null;
			try {
				SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
				int fromPos = doc.getStartDocOffset(mActiveBreakLineNum);
				breakText = getText(fromPos, doc.getEndDocOffset(mRunEndLine) - fromPos);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			rslt = (breakText != null && breakText.trim().length() > 0);
		}
		return rslt;
	}
	
	
	/**
	 * Examines document for subsequent steppable syntax for current executing sub block
	 * @return true iff there is subsequent step executabvle block for 
	 * 			current executing selected block
	 */
	public boolean hasNextStepSyntaxBlock() {
		// In step mode processContinue only reads state. At a breakpoint it recomputes run
		// feedback, so canContinue calls this only while stepping.
		ArrayList<SyntaxBlock> nextBlocks = processContinue();
		return nextBlocks != null && nextBlocks.size() > 0;
	}
	
	/**
	 * 
	 * @param prevBlock
	 * @return block following prevBlock, or null
	 */
	private SyntaxBlock getNextStepSyntaxBlock(SyntaxBlock prevBlock) {
		
		SyntaxBlock nextBlock = null;
		
		if (prevBlock != null) { 
			int prevEndDocOffset = prevBlock.getEndDocOffset();
			int startPos = prevEndDocOffset + 1;
			int docLen = getText().length();
			// Skips blank text after the previous block. Math.min keeps a -1 from
			// getNextCharacterInDoc, so the check below still sees it.
			startPos = getSyntaxHighlightDocument().getNextCharacterInDoc(startPos);
			startPos = Math.min(docLen, startPos);
			
			if (startPos != -1) {
			
				int lineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos(startPos);
				ArrayList<SyntaxBlock> nextBlocks = 
					getSyntaxHighlightDocument().calculateCommandBlocks(lineNum,lineNum,false);
				
				nextBlock = (nextBlocks != null && nextBlocks.size() > 0)?nextBlocks.get(0):null;
			}
		}
		return nextBlock;
	}
	
	/**
	 * Returns section of fully formatted sections covered by cursor selection
	 * @return selected sections
	 */
	private ArrayList<SyntaxBlock> calculateSelectionSyntaxBlocks() {
		
		ArrayList<SyntaxBlock> selectedCmdInfoArray;// Orig selection offsets	
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		
		String selText = getSelectedText();
		String trimmedText = selText;
		if (selText != null) {
			trimmedText = selText.trim();
		}
		// An empty or blank selection falls back to the command at the caret.
		if ((trimmedText != null) && (trimmedText.length() != 0))
		{
			//Shrink the selection if it's prefixed by empty leading chars
			int numlEmptyStartChars = SyntaxHighlightDocument.getNumEmptyCharsAtStart(selText);
			// Leading and trailing blanks are trimmed off the selection. A selection that only
			// touches the blank end of one line or the blank start of another then does not pull
			// in that command.
			if (numlEmptyStartChars > 0) {
				selStart += numlEmptyStartChars;
			}
			
			//Shrink the selection if it's followed by empty trailing chars
			int nEndTrimmedCount = SyntaxHighlightDocument.getNumEmptyCharsAtEnd(selText);
			if (nEndTrimmedCount > 0) {
				selEnd -=  nEndTrimmedCount;
			}

			//get line numbers for offsets and fetch the corresponding command blocks
			int startLineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos(selStart);
			int endLineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos(selEnd);
			
			selectedCmdInfoArray = getSyntaxHighlightDocument().calculateCommandBlocks(startLineNum,endLineNum,false,false);
		}
		// No selection or only blank text selected: use the command at the caret.
		else
		{
			//Calculate command block based on cursor postion pos.
			int lineNum = getLineNumberForCaretPos();
			selectedCmdInfoArray = getSyntaxHighlightDocument().calculateCommandBlocks(lineNum, lineNum,false,false);
		}
		return selectedCmdInfoArray;
	}
	
	/**
	 * @param vi
	 * @return text associated w/ view
	 * @throws BadLocationException
	 */
	public String getViewText(ViewInterface vi) throws BadLocationException {
		
		Document doc = getDocument();
		int startOffset = vi.getStartOffset();
		int endOffset = vi.getEndOffset();
		int len =  endOffset - startOffset;
		return doc.getText(startOffset,len);
	}
	
	public boolean isEditorEmpty() {
		String text = getSyntaxHighlightDocument().getAllText();
		text = (text != null)?text.trim():null;
		return (text == null || text.length() == 0);
	}

	/**
	 * Gets text for supplied line num
	 * @param lineNum relative document line number
	 * @return String content of text line info (or null)
	 */
	public String getLineText(int lineNum) {
		ViewInterface v = getViewFromLine(lineNum);
		String text = null;
		if (v != null) {
			try {
				text = getViewText(v);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
		return text;
	}
	
	/**
	 * Applies the parse information to the corresponding line views.
	 * @param info
	 */
	public void processParseMsg(MasterParseInfo info) {
		
		if (info != null) {
			
			// processes parsed lines
			Iterator<Integer> parsedLineNumItr = info.getParsedLinesIterator();
			
			// Parsed lines get fresh command info and lose their old errors before the error loop
			// below, so an error that is not reported again disappears.
			while (parsedLineNumItr.hasNext()) {
				
				//linenum is is 0 relative
				int lineNum = parsedLineNumItr.next();
				CommandParseInfo commandInfo = info.getCommandNameMap().get(lineNum);
				
				ViewInterface view = getViewFromLine(lineNum);
				view.setCommandParseInfo(commandInfo);
				view.clearErrors();		
			}
			
			for (int lineNum:info.getErrorKeySet()) {
				LineErrorInfo lineErr = info.getErrorLineInfo(lineNum);
				if (lineErr != null) {
					ViewInterface view = getViewFromLine(lineNum);
					view.setLineErrorInfo(lineErr);
				}
			}
		}
	}
	
	/**
	 * @param info
	 */
	public void processSecondaryParseMsg(MasterParseInfo info) {
			
		///before processing, clear out the secondary errors which may have 
		//changed during editing.
		Iterator<Integer> parsedLineNumItr = info.getParsedLinesIterator();
		
		while (parsedLineNumItr.hasNext()) {
			int lineNum = parsedLineNumItr.next();
			ViewInterface view = getViewFromLine(lineNum);
			view.clearSecondaryErrors();	
		}		
		
		for (int lineNum:info.getErrorKeySet()) {
			LineErrorInfo lineErr = info.getErrorLineInfo(lineNum);
			if (lineErr != null) {
				ViewInterface view = getViewFromLine(lineNum);
				view.addErrors(lineErr);
			}
		}
		
		// This pass supplies the levels and start-level flags that toggleBreakpoint,
		// expandBlockToLoopBoundaries and doAutoIndent read.
		for (int lineNum:info.getLevelKeySet()) {
			int level = info.getLevel(lineNum);
			boolean isStartLevel = info.isStartLevel(lineNum);
			ViewInterface view = getViewFromLine(lineNum);
			view.setLevel(level);
			view.setStartLevel(isStartLevel);
		}
	}
	
	/*
	 *  (non-Javadoc)
	 * @see javax.swing.JTextPane#getToolTipText(java.awt.event.MouseEvent)
	 */
	@Override
    public String getToolTipText(MouseEvent event) {

        //use offest to determine appropriate msg
        int charOffset = viewToModel(event.getPoint());
        int lineNum = getLineNumberFromCharacterPos(charOffset);
        String text = createTooltip(lineNum,charOffset);
        
        // Falls back to the component's tooltip when the point has no error.
        return (text != null)?text:super.getToolTipText(event);
    }
	
	/**
	 * Returns the message of the first error whose range within the line contains the offset, or
	 * null.
	 */
	public String createTooltip(int lineNumRel,int charOffset) {
		String text = null;
		ViewInterface view = getViewFromLine(lineNumRel);
		LineErrorInfo info = (view != null)?view.getLineErrorInfo():null;
		if (info != null) {
			//convert to an offset within the line
			charOffset = getSyntaxHighlightDocument().convertToLineOffset(lineNumRel, charOffset);		
			for (LineErrorInfo.ErrorDetail errInfo:info.getErrorDetails()) {
				
				if (charOffset >= errInfo.getStartOffset() && charOffset <= errInfo.getEndOffset()) {
					text = errInfo.getErrorMsg();
					break;
				}
			}
		}
		return text;
	}
	
	/**
	 * @param text
	 */
	public void initFromFileText(String text) {
		// Base-only processing during setText keeps caret handling and per-edit highlighting quiet
		// for the bulk load; a single processChanged over the whole text follows.
		getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing(true);
		setText(text);
		getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing(false);
		
		try {
			getSyntaxHighlightDocument().processChanged(0, text.length());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}	
	}
	

	public void hideAutoCompletePopup() {
		
		if (mPopup != null) {
			
			mPopup.hide();
			mPopup = null;
			// The panel is cleared too, because processKeyEvent and doAutoComplete treat a null
			// panel as no list open.
			mAutoCompletePanel = null;
			
			//This is needed to keep the editor from blinking if the last auto complete popup
			//was from cursor event
			requestFocusInWindow();
		}
	}
	
	/**
	 * Calls <code>doAutoIndent</code> to ensure use follows client indent rues
	 */
	public void doAutoIndent() {
		doAutoIndent(getSelectionStart(),getSelectionEnd());
	}
	
	/**
	 * Determines corresponding lines for the supplied document range and reformats any blank
	 * chars at start of lines based on client rules 
	 * @param startDocOffset
	 * @param endDocOffset
	 */
	public void doAutoIndent(int startDocOffset, int endDocOffset) {
		
		SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
				
		// An offset of -1 maps to line 0. The selection is widened to whole lines and replaced
		// with the reindented text, with lines joined by "\n" and none after the last.
		int startLineNum = (startDocOffset != -1)?this.getLineNumberFromCharacterPos(startDocOffset):0;
		int endLineNum = (endDocOffset != -1)?this.getLineNumberFromCharacterPos(endDocOffset):0;
		
		int startOffset = doc.getStartDocOffset(startLineNum);
		int endOffset = doc.getEndDocOffset(endLineNum);
		 
		setSelectionStart(startOffset);
		setSelectionEnd(endOffset);
		
		StringBuffer buf = new StringBuffer();

		for (int lineNum = startLineNum; lineNum <= endLineNum;++lineNum) {
			
			ViewInterface view = getViewFromLine(lineNum);
			
			int level = view.getLevel();
			String lineText = doc.getLineText(lineNum);
			
			if (lineText != null) {
				lineText = SyntaxHighlightDocument.indentBasedOnLevel(lineText, level);
				buf.append(lineText);
			}
			if ((lineNum + 1) <= endLineNum) {
				buf.append("\n");
			}
		}
		
		if (buf.length() > 0) {
			// For a non-empty range, the overtype branch of replaceSelection sees a selection and
			// does not swallow the next character.
			replaceSelection(buf.toString());
		}
	}
	
	/**
	 * @return the mAutoCompleteActive
	 */
	public boolean isAutoCompleteActive() {
		return mAutoCompleteActive;
	}

	/**
	 * @param isAutoCompleteActive the mAutoCompleteActive to set
	 */
	public void setAutoCompleteActive(boolean isAutoCompleteActive) {
		mAutoCompleteActive = isAutoCompleteActive;
	}
	
	/**
	 * 
	 * @return <code>true</code> iff highlighting is enabled client or system;
	 */
	public boolean isDoHighlight() {
		
		return getSyntaxHighlightDocument().isDoHighlight();
	}
	
	/**
	 * 
	 * @return <code>true</code> iff error highlighting is enabled;
	 */
	public boolean isShowErrorHighlighting() {
		
		return getSyntaxHighlightDocument().isShowErrorHighlighting();
	}
	
	public void doCommentSelection() {
		commentSelection(true);
	}
	
	/**
	 * Comments or uncomments each command block of the selection.
	 */
	private void commentSelection(boolean comment) {
		
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		
		int startLine = getLineNumberFromCharacterPos(selStart);
		int endLine = getLineNumberFromCharacterPos(selEnd);
		
		ArrayList<SyntaxBlock> blocks = getSyntaxHighlightDocument().calculateCommandBlocks(startLine, endLine);
		
		if (blocks != null && blocks.size() > 0) {
			
			// The edits run with base-only processing, followed by a single highlighting pass
			// over the blocks without auto-complete.
			getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing(true);
			
			// Blocks are handled from last to first, so each " * " insert or removal does not
			// shift the offsets of blocks still waiting.
			for (int i = blocks.size() - 1;i >= 0; --i) {
				SyntaxBlock block = blocks.get(i);
				if (comment) {
					commentWholeSyntaxBlock(block);
				}
				else {
					unCommentWholeSyntaxBlock(block);
				}
			}
			// the edits moved the blocks' offsets, so they are taken anew for highlighting
			doHighlightingWithoutAutoComplete(getSyntaxHighlightDocument().calculateCommandBlocks(startLine, endLine));
			
			getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing(false);
		}
	}
	
	
	private void commentWholeSyntaxBlock(SyntaxBlock block) {
		
		String lineText = getLineText(block.getStartLine());
		lineText = (lineText != null)?lineText.trim():"";
		// A block whose first line already starts with "*" is left alone, so commenting twice does
		// not stack markers. Auto-complete is switched off around the insert and restored
		// afterwards.
		if (!lineText.startsWith("*")) {
			boolean doAutoComplete = mAutoCompleteActive;
			mAutoCompleteActive = false;
			insertString(block.getStartDocOffset()," * ");
			mAutoCompleteActive = doAutoComplete;
		}
	}
	
	public boolean isCommandNameSelected(SyntaxBlock block) {
		
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		
		boolean isDocLineContinuationChar = false;
		
		// check if the selection touches the command name
		ViewInterface blockStartView = getViewFromLine(block.getStartLine());
		if (blockStartView != null) {				
			CommandParseInfo parseInfo = blockStartView.getCommandParseInfo();
			if (parseInfo != null) {
				
				int nameStart = parseInfo.getStartDocOffset();
				int nameEnd = parseInfo.getEndDocOffset();
				
				// True when the selection starts or ends inside the command name's range, or
				// covers the name entirely.
				if ((selStart >= nameStart && selStart <= nameEnd)||
						(selEnd >= nameStart && selEnd <= nameEnd) ||
						(selStart <= nameStart && selEnd >= nameEnd)) {

					isDocLineContinuationChar = true;
				}		
			}
		}
		
		return isDocLineContinuationChar;
	}
	
	public void doUnCommentSelection() {
		commentSelection(false);
	}
	
	/**
	 * Removes the " * " that commentWholeSyntaxBlock inserts at the block's start, or else the
	 * first "*" of a first line that starts with one. Other blocks are left alone.
	 */
	private void unCommentWholeSyntaxBlock(SyntaxBlock block) {
		
		String lineText = getLineText(block.getStartLine());
		lineText = (lineText != null)?lineText:"";
		int lineStartOffset = getSyntaxHighlightDocument().convertToDocOffset(block.getStartLine(), 0);
		int markerOffset = block.getStartDocOffset() - lineStartOffset;
		try {
			if (lineText.startsWith(" * ", markerOffset)) {
				getSyntaxHighlightDocument().remove(block.getStartDocOffset(), 3);
			}
			else if (lineText.trim().startsWith("*")) {
				getSyntaxHighlightDocument().remove(lineStartOffset + lineText.indexOf('*'), 1);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	public void doClearAllBreakpoints() {
			
		for (int i = 0; i < getNumLines();++i) {
			ViewInterface view = getViewFromLine(i);
			if (view != null) {
				view.clearBreakpoint();
			}
		}	
	}
	
	public void setHonorBreakpoints(boolean honorBreakpoints) {
		this.mHonorBreakpoints = honorBreakpoints;
	}

	/**
	 * @return the mHonorBreakpoints
	 */
	public boolean isHonorBreakpoints() {
		return mHonorBreakpoints;
	}
	
	/**
	 * @return <code>true</code> iff user is highlighting text.
	 */
	public boolean hasSelection() {
		int caretPosition = getSelectionStart();
		int mark = getSelectionEnd();
		return (mark > caretPosition);
	}
	
	/**
	 * Main entry for auto complete logic.
	 */
	private void doAutoComplete(boolean forceAutoComplete) {
		
		// Runs when auto-complete is on, when forced by Ctrl+Space, or when a list is already
		// open, so an open list keeps tracking typing.
		if (mAutoCompleteActive || forceAutoComplete  || mPopup != null) {
			
			int currPos = getCaretPosition();
			SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
			int startLineNum = doc.getLineNumberFromCharacterPos(currPos);
			int endLineNum = doc.getLineNumberFromCharacterPos(currPos);
			

			try {
				MasterParseInfo info = getSyntaxHighlightDocument().highlightLines(startLineNum, endLineNum,currPos);
				doAutoComplete(info,forceAutoComplete);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			
		}
	}
	
	private void doAutoComplete(MasterParseInfo info,boolean forceAutoComplete) {
		
		if (mAutoCompleteActive || forceAutoComplete  || mPopup != null) {
			
			AutoCompleteInfo autoCompleteInfo = info.getAutoCompleteInfo();
			Point p = getPointFromCharPos(getCaretPosition());
			Rectangle rect = getLineRectangle(getLineNumberFromCharacterPos(getCaretPosition()));
			// The popup goes just below the caret's line: x comes from the caret, y from the
			// line's bottom. Both are converted to screen coordinates because PopupFactory
			// positions popups on screen.
			p.y = (int)(rect.getY() + rect.getHeight());

			SwingUtilities.convertPointToScreen(p,this);

			boolean isEmptyBeforeCursor = isEmptyBeforeCaret();
			
			boolean doAutoCompleteFullControl = (forceAutoComplete && autoCompleteInfo.isDoCursorAllForType());
			boolean doAutoCompleteForLevel = !autoCompleteInfo.isDoCursorAllForType() &&
					autoCompleteInfo.getAutoCompleteLevel() != AutoCompleteInfo.AUTO_COMPLETE_LEVEL.undefined;
			// don't show auto complete list if there is a space char before the cursor
			boolean doSuppress = !forceAutoComplete && isEmptyBeforeCursor;
			
			if (mPopup == null && mAutoCompletePanel == null && !doSuppress &&
					(doAutoCompleteFullControl || doAutoCompleteForLevel)) {
				
				mAutoCompletePanel = new AutoCompletePanel(getSyntaxHighlightDocument(),info.getAutoCompleteInfo(),this);
				
				// don't show auto complete list for syntax blocks with exact match and no commands
				boolean doShowAutoCompleteForExistingMatch = (mAutoCompletePanel.getNumItemsInList()  > 0 &&
						!mAutoCompletePanel.isSingleMatchingMatch(autoCompleteInfo.getPartialText()));
				
				// if null partial text
				doShowAutoCompleteForExistingMatch = doShowAutoCompleteForExistingMatch &&
					(forceAutoComplete || mAutoCompletePanel.indexOfNameStartingWith(autoCompleteInfo.getPartialText()) != -1);
					
				if (doShowAutoCompleteForExistingMatch) {
					mAutoCompletePanel.getListControl().addKeyListener(new AutoCompleteKeyAdapter());
					
					mPopup = PopupFactory.getSharedInstance().getPopup(this,mAutoCompletePanel,(int)p.getX(),(int)p.getY());
					mPopup.show();
				}
				else {
					mAutoCompletePanel = null;
				}
			}
			else if (!doSuppress && mAutoCompletePanel != null &&
					mAutoCompletePanel.indexOfNameStartingWith(autoCompleteInfo.getPartialText()) != -1 &&
					autoCompleteInfo.getAutoCompleteLevel() != AutoCompleteInfo.AUTO_COMPLETE_LEVEL.undefined) {
				
				mAutoCompletePanel.setAutoCompleteInfo(autoCompleteInfo);
				mAutoCompletePanel.getListControl().requestFocusInWindow();
			}
			else {
			  hideAutoCompletePopup();	
			}
		}
	}
	
	public void doFullHighlightingWithoutAutoComplete() {
	
		// The flag makes the next doFullHighlighting pass skip auto-complete; that pass resets it.
		mIgnoreNextAutoComplete = true;
		doFullHighlighting();
	}
	
	public void doHighlightingWithoutAutoComplete(ArrayList<SyntaxBlock> cmds) {
		
		mIgnoreNextAutoComplete = true;
		try {
			doFullHighlighting(cmds);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @return true iff there is a blank space before the caret position
	 */
	private boolean isEmptyBeforeCaret() {
		
		boolean isEmpty = true;
		if (getCaretPosition() - 1 >= 0) {
			char ch = getSyntaxHighlightDocument().getCharAt(getCaretPosition() - 1);
			isEmpty = SyntaxHighlightDocument.isBlankSpaceChar(ch);
		}
		return isEmpty;
	}
	
	public void doFullHighlighting() {
				
		try {
			ArrayList<SyntaxBlock> cmds = null;
			
			// when need to do command span edging
			if (isDoCommandBlockCalculation()) {
				// cmds stays null when nothing needs block spans, and updateViewCommandSpanInfo
				// ignores null.
				cmds = getSyntaxHighlightDocument().calculateCommandBlocks(0,getNumLines() - 1,true);
			}
			doFullHighlighting(cmds);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param cmds
	 */
	public void doFullHighlighting(ArrayList<SyntaxBlock> cmds) throws BadLocationException {
	
		//Update view
		updateViewCommandSpanInfo(cmds);
		
		//show new command levels
		mSyntaxMasterPanel.repaintGutter();
		
		//Do the nonProcessed related color highlighting
		int caretPos = getCaretPosition(); 
		MasterParseInfo info = getSyntaxHighlightDocument().highlightSyntaxBlocks(cmds,caretPos);
		
		//Update syntax
		processParseMsg(info);
		
		if (!mIgnoreNextAutoComplete) {
			doAutoComplete(info,false);	
		}
		mIgnoreNextAutoComplete = false;
		
		//process the secondary pass based on secondary parse results
		MasterParseInfo secondaryParseInfo = getSyntaxHighlightDocument().parseSecondaryPass();
		// Runs after processParseMsg, because that pass clears all errors on parsed lines while
		// this one only adds.
		processSecondaryParseMsg(secondaryParseInfo);
		
		//process program tree update
		mSyntaxMasterPanel.processParseCompletedNotification(this);
	}

	
	public void gotoBookmark(BookmarkInfo searchItem) {
		selectBookmarkLine(searchItem);
	}
	
	/**
	 * @return the runToEndline
	 */
	public int getRunToLine() {
		return mRunToLine;
	}
	
	/**
	 * @return the runFirst Line
	 */
	public int getRunFromLine() {
		return mRunFromLine;
	}

	/**
	 * Process the SYntax contained in an openend file. The auto complete
	 * state is restored afterwards.
	 * @param fileText	syntax to be processed
	 */
	public void processOpenDocument(String fileText) {
		
		boolean doAutoComplete = mAutoCompleteActive;
		
		try {
			
			ReadInfo readInfo= null;
			
			//This will rip out the readers trailing bookmarks and create an array
			//of Bookmarkinfo's
			readInfo = new ReadInfo();
			String peramBookmarkedFileText = readInBookmarks(fileText,readInfo);
				
			// insert the content w/ bookmarks ripped out
			getSyntaxHighlightDocument().insertString(0, peramBookmarkedFileText, null);
			
			// Keys are view line indices as written by getPostfixSaveText. The bookmarks are
			// applied after the insert so that the line views exist.
			for (int lineNum:readInfo.getBookmarkMap().keySet()) {
				int lineMatch = lineNum;
				ViewInterface view = getViewFromLine(lineMatch);
				view.setBookmarkInfo(readInfo.getBookmarkMap().get(lineNum));
			}
			
			// Inserted lines can widen the line numbers, so the gutter width is recalculated.
			mSyntaxMasterPanel.getGutterPanel().recalculateWidth();
			
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
		//Restore auto complete state
		mAutoCompleteActive = doAutoComplete;
	}
	

	
	/**
	 * Holds the information gathered while reading in a document.
	 *
	 */
	private static class ReadInfo{
		
		
		public String getSyntaxText() {
			return syntaxText;
		}
		
		public void setSyntaxText(String syntaxText) {
			this.syntaxText = syntaxText;
		}
		
		public HashMap<Integer,BookmarkInfo> getBookmarkMap() {
			return bookmarkMap;
		}
		
		public void setBookmarkMap(HashMap<Integer,BookmarkInfo> bookmarkMap) {
			this.bookmarkMap = bookmarkMap;
		}

		String syntaxText = null;
		HashMap<Integer,BookmarkInfo> bookmarkMap = new HashMap<Integer,BookmarkInfo>();
	}
	
	/**
	 * Loops through each line, stripping out the bookmarks, return the string with them ripped out.  This
	 * function will extract the bookmarks and place them into the parsedTag parameterparameter object.
	 * @param blockText		new line concatenation ofsyntax,  which includes in line bookmarks
	 * 						during SPSS save operation.
	 * @param parsedTagInfo	 </code>ParsedTagInfo</code> object which holds recognized bookmarks 
	 * @return 				editor parsedTag reader text with view bookmarks ripped out 
	 */ 
	public String readInBookmarks(String blockText, ReadInfo parsedTagInfo) {
		
		int blockCutLen = 0;
		
		// StringTokenizer skips empty tokens, so blank lines never reach readInBookmark and add
		// nothing to blockCutLen.
		StringTokenizer tokenizer = new StringTokenizer(blockText,"\n");
		
		while (tokenizer.hasMoreTokens()) {
			String curLine = tokenizer.nextToken();
			if (curLine != null && curLine.trim().startsWith(SERIALIZATION_BOOKMARK_TAG)) {
				blockCutLen += readInBookmark(curLine,parsedTagInfo);
			}
		}
	
		if (blockCutLen > 0) {
			// The cut is taken from the end of the text, so it removes the bookmark lines only
			// when they are the last lines, as getPostfixSaveText writes them. Example: two
			// trailing 28-character bookmark lines give blockCutLen 58, and the last 58 characters
			// are dropped.
			blockText = blockText.substring(0, blockText.length() - blockCutLen);
		}
		return blockText;
	}
	
	public int readInBookmark(String curLine, ReadInfo parsedTagInfo) {
		
		int blockCutLen = 0;
		
		if (curLine != null && curLine.trim().startsWith(SERIALIZATION_BOOKMARK_TAG)) {
			
			
			// The +1 counts the newline that the "\n" tokenizer dropped. Leading blanks are
			// counted too, because curLine is measured before trimming. Example: "COMMENT
			// BOOKMARK;LINE_NUM=3." is 28 characters, so 29 are cut.
			blockCutLen +=  curLine.length() + 1;
			
			// What follows the tag is the ;-separated key=value list written by
			// getPostfixSaveText. trimTrailingDot strips the closing "." added there.
			String data = curLine.trim().substring(SERIALIZATION_BOOKMARK_TAG.length());
			
			data = SyntaxHighlightDocument.trimTrailingDot(data);

			//decipher each keyword/value pair
			StringTokenizer tok = new StringTokenizer(data,";");
			int lineNum = -1;
			String bookmarkName = null;
			int bookmarkID = -1;
			while (tok.hasMoreTokens()) {
				TokenPair pair = readNextValue(tok);
				// a key with no value, such as an empty NAME=, gives no pair and is skipped
				if (pair == null) {
					continue;
				}
				String value = pair.getValue();
				String id = pair.getKey();
			
				if (id.equals(BOOKMARK_LINENUM_TAG)) {
					if (value != null) {
						// A value that is not an integer throws NumberFormatException out of this
						// method; the same holds for ID below.
						lineNum = new Integer(value);
					}
				}
				else if (id.equals(BOOKMARK_NAME_TAG)) {
					if (value != null) {
						bookmarkName = value;
					}
				}
				else if (id.equals(BOOKMARK_ID_TAG)) {
					if (value != null) {
						bookmarkID = new Integer(value);
					}
				}
			}
			
			//add information
			if (lineNum != -1 && (bookmarkName != null || bookmarkID != -1)){
				BookmarkInfo info = new BookmarkInfo(bookmarkName,bookmarkID);
				parsedTagInfo.getBookmarkMap().put(lineNum, info);
			}
		}
		return blockCutLen;
	}
	
	/**
	 * 
	 * @param tok
	 * @return CHecks for id='value' pair, ex:LINE_NUM=13 
	 */
	private TokenPair readNextValue(StringTokenizer tok) {
		
		TokenPair pair = null;
		
		if (tok.hasMoreTokens()) {
			String keyValue = tok.nextToken();
			if (keyValue != null) {
				pair = readInBookmarkItem(keyValue.trim());
			}
		}
		return pair;
	}

	/**
	 * 
	 * @param data
	 * @return <code>TokenPair</code> that contains parse key/value pair
	 * <code>null</code> otherwise
	 */
	public TokenPair readInBookmarkItem(String data) {
		
		TokenPair pair = null;
		
		// Only the first two '='-separated tokens are read, and empty tokens are skipped. Example:
		// "NAME = Totals" gives key "NAME" and value "Totals", while "LINE_NUM=" has no value and
		// yields null.
		StringTokenizer tok = new StringTokenizer(data,"=");
		String key = null;
		String value = null;
		
		if (tok.hasMoreTokens()) {
			String tokStr = tok.nextToken();
			key = (tokStr != null)?tokStr.trim():null;
		}
		if (tok.hasMoreTokens()) {
			String tokStr = tok.nextToken();
			value = (tokStr != null)?tokStr.trim():null;
		}
		if (key != null && value != null) {
			pair = new TokenPair(key,value);
		}
		return pair;
	}

	/**
	 * Check if anything requires parse functionality
	 * @return true iff there not all functions disabled
	 */
	public boolean isDoHighlightParsing() {
		return (isDoHighlight() || isShowErrorHighlighting() || isAutoCompleteActive());
	}
	
	/**
	 * Checks if anything requires command block span widths logic to be 
	 * invoked.
	 * @return true iff we were to do calculation
	 */
	public boolean isDoCommandBlockCalculation() {
		return (isDoHighlightParsing() || 
				(mSyntaxMasterPanel.getGutterPanel().isShowCommandSpans() ||
				mSyntaxMasterPanel.isNavPaneShowing()));
	}
	
	/**
	 * @return encoded bookmark text to be appended on syntax editor save.
	 */
	public String getPostfixSaveText() {
			
		// Writes one line per bookmarked view, keyed by view line index. Example: a bookmark with
		// ID 2 and name Totals on line 4 writes "COMMENT BOOKMARK;LINE_NUM=4;NAME=Totals;ID=2."
		// followed by a newline.
		StringBuffer buf = new StringBuffer();

		for (int lineNum = 0; lineNum < getLineCount();++lineNum) {

			ViewInterface view = getViewFromLine(lineNum);
			
			if (view.hasBookmark()) {
				buf.append(SERIALIZATION_BOOKMARK_TAG);
				buf.append(BOOKMARK_LINENUM_TAG).append("=").append(lineNum);
		
				String name = view.getBookmarkInfo().getBookMarkName();
				if (name != null) {
					buf.append(";");
					buf.append(BOOKMARK_NAME_TAG).append("=").append(name);
				}

				int bookmarkNum = view.getBookmarkInfo().getBookmarkID();
				if (bookmarkNum != -1) {
					buf.append(";");
					buf.append(BOOKMARK_ID_TAG).append("=").append(bookmarkNum);
				}
				
				buf.append(".").append("\n");
			}
		}
		
		return buf.toString();
	}
	
	public int getFreeBookmarkID() {
	
		int bookMarkID = -1;
		
		// This code works off the interpretati0on that bookmark numbers 1..9, not 0..9 are legal
		HashSet<Integer> idSet = new HashSet<Integer>();
		
		// for all the bookmarks
		for (int lineNum = 0; lineNum < getNumLines();++lineNum) {
			ViewInterface view = getViewFromLine(lineNum);
			if (view != null && view.hasBookmark()) {
				idSet.add(view.getBookmarkInfo().getBookmarkID());
			}
		}
		
		// Hands out the lowest unused ID from 1 to 9, or -1 once all nine are taken. Example: with
		// IDs 1, 2 and 4 in use it returns 3. Ctrl+Shift+0 can still set ID 0 through addBookmark,
		// but this search never returns 0.
		for (int id = 1; id < 10;++id) {
			if (!idSet.contains(id)) {
				bookMarkID = id;
				break;
			}
		}
		return bookMarkID;
	}

	/**
	 * Sets selection area between supplied check range
	 * @param startLine
	 * @param endLine
	 */
	public void selectLines(int startLine, int endLine) {
		
		int start = -1;
		int end = -1;
		
		ViewInterface startView = getViewFromLine(startLine);
		if (startView != null) {
			start = startView.getStartOffset(); //line0
		}
		ViewInterface endView = getViewFromLine(endLine);
		if (endView != null) {
			end = endView.getEndOffset(); 
		}
		
		if (start != -1 && end != -1) {
			select(start,end - 1);
		}
	}
	private static class TokenPair{
		TokenPair(String key,String value){
			this.key = key;
			this.value = value;
		}
		public String getKey() {
			return key;
		}
		public String getValue() {
			return value;
		}
		String key;
		String value;
	}
	
	
	/**
	 *  Clears the error and line type information of all line views.
	 */
	public void clearViewSyntaxBlockInfo() {
		
		for (int lineNum = 0; lineNum < getSyntaxHighlightDocument().getNumLines();++lineNum) {
			ViewInterface view = getViewFromLine(lineNum);
			view.setLineErrorInfo(null);
			view.clearLineType();
		}
	}
		
	/**
	 * A font change rebuilds the line views, which hold breakpoints and bookmarks. Both are saved
	 * by line index and put back afterwards. When no ViewInterface views exist yet, nothing is
	 * saved.
	 */
	@Override
	public void setFont(Font f) {
			
		// Save breakpoint and bookmark information so it can be restored
		// after the views are recreated.	
		
		ArrayList<Integer> breakPoints = null;
		HashMap<Integer,BookmarkInfo> bookmarkMap = null;
		
		if (hasViewInterfaces()) {
		
			breakPoints = getBreakPointLineNums();
			bookmarkMap = getBookmarkMap();
		}

		super.setFont(f);
		
		if (breakPoints != null) {
			setBreakpoints(breakPoints);
		}
		if (bookmarkMap != null) {
			restoreBookmarks(bookmarkMap);
		}
	}
	
	/**
	 * 
	 * @return true iff there are view interface views attached to document detected. 
	 */
	private boolean hasViewInterfaces() {
		boolean hasViewInterfaces = false;
		View rootView = getRootView();
		// Checks the line count first, because getView(0) needs at least one child.
		if (rootView != null && getLineCount() > 0 && rootView.getView(0) instanceof ViewInterface) {
			hasViewInterfaces = true;
		}
		return hasViewInterfaces;
	}
		
	/**  
	 * Restores the bookmarks to the corresponding lines
	 * @param bookmarkMap
	 */
	private void restoreBookmarks(HashMap<Integer, BookmarkInfo> bookmarkMap) {
		
		if (bookmarkMap != null) {
			for (int lineNum:bookmarkMap.keySet()) {
				ViewInterface view = getViewFromLine(lineNum);
				if (view != null) {
					view.setBookmarkInfo(bookmarkMap.get(lineNum));
				}
			}
		}
		
	}

	/**
	 * Apply currently active breakpoints
	 * @param breakPoints
	 */
	private void setBreakpoints(ArrayList<Integer> breakPoints) {
		for (int lineNum:breakPoints) {
			ViewInterface view = getViewFromLine(lineNum);
			if (view != null) {
				view.setBreakpoint(true);
			}
		}
	}


	/**
	 * Retunr a list of line numbers corrsponding to lines that have breakpoint
	 * @return
	 */
	private ArrayList<Integer> getBreakPointLineNums() {
	
		ArrayList<Integer> breakPointLineNums = new ArrayList<Integer>();
		
		for (int lineNum =0; lineNum < getLineCount();++lineNum) {
			if (hasBreakPoint(lineNum)) {
				breakPointLineNums.add(lineNum);
			}
		}
		return breakPointLineNums;
	}

	/**
	 * @return map of line number to bookmark for all bookmarked lines
	 */
	private HashMap<Integer,BookmarkInfo> getBookmarkMap() {
	
		HashMap<Integer,BookmarkInfo> bookmarkMap = new HashMap<Integer,BookmarkInfo>();
		for (int i = 0; i < getLineCount(); ++i) {
			if (hasBookmark(i)) {
				ViewInterface view = getViewFromLine(i);
				bookmarkMap.put(i,view.getBookmarkInfo());
			}
		}

		return bookmarkMap;
	}
	
	private static class MyList extends JList{
		
		public MyList(Vector<?> contents){
			super(contents);
		}
		
		public void handleKeyEvent(KeyEvent e) {
			e.setSource(this);
			KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(e);
			
		}
	}

	public class MyPopopUp extends Popup {

		MyList mList = null;
		
		public MyPopopUp(MyList list,int x, int y){
			super(SpssSyntaxTextPane.this,list,x,y);
			mList = list;
			
			mList.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			mList.setBackground(new Color(208,230,244));
			
			
			mList.requestFocusInWindow();
			
			SpssSyntaxTextPane.this.requestFocusInWindow();
			
			mList.setFocusable(true);
			mList.requestFocus();
			
			SpssSyntaxTextPane.this.setFocusable(true);
			SpssSyntaxTextPane.this.requestFocus();
		}
		
		public void handleKeyEvent(KeyEvent e) {
			mList.handleKeyEvent(e);
		}
	}
	
	/**
	 * No-op owner passed along with the clipboard contents set by doCopy.
	 */
	static class myClipboardOwner implements ClipboardOwner {
		public void lostOwnership( Clipboard clip, Transferable t ){
		}
	}
	
	/**
	 * Debounce timer for highlighting. Every block change restarts it, so the full highlighting
	 * pass runs once, about 400 ms after the last change in a burst. Only the most recent block
	 * list is kept; earlier lists from the same burst are replaced.
	 */
	class MyTimer extends Timer{
		
		ArrayList<SyntaxBlock> mCommandBlocks;
		
		public MyTimer(){
			// 400 ms is both the initial and the repeat delay. The listener stops the timer after
			// it fires, so it never repeats.
			super(400,null);
			addActionListener(new TimerActionListener());
		}
		
		public void processChangedSyntaxBlocks(ArrayList<SyntaxBlock> cmds) {
			
			mTimer.restart();
			
			mCommandBlocks = cmds;
		}
		
		/**
		 * Initiated by last change within a timer delta, this hanlder starts 
		 * parse process
		 */
		class TimerActionListener implements ActionListener {
			
			/**
			 * Do parse and associated cleanup
			 */
			public void actionPerformed(ActionEvent evt) {
				
				if (mCommandBlocks != null) {
					// mCommandBlocks is read when this runnable runs, not when the timer fired, so
					// a block list stored in between is the one that gets highlighted.
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							try {
								if (mCommandBlocks != null) {
									doFullHighlighting(mCommandBlocks);
								}
							} catch (BadLocationException e) {
								e.printStackTrace();
							}
						}
					});
					
					mTimer.stop();	
				}
				mTimer.stop();
			}
		};
	}
	
	/**
	 * Caret for over type mode in editor.
	 *
	 */
	private static class OvertypeCaret extends DefaultCaret {
		
		@Override
		public void paint(Graphics g) {
			if (isVisible()) {
				try {
					JTextComponent comp = getComponent();
					// Draws an underline as wide as 'w', 2 px above the bottom of the line,
					// instead of the usual bar.
					Rectangle r = comp.getUI().modelToView(comp, getDot());
					g.setColor(comp.getCaretColor());
					
					int w = g.getFontMetrics().charWidth('w');
					final int kBarOfs = 2;
					int y = r.y + r.height - kBarOfs;
					g.drawLine(r.x, y, r.x + w - kBarOfs,y);
				} catch (BadLocationException e) {
				}
			}
		}
		
		/**
		 * Forces repraint when caret position changes
		 */
		@Override
		protected synchronized void damage(Rectangle r) {
			if (r != null) {
				
				JTextComponent comp = getComponent();
				// x, y, width and height are the caret's own Rectangle fields. Widening the
				// damaged area to one character lets repaint erase the whole underline when the
				// caret moves.
				x = r.x;
				y = r.y;
				width = comp.getFontMetrics(comp.getFont()).charWidth('w');
				height = r.height;
				repaint();
			}
		}
	}
	
	/**
	 * Key listener for the auto-complete list. doAutoComplete attaches it when the popup is shown,
	 * while focus sits on the list, and it forwards typing back to the editor.
	 */
	private class AutoCompleteKeyAdapter extends KeyAdapter{
		
		@Override
		public void keyPressed(final KeyEvent e) {
			
			
			//Convert the event 
			e.setSource(SpssSyntaxTextPane.this);
			
			try {
				// Marks the redirected event as already posted and already being dispatched by the
				// focus manager. The dispatchEvent call below then delivers it to this pane,
				// instead of handing it to the keyboard focus manager, which would send it back to
				// the focused list. If either private AWTEvent field cannot be found or set, the
				// stack trace is printed and the key is still handled below.
				Field focusManagerIsDispatching = AWTEvent.class.getDeclaredField("focusManagerIsDispatching");
				focusManagerIsDispatching.setAccessible(true);
				focusManagerIsDispatching.set(e, Boolean.TRUE);
				
				Field isPosted = AWTEvent.class.getDeclaredField("isPosted");
				isPosted.setAccessible(true);
				isPosted.set(e, Boolean.TRUE);

			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		
			try {
				// Letters typed while the list has focus go straight into the document at the
				// caret, which reparses and narrows the list. Up, Down and Enter stay with the
				// list. Every other key is replayed on the pane.
				if (Character.isLetter(e.getKeyChar())) {
					getSyntaxHighlightDocument().insertString(getCaretPosition(), e.getKeyChar() + "", null);
				}
				else if (e.getKeyCode() == KeyEvent.VK_UP ||  e.getKeyCode() == KeyEvent.VK_DOWN || 
							e.getKeyCode() == KeyEvent.VK_ENTER) {
					// handled by the list itself
				}
				else {
					dispatchEvent(e);
				}
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
	}
}
