/*
 * A parameter read from an XML node, holding its upper-cased name parts and its equal-sign
 * setting. It inherits ParamContainer and loads its own "EnumValue" children through
 * initParameters, so a parameter carries its list of enumerated values in the same sorted form. If
 * the node has no Name, the name parts stay null and no enum values are loaded. Equality and
 * ordering use the upper-cased full name.
 */
package com.qualara.shared.syntaxeditor.syntax_objects;

import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLEnum;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLHelper;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class SyntaxParameter extends ParamContainer {
    private String[] mNameParts;
    private SyntaxXMLEnum.EQUAL_SIGN_FLAG mEqualSignFlag;

    public SyntaxParameter(Node currNode) {
        mEqualSignFlag = SyntaxXMLEnum.EQUAL_SIGN_FLAG.None;
        initParameterFromXML(currNode);
    }

    private void initParameterFromXML(Node currNode) {
        String[] sNameParts = SyntaxXMLHelper.getMultiPartName(currNode, "Name");

        if (sNameParts != null) {
            // Copies into a new array, so unlike the sub-command and command classes the helper's
            // array is not changed.
            mNameParts = new String[sNameParts.length];
            for (int i = 0; i < sNameParts.length; i++)
                mNameParts[i] = sNameParts[i].toUpperCase();

            mEqualSignFlag = SyntaxXMLHelper.getEqualSignFlag(currNode);

            initParameters(currNode, "EnumValue");
        }
    }

    public String getID() {
        String[] nameParts = getNameParts();
        return SyntaxCommandMaster.createNameString(false, nameParts).toUpperCase();
    }

    public String[] getNameParts() {
        return mNameParts;
    }

    public String getDisplayText() {
        return getName();
    }

    public String getName() {
        String[] nameParts = getNameParts();
        return SyntaxCommandMaster.createNameString(true, nameParts).toUpperCase();
    }

    /**
     * The parameter containers keep only parameters that pass this check.
     */
    public boolean isValid() {
        return getName() != null && getName().length() > 0;
    }

    public boolean isEqualRequired() {
        return mEqualSignFlag == SyntaxXMLEnum.EQUAL_SIGN_FLAG.Required;
    }
    
    public boolean isNoEqualRequired() {
        return mEqualSignFlag == SyntaxXMLEnum.EQUAL_SIGN_FLAG.None;
    }

    public SyntaxXMLEnum.EQUAL_SIGN_FLAG getEqualSignFlag() {
        return mEqualSignFlag;
    }

    public String toString() {
        return getName();
    }

    public boolean equals(Object o) {
        return compareTo(o) == 0;
    }

    public int compareTo(Object o) {
        if (!(o instanceof SyntaxParameter)) return -1;
        return getDisplayText().compareTo(((SyntaxParameter) o).getDisplayText());
    }

    /**
     * Returns the longest name-part count, e.g. lengths 1, 3 and 2 give 3; an empty list gives 0.
     */
    static public int getMaxNameParts(ArrayList<SyntaxParameter> params) {
        int maxNameParts = 0;
        for (SyntaxParameter param : params) {
            int len = param.getNameParts().length;
            maxNameParts = Math.max(maxNameParts, len);
        }
        return maxNameParts;
    }

    public String getNamePart(int iPart) {
        // An index past the last part gives null; a negative index throws.
        return iPart < mNameParts.length ? mNameParts[iPart] : null;
    }
}
