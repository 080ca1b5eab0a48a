/*
 * Wraps a SyntaxSubCommand and gives SyntaxCommandParseBase the first of its names. It carries two
 * flags: whether it is global, which is fixed at construction, and whether a parenthesised
 * parameter is being parsed, which callers toggle.
 */
package com.qualara.shared.syntaxeditor.parse_info;

import com.qualara.shared.syntaxeditor.SyntaxCommandParseBase;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxSubCommand;

public class SubCommandParseInfo extends SyntaxCommandParseBase {
	
	private SyntaxSubCommand mSyntaxSubCommand;

	private boolean mIsGlobalSubCommand = false;
	private boolean mParsingParensParam = false;
	
	public SubCommandParseInfo(SyntaxSubCommand syntaxSubCommand) {
		this(syntaxSubCommand, false);
	}
	
	public SubCommandParseInfo(SyntaxSubCommand syntaxSubCommand, boolean isGlobal) {
		// Takes entry 0 of getAllNames, so the sub-command has to have at least one name.
		super(syntaxSubCommand.getAllNames().get(0));
		mSyntaxSubCommand = syntaxSubCommand;
		mIsGlobalSubCommand = isGlobal;
	}	
	
	public SyntaxSubCommand getSyntaxSubCommand() {
		return (mSyntaxSubCommand);
	}
	
	public boolean isGlobalSubCommand() {
		return (mIsGlobalSubCommand);
	}
	
	public boolean isParsingParensParam() {
		return (mParsingParensParam);
	}

	public void setParsingParensParam(boolean parsingParensParam) {
		mParsingParensParam = parsingParensParam;
	}
	
}
