package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.LineErrorInfo.ErrorDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the errors of the document, keyed by line number.
 */
public class SyntaxErrorMap extends HashMap<Integer, LineErrorInfo>{

	/**
	 * Adds a loop logic error to the given line
	 * @param iLineNum
	 * @param startOffset
	 * @param endOffset
	 * @param errorText
	 */
	public void addLoopLogicError(int iLineNum, int startOffset, int endOffset, String errorText) {
		// Error type 1 marks a loop logic error, 0 a normal one.
		addError(iLineNum, startOffset, endOffset, errorText, 1);
	}
	
	public void addNormalError(int iLineNum, int startOffset, int endOffset, String errorText) {
		addError(iLineNum, startOffset, endOffset, errorText, 0);
	}

	public void addError(int iLineNum, int startOffset, int endOffset, String errorText, int errorType) {
		
		// A line's LineErrorInfo is created on its first error; later errors on that line are
		// added to it.
		LineErrorInfo lineErrorInfo = get(iLineNum);
		if(lineErrorInfo == null) {
			lineErrorInfo = new LineErrorInfo();
			put(iLineNum, lineErrorInfo);
		}
		lineErrorInfo.addError(startOffset, endOffset, errorText, errorType);
	}

	/**
	 * Does the document have errors?
	 * @return	
	 */
	public boolean hasErrors() {
		return keySet().size() > 0;
	}


	public String createTooltip(int lineNum, int selectedOffset) {
		
		
			String sDes = null;
			LineErrorInfo errorInfo = get(lineNum);
			if(errorInfo != null) {
				ArrayList<ErrorDetail> listErrorDetails = errorInfo.getErrorDetails();
				for(ErrorDetail errorDetail : listErrorDetails) {
					// Offsets are inclusive. If several ranges hold the offset, the last one in
					// the list wins. With no match the result is null.
					if(selectedOffset >= errorDetail.getStartOffset() && 
							selectedOffset <= errorDetail.getEndOffset()) {
						sDes = errorDetail.getErrorMsg();
					}
				}
			}
			return sDes;
		}

}
