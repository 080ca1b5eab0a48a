package com.qualara.uitools.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Stand-in for the maker's uitools AppClipboard, which no registry serves: only the members the
 * syntax editor calls. Text data is put on the system clipboard.
 */
public class AppClipboard {

	public static final DataFlavor STRING_FLAVOR = DataFlavor.stringFlavor;

	private static final AppClipboard sAppClipboard = new AppClipboard();

	public static AppClipboard getAppClipboard() {
		return sAppClipboard;
	}

	/**
	 * Puts the data on the system clipboard. The clipboard holds one item, so it is replaced
	 * whether or not the caller asks for it to be cleared first.
	 */
	public void addClipboardData(DataFlavor flavor, Object data, boolean clearFirst) {
		if (STRING_FLAVOR.equals(flavor) && data != null) {
			StringSelection selection = new StringSelection(data.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		}
	}
}
