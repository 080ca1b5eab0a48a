/*
 * Wraps a SyntaxParameter for the parser. The parameter's name becomes the single name part given
 * to SyntaxCommandParseBase, and the equal-sign questions are delegated to the parameter.
 */
package com.qualara.shared.syntaxeditor.parse_info;

import com.qualara.shared.syntaxeditor.SyntaxCommandParseBase;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxParameter;

public class ParameterParseInfo extends SyntaxCommandParseBase {
	
	private SyntaxParameter mSyntaxParameter;
	
	/**
	 * Two independent flags, both false until a caller sets them; nothing here keeps them
	 * consistent with each other or with the parameter.
	 */
	boolean mNextMustBeEnum = false;
	boolean mNextCanBeEnum = false;


	 public ParameterParseInfo(SyntaxParameter parm){
		super(new String[]{parm.getName()});
		mSyntaxParameter = parm;
	}
	
	public SyntaxParameter getParameter(){
		return mSyntaxParameter;	
	}
	
	public String toString(){
		return mSyntaxParameter.toString();
	}
	
	public boolean isEqualRequired() {
		return (mSyntaxParameter.isEqualRequired());
	}
	
	public boolean isNoEqualRequired() {
		return (mSyntaxParameter.isNoEqualRequired());
	}

	public boolean isNextMustBeEnum() {
		return mNextMustBeEnum ;
	}

	public void setNextMustBeEnum(boolean mNextMustBeEnum) {
		this.mNextMustBeEnum = mNextMustBeEnum;
	}

	public boolean isNextCanBeEnum() {
		return mNextCanBeEnum ;
	}

	public void setNextCanBeEnum(boolean mNextCanBeEnum) {
		this.mNextCanBeEnum = mNextCanBeEnum;
	}
}
