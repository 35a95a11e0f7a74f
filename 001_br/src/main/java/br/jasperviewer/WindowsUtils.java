package br.jasperviewer;

import java.io.File;

public class WindowsUtils {

	/**
	 * The current user's desktop folder, without a trailing separator. A folder that does not
	 * exist yet is created by BaseExporter when the file is written.
	 */
	public static String getCurrentUserDesktopPath() {
		return System.getProperty("user.home") + File.separator + "Desktop";
	}
}
