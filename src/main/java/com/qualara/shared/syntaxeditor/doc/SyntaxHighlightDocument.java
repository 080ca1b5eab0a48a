package com.qualara.shared.syntaxeditor.doc;

import com.qualara.shared.syntaxeditor.SpssSyntaxTextPane;
import com.qualara.shared.syntaxeditor.SyntaxBlock;
import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.SyntaxCommandParseBase;
import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteInfo;
import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.parse_info.MasterParseInfo;
import com.qualara.shared.syntaxeditor.parse_info.ParameterParseInfo;
import com.qualara.shared.syntaxeditor.parse_info.SubCommandParseInfo;
import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.FontState;
import com.qualara.shared.syntaxeditor.syntax_objects.ParamContainer;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxParameter;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxSubCommand;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * This document implements all of the main key processing, syntax formatting, and parsing for the SyntaxTextPane.
 * The text pane knows nothing of SyntaxBlocks, CommandParseInfo objects, etc, and just does regular text handling.
 * It is the document that tracks the labeling of each line (what block the line belongs to).
 */
public class SyntaxHighlightDocument extends DefaultStyledDocument {

	/**
	 * Separators used by splitText when matching command, subcommand and parameter names.
	 */
	public static final String SPLIT_STRING = "[\\s\\+\\(\\)\\=]"; //whitespace, left and right parens, + and = signs
	private static String PARSE_CHARS = "${}()[]=/'\"";
	/**
	 * Leading characters that stripIndentChar removes once before a command name.
	 */
	private static String INDENTATION_CHARS = "+.-";
	private String fontName = DEFAULT_FONT_FAMILY; //base font

	public enum LINE_TYPE {BLOCK_START, BLOCK_MID, BLOCK_END, BLOCK_SOLO, EMPTY_VIEW}

	public static final String MULTI_LINE_COMMENT_END = "*/";
	public static final String MULTI_LINE_COMMENT_START = "/*";

	public static final String DEFAULT_FONT_FAMILY = "Arial";
	public static final int DEFAULT_FONT_SIZE = 12;

	// Default attributes
	public static final SimpleAttributeSet
			DEFAULT_COMMENT = new SimpleAttributeSet(),
			DEFAULT_STRING = new SimpleAttributeSet(),
			DEFAULT_PARAMETER = new SimpleAttributeSet(),
			DEFAULT_COMMAND = new SimpleAttributeSet(),
			DEFAULT_SUBCOMMAND_KEYWORD = new SimpleAttributeSet(),
			DEFAULT_ENUM_KEYWORD = new SimpleAttributeSet();
	public static final SimpleAttributeSet DEFAULT_ERROR = new SimpleAttributeSet();
	public static final SimpleAttributeSet BOLD_ERROR;
	public static final SimpleAttributeSet PARENS_ERROR;

	static {
		StyleConstants.setForeground(DEFAULT_ERROR, Color.RED.brighter().brighter());
		StyleConstants.setFontFamily(DEFAULT_ERROR, DEFAULT_FONT_FAMILY);

		PARENS_ERROR = new SimpleAttributeSet();
		StyleConstants.setForeground(PARENS_ERROR, Color.RED.brighter().brighter());
		StyleConstants.setFontFamily(PARENS_ERROR, DEFAULT_FONT_FAMILY);
		StyleConstants.setBold(PARENS_ERROR, false);


		BOLD_ERROR = new SimpleAttributeSet();
		StyleConstants.setForeground(BOLD_ERROR, Color.RED.brighter().brighter());
		StyleConstants.setFontFamily(BOLD_ERROR, DEFAULT_FONT_FAMILY);
		StyleConstants.setBold(BOLD_ERROR, true);

		StyleConstants.setForeground(DEFAULT_COMMENT, new Color(153, 153, 153));
		StyleConstants.setFontFamily(DEFAULT_COMMENT, DEFAULT_FONT_FAMILY);

		StyleConstants.setForeground(DEFAULT_STRING, new Color(0, 100, 0));
		StyleConstants.setFontFamily(DEFAULT_STRING, DEFAULT_FONT_FAMILY);

		StyleConstants.setForeground(DEFAULT_COMMAND, new Color(0, 0, 128));
		StyleConstants.setBold(DEFAULT_COMMAND, true);
		StyleConstants.setFontFamily(DEFAULT_COMMAND, DEFAULT_FONT_FAMILY);

		StyleConstants.setForeground(DEFAULT_PARAMETER, new Color(128, 0, 128));
		StyleConstants.setBold(DEFAULT_PARAMETER, false);
		StyleConstants.setFontFamily(DEFAULT_PARAMETER, DEFAULT_FONT_FAMILY);

		StyleConstants.setForeground(DEFAULT_SUBCOMMAND_KEYWORD, new Color(0, 128, 0));
		StyleConstants.setBold(DEFAULT_SUBCOMMAND_KEYWORD, false);
		StyleConstants.setFontFamily(DEFAULT_SUBCOMMAND_KEYWORD, DEFAULT_FONT_FAMILY);

		StyleConstants.setForeground(DEFAULT_ENUM_KEYWORD, new Color(248, 152, 29));
		StyleConstants.setBold(DEFAULT_ENUM_KEYWORD, false);
		StyleConstants.setFontFamily(DEFAULT_ENUM_KEYWORD, DEFAULT_FONT_FAMILY);

	}

	/**
	 * These fields hold the shared static sets themselves. setFontState and setBaseFont therefore
	 * change the styling of every document of this class.
	 */
	private MutableAttributeSet errorWithinCommand = PARENS_ERROR;
	private MutableAttributeSet errorRegFont = DEFAULT_ERROR;
	private MutableAttributeSet errorWithinBoldFont = BOLD_ERROR;
	/**
	 * An empty set applied with replace=true clears all character attributes.
	 */
	AttributeSet normal = getAttributeContext().getEmptySet();
	private MutableAttributeSet comment = DEFAULT_COMMENT;
	private MutableAttributeSet command = DEFAULT_COMMAND;
	private MutableAttributeSet parameterKey = DEFAULT_PARAMETER;
	private MutableAttributeSet subCommand = DEFAULT_SUBCOMMAND_KEYWORD;
	private MutableAttributeSet enumKeyword = DEFAULT_ENUM_KEYWORD;
	private AttributeSet quote = normal;

	private boolean mDoHighlight = true;
	private boolean mShowErrors = true;
	/**
	 * Limit on a line's characters, not counting the newline.
	 */
	private static int MAX_CHARS_IN_LINE = 251;

	/**
	 * When set, edits bypass all block and highlight processing and only update the text.
	 */
	private boolean mDoOnlyBaseDocProcessing = false;

	private SyntaxHighlightDocCallback mSyntaxHighlightDocCallback;
	private PreDocChangeNotification mPreDocChangeNotification;


	private SyntaxCommandMaster mSyntaxCommandMaster = new SyntaxCommandMaster();


	/**
	 * The end-of-line property is the key DefaultEditorKit reads, so text is written with "\n"
	 * line endings.
	 */
	public SyntaxHighlightDocument() {
		super();

		// Set the end-of-line character.
		putProperty("__EndOfLine__", "\n");
	}

	public SyntaxHighlightDocument(SyntaxHighlightDocCallback callback, ArrayList<SyntaxCommand> syntaxCommands) {
		super();

		mSyntaxHighlightDocCallback = callback;

		// Set the end-of-line character.
		putProperty("__EndOfLine__", "\n");
		// A null or empty list leaves the master's command info as it was.
		if (syntaxCommands != null && syntaxCommands.size() > 0) {
			setSyntaxCommands(syntaxCommands);
		}
	}

	public void setSyntaxHighlightDocCallback(SyntaxHighlightDocCallback callback) {
		mSyntaxHighlightDocCallback = callback;
	}

	public void setPreNotificationCallback(PreDocChangeNotification callback) {
		mPreDocChangeNotification = callback;
	}

	public void setSyntaxCommands(ArrayList<SyntaxCommand> syntaxCommandinfo) {
		mSyntaxCommandMaster.setSyntaxCommandinfo(syntaxCommandinfo);
	}

	public SyntaxCommandMaster getSyntaxCommandMaster() {
		return mSyntaxCommandMaster;
	}

	/**
	 * Override to apply syntax highlighting after the document has been updated
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

		if (mDoOnlyBaseDocProcessing) {
			super.insertString(offset, str, a);
			return;
		}


		if (mPreDocChangeNotification != null) {
			mPreDocChangeNotification.preInsertNotification(offset, str);
		}


		int lineOffset = getDefaultRootElement().getElementIndex(offset);

		ArrayList<SyntaxBlock> oldSyntaxBlocks = null;
		// Needs a callback from here on. The no-argument constructor leaves it null unless
		// setSyntaxHighlightDocCallback is called before editing.
		boolean doCommandBlocks = mSyntaxHighlightDocCallback.isDoCommandBlockCalculation();

		//get command blocks prior to inserting characters
		if (doCommandBlocks) {
			// Blocks are captured before the edit so the reprocessed range also covers how the
			// text was split before. An inserted or deleted period or blank line can join or split
			// blocks. Neighbor blocks are included.
			oldSyntaxBlocks = calculateCommandBlocks(lineOffset, lineOffset, true);
		}
		super.insertString(offset, str, a);

		// Called after the text is in the document but before any block reprocessing.
		mSyntaxHighlightDocCallback.preprocessBlockChange(str);

		if (doCommandBlocks) {
			// Determine how many lines were affected by the insert and process.
			int startLine = getDefaultRootElement().getElementIndex(offset);
			int endLine = getDefaultRootElement().getElementIndex(offset + str.length());


			// Widen the range to cover the blocks that surrounded the insert position.
			if (oldSyntaxBlocks != null && oldSyntaxBlocks.size() > 0) {
				// The old blocks are in pre-edit line numbers. Taking min and max only widens the
				// range.
				startLine = Math.min(startLine, oldSyntaxBlocks.get(0).getStartLine());
				endLine = Math.max(endLine, oldSyntaxBlocks.get(oldSyntaxBlocks.size() - 1).getEndLine());
			}
			processChangedLines(startLine, endLine);
		}

	}

	/**
	 * Override to apply syntax highlighting after the document has been updated
	 */
	public void remove(int offset, int length) throws BadLocationException {
		if (mDoOnlyBaseDocProcessing) {
			super.remove(offset, length);
			return;
		}
		if (mPreDocChangeNotification != null) {
			mPreDocChangeNotification.preRemoveNotification(offset, length);
		}

		int startLine = getDefaultRootElement().getElementIndex(offset);
		ArrayList<SyntaxBlock> oldSyntaxBlocks = null;


		boolean doCommandBlocks = mSyntaxHighlightDocCallback.isDoCommandBlockCalculation();

		if (doCommandBlocks) {
			oldSyntaxBlocks = calculateCommandBlocks(startLine, startLine, true);
		}
		super.remove(offset, length);

		if (doCommandBlocks) {
			// Determine how many lines were affected by the remove and process.
			startLine = getDefaultRootElement().getElementIndex(offset);
			// The end offset is resolved against the already shortened document.
			int endLine = getDefaultRootElement().getElementIndex(offset + length);

			// Widen the range to cover the blocks that surrounded the removed text.
			if (oldSyntaxBlocks != null && oldSyntaxBlocks.size() > 0) {
				startLine = Math.min(startLine, oldSyntaxBlocks.get(0).getStartLine());
				endLine = Math.max(endLine, oldSyntaxBlocks.get(oldSyntaxBlocks.size() - 1).getEndLine());
			}

			processChangedLines(startLine, endLine);
		}


	}


	public void setDoOnlyBaseDocProcessing(boolean bValue) {
		mDoOnlyBaseDocProcessing = bValue;
	}

	public boolean isDoOnlyBaseDocProcessing() {
		return mDoOnlyBaseDocProcessing;
	}

	public String getAllText() {
		return getText(0, getLength());
	}

	public String getPostfixSaveText() {
		return mSyntaxHighlightDocCallback.getPostfixSaveText();
	}

	/**
	 * This method processes lines that have had some kind of change and passes the affected
	 * syntax blocks to the callback.
	 */
	public synchronized void processChanged(final int offset, final int length) throws BadLocationException {

		int startLine = getDefaultRootElement().getElementIndex(offset);
		int endLine = getDefaultRootElement().getElementIndex(offset + length);
		processChangedLines(startLine, endLine);
	}

	public synchronized void processChangedLines(final int startLine, final int endLine) {
		if (mDoOnlyBaseDocProcessing) {
			return;
		}
		ArrayList<SyntaxBlock> syntaxBlocks = calculateCommandBlocks(startLine, endLine, true);

		mSyntaxHighlightDocCallback.processBlockChange(syntaxBlocks);

	}

	public synchronized MasterParseInfo highlightAllLines() throws BadLocationException {

		// A caret of -1 disables auto-completion. A Swing document always has at least one line,
		// so the range is never empty.
		return highlightLines(0, getNumLines() - 1, -1);
	}

	public synchronized MasterParseInfo highlightLines(int startLine, int endLine, int caretPos) throws BadLocationException {
		MasterParseInfo masterParseInfo = null;
		if (mSyntaxHighlightDocCallback.isDoCommandBlockCalculation()) {
			masterParseInfo = highlightSyntaxBlocks(calculateCommandBlocks(startLine, endLine, false), caretPos);
		} else {  //just normal all chars based on a normal style and no autocompletion (used for plain text editor)
			// Without block calculation the range is just set to normal, with no parsing or
			// auto-completion, and null is returned.
			replaceCharacterAttributes(getStartDocOffset(startLine), getEndDocOffset(endLine), normal);
		}

		return masterParseInfo;
	}

	/**
	 * Examines the syntax of a group of syntax blocks and applies syntax formatting appropriately.
	 */
	public synchronized MasterParseInfo highlightSyntaxBlocks(ArrayList<SyntaxBlock> syntaxBlocks, int caretPos) throws BadLocationException {
		MasterParseInfo masterParseInfo = new MasterParseInfo();

		if (mSyntaxHighlightDocCallback.isDoHighlightParsing()) {
			String blockCommentCmd = null;

			// Special case if blocks is empty.
			if (syntaxBlocks.size() == 0) {
				masterParseInfo.getAutoCompleteInfo().setAutoCompleteLevel(AutoCompleteInfo.AUTO_COMPLETE_LEVEL.command);
				masterParseInfo.getAutoCompleteInfo().setPartialTextInfo("", caretPos);
			}
			for (SyntaxBlock syntaxBlock : syntaxBlocks) {

				// Offer command name auto completion when the caret follows the first word of the block.
				if ((caretPos >= syntaxBlock.getStartDocOffset() || caretPos <= syntaxBlock.getEndDocOffset())) {
					if (autoCompleteCommandNameTest(caretPos, syntaxBlock, masterParseInfo)) {
						caretPos = -1; //don't need to continue doing command name test
					}
				}


				PreviousParseInfo previousParseInfo = new PreviousParseInfo();
				// Initialize all block lines as parsed
				for (int line = syntaxBlock.getStartLine(); line <= syntaxBlock.getEndLine(); line++) {
					mSyntaxHighlightDocCallback.lineHighlighted(line);
				}

				// Look for supported commands first and highlight them.
				int lineNum = syntaxBlock.getStartLine();

				String lineText = getLineText(lineNum);
				// A line whose trimmed text starts with "*" is a comment even when no command is
				// found. A found command decides this instead.
				boolean bCommentCommand = (lineText != null && lineText.trim().startsWith("*"));
				CommandParseInfo cmdInfo = findCommandForLineText(lineNum, lineText, syntaxBlock.getStartDocOffset());

				if (cmdInfo != null) {
					bCommentCommand = cmdInfo.isCommentCommand();
				}

				previousParseInfo.setIsCommentCommand(bCommentCommand);
				if (cmdInfo != null) {
					masterParseInfo.addCommandBlock(lineNum, cmdInfo);
					highlightCommandName(cmdInfo, bCommentCommand);
				}

				// Look for parameters next.
				int lineOffset = (cmdInfo != null ? convertToLineOffset(syntaxBlock.getStartLine(), cmdInfo.getEndDocOffset()) : 0);
				parseLine(syntaxBlock.getStartLine(), lineOffset, caretPos, cmdInfo, previousParseInfo, masterParseInfo);


				// Loop through all lines in the block except the first line looking for parameters and values.
				for (lineNum = syntaxBlock.getStartLine() + 1; lineNum <= syntaxBlock.getEndLine(); lineNum++) {
					parseLine(lineNum, caretPos, cmdInfo, previousParseInfo, masterParseInfo);
				}

				doSpecialLastLineHighlighting(syntaxBlock.getEndLine(), cmdInfo);

				// ************ Errors start here  **************************
				// **********************************************************

				if (!mShowErrors) {
					lineText = getLineText(syntaxBlock.getEndLine());
					cmdInfo = findCommandForLineText(syntaxBlock.getEndLine(), lineText, syntaxBlock.getStartDocOffset());
					if (cmdInfo != null && cmdInfo.getCommandID().equalsIgnoreCase(blockCommentCmd)) {
						blockCommentCmd = null;
					}
				} else {
					// Verify all parens have closing parens.
					Stack stack = previousParseInfo.getStack();
					// Openers still on the stack after the last line of the block were never
					// closed. Each is flagged at its own line and offset.
					while (stack != null && !stack.empty()) {
						StackInfo stackInfo = (StackInfo) stack.pop();

						lineOffset = stackInfo.getLineOffset();


						int docOffset = getStartDocOffset(stackInfo.getLineNum()) + lineOffset;
						addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_MISSING_CLOSING_BRAKET"), stackInfo.getLineNum(), docOffset, docOffset + 1);
						setCharacterAttributes(docOffset, 1, errorWithinBoldFont, true);
					}

					// Verify that each block of lines has a proper starting command and ending command as appropriate.
					boolean bUnSupportedCommand = setUnsupportedCommandError(syntaxBlock, cmdInfo, masterParseInfo);
					// A collapsed end line holds its command's end in the hidden text.
					if (!bUnSupportedCommand && !mSyntaxHighlightDocCallback.isCollapsed(syntaxBlock.getEndLine())) {

						parseForEndBlockErrors(syntaxBlock, cmdInfo, masterParseInfo);
					}

					// Change font style for this block
					if (cmdInfo != null && masterParseInfo.doesBlockHaveError(syntaxBlock)) {
						int startOffset = cmdInfo.getStartDocOffset();
						int len = cmdInfo.getLength();
						mySetCharacterAttributes(startOffset, len, errorRegFont, true);
					}
				}

			}
		} else {

			// With highlight parsing off, the blocks' span is cleared to normal. An empty or null
			// list clears the whole document.
			int startDocOffset = ((syntaxBlocks != null && syntaxBlocks.size() > 0) ? syntaxBlocks.get(0).getStartDocOffset() : 0);
			int endDocOffset = ((syntaxBlocks != null && syntaxBlocks.size() > 0) ? syntaxBlocks.get(syntaxBlocks.size() - 1).getEndDocOffset() : getLength() - 1);

			replaceCharacterAttributes(startDocOffset, endDocOffset,
					normal);
		}

		return masterParseInfo;
	}

	/**
	 * Special case highlighting for specific commands regarding the last line highlighting
	 *
	 * @param lineNum
	 * @param cmdInfo
	 */
	private void doSpecialLastLineHighlighting(int lineNum, CommandParseInfo cmdInfo) {
		boolean blockCase = ((cmdInfo != null) ? cmdInfo.getSyntaxCommand().isBlockEndRequiredCommand() : false);
		boolean endCase = ((cmdInfo != null) ? cmdInfo.getSyntaxCommand().isEndCommandRequired() : false);
		boolean bArbitrary = (cmdInfo != null ? cmdInfo.getSyntaxCommand().isArbitrary() : false);

		// Equivalent to endCase || (blockCase && bArbitrary): the closing command on the last line
		// gets command styling.
		if ((blockCase || endCase) && bArbitrary || endCase && !bArbitrary) {  //for special case, highlight the closing command on the last line of the block with command highlighting
			String lineText = getLineText(lineNum);

			ArrayList<WordInfo> matchingParts = findEndCommandParts(lineText, cmdInfo.getClosingCommandNameParts());
			if (matchingParts != null) {
				int startOffset = matchingParts.get(0).getStartOffset();
				int endOffset = matchingParts.get(matchingParts.size() - 1).getEndOffset();
				mySetCharacterAttributes(convertToDocOffset(lineNum, startOffset), endOffset - startOffset, command, true);
			}
		}
	}

	/**
	 * Adds an unsupported command error for the block if its command is not supported.
	 *
	 * @param syntaxBlock
	 * @param cmdInfo
	 * @param masterParseInfo
	 */
	private boolean setUnsupportedCommandError(SyntaxBlock syntaxBlock, CommandParseInfo cmdInfo, MasterParseInfo masterParseInfo) {
		String endLineText = getLineText(syntaxBlock.getEndLine()).trim();

		boolean bError = false;
		if (cmdInfo != null && !cmdInfo.getSyntaxCommand().isSupported()) {
			String fmtString = SyntaxEditorResUtil.getString("IDS_COMMAND_UNSUPPORTED");
			Object[] args = new Object[1];
			args[0] = cmdInfo.getCommandText();

			addErrorToMasterParseinfo(masterParseInfo, MessageFormat.format(fmtString, args), syntaxBlock.getStartLine(), cmdInfo.getStartDocOffset(), cmdInfo.getEndDocOffset());
			bError = true;
		}
		return bError;
	}

	/**
	 * Examine the final block line for correct ending to the syntax block
	 * and flag any problems as error blocks
	 *
	 * @param syntaxBlock
	 * @param masterParseInfo
	 */
	private void parseForEndBlockErrors(SyntaxBlock syntaxBlock, CommandParseInfo cmdInfo, MasterParseInfo masterParseInfo) {
		String endLineText = getLineText(syntaxBlock.getEndLine()).trim();
		if (cmdInfo != null) {
			// A command must end with a period. When one is present it is removed before the
			// closing command is looked for, so "END DATA." is tested as "END DATA".
			if (!endLineText.endsWith(".")) {
				addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_MISSING_CLOSING_PERIOD"), syntaxBlock.getStartLine(), cmdInfo.getStartDocOffset(), cmdInfo.getEndDocOffset());
			} else {
				endLineText = endLineText.substring(0, endLineText.lastIndexOf("."));
			}
			ArrayList<String[]> closingCommandParts = cmdInfo.getClosingCommandNameParts();
			if (cmdInfo.isEndCommandRequired() && !endsWithCommandParts(endLineText, closingCommandParts)) {
				// Format the error string that will be displayed.
				String errorText = SyntaxEditorResUtil.getString("IDS_COMMAND_REQUIRES_ENDCOMMAND");
				Object[] args = new Object[2];
				args[0] = cmdInfo.getCommandText();
				args[1] = cmdInfo.getClosingCommandText();
				addErrorToMasterParseinfo(masterParseInfo, MessageFormat.format(errorText, args), syntaxBlock.getStartLine(), cmdInfo.getStartDocOffset(), cmdInfo.getEndDocOffset());
			}
		}
	}

	/**
	 * Remove trailing dot if it exists in the lineText, otherwise return the text as unaltered.
	 *
	 * @param lineText
	 * @return
	 */
	public static String trimTrailingDot(final String lineText) {
		String text = lineText.trim();
		char ch = text.charAt(text.length() - 1);
		if (text.length() < 1 || ch != '.') {
			//no trailing dot exists, return original line
			return lineText;
		}
		int pos = lineText.lastIndexOf(".");
		if (pos != -1) {
			return lineText.substring(0, pos);
		} else {
			return lineText;
		}
	}

	private boolean autoCompleteCommandNameTest(int caretPos, SyntaxBlock syntaxBlock, MasterParseInfo masterParseInfo) {
		boolean bCommand = false;
		// The caret must sit on a blank right after a non-blank. A caret of -1 reads '\0', which
		// is not blank, so no test is made.
		if (isBlankSpaceChar(getCharAt(caretPos)) && !isBlankSpaceChar(getCharAt(caretPos - 1))) {
			WordInfo wordInfo = getPreviousWord(caretPos - 1);
			if (wordInfo != null) {
				int lineNumber = getLineNumberFromCharacterPos(caretPos);

				//look up doc index for this wordinfo
				int lineOffset = wordInfo.getStartOffset();
				int docOffset = convertToDocOffset(lineNumber, lineOffset);
				String wordStr = getText(docOffset, wordInfo.getLength());
				int commandNameFirstCharIndex = getNextCharacterInDoc(syntaxBlock.getStartDocOffset());
				// Completion is offered only when the word is the first non-blank character of the
				// block, which makes it the command name.
				if (commandNameFirstCharIndex == docOffset) {
					bCommand = true;
					masterParseInfo.setAutoCompleteCommandName();
					//load the partial command name for this word
					masterParseInfo.getAutoCompleteInfo().setPartialTextInfo(wordStr, docOffset);
				}
			}
		}
		return bCommand;
	}

	/**
	 * A secondary method to parse through all syntax blocks in the program and assign the levels to lines and highlight
	 * all command names.   Performs special block command vs end block command functionality.  Handles errors related
	 * to lack of block command ends.
	 */

	public synchronized MasterParseInfo parseSecondaryPass()  throws BadLocationException {

		ArrayList<SyntaxBlock> syntaxBlocks = calculateAllCommandBlocks(true);
		return parseSecondaryPass( syntaxBlocks );
	}

	public synchronized MasterParseInfo parseSecondaryPass(ArrayList<SyntaxBlock> syntaxBlocks)
			throws BadLocationException {

		MasterParseInfo masterParseInfo = new MasterParseInfo();
		int curLevel = 0;
		Stack<CommandParseInfo> stack = new Stack<CommandParseInfo>();
		for (SyntaxBlock syntaxBlock : syntaxBlocks) {

			// Every block is first stored at the current level. A block-start command is therefore
			// at the outer level and what follows it one deeper. For start, body, end: levels 0,
			// 1, 0.
			storeLevelinfo(curLevel, true, syntaxBlock, masterParseInfo);
			int lineNum = syntaxBlock.getStartLine();
			masterParseInfo.addParsedLine(lineNum);

			CommandParseInfo cmdInfo = findCommandForLineText(lineNum, getLineText(lineNum), syntaxBlock.getStartDocOffset());
			if (cmdInfo != null) {
				if (!mSyntaxHighlightDocCallback.doesBlockHaveErrors(lineNum, syntaxBlock.getEndLine())) {
					highlightCommandName(cmdInfo);
				}
				if (cmdInfo.getSyntaxCommand().isBlockEndRequiredCommand()) {
					curLevel++;
					stack.push(cmdInfo);
					// A block-start command cannot also close a block, so end handling is skipped.
					continue; //a block start command cannot also be a block end command
				}
			}

			//handle possible end block command
			boolean bMatch = false;
			boolean endBlockCommand = (cmdInfo != null && mSyntaxCommandMaster.isBlockEndCommand(cmdInfo.getCommandID()));

			// An end command pops starters until it finds its match. Each inner starter popped on
			// the way is flagged as missing its end command.
			if (!stack.empty() && endBlockCommand) {
				while (!stack.empty()) {
					CommandParseInfo popCmdInfo = stack.pop();
					if (mSyntaxCommandMaster.blockEndMatchesStartCommand(popCmdInfo.getCommandID(), cmdInfo.getCommandID())) {
						curLevel--;
						// The end command is stored again at the restored level, with bStart
						// false.
						storeLevelinfo(curLevel, false, syntaxBlock, masterParseInfo);
						bMatch = true;
						break;
					} else {
						if (mShowErrors) {
							setCharacterAttributes(popCmdInfo.getStartDocOffset(), popCmdInfo.getLength(), errorRegFont, true);
							addLoopError(masterParseInfo, popCmdInfo, MessageFormat.format(SyntaxEditorResUtil.getString("IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND"), popCmdInfo.getCommandText(), popCmdInfo.getClosingCommandText()));
						}
					}
				}
			}
			if (mShowErrors) {
				if (!bMatch && endBlockCommand) {
					//end block command without a matching start block command

					setCharacterAttributes(cmdInfo.getStartDocOffset(), cmdInfo.getLength(), errorRegFont, true);
					addLoopError(masterParseInfo, cmdInfo, MessageFormat.format(SyntaxEditorResUtil.getString("IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND"), cmdInfo.getCommandText()));
				}
			}
		}
		// Starters left on the stack when all blocks are done were never closed.
		if (mShowErrors) {
			while (!stack.empty()) {
				//  ****** final pass through the stack catches any commands that were never closed via an endblock command
				CommandParseInfo popCmdInfo = stack.pop();
				int startDocOffset = popCmdInfo.getStartDocOffset();

				addLoopError(masterParseInfo, popCmdInfo, MessageFormat.format(SyntaxEditorResUtil.getString("IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND"), popCmdInfo.getCommandText(), popCmdInfo.getClosingCommandText()));
				setCharacterAttributes(startDocOffset, popCmdInfo.getLength(), errorRegFont, true);
			}
		}
		return masterParseInfo;
	}

	// Helper methods in parse section

	private void addLoopError(MasterParseInfo masterParseInfo, CommandParseInfo popCmdInfo, String s) {

		int lineOffset = convertToLineOffset(popCmdInfo.getLineNum(), popCmdInfo.getStartDocOffset());
		masterParseInfo.addLoopError(popCmdInfo.getLineNum(), lineOffset, convertToLineOffset(popCmdInfo.getLineNum(), popCmdInfo.getEndDocOffset()), s);
	}

	private void highlightCommandName(CommandParseInfo cmdInfo) {
		highlightCommandName(cmdInfo, SyntaxCommandMaster.isCommentCommand(cmdInfo.getCommandID()));

	}

	private void highlightCommandName(CommandParseInfo cmdInfo, boolean bCommentCommand) {


		if (mDoHighlight) {
			if (bCommentCommand) {
				mySetCharacterAttributes(cmdInfo.getStartDocOffset(), cmdInfo.getLength(), comment, true);
			} else {
				mySetCharacterAttributes(cmdInfo.getStartDocOffset(), cmdInfo.getLength(), command, true);
			}
		} else {
			setCharacterAttributes(cmdInfo.getStartDocOffset(), cmdInfo.getLength(), normal, true);
		}

	}

	/**
	 * Apply any changes if error highlighting is enabled, otherwise only update the character sets if syntax highlight
	 * is enabled.
	 *
	 * @param docOffset
	 * @param length
	 * @param attrs
	 * @param b
	 */
	public void mySetCharacterAttributes(int docOffset, int length, AttributeSet attrs, boolean b) {
		// Sets are compared by reference. errorRegFont is applied only when errors are shown,
		// errorWithinBoldFont also when they are shown, and any other set only when highlighting
		// is on. A copied set with equal contents counts as a non-error set.
		if ((attrs == errorRegFont && mShowErrors) || (attrs == errorWithinBoldFont && mShowErrors) || ((attrs != errorRegFont && mDoHighlight))) {
			setCharacterAttributes(docOffset, length, attrs, b);
		}


	}


	private void storeLevelinfo(int curLevel, boolean bStart, SyntaxBlock syntaxBlock, MasterParseInfo masterParseInfo) {
		// Negative levels are never stored.
		if (curLevel >= 0) {
			for (int line = syntaxBlock.getStartLine(); line <= syntaxBlock.getEndLine(); line++) {
				masterParseInfo.setLevel(line, curLevel, bStart);
			}
		}
	}

	/**
	 * Get the line oriented character offset given a document oriented char offset.
	 *
	 * @return
	 */
	public int convertToLineOffset(int lineNum, int docOffset) {
		return docOffset - getStartDocOffset(lineNum);
	}

	/**
	 * Get the Document oriented character offset given a line oriented parameter
	 *
	 * @param lineNum
	 * @param lineOffset
	 * @return
	 */
	public int convertToDocOffset(int lineNum, int lineOffset) {
		return getStartDocOffset(lineNum) + lineOffset;
	}

	/**
	 * This method parses a single line of the document for parameters and values, and defines
	 * the style for those items in the document.
	 *
	 * @param lineNum    - line to be parsed, line oriented.
	 * @param caretOffset
	 * @param cmdInfo    - the command info for the command contained in this block.
	 * @param prevParseInfo
	 * @param masterParseInfo
	 *
	 */
	private void parseLine(int lineNum, int caretOffset, CommandParseInfo cmdInfo, PreviousParseInfo prevParseInfo, MasterParseInfo masterParseInfo) {
		parseLine(lineNum, 0, caretOffset, cmdInfo, prevParseInfo, masterParseInfo);
	}

	/**
	 * This method parses a single line of the document for parameters and values, and defines
	 * the style for those items in the document.
	 *
	 * @param lineNum     - line to be parsed, line oriented.
	 * @param startOffset - The starting offset of the line to be parsed
	 * @param caretOffset - the caret offset used for auto complete purposes (tracks the offset in the doc when a char is input)
	 * @param cmdInfo     - the command info for the command contained in this block.
	 * @param parseState  - the object that contains all the state info of the parsing.  This is built up as the lines within
	 *                    a command block are parsed.
	 * @param masterParseInfo
	 */
	private void parseLine(int lineNum, int startOffset, int caretOffset, CommandParseInfo cmdInfo, PreviousParseInfo parseState, MasterParseInfo masterParseInfo) {
		masterParseInfo.addParsedLine(lineNum);

		SyntaxCommand curCommand = null;
		if (cmdInfo != null) {
			curCommand = cmdInfo.getSyntaxCommand();
		}

		String lineText = getLineText(lineNum);

		int lineStartDocOffset = getStartDocOffset(lineNum);
		int lineEndDocOffset = getEndDocOffset(lineNum);

		// This line is really long!
		if (lineText.length() > MAX_CHARS_IN_LINE) {
			setCharacterAttributes(lineStartDocOffset, lineText.length(), (mShowErrors ? errorWithinCommand : normal), true);
			addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_LINE_TOO_LONG"), lineNum, lineStartDocOffset, lineEndDocOffset);
			return;
		}

		// This line is entirely an arbitrary or comment line.
		if ((curCommand != null && curCommand.isArbitrary()) || parseState.isCommentCommand()) {
			AttributeSet attrs = (parseState.isCommentCommand() && mDoHighlight ? comment : normal);

			setCharacterAttributes(convertToDocOffset(lineNum, startOffset), lineText.length() - startOffset, attrs, true);
			return;
		}

		// The caret is not within this line so reset to do no auto-completion
		if (caretOffset < lineStartDocOffset + startOffset || caretOffset > lineEndDocOffset) {
			caretOffset = -1;
		}

		// Start of plain text not recognized as a parameter
		int plainTextStartOffset = -1;

		// The stack lives in the parse state, so an opener on one line of a block can be closed on
		// a later line. It is created on the first line that needs it.
		Stack stack = parseState.getStack();
		if (stack == null) {
			stack = new Stack();
			parseState.setStack(stack);
		}

		SubCommandParseInfo subCmdParseInfo = (parseState != null ? parseState.getSubCmdParseInfo() : null);


		// Maintained across lines
		ParameterParseInfo paramaterParseInfo = (parseState != null ? parseState.getParamaterParseInfo() : null);

		int lineDocOffset = lineStartDocOffset + startOffset;

		// Resets the line to normal first, so styles from an earlier pass do not survive text that
		// no longer matches.
		setCharacterAttributes(lineDocOffset, lineText.length() - startOffset, normal, true);


		if (cmdInfo != null && SyntaxCommandMaster.isCommentCommand(cmdInfo.getCommandID())) {
			replaceCharacterAttributes(lineDocOffset, lineEndDocOffset, comment);
		} else {

			// Walk the line character by character.
			for (int i = startOffset; i < lineText.length(); i++) {
				char c = getCharAt(lineStartDocOffset + i);

				if (isBlankSpaceChar(c)) {
					// The caret sits just after the character typed, so caret - 1 equal to this
					// position means this blank was the key just pressed.
					if ((caretOffset - 1 == lineStartDocOffset + i)) //the space character was the key just pressed
					{
						storeAutoCompleteInfo("", lineStartDocOffset + i, cmdInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo, true);
						caretOffset = -1;
					}
				} else {

					if (c == '=' && (caretOffset - 1 == lineStartDocOffset + i)) {
						storeAutoCompleteInfo("", lineStartDocOffset + i, cmdInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo);
						caretOffset = -1;
					}

					if (c == '\'' || c == '\"') // Opening quote of a quoted text string
					{
						if (paramaterParseInfo != null) {
							paramaterParseInfo.setNextMustBeEnum(false);
						}

						// Text before a quoted string is kept out of parameter detection.
						plainTextStartOffset = -1; // Any data prior to the quoted string is kept out of parameter detection.

						int endPos = getEndingQuote(lineText, i, c == '\'');
						if (endPos != -1) {
							replaceCharacterAttributes(lineStartDocOffset + i, lineStartDocOffset + endPos + 1, quote);
							i = endPos; // handles // aa = "example of """" a"
						} else if (mShowErrors) {
							// Report missing close-quote error.
							replaceCharacterAttributes(lineStartDocOffset + i, lineEndDocOffset, errorWithinCommand);
							addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_MISSING_END_QUOTE"), lineNum, lineStartDocOffset + i, lineEndDocOffset);
							return;
						}

					} else if (mShowErrors && (c == '(' || c == '[')) {
						if (paramaterParseInfo != null) {
							paramaterParseInfo.setNextMustBeEnum(false);
						}

						// Brackets are tracked only while errors are shown. With errors hidden the
						// stack stays empty and no bracket errors are produced.
						stack.push(new StackInfo(c, lineNum, i));
					} else if (mShowErrors && (c == ')' || c == ']') && (subCmdParseInfo == null || (subCmdParseInfo != null && !subCmdParseInfo.isParsingParensParam()))) {
						if (paramaterParseInfo != null) {
							paramaterParseInfo.setNextMustBeEnum(false);
						}

						// A parameter whose name itself starts with ")" must not be treated as a
						// closing bracket.
						boolean parenParam = isParenParam(subCmdParseInfo, lineText, i, lineStartDocOffset + i);
						if (parenParam) {
							// Stepping back one makes the loop revisit the same ')' with the
							// parens-parameter flag set. That skips the bracket branch, so the
							// text is tried as a parameter name. The flag is cleared at 1031 after
							// the next non-blank character.
							i--;
							subCmdParseInfo.setParsingParensParam(true);
							continue;
						}


						boolean bMatch = false;
						// Openers are popped until one matches this closer. Every opener popped
						// without a match is reported as missing its end bracket.
						while (!stack.empty()) {
							StackInfo topStackElem = (StackInfo) stack.pop();
							if (matches(topStackElem.getChar(), c)) {
								bMatch = true;
								break;
							} else {
								// the paren at the top of the stack does not match the closing one; it is flagged at its own line
								int iIndex = getStartDocOffset(topStackElem.getLineNum()) + topStackElem.getLineOffset();

								setCharacterAttributes(iIndex, 1, errorWithinBoldFont, true);
								addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_MISSING_END_BRAKET"), topStackElem.getLineNum(), iIndex, iIndex + 1);
							}
						}
						// An empty stack means this closer has no opener in the block so far.
						if (!bMatch) {
							// no matching opening paren was found for this paren
							int iIndex = lineStartDocOffset + i;
							addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_MISSING_OPENING_BRAKET"), lineNum, iIndex, iIndex + 1);
							setCharacterAttributes(iIndex, 1, errorWithinBoldFont, true);
						}
					} else if (c == '/') // Looks for block comments first and then any single word.
					{
						if (cmdInfo != null) {
							cmdInfo.setFirstSubCommandFound();
						}


						// '\0' stands for "no next char" when the slash is the last character on
						// the line.
						char ch = (i + 1 < lineText.length() ? lineText.charAt(i + 1) : '\0'); // Handles subcommand at end of line case.
						if (ch == '*') {
							int posStartStarComment = i;
							i++;
							for (; i < lineText.length(); i++) {
								i = lineText.indexOf('*', i + 1);
								if (i == -1) {
									i = lineText.length() - 1;
									break;
								} else {
									char c2 = (i + 1 < lineText.length() ? lineText.charAt(i + 1) : '\0');
									if (c2 == '/') {
										i++;

										break;
									}
								}
							}
							if (i >= lineText.length()) {
								i = lineText.length() - 1;

							}
							replaceCharacterAttributes(lineStartDocOffset + posStartStarComment, lineStartDocOffset + i + 1, comment);
						}

						SubCommandParseInfo newSubCmdParseInfo = null;
						paramaterParseInfo = null;

						// Look for data immediately before the forward slash.
						if (plainTextStartOffset != -1) {
							replaceCharacterAttributes(lineStartDocOffset + plainTextStartOffset, lineStartDocOffset + i - 1, normal);
						}
						plainTextStartOffset = -1;

						String curText = lineText.substring(i);

						// If caret is within current text, provide some auto completion support
						if (caretOffset != -1) {
							WordInfo wordInfo = getNextWord(curText, 0);

							// Caret is within one of the text elements so parse it out and see if auto-completion can be provided.
							if (wordInfo == null || ((caretOffset >= lineStartDocOffset + i && caretOffset <= lineStartDocOffset + i + wordInfo.getLength()))) {
								boolean bForward = (wordInfo == null || caretOffset == lineStartDocOffset + i + 1);
								String partialText = (!bForward ? wordInfo.getText(curText) : "");
								int offset = (wordInfo != null ? wordInfo.getStartOffset() : 0);
								storeAutoCompleteInfo(partialText, (bForward ? lineStartDocOffset + i : lineStartDocOffset + i + offset), cmdInfo, newSubCmdParseInfo, paramaterParseInfo, masterParseInfo);
								caretOffset = -1;
							}
						}

						// Can this text string be mapped to a valid subcommand.
						newSubCmdParseInfo = (curCommand != null ? findSubCommand(curCommand, curText, lineStartDocOffset + i) : null);
						subCmdParseInfo = newSubCmdParseInfo;
						parseState.setSubCmdParseInfo(newSubCmdParseInfo);

						if (newSubCmdParseInfo != null) {
							AttributeSet attr = subCommand;
							boolean bEqualRequired = newSubCmdParseInfo.getSyntaxSubCommand().isEqualRequired();
							boolean bNoEqualRequired = newSubCmdParseInfo.getSyntaxSubCommand().isNoEqualRequired();
							EqualParseInfo equalParseInfo = null;
							if (bEqualRequired || bNoEqualRequired) {
								String nextText = lineText.substring(convertToLineOffset(lineNum, newSubCmdParseInfo.getEndDocOffset()));
								equalParseInfo = parseForEqualRequired(nextText, bEqualRequired);
								attr = equalParseInfo.isHasError() ? errorRegFont : attr;
								i += equalParseInfo.getIndexIncrement();
							}

							// include the leading slash in the highlighted range
							int iIndex = newSubCmdParseInfo.getStartDocOffset() - 1;
							int iLen = newSubCmdParseInfo.getLength() + 1;

							mySetCharacterAttributes(iIndex, iLen, attr, true);

							if (equalParseInfo != null && equalParseInfo.hasError) {
								addErrorToMasterParseinfo(masterParseInfo, (bEqualRequired ? SyntaxEditorResUtil.getString("IDS_EQUAL_REQUIRED") : SyntaxEditorResUtil.getString("IDS_NOEQUAL_REQUIRED")), lineNum, iIndex, iIndex + iLen);
							}
							// Skips past the subcommand name. Together with any equal increment
							// and the loop's ++, scanning resumes after it.
							i += newSubCmdParseInfo.getLength(); // Skip past the command
						}


					} else {
						int prevIndex = i - 1;
						boolean bValidPrevIndex = (prevIndex >= 0 && prevIndex < lineText.length());
						char prevChar = (bValidPrevIndex ? lineText.charAt(prevIndex) : '\0');
						boolean bPrevCharEmptyOrInvalid = (isBlankSpaceChar(prevChar) || isNonWordChar(prevChar));

						// The character has to be the first character on the line or follow a blank or non-word character.
						if (i == 0 || (bValidPrevIndex && bPrevCharEmptyOrInvalid)) {
							String curText = lineText.substring(i);
							SyntaxSubCommand syntaxSubCommand = (subCmdParseInfo != null && cmdInfo != null ? subCmdParseInfo.getSyntaxSubCommand() : null);

							// Without a current subcommand, parameters come from the global
							// subcommand until the first "/" has been seen, and from the spec
							// subcommand after it.
							if (syntaxSubCommand == null && cmdInfo != null) {
								if (!cmdInfo.isFirstSubCommandFound()) {
									syntaxSubCommand = cmdInfo.getSyntaxCommand().getGlobalSubCommand();  // use the global command set for finding parameters
								} else {
									syntaxSubCommand = cmdInfo.getSyntaxCommand().getSpecSubCommand();

								}
							}


							ParameterParseInfo newParaParseInfo = (syntaxSubCommand != null ? findParameter(syntaxSubCommand, curText, lineStartDocOffset + i) : null);
							// While the stored parameter demands an enum, a matching word is not
							// taken as a new parameter.
							boolean bNextMustBeEnum = (paramaterParseInfo != null ? paramaterParseInfo.isNextMustBeEnum() : false);  // previous param must be enum
							boolean bEqualRequired = false;
							boolean bNoEqualRequired = false;
							if (!bNextMustBeEnum && newParaParseInfo != null)  // there was a new parameter.
							{
								paramaterParseInfo = newParaParseInfo;
								parseState.setParameterParseInfo(paramaterParseInfo);
								bEqualRequired = paramaterParseInfo.isEqualRequired();
								bNoEqualRequired = paramaterParseInfo.isNoEqualRequired();

								int iLen;
								AttributeSet attr = parameterKey;
								EqualParseInfo equalParseInfo = null;
								if (bEqualRequired || bNoEqualRequired) {
									curText = lineText.substring(convertToLineOffset(lineNum, paramaterParseInfo.getEndDocOffset()));
									equalParseInfo = parseForEqualRequired(curText, bEqualRequired);
									attr = equalParseInfo.isHasError() ? errorRegFont : attr;
									i += equalParseInfo.getIndexIncrement(); // Skip past any space and equal sign ( = )
								}

								int iIndex = paramaterParseInfo.getStartDocOffset();
								iLen = paramaterParseInfo.getLength();
								mySetCharacterAttributes(iIndex, iLen, attr, true);
								// The -1 offsets the loop's ++ so scanning resumes just after the
								// parameter name.
								i += (iLen - 1);

								if (equalParseInfo != null && equalParseInfo.hasError) {
									addErrorToMasterParseinfo(masterParseInfo, (bEqualRequired ? SyntaxEditorResUtil.getString("IDS_EQUAL_REQUIRED") : SyntaxEditorResUtil.getString("IDS_NOEQUAL_REQUIRED")), lineNum, iIndex, iIndex + iLen);
								}
							}

							if (caretOffset != -1) {
								WordInfo wordInfo = getNextWord(curText, 0);

								// Caret is within one of the text elements so parse it out and see if auto-completion can be provided.
								if (wordInfo != null && (caretOffset >= lineStartDocOffset + i && caretOffset <= lineStartDocOffset + i + wordInfo.getLength())) {
									char prevCharAtCaret = getCharAt(getPreviousCharacter(caretOffset));
									boolean bAtEquals = prevCharAtCaret == '='; // auto do the equal if just pressed


									// The partial text runs from the start of the word under the caret
									// up to the caret. Right after an '=' it is empty and the offset is
									// the caret itself.
									int wordStart = findWordStart(lineText, convertToLineOffset(lineNum, caretOffset) - 1);
									String partialText = (!bAtEquals ? lineText.substring(wordStart, convertToLineOffset(lineNum, caretOffset)) : "");
									int offset = (!bAtEquals ? lineStartDocOffset + wordStart : caretOffset);

									// keep the offset within the current line
									int lastCharDocOffset = convertToDocOffset(lineNum, lineText.length() - 1);
									// Keeps the completion offset on this line's last character.
									if (offset > lastCharDocOffset) {
										offset = lastCharDocOffset;

									}
									storeAutoCompleteInfo(partialText, offset, cmdInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo);
									caretOffset = -1;
								}

							}


							// Checks for enum keywords within parameter areas.

							ParameterParseInfo enumParseInfo = null;
							// Enum keywords are only looked up under a parameter that has names of
							// its own. A null parameter yields no enum lookup.
							if (paramaterParseInfo == null || paramaterParseInfo.isNextCanBeEnum()) // Don't test for enum unless current parameter can contain one.
							{
								enumParseInfo = (paramaterParseInfo != null ? findParameter(paramaterParseInfo.getParameter(), curText, lineStartDocOffset + i) : null);
							}

							// Set the character attributes for the enum.
							if (enumParseInfo != null) {
								int iIndex = enumParseInfo.getStartDocOffset();
								int iLen = enumParseInfo.getLength();
								mySetCharacterAttributes(iIndex, iLen, enumKeyword, true);
								// The -1 offsets the loop's ++ so scanning resumes just after the
								// enum keyword.
								i += (iLen - 1); // - 1 to account for the loop increment
							}
							boolean bNextCanBeEnum = isNextCanBeEnum(paramaterParseInfo);
							if (paramaterParseInfo != null) {
								// Stores info so parsing can continue across multiple lines
								paramaterParseInfo.setNextMustBeEnum(bNextMustBeEnum);
								paramaterParseInfo.setNextCanBeEnum(bNextCanBeEnum);
							} else if (plainTextStartOffset == -1) {
								plainTextStartOffset = i;
							}

						}
					}

					if (subCmdParseInfo != null) {
						subCmdParseInfo.setParsingParensParam(false);
					}

				}
			}
		}
	}

	/**
	 * Test to see if this parameter is a parentheses parameter, that is a parameter whose name
	 * starts with a close paren.
	 *
	 * @param subCmdParseInfo - the current subcommand
	 * @param lineText        - line being parsed
	 * @param curPos          - the current position being tested
	 * @param docOffset
	 * @return true if test found special parentheses parameter, false otherwise.
	 */
	private boolean isParenParam(SubCommandParseInfo subCmdParseInfo, String lineText, int curPos, int docOffset) {
		boolean bParenParam = false;
		String inputText = lineText.substring(curPos);
		ParameterParseInfo newParaParseInfo = (subCmdParseInfo != null ? findParameter(subCmdParseInfo.getSyntaxSubCommand(), inputText, docOffset) : null);
		if (newParaParseInfo != null && newParaParseInfo.getParameter() != null && newParaParseInfo.getParameter().getNamePart(0).startsWith(")")) {
			bParenParam = true;
		}
		return bParenParam;
	}

	/**
	 * Test to see if the next parameter in line must be an enum rather than a parameter.
	 *
	 * @param paramaterParseInfo
	 * @return true if next parameter must be an enum, false otherwise.
	 */
	private boolean isNextMustBeEnum(ParameterParseInfo paramaterParseInfo) {
		boolean bMustBeEnum = false;
		if (paramaterParseInfo != null) {
			bMustBeEnum = (paramaterParseInfo != null ? paramaterParseInfo.isEqualRequired() : false);// if equal is required, must be followed by enum
		}
		return bMustBeEnum;
	}

	private boolean isNextCanBeEnum(ParameterParseInfo paramaterParseInfo) {
		return (paramaterParseInfo != null && paramaterParseInfo.getParameter() != null ? paramaterParseInfo.getParameter().getParameterNames().size() > 0 : false);
	}

	/**
	 * This method parsed out an indentation character if present.
	 * An example of an indentation character is a "+", "-", or "."
	 *
	 * @param stripIndentChar
	 * @return
	 */
	private String stripIndentChar(String stripIndentChar) {
		if (stripIndentChar != null && stripIndentChar.length() > 0) {
			char ch = stripIndentChar.charAt(0);
			if (isIndentationChar(ch)) {
				stripIndentChar = stripIndentChar.substring(1);
			}
		}
		return stripIndentChar;
	}

	/**
	 * Is the character an indentation character.
	 *
	 * @param c
	 * @return
	 */
	private boolean isIndentationChar(char c) {
		return (INDENTATION_CHARS.indexOf(c) != -1);
	}

	/*
	matches(char, char)
	 description:  Private utility to test if brackets match.
	 return:   True if they match; false otherwise.
	*/
	private boolean matches(char firstParen, char otherParen) {
		// parseLine pushes only '(' and '[', so the brace case is not reached from there.
		if (firstParen == '(') {
			return (otherParen == ')');
		} else if (firstParen == '[') {
			return (otherParen == ']');
		} else if (firstParen == '{') {
			return (otherParen == '}');
		}
		return false;
	}


	/**
	 * nextText is the text after a name. topText is what precedes the first '=', trimmed, or null
	 * if there is no '='.
	 */
	private EqualParseInfo parseForEqualRequired(String nextText, boolean bEqualRequired) {
		EqualParseInfo equalParseInfo = new EqualParseInfo();
		int equalIndex = nextText.indexOf('=');
		String topText = (nextText != null && equalIndex >= 0 ? nextText.substring(0, equalIndex).trim() : null);

		if (bEqualRequired) {

			// A required equal is an error when no '=' follows or other text comes before it, and
			// only when errors are shown. If the '=' directly follows, the increment skips past
			// it. For " = 5": equalIndex 1, increment 2.
			if (mShowErrors && (topText == null || (topText != null && topText.length() >= 1))) {

				equalParseInfo.setHasError(true);
			} else if (topText != null && topText.length() == 0) {
				equalParseInfo.setIndexIncrement(equalIndex + 1);
			}
		} else if (mShowErrors && topText != null && (topText.length() == 0)) {
			equalParseInfo.setHasError(true);
			equalParseInfo.setIndexIncrement(equalIndex + 1);
		}

		return equalParseInfo;
	}

	private void storeAutoCompleteInfo(String partialText, int offset, CommandParseInfo cmdInfo, SubCommandParseInfo subCmdParseInfo, ParameterParseInfo paramaterParseInfo, MasterParseInfo masterParseInfo) {
		storeAutoCompleteInfo(partialText, offset, cmdInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo, false);
	}


	private void storeAutoCompleteInfo(String partialText, int offset, CommandParseInfo cmdInfo,
	                                   SubCommandParseInfo subCmdParseInfo,
	                                   ParameterParseInfo paramaterParseInfo,
	                                   MasterParseInfo masterParseInfo, boolean bAutoForType) {
		AutoCompleteInfo autoCompleteInfo = masterParseInfo.getAutoCompleteInfo();

		if (paramaterParseInfo != null) {
			autoCompleteInfo.setParameterID(paramaterParseInfo.getParameter().getName());
		}

		if (subCmdParseInfo != null) {
			autoCompleteInfo.setSubCommandID(subCmdParseInfo.getSyntaxSubCommand().getID());
		}
		if (cmdInfo != null) {
			// Typing a space sets the command ID only inside a subcommand or parameter, or before
			// any subcommand. Every other trigger always sets it.
			if (!bAutoForType || (subCmdParseInfo != null || paramaterParseInfo != null || bAutoForType && !cmdInfo.isFirstSubCommandFound())) {
				autoCompleteInfo.setCommandID(cmdInfo.getCommandID());
			}
		}
		autoCompleteInfo.setPartialTextInfo(partialText, offset);
		autoCompleteInfo.setDoCursorAllForType(bAutoForType);

		if (cmdInfo != null) {

			autoCompleteInfo.setFirstSubCommandFound(cmdInfo.isFirstSubCommandFound());
		}
	}

	/**
	 * Handles the case of quotes nested in quotes, requiring double quotes to move beyond such character sequence
	 *
	 * @param lineText
	 * @param i        - position of the open quote char
	 * @param quote
	 * @return returns the position of the ending quote if found, or -1 otherwise.
	 */
	private int getEndingQuote(String lineText, int i, boolean quote) {

		int quoteType = (quote ? '\'' : '\"');
		int retIndex = lineText.indexOf(quoteType, i + 1);
		// A doubled quote inside a quoted string stands for one literal quote, so the search jumps
		// past the pair. For `"a""b"` opened at 0, the first hit is 2, the next char is also a
		// quote, the search resumes at 4 and returns 5.
		while (retIndex != -1 && (retIndex + 1 < lineText.length() && lineText.charAt(retIndex + 1) == quoteType)) {
			int nextIndex = retIndex + 2;
			retIndex = lineText.indexOf(quoteType, nextIndex);
		}
		return retIndex;
	}


	/**
	 * Convenience method to convert some of the error parameters and then add the error to the master parse info object
	 *
	 * @param masterParseInfo
	 * @param errorString
	 * @param lineNum
	 * @param startOffset
	 * @param endOffset
	 */
	private void addErrorToMasterParseinfo(MasterParseInfo masterParseInfo, String errorString, int lineNum, int startOffset, int endOffset) {

		masterParseInfo.addError(lineNum, convertToLineOffset(lineNum, startOffset), convertToLineOffset(lineNum, endOffset), errorString);
	}

	/**
	 * Examines the first line of the block and determines if it is the start of a new SPSS command.
	 *
	 * @param syntaxBlock
	 * @return Returns the CommandParseInfo if found, NULL otherwise.
	 */
	public CommandParseInfo findCommandForSyntaxBlock(SyntaxBlock syntaxBlock) {
		int lineNum = syntaxBlock.getStartLine();
		String lineText = getLineText(lineNum);
		return findCommandForLineText(lineNum, lineText, syntaxBlock.getStartDocOffset());
	}

	/**
	 * @param lineNum    -the linenumber being parsed
	 * @param lineText   - to be parsed for the commandID
	 * @param docOffset
	 * @return Returns the command found on this line of text, null otherwise
	 */
	public CommandParseInfo findCommandForLineText(int lineNum, String lineText, int docOffset) {
		return findCommandForLineText(lineNum, lineText, docOffset, false);
	}

	public CommandParseInfo findCommandForLineText(int lineNum, String lineText, int docOffset, boolean bPartail) {
		SyntaxCommand foundCommand = null;
		ArrayList<String> closingCommandNameParts = null;
		// The test uses the untrimmed text, so only a "*" in the first column looks up the comment
		// command.
		if (lineText.startsWith("*")) {
			String lookupString = "*"; // if found, means comment
			foundCommand = mSyntaxCommandMaster.findCommand(lookupString);
			if (foundCommand != null) {
				closingCommandNameParts = new ArrayList<String>();
				String storedStr = "*";
				closingCommandNameParts.add(storedStr);
			}
		} else {
			// Only one leading indentation character among "+", "." and "-" is removed for the
			// match. "+ FREQ" is matched as " FREQ"; the offsets are still taken in the whole line.
			String[] inputWords = splitText(stripIndentChar(lineText));
			// Commands are tried in the master's order and the first match wins.
			for (SyntaxCommand syntaxCommand : mSyntaxCommandMaster.getSyntaxCommands()) {

				closingCommandNameParts = findStartingCommandParts(inputWords, syntaxCommand.getCommandNameParts(), bPartail);
				if (closingCommandNameParts != null) {
					foundCommand = syntaxCommand;
					break;
				}
			}
		}
		CommandParseInfo commandParseInfo = null;
		if (foundCommand != null) {
			commandParseInfo = new CommandParseInfo(foundCommand, closingCommandNameParts, lineNum);
			calculateOffset(commandParseInfo, lineText, docOffset);
		}
		return commandParseInfo;
	}

	/**
	 * This method splits text in order to check for commands or the enum syntax
	 *
	 * @param lineText
	 * @return
	 */
	private String[] splitText(String lineText) {
		ArrayList<String> keepers = new ArrayList<String>();
		// Splits on whitespace, "+", "(", ")" and "=". The empty strings this leaves between
		// adjacent separators are dropped. "GET FILE='a'" gives GET, FILE, 'a'.
		String[] words = (lineText.split(SPLIT_STRING));

		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			if (word.length() > 0) {
				//collect non blank words
				keepers.add(word);
			}
		}
		return keepers.toArray(new String[keepers.size()]);
	}

	/**
	 * Examines a string of text that may start with an SPSS subcommand.  If it is a subcommand, then return a
	 * SubCommandParseInfo object which details the indexes of the subcommand in the line
	 *
	 * @param syntaxCommand - command in this line that has this possible subcommand
	 * @param str           - Text to be looked up for possible subcommand.
	 * @param docOffset
	 * @return Returns a SubCommandParseInfo object if possible, NULL otherwise.
	 */
	public SubCommandParseInfo findSubCommand(SyntaxCommand syntaxCommand, String str, int docOffset) {

		SyntaxSubCommand foundSubCommand = null;
		ArrayList<String> closingCommandNameParts = null;

		String[] inputWords = splitText(str);

		for (SyntaxSubCommand syntaxSubCommand : syntaxCommand.getSubCommands()) {
			closingCommandNameParts = findStartingCommandParts(inputWords, syntaxSubCommand.getAllNames(), false);
			if (closingCommandNameParts != null) {
				foundSubCommand = syntaxSubCommand;
				break;
			}
		}

		SubCommandParseInfo subCommandParseInfo = null;
		if (foundSubCommand != null) {
			subCommandParseInfo = new SubCommandParseInfo(foundSubCommand);
			calculateOffset(subCommandParseInfo, str, docOffset);
		}
		return subCommandParseInfo;
	}

	/**
	 * Finds the parameter of the container that the text starts with.
	 *
	 * @param paramContainer - the container from which we will be extracting the parameter(s)
	 * @param str            - the string used to examine if it can be matched with a parameter
	 * @param docOffset
	 * @return Returns the parameter parse info of the matched parameter.  If no match,
	 *         null is returned.
	 */
	public ParameterParseInfo findParameter(ParamContainer paramContainer, String str, int docOffset) {

		SyntaxParameter foundParameter = null;
		ArrayList<String> closingCommandNameParts = null;

		String[] inputWords = splitText(str);

		for (SyntaxParameter syntaxParameter : paramContainer.getParameters()) {
			closingCommandNameParts = findStartingCommandParts(inputWords, syntaxParameter.getNameParts());
			if (closingCommandNameParts != null) {
				foundParameter = syntaxParameter;
				break;
			}
		}

		ParameterParseInfo parameterParseInfo = null;
		if (foundParameter != null) {
			parameterParseInfo = new ParameterParseInfo(foundParameter);
			calculateOffset(parameterParseInfo, str, docOffset);
		}


		return parameterParseInfo;
	}

	/**
	 * Stores the document offset and length of the matched name in the parse info.
	 *
	 * @param parseInfo - the parse info being processed
	 * @param str       - the line of text that contains the name
	 * @param docOffset
	 */
	public void calculateOffset(SyntaxCommandParseBase parseInfo, String str, int docOffset) {

		String upperCase = str.toUpperCase();
		String[] cmdNameParts = parseInfo.getMasterCmdParts();

		String cmd = cmdNameParts[cmdNameParts.length - 1].toUpperCase();

		// The range runs from the first occurrence of the first name part to the end of the first
		// occurrence of the last part, compared in upper case. For "  GET FILE='a'" with parts
		// GET, FILE: start 2, end 10, stored as (docOffset + 2, 8).
		int startOffset = upperCase.indexOf(cmdNameParts[0].toUpperCase());
		int endOffset = upperCase.indexOf(cmd, 0) + cmd.length();
		parseInfo.setInfo(docOffset + startOffset, endOffset - startOffset);
	}

	/**
	 * @param words  - the words extracted from the line
	 * @param values - the name parts to be matched
	 * @return null if the words do not begin with the values, otherwise the matched words.
	 */
	public ArrayList<String> findStartingCommandParts(String[] words, String[] values) {
		ArrayList<String[]> stringArrayList = new ArrayList<String[]>();
		stringArrayList.add(values);


		return findStartingCommandParts(words, stringArrayList, false);


	}

	/**
	 * This method figures out if the input text is one of the alternates or perhaps a partial match if flag set
	 *
	 * @param words           - the words found in the input string
	 * @param valueAlternates - the name alternatives
	 * @param bPartialMatch   - whether the last name part may be matched partially
	 * @return null if the words do not begin with any of the alternates, otherwise returns the words used for matching
	 */
	public ArrayList<String> findStartingCommandParts(String[] words, ArrayList<String[]> valueAlternates, boolean bPartialMatch) {

		ArrayList<String> returnWords = null;

		for (String[] strings : valueAlternates) {
			ArrayList<String> commandParts = isCommand(words, strings, bPartialMatch);
			if (commandParts != null && commandParts.size() > 0) {
				returnWords = commandParts;
				break;
			}
		}
		return returnWords;
	}

	/**
	 * @param text                   - to be parsed for the contents
	 * @param commandNameAlternates- the ending of a command
	 * @return True if text ends with one of the commandNameAlternates.
	 */
	public boolean endsWithCommandParts(String text, ArrayList<String[]> commandNameAlternates) {
		return (findEndCommandParts(text, commandNameAlternates) != null);
	}


	/**
	 * Matches a closing command against the end of the text, walking each alternative's name parts
	 * from last to first. Only an alternative whose every part matched is returned. The first
	 * alternative that matches wins.
	 */
	public ArrayList<WordInfo> findEndCommandParts(String text, ArrayList<String[]> valueAlternates) {
		if (valueAlternates == null || valueAlternates.size() == 0) {
			return null;
		}

		ArrayList<WordInfo> words = new ArrayList<WordInfo>();
		// The command's terminating period is removed first, so "END DATA." is compared as "END
		// DATA".
		text = trimTrailingDots(text);

		// The alternatives array list has multiple matching word sequences in it - the first one found is returned
		for (int s = 0; s < valueAlternates.size(); s++) {

			String[] values = valueAlternates.get(s);
			int v = values.length - 1;
			// Iterate through the words of the current string in reverse order
			for (; v >= 0; v--) {
				String value = values[v];

				text = text.toUpperCase();
				if (textEndsWith(text, value.toUpperCase())) {
					int valueIndex = textLastIndexOf(text, value.toUpperCase());
					// Each matched word is cut off the end, so the next (earlier) part is tested
					// against what remains. The WordInfo holds the word start and the index just
					// past it. For "END REPEAT" the results are END 0..3 and REPEAT 4..10.
					text = text.substring(0, valueIndex); // truncate the word just matched from the end of the input text string
					words.add(0, new WordInfo(text, valueIndex, valueIndex + value.length()));
				} else {
					break;
				}

				// There must be white space between the words
				if (text.length() > 0 && !isBlankSpaceChar(text.charAt(text.length() - 1))) {
					break;
				}
			}
			// v below zero means all parts matched. Otherwise the partial word list is discarded
			// and the next alternative is tried.
			if (v < 0) {
				break; // Only matching array size members (not partial list!) are considered a match
			}
			// Reset the words array and try again with the next list of string alternative values
			words = new ArrayList<WordInfo>();
		}

		return (words.size() > 0 ? words : null);    // If we ran down the list of all alternative strings without finding a match return null
	}

	/**
	 * Return the string with trailing dots stripped.
	 *
	 * @param text
	 * @return
	 */
	private String trimTrailingDots(String text) {
		while (text.endsWith(".")) {
			text = trimTrailingDot(text);
		}
		return text;
	}

	private boolean textEndsWith(String text, String value) {
		return text.trim().toUpperCase().endsWith(value.toUpperCase());
	}

	private int textLastIndexOf(String text, String value) {
		int numEmpty = 0;
		// Determine the number of empty characters
		for (int c = 0; c < text.length(); c++) {
			char ch = text.charAt(c);
			if (isBlankSpaceChar(ch)) {
				numEmpty++;
			} else {
				break;
			}
		}
		// The index is found in the trimmed text, so the leading blanks are added back to keep it
		// a position in the untrimmed text. For "  END " and "END": 0 + 2 = 2.
		return (text.trim().lastIndexOf(value) + numEmpty);
	}

	/**
	 * @param rawText- text to be examined
	 * @param values - the expected keywords for a valid command
	 * @return returns the matched words if we found a command in the raw text, null otherwise.
	 */
	private ArrayList<String> isCommand(String rawText, String[] values) {
		return isCommand(rawText, values, false);
	}

	/**
	 * @param rawText      - text to be examined
	 * @param keywords     - the expected keywords for a valid command
	 * @param bPartialWord - whether the last keyword is tested with a partial match
	 * @return returns the words if we found a command in the raw text, null otherwise.
	 */
	private ArrayList<String> isCommand(String rawText, String[] keywords, boolean bPartialWord) {
		int numMatched = 0;
		StringTokenizer tokenizer = new StringTokenizer(rawText, " =+(.");
		ArrayList<String> words = new ArrayList<String>();
		while (tokenizer.hasMoreTokens()) {
			String word = tokenizer.nextToken();
			String nonChecked = word;
			if (word.trim().startsWith("/")) {
				word = word.substring(1);
			}

			if (numMatched >= keywords.length) {
				break;
			}
			String test = keywords[numMatched];
			// && binds tighter than ?:, so the startsWith form applies only to the last keyword
			// when bPartialWord is set. Every other keyword must equal its word, ignoring case, in
			// order.
			if (bPartialWord && (numMatched + 1 == keywords.length)
					? !word.startsWith(test) : !test.equalsIgnoreCase(word)) {
				break;
			}
			words.add(nonChecked);

			numMatched++;
		}
		return (numMatched == keywords.length ? words : null);
	}

	private ArrayList<String> isCommand(String[] inputwords, String[] keywords, boolean bPartialWord) {
		int numMatched = 0;
		ArrayList<String> returnWords = new ArrayList<String>();
		for (int numWords = 0; numWords < inputwords.length; numWords++) {
			String word = inputwords[numWords];
			String orgWord = word;
			if (word.trim().startsWith("/")) {
				word = word.substring(1);
			}

			// Only the last input word loses trailing dots, so a command ending the line with its
			// period still matches. For example "FREQUENCIES." matches "FREQUENCIES".
			if (numWords + 1 == inputwords.length) {
				if (word.trim().endsWith(".")) {
					word = trimTrailingDots(word);
				}
			}

			if (numMatched >= keywords.length) {
				break;
			}
			String test = keywords[numMatched];
			// && binds tighter than ?:, so the startsWith form applies only to the last keyword
			// when bPartialWord is set. Every other word must equal its keyword, ignoring case.
			// Fewer input words than keywords gives null.
			if (bPartialWord && (numMatched + 1 == keywords.length)
					? !word.startsWith(test) : !test.equalsIgnoreCase(word)) {
				break;
			}
			// The original word is returned, still carrying any leading "/" that was stripped for
			// the comparison, but not the trailing dots of the last word.
			returnWords.add(numWords + 1 == inputwords.length ? trimTrailingDots(orgWord) : orgWord);
			numMatched++;
		}
		return (numMatched == keywords.length ? returnWords : null);


	}

	/**
	 * Get the next word in the current text string starting at the specified offset.
	 *
	 * @param text - the text to be inspected for the next word.
	 * @param from - the index in which to start searching from.
	 * @return
	 */
	private WordInfo getNextWord(String text, int from) {
		WordInfo wordInfo = null;
		int index = getNextWordCharacter(text, from);
		if (index != -1) {
			int endWord = findWordEnd(text, index);
			// findWordEnd returns the index after the word, so one is taken off to make the end
			// inclusive. For "/FORMAT x" from 0 the word is 1..6, length 6.
			endWord = (endWord > index ? endWord - 1 : endWord);
			if (index >= 0 && endWord >= 0) {
				wordInfo = new WordInfo(text, index, endWord);

			}
		}
		return wordInfo;
	}

	/**
	 * Get the previous word in the document starting at the specified offset.
	 *
	 * @param index - the doc offset to start looking for the previous word from.
	 * @return
	 */

	public WordInfo getPreviousWord(int index) {

		int lineNumber = getLineNumberFromCharacterPos(index);  //convert found index to lineOffset

		int lineOffset = convertToLineOffset(lineNumber, index);
		String lineText = getLineText(lineNumber);

		return getPreviousWord(lineText, lineOffset);
	}

	public WordInfo getPreviousWord(String text, int from) {
		WordInfo returnWord = null;
		// If the char at from is blank or a non-word char, the start is from + 1.
		int index = findWordStart(text, from);
		if (index != -1) {
			int endWord = findWordEnd(text, index);
			endWord = (endWord > index ? endWord - 1 : endWord);
			if (index >= 0 && endWord >= 0) {
				returnWord = new WordInfo(text, index, endWord);

			}
		}
		return returnWord;
	}

	/**
	 * Starting from the specified index, find the start of the text string.
	 *
	 * @param text
	 * @param from
	 * @return
	 */
	private int findWordStart(String text, int from) {
		int i = from;
		while (i >= 0) {
			char c = text.charAt(i);
			if (isBlankSpaceChar(c) || isNonWordChar(c)) {
				break;
			}
			i--;
		}
		return i + 1;
	}

	/**
	 * Find the end of this word starting at the specified index.
	 *
	 * @param text
	 * @param from
	 * @return
	 */
	private int findWordEnd(String text, int from) {
		int i = from;
		while (i < text.length()) {
			char c = text.charAt(i);

			// A dot is part of a word only when a letter or digit follows it. "a.b" is one word,
			// while "a." ends before the dot.
			if (isBlankSpaceChar(c) || isNonWordChar(c) || (c == '.' && !isKeywordDot(c, text, i))) {
				break;
			}
			i++;
		}
		return i;
	}

	private boolean isKeywordDot(char c, String text, int i) {
		boolean bDot = true;
		if (c == '.') {
			if (i + 1 < text.length()) {
				bDot = Character.isLetterOrDigit(text.charAt(i + 1));
			} else {
				bDot = false;
			}
		}
		return bDot;
	}

	/**
	 * Starting from the offset (from) return the index of the next word character, or -1 if there is none.
	 *
	 * @param text
	 * @param from
	 * @return
	 */
	private int getNextWordCharacter(String text, int from) {
		int index = from;
		while (index < text.length()) {
			char c = text.charAt(index);
			if (!isNonWordChar(c) && !isBlankSpaceChar(c)) {
				break;
			}
			index++;
		}

		return (index < text.length() ? index : -1);
	}

	/**
	 * return true if character should be included in the word text string
	 *
	 * @param c - character being tested
	 * @return - true if the character is a word character
	 */
	private boolean isValidWordChar(char c) {
		return (Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '@' || c == '$');
	}

	/**
	 * Negation of isValidWordChar()
	 *
	 * @param c - character being tested
	 * @return - true if the character is not a word character
	 */
	private boolean isNonWordChar(char c) {
		return !isValidWordChar(c);
	}

	public static boolean isBlankSpaceChar(char curChar) {
		boolean spaceChar = Character.isSpaceChar(curChar);
		boolean bWhiteSpace = Character.isWhitespace(curChar);
		// Covers Unicode space separators and Java whitespace, including tab and newline. '\0' is
		// not blank.
		return (spaceChar || bWhiteSpace|| curChar == ' ' || curChar == '\t' || curChar == '\n');
	}

	/**
	 * Return the number of empty characters at the start of the string.
	 *
	 * @param str
	 * @return
	 */
	public static int getNumEmptyCharsAtStart(String str) {
		int numEmpty = 0;
		for (int c = 0; c < str.length(); c++) {
			char ch = str.charAt(c);
			if (isBlankSpaceChar(ch)) {
				numEmpty++;
			} else {
				break;
			}
		}
		return numEmpty;
	}

	/**
	 * Return the number of empty characters at the end of the string
	 *
	 * @param str
	 * @return
	 */
	public static int getNumEmptyCharsAtEnd(String str) {
		int numEmpty = 0;
		for (int c = str.length() - 1; c >= 0; c--) {
			char ch = str.charAt(c);
			if (isBlankSpaceChar(ch)) {
				numEmpty++;
			} else {
				break;
			}
		}
		return numEmpty;
	}

	/**
	 * Override normal getText() to catch exception
	 */

	public String getText(int curLoc, final int length) {
		// Returns null instead of throwing when the range is outside the document.
		String returnString = null;
		try {
			returnString = super.getText(curLoc, length);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return returnString;
	}

	/*
	 * Replace existing attributes with those newly computed.
	 * Don't replace any errors when error display is disabled
	 * Don't replace any syntax attributes when highlight is disabled
	 */
	public void replaceCharacterAttributes(final int startOffset, final int endOffset, AttributeSet asDefault) {

		// Takes an end offset, not a length. The normal set is always applied, so clearing styles
		// is never suppressed by the highlight or error flags.
		if ((asDefault == errorWithinCommand && mShowErrors) || (asDefault == errorRegFont && mShowErrors)
				|| (asDefault == errorWithinBoldFont && mShowErrors)
				|| (asDefault != errorRegFont && (mDoHighlight))
				|| (asDefault == normal)) {

			setCharacterAttributes(startOffset, endOffset - startOffset, asDefault, true);
		}
	}


	public int getNextCharacterInDoc(int iStartLoc) {
		int i = iStartLoc;
		while (i < getLength()) {
			char c = getCharAt(i);

			// Only newline, space and tab are skipped. -1 means nothing but these remain.
			if (c == '\n' || c == ' ' || c == '\t') {
				i++;
			} else {
				break;
			}
		}
		return (i < getLength() ? i : -1);
	}

	public char getCharAt(int iLoc) {
		// A negative offset or a failed read gives '\0'.
		String it = (iLoc >= 0 ? getText(iLoc, 1) : null);
		char c = '\0';
		if (it != null && it.length() > 0) {
			c = it.charAt(0);
		}
		return c;
	}

	public int getPreviousCharacter(int i) {
		int index = i - 1;
		while (index >= 0) {
			char c = getCharAt(index);
			if (isBlankSpaceChar(c)) {
				index--;
				continue;
			}
			break;
		}
		// Returns 0 both when char 0 is non-blank and when everything before i is blank.
		return (index < 0) ? 0 : index;
	}


	public ArrayList<SyntaxBlock> calculateAllCommandBlocks(boolean bMergeCommands) {
		ArrayList<SyntaxBlock> returnBlocks = calculateAllCommandBlocks();
		if (bMergeCommands) {
			returnBlocks = mergeSyntaxBlocks(returnBlocks).getSyntaxBlocks();

		}

		return returnBlocks;
	}

	/**
	 * This is the main all pass routine to calculate all syntax blocks from the program text.
	 * A block starts at the first non-blank line and ends at a line ending with ".", before a blank line,
	 * at a collapsed line or at the last line of the document.
	 */
	public ArrayList<SyntaxBlock> calculateAllCommandBlocks() {

		ArrayList<SyntaxBlock> syntaxBlocks = new ArrayList<SyntaxBlock>();

		boolean bStartBlockFound = false;
		int startBlock = 0;
		int endBlock = 0;

		for (int lineNum = 0; lineNum < getNumLines(); lineNum++) {

			String lineText = getLineText(lineNum);

			String trimmedText = (lineText != null ? lineText.trim() : null);
			// Blank lines outside a block are skipped. A blank line inside one ends it at the
			// previous line.
			if (trimmedText == null || ((trimmedText.length() == 0) && !bStartBlockFound)) {
				continue;
			}

			if (trimmedText != null) {

				if ((trimmedText.length() > 0) && !bStartBlockFound) {
					startBlock = lineNum;  // then this is the starting line of the block.
					bStartBlockFound = true;  // and now we need to find the end of the current block
				}

				// end of block rules:
				boolean bEndBlockFound = false;
				if (trimmedText.length() == 0) { //then this line is blank so we have reached the end of a block
					endBlock = lineNum - 1;
					bEndBlockFound = true;
				}
				// A line whose trimmed text ends with "." closes the block. So does the last line
				// of the document. For lines "GET FILE='a'", "  /KEEP x.", "", "FREQ y" the blocks
				// are 0–1 and 3–3.
				if (!bEndBlockFound && trimmedText.endsWith(".")) // block is fully parsed if line ends with "."
				{
					endBlock = lineNum;
					bEndBlockFound = true;
				}
				// A collapsed line holds its whole command, so it ends the block as well.
				if (!bEndBlockFound && mSyntaxHighlightDocCallback.isCollapsed(lineNum)) {
					endBlock = lineNum;
					bEndBlockFound = true;
				}
				if (!bEndBlockFound && lineNum + 1 == getNumLines()) {
					bEndBlockFound = true;
					endBlock = lineNum;
				}

				// end block found, construct SyntaxBlock
				if (bEndBlockFound && endBlock >= startBlock) {
					syntaxBlocks.add(createSyntaxBlock(startBlock, endBlock));
					bStartBlockFound = false;
					startBlock = -1;
				}
			}
		}

		return syntaxBlocks;
	}

	/**
	 * Given a starting and ending line number, find the syntax blocks (if any) that these lines impact.  This
	 * method calls the overloaded method with false as the last parameter.
	 *
	 * @param startLine
	 * @param endLine
	 */
	public ArrayList<SyntaxBlock> calculateCommandBlocks(int startLine, int endLine) {
		return calculateCommandBlocks(startLine, endLine, false);
	}


	/**
	 * This method finds the command blocks that overlap the lines from startLine to endLine.  If bIncludeNeighbors
	 * is true, the block before the first match and the block after the last match are included as well.
	 *
	 * @param startLine    - the line that was modified
	 * @param endLine      - the max line that was modified (if multiple lines)
	 * @param bIncludeNeighbors - if true, also return neighboring blocks
	 */
	public ArrayList<SyntaxBlock> calculateCommandBlocks(int startLine, int endLine, boolean bIncludeNeighbors) {
		return calculateCommandBlocks( startLine,  endLine, bIncludeNeighbors, true);
	}

	/**
	 * This version of the command allows you to indicate whether blocks spanning
	 * multiple commands are merged
	 */
	public ArrayList<SyntaxBlock> calculateCommandBlocks(int startLine, int endLine, boolean bIncludeNeighbors, boolean bMergeCommands) {
		ArrayList<SyntaxBlock> allCommandBlocks = calculateAllCommandBlocks(bMergeCommands);


		ArrayList<SyntaxBlock> commandBlocks = new ArrayList<SyntaxBlock>();

		// Collect all blocks that overlap the line range.
		int lastMatch = -1;
		for (int i = 0; i < allCommandBlocks.size(); i++) {
			SyntaxBlock syntaxBlockTemp = allCommandBlocks.get(i);

			// The four tests together accept any block that overlaps startLine..endLine in any
			// way.
			if (((startLine >= syntaxBlockTemp.getStartLine() && startLine <= syntaxBlockTemp.getEndLine())
					|| (endLine >= syntaxBlockTemp.getStartLine() && endLine <= syntaxBlockTemp.getEndLine())
					|| (syntaxBlockTemp.getStartLine() >= startLine && syntaxBlockTemp.getStartLine() <= endLine)
					|| (syntaxBlockTemp.getEndLine() >= startLine && syntaxBlockTemp.getEndLine() <= endLine))) {
				// With neighbors, the block before the first overlap and the block after the last
				// one are added. For blocks 0–1, 3–3, 5–7 and lines 3..3 all three are returned.
				if (bIncludeNeighbors && commandBlocks.size() == 0 && i - 1 >= 0) {
					commandBlocks.add(allCommandBlocks.get(i - 1));
				}
				commandBlocks.add(syntaxBlockTemp);
				lastMatch = i;
			}
		}

		// Put a neighbor block on the end if needed.
		if (bIncludeNeighbors && lastMatch >= 0) {
			if (lastMatch + 1 < allCommandBlocks.size()) {
				commandBlocks.add(allCommandBlocks.get(lastMatch + 1));
			}
		}

		return commandBlocks;
	}


	/**
	 * Returns line number of the input docOffset
	 *
	 * @param docOffset - doc offset to return line number for
	 * @return - the line number of the docOffset
	 */
	public int getLineNumberFromCharacterPos(final int docOffset) {
		return getDefaultRootElement().getElementIndex(docOffset);
	}

	/**
	 * Returns a string that has been indented based on the input level.
	 *
	 * @param str
	 * @param curLevel
	 * @return
	 */
	public static String indentBasedOnLevel(String str, int curLevel) {
		StringBuffer sb = new StringBuffer();
		// Three spaces per level. Level 2 turns "  X " into "      X".
		for (int char_level = 0; char_level < curLevel; char_level++) {
			sb.append("   ");

		}
		sb.append(str.trim());
		return sb.toString();
	}


	private SyntaxBlock createSyntaxBlock(int startLine, int endLine) {
		int startDocOffset = getStartDocOffset(startLine);
		int endDocOffset = getEndDocOffset(endLine);

		return new SyntaxBlock(startDocOffset, endDocOffset, startLine, endLine);
	}

	public int getNumLines() {
		return getDefaultRootElement().getElementCount();
	}

	public String getLineText(int lineNum) {
		int startDocOffset = getStartDocOffset(lineNum);
		int endDocOffset = getEndDocOffset(lineNum);
		return getText(startDocOffset, endDocOffset - startDocOffset);
	}

	public int getStartDocOffset(int lineNum) {
		return getDefaultRootElement().getElement(lineNum).getStartOffset();
	}

	public int getEndDocOffset(int lineNum) {
		// Element end offsets are exclusive and include the newline, so this is the newline's
		// offset. For "ab\n" at 0 the element ends at 3 and this returns 2. getLineText then
		// yields "ab".
		return getDefaultRootElement().getElement(lineNum).getEndOffset() - 1;
	}

	public void setShowHighlighting(boolean bShow) {
		mDoHighlight = bShow;
	}

	public SyntaxBlockMergeInfo mergeSyntaxBlocks(ArrayList<SyntaxBlock> syntaxBlockstemp) {
		ArrayList<SyntaxBlock> keeperSyntaxBlocks = new ArrayList<SyntaxBlock>();
		ArrayList<SyntaxBlock> mergedSyntaxBlocks = new ArrayList<SyntaxBlock>();
		for (int curBlock = 0; curBlock < syntaxBlockstemp.size(); curBlock++) {
			SyntaxBlock syntaxBlock = syntaxBlockstemp.get(curBlock);

			String lineText = getLineText(syntaxBlock.getStartLine()).trim();

			boolean isArbitraryCommand = mSyntaxCommandMaster.canBeArbitraryCommand(lineText);

			// Only arbitrary commands that need an end or block-end command are merged. Their
			// bodies may hold lines ending in "." that would otherwise split them into separate
			// blocks.
			if (isArbitraryCommand) {
				CommandParseInfo cmdInfo = findCommandForSyntaxBlock(syntaxBlock);
				boolean blockCase = (cmdInfo != null ? cmdInfo.getSyntaxCommand().isBlockEndRequiredCommand() : false);
				boolean endCase = (cmdInfo != null ? cmdInfo.getSyntaxCommand().isEndCommandRequired() : false);
				boolean bArbitrary = (cmdInfo != null ? cmdInfo.getSyntaxCommand().isArbitrary() : false);

				if ((blockCase || endCase) && bArbitrary)
				{
					if (endCase)
					{
						String endLineText = getLineText(syntaxBlock.getEndLine()).trim();

						// A block already ending with its closing command needs no merge.
						if (cmdInfo != null && endsWithCommandParts(endLineText, cmdInfo.getClosingCommandNameParts())) {
							keeperSyntaxBlocks.add(syntaxBlock);
						} else // merge up to the block that ends with the closing command
						{
							MergeInfo mergeInfo = findMatchingEndCommand(syntaxBlockstemp, curBlock, syntaxBlock, cmdInfo);
							if (mergeInfo != null) {
								keeperSyntaxBlocks.add(mergeInfo.getSyntaxBlock());
								mergedSyntaxBlocks.add(mergeInfo.getSyntaxBlock());
								// Resumes after the last absorbed block, so the blocks inside the
								// merge are not processed again.
								curBlock = mergeInfo.getIndex();
							} else {
								keeperSyntaxBlocks.add(syntaxBlock);
							}
						}
					} else // block command: merge up to the matching end block command
					{
						MergeInfo mergeInfo = findMatchingEndBlockCommand(syntaxBlockstemp, curBlock, syntaxBlock, cmdInfo);
						if (mergeInfo != null) {
							keeperSyntaxBlocks.add(mergeInfo.getSyntaxBlock());
							mergedSyntaxBlocks.add(mergeInfo.getSyntaxBlock());
							curBlock = mergeInfo.getIndex();
						} else {
							keeperSyntaxBlocks.add(syntaxBlock);
						}
					}
				} else {
					keeperSyntaxBlocks.add(syntaxBlock);
				}

			} else {
				//not type where arbitary merge is appropriate
				keeperSyntaxBlocks.add(syntaxBlock);
			}
		}
		return new SyntaxBlockMergeInfo(keeperSyntaxBlocks, mergedSyntaxBlocks);
	}

	/**
	 * Merges two syntax blocks into one block covering both.
	 *
	 * @param syntaxBlock
	 * @param foundBlock
	 * @return the merged syntax block
	 */
	private SyntaxBlock mergeSyntaxBlocks(SyntaxBlock syntaxBlock, SyntaxBlock foundBlock) {

        // The merged block spans from the earlier start to the later end, in both document offsets
        // and lines.
        int startOffset = Math.min(syntaxBlock.getStartDocOffset(), foundBlock.getStartDocOffset());
        int endOffset = Math.max(syntaxBlock.getEndDocOffset(), foundBlock.getEndDocOffset());

        int startLine = Math.min(syntaxBlock.getStartLine(), foundBlock.getStartLine());
        int endLine = Math.max(syntaxBlock.getEndLine(), foundBlock.getEndLine());
        return new SyntaxBlock(startOffset, endOffset, startLine, endLine);
	}


	private MergeInfo findMatchingEndCommand(ArrayList<SyntaxBlock> blocks, int curBlock, SyntaxBlock block, CommandParseInfo cmdParseInfo) {

		MergeInfo returnMergeInfo = null;
		// The first later block whose last line ends with the closing command ends the merge.
		for (int i = curBlock + 1; i < blocks.size(); i++) {
			SyntaxBlock foundBlock = blocks.get(i);
			String endLineText = getLineText(foundBlock.getEndLine());
			if (cmdParseInfo != null && endsWithCommandParts(endLineText
					, cmdParseInfo.getClosingCommandNameParts())) {
				SyntaxBlock mergedSyntaxBlock = mergeSyntaxBlocks(block, foundBlock);
				if (mergedSyntaxBlock != null) {
					returnMergeInfo = new MergeInfo(mergedSyntaxBlock, i);
					break;
				}
			}
		}
		return returnMergeInfo;
	}

	/**
	 * Find the block that ends with the end block command matching the start block command.
	 * Nested end block commands are not supported.
	 *
	 * @param blocks            - the syntaxblocks
	 * @param curBlock          - the index of the block with the start block command
	 * @param syntaxBlock
	 * @param cmdParseInfo
	 * @return
	 */
	private MergeInfo findMatchingEndBlockCommand(ArrayList<SyntaxBlock> blocks, int curBlock, SyntaxBlock syntaxBlock, CommandParseInfo cmdParseInfo) {

		MergeInfo returnMergeInfo = null;

		StringBuffer blockBuffer = new StringBuffer(blocks.get(curBlock).getStartLine() + " : ****findMatchingEndBlock ");

		for (int i = curBlock + 1; i < blocks.size(); i++) {

			SyntaxBlock foundBlock = blocks.get(i);
			int endLine = foundBlock.getEndLine();
			String lineText = getLineText(endLine);
			blockBuffer.append(" " + endLine + " ");
			CommandParseInfo cmdInfo = findCommandForLineText(endLine, lineText, foundBlock.getStartDocOffset());


			// Only a block whose last line holds the matching end block command ends the merge.
			// Nested start/end pairs are not counted.
			if (cmdInfo != null && mSyntaxCommandMaster.blockEndMatchesStartCommand(cmdParseInfo.getCommandID(), cmdInfo.getCommandID())) {
				SyntaxBlock mergedSyntaxBlock = mergeSyntaxBlocks(syntaxBlock, foundBlock);
				if (mergedSyntaxBlock != null) {
					returnMergeInfo = new MergeInfo(mergedSyntaxBlock, i);
					break;
				}
			}
		}
		return returnMergeInfo;
	}

	public boolean isDoHighlight() {
		return mDoHighlight;
	}

	public void setShowErrors(boolean bShowErrors) {
		mShowErrors = bShowErrors;
	}

	public boolean isShowErrorHighlighting() {
		return mShowErrors;
	}


	public void setBaseFont(Font font) {
		setBaseFont(font, comment);
		setBaseFont(font, command);
		setBaseFont(font, parameterKey);
		setBaseFont(font, comment);
		setBaseFont(font, subCommand);
		setBaseFont(font, enumKeyword);
		setBaseFont(font, errorWithinCommand);
		setBaseFont(font, errorWithinBoldFont);
		setBaseFont(font, errorRegFont);

	}

	public void setBaseFont(Font font, MutableAttributeSet mutableAttributeSet)   {
		StyleConstants.setFontFamily(mutableAttributeSet, font.getFamily());
		StyleConstants.setBold(mutableAttributeSet, font.isBold());
		StyleConstants.setItalic(mutableAttributeSet, font.isItalic());
		StyleConstants.setFontSize(mutableAttributeSet, font.getSize());
	}


	public FontState getCommandsFontState() {
		return getFontState(command);
	}

	public void setCommandsFontState(FontState fontState) {
		setFontState(fontState, command);
	}

	public FontState getSubCommandFontState() {
		return getFontState(subCommand);
	}

	public void setSubCommandsFontState(FontState fontState) {
		setFontState(fontState, subCommand);
	}


	public FontState getCommentFontState() {
		return getFontState(comment);
	}

	public void setCommentFontState(FontState fontState) {
		setFontState(fontState, comment);
	}

	public FontState getKeywordFontState() {
		return getFontState(parameterKey);
	}

	public FontState getValuesFontState() {
		return getFontState(enumKeyword);
	}

	public void setKeywordFontState(FontState fontState) {
		setFontState(fontState, parameterKey);
	}

	public void setValuesFontState(FontState fontState) {
		setFontState(fontState, enumKeyword);
	}

	public FontState getErrorWithinCommandsFontState() {
		return getFontState(errorWithinCommand);
	}

	public void setErrorWithinCommandsFontState(FontState fontState) {
		setFontState(fontState, errorWithinCommand);
		setFontState(fontState, errorWithinBoldFont);
		// Errors inside a command share the font state, but the bold variant stays bold whatever
		// the state says.
		StyleConstants.setBold(errorWithinBoldFont, true);
	}

	public FontState getErrorCommandsFontState() {
		return getFontState(errorRegFont);
	}

	public void setErrorCommandsFontState(FontState fontState) {
		setFontState(fontState, errorRegFont);
	}

	/**
	 * Only bold, italic, underline and color are read. Family and size are set separately through
	 * setBaseFont.
	 */
	public FontState getFontState(MutableAttributeSet attributeSet) {
		FontState fontState = new FontState();
		fontState.setBold(StyleConstants.isBold(attributeSet));
		fontState.setItalic(StyleConstants.isItalic(attributeSet));
		fontState.setUnderline(StyleConstants.isUnderline(attributeSet));
		fontState.setColor(StyleConstants.getForeground(attributeSet));
		return fontState;
	}

	public void setFontState(FontState fontState, MutableAttributeSet attributeSet) {
		StyleConstants.setBold(attributeSet, fontState.isBold());
		StyleConstants.setItalic(attributeSet, fontState.isItalic());
		StyleConstants.setUnderline(attributeSet, fontState.isUnderline());
		StyleConstants.setForeground(attributeSet, fontState.getColor());
	}

	public boolean isBlockEndRequiredCommand(SyntaxBlock syntaxBlock) {
		String lineText = getLineText(syntaxBlock.getStartLine());
		CommandParseInfo commandParseInfo = findCommandForLineText(syntaxBlock.getStartLine(), lineText, syntaxBlock.getStartDocOffset());
		return (commandParseInfo != null ? commandParseInfo.isBlockEndRequiredCommand() : false);

	}

	public enum ATTR_TYPE {Normal, Comment, Quote, command, parameter, subCommand, errorRegFont, errorWithinBoldFont, data}

	public enum ERROR_TYPES {CANNOT_MERGE_COLLAPSED_LINES}

	public interface SyntaxHighlightDocCallback {
		public void lineHighlighted(int lineNum);

		public void syntaxBlockSizeChange();

		public void processBlockChange(ArrayList<SyntaxBlock> syntaxBlocks);

		public boolean doesBlockHaveErrors(int startLine, int endLine);

		public boolean isCollapsed(int i);

		void warningCallback(ERROR_TYPES error);

		void processParseCompletedNotification(SpssSyntaxTextPane rtPane);

		String getPostfixSaveText();

		boolean isDoCommandBlockCalculation();

		boolean isDoHighlightParsing();

		void preprocessBlockChange(String str);
	}

	public interface PreDocChangeNotification {
		public void preReplaceNotification(int offset, int length, String str);

		public void preInsertNotification(int offset, String str);

		public void preRemoveNotification(int offset, int length);
	}

	private static class ParenParamInfo {

		private WordInfo mWordInfo = null; //the word info that contains the word
		private SyntaxParameter mSyntaxParameter = null; //the syntax parameter if parsed

		private ParenParamInfo(WordInfo wordInfo, SyntaxParameter parameter) {
			mWordInfo = wordInfo;
			mSyntaxParameter = parameter;
		}

		public WordInfo getWordInfo() {
			return mWordInfo;
		}

		public SyntaxParameter getSyntaxParameter() {
			return mSyntaxParameter;
		}
	}

	/**
	 * Offsets are positions in the string the word was found in. getNextWord and getPreviousWord
	 * store an inclusive end.
	 */
	private static class WordInfo {

		private String mSubString;
		private int mStartOffset;  //the starting offset in the string that contains the word/text
		private int mEndOffset;  //the offset of the last character of the word/text


		public WordInfo(String subString, int startOffset, int endOffset) {
			mSubString = subString;
			mStartOffset = startOffset;
			mEndOffset = endOffset;
		}


		/**
		 * return the word found in the subString, not including any whitespace
		 *
		 * @return
		 */
		public String getWord() {
			return mSubString.substring(mStartOffset, mEndOffset + 1);
		}

		public int getStartOffset() {
			return mStartOffset;
		}

		public int getEndOffset() {
			return mEndOffset;
		}

		public int getLength() {
			return mEndOffset - mStartOffset +1;
		}

		public String getText(String str) {
			return str.substring(mStartOffset, mEndOffset + 1);
		}
	}

	/**
	 * lineOffset is the bracket's position within its line, not in the document.
	 */
	public static class StackInfo {

		int lineOffset = -1;
		int lineNum = -1;
		char aChar; // character '[' or '(' found

		public StackInfo(char character, int lineNum, int lineOffset) {
			super();

			this.lineOffset = lineOffset;
			this.lineNum = lineNum;
			aChar = character;
		}

		public int getLineOffset() {
			return lineOffset;
		}

		public void setLineOffset(int stackLineOffset) {
			lineOffset = stackLineOffset;
		}

		public int getLineNum() {
			return lineNum;
		}

		public void setLineNum(int stackLineNum) {
			lineNum = stackLineNum;
		}

		public char getChar() {
			return aChar;
		}

		public void setChar(char c) {
			aChar = c;
		}

	}

	public static class SyntaxBlockMergeInfo {
		ArrayList<SyntaxBlock> syntaxBlocks;
		ArrayList<SyntaxBlock> mergedBlocks;

		public SyntaxBlockMergeInfo(ArrayList<SyntaxBlock> syntaxBlocks, ArrayList<SyntaxBlock> mergedBlocks) {
			this.syntaxBlocks = syntaxBlocks;
			this.mergedBlocks = mergedBlocks;
		}

		public ArrayList<SyntaxBlock> getSyntaxBlocks() {
			return syntaxBlocks;
		}

		public ArrayList<SyntaxBlock> getMergedBlocks() {
			return mergedBlocks;
		}
	}

	/**
	 * indexIncrement is how many characters to skip to get past the '=' that follows a name.
	 */
	private static class EqualParseInfo {

		boolean hasError = false;
		int indexIncrement = 0;


		public boolean isHasError() {
			return hasError;
		}

		public void setHasError(boolean hasError) {
			this.hasError = hasError;
		}

		public int getIndexIncrement() {
			return indexIncrement;
		}

		public void setIndexIncrement(int indexIncrement) {
			this.indexIncrement = indexIncrement;
		}
	}

	/**
	 * index is the last block absorbed by the merge, where the caller resumes.
	 */
	private static class MergeInfo {

		private SyntaxBlock syntaxBlock;
		private int index;

		private MergeInfo(SyntaxBlock syntaxBlock, int index) {
			this.syntaxBlock = syntaxBlock;
			this.index = index;
		}

		public SyntaxBlock getSyntaxBlock() {
			return syntaxBlock;
		}

		public int getIndex() {
			return index;
		}
	}


	public static String getDefaultFontFamily() {
		return DEFAULT_FONT_FAMILY;
	}

	public static int getDefaultFontSize() {
		return DEFAULT_FONT_SIZE;
	}

	public String getFontName()   {
		return fontName;
	}

}
