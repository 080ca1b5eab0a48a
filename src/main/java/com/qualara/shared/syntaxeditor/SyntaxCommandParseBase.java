/*
 * Holds a command's name parts and its parsed document span; offsets stay -1 until setInfo, so
 * getEndDocOffset yields -2 before it, and getMasterCmdParts returns an array copy.
 */
package com.qualara.shared.syntaxeditor;

public class SyntaxCommandParseBase
{
	private String mMasterCmdParts[];
	int mDocOffset = -1;
	int mLength = -1;

	public SyntaxCommandParseBase(String masterCmdParsts[])
	{
		mMasterCmdParts = masterCmdParsts;
	}

	public String[] getMasterCmdParts()
	{
		return mMasterCmdParts.clone();
	}

	public int getStartDocOffset()
	{
		return mDocOffset;
	}

	public int getEndDocOffset()
	{
		return getStartDocOffset() + getLength();
	}

	public int getLength()
	{
		return mLength;
	}

	public void setInfo(int docOffset, int length)
	{
		mDocOffset = docOffset;
		mLength = length;
	}
}
