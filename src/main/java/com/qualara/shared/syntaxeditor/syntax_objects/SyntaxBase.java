package com.qualara.shared.syntaxeditor.syntax_objects;

/**
 * Subclasses order and test equality by display text.
 */
public abstract class SyntaxBase implements Comparable {
    // This class is the base for SyntaxCommand, SyntaxSubCommand and SyntaxParameter.
    public abstract String getID();

    public abstract String getDisplayText();

    public abstract boolean isEqualRequired();
}
