package com.qualara.shared.syntaxeditor.resources;

import java.util.ListResourceBundle;

/**
 * A resource bundle for the syntax editor.
 * This class holds the keywords, constants, menu items
 * and resources needed by the syntax editor in English, the base for the other locales.
 */
public class SyntaxEditorResourceBundle extends ListResourceBundle {


	/** The contents of the bundle as an array */
    static Object[][] contents = {

    	//Toolbar images
		{ "IDS_BOLD_IMAGE","Bold.png"},
		{ "IDS_ITALIC_IMAGE","Italic.png"},
		{ "IDS_UNDERLINE_IMAGE","Underline.png"},
		
		// Syntax color items
		{ "IDS_SYNTAX_COLOR_CODING_TITLE", "Syntax Color Coding" },
		{ "IDS_DISPLAY_SYNTAX_COLOR_CODING", "Display syntax color coding" },
		{ "IDS_DISPLAY_SYNTAX_COLOR_CODING_KEY", Integer.valueOf('D')},
		{ "IDS_SYNTAX_COLOR_COMMANDS_TITLE", "Commands" },
		{ "IDS_SYNTAX_COLOR_COMMANDS_TITLE_KEY", Integer.valueOf('C')},
		{ "IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE", "Subcommands" },
		{ "IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE_KEY", Integer.valueOf('S')},
		{ "IDS_SYNTAX_COLOR_KEYWORDS_TITLE", "Keywords" },
		{ "IDS_SYNTAX_COLOR_KEYWORDS_TITLE_KEY", Integer.valueOf('K')},
		{ "IDS_SYNTAX_COLOR_VALUES_TITLE", "Values" },
		{ "IDS_SYNTAX_COLOR_VALUES_TITLE_KEY", Integer.valueOf('V')},
		{ "IDS_SYNTAX_COLOR_COMMENTS_TITLE", "Comments" },
		{ "IDS_SYNTAX_COLOR_COMMENTS_TITLE_KEY", Integer.valueOf('M')},
	
		// Error color items
		{ "IDS_ERROR_COLOR_CODING_TITLE", "Error Color Coding" },
		{ "IDS_DISPLAY_SYNTAX_VALIDATION_CODING", "Display validation color coding" },
		{ "IDS_DISPLAY_SYNTAX_VALIDATION_CODING_KEY", Integer.valueOf('A')},
		{ "IDS_SYNTAX_VALIDATION_COMMANDS_TITLE", "Commands" },
		{ "IDS_SYNTAX_VALIDATION_COMMANDS_TITLE_KEY", Integer.valueOf('O')},
		{ "IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE", "Within commands" },
		{ "IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE_KEY", Integer.valueOf('W')},
		
		// Auto complete items
		{ "IDS_AUTO_COMPLETE_SETTINGS_TITLE", "Auto-Complete Settings" },
		{ "IDS_AUTO_DISPLAY_CONTROL", "Automatically display the auto-complete control" },
		{ "IDS_AUTO_DISPLAY_CONTROL_KEY", Integer.valueOf('U')},
		
		// Gutter items
		{ "IDS_GUTTER_TITLE", "Gutter" },
		{ "IDS_DISPLAY_LINE_NUMS", "Display line numbers" },
		{ "IDS_DISPLAY_LINE_NUMS_KEY", Integer.valueOf('L')},
		{ "IDS_DISPLAY_COMMAND_SPANS", "Display command spans" },
		{ "IDS_DISPLAY_COMMAND_SPANS_KEY", Integer.valueOf('P')},
		
		// Panes Items
		{ "IDS_PANELS_TITLE", "Panes" },
		{ "IDS_DISPLAY_NAVIGATION_PANE", "Display the navigation pane" },
		{ "IDS_DISPLAY_NAVIGATION_PANE_KEY", Integer.valueOf('N')},
		{ "IDS_AUTO_DISLAY_ERRORPANE", "Automatically open the error tracking pane when errors are found" },
		{ "IDS_AUTO_DISLAY_ERRORPANE_KEY", Integer.valueOf('E')},
				
		// Right to Left items
		{ "IDS_OPTIMIZE_RTOL", "Optimize for right to left languages" },
		{ "IDS_OPTIMIZE_RTOL_KEY", Integer.valueOf('R')},
		
		// Error pane items
		{ "IDS_ERRORPANE_LINE", "Line" },
		{ "IDS_ERRORPANE_COMMAND", "Command" },
		{ "IDS_ERRORPANE_INFO", "Information" },
		{ "IDS_ERRORPANE_EXCEED_WARN", "More than 50 errors were found in the syntax file" },
		
		
		// Gutter Menu Items
		{ "IDS_GUTTER_LINENUMS_MENU", "Line Numbers" },
		{ "IDS_GUTTER_COMMANDSPANS_MENU", "Command Spans" },
		{ "IDS_GUTTER_TOGGLE_BREAKPOINT_MENU", "Toggle Breakpoint" },
		{ "IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU", "Clear All Breakpoints" },
		{ "IDS_GUTTER_TOGGLE_BOOKMARK_MENU", "Toggle Bookmark" },
		{ "IDS_GUTTER_CLEARALL_BOOKMARKS_MENU", "Clear All Bookmarks" },
		{ "IDS_GUTTER_RENAME_BOOKMARK_MENU", "Rename Bookmark" },
		
		//Tab Pages toolbar mnemonics
		{ "IDS_HIDE_NAV_PANE", "Hide the navigation pane" },
		
		{ "IDS_SELECT_COMMAND", "Select a command" }, 
		
		// Max number of bookmarks allowed in one syntax file
		{ "IDS_MAX_BOOKMARKS", "A maximum of nine (9) bookmarks is allowed in a syntax file." }, 

		{ "IDS_UNKNOWD_COMMAND", "Unknown command"},
		{ "IDS_EQUAL_REQUIRED", "Missing equals sign"},
		{ "IDS_NOEQUAL_REQUIRED", "Equals sign not allowed"},
		{ "IDS_MISSING_CLOSING_BRAKET", "Missing closing bracket"},
		{ "IDS_MISSING_CLOSING_PERIOD", "The syntax block is missing its closing period"},
		{ "IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND", "The {0} command requires a matching {1}"},
		{ "IDS_COMMAND_REQUIRES_ENDCOMMAND", "The {0} command requires a matching {1}"},
		{ "IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND", "The {0} command requires a matching start command"},
		{ "IDS_LINE_TOO_LONG", "Syntax that is compatible with all run modes should keep lines to 251 bytes or less."},
		{ "IDS_MISSING_END_QUOTE", "Missing closing quote"},
		{ "IDS_MISSING_OPENING_BRAKET", "Missing opening bracket"},
		{ "IDS_MISSING_END_BRAKET", "Missing closing bracket"}, 
		{ "IDS_COMMAND_UNSUPPORTED", "No license was found for the {0} command."},
		
		{ "IDS_GUTTER_LINE_NUMS", "Line numbers" },
		{ "IDS_GUTTER_BREAKPOINT", "Breakpoint" }, 
		{ "IDS_GUTTER_BREAKPOINTCOLUMN", "Breakpoint column" },
		{ "IDS_GUTTER_BOOKMARK", "Bookmark" }, 
		{ "IDS_GUTTER_BOOKMARKCOLUMN", "Bookmark column" }, 
		{ "IDS_GUTTER_ARROW_COL", "Caret indicator column" },
		{ "IDS_GUTTER_COMMAND_SPANS", "Command spans" },
    };

    /**
     * Get the location of the default images for the syntax editor
     * @return The path to the syntax editor images folder.
     */
	public static String getImageFolder()
	{
		return IMAGES_DIR;
	}
	
	
	/**
	 * Get the compound name of the default locale resource bundle for the syntax editor.
	 * @return the compound name of the default locale resource bundle.
	 */
	public static String getDefaultResourceBundleName(){
		return  "com.qualara.shared.syntaxeditor.resources.SyntaxEditorResourceBundle";
	}
	
	
	/**
	 * Overrides superclass method.
	 */
	public Object[][] getContents() {
		return contents;
	}

    /** The folder to look in for images. */
    private static final String IMAGES_DIR = "com/qualara/shared/syntaxeditor/resources/images/";
}
