/*
 * Collects the results of parsing a document: errors per line, the CommandParseInfo found at each
 * line, the set of parsed lines, a nesting level per line, auto-complete state and a list of
 * closing-command name parts. Callers fill it through the add and set methods and later query it
 * by line number. Queries include building an error tooltip for an offset, testing a line range
 * for errors, and joining a command's name parts for display. The maps are keyed by line, so a
 * second entry for the same line replaces the first.
 */
package com.qualara.shared.syntaxeditor.parse_info;

import com.qualara.shared.syntaxeditor.LineErrorInfo;
import com.qualara.shared.syntaxeditor.SyntaxBlock;
import com.qualara.shared.syntaxeditor.SyntaxErrorMap;
import com.qualara.shared.syntaxeditor.auto_complete.AutoCompleteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MasterParseInfo {
	
	SyntaxErrorMap mErrorMap = new SyntaxErrorMap();
	HashMap<Integer,CommandParseInfo> mCommandNameMap = new HashMap<Integer,CommandParseInfo>();
	HashSet<Integer> parsedLinesSet = new HashSet<Integer>();
	HashMap<Integer, LevelInfo> lineLevelMap = new HashMap<Integer, LevelInfo>();
	AutoCompleteInfo autoCmpleteInfo = new AutoCompleteInfo();
	private ArrayList<String[]> mIgnoreTillClosingCommandNameParts;
	
	public void addCommandBlock(int lineNum, CommandParseInfo cpi) {
		mCommandNameMap.put(Integer.valueOf(lineNum), cpi);
	}

	/**
	 * Joins the command's master name parts with single spaces, so parts {"A","B"} give "A B".
	 * Returns null when no command is stored at the line, its parts are null, or the joined text
	 * is empty.
	 */
	public String getCommandDisplayNameAtLine(int iLine) {
		StringBuffer displayName = new StringBuffer();
		Integer lineNum = Integer.valueOf(iLine);
		CommandParseInfo cpi = mCommandNameMap.get(lineNum);
		String[] commandNameParts = null;
		
		if (cpi != null)
			 commandNameParts = cpi.getMasterCmdParts();
		
		if (commandNameParts != null) {
			for (int i = 0; i < commandNameParts.length; i++) {
				if (i > 0) {
					displayName.append(" ");
				}
				displayName.append(commandNameParts[i]);
			}
		}
		
		return displayName.length() > 0 ? displayName.toString() : null;
	}
	
	public void addError(int line, int s, int e, String errorMsg){
		mErrorMap.addNormalError(line, s, e, errorMsg);
	}
	
	public void addLoopError(int line, int s, int e, String errorMsg){
		mErrorMap.addLoopLogicError(line, s, e, errorMsg);
	}
	
	public boolean hasErrors(){
		return mErrorMap.hasErrors();
	}

	public String createTooltip(int lineNum, int offset) {
		String errorMessage = null;
		LineErrorInfo errorDetailList = mErrorMap.get(Integer.valueOf(lineNum));
		if (errorDetailList != null) {
			Iterator<LineErrorInfo.ErrorDetail> iterator = errorDetailList.getErrorDetails().iterator();
			while (iterator.hasNext()) {
				LineErrorInfo.ErrorDetail errorDetail = iterator.next();
				// Both ends of the range are inclusive and the loop does not stop at a match. When
				// ranges overlap, the last matching error in the list supplies the message; the
				// result is null if none matches.
				if ((offset >= errorDetail.getStartOffset()) && (offset <= errorDetail.getEndOffset())) {
					errorMessage = errorDetail.getErrorMsg();
				}
			}
		}

		return errorMessage;
	}
	
	public boolean doesBlockHaveError(SyntaxBlock sb){
		return doesBlockHaveError(sb.getStartLine(),sb.getEndLine());
	}
	
	public boolean doesBlockHaveError(int start,int end){
		
		boolean value = false;
		// Checks lines start through end inclusive and stops at the first line with an error
		// entry. If start is greater than end, no line is checked and the result is false.
		for(int i=start;i<=end;i++ ){
			LineErrorInfo errorLine = mErrorMap.get(i);
			if(errorLine != null){
				value = true;
				break;
			}
		}
		
		return value;
	}
	
	public Set<Integer> getErrorKeySet(){
		return mErrorMap.keySet();
	}
	
	public LineErrorInfo getErrorLineInfo(int key){
		return mErrorMap.get(key);
	}

	public HashMap<Integer,CommandParseInfo> getCommandNameMap(){
		return mCommandNameMap;
	}
	
	public void addParsedLine(int lineNum){
		parsedLinesSet.add(Integer.valueOf(lineNum));
	}
	
	public Iterator getParsedLinesIterator(){
		return parsedLinesSet.iterator();
	}
	
	public Set<Integer> getLevelKeySet(){
		return lineLevelMap.keySet();
	}
	
	public void setLevel(int line, int level, boolean isStart){
		lineLevelMap.put(line, new LevelInfo(level, isStart));
	}
	
	public int getLevel(int line){
		// The line must first have been given a level with setLevel; otherwise the map returns
		// null and this call throws a NullPointerException. Negative levels are clamped, so a
		// stored -2 comes back as 0.
		int ret = lineLevelMap.get(line).getLevel();
		
		if(ret <= 0){
			ret =0;
		}
		return ret;
	}
	
	public boolean isStartLevel(int line){
		return lineLevelMap.get(line).isStartLevel();
	}
	
	public void setAutoCompleteCommandName(){
		autoCmpleteInfo.setAutoCompleteLevel(AutoCompleteInfo.AUTO_COMPLETE_LEVEL.command);
	}
	
	public AutoCompleteInfo getAutoCompleteInfo(){
		return autoCmpleteInfo;
	}
	
	public void setIgnoreTillClosingCmdNameParts(ArrayList<String[]> nameParts){	
			mIgnoreTillClosingCommandNameParts = nameParts;
	}
	
	public ArrayList<String[]> getIgnoreTillClosingCmdNameParts(){
		return mIgnoreTillClosingCommandNameParts;
	}
	
	private static class LevelInfo{ //helper class holding the nesting level of a line
		
		int level;
		boolean isStartLevel;
		
		public LevelInfo(int level, boolean isStart){
			this.level = level;
			isStartLevel = isStart;
		}
		
		public int getLevel(){
			return level;
		}
		
		public boolean isStartLevel(){
			return isStartLevel;
		}
	}
}
