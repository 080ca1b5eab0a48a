package com.qualara.shared.syntaxeditor.resources;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A utility class for returning internationalized strings and images for the syntax editor
 */
public class SyntaxEditorResUtil {
	/**
	 * Appended to a base label key, e.g. "IDS_DISPLAY_LINE_NUMS" + KEY_SUFFIX looks up the access key.
	 */
	public static final String KEY_SUFFIX = "_KEY";

	// A resource bundle for user interface items (labels, titles, messages, etc)
	private static ResourceBundle sUIResBundle = null;

	/**
	 * Resets the current resource bundle to the one of the given locale.
	 * @param aLocale   the new locale
	 */
	public static void setLocale(Locale aLocale) {
		sUIResBundle = getBundle(aLocale);
	} // end setLocale

	/**
	 * Retrieves the syntax editor bundle for the given locale, the default locale if it is null.
	 * If the bundle cannot be loaded, the English one is returned.
	 * 
	 * @param aLocale   the locale of the resource bundle
	 * @return the resource bundle object
	 */
	public static ResourceBundle getBundle(Locale aLocale) {
		Locale localeToSearch = (aLocale == null) ? Locale.getDefault() : aLocale;
		String bundleToSearch = SyntaxEditorResourceBundle.getDefaultResourceBundleName();
		try {
			return ResourceBundle.getBundle(bundleToSearch, localeToSearch, SyntaxEditorResUtil.class.getClassLoader());
		} catch (Exception aExc) {
			// The bundle/locale combination was not found; print the error and fall back to English.
			aExc.printStackTrace();
			return ResourceBundle.getBundle(bundleToSearch, Locale.ENGLISH, SyntaxEditorResUtil.class.getClassLoader());
		}
	} // end getBundle

	/**
	 * Returns the current resource bundle, loading the default locale's on first use.
	 * @return the current resource bundle
	 */
	public static ResourceBundle getLabels() {
		if (sUIResBundle == null) {
			sUIResBundle = getBundle(null);
		}
		return sUIResBundle;
	} // end getLabels

	/**
	 * Retrieve a label in the current bundle; null if the label is not found.
	 * 
	 * @param aKey    the key of the associated message
	 * @return the end user text for the key
	 */
	public static String getString(String aKey) {
		String retval = null;
		try {
			retval = getLabels().getString(aKey);
		} catch (Exception aExc) {
		}
		return retval;
	} // end getString

	/**
	 * Retrieve the access key of a label in the current bundle; null if it is not found.
	 * 
	 * @param aKey    the key of the associated label
	 * @return the access key for the label
	 */
	public static Integer getAccessKey(String aKey) {
		Integer retval = null;
		try {
			retval = (Integer) getLabels().getObject(aKey + KEY_SUFFIX);
		} catch (Exception aExc) {
		}
		return retval;
	} // end getAccessKey

	/**
	 * Get the resource URL of the given image in the syntax editor's image folder
	 * 
	 * @param aImageName the image name
	 * @return the image URL, null if there is no such image
	 */
	public static URL getImageResource(String aImageName) {
		// The class's own loader finds the images in a jar and on a test class path alike.
		return SyntaxEditorResUtil.class.getClassLoader().getResource(SyntaxEditorResourceBundle.getImageFolder() + aImageName);
	} // end getImageResource

} // end SyntaxEditorResUtil
