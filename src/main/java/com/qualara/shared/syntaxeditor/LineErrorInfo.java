/*
 * Collects the errors found on one editor line, each with start and end offsets, a message and a
 * type that is normal or loop. Callers add details one at a time or merge another line's list, ask
 * which kinds are present, and can drop the loop errors with clearSecondaryErrors.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

/**
 * Every line may have several error information. It records every line's
 * error information (position and reason).
 * The errorType is either a normal error or a loop error.
 */
public class LineErrorInfo {
	
	public static final int normalError = 0;
	public static final int loopError = 1;
	
	/**
	 * getErrorDetails returns this list itself, so callers see and can change it.
	 */
	ArrayList<ErrorDetail> errorDetails = new ArrayList<ErrorDetail>();
	
	public void addErrors(LineErrorInfo errors) {
		// The other object's ErrorDetail instances are appended as they are, so both lists share
		// them afterwards.
		ArrayList<ErrorDetail> errorDetails = errors.getErrorDetails();
		for (ErrorDetail errorDetail : errorDetails) {
			addError(errorDetail);
		}
	}
	
	private void addError(ErrorDetail errorDetail) {
		errorDetails.add(errorDetail);
	}	
	
	public void addError(int start, int end, String errorMsg, int errorType) {
		errorDetails.add(new ErrorDetail(start, end, errorMsg, errorType));
	}
	
	public ArrayList<ErrorDetail> getErrorDetails() {
		return errorDetails;
	}	
	
	public boolean hasLoopError() {
		boolean hasLoopError = false;
		for (ErrorDetail errorDetail : errorDetails) {
			if (errorDetail.isLoopError()) {
				hasLoopError = true;
				break;
			}
		}
		
		return hasLoopError;
	}

	public void clearSecondaryErrors() {
		// Walks from the end so removals do not shift indexes still to be visited; remove(Object)
		// matches by equals, which ErrorDetail does not override, so it matches by identity.
		for (int i = errorDetails.size()-1; i >= 0 ; i--) {
			ErrorDetail errorDetail = errorDetails.get(i);
			if (errorDetail.isLoopError()) {
				errorDetails.remove(errorDetail);
			}
		}
	}

	public boolean hasNormalError() {
		boolean hasNormalError = false;
		for (ErrorDetail errorDetail : errorDetails) {
			if (errorDetail.isNormalError()) {
				hasNormalError = true;
				break;
			}
		}
		
		return hasNormalError;
	}
	
	public boolean hasErrors() {
		return (this.errorDetails != null && this.errorDetails.size() > 0);
	}
	
	/**
	 * Each line may have several error messages
	 */	
	public static class ErrorDetail {
		private int mStartOffset = -1;
		private int mEndOffset = -1;
		private String errorMsg = "";

		/**
		 * A type other than normalError or loopError makes both isNormalError and isLoopError
		 * false.
		 */
		int errorType = -1;
		
		public ErrorDetail(int start, int end, String errorMsg, int errorType) {
			this.mStartOffset = start;
			this.mEndOffset = end;
			this.errorMsg = errorMsg;
			this.errorType = errorType;
		}
		
		public String getErrorMsg() {
			return errorMsg;
		}

		public int getStartOffset() {
			return mStartOffset;
		}

		public void setStartOffset(int startOffset) {
			this.mStartOffset = startOffset;
		}

		public int getEndOffset() {
			return mEndOffset;
		}

		public void setEndOffset(int endOffset) {
			this.mEndOffset = endOffset;
		}
		
		public boolean isNormalError() {
			return errorType == LineErrorInfo.normalError;
		}
		
		public boolean isLoopError() {
			return errorType == LineErrorInfo.loopError;
		}
	}
}
