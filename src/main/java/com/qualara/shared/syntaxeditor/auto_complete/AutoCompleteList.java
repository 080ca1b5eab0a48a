/*
 * Builds the Swing list of completion candidates for a syntax editor, taking items from the
 * document's command master according to the completion level in the supplied info. createModel
 * collects the items for the current level and sorts them, then appends a second, separately
 * sorted group from the enclosing level. Each item is wrapped in a ListInfo tagged with the level
 * it was listed under, and the renderer uses that tag to pick colour and style. Prefix lookups
 * compare the upper-cased typed text with each item's display text, and the paging and scrolling
 * methods count rows using the first cell's height. Clicks are reported through SelectionCallback,
 * and the list hands focus back to the editor.
 */
package com.qualara.shared.syntaxeditor.auto_complete;

import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteInfo.AUTO_COMPLETE_LEVEL;
import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.shared_objects.FontState;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxBase;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxParameter;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxSubCommand;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class AutoCompleteList extends JList {
	/**
	 * Set at construction and replaceable through setAutoCompleteInfo, but the model is built only
	 * once, so replacing it does not change which items are shown.
	 */
	private AutoCompleteInfo mAutoCompleteInfo = null;
	private SelectionCallback mSelectionCallback;
	/**
	 * Used twice: for the command master while building the model, and for the font states the
	 * renderer applies.
	 */
	SyntaxHighlightDocument mSyntaxHighlightDocument;
	
    
	public AutoCompleteList(SyntaxHighlightDocument syntaxHighlightDocument, AutoCompleteInfo autoCompleteInfo, SelectionCallback onNewItemSelected) {
	    ListRenderer renderer = new ListRenderer();
	    setCellRenderer(renderer);
	    mAutoCompleteInfo = autoCompleteInfo;
	    mSelectionCallback = onNewItemSelected;
	    mSyntaxHighlightDocument = syntaxHighlightDocument;
		
		// create list model
		DefaultListModel listModel = createModel(autoCompleteInfo, autoCompleteInfo.getAutoCompleteLevel(), syntaxHighlightDocument);
		
		setModel(listModel);
		
		// The keyboard stays with the editor, so typing keeps going into the document while the
		// list is open.
		setFocusable(false);
		
		// hand the focus back to the component that had it
		addFocusListener(new FocusAdapter() {
			// If focus still lands here, for example on a mouse press, it goes straight back to
			// the component that just lost it.
			public void focusGained(FocusEvent ev) {
				Component comp = ev.getOppositeComponent();
				comp.requestFocusInWindow();
			}
		});
		
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				// A single click accepts the item; the row under the mouse is already selected by
				// the list's own mouse handling, so the callback can read the selection.
				if(ev.getClickCount() >= 1) {
					mSelectionCallback.processAutoCompleteSelection();
				}
			}
		});
	}
	
	public AutoCompleteInfo getAutoCompleteInfo() {
		return mAutoCompleteInfo;
	}
	
	public void setAutoCompleteInfo(AutoCompleteInfo autoCompleteInfo) {
		mAutoCompleteInfo = autoCompleteInfo;
	}
	
	/**
	 * The first group holds the items for the requested level. The second group holds items from
	 * the enclosing level, tagged with that level so they render in its font. Each group is sorted
	 * on its own and the two are never merged.
	 */
	private DefaultListModel createModel(AutoCompleteInfo autoCompleteInfo, AUTO_COMPLETE_LEVEL level, SyntaxHighlightDocument syntaxHighlightDocument) {
		DefaultListModel listModel = new DefaultListModel();
		ArrayList<SyntaxBase> sortedList = new ArrayList<SyntaxBase>();
		
		SyntaxCommandMaster cmdMaster = syntaxHighlightDocument.getSyntaxCommandMaster();
		// The subcommand level adds items only when the info reports a first subcommand found;
		// that case and any level not listed here leave the first group empty.
		if(level == AUTO_COMPLETE_LEVEL.enum_keywod)
			addEnums(autoCompleteInfo, sortedList, cmdMaster);
		else if(level == AUTO_COMPLETE_LEVEL.parameter)
			addParameters(autoCompleteInfo, sortedList, cmdMaster);
		else if(level == AUTO_COMPLETE_LEVEL.subcommand && autoCompleteInfo.isFirstSubCommandFound())
			addSubCommands(autoCompleteInfo, sortedList, syntaxHighlightDocument);
		else if(level == AUTO_COMPLETE_LEVEL.command)
			addCommands(sortedList, syntaxHighlightDocument);
		else if(level == AUTO_COMPLETE_LEVEL.global_param)
			addGlobalParameters(autoCompleteInfo, sortedList, syntaxHighlightDocument);
		else if(level == AUTO_COMPLETE_LEVEL.global_param_enum)
			addGlobalParamEnums(autoCompleteInfo, sortedList, syntaxHighlightDocument);

		
		// Ordering comes from SyntaxBase's own compareTo.
		Collections.sort(sortedList);
		
		for(SyntaxBase sb : sortedList) {
			ListInfo listInfo = new ListInfo(sb, level);
			listModel.add(listModel.size(), listInfo);
		}

		// append the items of the enclosing level
		ArrayList<SyntaxBase> subcommandSortedList = new ArrayList<SyntaxBase>();
		// Only three levels add a second group; for the others the list below stays empty, and the
		// level kept here is never used.
		AUTO_COMPLETE_LEVEL nextAutoCompleteLevel = level;
		// The subcommand's parameters follow the enum values and are tagged as parameters, so they
		// render in the keyword font.
		if(level == AUTO_COMPLETE_LEVEL.enum_keywod){
			SyntaxSubCommand subCommand = (autoCompleteInfo.getSubCommandID() != null) ? cmdMaster.findSubCommand(autoCompleteInfo.getCommandID(), autoCompleteInfo.getSubCommandID()) : null;
			if(subCommand != null){
				ArrayList<SyntaxParameter> parameters = subCommand.getParameters();
				for(SyntaxParameter sp : parameters)
					subcommandSortedList.add(sp);
				nextAutoCompleteLevel = AUTO_COMPLETE_LEVEL.parameter;
				
			}
		}
		else if(level == AUTO_COMPLETE_LEVEL.global_param){
			// After the global parameters come the command's subcommands.
			addSubCommands(autoCompleteInfo, subcommandSortedList, syntaxHighlightDocument);
			nextAutoCompleteLevel = AUTO_COMPLETE_LEVEL.subcommand;
		}
		else if(level == AUTO_COMPLETE_LEVEL.global_param_enum) {
			// After the global enum values come the global parameters themselves, tagged as
			// parameters.
			addGlobalParameters(autoCompleteInfo, subcommandSortedList, syntaxHighlightDocument);
			nextAutoCompleteLevel = AUTO_COMPLETE_LEVEL.parameter;
		}
		
		// For example, enum values B, A and subcommand parameters Q, P give the order A, B, P, Q.
		Collections.sort(subcommandSortedList);
		for(SyntaxBase sp : subcommandSortedList){
			ListInfo listInfo = new ListInfo(sp, nextAutoCompleteLevel);
			listModel.add(listModel.size(), listInfo);
		}
		
		
		return listModel;
	}

	/**
	 * Needs a subcommand ID. Adds the child parameters of the matched parameter, which are its
	 * allowed values, and adds nothing if the lookup fails.
	 */
	private void addEnums(AutoCompleteInfo autoCompleteInfo, ArrayList<SyntaxBase> sortedList, SyntaxCommandMaster cmdMaster) {
		if(autoCompleteInfo.getSubCommandID() != null){
			SyntaxParameter sp = cmdMaster.findParameter(autoCompleteInfo.getCommandID(), autoCompleteInfo.getSubCommandID(), autoCompleteInfo.getParameterID());
			if(sp != null){
				ArrayList<SyntaxParameter> parameters = sp.getParameters();
				for(SyntaxParameter param : parameters)
					sortedList.add(param);
			}
		}
	}

	/**
	 * Takes the parameters of the command's global subcommand and adds nothing when the command
	 * has none.
	 */
	private void addGlobalParameters(AutoCompleteInfo autoCompleteInfo, ArrayList<SyntaxBase> sortedList, SyntaxHighlightDocument syntaxHighlightDocument) {
		final String commandID = autoCompleteInfo.getCommandID();
		SyntaxSubCommand syntaxSubCommand = syntaxHighlightDocument.getSyntaxCommandMaster().getGlobalSubCommand(commandID);
		
		if(syntaxSubCommand != null){
			for(SyntaxParameter sb : syntaxSubCommand.getParameters())
				sortedList.add(sb);
		}
	}

	private void addGlobalParamEnums(AutoCompleteInfo autoCompleteInfo, ArrayList<SyntaxBase> sortedList, SyntaxHighlightDocument syntaxHighlightDocument) {
		String commandID = autoCompleteInfo.getCommandID();
		String parameterID = autoCompleteInfo.getParameterID();
		
		ArrayList<SyntaxParameter> paramList = syntaxHighlightDocument.getSyntaxCommandMaster().getGlobalParamEnums(commandID, parameterID);
		
		if(paramList != null){
			for(SyntaxParameter sp : paramList)
				sortedList.add(sp);
		}
	}

	/**
	 * Commands whose isSupported is false are left out.
	 */
	private void addCommands(ArrayList<SyntaxBase> sortedList, SyntaxHighlightDocument syntaxHighlightDocument) {
		SyntaxCommandMaster syntaxCommandMaster = syntaxHighlightDocument.getSyntaxCommandMaster();

		ArrayList<SyntaxCommand> cmdList = syntaxCommandMaster.getSyntaxCommands();
		for(SyntaxCommand sb : cmdList) {
			if(sb.isSupported()) 
				sortedList.add(sb);
		}
	}

	/**
	 * Adds the current subcommand's parameters, or nothing if the command master does not find
	 * that subcommand.
	 */
	private void addParameters(AutoCompleteInfo autoCompleteInfo, ArrayList<SyntaxBase> sortedList, SyntaxCommandMaster cmdMaster) {
		SyntaxSubCommand syntaxSubCommand = cmdMaster.findSubCommand(autoCompleteInfo.getCommandID(), autoCompleteInfo.getSubCommandID());
		if(syntaxSubCommand != null){
			ArrayList<SyntaxParameter> params = syntaxSubCommand.getParameters();
			for(SyntaxParameter isp : params)
				sortedList.add(isp);
		}
	}

	private void addSubCommands(AutoCompleteInfo autoCompleteInfo, ArrayList<SyntaxBase> sortedList, SyntaxHighlightDocument syntaxHighlightDocument) {
		SyntaxCommand syntaxCommand = syntaxHighlightDocument.getSyntaxCommandMaster().findCommand(autoCompleteInfo.getCommandID());
		if(syntaxCommand != null){
			ArrayList<SyntaxSubCommand> subCommands = syntaxCommand.getSubCommands();
			for(SyntaxSubCommand isc : subCommands){
				sortedList.add(isc);
			}
		}
	}

	/**
	 * True only when exactly one item starts with the upper-cased text and that item's display
	 * text equals it in full. With items SET and SETUP, typing "set" matches two items and gives
	 * false; with SETUP alone, "setup" gives true but "set" gives false.
	 */
	public boolean isSingleMatchingMatch(String partialText) {
		int singleIndex = -1;
		ArrayList<Integer> indexes = indexesOfNamesStartingWith(partialText);
		if(indexes != null &&indexes.size() == 1){
			singleIndex = indexes.get(0);
		}
		if(singleIndex != -1){
			ListInfo singleItem = (ListInfo)getModel().getElementAt(singleIndex);
			String singleText = singleItem.getText();
			if(singleText.equals(partialText.toUpperCase())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the typed text is upper-cased; item text is compared as it is. Null input gives an
	 * empty list, and an empty string matches every row.
	 */
	public ArrayList<Integer> indexesOfNamesStartingWith(String partialText) {
		ArrayList<Integer> indexes = new ArrayList<Integer>();

		if(partialText != null){
			ListModel model = getModel();
			int numItems = model.getSize();
			for(int ii=0; ii<numItems; ii++){
				ListInfo li = (ListInfo)model.getElementAt(ii);
				String itemText = li.getText();
				if (itemText.startsWith(partialText.toUpperCase())){
					indexes.add(ii);
				}
			}
		}
		return indexes;
	}
	
	/**
	 * Returns the first prefix match in model order, or -1 when nothing matches.
	 */
	public int indexOfNameStartingWith(String partialText) {
		ArrayList<Integer> indexes = indexesOfNamesStartingWith(partialText);
		if(indexes != null && indexes.size() > 0){
			return indexes.get(0);
		}
		return -1;
	}

	/**
	 * The selection stays on row 0 instead of wrapping.
	 */
	public void moveSelectionUp() {
		int index = getSelectedIndex();
		if(index - 1 >= 0)
			index = index - 1;
		setSelectedIndex(index);
		ensureIndexIsVisible(index);
	}
	/**
	 * The selection stays on the last row; with no selection (-1) it moves to row 0.
	 */
	public void moveSelectionDown() {
		int index = getSelectedIndex();
		if(index + 1 < getModel().getSize())
			index = index + 1;
		this.setSelectedIndex(index);
		ensureIndexIsVisible(index);
	}
	/**
	 * No selection counts as row 0. For example, with 11 visible rows and 30 items, row 5 moves to
	 * 16 and row 25 moves to 36, which is clamped to 29.
	 */
	public void moveSelectionPageDown() {
		int index = getSelectedIndex();
		if(index <= 0)
			index = 0;
		
		// Clamped at the last row.
		index += getNumVisibleRows();
		if(index >= getModel().getSize())
			index = getModel().getSize() - 1;
		
		setSelectedIndex(index);
		ensureIndexIsVisible(index);
	}
	/**
	 * For example, with 11 visible rows, row 5 moves to -6, which is clamped to 0.
	 */
	public void moveSelectionPageUp() {
		int index = getSelectedIndex();
		if(index <= 0)
			index = 0;
		
		index -= getNumVisibleRows();
		if(index <= 0)
			index = 0;
		
		setSelectedIndex(index);
		ensureIndexIsVisible(index);
	}
	public void moveSelectionHome() {
		if(getModel().getSize() > 0){
			setSelectedIndex(0);
			ensureIndexIsVisible(0);
		}
	}
	public void moveSelectionEnd() {
		if(getModel().getSize() > 0){
			setSelectedIndex(getModel().getSize() - 1);
			ensureIndexIsVisible(getModel().getSize() - 1);
		}
	}

	/**
	 * Divides the parent's height (the viewport inside a scroll pane) by the first row's height. A
	 * viewport 165 px tall with 15 px rows gives 11. Without a parent the result is 1, and an
	 * empty list gives -1.
	 */
	public int getNumVisibleRows() {
		int numRows = -1;
		int rowHeight = getRowHeight();
		if(rowHeight > 0){
			int height = this.getParent() != null ? this.getParent().getHeight() : rowHeight;
			numRows = height / rowHeight;
		}
		return numRows;
	}

	/**
	 * Assumes every row has the height of the first cell; returns -1 for an empty list.
	 */
	public int getRowHeight() {
		if(this.getModel().getSize() > 0){
			Rectangle rect = this.getCellBounds(0,0);
			return (int)rect.getHeight();
		}
		return -1;
	}

	/**
	 * Selects the first prefix match, or row 0 if nothing matches. It then makes the row numRows-1
	 * below visible as well, which pushes the match to the top of the viewport: a match at row 20
	 * in an 11-row view makes row 30 visible.
	 */
	public void scrollToVisible(String text) {
		int index = indexOfNameStartingWith(text);
		index = Math.max(0, index);
		if(index != -1){
			setSelectedIndex(index);
			Rectangle rect = getCellBounds(index, index);
			// getCellBounds returns null for an empty list; the fallback of 1 avoids dividing by
			// zero.
			int rectHeight = rect != null ? (int)rect.getHeight() : 1;
			int height = this.getParent() != null ? this.getParent().getHeight() : rectHeight;
			int numRows = height / rectHeight;
			int ensureIndex = Math.max(0, index + numRows - 1);
			if(rect != null)
				scrollRectToVisible(rect);
			ensureIndexIsVisible(ensureIndex);
		}
	}

	/**
	 * Null when nothing is selected.
	 */
	public String getSelectedText() {
		ListInfo li = (ListInfo) this.getSelectedValue();
		return li != null ? li.getText() : null;
	}
	
	class ListRenderer extends DefaultListCellRenderer {
	    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	    	// The superclass sets selection colours and the base font first; the code below
	    	// replaces only the text, foreground and style.
	    	super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    	
	        if (value != null) {
	        	ListInfo listInfo = (ListInfo) value;
	        	setText(listInfo.getText());
	        	
	        	FontState fontState = getFontState(listInfo);
	        	if (fontState != null) {
	        		setForeground(fontState.getColor());
	        		
	        		Font font = getFont();
	        		// The style is built from the constants: bold only is 1, italic only is 2,
	        		// both are 3. It is derived from the current font, so family and size stay the
	        		// same.
	        		int style = fontState.isBold() ? Font.BOLD : 0;
	        		if(fontState.isItalic())
	        			style += Font.ITALIC;	        		
	        		setFont(font.deriveFont(style));
	        	}
	        }
	        return this;
	    }
	}
	
	/**
	 * Command and subcommand items get their own fonts, parameter and global parameter items get
	 * the keyword font, and enum values get the values font. Any other level returns null, so the
	 * default renderer colours stay.
	 */
	private FontState getFontState(ListInfo listInfo) {
		FontState fontState = null;
		if (listInfo.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.command) {
			fontState = mSyntaxHighlightDocument.getCommandsFontState();
		}
		else if(listInfo.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.subcommand) {
			fontState = mSyntaxHighlightDocument.getSubCommandFontState();
		}
		
		if (listInfo.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.parameter || listInfo.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.global_param) {
			fontState = mSyntaxHighlightDocument.getKeywordFontState();
		}
		
		if (listInfo.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.enum_keywod || listInfo.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.global_param_enum) {
			fontState = mSyntaxHighlightDocument.getValuesFontState();
		}
		
		return fontState;
	}
	
	
	
	/**
	 * Called when an item is clicked; the implementer reads the selection from the list.
	 */
	public static interface SelectionCallback {
		public void processAutoCompleteSelection();
	}
	
	/**
	 * Ties an entry to the level it was listed under, which for the second group differs from the
	 * info's level.
	 */
	static class ListInfo {
		AUTO_COMPLETE_LEVEL autoCompleteLevel;
		SyntaxBase syntaxBase;
		
		public ListInfo(SyntaxBase syntaxBase, AUTO_COMPLETE_LEVEL autoCompleteLevel) {
			this.autoCompleteLevel = autoCompleteLevel;
			this.syntaxBase = syntaxBase;
		}
		
		public AUTO_COMPLETE_LEVEL getAutoCompleteLevel() {
			return autoCompleteLevel;
		}
		
		public String getText() {
			return syntaxBase.getDisplayText();
		}

		public boolean isEqualRequired() {
			return syntaxBase.isEqualRequired();
		}
	}
}
