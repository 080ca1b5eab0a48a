/*
 * Holds the editor's display options, each boolean setting paired with a Changed flag, plus seven
 * FontState objects for the text categories. Setting a value never touches its Changed flag; that
 * flag moves only through its own setter, so callers update the two separately. Font getters
 * return the stored objects themselves. clone is shallow, so a clone shares those FontState
 * objects with the original.
 */
package com.qualara.shared.syntaxeditor.shared_objects;

public class SyntaxEditorState implements Cloneable {
	
	/**
	 * Defaults: every option starts on except displayNavigationPane and mOptimizeRtoL.
	 */
	private boolean displayHighlighting = true;
	private boolean displayValidationColoring = true;
	private boolean displayNavigationPane = false;
	private boolean autoComplete = true;
	private boolean displayLineNums = true;
	private boolean displayCommandSpans = true;
	private boolean mAutoDisplayErrorPane = true;
	private boolean mOptimizeRtoL = false;
	/**
	 * Every Changed flag starts true, so a fresh state reports all settings as changed until a
	 * caller clears them.
	 */
	private boolean mDisplayHighlightingChanged = true;
	private boolean mDisplayValidationColoringChanged = true;
	private boolean mDisplayNavigationPaneChanged = true;
	private boolean mAutoCompleteChanged = true;
	private boolean mDisplayLinesChanged = true;
	private boolean mDisplayCommandSpansChanged = true;	
	private boolean mAutoDisplayErrorPaneChanged = true;
	private boolean mOptimizeRtoLChanged = true;
	
	
	/**
	 * Each category gets its own FontState instance, so changing one category's font leaves the
	 * others alone unless a setter makes two fields share one object.
	 */
	private FontState mSubCommandsFontState = new FontState();
	private FontState mCommandsFontState = new FontState();
	private FontState mKeywordsFontState = new FontState();
	
	private FontState mValueFontState = new FontState();
	private FontState mCommentsFontState = new FontState();
	private FontState mErrorCommands = new FontState();
	private FontState mErrorWithinCommands = new FontState();
	
	
	public boolean isDisplayHighlightingChanged() {
		return mDisplayHighlightingChanged;
	}
	

	public void setDisplayHighlightingChanged(boolean displayHighlightingChanged) {
		mDisplayHighlightingChanged = displayHighlightingChanged;
	}
		
	/**
	 * Leaves mDisplayHighlightingChanged as it is; setDisplayHighlightingChanged controls that
	 * flag separately.
	 */
	public void setDisplayHighlighting(boolean highlighting){
		displayHighlighting = highlighting;
	}
	
	public boolean isDisplayHighlighting(){
		return displayHighlighting;
	}
	
	public boolean isDisplayValidationColoringChanged() {
		return mDisplayValidationColoringChanged;
	}

	public void setDisplayValidationColoringChanged(
			boolean displayValidationColoringChanged) {
		mDisplayValidationColoringChanged = displayValidationColoringChanged;
	}

	public void setDisplayValidationColoring(boolean coloring) {
		displayValidationColoring = coloring;
	}
	
	public boolean isDisplayValidationColoring() {
		return displayValidationColoring;
	}
	
	public boolean isDisplayNavigationPaneChanged() {
		return mDisplayNavigationPaneChanged;
	}

	public void setDisplayNavigationPaneChanged(
			boolean displayNavigationPaneChanged) {
		mDisplayNavigationPaneChanged = displayNavigationPaneChanged;
	}

	public void setDisplayNavigationPane(boolean display) {
		displayNavigationPane = display;
	}
	
	public boolean isDisplayNavigationPane() {
		return displayNavigationPane;
	}
	
	public boolean isAutoCompleteChanged() {
		return mAutoCompleteChanged;
	}


	public void setAutoCompleteChanged(boolean autoCompleteChanged) {
		// Only records the change; the auto-complete value itself is set by setAutoCompleteActive.
		mAutoCompleteChanged = autoCompleteChanged;
	}


	public void setAutoCompleteActive(boolean active) {
		autoComplete = active;
	}
	
	public boolean isAutoCompleteActive() {
		return autoComplete;
	}
	
	public FontState getSubCommandsFontState() {
		return mSubCommandsFontState;
	}

	/**
	 * Stores the given object itself, so later changes the caller makes to it show up through the
	 * getter.
	 */
	public void setSubCommandsFontState(FontState subCommands) {
		mSubCommandsFontState = subCommands;
	}

	public FontState getCommandsFontState() {
		return mCommandsFontState;
	}

	public void setCommandsFontState(FontState commands) {
		mCommandsFontState = commands;
	}

	public FontState getKeywordsFontState() {
		return mKeywordsFontState;
	}

	public void setKeywordsFontState(FontState keywords) {
		mKeywordsFontState = keywords;
	}
	
	public FontState getCommentsFontState() {
		return mCommentsFontState;
	}
	
	public void setCommentsFontState(FontState comments) {
		mCommentsFontState = comments;
	}

	public FontState getValueFontState() {
		return mValueFontState;
	}

	public void setValueFontState(FontState value) {
		mValueFontState = value;
	}

	public void setErrorCommandsFontState(FontState error) {
		mErrorCommands = error;
	}
	
	public FontState getErrorCommandsFontState() {
		return mErrorCommands;
	}	
	
	public FontState getErrorWithinCommandsFontState() {
		return mErrorWithinCommands;
	}
	
	public void setErrorWithinCommandsFontState(FontState error) {
		mErrorWithinCommands = error;
	}
	
	public boolean isDisplayLinesChanged() {
		return mDisplayLinesChanged;
	}


	/**
	 * Writes the same flag that isDisplayLinesChanged reads.
	 */
	public void setDisplayLineNumsChanged(boolean displayLinesChanged) {
		mDisplayLinesChanged = displayLinesChanged;
	}


	public boolean isDisplayLineNums() {
		return displayLineNums;
	}


	public void setDisplayLineNums(boolean displayLineNums) {
		this.displayLineNums = displayLineNums;
	}
	
	public void setDisplayCommandSpansChanged(boolean changed) {
		mDisplayCommandSpansChanged = changed;
	}

	public boolean isDisplayCommandSpansChanged() {
		return mDisplayCommandSpansChanged;
	}

	public boolean isDisplayCommandSpans() {
		return displayCommandSpans;
	}


	public void setDisplayCommandSpans(boolean displayCommandSpans) {
		this.displayCommandSpans = displayCommandSpans;
	}
		
	
	public boolean isAutoDisplayErrorPane() {
		return mAutoDisplayErrorPane;
	}

	public void setAutoDisplayErrorPane(boolean autoDisplayErrorPane) {
		mAutoDisplayErrorPane = autoDisplayErrorPane;
	}	
	public boolean isAutoDisplayErrorPaneChanged() {
		return mAutoDisplayErrorPaneChanged;
	}
	
	public void setAutoDisplayErrorPaneChanged(boolean changed) {
		mAutoDisplayErrorPaneChanged = changed;
	}
	
	public boolean isOptimizeRtoL() {
		return mOptimizeRtoL;
	}

	/**
	 * Leaves mOptimizeRtoLChanged unchanged; setOptimizeRtoLChanged below controls it.
	 */
	public void setOptimizeRtoL(boolean optimizeRtoL) {
		mOptimizeRtoL = optimizeRtoL;
	}


	public boolean isOptimizeRtoLChanged() {
		return mOptimizeRtoLChanged;
	}


	public void setOptimizeRtoLChanged(boolean rtoLChanged) {
		mOptimizeRtoLChanged = rtoLChanged;
	}

	
	/**
	 * Being protected, this method can be called only from this package or a subclass. super.clone
	 * succeeds because the class implements Cloneable, and it copies every field as-is. The copy
	 * therefore has its own booleans, while its seven FontState references point at the same
	 * objects as the original.
	 */
	protected Object clone() throws CloneNotSupportedException{
		
		Object obj = super.clone();
		
		return obj;
	}
}
