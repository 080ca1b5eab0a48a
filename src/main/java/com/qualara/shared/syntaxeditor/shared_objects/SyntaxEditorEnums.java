package com.qualara.shared.syntaxeditor.shared_objects;

/**
 * The enumerations shared by the syntax editor and the program that embeds it.
 */
public interface SyntaxEditorEnums {

	/** The part of the syntax to run or select. */
	public enum SyntaxSegment { ALL, CURRENT, SELECTION, TO_END, STEP_FIRST_COMMAND, STEP_FIRST_COMMAND_IN_SELECTION, CONTINUE }
}
