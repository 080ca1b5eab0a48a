/*
 * Puts the completion list in a scroll pane inside a raised bevel border and forwards navigation,
 * prefix lookup and selection queries to it. The scroll pane's preferred height fits the item
 * count up to NUM_ROWS rows. At construction, and again whenever the info is replaced, the list
 * selects and scrolls to the first item matching the info's partial text.
 */
package com.qualara.shared.syntaxeditor.auto_complete;

import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteList.ListInfo;
import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteList.SelectionCallback;
import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

public class AutoCompletePanel extends JPanel {
	AutoCompleteList mAutoCompleteList;
	JScrollPane mScrollPane;	
	
	/**
	 * The most rows the preferred height allows before the list must scroll.
	 */
	public static final int NUM_ROWS = 11;
	public AutoCompletePanel(SyntaxHighlightDocument syntaxHighlightDocument, AutoCompleteInfo autoCompleteInfo, SelectionCallback onNewItemSelected) {
		
		mAutoCompleteList = new AutoCompleteList(syntaxHighlightDocument, autoCompleteInfo, onNewItemSelected);
		
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		mAutoCompleteList.setBackground(new Color(208, 230, 244));

		mScrollPane = new JScrollPane(mAutoCompleteList);
		setupSize();
		scrollToVisible(autoCompleteInfo.getPartialText());
		setLayout(new BorderLayout());
		add(mScrollPane, BorderLayout.CENTER);
	}
	
	/**
	 * The height is the item count, capped at NUM_ROWS, times the row height, which is at least 10
	 * px, plus 5 px; the width is fixed at 200. For example, 4 items of 16 px give 69 px, and an
	 * empty list gives 5 px.
	 */
	private void setupSize() {
		int rowHeight = Math.max(10, mAutoCompleteList.getRowHeight());
		int listSize = mAutoCompleteList.getModel().getSize();
		int height = 210;
		if(rowHeight > 0){
			
			int rows = Math.min(listSize, NUM_ROWS);
			height = rows * rowHeight;
		}
		mScrollPane.setPreferredSize(new Dimension(200, height+5));
	}
	
	public Component getListControl() {
		return mAutoCompleteList;
	}
	
	public void scrollToVisible(String text) {
		mAutoCompleteList.scrollToVisible(text);
	}
	public int indexOfNameStartingWith(String text) {
		return mAutoCompleteList.indexOfNameStartingWith(text);
	}

	public void doEnter() {
		
	}

	public void moveSelectionUp() {
		mAutoCompleteList.moveSelectionUp();
	}
	public void moveSelectionDown() {
		mAutoCompleteList.moveSelectionDown();
	}
	
	public void moveSelectionPageUp() {
		mAutoCompleteList.moveSelectionPageUp();
	}
	public void moveSelectionPageDown() {
		mAutoCompleteList.moveSelectionPageDown();
	}
	public void moveSelectionHome() {
		mAutoCompleteList.moveSelectionHome();
	}
	public void moveSelectionEnd() {
		mAutoCompleteList.moveSelectionEnd();
	}
	
	public String getSelectedText() {
		return mAutoCompleteList.getSelectedText();
	}

	public int getStartDocOffset() {
		return mAutoCompleteList.getAutoCompleteInfo().getStartDocOffset();
	}
	
	public AutoCompleteInfo getAutoCompleteInfo() {
		return mAutoCompleteList.getAutoCompleteInfo();
	}
	
	/**
	 * The items are not rebuilt; only the selection and scroll position follow the new partial
	 * text.
	 */
	public void setAutoCompleteInfo(AutoCompleteInfo autoCompleteInfo) {
		mAutoCompleteList.setAutoCompleteInfo(autoCompleteInfo);
		scrollToVisible(autoCompleteInfo.getPartialText());
	}

	/**
	 * False when nothing is selected; otherwise the selected item's own isEqualRequired decides.
	 */
	public boolean isEqualRequiredForSelectedObject() {
		ListInfo listInfo = (ListInfo) mAutoCompleteList.getSelectedValue();
		return listInfo != null ? listInfo.isEqualRequired() : false;
	}

	/**
	 * Counts every row, including both the current-level and enclosing-level groups.
	 */
	public int getNumItemsInList() {
		return mAutoCompleteList != null ? mAutoCompleteList.getModel().getSize() : 0;
	}
	public boolean isSingleMatchingMatch(String partialText) {
		return mAutoCompleteList != null ? mAutoCompleteList.isSingleMatchingMatch(partialText) : false;
	}

}
