package com.qualara.shared.syntaxeditor.shared_objects;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;

/**
 * A bookmark ID of -1 means no ID has been set; the name may stay null.
 */
public class BookmarkInfo  {

	public String mBookMarkName = null;
	public int mBookmarkID = -1;



	public BookmarkInfo() {	
	}

	//-------------------------------------------------------------------------------------
	// Constructor for BookMarkInfo.
	//
	// @param bookmarkID int: The bookmark ID.
	//-------------------------------------------------------------------------------------
	public BookmarkInfo(int bookmarkID) {
		mBookmarkID = bookmarkID;
	}

	//-------------------------------------------------------------------------------------
	// Constructor for BookMarkInfo.
	//
	// @param name String: The bookmark name.
	// @param bookmarkID int: The bookmark ID.
	//-------------------------------------------------------------------------------------
	public BookmarkInfo(String name, int bookmarkID) {
		mBookMarkName = name;
		mBookmarkID = bookmarkID;
	}

	//-------------------------------------------------------------------------------------
	// Gets the name of the bookmark for this BookmarkInfo class.
	//
	// @return A String which contains the bookmark name.
	//-------------------------------------------------------------------------------------
	public String getBookMarkName() {
		return mBookMarkName;
	}
	
	public void setBookMarkName(String text){
		mBookMarkName = text;
	}


	//-------------------------------------------------------------------------------------
	// Returns the bookmark ID.
	//
	// @return An integer representing the bookmark ID, or -1 if not set.
	//-------------------------------------------------------------------------------------
	public int getBookmarkID() {
		return mBookmarkID;
	}

	public void setBookmarkID(int id){
		mBookmarkID = id;
	}
	
	//-------------------------------------------------------------------------------------
	// Returns the text for the tooltip of the bookmark info class.
	//
	// @return A string representing the tooltip text.
	//-------------------------------------------------------------------------------------
	public String getTooltipText(){
		// A tooltip needs an ID. Name "Main" with ID 3 gives the IDS_GUTTER_BOOKMARK text + " :
		// Main (CTRL + 3)"; no name with ID 3 gives that text + " : 3 (CTRL + 3)". With ID -1 the
		// result is "Error making tooltip", whatever the name.
		StringBuffer tooltip = new StringBuffer();

		// When a name is set, this appends to tooltip itself, so nameTooltip and tooltip are the
		// same buffer.
		StringBuffer nameTooltip = mBookMarkName != null ?
											tooltip.append(SyntaxEditorResUtil.getString("IDS_GUTTER_BOOKMARK")).
												append(" : ").append(mBookMarkName) :
												null;
			
		if(nameTooltip == null){
			// Reached only without a name; falls back to the ID as the label.
			nameTooltip = mBookmarkID != -1 ?
							new StringBuffer(SyntaxEditorResUtil.getString("IDS_GUTTER_BOOKMARK")).
								append(" : ").append(mBookmarkID):
								null;
		}
		
		if(nameTooltip != null && mBookmarkID != -1){
			nameTooltip.append(" (CTRL + " ).
				append(mBookmarkID).append(")");
		} else{	
			nameTooltip = new StringBuffer("Error making tooltip");
		}

			
		return nameTooltip.toString();
	}
	
	//-------------------------------------------------------------------------------------
	// This method overrides the toString() method inherited from the Object class. 
	//
	// @return A String representing the class information.
	//-------------------------------------------------------------------------------------
	public String toString(){
		// ID 3 with name "Main" gives "3    Main" (four spaces); ID -1 with no name gives "Invalid
		// Bookmark".
		StringBuffer displayText = new StringBuffer(getDefaultName());
		//append the bookmark name when one is set
		if (mBookMarkName != null){
			displayText.append("    " + mBookMarkName);										
		} 
		return displayText.toString();
	}

	private String getDefaultName(){
		return mBookmarkID != -1 ? ""+mBookmarkID : "Invalid Bookmark";
	}

}
