package com.qualara.shared.syntaxeditor.shared_objects;

/**
 * The syntax text chosen to be run, with the zero-based lines it starts and ends on.
 */
public class RunInfo {

	private String mSyntax;
	private int mStartLine;
	private int mEndLine;

	public RunInfo(String syntax, int startLine, int endLine) {
		mSyntax = syntax;
		mStartLine = startLine;
		mEndLine = endLine;
	}

	public String getSyntax() {
		return mSyntax;
	}

	public int getStartLine() {
		return mStartLine;
	}

	public int getEndLine() {
		return mEndLine;
	}
}
