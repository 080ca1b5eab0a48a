/*
 * Builds and drives a navigation list of the commands found in the syntax editor, and keeps it in
 * step with the editor in both directions. populateListBox walks the text pane's line views, pairs
 * block-start and block-end lines into CommandInfo entries, and hands them to the list model.
 * Selecting an entry scrolls the editor to that command's start line through the master panel.
 * Going the other way, scrollToCommandAtLineNum selects the matching entry while mIgnoreSelection
 * is set, so that selection is not sent back to the editor. Right-click menus, double-clicks and
 * Ctrl/Meta+E move selection or focus into the text pane.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.LineErrorInfo.ErrorDetail;
import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument.LINE_TYPE;
import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLEnum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel listing the commands of the document, used to navigate to them.
 */
public class SyntaxCommandsPanel extends JPanel {

	
	/**
	 * Its model is always a SyntaxCommandListModel, which the rest of the class casts to through
	 * getSyntaxCommandListModel.
	 */
	private MyList mListbox;
	/**
	 * Holds the popup from the latest right-click; the menu action listener hides it and sets this
	 * back to null.
	 */
	private JPopupMenu mPopupMenu;
	private SyntaxMasterPanel mSyntaxMasterPanel;
	/**
	 * While true, the selection listener does nothing, so a selection made in code does not scroll
	 * the editor.
	 */
	private boolean mIgnoreSelection = false;

	public static final String IDS_HIDE_NAV_PANE = SyntaxEditorResUtil.getString("IDS_HIDE_NAV_PANE");;
	public static final String IDS_SELECT_COMMAND = SyntaxEditorResUtil.getString("IDS_SELECT_COMMAND");;

	/**
	 * The master panel is stored before the listener and model are wired, because every callback
	 * reaches the editor through it.
	 */
	public SyntaxCommandsPanel(SyntaxMasterPanel syntaxMasterPanel) {
		
		//create components
		setLayout(new BorderLayout());
		
		
		mSyntaxMasterPanel = syntaxMasterPanel;
		
		mListbox = new MyList(new SyntaxCommandListModel());
		setMinimumSize(new Dimension(0, 0));
		mListbox.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if(!mIgnoreSelection) {
					int selectedIndex = mListbox.getSelectedIndex();
					// A negative index means the selection was cleared, and that case is passed on
					// as a null command.
					if(selectedIndex >= 0) {
						CommandInfo commandInfo = (CommandInfo) mListbox.getModel().getElementAt(selectedIndex);
						
						if(commandInfo != null) {
							processListSelection(commandInfo);
						}
					} else {
						//no value is selected
						processListSelection(null);
					}
				}
			}
		});

		JScrollPane sp = new JScrollPane(mListbox);
		add(sp, BorderLayout.CENTER);
		mListbox.setCellRenderer(new MyListCellRenederer());
		
	}
	
	/**
	 * Procsess the command placed in the list box 
	 * @param commandInfo	Command info
	 */
	private void processListSelection(CommandInfo commandInfo) {
		
		// Stays -1 when no command is selected, and that value is still forwarded to the master
		// panel.
		int lineNum = -1;
		
		if(commandInfo != null) {
			lineNum = commandInfo.getStartLine();
		}
		mSyntaxMasterPanel.scrollSyntaxPaneToLineNum(lineNum); 	
	}
	
	private SyntaxCommandListModel getSyntaxCommandListModel() {
		return (SyntaxCommandListModel) mListbox.getModel();
	}

	/**
	 * Parse the text from the text pane to populate the list panel
	 * @param syntaxPane
	 */
	public void populateListBox(SpssSyntaxTextPane syntaxPane) {
		
		int iBlockStartLine = -1;
		String sName = null;
		String cmdID = null;
		
		int iCurrentLevel = 0;
		
		ArrayList<CommandInfo> list = new ArrayList<CommandInfo>();
		SyntaxCommandListModel commandListModel = getSyntaxCommandListModel();
		commandListModel.removeAllElements();
		
		// Gathers every erroneous line since the last command was closed, so lines before a
		// block's start also count toward it.
		ArrayList<LineErrorInfo> listErrorInfo = new ArrayList<LineErrorInfo>();
		
		for(int iCount = 0 ; iCount < syntaxPane.getViewCount(); iCount++) {
			ViewInterface view = syntaxPane.getViewFromLine(iCount);
			if(view != null) {
				
				LineErrorInfo errorInfo = view.getLineErrorInfo();
				
				
				if(errorInfo != null && errorInfo.hasErrors()) {
					listErrorInfo.add(errorInfo);
				}
				
				LINE_TYPE lineType = view.getLineType();
				if(lineType == LINE_TYPE.BLOCK_START || lineType == LINE_TYPE.BLOCK_SOLO) {
					iBlockStartLine = iCount;
					sName = view.getCommandName();
					cmdID = view.getCommandID();
					iCurrentLevel = view.getLevel();
				}
				if(lineType == LINE_TYPE.BLOCK_END || lineType == LINE_TYPE.BLOCK_SOLO) {
					if(iBlockStartLine != -1) {

						// A null command name marks an unknown command; its label comes from the
						// start line's own text instead.
						boolean bUnknown = sName == null;
							if(bUnknown) {
							sName = getUnknownText(syntaxPane, syntaxPane.getViewFromLine(iBlockStartLine));
						}
						CommandInfo ci = new CommandInfo(sName, iBlockStartLine, iCount, 
																bUnknown, iCurrentLevel);
						// The list object itself is handed to the command, and a fresh one is made
						// at the end of the block. Errors found before an unknown command are
						// dropped.
						if(!bUnknown && listErrorInfo.size() > 0) {
							ci.addErrors(listErrorInfo);
						}
						
						list.add(ci);
						
						SyntaxCommand cmd = getSyntaxCommandMaster().findCommand(cmdID);
						
						//arbitrary commands that require an end command also list their end line
						if(lineType != LINE_TYPE.BLOCK_SOLO && cmd != null && cmd.isArbitrary() &&
								cmd.getEndRequired() == SyntaxXMLEnum.END_REQ_FLAG.Command) {
							
							
							sName = getUnknownText(syntaxPane, syntaxPane.getViewFromLine(iCount));
							ci = new CommandInfo(sName, iCount, iCount, false, iCurrentLevel);
							list.add(ci);
						}
						// Resets the pairing state so the next start line begins a new command.
						// cmdID is not cleared but is overwritten at the next start.
						iBlockStartLine = -1;
						sName = null;
						listErrorInfo = new ArrayList<LineErrorInfo>();
					}
				}
			}
		}
		commandListModel.setList(list);
		repaint();
	
	}

	private SyntaxCommandMaster getSyntaxCommandMaster() {
		return mSyntaxMasterPanel.getSyntaxHighlightDocument().getSyntaxCommandMaster();
	}

	/**
	 * Uses the line's text, cut to 20 characters with "..." appended: a 25-character line shows
	 * its first 20 characters plus "...". The resource string is used only when getText returns
	 * null.
	 */
	private String getUnknownText(SpssSyntaxTextPane syntaxPane, ViewInterface view) {
		String sUnknownDes = SyntaxEditorResUtil.getString("IDS_UNKNOWD_COMMAND");
		
		String s1stWord = syntaxPane.getSyntaxHighlightDocument().
								getText(view.getStartOffset(), view.getEndOffset() - view.getStartOffset());
		if(s1stWord != null) { 
			if(s1stWord.length() > 20) {
				sUnknownDes = s1stWord.substring(0, 20) + "...";
			} else {
				sUnknownDes = s1stWord;
			}
		}
		return sUnknownDes;
	}
	
	
	static private class SyntaxCommandListModel extends AbstractListModel {
		ArrayList<CommandInfo> list = new ArrayList<CommandInfo>();
				
		public SyntaxCommandListModel() {
			
		}
		
		/**
		 * Swaps in the caller's list without copying it, then tells the list to repaint every row.
		 */
		public void setList(ArrayList<CommandInfo> list) {
			this.list = list;
			fireContentsChanged(this, 0, getSize());
		}
		
		/**
		 * The removal event is fired only when there were rows, since an interval from 0 to -1
		 * would be empty.
		 */
		public void removeAllElements() {
			int iLastIndex = list.size() - 1;
			list.clear();
			if(iLastIndex >= 0) {
				fireIntervalRemoved(this, 0, iLastIndex);
			}
			
			
		}

		@Override
		public int getSize() {
			return list.size();
		}

		@Override
		public Object getElementAt(int index) {
			return list.get(index);
		}
		
		public ArrayList<CommandInfo> getCommandInfos() {
			return list;
		}
		
	}
	
	
	
	/**
	 * Describes one list row: an inclusive line range, the errors attached to it, whether the
	 * command is unknown, and its nesting level.
	 */
	static private class CommandInfo {
		
		int startLine = -1;
		int endLine = -1;
		ArrayList<LineErrorInfo> mListLineErrors = new ArrayList<LineErrorInfo>();
		boolean isUnknown = false;
		
		private int level;
		String displayText = "";
		
		public CommandInfo(String commandDisplay, int startLine, int endLine, boolean isUnknown, int level) {
			// The label is indented by level, so nested commands show deeper in the list.
			displayText = SyntaxHighlightDocument.indentBasedOnLevel(commandDisplay, level);
			this.startLine = startLine;
			this.endLine = endLine;
			this.isUnknown = isUnknown;
			this.level = level;
		}
		
	
		public ArrayList<LineErrorInfo> getErrorList() {
			return mListLineErrors;
		}
		
		public int getLevel() {
			return level;
		}
		
		public int getStartLine() {
			return startLine;
		}
		
		public int getEndLine() {
			return endLine;
		}
		
		public boolean containsLineNum(Integer lineNum) {
			return lineNum >= startLine && lineNum <= endLine;
		}

		public void addError(LineErrorInfo lineInfo) {
			mListLineErrors.add(lineInfo);
		}
		
		/**
		 * Replaces the whole error list with the given one rather than adding to it.
		 */
		public void addErrors(ArrayList<LineErrorInfo> listErrors) {
			mListLineErrors = listErrors;
		}
		
		public boolean hasErrors() {
			return mListLineErrors.size() > 0;
		}
		
		public String toString() {
			return displayText;
		}

		public void clearErrors() {
			mListLineErrors.clear();
		}


		public boolean isUnknown() {
			return isUnknown;
		}
		
	}


	class MyListCellRenederer extends DefaultListCellRenderer {

		
		/**
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			
			// The entry is read straight from the model's list by row index. Rows without errors
			// and known commands keep the colours set by the superclass.
			CommandInfo commandInfo = getSyntaxCommandListModel().getCommandInfos().get(index);
			if(commandInfo != null) {
				if(commandInfo.hasErrors()) {
					setForeground(Color.RED);
				} else if(commandInfo.isUnknown()) {
					setForeground(Color.LIGHT_GRAY);
				}
			}
			return this;
		}
	}
	
	/**
	 * PopupMenu listener
	 */
	class PopUpMenuActionListener implements ActionListener {
		
		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt) {
							
			// The action command of a JMenuItem defaults to its text, so the localized labels
			// double as command keys.
			if (evt.getActionCommand().equals(IDS_SELECT_COMMAND)) {
				mListbox.selectCommand();
			} else if (evt.getActionCommand().equals(IDS_HIDE_NAV_PANE)) {
				mSyntaxMasterPanel.setNavigationPaneVisible(false);
			}
			
			repaint();
			
			mPopupMenu.setVisible(false);
			mPopupMenu = null;
			
		}					

	}
	
	private class MyList extends JList {

		
		public MyList(SyntaxCommandListModel model) {
			super(model);
		}

		protected void processMouseEvent(MouseEvent e) {
			
			// A right-click never reaches the superclass, so it builds a fresh menu without
			// changing the list's selection.
			if (SwingUtilities.isRightMouseButton(e) == true) {
				
				
				int iLineNum = mSyntaxMasterPanel.getLineNumberFromPos(e.getPoint());
				mPopupMenu = createPopupForLineNum(iLineNum);

				mPopupMenu.show(e.getComponent(), e.getX(), e.getY());								
				
			} else if(e.getClickCount() >= 2) {
				e.consume();
				// Both the press and the release of a double-click select the command's lines, and
				// the event is consumed so the list does not treat it as a normal click.
				if(e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED) {
					selectCommand();
				}
			} else {
				super.processMouseEvent(e);
			}	
		}
		
		/**
		 * Selects the command's whole line range in the text pane and moves focus there, so the
		 * selection is visible.
		 */
		private void selectCommand() {
			int selectedIndex = mListbox.getSelectedIndex();
			if(selectedIndex >= 0) {
				CommandInfo commandInfo = (CommandInfo) mListbox.getModel().getElementAt(selectedIndex);
				
				if(commandInfo != null) {
					int startLine = -1;
					int endLine = -1;
					startLine = (commandInfo != null) ?  commandInfo.getStartLine() : -1;
					endLine = (commandInfo != null) ?  commandInfo.getEndLine() : -1;
					
					if(startLine != -1 && endLine != -1) {
						mSyntaxMasterPanel.getSpssSyntaxTextPane().selectLines(startLine, endLine);
						mSyntaxMasterPanel.getSpssSyntaxTextPane().requestFocusInWindow();
					} 
				}
			} 
		}
		
		public String getToolTipText(MouseEvent e) {
			//find the cellIndex
			int index = locationToIndex(e.getPoint());
			// Each error line after the first is wrapped in BR tags. Returning null when no
			// message was added means no tooltip is shown.
			StringBuffer sb = new StringBuffer("<html>");
			boolean bHasData = false;
			
			if(index >= 0) {
				CommandInfo commandInfo = (CommandInfo) getSyntaxCommandListModel().getElementAt(index);
			
				if(commandInfo == null) {
					//nothing to do
				} else {
					ArrayList<LineErrorInfo> listErrors = commandInfo.getErrorList();
					boolean bBlank = true;
					for(LineErrorInfo errorInfo : listErrors) {
						ArrayList<ErrorDetail>  listErrorDetails = errorInfo.getErrorDetails();
						if(!bBlank) {
							sb.append("<BR>");
						}
						for(ErrorDetail errorDetail : listErrorDetails) {
							sb.append(errorDetail.getErrorMsg());
							bHasData = true;
						}
						if(!bBlank) {
							sb.append("</BR>");
						}
						bBlank = false;
					}
				}

			}
			sb.append("</html>");
			
			return bHasData ? sb.toString() : null;
		}
		
		
		/**
		 * Creates the popup menu based on the lineNum
		 * @param lineNum
		 * @return
		 */
		private JPopupMenu createPopupForLineNum(int lineNum) {
			JPopupMenu popupMenu = new JPopupMenu();
			
			JMenuItem menuItem;
			PopUpMenuActionListener actListener = new PopUpMenuActionListener();
			

			menuItem = new JMenuItem(IDS_SELECT_COMMAND);
			
			menuItem.addActionListener(actListener);
			// "Select command" is usable only while a list row is selected, since it acts on that
			// row.
			menuItem.setEnabled(mListbox.getSelectedIndex() != -1);
			menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			
			popupMenu.add(menuItem);
			
			menuItem = new JMenuItem(IDS_HIDE_NAV_PANE);
			
			menuItem.addActionListener(actListener);
			menuItem.setEnabled(true);
			menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			
			popupMenu.add(menuItem);
			
			popupMenu.setBorder(new BevelBorder(BevelBorder.RAISED));
			
			return popupMenu;
			
		}
		
		/**
		 * Scroll to the command associated with the line number
		 * @param iLineNum	Line number
		 */
		public void scrollToCommandAtLineNum(int iLineNum) {
			
									
		    // The loop has no break, so when several entries contain the line, the last one in
		    // list order ends up selected.
		    for(int iCount = 0 ; iCount < getSyntaxCommandListModel().getSize(); iCount++) {
		    	CommandInfo commandInfo = (CommandInfo) getSyntaxCommandListModel().getElementAt(iCount);
		    	if(iLineNum >= commandInfo.getStartLine() && iLineNum <= commandInfo.getEndLine()) {
		    		ensureIndexIsVisible(iCount);

		    		//avoid infinite loop 
		    		mIgnoreSelection = true;
		    		setSelectedIndex(iCount);
		    		
		    		
		    		
		    		Rectangle rcView = getVisibleRect();
		    		Rectangle rect = getCellBounds(iCount, iCount);
		    		
		    		// For example, with a 200-pixel view and 20-pixel rows there are 10 rows and a
		    		// shift of 50. A row near the top moves the target up 50 pixels, and a row
		    		// near the bottom moves it down 150, leaving room around it.
		    		int iElementCount = rcView.height / rect.height;
		    		int iScroll = iElementCount * rect.height / 4;
		    		if(rcView.y > (rect.y - 20)) {
		    			//if we are at or above the first line, then let's cheat a bit so that first line is visible
		    			rect.y = rect.y - iScroll;
		    		} else if(rcView.getMaxY() < rect.getMaxY() + 20) {
		    			//if we are at or below the last line, then let's cheat a bit so that it is visible
		    			rect.y = (rect.y + (iScroll * 3));		    			
		    		}
		    		scrollRectToVisible(rect);
		    		
		    		mIgnoreSelection = false;
		    	}
		    }
		}
		
		protected void processKeyEvent(KeyEvent evt) {
			if(evt.getID() == KeyEvent.KEY_PRESSED) {
			
				// Ctrl+E, or Meta+E, without Alt sends focus back to the text pane and is not
				// passed on to the list.
				if(evt.isControlDown() || evt.isMetaDown()) {
					if(!evt.isAltDown()) {
						if(evt.getKeyCode() == KeyEvent.VK_E) {
							mSyntaxMasterPanel.getSpssSyntaxTextPane().requestFocusInWindow();
							return;
						}
					}
				}
			}
			super.processKeyEvent(evt);
		}
		
		
	}
	
	/**
	 * Gives the keyboard focus to the command list
	 */
	public void takeFocus() {
		mListbox.requestFocusInWindow();
	}
	
	
	/**
	 * Scrolls the panel to the command associated with the line number
	 * @param iLineNum	Line number
	 */
	public void scrollToCommandAtLineNum(int iLineNum) {
		mListbox.scrollToCommandAtLineNum(iLineNum);
	}
	
	
}
