package com.qualara.shared.syntaxeditor.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * File Utility class
 *
 */
public class FileUtil 
{
	/** Back slash char */
	public static final char BACK_SLASH_CHAR = '\\';

    /** Forward slash char */
	public static final char FORWARD_SLASH_CHAR = '/';

    /** Back slash string */
	protected static final String BACK_SLASH = "\\";

    /** Forward slash string */
	protected static final String FORWARD_SLASH = "/";

	
	// --------------------------------------------------------------------------------------------
	// Constructor.
	// --------------------------------------------------------------------------------------------
	
	
	
	
	
	protected FileUtil()
	{		
	}
	
	
	// --------------------------------------------------------------------------------------------
	// Methods.
	// --------------------------------------------------------------------------------------------

	
	public static String getSharedPathPrefix(String sourcePath, String targetFileName)
	{
		// split takes a regex, so the separator is quoted to be taken literally. The last
		// element, the file name, is dropped and targetFileName is put in its place, e.g.
		// "C:\a\b.sps" with "c.sps" gives "C:\a\c.sps".
		String[] targetPaths = sourcePath.split(Pattern.quote(File.separator)); 
		//
		String prefix = "";
		for (int i = 0; i < targetPaths.length - 1; i++)
		{
			String path = targetPaths[i];
			prefix += path + File.separator;
		}
		
		prefix += targetFileName;
		return prefix;
	}
	
	
	public static String getRelativePath(String sourcePath, String targetPath)
	{
		String[] targetPaths = targetPath.split(Pattern.quote(File.separator)); 
		String[] sourcePaths = sourcePath.split(Pattern.quote(File.separator)); 
		//
		int index = 0;
		// index ends at the first differing element, or at the last compared one when all match.
		// Example: "a\b\x.sps" to "a\c\y.sps" gives "..\c\y.sps".
		for (int i = 0; i < sourcePaths.length && i < targetPaths.length; i++)
		{
			index = i;
			if (sourcePaths[i].equals(targetPaths[i]) == false)
				break;
		}
		//
		String path = "";
		// One ".." for each remaining source directory; the source's last element counts as the
		// file.
		for (int i = index; i < sourcePaths.length - 1; i++)
			path += ".." + File.separator;

		for (int i = index; i < targetPaths.length; i++)
			path += targetPaths[i] + File.separator;
        //
        if (path.length() > 2)
            path = path.substring(0, path.length() - 1);
        
		return path;
	}
	

    /**
     * Returns base name of file.  Includes no path and no extension.
     * e.g., "/home/user/myfile.dat" would return "myfile"
     * 
     * @param pathName pathName of file  
     * @return base name of file
     */
    public static String getBaseName (String pathName)
    {
        String baseNameAndExtension = FileUtil.getBaseNameAndExtension(pathName);
        int dotPosition = baseNameAndExtension.lastIndexOf('.');
        // Only a dot after the first character counts, so ".profile" is returned whole.
        return dotPosition > 0 ? baseNameAndExtension.substring(0, dotPosition) : baseNameAndExtension;
    }


    /**
     * Returns base name of file.  Includes no path and no extension.
     * e.g., "/home/user/myfile.dat" would return "myfile"
     * 
     * @param file file  
     * @return base name of file
     */
    public static String getBaseName(File file)
    {
        return getBaseName(file.getName());
    }

	/**
	 * Returns directory of file.
	 * e.g., /home/user/myfile.dat" would return "/home/user"
	 * 
	 * @param file file  
	 * @return directory of file
	 */
	public static String getDirectoryName(File file) 
	{
        return getDirectoryName(file.getPath());
	}
    
    /**
     * Returns directory of file.
     * e.g., /home/user/myfile.dat" would return "/home/user"
     * 
     * @param pathName path name of file  
     * @return directory of file
     */
    public static String getDirectoryName(String pathName) 
    {
        // Both the platform separator and '/' are checked. With no separator, or only one at
        // position 0, the whole path comes back, e.g. "a.sps" or "/x".
        int lastIndex = Math.max(pathName.lastIndexOf(File.separatorChar), pathName.lastIndexOf('/'));
        //
        return lastIndex > 0 ? pathName.substring(0, lastIndex) : pathName;
    }

    /**
     * Return base name of file plus extension.  Includes no path.
     * e.g., "/home/user/myfile.dat" would return "myfile.dat"
     * 
     * @param pathName of file
     * @return base name of file plus extension
     */
    public static String getBaseNameAndExtension(String pathName) 
    {
        int index = Math.max(pathName.lastIndexOf(File.separatorChar), pathName.lastIndexOf('/'));
        // With no separator the index is -1, and substring(0) returns the whole name.
        if (index >= -1)
            return(pathName.substring(index + 1));
        else
            return pathName;
    }

    /**
     * Return base name of file plus extension.  Includes no path.
     * e.g., "/home/user/myfile.dat" would return "myfile.dat"
     * 
     * @param file file
     * @return base name of file plus extension
     */
    public static String getBaseNameAndExtension(File file)
    {
        return getBaseNameAndExtension(file.getName());
    }

    /**
     * Returns extension (including the preceeding '.') of file.  Includes no path.
     * e.g., "/home/user/myfile.dat" would return ".dat"
     * 
     * @param file file  
     * @return extension of file
     */
    public static String getExtension(File file)
    {
    	return getExtension(file, true);
    }

	/**
	 * Returns extension (including the preceeding '.') of file.  Includes no path.
	 * e.g., "/home/user/myfile.dat" would return ".dat"
	 * 
	 * @param pathName path name of file  
	 * @return extension of file
	 */
    public static String getExtension(String pathName) 
    {
        return getExtension(pathName, true);
    }

    
    /**
     * Returns extension of file, with or without the preceeding '.'.  Includes no path.
     * e.g., "/home/user/myfile.dat" would return ".dat" when includeDot is true
     * 
     * @param pathName path name of file  
     * @param includeDot whether the preceeding '.' is part of the result
     * @return extension of file
     */
    public static String getExtension(String pathName, boolean includeDot) 
    {
        String result = "";
        String baseNameAndExtension = getBaseNameAndExtension(pathName);
        // A dot at position 0 is not an extension. "a." gives "." with includeDot and "" without
        // it.
        int dotPosition = baseNameAndExtension.lastIndexOf(".");
        //
        if (includeDot && dotPosition > 0)
            result = baseNameAndExtension.substring(dotPosition);
        else if (includeDot == false && dotPosition > 0 && dotPosition + 1 < baseNameAndExtension.length())
            result = baseNameAndExtension.substring(dotPosition + 1);

        return result;
    }


    /**
     * Returns extension of file, with or without the preceeding '.'.  Includes no path.
     * e.g., "/home/user/myfile.dat" would return ".dat" when includeDot is true
     * 
     * @param file file  
     * @param includeDot whether the preceeding '.' is part of the result
     * @return extension of file
     */
    public static String getExtension(File file, boolean includeDot)
    {
        return getExtension(file.getName(), includeDot);
    }

    
    /**
     * Add the specifed extension to the file name in the given file
     * 
     * @param file file name to add extension to
     * @param extension extension to add
     * @return File with extension added.
     */
    public static File addExtension(File file, String extension)
    {
        return(addExtension(file, extension, false));
    }

    /**
     * Add the specifed extension to the file name in the given file
     * 
     * @param file file name to add extension to
     * @param extension extension to add
     * @param replaceExtension true if an existing extension is to be replaced with new extension, 
     *  false otherwise.  In addition, requesting a replacement through this parameter is only
     *  valid if an extension exists to be replaced; otherwise, the extension is just added.
     * @return File with extension added.
     */
    public static File addExtension(File file, String extension, boolean replaceExtension)
    {
        String filename = file.getName();
        //
        String result = addExtension(filename, extension, replaceExtension);
        //
        if (filename != result)
            file = new File(file.getParent(), result);

        return(file);
    }
    
    
    public static String addExtension(String fileName, String extension)
    {
        return addExtension(fileName, extension, false);
    }

    public static String addExtension(String fileName, String extension, boolean replaceExtension)
    {
        // Do we have an extension already.
        boolean hasExtension = hasExtension(fileName);

        // If there is already an extension, then, if we're not replacing, then we're done.
        if (hasExtension && !(hasExtension && replaceExtension))
            return fileName;

        // A trailing "*" is dropped before appending, so ".sp*" appends ".sp". Replacement with no
        // existing extension just appends.
        if (extension.endsWith("*"))
            extension = extension.substring(0, extension.lastIndexOf("*"));
        
        // Add extension to file name, stripping extension first if necessary.
        //
        return FileUtil.removeExtension(fileName) + extension;
    }
    
    public static boolean hasExtension(String fileName)
    {
        // Any dot counts here, even a leading or trailing one. getExtension needs the dot past
        // position 0, so ".profile" has an extension here but none there.
        return getBaseNameAndExtension(fileName).indexOf('.') >= 0;
    }
    
    
   /**
	 * Strip the extention from the given file (everything after the last ".", but not popping up a directory level).
	 * 
	 * @param file file name + extension.
	 * @return file  name WITHOUT extension.
	 */
	public static File removeExtension(File file)
	{		
		// The absolute path is used, so the result is absolute even for a relative file.
		return new File(removeExtension(file.getAbsolutePath()));
	}
	

	/**
	 * Strip the extension from the given file path if it matches the given extension
	 * @param pathName
	 * @return File (without extension).
	 */
	public static String removeExtension(String pathName, String extension)
	{
		// The match ignores case, but the cut is always at the last dot. ("data.sps", "ps") still
		// removes ".sps", so pass the extension with its dot for an exact match.
		if (pathName.toLowerCase().endsWith(extension.toLowerCase()))
		{
			pathName = removeExtension(pathName);
		}
		
		return pathName;
	}
	
	
	/**
	 * Strip the extension from the given file name.
	 * @param pathName
	 * @return File (without extension).
	 */
	public static String removeExtension(String pathName)
	{
        int dotPosition = pathName.lastIndexOf('.');
		
        // The dot must be past position 0 and after every '/' or '\'. "dir.v2/file" and ".profile"
        // are left unchanged.
        if (dotPosition >= 1 && pathName.lastIndexOf('/') <= dotPosition && pathName.lastIndexOf('\\') <= dotPosition)
        {
            // Remove extension.
            pathName = pathName.substring(0, dotPosition);
        }
		
		return pathName;
	}
	

	/**
	 * Copy the source file to the target file, keeping its last modified time.
	 */
	public static void copy(File source, File target) throws IOException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		try
		{
			fis = new FileInputStream(source);
			fos = new FileOutputStream(target);
	
			// Only as many bytes are written as were read, since the buffer is reused
			// and only holds bytes for the last chunk read.
			int chunkSize = 4096;
			byte buffer[] = new byte[chunkSize];
			int n = fis.read(buffer);
	
			// read returns -1 at end of stream, which ends the loop.
			while (n > 0) 
			{
				fos.write(buffer, 0, n);
				n = fis.read(buffer);
			}
		}
		finally
		{
			if (fis != null)
				fis.close();
			//
			if (fos != null)
				fos.close();
		}
		
		// This runs after both streams are closed, so no later write can change the time again.
		target.setLastModified(source.lastModified());
	}
	

    /**
     * Make backup copy of file.  
     * 
     * Note: Backup copy name will have a "-" appended.
     * 
     * 
     * @param file 
     * @return true if copy was made, false if th efile did not exist
     * @throws IOException
     */
    public static boolean backup(File file) throws IOException
    {
        // If file exists, then make copy by adding a '-' on end of the name.
        if (file.exists())
        {
            // Make backup copy with same name plus a dash.
            File backupFile = new File(file.getParent(), file.getName() + "-");
            // Make copy.
            copy(file, backupFile);
            //
            return true;
        }
        else
        {
            return false;
        }
    }


	/**
	 * Add specified extension to the given file if none of the valid extensions is
	 * already present at the end of the name.  An existing file without extension
	 * is left as it is.
	 * 
	 * @param file file to consider
	 * @param validExtension extension to add
	 * @param validOlderExtensions extensions that are accepted as they are
	 * @return file with extension added
	 */
	public static File addExtension (File file, String validExtension, Vector<String> validOlderExtensions)
	{
		// A null file is returned as null.
		if (file != null)
		{
			String extension = getExtension(file);
			// An existing file with no extension keeps its name.
			boolean keepAsIs = extension.length() == 0 && file.exists();

			// getExtension includes the dot, so entries must be written as ".sps". contains is
			// case-sensitive, but the wildcard check ignores case.
			if (!keepAsIs && !validOlderExtensions.contains(extension)
					&& !validWildcardExtension(extension, validOlderExtensions))
			{
				// true replaces any other extension rather than appending to it.
				file = addExtension(file, validExtension, true);
			}
		}

		return file;
	}

	public static File addExtension (File file, String validExtension, String[] validOlderExtensions)
	{
        // The array is copied in order into a Vector for the Vector overload.
        Vector<String> vector = new Vector<String>(validOlderExtensions.length);
		for (int i = 0; i < validOlderExtensions.length; i++)
			vector.addElement(validOlderExtensions[i]);
		//
		return addExtension(file, validExtension, vector);
	}

	public static File addExtension (File file, String validExtension, String validOlderExtension)
	{
		return addExtension(file, validExtension, new String[] {validOlderExtension});
	}

	/**
	 * Check if a given extension is valid given a list of possible valid 
	 * extensions.  A valid extension ending with a "*" matches any extension
	 * that starts with the text before the "*".
	 * 
	 * @param extension text to search through.
	 * @param validOlderExtensions  list of searchable text.
	 * @return true if a match occurs otherwise false.
	 */
	public static boolean validWildcardExtension( String extension, Vector<String> validOlderExtensions)
	{
	    boolean return_val = false;
	    for( int i=0; i < validOlderExtensions.size(); i++) {
	        String validOlderExt = validOlderExtensions.elementAt(i);
	        String comparedExt = extension;
            if (validOlderExt.endsWith("*"))
            {
                // A "*" entry matches any extension starting with its prefix. With ".sp*", ".spv"
                // is cut to ".sp" and matches, while ".s" stays ".s" and does not. The cut is
                // made on a copy, so later entries see the extension as given.
                int index = validOlderExt.lastIndexOf("*");
                
                validOlderExt = validOlderExt.substring(0, index);
                if (comparedExt.length() > index)
                    comparedExt = comparedExt.substring(0, index);
            }
            
            // Entries without "*" must match the whole extension, ignoring case.
            if (comparedExt.equalsIgnoreCase(validOlderExt)) {
                return_val = true;
                break;
            }
	    }
	    
	    return return_val;
	}
	
	/**
	 * Create an empty file; or if one already exists then just open it.
	 * @param path
	 * @param fileName
	 * @return File
	 * @throws IOException
	 */
	public static File openFile(String path, String fileName) throws IOException
	{
		File newFile = new File(path, fileName);	
		openFile(newFile);
		return newFile;
	}
	
	
	/**
	 * Create an empty file; or if one already exists then just open it.
	 * @param filename
	 * @return File
	 * @throws IOException
	 */
	public static File openFile(String filename) throws IOException
	{
		File newFile = new File(filename);	
		openFile(newFile);
		return newFile;
	}
	
	
    /**
     * Create an empty file; or if one already exists then just open it.
     * @param file
     * @throws IOException
     */
	public static void openFile(File file) throws IOException
    {   
		// Parent directories are not created. If the file exists it is left untouched.
		if (file.exists() == false)
			file.createNewFile();
	}

    /**
     * Create a full file name that consists of path, name and extension
     * 
     * @param path new path name
     * @param name new base name
     * @param extension new extension name
     * @return String of full name
     */
	public static String createFileName (String path, String name, String extension)
	{
		// If the path name does not end with separator, add it.
		if (path.length() > 0 && path.endsWith(BACK_SLASH) == false && path.endsWith(FORWARD_SLASH) == false)
			path += File.separatorChar; 

		// An empty path gives just name plus extension, with no separator. The extension must
		// carry its own dot, e.g. ("C:\d", "a", ".sps") gives "C:\d\a.sps" on Windows.
		return new StringBuffer(path + name + extension).toString();
	}


	/**
	 * Create a full file name that consists of path and name
	 * 
	 * @param path new path name
	 * @param name new base name
	 * @return String of full name
	 */
	public static String createFileName (String path, String name)
	{
		// If the path name does not end with separator, add it.
		if (path.length() > 0 && path.endsWith(BACK_SLASH) == false && path.endsWith(FORWARD_SLASH) == false)
			path += File.separatorChar; 

		return new StringBuffer(path + name).toString();
	}

	
	/**
	 * Clean up the given file name by replacing all invalid characters(specific punctuation)
	 * with an underscore.  Note: an invalid character is one that is not allowed in a file
	 * name.
	 * 
	 * @param file
	 * @return File
	 */
	public static File cleanFileName(File file)
	{
		// Only the last name part is cleaned. The parent path, separators included, is kept as
		// given.
		char[] fileNameChars = file.getName().toCharArray();
		replaceInvalidFileChars(fileNameChars);
		return new File(file.getParent(), new String(fileNameChars));
	}
	
	
	/**
	 * Clean up the given file name by replacing all invalid characters(specific punctuation)
	 * with an underscore.  Note: an invalid character is one that is not allowed in a file
	 * name.
	 * 
	 * @param fileName
	 * @return String 
	 */
	public static String cleanFileName(String fileName)
	{
		char[] fileNameChars = fileName.toCharArray();
		replaceInvalidFileChars(fileNameChars);
		return new String(fileNameChars);
	}

	
	/**
	 * Replace invalid filename characters with an underscore.
	 * @param fileNameChars
	 */
	private static void replaceInvalidFileChars(char[] fileNameChars)
	{
		for (int i=0; i<fileNameChars.length; i++)
		{
			// Each of / \ : * ? " < > | becomes '_', so "a:b?.sps" gives "a_b_.sps". Length never
			// changes.
			if ("/\\:*?\"<>|".indexOf(fileNameChars[i]) != -1)
				fileNameChars[i] = '_';
		}
	}
	
	
	//------------------------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------------------------

	/**
	 * Create a temp directory with the given name
	 * 
	 * @param name directory to create
	 * @return directory String name
	 * @throws IOException
	 */
	public static String createTemporaryDirectory(String name) throws IOException
	{
		// The temp file only reserves a unique name. The directory is made next to it with "_DIR"
		// added, and the file is then removed.
		File fileRef = File.createTempFile(name, "");
		File dirRef = new File(fileRef.getAbsolutePath() + "_DIR", "");

		fileRef.delete();
		dirRef.mkdirs();

		// The returned path always ends with a separator, so callers can append file names
		// directly.
		return dirRef.getAbsolutePath() + File.separator;
	}


	/**
	 * Delete the files in the given directory and then the directory itself.
	 * @param directory directory to delete
	 * @return boolean representing if directory has been deleted
	 */
	public static boolean deleteDirectory(String directory)
	{
		boolean deleted = false;
		File dirRef = new File(directory);

        if (dirRef.exists())
        {
            // Only direct children are deleted. A non-empty subdirectory stays, and then the
            // directory delete below returns false.
            File[] contents = dirRef.listFiles();
            for (int i = 0; i < contents.length; i++)
            {
                File file = contents[i];
                file.delete();
            }
    
            // Returns false both when the directory is missing and when it cannot be removed.
            deleted = dirRef.delete(); 
        }

		return deleted;
	}

    /**
     * Escape newline and tab characters in the given directory
     * @param directory To have its characters cleaned
     * @return directory String cleaned
     */
    public static String cleanDirectory(String directory)
    {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < directory.length(); i++)
        {
            char ch = directory.charAt(i);
            switch (ch)
            {
                // Newline and tab become the two-character sequences "\n" and "\t", e.g. "a<tab>b"
                // gives "a\tb". Backslashes and all other characters pass unchanged.
                case '\n' : // newline
                {
                    stringBuffer.append("\\n");
                    break;
                }

                case '\t' : // tab
                {
                    stringBuffer.append("\\t");
                    break;
                }

                default:
                {
                    stringBuffer.append(ch);
                }
            }
        }

        return stringBuffer.toString();
    }

	
	/**
	 * Determine the Windows or Unix file separator; or, if not yet determined,
	 * just pass back given default (here you're working in a specific issue...
	 * but you could use it to determine if there is a mix of both!)
	 * @param path path to consider
	 * @param defaultSeparator
	 * @return String separator
	 */
	protected static String getDirectorySeparator(String path, String defaultSeparator)
	{
		String separator = defaultSeparator;
		
		if (path.length() > 0)
		{
			boolean hasForwardSlash = path.indexOf(FORWARD_SLASH) >= 0;
			boolean hasBackSlash = path.indexOf(BACK_SLASH) >= 0;
			
			// An empty path, a mixed one, or one with no slash gives the default. Only a path with
			// a single kind of slash decides the result.
			if ((hasForwardSlash && hasBackSlash) || (hasForwardSlash == false && hasBackSlash == false))
				separator = defaultSeparator;
			else if (hasForwardSlash)
				separator = FORWARD_SLASH;
			else
				separator = BACK_SLASH;
		}
		
		return separator;
	}
	
    /**
     * Utility method for logging result to a text file
     * @param result string of data to send out to file
     * @param path where we want the file
     */
    public static void logToFile(String result, String path)
    {
        PrintWriter printWriter;

        try
        {
            // Any existing file at path is overwritten. Text is written as UTF-8.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
            printWriter = new PrintWriter(new OutputStreamWriter(out, "UTF8"));
            printWriter.print(result);
            printWriter.flush();
            printWriter.close();
        }
        catch (FileNotFoundException e)
        {
            // Errors are printed, not thrown, so callers cannot tell that logging failed.
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }
}
