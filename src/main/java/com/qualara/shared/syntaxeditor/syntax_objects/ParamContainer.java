/*
 * Holds a list of SyntaxParameter objects read from the direct children of an XML node and answers
 * name lookups over it. A subclass calls initParameters with the tag to collect. Each child with
 * that tag becomes a SyntaxParameter, and only valid ones are kept. The list is then reordered so
 * that parameters with more name parts come first. Every lookup reads this one shared list: by
 * full upper-cased name, by name prefix, or by first name part.
 */
package com.qualara.shared.syntaxeditor.syntax_objects;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ParamContainer extends SyntaxBase {
    ArrayList<SyntaxParameter> mParameters;

    protected ParamContainer() {
        mParameters = new ArrayList<SyntaxParameter>();
    }

    /**
     * Appends rather than replaces, so a second call adds to the existing parameters and re-sorts
     * them all. Only direct children are checked, by exact, case-sensitive node name.
     */
    protected void initParameters(Node currNode, String sTag) {
        SyntaxParameter sp;
        Node item;
        NodeList children = currNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            item = children.item(i);
            if (item.getNodeName().equals(sTag)) {
                sp = new SyntaxParameter(item);
                if (sp.isValid()) mParameters.add(sp);
            }
        }

        if (mParameters.size() > 2) {
            for (int i = 0; i < mParameters.size(); i++) {
                if (mParameters.get(i).getNameParts().length > 2) {
                    System.out.println("");
                }
            }
        }
        sortParameters();
    }

    // Orders the parameters so that those with more name parts come first.
    private void sortParameters() {
        // Each parameter is inserted before the first one with at least as many name parts, which
        // gives ascending order with later ties first. Reading that back in reverse gives
        // descending order with ties kept in their original order. Example: A (1 part), B (2), C
        // (1) builds [C, A, B] and ends as [B, A, C].
        Vector<SyntaxParameter> sorted = new Vector<SyntaxParameter>();
        SyntaxParameter paramCurr;
        SyntaxParameter paramSorted;

        for (int i = 0; i < mParameters.size(); i++) {
            paramCurr = mParameters.get(i);
            if (sorted.size() != 0) {
                int j;
                for (j = 0; j < sorted.size(); j++) {
                    paramSorted = sorted.get(j);
                    if (paramCurr.getNameParts().length <= paramSorted.getNameParts().length) {
                        sorted.insertElementAt(paramCurr, j);
                        break;
                    }
                }

                if (j == sorted.size())
                    sorted.add(paramCurr);
            } else {
                sorted.add(paramCurr);
            }
        }

        mParameters.clear();

        for (int i = sorted.size() - 1; i >= 0; i--)
            mParameters.add(sorted.get(i));
    }

    public ArrayList<String> getParameterNames() {
        ArrayList<String> paramNames = new ArrayList<String>();
        SyntaxParameter param;
        String paramName;

        for (int i = 0; i < mParameters.size(); i++) {
            param = mParameters.get(i);
            paramName = param.getName();
            if (paramName != null) paramNames.add(paramName);
        }

        return paramNames;
    }

    /**
     * Returns the live list, so a caller that changes it changes this container.
     */
    public ArrayList<SyntaxParameter> getParameters() {
        return mParameters;
    }

    public ArrayList<String> getParameterNamesStartingWith(String sStart) {
        ArrayList<String> params = getParameterNames();
        ArrayList<String> matchingParams = new ArrayList<String>();
        // "*" matches every name; any other prefix is upper-cased before comparing, so "ab" finds
        // "ABC". sStart must not be null.
        boolean matchAll = sStart.equals("*");

        for (String s : params) {
            if (matchAll || s.startsWith(sStart.toUpperCase())) matchingParams.add(s);
        }

        return matchingParams;
    }

    public ArrayList<SyntaxParameter> findSyntaxParameter(String sParam) {
        return findSyntaxParameter(mParameters, sParam);
    }

    /**
     * Only the first name part is compared with the upper-cased input, so several multi-part
     * parameters that share a first word can all be returned. Returns null rather than an empty
     * list when nothing matches.
     */
    public static ArrayList<SyntaxParameter> findSyntaxParameter(ArrayList<SyntaxParameter> params, String sParam) {
        ArrayList<SyntaxParameter> foundParams = new ArrayList<SyntaxParameter>();

        for (int i = 0; i < params.size(); i++) {
            String sName = params.get(i).getNameParts()[0];
            if (sName != null && sName.equals(sParam.toUpperCase())) {
                foundParams.add(params.get(i));
            }
        }
        return foundParams.size() > 0 ? foundParams : null;
    }

    public boolean isParameter(String s) {
        // The comparison is against full names from getParameterNames, so the whole name must
        // match after upper-casing, not just its first part.
        return getParameterNames().contains(s.toUpperCase());
    }

    public boolean hasParameters() {
        return mParameters.size() > 0;
    }
}
