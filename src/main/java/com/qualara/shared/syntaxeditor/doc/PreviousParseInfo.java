/*
 * Groups several parse values so they can be stored and handed back together: a stack of
 * SyntaxHighlightDocument.StackInfo entries, the current command, sub-command and parameter parse
 * info, and a comment-command flag. Each setter replaces one field and each getter returns that
 * same reference, so callers share the stored stack and can change it.
 */
package com.qualara.shared.syntaxeditor.doc;

import com.qualara.shared.syntaxeditor.parse_info.CommandParseInfo;
import com.qualara.shared.syntaxeditor.parse_info.ParameterParseInfo;
import com.qualara.shared.syntaxeditor.parse_info.SubCommandParseInfo;

import java.util.Stack;

public class PreviousParseInfo {
	
	/**
	 * Raw-typed field, read and written through the StackInfo-typed accessors; it stays null until
	 * setStack is called.
	 */
	Stack mStack = null;
	
	CommandParseInfo mCmdParseinfo ;
	
	SubCommandParseInfo mSubCmdParseInfo = null;
	
	ParameterParseInfo mParameterParseInfo = null;
	
	boolean mIsCommentCommand = false;
	
	public Stack<SyntaxHighlightDocument.StackInfo> getStack(){
		return mStack;
	}
	
	public void setStack(Stack<SyntaxHighlightDocument.StackInfo> stack){
		mStack = stack;
	}
	
	public CommandParseInfo getCmdParseinfo(){
		return mCmdParseinfo;
	}
	
	public void setCmdParseinfo(CommandParseInfo cpi){
		mCmdParseinfo = cpi;
	}
	
	public SubCommandParseInfo getSubCmdParseInfo() {
		return (mSubCmdParseInfo);
	}
	
	public void setSubCmdParseInfo(SubCommandParseInfo spi){
		mSubCmdParseInfo = spi;
	}
	
	public void setParameterParseInfo(ParameterParseInfo ppi){
		mParameterParseInfo = ppi;
	}
	
	public ParameterParseInfo getParamaterParseInfo() {
		return (mParameterParseInfo);
	}

	public boolean isCommentCommand() {
		return mIsCommentCommand;
	}

	public void setIsCommentCommand(boolean isCommentCommand) {
		mIsCommentCommand = isCommentCommand;
	}
}
