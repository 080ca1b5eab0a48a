/*
 * Holds a range of a document, both as character offsets and as first and last line numbers, with
 * equality over all four values.
 */
package com.qualara.shared.syntaxeditor;

public class SyntaxBlock {
	/**
	 * -1 marks a value as unset, but the only constructor overwrites all four fields.
	 */
	private int	mCharStartPos = -1;
	private int	mCharEndPos = -1;

	private int	mLineStart  = -1;
	private int	mLineEnd    = -1;
	
	public SyntaxBlock( int charStartPos, int charEndPos, int lineStart, int lineEnd ){
		mCharStartPos = charStartPos;
		mCharEndPos   = charEndPos;
		
		mLineStart  = lineStart;
		mLineEnd    = lineEnd;
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------
	// Access
	
	public int getStartDocOffset(){
		return mCharStartPos;
	}
	
	public int getEndDocOffset(){
		return mCharEndPos;
	}
	
	public int getStartLine(){
		return mLineStart;
	}
	
	public int getEndLine(){
		return mLineEnd;
	}
	
	public boolean equals( Object other ){
		if ( other instanceof SyntaxBlock ) {
			SyntaxBlock o = (SyntaxBlock)other;
			return (this.getStartDocOffset()==o.getStartDocOffset() && this.getStartLine()==o.getStartLine() && this.getEndDocOffset()==o.getEndDocOffset() && this.getEndLine()==o.getEndLine());
		}
	    return false;
	}
	
	public int getNumLines(){
		return mLineEnd-mLineStart+1;
	}
}
