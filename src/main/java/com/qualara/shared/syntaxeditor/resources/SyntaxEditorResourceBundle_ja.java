/*
 * Supplies the Japanese text for a syntax editor through the ListResourceBundle mechanism: the
 * static contents table pairs each resource id with a value, and getContents hands that table to
 * ResourceBundle, which looks values up by id. Labels that end in a parenthesized ASCII letter
 * have that letter's Integer character code under the same id plus _KEY. Those _KEY entries must
 * be read with getObject and cast, because getString on them throws ClassCastException. Texts
 * containing {0} and {1} expect arguments filled in MessageFormat style. The two static helpers
 * give the classpath folder that the image-name entries resolve against, and this bundle's own
 * class name.
 */
package com.qualara.shared.syntaxeditor.resources;

import java.util.ListResourceBundle;

/**
 * This ListResourceBundle uses a two-dimensional array to contain any number
 * of String resources, and a getContents() method to return an array
 * reference.
 */
public class SyntaxEditorResourceBundle_ja extends ListResourceBundle {
  //////////////////////////////////////////////////////////////////////////
  //
  // statics
  //
  //////////////////////////////////////////////////////////////////////////

  // resource id / resource value pairs
  static Object[][] contents = {
    {"IDS_BOLD_IMAGE",                                      "Bold.png"},
    {"IDS_ITALIC_IMAGE",                                    "Italic.png"},
    {"IDS_UNDERLINE_IMAGE",                                 "Underline.png"},
    
    // strings for Syntax Coding Tab
    {"IDS_SYNTAX_COLOR_CODING_TITLE",                       "\u30b7\u30f3\u30bf\u30c3\u30af\u30b9\u306b\u3088\u308b\u30b3\u30fc\u30c9\u306e\u8272"},
    {"IDS_DISPLAY_SYNTAX_COLOR_CODING",                     "\u30b7\u30f3\u30bf\u30c3\u30af\u30b9\u306b\u3088\u308b\u30b3\u30fc\u30c9\u306e\u8272\u3092\u8868\u793a(Y)"},
    {"IDS_DISPLAY_SYNTAX_COLOR_CODING_KEY",                 (int)'Y',},
    {"IDS_SYNTAX_COLOR_COMMANDS_TITLE",                     "\u30b3\u30de\u30f3\u30c9(C)"},
    {"IDS_SYNTAX_COLOR_COMMANDS_TITLE_KEY",                 (int)'C',},
    {"IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE",                  "\u30b5\u30d6\u30b3\u30de\u30f3\u30c9(S)"},
    {"IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE_KEY",              (int)'S',},
    {"IDS_SYNTAX_COLOR_KEYWORDS_TITLE",                     "\u30ad\u30fc\u30ef\u30fc\u30c9(K)"},
    {"IDS_SYNTAX_COLOR_KEYWORDS_TITLE_KEY",                 (int)'K',},
    {"IDS_SYNTAX_COLOR_VALUES_TITLE",                       "\u5024(V)"},
    {"IDS_SYNTAX_COLOR_VALUES_TITLE_KEY",                   (int)'V',},
    {"IDS_SYNTAX_COLOR_COMMENTS_TITLE",                     "\u30b3\u30e1\u30f3\u30c8(O)"},
    {"IDS_SYNTAX_COLOR_COMMENTS_TITLE_KEY",                 (int)'O',},

    {"IDS_ERROR_COLOR_CODING_TITLE",                        "\u30a8\u30e9\u30fc\u306b\u3088\u308b\u30b3\u30fc\u30c9\u306e\u8272"},
    {"IDS_DISPLAY_SYNTAX_VALIDATION_CODING",                "\u691c\u8a3c\u306b\u3088\u308b\u30b3\u30fc\u30c9\u306e\u8272\u3092\u8868\u793a(D)"},
    {"IDS_DISPLAY_SYNTAX_VALIDATION_CODING_KEY",            (int)'D',},
    {"IDS_SYNTAX_VALIDATION_COMMANDS_TITLE",                "\u30b3\u30de\u30f3\u30c9(M)"},
    {"IDS_SYNTAX_VALIDATION_COMMANDS_TITLE_KEY",            (int)'M',},
    {"IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE",         "\u30b3\u30de\u30f3\u30c9\u5185(W)"},
    {"IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE_KEY",     (int)'W',},
    {"IDS_AUTO_COMPLETE_SETTINGS_TITLE",                    "\u81ea\u52d5\u88dc\u5b8c\u8a2d\u5b9a"},
    {"IDS_AUTO_DISPLAY_CONTROL",                            "\u81ea\u52d5\u88dc\u5b8c\u5236\u5fa1\u3092\u81ea\u52d5\u7684\u306b\u8868\u793a(T)"},
    {"IDS_AUTO_DISPLAY_CONTROL_KEY",                        (int)'T',},

    // strings for Gutter Tab
    {"IDS_GUTTER_TITLE",                                    "\u6bb5\u843d\u4f59\u767d"},
    {"IDS_DISPLAY_LINE_NUMS",                               "\u884c\u756a\u53f7\u3092\u8868\u793a(U)"},
    {"IDS_DISPLAY_LINE_NUMS_KEY",                           (int)'U',},
    {"IDS_DISPLAY_COMMAND_SPANS",                           "\u30b3\u30de\u30f3\u30c9\u306e\u901a\u7528\u7bc4\u56f2\u3092\u8868\u793a(P)"},
    {"IDS_DISPLAY_COMMAND_SPANS_KEY",                       (int)'P',},         

    // strings for Panels Tab
    {"IDS_PANELS_TITLE",                                    "\u30a6\u30a3\u30f3\u30c9\u30a6\u67a0"},
    {"IDS_DISPLAY_NAVIGATION_PANE",                         "\u30ca\u30d3\u30b2\u30fc\u30b7\u30e7\u30f3\u67a0\u3092\u8868\u793a(N)"},
    {"IDS_DISPLAY_NAVIGATION_PANE_KEY",                     (int)'N',},
    {"IDS_AUTO_DISLAY_ERRORPANE",                           "\u30a8\u30e9\u30fc\u304c\u898b\u3064\u304b\u3063\u305f\u5834\u5408\u306b\u81ea\u52d5\u7684\u306b [\u30a8\u30e9\u30fc\u8ffd\u8de1] \u67a0\u3092\u958b\u304f(E)"},
    {"IDS_AUTO_DISLAY_ERRORPANE_KEY",                       (int)'E',},

    {"IDS_OPTIMIZE_RTOL",                                   "\u53f3\u304b\u3089\u5de6\u306b\u66f8\u304f\u8a00\u8a9e\u306b\u6700\u9069\u5316(R)"},
    {"IDS_OPTIMIZE_RTOL_KEY",                               (int)'R',},

    // strings that are used in the Error Display Pane
    {"IDS_ERRORPANE_LINE",                                  "\u884c"},
    {"IDS_ERRORPANE_COMMAND",                               "\u30b3\u30de\u30f3\u30c9"},
    {"IDS_ERRORPANE_INFO",                                  "\u60c5\u5831"},
    {"IDS_ERRORPANE_EXCEED_WARN",                           "\u30b7\u30f3\u30bf\u30c3\u30af\u30b9 \u30d5\u30a1\u30a4\u30eb\u5185\u306b 50 \u3092\u8d85\u3048\u308b\u30a8\u30e9\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f"},

    // strings that are used in the Gutter
    {"IDS_GUTTER_LINENUMS_MENU",                            "\u884c\u756a\u53f7"},
    {"IDS_GUTTER_COMMANDSPANS_MENU",                        "\u30b3\u30de\u30f3\u30c9 \u30b9\u30d1\u30f3"},
    {"IDS_GUTTER_TOGGLE_BREAKPOINT_MENU",                   "\u5206\u5272\u70b9\u3092\u5207\u308a\u66ff\u3048"},
    {"IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU",                "\u3059\u3079\u3066\u306e\u5206\u5272\u70b9\u3092\u30af\u30ea\u30a2"},
    {"IDS_GUTTER_TOGGLE_BOOKMARK_MENU",                     "\u30d6\u30c3\u30af\u30de\u30fc\u30af\u3092\u5207\u308a\u66ff\u3048"},
    {"IDS_GUTTER_CLEARALL_BOOKMARKS_MENU",                  "\u3059\u3079\u3066\u306e\u30d6\u30c3\u30af\u30de\u30fc\u30af\u3092\u30af\u30ea\u30a2"},
    {"IDS_GUTTER_RENAME_BOOKMARK_MENU",                     "\u30d6\u30c3\u30af\u30de\u30fc\u30af\u306e\u540d\u524d\u3092\u5909\u66f4"},


    {"IDS_HIDE_NAV_PANE",                                   "\u30ca\u30d3\u30b2\u30fc\u30b7\u30e7\u30f3\u67a0\u3092\u975e\u8868\u793a"},
    {"IDS_SELECT_COMMAND",                                  "\u30b3\u30de\u30f3\u30c9\u3092\u9078\u629e"},
    {"IDS_MAX_BOOKMARKS",                                   "1 \u3064\u306e\u30b7\u30f3\u30bf\u30c3\u30af\u30b9 \u30d5\u30a1\u30a4\u30eb\u306b\u8a2d\u5b9a\u3067\u304d\u308b\u30d6\u30c3\u30af\u30de\u30fc\u30af\u306f\u6700\u5927 9 \u4ef6\u3067\u3059\u3002"},
    
    {"IDS_UNKNOWD_COMMAND",                                 "\u4e0d\u660e\u306e\u30b3\u30de\u30f3\u30c9"},
    {"IDS_EQUAL_REQUIRED",                                  "\u7b49\u7b26\u53f7 (=) \u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_NOEQUAL_REQUIRED",                                "\u7b49\u7b26\u53f7 (=) \u304c\u4e0d\u6b63\u3067\u3059"},
    {"IDS_MISSING_CLOSING_BRAKET",                          "\u53f3\u304b\u3063\u3053\u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_MISSING_CLOSING_PERIOD",                          "\u30b7\u30f3\u30bf\u30c3\u30af\u30b9 \u30d6\u30ed\u30c3\u30af\u306b\u30d4\u30ea\u30aa\u30c9 (.) \u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_COMMAND_REQUIRES_ENDCOMMAND",                     "{0} \u30b3\u30de\u30f3\u30c9\u306b\u306f {1} \u306e\u30ad\u30fc\u30ef\u30fc\u30c9\u304c\u5fc5\u8981\u3067\u3059"},
    {"IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND",                "{0} \u30b3\u30de\u30f3\u30c9\u306b\u306f\u5bfe\u5fdc\u3059\u308b {1} \u304c\u5fc5\u8981\u3067\u3059"},
    {"IDS_COMMAND_REQUIRES_ENDCOMMAND",                     "{0} \u30b3\u30de\u30f3\u30c9\u306b\u306f\u5bfe\u5fdc\u3059\u308b {1} \u304c\u5fc5\u8981\u3067\u3059"},
    {"IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND",              "{0} \u30b3\u30de\u30f3\u30c9\u306b\u306f\u5bfe\u5fdc\u3059\u308b\u958b\u59cb\u30b3\u30de\u30f3\u30c9\u304c\u5fc5\u8981\u3067\u3059"},
    {"IDS_LINE_TOO_LONG",                                   "\u3059\u3079\u3066\u306e\u30e2\u30fc\u30c9\u306e\u5b9f\u884c\u3068\u4e92\u63db\u6027\u306e\u3042\u308b\u30b7\u30f3\u30bf\u30c3\u30af\u30b9\u306e\u5834\u5408\u3001\u9577\u3055\u306f\u6700\u5927 251 \u30d0\u30a4\u30c8\u306b\u5236\u9650\u3055\u308c\u3066\u3044\u307e\u3059\u3002"},
    {"IDS_MISSING_END_QUOTE",                               "\u6700\u5f8c\u306e\u5f15\u7528\u7b26\u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_MISSING_END_BRAKET",                              "\u53f3\u304b\u3063\u3053\u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_MISSING_OPENING_BRAKET",                          "\u5de6\u304b\u3063\u3053\u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_MISSING_END_BRAKET",                              "\u53f3\u304b\u3063\u3053\u304c\u3042\u308a\u307e\u305b\u3093"},
    {"IDS_COMMAND_UNSUPPORTED",                             "{0} \u30b3\u30de\u30f3\u30c9\u306b\u30e9\u30a4\u30bb\u30f3\u30b9\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},

    // gutter column names
    {"IDS_GUTTER_LINE_NUMS",                                "\u884c\u756a\u53f7"},
    {"IDS_GUTTER_BREAKPOINT",                               "\u5206\u5272\u70b9"},
    {"IDS_GUTTER_BREAKPOINTCOLUMN",                         "\u5206\u5272\u70b9\u5217"},
    {"IDS_GUTTER_BOOKMARK",                                 "\u30d6\u30c3\u30af\u30de\u30fc\u30af"},
    {"IDS_GUTTER_BOOKMARKCOLUMN",                           "\u30d6\u30c3\u30af\u30de\u30fc\u30af\u5217"},
    {"IDS_GUTTER_ARROW_COL",                                "\u30ad\u30e3\u30ec\u30c3\u30c8 \u30a2\u30ed\u30fc\u5217"},
    {"IDS_GUTTER_COMMAND_SPANS",                            "\u30b3\u30de\u30f3\u30c9 \u30b9\u30d1\u30f3"},


  };

  /** A prefix to the resource folder name for loading images. */
  private static final String IMAGES_DIR =
    "com/qualara/shared/syntaxeditor/resources/images/";

  /**
   * @return the resource directory for loading individual images
   */
  public static String getImageFolder() {
    // The trailing slash lets an image name from this bundle be appended directly. For example,
    // IMAGES_DIR + "Bold.png" gives "com/qualara/shared/syntaxeditor/resources/images/Bold.png". The
    // path is slash-separated and has no leading slash, unlike the dotted bundle name below, so it
    // has to be kept in the form a classpath resource lookup takes. The method is static, so it
    // gives the same folder no matter which locale's bundle is loaded.
    return IMAGES_DIR;
  }

  /**
   * @return the fully qualified default resource bundle name
   */
  public static String getDefaultResourceBundleName() {
    // The returned name keeps the _ja suffix, so ResourceBundle.getBundle treats this Japanese
    // class as the base bundle rather than as a locale variant. For a requested Locale.GERMANY,
    // for example, it first tries the longer candidate names ending _ja_de_DE and _ja_de, along
    // with the default locale's candidates. Where none of those exists, it falls back to this
    // class and returns these Japanese strings.
    return "com.qualara.shared.syntaxeditor.resources.SyntaxEditorResourceBundle_ja";

  }

  //////////////////////////////////////////////////////////////////////////
  //
  // ListResourceBundle interface
  //
  //////////////////////////////////////////////////////////////////////////

  /**
   * @return a two-dimensional array of pairs, where the first, second items
   *          are the resource id string and the resource string, and the
   *          pair is fetched from this resource.
   * @see ListResourceBundle
   */
  @Override
  public Object[][] getContents()             { return contents; }
}
