package com.qualara.shared.spo_launcher;

import com.qualara.shared.spo_launcher.resources.SPOLauncherResourceUtil;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URI;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This class launches and executes either the new SPSS 15 application or the
 * previously named SPSS Viewer 15.0. If neither can be launched, the user is
 * asked whether to open a web page about the viewer.
 */
public class Main {
   private final static String REGQUERY_UTIL = "reg query ";
   private final static String REGSTR_TOKEN  = "REG_SZ";
   
   /**
    * reg query /v prints the LicenseDirectory value under this key; getInstallDir takes the text
    * after the first REG_SZ as the directory.
    */
   private final static String SPSS_15_INSTALL_REG_KEY    = REGQUERY_UTIL + "\"HKLM\\SOFTWARE\\SPSS\\SPSS for Windows\\15.0\\Setup\" /v LicenseDirectory";
   private final static String LEGACY_VIEWER_INSTALL_REG_KEY = REGQUERY_UTIL + "\"HKLM\\SOFTWARE\\SPSS\\SPSS Viewer\\15.0\\Setup\" /v LicenseDirectory";
   private final static String SPSS_15_EXE           = "spsswin.exe";
   private final static String LEGACY_VIEWER_EXE                 = "spssnav.exe";
   
   /**
    * Resolved once, when the class loads, from the bundle in effect then; a later
    * SPOLauncherResourceUtil.setLocale does not change this text.
    */
   public  static final String mMessage = SPOLauncherResourceUtil.getString( "DOWNLOAD_VIEWER_MSG" );

   /**
    * Application entry point.
    * 
    * @param aArgs The command line parameters
    */
   public static void main(String[] aArgs) {
      // let the default button follow the focused button
      UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
      
      // Only try to launch an application when arguments were given
      if (aArgs != null && aArgs.length > 0) {
         boolean exeLaunched = false;
      
         // First, check for the new SPSS 15.  Look up the install directory in the registry and run the executable there.
         String installDir = getInstallDir(SPSS_15_INSTALL_REG_KEY);
         if (installDir != null) {
            // The registry value is joined without adding a separator, so it must already end with
            // a backslash.
            String spssExecutable = installDir + SPSS_15_EXE;
            exeLaunched = launchExecutable(spssExecutable , aArgs);
         }
         
         // If the executable was not launched, then check the install directory for SPSS Viewer 15.0.
         if (!exeLaunched) {
            // The legacy viewer is tried only when the SPSS 15 process was not started, whether
            // its key was missing or exec failed.
            installDir = getInstallDir (LEGACY_VIEWER_INSTALL_REG_KEY);
            if (installDir != null) {
               String viewerExecutable = installDir + LEGACY_VIEWER_EXE;
               exeLaunched = launchExecutable(viewerExecutable , aArgs);
            }
      
            // If neither is installed, or run, then ask if the user would like to download the trial
            if (!exeLaunched) {
               queryUserToLaunchWebPage();
            }
         }
      
      } else {
         // there are no arguments, so ask the user if they want to download the trial.
    	  queryUserToLaunchWebPage();
      }
      
      // Explicit exit ends the JVM even after a dialog has started the AWT event thread; the
      // status is 0 whatever happened.
      System.exit(0);
   } // end main

   /**
    * Display the question as to whether the user wants to download a trial
    * version of the SPSS Viewer
    */
   private static void queryUserToLaunchWebPage() {
      // Yes/No choices for the dialog
      final Object[] options = { SPOLauncherResourceUtil.getString( "YES_OPTION" ), SPOLauncherResourceUtil.getString( "NO_OPTION" ) };
      // With a custom options array the result is the chosen index; No is preselected, and closing
      // the dialog returns CLOSED_OPTION.
      int optionReturnCode = JOptionPane.showOptionDialog (null, mMessage, "", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

      // Index 0, the first option, equals YES_OPTION; No and a closed dialog both skip the
      // browser.
      if (optionReturnCode == JOptionPane.YES_OPTION) {
         launchWebPage();
      }  
   } // end queryUserToLaunchWebPage

   private static void launchWebPage() {
      // This will find the preferred default browser and it will open the url in that browser.
      try {
         if(Desktop.isDesktopSupported())
         {
             Desktop desktop = Desktop.getDesktop();
      
             if(desktop.isSupported(Desktop.Action.BROWSE))
                 desktop.browse (new URI ("http://docs.product.example/LegacyViewer/readme.html"));
         }
      } catch (Exception aExc) {
         aExc.printStackTrace ();
      }        
   } // end launchWebPage

   /**
    * Launch the executable with the given command line arguments
    * 
    * @param aExeFileName The executable fullpath and filename to run
    * @param aArgs        The command line parameters
    */
   private static boolean launchExecutable(String aExeFileName, String[] aArgs) {
      String[] execParams = createExecParams(aExeFileName, aArgs);
      Process proc = null;
      try {
         // The array form passes each element as one argument, so a path with spaces stays whole.
         // Success means only that the process started; it is not waited for.
         proc = Runtime.getRuntime().exec(execParams);
      } catch ( IOException ioe) {
    	  // proc will be null on exception
      }
      return (proc != null);
   }

   /**
    * Create the execParams array so they can be passed to Runtime.exec()
    * 
    * @param aExeFileName The executable filename to put at the front of the array
    * @param aArgs        The command line parameters
    */
   private static String[] createExecParams(String aExeFileName, String[] aArgs) {
      // One slot for the executable, then the arguments in order, e.g. ("x.exe", {"a.spv"}) gives
      // {"x.exe", "a.spv"}.
      String[] execParams = new String[aArgs.length + 1];
      execParams[0] = aExeFileName;
      
      for (int i = 0; i < execParams.length; i++) {
         if (i == 0) {
            execParams[i] = aExeFileName;
         } else {
            execParams[i] = aArgs[i - 1];
         }
      }
      
	return execParams;
   } // end createExecParams

   /**
    * Return the install directory read from the registry if it exists.
    * If there is an error, return null.
    * 
    * @param aRegQueryString The string to register query that will retrieve the application install
    *                        directory if it exists.
    */
   public static String getInstallDir(String aRegQueryString) {
      String retval = null;

      try {
         // Run reg.exe in order to retrieve the install directory
         Process process = Runtime.getRuntime().exec(aRegQueryString);
         StreamReader reader = new StreamReader(process.getInputStream ());
         reader.start ();
         // The reader drains stdout while reg.exe runs so a full pipe cannot stall it; join before
         // getResult so all output is captured.
         process.waitFor ();
         reader.join ();
         String output = reader.getResult ();

         // Output has the following format:
         // \n<Version information>\n\n<key>\t<registry type>\t<value>\r\n\r\n
         // Take everything after the registry type as the value.
         int index = output.indexOf(REGSTR_TOKEN);
         if (index == -1) {
            return null;
         }
         
         // E.g. "LicenseDirectory    REG_SZ    C:\Program Files\SPSS\" yields "C:\Program
         // Files\SPSS\"; trim drops the padding and trailing CRLF.
         retval = output.substring(index + REGSTR_TOKEN.length()).trim();
      } catch (Exception aExc) {
         // Any exception, including a failed exec or an interrupt, is reported as no install
         // found.
         return null;
      }

      return retval;
   } // end getInstallDir

   /**
    * Used to capture the output from reg.exe
    */
   static class StreamReader extends Thread {
      private InputStream  is;
      private StringWriter aSW;

      StreamReader(InputStream is) {
         this.is = is;
         aSW = new StringWriter ();
      }
      
      @Override
      public void run() {
         try {
            int c;
            // Each byte becomes one char of the same value; a read error ends capture with what
            // was read so far.
            while ((c = is.read ()) != -1) {
               aSW.write (c);
            }
         } catch (IOException e) { 
         }
      }
      
      String getResult() {
         return aSW.toString ();
      }
   } // End inner class StreamReader
   
} // end Main
