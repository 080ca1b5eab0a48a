package com.qualara.shared.spo_launcher.resources;

import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * A utility class for returning internationalized strings for the launcher
 */
public class SPOLauncherResourceUtil {
   // Common suffixes for menu labels, keys, actions, tooltips, icons, etc.
   public static final String LABEL_SUFFIX = "_LABEL";
   /**
    * Suffixes are appended to a base label key, e.g. "OPEN" + KEY_SUFFIX looks up "OPEN_KEY".
    */
   public static final String KEY_SUFFIX = "_KEY";
   public static final String SHORTCUT_SUFFIX = "_SHORTCUT";
   public static final String TOOLTIP_SUFFIX = "_TOOLTIP";
   public static final String IMAGE_SUFFIX = "_IMAGE";
   public static final String LARGE_IMAGE_SUFFIX = "_LARGEIMAGE";
   public static final String MENU_SUFFIX = "_MENU";
   public static final String SPEECH_SUFFIX = "_SPEECH";
   
   // A resource bundle for user interface items (labels, titles, messages, etc)
   private static ResourceBundle sUIResBundle = null;
   
   // The SPSS locale used for number formatting
   private static Locale sSPSSLocale = null;

   /**
    * Resets the current Locale and resource bundle.
    * @param aLocale   the new locale
    */
   public static void setLocale(Locale aLocale) {
      // Only the bundle changes; getLocale keeps returning the JVM default, and values already
      // read, such as Main.mMessage, keep their text.
      sUIResBundle = getBundle(SPOLauncherResourceBundle.getDefaultResourceBundleName(), aLocale);
   } // end setLocale

   /**
    * Returns the current Locale.
    * @return the current Locale
    */
   public static Locale getLocale() {
      // This is always the JVM default, not the locale given to setLocale.
      return Locale.getDefault();
   } // end getLocale
   
   /**
    * Returns the SPSS default locale.
    * @return the default locale
    */
   public static Locale getSPSSLocale() {
       // Captured on first use; later changes to the JVM default do not affect it unless
       // setSPSSLocale is called.
       if (sSPSSLocale == null) {
           sSPSSLocale = Locale.getDefault();
       }
       
       return sSPSSLocale;
   } // end getSPSSLocale
   
   /**
    * Sets the SPSS default locale.
    * @param locale - SPSS default locale
    */
   public static void setSPSSLocale(Locale locale) {
       sSPSSLocale = locale;
   } // end setSPSSLocale
  
      
   /**
    * Retrieves the ResourceBundle for the specified base name and locale. If
    * the bundle name is null or empty, the default bundle name is used; if the
    * locale is null, the default locale is used. If the bundle cannot be
    * loaded, a ResourceBundle for the English locale will be returned.
    * 
    * @param aBundle
    *           the name of the resource bundle
    * @param aLocale
    *           the locale of the resource bundle
    * 
    * @return the resource bundle object
    */
   public static ResourceBundle getBundle(String aBundle, Locale aLocale) {
      ResourceBundle resourceBundle = null;

      // Use the default resource bundle if none was specified
      String bundleToSearch = aBundle;
      if (aBundle == null || aBundle.equals(""))
          bundleToSearch = SPOLauncherResourceBundle.getDefaultResourceBundleName();

      // Set the locale if it was not specified
      Locale localeToSearch = null;
      if (aLocale == null) {
         localeToSearch = Locale.getDefault();
      } else {
         localeToSearch = aLocale;
      }

      // Search for the resource with the bundle name and locale.
      // If the bundle does not exist, then return one in the English locale.
      try {
         // If the English retry also fails, its MissingResourceException propagates to the caller.
         resourceBundle = ResourceBundle.getBundle(bundleToSearch, localeToSearch);
      } catch (Exception aExc) {
         // The bundle/locale combination was not found; print the error and
         // fall back to English.
         aExc.printStackTrace();
         resourceBundle = ResourceBundle.getBundle(bundleToSearch, Locale.ENGLISH);
      }

      return resourceBundle;
   } // end getBundle
   
   /**
    * Retrieve a label in the default bundle for the SPOLauncher application
    * 
    * Returns null if the label is not found.
    * 
    * @param aKey    the key of the associated message
    * 
    * @return the end user text for the key
    */
   public static String getString(String aKey) {
      return getString(getLabels(), aKey);
   } // end getString 

   /**
    * Retrieve an access key in the default bundle for the SPOLauncher application
    * 
    * Returns null if the access key is not found.
    * 
    * @param aKey    the key of the associated label
    * 
    * @return the access key for the label
    */
   public static Integer getAccessKey(String aKey) {
      return getAccessKey(getLabels(), aKey);
   } // end getAccessKey
   
   /**
    * Retrieve a shortcut in the default bundle for the SPOLauncher application
    * 
    * Returns null if the shortcut is not found.
    * 
    * @param aKey    the key of the associated label
    * 
    * @return the shortcut for the key
    */
    public static KeyStroke getShortcut(String aKey) {
       // A missing key gives null, but a value that is not a KeyStroke throws ClassCastException
       // here, outside getObject's catch.
       return (KeyStroke)getObject(aKey+SHORTCUT_SUFFIX, getLabels());
    } // end getShortcut
	  
   /**
    * Retrieve the label in the given resource bundle
    * 
    * Returns null if the label is not found.
    * 
    * @param aBundle the bundle to search
    * @param aKey    the key of the associated label
    * 
    * @return the end user text for the key
    */
   public static String getString(ResourceBundle aBundle, String aKey) {
      String retval = null;

      try {
         // Every failure maps to null: a missing key, a non-String value, or a null bundle or key.
         retval = aBundle.getString(aKey);
      } catch (Exception aExc) {
      }

      return retval;
   } // end getString

   /**
    * Retrieve the resource for the given resource bundle and key.
    * 
    * Returns null if the object is not found.
    * 
    * @param aKey    the key of the associated resource
    * @param aBundle the bundle to search
    * 
    * @return the resource
    */
   public static Object getObject(String aKey, ResourceBundle aBundle) {
      Object obj = null;

      try {
         obj = aBundle.getObject(aKey);
      } catch (Exception aExc) {
      }

      return obj;
   } // end getObject   
   
   /**
    * Returns the current resource bundle.
    * 
    * @return the current resource bundle
    */
   public static ResourceBundle getLabels() {
      // initialize the current resource bundle if needed
      if (sUIResBundle == null) {
         // First use loads the default bundle in the JVM default locale; after that only setLocale
         // replaces it.
         sUIResBundle = getBundle(null, null);
      }

      return sUIResBundle;
   } // end getLabels
   
   /**
    * Get the full path of the resource URL of the given image
    * 
    * @param aImageName the image name
    * @return the full path of the image URL
    */
   public static URL getImageResource(String aImageName) {	   
      // The folder name is joined directly, so any separator must be part of the folder value.
      return getImageResourceFullPath(SPOLauncherResourceBundle.getImageFolder() + aImageName);
   } // end getImageResource

    /**
     * Get the URL of the given image
     * 
     * @param aImageName   the image name with full path
     * @return the image URL
     */
   public static URL getImageResourceFullPath(String aImageName) {
      URL url = null;
      
      // We want to use the System Class Loader.
      if(aImageName != null) {
          // System class loader names are classpath-relative with no leading slash; a missing
          // resource gives null.
          url = ClassLoader.getSystemResource(aImageName);
      }
      return url;
   } // end getImageResourceFullPath

   /**
    * Retrieve the int value of the access key in the given resource bundle
    * 
    * @param aBundle the resource bundle
    * @param aLabel  the label key
    * 
    * @return the access key
    */
   public static Integer getAccessKey(ResourceBundle aBundle, String aLabel) {
      // As with getShortcut, a missing key gives null and a non-Integer value throws
      // ClassCastException.
      return (Integer) getObject(aLabel + KEY_SUFFIX, aBundle);
   } // end getAccessKey

   /**
    * Retrieve the url of the image associated with the given label 
    * 
    * @param aBundle    the resource bundle
    * @param aLabel     the label key
    * 
    * @return the url of the image
    */
   public static URL getImageURL(ResourceBundle aBundle, String aLabel) {
      return getSystemURL(aBundle, aLabel + IMAGE_SUFFIX);
   } // end getImageURL
   
   /**
    * Changes a number from a localized format to en_US format using the
    * DecimalFormatSymbols of the default locale and then of the SPSS locale.
    * 
    * @param aLocalizedNumber
    * 
    * @return a number converted to C locale
    */
   public static String removeLocale(String aLocalizedNumber) {
      Locale locale = Locale.getDefault();
      // Default locale symbols are replaced first, then the SPSS locale's. E.g. default en_US,
      // SPSS de_DE: "1,5" becomes "1.5". Grouping separators are not touched, so the input should
      // carry none.
      return replaceDecimalSymbols(getSPSSLocale(), replaceDecimalSymbols(locale, aLocalizedNumber));
   } // end removeLocale
   
   /**
    * Changes a number from en_US format to a localized format using the
    * SPSS locale's DecimalFormatSymbols.
    * 
    * @param aLocalizedNumber
    * 
    * @return a number converted to the SPSS locale
    */
   public static String addLocale(String aLocalizedNumber) {
      // Only the SPSS locale is used here, unlike removeLocale. E.g. with SPSS locale de_DE, "1.5"
      // becomes "1,5"; null input returns null.
      DecimalFormatSymbols sym = new DecimalFormatSymbols(getSPSSLocale());

      String retval = null;

      if (aLocalizedNumber != null) {
         // replace the period with the locale's decimal separator
         if (sym.getDecimalSeparator() != '.')
            retval = aLocalizedNumber.replace('.', sym.getDecimalSeparator());
         else
            retval = aLocalizedNumber;

         // if using regular dash, replace it
         if (sym.getMinusSign() != '-')
            retval = retval.replace('-', sym.getMinusSign());
         
         // remove surrounding whitespace
         retval = retval.trim();
      }
      
      return retval;
   } // end addLocale

   /**
    * Retrieves a system resource as a URL.  A null is returned it the resource is not found.
    * 
    * @param aBundle   The input resource bundle which will be searched.
    * @param aKey      The key used to search for the system resource in the bundle.
    * 
    * @return the system resource as a URL
    */
   private static URL getSystemURL(ResourceBundle aBundle, String aKey) {
      // ResourceBundle.getString throws MissingResourceException for an absent key, and that
      // reaches the caller of getImageURL.
      String aBundleKey = aBundle.getString(aKey);
      
      if (aBundleKey != null)
         return ClassLoader.getSystemResource(aBundleKey);
      else
         return null;
   } // end getSystemURL

   /**
    * Converts the given locale's decimal separator and minus sign to '.' and '-'.
    * 
    * @param   aNumber The input number that will be converted.
    * @param   aLocale The locale whose symbols are replaced.
    * 
    * @return  The number using '.' and '-'.
    */
   private static String replaceDecimalSymbols(Locale aLocale, String aNumber) {
      DecimalFormatSymbols sym = new DecimalFormatSymbols(aLocale);
      
      String retval = null;
      
      if (aNumber != null) {
         // locale decimal separators are changed to the Java default
         retval = aNumber.replace(sym.getDecimalSeparator(), '.');
         // When a locale already uses '.' or '-', the replace leaves the text unchanged.
         retval = retval.replace(sym.getMinusSign(), '-');
         retval = retval.trim();
      }
      
      return retval;
   } // end replaceDecimalSymbols

} // end SPOLauncherResourceUtil
