package com.qualara.shared.syntaxeditor.resources;

import java.util.ListResourceBundle;

/**
 * A resource bundle for the syntax editor.
 * This class holds the keywords, constants, menu items
 * and resources needed by the syntax editor in Russian.
 */
public class SyntaxEditorResourceBundle_ru extends ListResourceBundle {


	/** The contents of the bundle as an array */
    static Object[][] contents = {

    	//Toolbar images
		{ "IDS_BOLD_IMAGE","Bold.png"},
		{ "IDS_ITALIC_IMAGE","Italic.png"},
		{ "IDS_UNDERLINE_IMAGE","Underline.png"},
		
		// Syntax color items
		{ "IDS_SYNTAX_COLOR_CODING_TITLE", "Цветовое кодирование синтаксиса" },
		{ "IDS_DISPLAY_SYNTAX_COLOR_CODING", "Показать цветовое кодирование синтаксиса" },
		{ "IDS_DISPLAY_SYNTAX_COLOR_CODING_KEY", Integer.valueOf(1057)},
		{ "IDS_SYNTAX_COLOR_COMMANDS_TITLE", "Команды" },
		{ "IDS_SYNTAX_COLOR_COMMANDS_TITLE_KEY", Integer.valueOf(1050)},
		{ "IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE", "Подкоманды" },
		{ "IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE_KEY", Integer.valueOf(1055)},
		{ "IDS_SYNTAX_COLOR_KEYWORDS_TITLE", "Ключевые слова" },
		{ "IDS_SYNTAX_COLOR_KEYWORDS_TITLE_KEY", Integer.valueOf(1050)},
		{ "IDS_SYNTAX_COLOR_VALUES_TITLE", "Значения" },
		{ "IDS_SYNTAX_COLOR_VALUES_TITLE_KEY", Integer.valueOf(1047)},
		{ "IDS_SYNTAX_COLOR_COMMENTS_TITLE", "Комментарии" },
		{ "IDS_SYNTAX_COLOR_COMMENTS_TITLE_KEY", Integer.valueOf(1054)},
	
		// Error color items
		{ "IDS_ERROR_COLOR_CODING_TITLE", "Цветовое кодирование ошибки" },
		{ "IDS_DISPLAY_SYNTAX_VALIDATION_CODING", "Показать цветовое кодирование проверки" },
		{ "IDS_DISPLAY_SYNTAX_VALIDATION_CODING_KEY", Integer.valueOf(1062)},
		{ "IDS_SYNTAX_VALIDATION_COMMANDS_TITLE", "Команды" },
		{ "IDS_SYNTAX_VALIDATION_COMMANDS_TITLE_KEY", Integer.valueOf(1050)},
		{ "IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE", "Внутри команд" },
		{ "IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE_KEY", Integer.valueOf(1042)},
		
		// Auto complete items
		{ "IDS_AUTO_COMPLETE_SETTINGS_TITLE", "Параметры автозаполнения" },
		{ "IDS_AUTO_DISPLAY_CONTROL", "Автоматически показывать управление автозаполнением" },
		{ "IDS_AUTO_DISPLAY_CONTROL_KEY", Integer.valueOf(1040)},
		
		// Gutter items
		{ "IDS_GUTTER_TITLE", "Зазор" },
		{ "IDS_DISPLAY_LINE_NUMS", "Показать нумерацию строк" },
		{ "IDS_DISPLAY_LINE_NUMS_KEY", Integer.valueOf(1053)},
		{ "IDS_DISPLAY_COMMAND_SPANS", "Показать диапазоны команд" },
		{ "IDS_DISPLAY_COMMAND_SPANS_KEY", Integer.valueOf(1044)},
		
		// Panes Items
		{ "IDS_PANELS_TITLE", "Панели" },
		{ "IDS_DISPLAY_NAVIGATION_PANE", "Показать панель навигации" },
		{ "IDS_DISPLAY_NAVIGATION_PANE_KEY", Integer.valueOf(1053)},
		{ "IDS_AUTO_DISLAY_ERRORPANE", "Автоматически открывать панель трассировки ошибки при обнаружении ошибки" },
		{ "IDS_AUTO_DISLAY_ERRORPANE_KEY", Integer.valueOf(1054)},
				
		// Right to Left items
		{ "IDS_OPTIMIZE_RTOL", "Оптимизировать для языков с письмом справа налево." },
		{ "IDS_OPTIMIZE_RTOL_KEY", Integer.valueOf(1055)},
		
		// Error pane items
		{ "IDS_ERRORPANE_LINE", "Линия" },
		{ "IDS_ERRORPANE_COMMAND", "Команда" },
		{ "IDS_ERRORPANE_INFO", "Информация" },
		{ "IDS_ERRORPANE_EXCEED_WARN", "В файле синтаксиса обнаружено более 50 ошибок" },
		
		
		// Gutter Menu Items
		{ "IDS_GUTTER_LINENUMS_MENU", "Номера строк" },
		{ "IDS_GUTTER_COMMANDSPANS_MENU", "Интервалы команд" },
		{ "IDS_GUTTER_TOGGLE_BREAKPOINT_MENU", "Переключить контрольную точку" },
		{ "IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU", "Очистить все контрольные точки" },
		{ "IDS_GUTTER_TOGGLE_BOOKMARK_MENU", "Переключить закладку" },
		{ "IDS_GUTTER_CLEARALL_BOOKMARKS_MENU", "Очистить все закладки" },
		{ "IDS_GUTTER_RENAME_BOOKMARK_MENU", "Переименовать закладку" },
		
		//Tab Pages toolbar mnemonics
		{ "IDS_HIDE_NAV_PANE", "Скрыть панель навигации" },
		
		{ "IDS_SELECT_COMMAND", "Выбрать команду" }, 
		
		// Max number of bookmarks allowed in one syntax file
		{ "IDS_MAX_BOOKMARKS", "Допускается максимум девять закладок (9) в файле синтаксиса." }, 

		{ "IDS_UNKNOWD_COMMAND", "Неизвестная команда"},
		{ "IDS_EQUAL_REQUIRED", "Пропущен знак равенства"},
		{ "IDS_NOEQUAL_REQUIRED", "Недопустимый знак равенства"},
		{ "IDS_MISSING_CLOSING_BRAKET", "Пропущена закрывающая скобка"},
		{ "IDS_MISSING_CLOSING_PERIOD", "В синтаксическом блоке пропущена закрывающая точка"},
		{ "IDS_COMMAND_REQUIRES_ENDCOMMAND", "Для команды {0} требуется ключевое слово {1}"},	
		{ "IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND", "Для команды {0} требуется соответствующая {1}"},
		{ "IDS_COMMAND_REQUIRES_ENDCOMMAND", "Для команды {0} требуется соответствующая {1}"},
		{ "IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND", "Для команды {0} требуется соответствующая начальная команда"},
		{ "IDS_LINE_TOO_LONG", "В синтаксисе, который совместим со всеми режимами выполнения, длина строк не должна превышать 251 байт."},
		{ "IDS_MISSING_END_QUOTE", "Пропущена закрывающая кавычка"},
		{ "IDS_MISSING_END_BRAKET", "Пропущена закрывающая скобка"}, 
		{ "IDS_MISSING_OPENING_BRAKET", "Пропущена открывающая скобка"},
		{ "IDS_MISSING_END_BRAKET", "Пропущена закрывающая скобка"}, 
		{ "IDS_COMMAND_UNSUPPORTED", "Не найдена лицензия для команды {0}."},
		
		{ "IDS_GUTTER_LINE_NUMS", "Номера строк" },
		{ "IDS_GUTTER_BREAKPOINT", "Контрольная точка" }, 
		{ "IDS_GUTTER_BREAKPOINTCOLUMN", "Столбец контрольных точек" },
		{ "IDS_GUTTER_BOOKMARK", "Закладка" }, 
		{ "IDS_GUTTER_BOOKMARKCOLUMN", "Столбец закладок" }, 
		{ "IDS_GUTTER_ARROW_COL", "Столбец знаков вставки" },
		{ "IDS_GUTTER_COMMAND_SPANS", "Интервалы команд" },
    };

    /**
     * Get the location of the default images for the syntax editor
     * @return The path to the syntax editor images folder.
     */
	public static String getImageFolder()
	{
		// The value is a slash-separated classpath resource path ending in "/", so toolbar image
		// names such as "Bold.png" can be appended directly. It can be read before its declaration
		// because it is a compile-time constant.
		return IMAGES_DIR;
	}
	
	
	/**
	 * Get the compound name of the default locale resource bundle for the syntax editor.
	 * @return the compound name of the default locale resource bundle.
	 */
	public static String getDefaultResourceBundleName(){
		// This literal is this class's own fully qualified name, so it must change along with the
		// package or class name. Passed to ResourceBundle.getBundle as a base name, it resolves to
		// this Russian bundle whatever the default locale is, once no more specific suffixed class
		// is found.
		return  "com.qualara.shared.syntaxeditor.resources.SyntaxEditorResourceBundle_ru";
	}
	
	
	/**
	 * Overrides superclass method.
	 */
	public Object[][] getContents() {
		// ListResourceBundle calls this once, on first lookup, and builds its key map from the
		// pairs. A null key or value there throws NullPointerException. If a key appears twice,
		// the later pair replaces the earlier one. The static array itself is returned, not a
		// copy, so every instance and caller shares it, and any change to it affects them all.
		// Entries whose keys end in _KEY hold Integer values, not strings, so they must be read
		// with getObject; getString on them throws ClassCastException.
		return contents;
	}

    /** The folder to look in for images. */
    private static final String IMAGES_DIR = "com/qualara/shared/syntaxeditor/resources/images/";
}
