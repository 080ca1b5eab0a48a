/*
 * Supplies Polish-language text for the syntax editor through ListResourceBundle. It uses the same
 * keys, in the same order, as the Korean bundle, so switching locale needs no change to key names.
 * getContents exposes the static table, and ListResourceBundle turns it into a lookup map on first
 * use. Image names in the table are resolved against the folder from getImageFolder, and keys
 * ending in _KEY carry Integer values, not strings.
 */
package com.qualara.shared.syntaxeditor.resources;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so key lookup and parent fallback are inherited from
 * ListResourceBundle.
 */
public class SyntaxEditorResourceBundle_pl extends ListResourceBundle {
	/**
	 * Rows are {key, value} pairs, and entries under _KEY keys are Integer objects that need
	 * getObject rather than getString. Placeholders such as {0} and {1} in the command messages
	 * are MessageFormat-style slots for the caller. IDS_COMMAND_REQUIRES_ENDCOMMAND and
	 * IDS_MISSING_END_BRAKET are listed twice. Because ListResourceBundle inserts rows in order,
	 * the later value of each wins. The array is static and not final, so all instances share it.
	 */
	static Object[][] contents = new Object[][]{{"IDS_BOLD_IMAGE", "Bold.png"}, {"IDS_ITALIC_IMAGE", "Italic.png"}, {"IDS_UNDERLINE_IMAGE", "Underline.png"}, {"IDS_SYNTAX_COLOR_CODING_TITLE", "Kolorowanie sk\u0142adni"}, {"IDS_DISPLAY_SYNTAX_COLOR_CODING", "Wy\u015bwietl kolorowanie sk\u0142adni"}, {"IDS_DISPLAY_SYNTAX_COLOR_CODING_KEY", Integer.valueOf(87)}, {"IDS_SYNTAX_COLOR_COMMANDS_TITLE", "Polecenia"}, {"IDS_SYNTAX_COLOR_COMMANDS_TITLE_KEY", Integer.valueOf(80)}, {"IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE", "Opcje polece\u0144"}, {"IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE_KEY", Integer.valueOf(79)}, {"IDS_SYNTAX_COLOR_KEYWORDS_TITLE", "S\u0142owa kluczowe"}, {"IDS_SYNTAX_COLOR_KEYWORDS_TITLE_KEY", Integer.valueOf(75)}, {"IDS_SYNTAX_COLOR_VALUES_TITLE", "Warto\u015bci"}, {"IDS_SYNTAX_COLOR_VALUES_TITLE_KEY", Integer.valueOf(65)}, {"IDS_SYNTAX_COLOR_COMMENTS_TITLE", "Komentarze"}, {"IDS_SYNTAX_COLOR_COMMENTS_TITLE_KEY", Integer.valueOf(75)}, {"IDS_ERROR_COLOR_CODING_TITLE", "Kolorowanie b\u0142\u0119d\u00f3w w kodzie"}, {"IDS_DISPLAY_SYNTAX_VALIDATION_CODING", "Oznaczanie b\u0142\u0119dnego kodu"}, {"IDS_DISPLAY_SYNTAX_VALIDATION_CODING_KEY", Integer.valueOf(66)}, {"IDS_SYNTAX_VALIDATION_COMMANDS_TITLE", "Polecenia"}, {"IDS_SYNTAX_VALIDATION_COMMANDS_TITLE_KEY", Integer.valueOf(67)}, {"IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE", "W obr\u0119bie polece\u0144"}, {"IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE_KEY", Integer.valueOf(82)}, {"IDS_AUTO_COMPLETE_SETTINGS_TITLE", "Ustawienia autouzupe\u0142niania"}, {"IDS_AUTO_DISPLAY_CONTROL", "Automatycznie wy\u015bwietl kontrolk\u0119 autouzupe\u0142niania"}, {"IDS_AUTO_DISPLAY_CONTROL_KEY", Integer.valueOf(84)}, {"IDS_GUTTER_TITLE", "U\u0142atwienia identyfikacji polece\u0144"}, {"IDS_DISPLAY_LINE_NUMS", "Wy\u015bwietl numerowanie wierszy"}, {"IDS_DISPLAY_LINE_NUMS_KEY", Integer.valueOf(78)}, {"IDS_DISPLAY_COMMAND_SPANS", "Wy\u015bwietl zasi\u0119g polece\u0144"}, {"IDS_DISPLAY_COMMAND_SPANS_KEY", Integer.valueOf(90)}, {"IDS_PANELS_TITLE", "Panele"}, {"IDS_DISPLAY_NAVIGATION_PANE", "Wy\u015bwietl panel nawigacyjny"}, {"IDS_DISPLAY_NAVIGATION_PANE_KEY", Integer.valueOf(73)}, {"IDS_AUTO_DISLAY_ERRORPANE", "Otw\u00f3rz panel \u015bledzenia b\u0142\u0119d\u00f3w po ich wyst\u0105pieniu"}, {"IDS_AUTO_DISLAY_ERRORPANE_KEY", Integer.valueOf(84)}, {"IDS_OPTIMIZE_RTOL", "Optymalizuj dla j\u0119zyk\u00f3w od prawej do lewej"}, {"IDS_OPTIMIZE_RTOL_KEY", Integer.valueOf(77)}, {"IDS_ERRORPANE_LINE", "Wiersz"}, {"IDS_ERRORPANE_COMMAND", "Polecenie"}, {"IDS_ERRORPANE_INFO", "Informacje"}, {"IDS_ERRORPANE_EXCEED_WARN", "W pliku polece\u0144 znaleziono ponad 50 b\u0142\u0119d\u00f3w."}, {"IDS_GUTTER_LINENUMS_MENU", "Numery wierszy"}, {"IDS_GUTTER_COMMANDSPANS_MENU", "Zakresy polecenia"}, {"IDS_GUTTER_TOGGLE_BREAKPOINT_MENU", "Prze\u0142\u0105cz pu\u0142apki"}, {"IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU", "Usu\u0144 wszystkie pu\u0142apki"}, {"IDS_GUTTER_TOGGLE_BOOKMARK_MENU", "Prze\u0142\u0105cz zak\u0142adki"}, {"IDS_GUTTER_CLEARALL_BOOKMARKS_MENU", "Usu\u0144 wszystkie zak\u0142adki"}, {"IDS_GUTTER_RENAME_BOOKMARK_MENU", "Zmie\u0144 nazw\u0119 zak\u0142adki"}, {"IDS_HIDE_NAV_PANE", "Ukryj panel nawigacyjny"}, {"IDS_SELECT_COMMAND", "Wyb\u00f3r polece\u0144"}, {"IDS_MAX_BOOKMARKS", "W pliku polece\u0144 mo\u017ce by\u0107 maksymalnie dziewi\u0119\u0107 (9) zak\u0142adek."}, {"IDS_UNKNOWD_COMMAND", "Nieznane polecenie"}, {"IDS_EQUAL_REQUIRED", "Brak znaku r\u00f3wno\u015bci"}, {"IDS_NOEQUAL_REQUIRED", "Niedozwolony znak r\u00f3wno\u015bci"}, {"IDS_MISSING_CLOSING_BRAKET", "Brak nawiasu zamykaj\u0105cego"}, {"IDS_MISSING_CLOSING_PERIOD", "Blok polece\u0144 nie zawiera kropki zamykaj\u0105cej polecenie."}, {"IDS_COMMAND_REQUIRES_ENDCOMMAND", "Polecenie {0} wymaga s\u0142owa kluczowego {1}."}, {"IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND", "Polecenie {0} wymaga odpowiedniego {1}."}, {"IDS_COMMAND_REQUIRES_ENDCOMMAND", "Polecenie {0} wymaga odpowiedniego {1}."}, {"IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND", "Polecenie {0} wymaga odpowiedniego polecenia inicjuj\u0105cego."}, {"IDS_LINE_TOO_LONG", "Dla sk\u0142adni polece\u0144, kt\u00f3ra ma by\u0107 zgodna ze wszystkimi trybami uruchomienia, nale\u017cy ograniczy\u0107 d\u0142ugo\u015bci wierszy do 251 bajt\u00f3w."}, {"IDS_MISSING_END_QUOTE", "Brak cudzys\u0142owu zamykaj\u0105cego."}, {"IDS_MISSING_END_BRAKET", "Brak nawiasu zamykaj\u0105cego."}, {"IDS_MISSING_OPENING_BRAKET", "Brak nawiasu otwieraj\u0105cego."}, {"IDS_MISSING_END_BRAKET", "Brak nawiasu zamykaj\u0105cego."}, {"IDS_COMMAND_UNSUPPORTED", "Nie odnaleziono licencji dla polecenia {0}."}, {"IDS_GUTTER_LINE_NUMS", "Numery wierszy"}, {"IDS_GUTTER_BREAKPOINT", "Pu\u0142apka"}, {"IDS_GUTTER_BREAKPOINTCOLUMN", "Kolumna pu\u0142apek"}, {"IDS_GUTTER_BOOKMARK", "Zak\u0142adka"}, {"IDS_GUTTER_BOOKMARKCOLUMN", "Kolumna zak\u0142adek"}, {"IDS_GUTTER_ARROW_COL", "Kolumna wska\u017anika kursora"}, {"IDS_GUTTER_COMMAND_SPANS", "Zasi\u0119g polece\u0144"}};
	private static final String IMAGES_DIR = "com/qualara/shared/syntaxeditor/resources/images/";

	/**
	 * Returns the same image folder as the Korean bundle, with a trailing slash, so a table value
	 * such as "Italic.png" can be appended directly to form a classpath path.
	 */
	public static String getImageFolder() {
		return "com/qualara/shared/syntaxeditor/resources/images/";
	}

	/**
	 * Returns this class's fully qualified name with the _pl suffix, in the dot-separated form
	 * that ResourceBundle.getBundle and Class.forName accept.
	 */
	public static String getDefaultResourceBundleName() {
		return "com.qualara.shared.syntaxeditor.resources.SyntaxEditorResourceBundle_pl";
	}

	/**
	 * ListResourceBundle calls this once, on the first lookup, and then keeps its own map. The
	 * static array is handed over as is, so edits made to contents after that first lookup do not
	 * reach an instance that has already been queried.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
