/*
 * Gathers what the parser has found around the cursor for auto-completion: command, subcommand and
 * parameter IDs, the partial text typed and its document start offset. getAutoCompleteLevel
 * derives the level to complete from which IDs are set and whether the first subcommand has been
 * found. Setting the level to command overrides that derivation.
 */
package com.qualara.shared.syntaxeditor.auto_complete;

public class AutoCompleteInfo {

    public enum AUTO_COMPLETE_LEVEL {
        undefined, command, subcommand, parameter, enum_keywod, global_param, global_param_enum
    }

    private String commandID;
    private String subCommandID;
    private String parameterID;
    private String partialText;

    /**
     * -1 until setPartialTextInfo or setStartDocOffset supplies a document offset.
     */
    private int startDocOffset = -1;
    private boolean doCursorAllForType;
    private boolean mFirstSubCommandFound = false;
    /**
     * Only the command value changes calculateLevel's result; any other value set here is ignored.
     */
    private AUTO_COMPLETE_LEVEL mAutoCompleteLevel = AUTO_COMPLETE_LEVEL.undefined;

    public AutoCompleteInfo() {

    }

    // Auto Complete Level, gets calculated based on AUTO_COMPLETE_LEVEL if set, or
    // on how much info is set
    public AUTO_COMPLETE_LEVEL getAutoCompleteLevel() {
        return calculateLevel();
    }

    /**
     * For example, with only commandID set the first branch gives subcommand, which becomes
     * global_param while no subcommand has been found. With parameterID set it gives enum_keywod,
     * which becomes global_param_enum in that case. The parameter and command levels are never
     * remapped.
     */
    private AUTO_COMPLETE_LEVEL calculateLevel() {
        AUTO_COMPLETE_LEVEL theLevel = AUTO_COMPLETE_LEVEL.undefined;

        // if level is set and it is 'command', keep that level
        // then don't calculate anything
        if (mAutoCompleteLevel == AUTO_COMPLETE_LEVEL.command) {
            theLevel = mAutoCompleteLevel;
        } else {
            if (parameterID != null) {
                theLevel = AUTO_COMPLETE_LEVEL.enum_keywod;
            } else if (subCommandID != null) {
                theLevel = AUTO_COMPLETE_LEVEL.parameter;
            } else if (commandID != null) {
                theLevel = AUTO_COMPLETE_LEVEL.subcommand;
            }
        }

        // before the first subcommand is found, use the global parameter levels
        if (!isFirstSubCommandFound() && (theLevel == AUTO_COMPLETE_LEVEL.subcommand || theLevel == AUTO_COMPLETE_LEVEL.undefined
                || theLevel == AUTO_COMPLETE_LEVEL.enum_keywod)) {
            if (theLevel == AUTO_COMPLETE_LEVEL.enum_keywod) {
                // then match against the enums
                theLevel = AUTO_COMPLETE_LEVEL.global_param_enum;
            } else {
                theLevel = AUTO_COMPLETE_LEVEL.global_param;
            }

        }

        return theLevel;
    }

    public void setAutoCompleteLevel(AUTO_COMPLETE_LEVEL mAutoCompleteLevel) {
        this.mAutoCompleteLevel = mAutoCompleteLevel;
    }

    public void setCommandID(String string) {
        commandID = string;
    }

    public void setSubCommandID(String string) {
        subCommandID = string;
    }

    public String getCommandID() {
        return commandID;
    }

    public String getSubCommandID() {
        return subCommandID;
    }

    public String getParameterID() {
        return this.parameterID;
    }

    public void setParameterID(String idToSet) {
        this.parameterID = idToSet;
    }

    /**
     * Stores the typed text and its start offset together; setStartDocOffset can move the offset
     * alone.
     */
    public void setPartialTextInfo(String string, int docStart) {
        partialText = string;
        startDocOffset = docStart;
    }

    public String getPartialText() {
        return partialText;
    }

    public int getStartDocOffset() {
        return startDocOffset;
    }

    public void setDoCursorAllForType(boolean b) {
        doCursorAllForType = b;
    }

    public boolean isDoCursorAllForType() {
        return doCursorAllForType;
    }

    public void setStartDocOffset(int offset) {
        startDocOffset = offset;
    }

    /**
     * Until this is true, calculateLevel maps the undefined, subcommand and enum_keywod levels
     * onto the global parameter levels.
     */
    public void setFirstSubCommandFound(boolean mFirstSubCommandFound) {
        this.mFirstSubCommandFound = mFirstSubCommandFound;
    }

    public boolean isFirstSubCommandFound() {
        return mFirstSubCommandFound;
    }
}
