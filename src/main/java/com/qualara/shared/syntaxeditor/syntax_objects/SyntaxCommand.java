/*
 * Describes one command, built either from given name parts or from the first "Command" element of
 * a syntax XML document. From that element it reads the name parts, the EndRequired and
 * IsArbitrary attributes, the closing statement name, and the Subcommand children. Sub-commands
 * whose main name is GLOBAL_PARAMS or SPEC_PARAMS are kept in their own fields and searched by
 * findGlobalParameter and findSpecParameter. All other sub-commands go into mSubCmds for lookup by
 * ID or name prefix. Equality, ordering and hash code all come from the display text, which is
 * built from the first name-part array.
 */
package com.qualara.shared.syntaxeditor.syntax_objects;

import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLEnum;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLHelper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SyntaxCommand extends SyntaxBase implements SyntaxXMLEnum {
    ArrayList<String[]> mCmdNameParts; // These command names can have multiple parts to them, e.g., ALTER TYPE
    /**
     * Filled only when the XML sets EndRequired to Block or Command; getClosingCommandText and
     * getClosingCommandID read its first entry and throw when it is empty.
     */
    ArrayList<String[]> mClosingCmdNameParts;
    public static final String GLOBAL_PARAMS = "GLOBAL_PARAMS";
    public static final String SPEC_PARAMS = "SPEC_PARAMS";
    ArrayList<SyntaxSubCommand> mSubCmds;
    private SyntaxSubCommand mGlobalSubCommand;
    private SyntaxSubCommand mSpecSubCommand;
    /**
     * Starts as None and changes only through a recognised EndRequired attribute or
     * setEndRequired.
     */
    END_REQ_FLAG mEndRequiredFlag;
    boolean mIsArbitrary;
    private boolean mIsSupported;

    public SyntaxCommand(String sCmdName) {
        this(new String[]{sCmdName});
    }

    /**
     * The array passed in is upper-cased in place, so the caller sees its own strings changed.
     */
    public SyntaxCommand(String[] sCmdName) {
        mCmdNameParts = new ArrayList<String[]>();
        mClosingCmdNameParts = new ArrayList<String[]>();
        mSubCmds = new ArrayList<SyntaxSubCommand>();
        mEndRequiredFlag = END_REQ_FLAG.None;
        mIsArbitrary = false;
        mIsSupported = true;
        addCommandNameParts(sCmdName);
    }

    public SyntaxCommand(Document xmlSyntaxDoc) {
        mCmdNameParts = new ArrayList<String[]>();
        mClosingCmdNameParts = new ArrayList<String[]>();
        mSubCmds = new ArrayList<SyntaxSubCommand>();
        mEndRequiredFlag = END_REQ_FLAG.None;
        mIsArbitrary = false;
        mIsSupported = true;
        initFromXMLDoc(xmlSyntaxDoc);
    }

    /**
     * When the document has no Command element, the name list stays empty. getDisplayText then
     * returns "", but getID throws because it reads entry 0.
     */
    private void initFromXMLDoc(Document xmlSyntaxDoc) {
        NodeList nl;
        Node currNode;

        nl = xmlSyntaxDoc.getElementsByTagName("Command");
        // Only the first Command element is used.
        if (nl == null || nl.getLength() == 0) return;
        currNode = nl.item(0);
        if (currNode == null) return;

        addCommandNameParts(SyntaxXMLHelper.getMultiPartName(currNode, "Name"));
        // Must run before the next line, because the closing name is read only when this flag is
        // not None.
        initEndRequiredFlag(currNode);
        if (mEndRequiredFlag != END_REQ_FLAG.None) { initClosingCmdNameParts(currNode); }
        initIsArbitrary(currNode);
        initSubCommands(currNode);
    }

    private void initClosingCmdNameParts(Node currNode) {
        addClosingCommandNameParts(SyntaxXMLHelper.getMultiPartName(currNode, "EndStatement"));
    }

    private void initSubCommands(Node currNode) {
        SyntaxSubCommand sub;
        Node currNodeChild;

        NodeList children = currNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            currNodeChild = children.item(i);
            // Only direct children are examined, and sub-commands that fail isValid are dropped. A
            // Subcommand with an empty Name is named GLOBAL_PARAMS by SyntaxSubCommand, so it
            // lands in mGlobalSubCommand; if several match, the last one wins.
            if (currNodeChild.getNodeName().equals("Subcommand")) {
                sub = new SyntaxSubCommand(currNodeChild);
                if (sub.isValid()) {
                    
                        /* NOTE: GLOBAL_PARAMS and SPEC_PARAMS are kept apart
                           from the regular sub-commands.
                        */
                    String sMainName = sub.getSubComandMainName()[0];
                    if (sMainName.equals(GLOBAL_PARAMS)) {
                        mGlobalSubCommand = sub;
                    } else if (sMainName.equals(SPEC_PARAMS)) {
                        mSpecSubCommand = sub;
                    } else {
                        addSubCommand(sub);
                    } 
                    
                }
            }
        }
    }

    public boolean isEqualRequired() {
        return false;
    }

    public boolean isArbitrary() {
        return mIsArbitrary;
    }

    public boolean isSupported() {
        return mIsSupported;
    }

    public void setIsSupported(boolean isSupported) {
        mIsSupported = isSupported;
    }

    private void initEndRequiredFlag(Node currNode) {
        // "Block" and "Command" are matched case-sensitively and any other value gives None. A
        // missing attribute leaves the constructor's None in place.
        Node n = currNode.getAttributes().getNamedItem("EndRequired");
        String sIsEnd = null;

        if (n != null) {
            sIsEnd = n.getNodeValue();
        }

        if (sIsEnd != null) {
            if (sIsEnd.equals("Block")) {
                mEndRequiredFlag = END_REQ_FLAG.Block;
            } else if (sIsEnd.equals("Command")) {
                mEndRequiredFlag = END_REQ_FLAG.Command;
            } else {
                mEndRequiredFlag = END_REQ_FLAG.None;
            }
        }
    }

    private void initIsArbitrary(Node currNode) {
        Node n = currNode.getAttributes().getNamedItem("IsArbitrary");
        String sIsArbitrary = null;

        if (n != null) {
            sIsArbitrary = n.getNodeValue();
        }

        // Only the exact value "True" sets the flag; "true" or a missing attribute gives false.
        if (sIsArbitrary != null && sIsArbitrary.equals("True")) {
            mIsArbitrary = true;
        } else {
            mIsArbitrary = false;
        }
    }

    private void addCommandNameParts(String[] CmdNameParts) {
        // Null or empty arrays are ignored, so a command built from them has no name and getID
        // throws.
        if (CmdNameParts != null && CmdNameParts.length > 0) {
            makeUpperCase(CmdNameParts);
            mCmdNameParts.add(CmdNameParts);
        }
    }

    private void addClosingCommandNameParts(String[] CmdNameParts) {
        // Unlike addCommandNameParts, an empty array is accepted here.
        if (CmdNameParts != null) {
            makeUpperCase(CmdNameParts);
            mClosingCmdNameParts.add(CmdNameParts);
        }
    }

    /**
     * Keeps the given list itself as mSubCmds, so later additions through addSubCommand also show
     * up in the caller's list. A null list makes addSubCommand throw.
     */
    public SyntaxCommand(String asCmdName[], ArrayList<SyntaxSubCommand> aSubCmds) {
        mCmdNameParts = new ArrayList<String[]>();
        mClosingCmdNameParts = new ArrayList<String[]>();
        mEndRequiredFlag = END_REQ_FLAG.None;
        mIsArbitrary = false;
        mIsSupported = true;
        addCommandNameParts(asCmdName);
        mSubCmds = aSubCmds;
    }

    /**
     * Writes back into the array it is given; a null element throws.
     */
    private void makeUpperCase(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            texts[i] = texts[i].toUpperCase();
        }
    }

    public ArrayList<String[]> getCommandNameParts() {
        return mCmdNameParts;
    }

    public ArrayList<String[]> getClosingCommandNameParts() {
        return mClosingCmdNameParts;
    }

    public ArrayList<SyntaxSubCommand> getSubCommands() {
        return mSubCmds;
    }

    public void setSubCommandinfos(ArrayList<SyntaxSubCommand> aSubCmds) {
        mSubCmds = aSubCmds;
    }

    public void addSubCommand(SyntaxSubCommand sub) {
        mSubCmds.add(sub);
    }

    public String toString() {
        return getDisplayText();
    }

    public String getClosingCommandText() {
        ArrayList<String[]> closingCmdNameParts = getClosingCommandNameParts();
        String[] parts = closingCmdNameParts.get(0);
        return SyntaxCommandMaster.createNameString(true, parts);
    }

    public String getClosingCommandID() {
        ArrayList<String[]> closingCmdNameParts = getClosingCommandNameParts();
        String[] parts = closingCmdNameParts.get(0);
        String sID = SyntaxCommandMaster.createNameString(false, parts).toUpperCase();

        return sID;
    }
    
    public String getDisplayText() {
        String result = "";
        ArrayList<String[]> cmdNameParts = getCommandNameParts();
        
        if (cmdNameParts.size() > 0) {
            String[] parts = getCommandNameParts().get(0);
            result = SyntaxCommandMaster.createNameString(true, parts);
        }
        
        return result;
    }

    @Override
    public String getID() {
        ArrayList<String[]> cmdNameParts = getCommandNameParts();
        String[] parts = cmdNameParts.get(0);
        String sID = SyntaxCommandMaster.createNameString(false, parts).toUpperCase();

        return sID;
    }

    public END_REQ_FLAG getEndRequired() {
        return mEndRequiredFlag;
    }

    public void setEndRequired(END_REQ_FLAG erf) {
        mEndRequiredFlag = erf;
    }

    public boolean isEndCommandRequired() {
        return mEndRequiredFlag == END_REQ_FLAG.Command;
    }

    public boolean isEndCommandRequiredCommand() {
        return mEndRequiredFlag == END_REQ_FLAG.Block;
    }

    public boolean isBlockEndRequiredCommand() {
        return mEndRequiredFlag == END_REQ_FLAG.Block;
    }

    public SyntaxSubCommand getGlobalSubCommand() {
        return mGlobalSubCommand;
    }
    
    public SyntaxSubCommand getSpecSubCommand() {
        return mSpecSubCommand;
    }

    public ArrayList<String> getSubCommandNames() {
        ArrayList<String> names = new ArrayList<String>();

        for (SyntaxSubCommand sub : getSubCommands()) {
            names.add(sub.getSubComandName());
        }

        return names;
    }

    public ArrayList<String> getSubCommandNamesStartingWith(String sStart) {
        ArrayList<String> subCmds = getSubCommandNames();
        ArrayList<String> matchingSubCmds = new ArrayList<String>();
        boolean matchAll = sStart.equals("*");

        for (String s : subCmds) {
            if (matchAll || s.startsWith(sStart.toUpperCase())) matchingSubCmds.add(s);
        }

        return matchingSubCmds;
    }

    public SyntaxSubCommand findSubCommand(String sSubCommand) {
        SyntaxSubCommand subCommand = null;

        for (SyntaxSubCommand sub : mSubCmds) {
            // Compares case-insensitively against each sub-command ID with the input trimmed, and
            // returns the first match in XML order, or null.
            if (sub.getID().equalsIgnoreCase(sSubCommand.trim())) {
                subCommand = sub;
                break;
            }
        }
        return subCommand;
    }

    public SyntaxParameter findGlobalParameter(String sParam) {
        SyntaxParameter param = null;

        if (mGlobalSubCommand != null) {
            // findSyntaxParameter returns null rather than an empty list, which is why null is
            // checked before taking the first match. The result is null when there is no global
            // sub-command or no parameter whose first name part matches.
            ArrayList<SyntaxParameter> foundParams = mGlobalSubCommand.findSyntaxParameter(sParam);
            param = foundParams != null ? foundParams.get(0) : null;
        }

        return param;
    }
    
    public SyntaxParameter findSpecParameter(String sParam) {
        SyntaxParameter param = null;
        
        if (mSpecSubCommand != null) {
            ArrayList<SyntaxParameter> foundParams = mSpecSubCommand.findSyntaxParameter(sParam);
            param = foundParams != null ? foundParams.get(0) : null;
        }
        
        return param;
    }

    /**
     * Two commands with the same display text are equal, and have the same hash code.
     */
    public boolean equals(Object o) {
        return (compareTo(o) == 0);
    }

    /**
     * Uses the same display text as equals, so commands that are equal also hash alike.
     */
    public int hashCode() {
        return getDisplayText().hashCode();
    }

    public int compareTo(Object o) {
        // A non-command argument gives -1; otherwise the order is the plain string order of the
        // display texts.
        if (!(o instanceof SyntaxCommand)) return -1;
        return getDisplayText().compareTo(((SyntaxCommand) o).getDisplayText());
    }
}
