package com.qualara.shared.syntaxeditor.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Extension filter takes in one of more file extensions and
 * does an endsWith on specified extensions<br>
 */
public class ExtensionFileFilter extends FileFilter {
	//-------------------------------------------------------------------------------------
	// Fields
	//-------------------------------------------------------------------------------------

	/**
	 * Description of what the extensions stands for
	 */
	String description;

	/**
	 * An array of extensions to accept
	 */
	String extensions[];


	/**
	 * Description as trailer to be displayed in combo box for selection
	 * Note02: if the description string is null, we create a desciptor from the extension itself
	 * Note: extensions are specified without a preceeding dot
	 *
	 * @param	description, descriptor string
	 * @param	extension, first of possible multiple extensions of which the file must end with
	 */
	public ExtensionFileFilter(final String description, final String extension) {
		this(description, new String[] { extension });
	}


	/**
	 *
	 * Note02: extensions are specified without a preceeding dot
	 * Note03: if the description string is null, we create a desciptor from the extension itself
	 *
	 */
	public ExtensionFileFilter(final String description, final String[] extensions) {
		if (description == null) {
			// With no description, one is built from the first extension and the count, e.g.
			// {"sps","txt"} gives "sps{ 2} ". The array must then hold at least one entry.
			this.description = extensions[0] + "{ " + Integer.toString(extensions.length) + "} ";
		} else {
			this.description = description;
		}

		// The clone keeps the lowercasing below from changing the caller's array.
		this.extensions = extensions.clone();
		toLower(this.extensions);
	}


	/**
	 * lowercase an array of Strings
	 *
	 */
	private void toLower(final String[] strings) {
		int count = strings.length;
		for (int i = 0; i < count; i++) {
			// A null entry throws here. Matching in accept relies on every entry being lowercase,
			// since the path is lowercased too.
			strings[i] = strings[i].toLowerCase();
		}
	}


	//------------------------------------------------------------------------------------------
	// Accessors
	//------------------------------------------------------------------------------------------

	/**
	 * how to display this extension
	 *
	 * @return	String, describing text
	 */
	public String getDescription() {
		return(this.description);
	}


	//------------------------------------------------------------------------------------------
	// Methods (overridden)
	//------------------------------------------------------------------------------------------

	/**
	 * Should we display this file or not
	 * Note: Directories must always be displayed to enable successor path traversal
	 *
	 * @param	file, to be qualified
	 * @return	boolean, true (accepted), false(rejected)
	 */
    public boolean accept(final File file) {
		if (file.isDirectory()) {
			//dir are allowed to support traversal paths
			return(true);
		} else {
			//for extensions, we are specific: name must end with given string
			String path = file.getAbsolutePath().toLowerCase();
			int count = this.extensions.length;
			for (int i = 0; i < count; i++) {
				String extension = this.extensions[i];
				// A dot must come right before the extension, so "sps" accepts "a.sps" and "a.SPS"
				// but not "asps".
				if ((path.endsWith(extension)) &&
					(path.charAt(path.length() - extension.length() - 1) == '.')) {
					return(true);
				}
			}
		}

		return(false);
	}
}
