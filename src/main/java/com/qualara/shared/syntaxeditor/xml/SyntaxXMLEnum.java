package com.qualara.shared.syntaxeditor.xml;

/**
 * Holds Enumerated types for Syntax solution.*/
public interface SyntaxXMLEnum 
{
	/**How the equal sign is handled in the actual syntax (for a keyword).
	 * There can be other ways to present the equal sign to the user 
	 * (for Flags(options), default = ==), but within input, 
	 * it must always be an '='.
	 * Required: an '=' is expected following the keyword.
	 * None: No equal sign is expected.
	 * Optional: either way is may appear.
	 */
	public enum EQUAL_SIGN_FLAG{Required, Optional, None}
	
	/**
	 * Like EQUAL_SIGN_FLAG, this is visible unqualified in SyntaxXMLHelper through the interface
	 * it implements.
	 */
	public enum END_REQ_FLAG{Block, Command, None}

}
