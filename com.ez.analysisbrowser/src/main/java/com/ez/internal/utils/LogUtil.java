package com.ez.internal.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Reports errors to the user and to the plug-in's log.
 */
public class LogUtil {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Logs the error in the plug-in's log and shows it in an error dialog, from any thread.
	 * 
	 * @param block
	 *            whether the calling thread waits until the user has closed the dialog
	 */
	public static void displayErrorMessage(Throwable t, String message, AbstractUIPlugin plugin, boolean block) {
		IStatus status = new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), message, t);
		plugin.getLog().log(status);
		StatusManager.getManager().handle(status, block ? StatusManager.SHOW | StatusManager.BLOCK : StatusManager.SHOW);
	}

	/**
	 * Logs the error and shows it; the calling thread waits until the user has closed the dialog.
	 */
	public static void displayErrorMessage(Throwable t, String message, AbstractUIPlugin plugin) {
		displayErrorMessage(t, message, plugin, true);
	}
}
