/*
 * Supplies Korean-language text for the syntax editor through the standard ListResourceBundle
 * mechanism. getContents hands the static key/value table to ListResourceBundle, which builds its
 * lookup map from that table on the first lookup; after that, getString or getObject answer by
 * key. Most values are display strings. Some are image file names meant to be joined onto the path
 * from getImageFolder, and keys ending in _KEY hold Integer values. The keys are the same, and in
 * the same order, as those of the Polish bundle beside it, so a caller can look up one key
 * whatever locale is chosen.
 */
package com.qualara.shared.syntaxeditor.resources;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so key lookup, key enumeration and parent fallback all come from
 * ListResourceBundle itself.
 */
public class SyntaxEditorResourceBundle_ko extends ListResourceBundle {
	/**
	 * Each row is a {key, value} pair. Values under keys ending in _KEY are Integer objects, so
	 * they must be read with getObject; calling getString on them throws ClassCastException.
	 * Messages such as IDS_COMMAND_REQUIRES_ENDCOMMAND carry {0} and {1} placeholders in
	 * MessageFormat style for the caller to fill. IDS_COMMAND_REQUIRES_ENDCOMMAND and
	 * IDS_MISSING_END_BRAKET each appear twice. ListResourceBundle stores the rows into its map in
	 * order, so the later row of each pair is what a lookup returns. The field is static and not
	 * final, so every instance shares this one array.
	 */
	static Object[][] contents = new Object[][]{{"IDS_BOLD_IMAGE", "Bold.png"}, {"IDS_ITALIC_IMAGE", "Italic.png"}, {"IDS_UNDERLINE_IMAGE", "Underline.png"}, {"IDS_SYNTAX_COLOR_CODING_TITLE", "\uba85\ub839\ubb38 \uc0c9\uc0c1 \ucf54\ub529"}, {"IDS_DISPLAY_SYNTAX_COLOR_CODING", "\uba85\ub839\ubb38 \uc0c9\uc0c1 \ucf54\ub529 \ud45c\uc2dc(Y)"}, {"IDS_DISPLAY_SYNTAX_COLOR_CODING_KEY", Integer.valueOf(89)}, {"IDS_SYNTAX_COLOR_COMMANDS_TITLE", "\uba85\ub839\ubb38(C)"}, {"IDS_SYNTAX_COLOR_COMMANDS_TITLE_KEY", Integer.valueOf(67)}, {"IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE", "\ud558\uc704 \uba85\ub839\ubb38(S)"}, {"IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE_KEY", Integer.valueOf(83)}, {"IDS_SYNTAX_COLOR_KEYWORDS_TITLE", "\ud0a4\uc6cc\ub4dc(K)"}, {"IDS_SYNTAX_COLOR_KEYWORDS_TITLE_KEY", Integer.valueOf(75)}, {"IDS_SYNTAX_COLOR_VALUES_TITLE", "\uac12(V)"}, {"IDS_SYNTAX_COLOR_VALUES_TITLE_KEY", Integer.valueOf(86)}, {"IDS_SYNTAX_COLOR_COMMENTS_TITLE", "\uc124\uba85(O):"}, {"IDS_SYNTAX_COLOR_COMMENTS_TITLE_KEY", Integer.valueOf(79)}, {"IDS_ERROR_COLOR_CODING_TITLE", "\uc624\ub958 \uc0c9\uc0c1 \ucf54\ub529"}, {"IDS_DISPLAY_SYNTAX_VALIDATION_CODING", "\uc0c9\uc0c1 \ucf54\ub529 \ud655\uc778 \ud45c\uc2dc(D)"}, {"IDS_DISPLAY_SYNTAX_VALIDATION_CODING_KEY", Integer.valueOf(68)}, {"IDS_SYNTAX_VALIDATION_COMMANDS_TITLE", "\uba85\ub839\ubb38(M)"}, {"IDS_SYNTAX_VALIDATION_COMMANDS_TITLE_KEY", Integer.valueOf(77)}, {"IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE", "\uba85\ub839\ubb38 \ub0b4(W)"}, {"IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE_KEY", Integer.valueOf(87)}, {"IDS_AUTO_COMPLETE_SETTINGS_TITLE", "\uc790\ub3d9 \uc644\ub8cc \uc124\uc815"}, {"IDS_AUTO_DISPLAY_CONTROL", "\uc790\ub3d9 \uc644\ub8cc \uc81c\uc5b4 \uc790\ub3d9\uc73c\ub85c \ud45c\uc2dc(T)"}, {"IDS_AUTO_DISPLAY_CONTROL_KEY", Integer.valueOf(84)}, {"IDS_GUTTER_TITLE", "\uc5ec\ubc31"}, {"IDS_DISPLAY_LINE_NUMS", "\uc904 \uc218 \ud45c\uc2dc(U)"}, {"IDS_DISPLAY_LINE_NUMS_KEY", Integer.valueOf(85)}, {"IDS_DISPLAY_COMMAND_SPANS", "\uba85\ub839\ubb38 \uacc4\uc0b0 \ub108\ube44 \ud45c\uc2dc(P)"}, {"IDS_DISPLAY_COMMAND_SPANS_KEY", Integer.valueOf(80)}, {"IDS_PANELS_TITLE", "\ucc3d"}, {"IDS_DISPLAY_NAVIGATION_PANE", "\ud0d0\uc0c9 \ucc3d \ud45c\uc2dc(N)"}, {"IDS_DISPLAY_NAVIGATION_PANE_KEY", Integer.valueOf(78)}, {"IDS_AUTO_DISLAY_ERRORPANE", "\uc624\ub958 \ubc1c\uc0dd \uc2dc \uc624\ub958 \ucd94\uc801 \ucc3d \uc790\ub3d9\uc73c\ub85c \uc5f4\uae30(E)"}, {"IDS_AUTO_DISLAY_ERRORPANE_KEY", Integer.valueOf(69)}, {"IDS_OPTIMIZE_RTOL", "\uc624\ub978\ucabd\uc5d0\uc11c \uc67c\ucabd \uc5b8\uc5b4\ub85c \ucd5c\uc801\ud654(R)"}, {"IDS_OPTIMIZE_RTOL_KEY", Integer.valueOf(82)}, {"IDS_ERRORPANE_LINE", "\uc120"}, {"IDS_ERRORPANE_COMMAND", "\uba85\ub839\ubb38"}, {"IDS_ERRORPANE_INFO", "\uc815\ubcf4"}, {"IDS_ERRORPANE_EXCEED_WARN", "\uba85\ub839\ubb38 \ud30c\uc77c\uc5d0\uc11c 50\uac1c \uc774\uc0c1\uc758 \uc624\ub958 \ubc1c\uacac"}, {"IDS_GUTTER_LINENUMS_MENU", "\uc904 \uc218"}, {"IDS_GUTTER_COMMANDSPANS_MENU", "\uba85\ub839\ubb38 \ub108\ube44"}, {"IDS_GUTTER_TOGGLE_BREAKPOINT_MENU", "\uc911\ub2e8\uc810 \ud1a0\uae00\ud558\uae30"}, {"IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU", "\ubaa8\ub4e0 \uc911\ub2e8\uc810 \uc9c0\uc6b0\uae30"}, {"IDS_GUTTER_TOGGLE_BOOKMARK_MENU", "\ucc45\uac08\ud53c \ud1a0\uae00\ud558\uae30"}, {"IDS_GUTTER_CLEARALL_BOOKMARKS_MENU", "\ubaa8\ub4e0 \ucc45\uac08\ud53c \uc9c0\uc6b0\uae30"}, {"IDS_GUTTER_RENAME_BOOKMARK_MENU", "\ucc45\uac08\ud53c \uc774\ub984 \ubcc0\uacbd"}, {"IDS_HIDE_NAV_PANE", "\ud0d0\uc0c9 \ucc3d \uc228\uae30\uae30"}, {"IDS_SELECT_COMMAND", "\uba85\ub839\ubb38 \uc120\ud0dd"}, {"IDS_MAX_BOOKMARKS", "\uba85\ub839\ubb38 \ud30c\uc77c\uc5d0\ub294 \ucd5c\ub300 9\uac1c\uc758 \ucc45\uac08\ud53c\ub9cc \uc788\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4."}, {"IDS_UNKNOWD_COMMAND", "\uc54c \uc218 \uc5c6\ub294 \uba85\ub839"}, {"IDS_EQUAL_REQUIRED", "\ub4f1\ud638 \uc5c6\uc74c"}, {"IDS_NOEQUAL_REQUIRED", "\uc798\ubabb\ub41c \ub4f1\ud638"}, {"IDS_MISSING_CLOSING_BRAKET", "\ub2eb\ub294 \uad04\ud638\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"}, {"IDS_MISSING_CLOSING_PERIOD", "\uba85\ub839\ubb38 \ube14\ub85d\uc5d0 \ub2eb\ub294 \ub9c8\uce68\ud45c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"}, {"IDS_COMMAND_REQUIRES_ENDCOMMAND", "{0} \uba85\ub839\ubb38\uc5d0 {1} \ud0a4\uc6cc\ub4dc\uac00 \ud544\uc694\ud569\ub2c8\ub2e4"}, {"IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND", "{0} \uba85\ub839\ubb38\uc5d0 \ub300\uc751\ud558\ub294 {1}\uc774(\uac00) \ud544\uc694\ud569\ub2c8\ub2e4"}, {"IDS_COMMAND_REQUIRES_ENDCOMMAND", "{0} \uba85\ub839\ubb38\uc5d0 \ub300\uc751\ud558\ub294 {1}\uc774(\uac00) \ud544\uc694\ud569\ub2c8\ub2e4"}, {"IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND", "{0} \uba85\ub839\ubb38\uc5d0 \ub300\uc751\ud558\ub294 \uc2dc\uc791 \uba85\ub839\ubb38\uc774 \ud544\uc694\ud569\ub2c8\ub2e4"}, {"IDS_LINE_TOO_LONG", "\ubaa8\ub4e0 \uc2e4\ud589 \ubaa8\ub4dc\uc640 \ud638\ud658\ub418\ub294 \uba85\ub839\ubb38\uc758 \uacbd\uc6b0 \uc904 \uae38\uc774\ub97c 251\ubc14\uc774\ud2b8\ub85c \uc81c\ud55c\ud558\uc2ed\uc2dc\uc624."}, {"IDS_MISSING_END_QUOTE", "\ub9c8\uce68 \ub530\uc634\ud45c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"}, {"IDS_MISSING_END_BRAKET", "\ub9c8\uce68 \uad04\ud638\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"}, {"IDS_MISSING_OPENING_BRAKET", "\uc5ec\ub294 \uad04\ud638\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"}, {"IDS_MISSING_END_BRAKET", "\ub9c8\uce68 \uad04\ud638\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"}, {"IDS_COMMAND_UNSUPPORTED", "{0} \uba85\ub839\uc5d0\uc11c \uc0ac\uc6a9\uad8c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."}, {"IDS_GUTTER_LINE_NUMS", "\uc904 \uc218"}, {"IDS_GUTTER_BREAKPOINT", "\uc911\ub2e8\uc810"}, {"IDS_GUTTER_BREAKPOINTCOLUMN", "\uc911\ub2e8\uc810 \uc5f4"}, {"IDS_GUTTER_BOOKMARK", "\ucc45\uac08\ud53c"}, {"IDS_GUTTER_BOOKMARKCOLUMN", "\ucc45\uac08\ud53c \uc5f4"}, {"IDS_GUTTER_ARROW_COL", "\uce90\ub7ff \ud654\uc0b4\ud45c \uc5f4"}, {"IDS_GUTTER_COMMAND_SPANS", "\uba85\ub839\ubb38 \ub108\ube44"}};
	private static final String IMAGES_DIR = "com/qualara/shared/syntaxeditor/resources/images/";

	/**
	 * Returns a slash-separated classpath path with a trailing '/'. Appending "Bold.png" gives
	 * "com/qualara/shared/syntaxeditor/resources/images/Bold.png".
	 */
	public static String getImageFolder() {
		return "com/qualara/shared/syntaxeditor/resources/images/";
	}

	/**
	 * Returns this class's own fully qualified, dot-separated name, including the _ko suffix. That
	 * is the form that ResourceBundle.getBundle and Class.forName accept.
	 */
	public static String getDefaultResourceBundleName() {
		return "com.qualara.shared.syntaxeditor.resources.SyntaxEditorResourceBundle_ko";
	}

	/**
	 * ListResourceBundle calls this lazily on the first lookup and then keeps the map it built.
	 * Changes made to contents after that point are therefore not seen by an instance that has
	 * already been queried. The shared static array itself is returned, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
