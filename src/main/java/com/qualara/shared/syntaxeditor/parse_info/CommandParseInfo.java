/*
 * Ties a SyntaxCommand definition to the name parts found for it on a line. It hands those parts
 * to SyntaxCommandParseBase and answers most questions by delegating to the wrapped command: IDs,
 * display and closing texts, sub-command names, and end requirements. Its own state is the line
 * number and a flag that records when a first sub-command has been seen.
 */
package com.qualara.shared.syntaxeditor.parse_info;

import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.SyntaxCommandParseBase;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;

import java.util.ArrayList;

public class CommandParseInfo extends SyntaxCommandParseBase {

	private SyntaxCommand mSyntaxCommand;
	
	/**
	 * Both constructors overwrite this default, so the stored value is always the line number the
	 * caller passed.
	 */
	int mLineNum = -1;
	
	boolean mFirstSubCommandFound = false; // this flag will be used for keeping track of subcommands.

	public CommandParseInfo(SyntaxCommand syntaxCommand, ArrayList<String> partsList, int lineNum) {
		// Copies the list into an array of the same size, so both constructors give the base class
		// a String[].
		super(partsList.toArray(new String[partsList.size()]));
		mSyntaxCommand = syntaxCommand;
		mLineNum = lineNum;
	}	
	
	public CommandParseInfo(SyntaxCommand syntaxCommand, String[] parts, int lineNum) {
		super(parts);
		mSyntaxCommand = syntaxCommand;
		mLineNum = lineNum;
	}	
	
	public SyntaxCommand getSyntaxCommand() {
		return (mSyntaxCommand);
	}
	
	public int getLineNum() {
		return (mLineNum);
	}
	
	public boolean hasSubCommands() {
		// True when the command defines at least one sub-command. The list is read from the
		// wrapped command on each call, so mSyntaxCommand has to be non-null.
		return (mSyntaxCommand.getSubCommands().size() > 0);
	}
	
	public String getCommandText() {
		return mSyntaxCommand.getDisplayText();
	}
	
	public String getCommandID(){
		return mSyntaxCommand.getID();
	}
	
	public String getClosingCommandText() {
		return mSyntaxCommand.getClosingCommandText();
	}
	
	public String getClosingCommandID() {
		return mSyntaxCommand.getClosingCommandID();
	}
	
	public ArrayList<String[]> getClosingCommandNameParts() {
		return (mSyntaxCommand.getClosingCommandNameParts());
	}
	
	public String toString() {
		return (mSyntaxCommand.toString());
	}
	
	public ArrayList<String> getSubCommandNames() {
		return mSyntaxCommand.getSubCommandNames();
	}

	public boolean isBlockEndRequiredCommand() {
		return mSyntaxCommand.isBlockEndRequiredCommand();
	}
	
	public boolean isEndCommandRequired(){
		return mSyntaxCommand.isEndCommandRequired();
	}
	
	/**
	 * One-way switch: nothing in this class sets the flag back to false.
	 */
	public void setFirstSubCommandFound(){
		mFirstSubCommandFound = true;
	}
	
	public boolean isFirstSubCommandFound(){
		return (mFirstSubCommandFound);
		
	}

	public boolean isCommentCommand(){
		// Decided from the command ID by SyntaxCommandMaster, not from any state stored here.
		return SyntaxCommandMaster.isCommentCommand(getCommandID());
	}
}
