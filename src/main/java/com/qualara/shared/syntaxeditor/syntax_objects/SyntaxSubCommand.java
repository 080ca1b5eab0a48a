/*
 * A sub-command read from an XML "Subcommand" node. A node whose Name has no parts is named
 * GLOBAL_PARAMS, which SyntaxCommand then keeps apart from the regular sub-commands. When a name
 * is present, the node's equal-sign setting and its "Parameter" children are loaded through the
 * inherited initParameters. It also records whether any parameter name begins with ")". Lookups
 * match names case-insensitively, and equality and ordering use the display name.
 */
package com.qualara.shared.syntaxeditor.syntax_objects;

import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLEnum;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLHelper;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class SyntaxSubCommand extends ParamContainer implements SyntaxXMLEnum {
    ArrayList<String[]> mSubCmdNameParts; // Sub-command names can have multiple parts
    private EQUAL_SIGN_FLAG mEqualSignFlag;
    boolean hasParenParameter;

    public SyntaxSubCommand(Node currNode) {
        mSubCmdNameParts = new ArrayList<String[]>();
        // Optional is the default until a valid node supplies its own setting; an invalid
        // sub-command keeps it.
        mEqualSignFlag = EQUAL_SIGN_FLAG.Optional;
        hasParenParameter = false;
 
        initSubCommandFromXML(currNode);
    }

    private void initSubCommandFromXML(Node currNode) {
        String[] sNameParts = SyntaxXMLHelper.getMultiPartName(currNode, "Name");
        // A null result from the helper adds no name, which leaves the sub-command invalid with no
        // parameters loaded, so SyntaxCommand drops it.
        if (sNameParts != null && sNameParts.length == 0) {
            sNameParts = new String[] { SyntaxCommand.GLOBAL_PARAMS };
        }
        
        if (sNameParts != null && sNameParts.length > 0) addSubCommandNameParts(sNameParts);
        if (isValid()) {
            mEqualSignFlag = SyntaxXMLHelper.getEqualSignFlag(currNode);
            initParameters(currNode, "Parameter");
            
            checkForParenParams();
        }
    }
    
    private void checkForParenParams() {
        // Reads the parameters after initParameters has sorted them and stops at the first name
        // starting with ")".
        for (SyntaxParameter param : mParameters) {
            if (param.getName().startsWith(")")) {
                hasParenParameter = true;
                break;
            }
        }
    }

    public boolean isEqualRequired() {
        return mEqualSignFlag == EQUAL_SIGN_FLAG.Required;
    }

    public boolean isNoEqualRequired() {
        return mEqualSignFlag == EQUAL_SIGN_FLAG.None;
    }

    public EQUAL_SIGN_FLAG getEqualSignFlag() {
        return mEqualSignFlag;
    }

    public boolean isValid() {
        return getSubComandMainName() != null && getSubComandMainName().length > 0;
    }

    // The main name for a sub-command is the first name found
    public String[] getSubComandMainName() {
        return mSubCmdNameParts != null && mSubCmdNameParts.size() > 0 ? mSubCmdNameParts.get(0) : null;
    }

    public String getDisplayText() {
        return getSubComandName();
    }

    public String getSubComandName() {
        ArrayList<String[]> allNames = getAllNames();
        // Uses the first name array and throws when there is none, so it is only usable on a
        // sub-command that passes isValid.
        String[] nameListParts = allNames.get(0);
        String sName = SyntaxCommandMaster.createNameString(true, nameListParts);

        return sName;
    }

    public String getID() {
        ArrayList<String[]> allNames = getAllNames();
        String[] nameListParts = allNames.get(0);
        // The parts were upper-cased when they were added, so no case change is applied here.
        String sID = SyntaxCommandMaster.createNameString(false, nameListParts);

        return sID;
    }

    private void addSubCommandNameParts(String[] subCmdNameParts) {
        if (subCmdNameParts != null) {
            makeUpperCase(subCmdNameParts);
            mSubCmdNameParts.add(subCmdNameParts);
        }
    }

    private void makeUpperCase(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            texts[i] = texts[i].toUpperCase();
        }
    }

    public ArrayList<String[]> getAllNames() {
        return mSubCmdNameParts;
    }

    /**
     * Counts over name arrays, e.g. [["A"], ["B", "C"]] gives 2; an empty list gives 0.
     */
    static public int getMaxNameParts(ArrayList<String[]> allNames) {
        int maxNameParts = 0;
        for (String[] nameParts : allNames) {
            int len = nameParts.length;
            maxNameParts = Math.max(maxNameParts, len);
        }
        return maxNameParts;
    }

    public SyntaxParameter findParameter(String sParamName) {
        SyntaxParameter param = null;

        for (SyntaxParameter p : mParameters) {
            // Matches the whole name case-insensitively with the input trimmed. Because of the
            // sort, a match with more name parts is checked before a shorter one.
            if (p.getName().equalsIgnoreCase(sParamName.trim())) {
                param = p;
                break;
            }
        }
        return param;
    }

    public boolean equals(Object o) {
        return (compareTo(o) == 0);
    }

    public int compareTo(Object o) {
        if (!(o instanceof SyntaxSubCommand)) return -1;
        return getDisplayText().compareTo(((SyntaxSubCommand) o).getDisplayText());
    }

    public boolean hasParenSubCommands() {
        return hasParenParameter;
    }
}
