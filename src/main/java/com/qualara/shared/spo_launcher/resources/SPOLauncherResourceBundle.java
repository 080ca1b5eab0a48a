package com.qualara.shared.spo_launcher.resources;

import java.util.ListResourceBundle;

public class SPOLauncherResourceBundle extends ListResourceBundle{

    /**
     * The array of key/value pairs
     */
    static Object[][] contents = {
        // Download Viewer Message
        { "DOWNLOAD_VIEWER_MSG", "This file requires the Legacy Viewer. Do you \nwant to download the Legacy Viewer from\nthe web site?" },
        // Yes and No Options
        { "YES_OPTION", "Yes"},
        { "NO_OPTION", "No"}
    };
    
    /**
     * Slash-separated with a trailing slash, so image file names can be appended directly.
     */
    private static final String IMAGES_DIR="com/qualara/shared/spo_launcher/resources/images/";
    
    /**
     * Returns the folder where images are located
     * @return image directory
     */
    public static String getImageFolder() {
        return IMAGES_DIR;
    }
    
    /**
     * Returns the name of the default ResourceBundle for the Localized Strings
     * @return ResourceBundle name
     */
    public static String getDefaultResourceBundleName()
    {
        // Must stay equal to this class's fully qualified name, since ResourceBundle.getBundle
        // looks the bundle up by that name.
        return "com.qualara.shared.spo_launcher.resources.SPOLauncherResourceBundle";
    }

    /**
     * Returns the array of the key/value pairs
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
